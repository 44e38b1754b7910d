/*
 * Callbacks for a step's start, update, end and cancel.
 */
package app.board;

public interface StepListener {
    void onStart();

    void onUpdate();

    void onEnd();

    void onCancel();
}
