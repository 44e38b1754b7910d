/*
 * Computes Reed-Solomon error-correction values in place over a Galois field, caching generator
 * polynomials so each degree is built once. encodeErrorCorrection extends that cache, shifts the
 * data polynomial up by x^ecBytes and divides it by the generator. The remainder is written
 * right-aligned into the array's last ecBytes slots. The same two untyped fields serve other
 * roles: a list of grid positions, ad-mediation callbacks that forward load results to a zzbql
 * listener, and zz accessors that expose a list and a second object.
 */
package cn.lorrolix.match3.core.entity;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.zzbpe;
import com.google.android.gms.internal.ads.zzbql;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzdfl;
import com.google.android.gms.internal.ads.zzdfm;
import com.google.android.gms.internal.ads.zzeci;
import com.google.android.gms.internal.ads.zzfau;
import com.google.android.gms.internal.ads.zzfbw;
import com.google.android.gms.internal.ads.zzglg;
import com.google.android.gms.internal.ads.zzglh;

import java.util.ArrayList;
import java.util.List;

import reedsolomon.GaloisField;
import reedsolomon.GaloisFieldPolynomial;

public final class ReedSolomonEncoder implements MediationAdLoadCallback, zzdfm, zzglh {

    /**
     * When built from a field, this is a list of GaloisFieldPolynomial in which index d holds the
     * degree-d generator. Other constructors put ad objects or grid entries here.
     */
    public Object polynomials;
    /**
     * The GaloisField whose tables drive all arithmetic in encodeErrorCorrection, or another
     * object in the callback roles.
     */
    public Object galoisField;

    public ReedSolomonEncoder(Object polynomials, Object galoisField) {
        this.polynomials = polynomials;
        this.galoisField = galoisField;
    }

    /**
     * Seeds the cache with the constant polynomial 1 at index 0, the base case that the extension
     * loop multiplies from.
     */
    public ReedSolomonEncoder(GaloisField field) {
        this.galoisField = field;
        polynomials = new ArrayList<GaloisFieldPolynomial>();
        ((ArrayList<GaloisFieldPolynomial>) polynomials).add(new GaloisFieldPolynomial(field, new int[]{1}));
    }

