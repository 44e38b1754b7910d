package t9;

/**
 * State of a Data Matrix encoding: the message, the read position, the codewords written, the
 * mode to switch to (-1 none) and the smallest square symbol that holds the codewords.
 */
public class EncoderContext {
    private static final int[] SQUARE_CAPACITIES = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280,
            368, 456, 576, 696, 816, 1050, 1304, 1558};

    /** Data capacity of one symbol size. */
    public static final class SymbolInfo {
        public final int dataCapacity;

        public SymbolInfo(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }

    public final String msg;
    public int pos;
    public int newEncoding = -1;
    public final StringBuilder codewords = new StringBuilder();
    public SymbolInfo symbolInfo;

    public EncoderContext(String msg) {
        this.msg = msg;
    }

    public boolean hasMoreCharacters() {
        return pos < msg.length();
    }

    public char getCurrentChar() {
        return msg.charAt(pos);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    /** Picks the smallest symbol holding len codewords; throws when none does. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo != null && len <= symbolInfo.dataCapacity) return;
        for (int capacity : SQUARE_CAPACITIES) {
            if (capacity >= len) {
                symbolInfo = new SymbolInfo(capacity);
                return;
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + len);
    }
}
