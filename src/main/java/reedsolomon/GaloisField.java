/*
 * Builds a field's exponent and logarithm tables by repeated doubling modulo a primitive
 * polynomial, and multiplies nonzero elements by adding their logarithms. size is the element
 * count, and the masking assumes it is a power of two.
 */
package reedsolomon;

/**
 * A Galois field GF(size) built from a primitive polynomial, with exp/log tables for multiplication.
 */
public final class GaloisField {
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisFieldPolynomial zero;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            // This is the reduction step. For size 8 and primitive 11 (x^3+x+1) the sequence is
            // 1,2,4, then 8^11=3, 6, then 12^11=7, then 14^11=5, then 10^11=1.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // Only size-1 logs are written because the cycle returns to 1. logTable[0] stays 0, since
        // zero has no logarithm.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisFieldPolynomial(this, new int[]{0});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents wrap modulo size-1, the order of the nonzero group. In that GF(8), 3*6 gives
        // logs 3+4=7, 7 mod 7 is 0, and exp[0] is 1.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
