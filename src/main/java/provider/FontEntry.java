package provider;

/**
 * One font file of a family: its resource, weight, italic flag, variation settings and ttc index.
 */
public final class FontEntry {
    public final String fileName;
    public final int resourceId;
    public final int weight;
    public final boolean italic;
    public final String variationSettings;
    public final int ttcIndex;

    public FontEntry(String fileName, int resourceId, int weight, boolean italic, String variationSettings, int ttcIndex) {
        this.fileName = fileName;
        this.resourceId = resourceId;
        this.weight = weight;
        this.italic = italic;
        this.variationSettings = variationSettings;
        this.ttcIndex = ttcIndex;
    }
}
