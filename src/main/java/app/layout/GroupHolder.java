package app.layout;

/** Holds one group of a dialog's layout, with the number of rows it is sized for. */
public final class GroupHolder {
    public final int rows;
    public Object group;

    public GroupHolder(int rows) {
        this.rows = rows;
    }
}
