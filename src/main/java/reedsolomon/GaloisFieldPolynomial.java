/*
 * Holds a polynomial's coefficients over a GaloisField, highest degree first, and adds two
 * polynomials of one field by XOR of aligned coefficients. The constructor strips leading zeros,
 * so getDegree is the length minus one and a leading 0 marks the zero polynomial.
 */
package reedsolomon;

/**
 * A polynomial over a GaloisField; coefficients run from the highest degree down, without leading
 * zeros except for the zero polynomial {0}.
 */
public final class GaloisFieldPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisFieldPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        int length = coefficients.length;
        // Leading zeros are dropped: {0,0,5,1} becomes {5,1}, degree 1, and all-zero input becomes
        // {0}. Input without a leading zero is stored as the same array, so the caller must not
        // change it afterwards.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * Gives 0 both for a nonzero constant and for the zero polynomial {0}.
     */
    public int getDegree() {
        return coefficients.length - 1;
    }

    /** Sum (equal to difference in this field): coefficient-wise XOR. */
    public GaloisFieldPolynomial addOrSubtract(GaloisFieldPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // A leading 0 only occurs in the zero polynomial, so adding it returns the other operand
        // itself.
        if (coefficients[0] == 0) {
            return other;
        }
        if (other.coefficients[0] == 0) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        // The shorter array is aligned to the low-degree end, and the larger's first lengthDiff
        // terms have no partner and are copied. For example, {1,2}+{1,3} gives {0,1}, which the
        // constructor trims to {1}.
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new GaloisFieldPolynomial(field, sum);
    }
}
