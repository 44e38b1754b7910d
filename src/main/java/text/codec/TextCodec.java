/*
 * Turns bytes and text into sequences of small integer char values. encodeBytes packs every six
 * bytes into five base-900 digits, and decodeBase900 converts a decimal digit string into base-900
 * digits. encodeText maps characters to values 0 to 29 under a switching submode, then pairs them
 * as base-30 values. Each method appends to a caller-supplied StringBuilder.
 */
package text.codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCodec {

	public static final byte[] alphabet = {};
	public static final byte[] altAlphabet = {};
	/**
	 * Translates from byte to index of {@link #alphabet}.
	 */
	public static final byte[] alphabetIndex = new byte[128];
	public static final byte[] altAlphabetIndex = new byte[128];
	/**
	 * The default charset of this codec.
	 */
	public static final Charset charset = StandardCharsets.ISO_8859_1;

	static {
		// Maps each byte to its position in the matching alphabet, or -1 when absent. Only
		// positive bytes are recorded, and a repeated byte keeps its last position.
		Arrays.fill(TextCodec.alphabetIndex, (byte) -1);
		for (int i = 0; i < alphabet.length; i++) {
			final byte v = alphabet[i];
			if (v > 0) {
				alphabetIndex[v] = (byte) i;
			}
		}
		// populate alternative alphabet.
		Arrays.fill(altAlphabetIndex, (byte) -1);
		for (int i = 0; i < altAlphabet.length; i++) {
			final byte v = altAlphabet[i];
			if (v > 0) {
				altAlphabetIndex[v] = (byte) i;
			}
		}
	}

	public static void encodeBytes(int eligible, int trailing, StringBuilder dest, byte[] buffer) {
		if (eligible == 1 && 0 == trailing)
			dest.append('\u0391');
		else if (eligible % 6 == 0)
			dest.append('\u039c');
		else
			dest.append('\u0385');

		// encode the eligible bytes
		int fence = 0;
		if (eligible >= 6) {
			char[] output = new char[5];
			// Each pass reads six bytes big-endian into a long and writes five base-900 digits,
			// most significant first. Since 900^5 exceeds 2^48, five digits always suffice. For
			// example, bytes 0,0,0,0,1,0 give 256, written as 0,0,0,0,256.
			for (int j; eligible - fence >= 6; fence += 6) {
				long tempVal = 0;
				for (j = 0; j < 6; j++) {
					tempVal = (tempVal << 8) + (buffer[fence + j] & 0xff);
				}
				for (j = 0; j < 5; j++) {
					output[j] = (char) (tempVal % 900);
					tempVal /= 900;
				}
				for (j = 4; j >= 0; j--) {
					dest.append(output[j]);
				}
			}
		}

		// encode the trailing bytes without base900
		for (int i = fence; i < eligible; i++) {
			dest.append((char) (buffer[i] & 0xFF));
		}
	}

	public static void decodeBase900(int offset, int length, String text, StringBuilder dest) {
		StringBuilder base900revert = new StringBuilder(length / 3 + 1);
		BigInteger base = BigInteger.valueOf(900);
		BigInteger zero = BigInteger.valueOf(0);

		int i = 0;
		while (i < length) {
			base900revert.setLength(0);
			// Blocks hold at most 44 digits. The leading "1" keeps leading zeros and becomes part
			// of the value, so "900" parses as 1900 and yields 2 then 100.
			int blockSize = Math.min(44, length - i);
			BigInteger val = new BigInteger("1" + text.substring(offset + i, offset + i + blockSize));
			do {
				BigInteger rem = val.mod(base);
				base900revert.append((char) rem.intValue());
				val = val.divide(base);
			} while (!val.equals(zero));

			int j = base900revert.length() - 1;
			while (j >= 0) {
				dest.append(base900revert.charAt(j));
				j--;
			}

			i += blockSize;
		}
	}

	/**
	 * Needs length of at least 1, because the do-while reads a char before testing i. A char of
	 * 128 or more that reaches a table lookup throws.
	 */
	public static int encodeText(CharSequence s, int offset, int length, StringBuilder dest, int submode) {
		StringBuilder buffer = new StringBuilder(length);

		int i = 0;
		do {
			char c = s.charAt(offset + i);

			switch (submode) {
			case 0:
				// Submode 0 writes A to Z as 0 to 25 and space as 26. 27 switches to submode 1, 28
				// to submode 2, and 29 writes one alt value without leaving the submode.
				if (isUpperOrSpace(c)) {
					if (c == ' ') {
						buffer.append((char) 26);
					} else {
						buffer.append((char) (c - 65));
					}
				} else if (isLowerOrSpace(c)) {
					submode = 1;
					buffer.append((char) 27);
					// continue jumps to the loop test with i unchanged, so the same char is
					// handled again in its new submode.
					continue;
				} else {
					if (alphabetIndex[c] != -1) {
						submode = 2;
						buffer.append((char) 28);
						continue;
					}
					buffer.append((char) 29);
					buffer.append((char) altAlphabetIndex[c]);
				}
				break;
			case 1:
				if (isLowerOrSpace(c)) {
					if (c == ' ') {
						buffer.append((char) 26);
					} else {
						buffer.append((char) (c - 97));
					}
				} else if (isUpperOrSpace(c)) {
					buffer.append((char) 27);
					buffer.append((char) (c - 65));
				} else {
					if (alphabetIndex[c] != -1) {
						submode = 2;
						buffer.append((char) 28);
						continue;
					}
					buffer.append((char) 29);
					buffer.append((char) altAlphabetIndex[c]);
				}
				break;
			case 2:
				if (alphabetIndex[c] != -1) {
					buffer.append((char) alphabetIndex[c]);
				} else {
					if (isUpperOrSpace(c)) {
						submode = 0;
						buffer.append((char) 28);
						continue;
					} else if (isLowerOrSpace(c)) {
						submode = 1;
						buffer.append((char) 27);
						continue;
					} else if (offset + i + 1 < length
							&& altAlphabetIndex[s.charAt(offset + i + 1)] != -1) {
						submode = 3;
						buffer.append((char) 25);
						continue;
					} else {
						buffer.append((char) 29);
						buffer.append((char) altAlphabetIndex[c]);
					}
				}
				break;
			default:
				if (altAlphabetIndex[c] != -1) {
					buffer.append((char) altAlphabetIndex[c]);
				} else {
					submode = 0;
					buffer.append((char) 29);
					continue;
				}
				break;
			}

			i++;
		} while (i < length);

		final int shift = buffer.length();
		char prev = 0;
		// Values are paired into one char each as first*30+second, and an odd last value is padded
		// with 29. For example, "AB" gives 0,1 and so char 1.
		for (int k = 0; k < shift; k++) {
			if (k % 2 != 0) {
				prev *= 30;
				prev += buffer.charAt(k);
				dest.append(prev);
			} else {
				prev = buffer.charAt(k);
			}
		}
		if (shift % 2 != 0) {
			dest.append((char) (prev * 30 + 29));
		}
		return submode;
	}

	public static boolean isLowerOrSpace(char c) {
		return c == ' ' || (c >= 'a' && c <= 'z');
	}

	public static boolean isUpperOrSpace(char c) {
		return c == ' ' || (c >= 'A' && c <= 'Z');
	}

}
