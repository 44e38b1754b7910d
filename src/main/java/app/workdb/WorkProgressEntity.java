package app.workdb;

import androidx.work.b_2;

/**
 * The progress data of one piece of work.
 */
public class WorkProgressEntity {
    public String workSpecId;
    public b_2 progress;
}
