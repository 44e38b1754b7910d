package cn.lorrolix.match3.core.entity;

import java.util.List;

public final class TargetProgress {
    //最开始的目标个数
    public int startCount;
    //最新的目标个数
    public int targetCount;
    //已经收集了的个数
    public int collectedCount;
    //目标进度
    public int remaining;
    //进度的总长度
    public int width;
    //进度的总高度
    public int height;

    public List<TargetPair> targets;

    /**
     * If types repeat, the first match wins. Throws while targets is null.
     */
    public final TargetPair findTarget(String type) {
        for (TargetPair targetPair : targets) {
            if (targetPair.type.equals(type)) {
                return targetPair;
            }
        }
        return null;
    }

    /**
     * Adds to collectedCount. The lock does not cover direct writes to the public field.
     */
    public final synchronized void addCollected(int added) {
        collectedCount += added;
    }
}
