package guide;

/** Decides whether a guide step may show now, and records that it was shown. */
public abstract class GuideChecker {
    public abstract boolean check();

    public void afterCheck() {
    }
}
