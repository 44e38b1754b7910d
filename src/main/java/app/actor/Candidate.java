package app.actor;

import cn.lorrolix.match3.core.entity.TaskRemovalListener;

/** A bomb target to choose: the removal it would make and its score; higher scores sort first. */
public final class Candidate implements Comparable<Candidate> {
    public TaskRemovalListener removal;
    public int score;

    @Override
    public int compareTo(Candidate other) {
        return Integer.compare(other.score, score);
    }
}
