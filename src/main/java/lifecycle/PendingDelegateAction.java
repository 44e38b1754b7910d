package lifecycle;

/** An action queued until a lifecycle delegate exists; zab runs it. */
public interface PendingDelegateAction {
    void zab();
}
