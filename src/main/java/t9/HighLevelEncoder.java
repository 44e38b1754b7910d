/*
 * Runs the Data Matrix look-ahead from a position by keeping a running codeword cost for each of
 * the six modes and adding each character's cost in every mode. After four characters it returns
 * as soon as one mode clearly wins. At the end of the message it picks the cheapest mode, with
 * ties going to ASCII. findMinimums rounds the costs up and marks the modes at the minimum, and
 * sum counts them.
 */
package t9;

/**
 * Data Matrix mode choice: estimates, from a position on, which encodation packs the message
 * into the fewest codewords (0 ASCII, 1 C40, 2 TEXT, 3 X12, 4 EDIFACT, 5 BASE256).
 */
public final class HighLevelEncoder {
    public static final int ASCII = 0, C40 = 1, TEXT = 2, X12 = 3, EDIFACT = 4, BASE256 = 5;

    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        // Past the end there is nothing to weigh, so the current mode is kept.
        if (startpos >= msg.length()) return currentMode;
        float[] counts;
        if (currentMode == ASCII) {
            // Starting costs include the switch. From ASCII, every other mode costs one latch
            // codeword and BASE256 a quarter more. From another mode, staying is free and every
            // other mode starts one higher.
            counts = new float[] {0, 1, 1, 1, 1, 1.25f};
        } else {
            counts = new float[] {1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }
        int processed = 0;
        // The loop only ends by returning, at the latest when the message runs out.
        while (true) {
            if (startpos + processed == msg.length()) {
                int[] ints = new int[6];
                byte[] mins = new byte[6];
                int min = findMinimums(counts, ints, mins);
                int minCount = sum(mins);
                // At the end ASCII wins any tie. A single cheapest other mode is taken in the
                // order shown, and a tie among several other modes falls back to C40.
                if (ints[ASCII] == min) return ASCII;
                if (minCount == 1) {
                    if (mins[BASE256] > 0) return BASE256;
                    if (mins[EDIFACT] > 0) return EDIFACT;
                    if (mins[TEXT] > 0) return TEXT;
                    if (mins[X12] > 0) return X12;
                }
                return C40;
            }
            char c = msg.charAt(startpos + processed);
            processed++;
            boolean ext = c >= 128 && c <= 255;
            if (c >= '0' && c <= '9') {
                // Two digits pack into one ASCII codeword, so "12" adds 0.5 twice, one codeword.
                // Any other character first rounds up a pending half and then costs 1, or 2 for
                // 128 to 255.
                counts[ASCII] += 0.5f;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + (ext ? 2 : 1);
            }
            boolean c40 = c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
            // C40, TEXT and X12 pack three values into two codewords, so a native character costs
            // 2/3. Others cost more, for example 4/3 in C40 and 8/3 above 127.
            counts[C40] += c40 ? 2f / 3f : ext ? 8f / 3f : 4f / 3f;
            boolean text = c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
            counts[TEXT] += text ? 2f / 3f : ext ? 8f / 3f : 4f / 3f;
            boolean x12 = c == '\r' || c == '*' || c == '>' || c40;
            counts[X12] += x12 ? 2f / 3f : ext ? 13f / 3f : 10f / 3f;
            boolean edifact = c >= ' ' && c <= '^';
            // EDIFACT packs four values into three codewords, so space through ^ costs 3/4 each.
            counts[EDIFACT] += edifact ? 3f / 4f : ext ? 17f / 4f : 13f / 4f;
            counts[BASE256] += 1;
            // No decision is taken before four characters; until then the loop only adds costs.
            if (processed >= 4) {
                int[] ints = new int[6];
                byte[] mins = new byte[6];
                findMinimums(counts, ints, mins);
                int minCount = sum(mins);
                // ASCII wins only when it is strictly cheaper than every other mode after rounding
                // up.
                if (ints[ASCII] < ints[BASE256] && ints[ASCII] < ints[C40] && ints[ASCII] < ints[TEXT]
                        && ints[ASCII] < ints[X12] && ints[ASCII] < ints[EDIFACT]) return ASCII;
                // BASE256 wins when it is cheaper than ASCII, or when none of the four packing
                // modes shares the minimum.
                if (ints[BASE256] < ints[ASCII] || mins[C40] + mins[TEXT] + mins[X12] + mins[EDIFACT] == 0) return BASE256;
                if (minCount == 1) {
                    if (mins[EDIFACT] > 0) return EDIFACT;
                    if (mins[TEXT] > 0) return TEXT;
                    if (mins[X12] > 0) return X12;
                }
                // C40 has to beat every other mode by more than one codeword, but only has to tie
                // X12.
                if (ints[C40] + 1 < ints[ASCII] && ints[C40] + 1 < ints[BASE256] && ints[C40] + 1 < ints[EDIFACT]
                        && ints[C40] + 1 < ints[TEXT] && ints[C40] <= ints[X12]) return C40;
            }
        }
    }

    private static int findMinimums(float[] counts, int[] ints, byte[] mins) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            // Costs round up to whole codewords. mins is cleared at each new lower minimum, so it
            // ends up marking only the modes at the final one: for ceilings 2,3,2 it marks the
            // first and third.
            int current = ints[i] = (int) Math.ceil(counts[i]);
            if (current < min) {
                min = current;
                java.util.Arrays.fill(mins, (byte) 0);
            }
            if (current == min) mins[i]++;
        }
        return min;
    }

    private static int sum(byte[] mins) {
        int n = 0;
        for (byte b : mins) n += b;
        return n;
    }
}
