/*
 * Expands a 7- or 8-character code by inserting a run of zeros whose place and length depend on
 * its seventh character.
 */
package app.code;

public final class CodeFormatter extends FormatterBase {

    public static final int[][] codeTable = {
            {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
    };

    // Expands a compressed code; the digit at index 6 decides where the zero padding is inserted.
    public static String formatCode(String raw) {
        // raw must have at least 7 characters. getChars copies characters 1–6, and a shorter
        // string throws StringIndexOutOfBoundsException.
        char[] chars = new char[6];
        raw.getChars(1, 7, chars, 0);
        StringBuilder b = new StringBuilder(12);
        b.append(raw.charAt(0));
        // Every case appends 10 characters after the first, giving 11 in all, or 12 with an eighth
        // input character. For example, "A123452" becomes "A1220000345".
        switch (chars[5]) {
            case '2':
            case '1':
            case '0':
                b.append(chars, 0, 2);
                b.append(chars[5]);
                b.append("0000");
                b.append(chars, 2, 3);
                break;
            // Although it is listed before '3' and '4', default only covers other characters. For
            // example, "A123457" becomes "A1234500007".
            default:
                b.append(chars, 0, 5);
                b.append("0000");
                b.append(chars[5]);
                break;
            // For example, "A123453" becomes "A1230000045".
            case '3':
                b.append(chars, 0, 3);
                b.append("00000");
                b.append(chars, 3, 2);
                break;
            case '4':
                b.append(chars, 0, 4);
                b.append("00000");
                b.append(chars[4]);
                break;
        }
        // Only the eighth character is carried over; anything after it is dropped.
        if (raw.length() >= 8) {
            b.append(raw.charAt(7));
        }
        return b.toString();
    }

}