    /**
     * ecBytes must be nonzero and smaller than inputData.length. For example, 10 values with
     * ecBytes 4 keep 6 data values in slots 0–5 and receive parity in slots 6–9.
     */
    public void encodeErrorCorrection(int ecBytes, int[] inputData) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = inputData.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        ArrayList<GaloisFieldPolynomial> generators = (ArrayList<GaloisFieldPolynomial>) polynomials;
        GaloisField field = (GaloisField) galoisField;
        // Extend the cached generator polynomials up to the requested degree
        if (ecBytes >= generators.size()) {
            // Each new degree d multiplies the previous generator by the two-term factor [1,
            // expTable[d-1+generatorBase]]; addition in this field is XOR. Starting from just [1]
            // with ecBytes 2, the loop builds degrees 1 and 2 in that order.
            GaloisFieldPolynomial lastGenerator = generators.get(generators.size() - 1);
            for (int degree = generators.size(); degree <= ecBytes; degree++) {
                int[] factorCoefficients = new int[2];
                factorCoefficients[0] = 1;
                factorCoefficients[1] = field.expTable[degree - 1 + field.generatorBase];
                if (factorCoefficients[0] == 0) {
                    int firstNonZero;
                    for (firstNonZero = 1; firstNonZero < 2 && factorCoefficients[firstNonZero] == 0; firstNonZero++) {}
                    if (firstNonZero == 2) {
                        factorCoefficients = new int[]{0};
                    } else {
                        int length = 2 - firstNonZero;
                        int[] trimmed = new int[length];
                        System.arraycopy(factorCoefficients, firstNonZero, trimmed, 0, length);
                        factorCoefficients = trimmed;
                    }
                }
                GaloisField generatorField = lastGenerator.field;
                // Rejects a generator whose field differs by equals from the encoder's field.
                if (!generatorField.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                int[] lastCoefficients = lastGenerator.coefficients;
                // A zero first coefficient marks the zero polynomial, and zero times anything
                // stays zero.
                if (lastCoefficients[0] == 0 || factorCoefficients[0] == 0) {
                    lastGenerator = generatorField.zero;
                } else {
                    int lastLength = lastCoefficients.length;
                    int factorLength = factorCoefficients.length;
                    // Schoolbook product: lengths 2 and 2 give length 3. The product of terms i
                    // and j lands at index i+j and accumulates by XOR.
                    int[] product = new int[lastLength + factorLength - 1];
                    for (int i = 0; i < lastLength; i++) {
                        int coefficient = lastCoefficients[i];
                        for (int j = 0; j < factorLength; j++) {
                            product[i + j] ^= generatorField.multiply(coefficient, factorCoefficients[j]);
                        }
                    }
                    lastGenerator = new GaloisFieldPolynomial(generatorField, product);
                }
                generators.add(lastGenerator);
            }
        }
        // Since each step adds one degree, index ecBytes holds a generator with ecBytes+1
        // coefficients.
        GaloisFieldPolynomial generator = generators.get(ecBytes);
        int[] dataArray = new int[dataBytes];
        // Copies only the data part; the parity slots of inputData are overwritten at the end.
        System.arraycopy(inputData, 0, dataArray, 0, dataBytes);
        if (dataBytes == 0) {
            throw new IllegalArgumentException();
        }
        // Strip leading zero coefficients
        if (dataBytes > 1 && dataArray[0] == 0) {
            int firstNonZero;
            // All-zero data collapses to [0]; otherwise leading zeros are dropped, so [0,0,5,7]
            // becomes [5,7].
            for (firstNonZero = 1; firstNonZero < dataBytes && dataArray[firstNonZero] == 0; firstNonZero++) {}
            if (firstNonZero == dataBytes) {
                dataArray = new int[]{0};
            } else {
                int length = dataBytes - firstNonZero;
                int[] trimmed = new int[length];
                System.arraycopy(dataArray, firstNonZero, trimmed, 0, length);
                dataArray = trimmed;
            }
        }
        if (ecBytes < 0) {
            throw new IllegalArgumentException();
        }
        // Multiply the data polynomial by x^ecBytes
        int dataLength = dataArray.length;
        // Trailing zero slots do the shift: [5,7] with ecBytes 2 becomes [5,7,0,0].
        int[] shifted = new int[dataLength + ecBytes];
        for (int i = 0; i < dataLength; i++) {
            shifted[i] = field.multiply(dataArray[i], 1);
        }
        GaloisFieldPolynomial remainder = new GaloisFieldPolynomial(field, shifted);
        if (!field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        int[] generatorCoefficients = generator.coefficients;
        // A zero first coefficient means the generator is the zero polynomial, which cannot
        // divide.
        if (generatorCoefficients[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        }
        int generatorDegree = generator.getDegree();
        // Coefficients are stored highest degree first, so index length-1-degree reads the leading
        // coefficient.
        int leadingTerm = generatorCoefficients[generatorCoefficients.length - 1 - generatorDegree];
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        // Gets the leading term's inverse through the log and exp tables. Each step's scale then
        // makes the remainder's top term cancel.
        int inverseLeadingTerm = field.expTable[field.size - field.logTable[leadingTerm] - 1];
        GaloisFieldPolynomial zero = field.zero;
        GaloisFieldPolynomial quotient = zero;
        // Polynomial long division by the generator; the remainder holds the error correction bytes
        while (remainder.getDegree() >= generator.getDegree()) {
            int[] remainderCoefficients = remainder.coefficients;
            // Stops once the remainder has become the zero polynomial.
            if (remainderCoefficients[0] == 0) {
                break;
            }
            // Each pass subtracts generator × scale × x^degreeDifference, so the remainder's
            // leading term cancels and its degree drops. For example, a remainder of degree 7 over
            // a generator of degree 4 gives degreeDifference 3.
            int degreeDifference = remainder.getDegree() - generator.getDegree();
            int remainderDegree = remainder.getDegree();
            int scale = field.multiply(remainderCoefficients[remainderCoefficients.length - 1 - remainderDegree], inverseLeadingTerm);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisField divisorField = generator.field;
            GaloisFieldPolynomial term;
            if (scale == 0) {
                term = divisorField.zero;
            } else {
                int length = generatorCoefficients.length;
                // degreeDifference extra trailing zeros raise the scaled generator by that power
                // of x.
                int[] product = new int[length + degreeDifference];
                for (int i = 0; i < length; i++) {
                    product[i] = divisorField.multiply(generatorCoefficients[i], scale);
                }
                term = new GaloisFieldPolynomial(divisorField, product);
            }
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisFieldPolynomial monomial;
            if (scale == 0) {
                monomial = zero;
            } else {
                // Single term scale·x^degreeDifference, added to the quotient.
                int[] monomialCoefficients = new int[degreeDifference + 1];
                monomialCoefficients[0] = scale;
                monomial = new GaloisFieldPolynomial(field, monomialCoefficients);
            }
            // The quotient is accumulated, but only the remainder reaches inputData.
            quotient = quotient.addOrSubtract(monomial);
            remainder = remainder.addOrSubtract(term);
        }
        GaloisFieldPolynomial[] quotientRemainder = {quotient, remainder};
        int[] remainderCoeffs = quotientRemainder[1].coefficients;
        // The remainder can have fewer than ecBytes coefficients. With ecBytes 4 and a remainder
        // of length 3, one 0 is written at inputData[dataBytes] and the three values follow it.
        int numZeroCoeffs = ecBytes - remainderCoeffs.length;
        for (int i = 0; i < numZeroCoeffs; i++) {
            inputData[dataBytes + i] = 0;
        }

        System.arraycopy(remainderCoeffs, 0, inputData, dataBytes + numZeroCoeffs, remainderCoeffs.length);
    }

    /**
     * Linear scan of the first field as a list of GridPosition2, returning the first entry with
     * matching coordinates, or null when none matches.
     */
    public GridPosition2 findEntry(int x, int y) {
        for (GridPosition2 entry : (ArrayList<GridPosition2>) polynomials) {
            if (entry.x == x && entry.y == y) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Scans the second field as a list of GridPosition by gridX and gridY. Returns true at the
     * first match and false for an empty list.
     */
    public boolean hasEntry(int x, int y) {
        return ((ArrayList<GridPosition>) galoisField).stream()
                .filter(entry -> entry.gridX == x && entry.gridY == y)
                .findFirst()
                .isPresent();
    }

    /**
     * Forwards the error's zza() value to the zzbql listener held in the first field; a
     * RemoteException is logged, not rethrown.
     */
    @Override
    public void onFailure(AdError adError) {
        try {
            ((zzbql) polynomials).zzf(adError.zza());
        } catch (RemoteException e) {
            zzo.zzh("", e);
        }
    }

    /**
     * A null ad is reported to the listener as a failure with a fixed message, and null is
     * returned. Otherwise the banner view is wrapped and passed to zzg, and an l8_2 around the
     * zzbpe in the second field is returned. RemoteExceptions in both branches are only logged.
     */
    @Override
    public Object onSuccess(Object mediationAdapter) {
        MediationBannerAd mediationBannerAd = (MediationBannerAd) mediationAdapter;
        l8_2 mediationBannerAdapter = null;
        if (mediationBannerAd == null) {
            zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbql) polynomials).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzo.zzh("", e);
            }
        } else {
            try {
                ((zzbql) polynomials).zzg(com.google.android.gms.dynamic.ObjectWrapper.wrap(mediationBannerAd.getView()));
            } catch (RemoteException e) {
                zzo.zzh("", e);
            }
            mediationBannerAdapter =
                    new l8_2((zzbpe) galoisField);
        }
        return mediationBannerAdapter;
    }

    @Override
    public zzfau zza_5() {
        return (zzfau) galoisField;
    }

    /**
     * zza and zzd treat the first field as a List, returning its size or the element at index i
     * cast to zzglg. zze and zza_5 return the second field cast.
     */
    @Override
    public int zza() {
        return ((List) polynomials).size();
    }

    /**
     * Passes the flag and the context to the zzfcn held in zzeci's zzb. A zzfbw from either call
     * is rethrown as zzdfl with its cause.
     */
    @Override
    public void zzb(boolean z, Context context, zzcvp zzcvpVar) throws zzdfl {
        try {
            com.google.android.gms.internal.ads.zzfcn zzfcn2 = (com.google.android.gms.internal.ads.zzfcn) ((zzeci) polynomials).zzb;
            zzfcn2.zzv(z);
            zzfcn2.zzw(context);
        } catch (zzfbw e) {
            throw new zzdfl(e.getCause());
        }
    }

    @Override
    public zzglg zzd(int i) {
        return (zzglg) ((List) polynomials).get(i);
    }

    @Override
    public zzglg zze() {
        return (zzglg) galoisField;
    }

    /**
     * String failures become an AdError with code 0 and domain "undefined", then take the same
     * path.
     */
    @Override
    public void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }

    public ReedSolomonEncoder() {}
}
