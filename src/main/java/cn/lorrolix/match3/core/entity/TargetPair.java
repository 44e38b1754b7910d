/*
 * Goal of reaching targetCount for one item type. progress starts at 0 in the full constructor and
 * is compared against the target.
 */
package cn.lorrolix.match3.core.entity;

public final class TargetPair {
    public String type;
    public int targetCount, progress;

    public int pairId;

    /**
     * Also true whenever targetCount is 0 or negative, even with no progress.
     */
    public final boolean isComplete() {
        return progress >= targetCount;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TargetPair{");
        // The text after the opening brace starts with ", ", and pairId and progress are not
        // printed.
        stringBuilder.append(", type='").append(type).append('\'');
        stringBuilder.append(", targetCount=").append(targetCount);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public TargetPair(int pairId, String type, int targetCount) {
        this.pairId = pairId;
        this.type = type;
        this.targetCount = targetCount;
        this.progress = 0;
    }

    public TargetPair() {
    }
}
