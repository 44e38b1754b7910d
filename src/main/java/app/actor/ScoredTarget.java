package app.actor;

import cn.lorrolix.match3.core.entity.TaskRemovalListener;

/** A blast centre to choose: the removal it would make and its score; higher scores sort first. */
public final class ScoredTarget implements Comparable<ScoredTarget> {
    public TaskRemovalListener listener;
    public int score;

    @Override
    public int compareTo(ScoredTarget other) {
        return Integer.compare(other.score, score);
    }
}
