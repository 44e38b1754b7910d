package app.pk.game;

/** Holds the actors of the PK top view, filled by the screen after loading. */
public final class PKGameUi {
    public Object movesProgress;
    public Object levelLabel;
    public Object remindToast;
    public Object reminderGroup;
    public Object roleGroup1;
    public Object roleGroup2;
    public Object roleGroup3;
    public Object roleGroup4;
    public Object goal;
    public Object noticeGroup;
    public Object targetSpine;
}
