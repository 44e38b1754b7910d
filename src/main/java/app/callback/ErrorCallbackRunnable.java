package app.callback;

import com.badlogic.gdx.scenes.scene2d.Actor;

import y.FontResources;

/**
 * A deferred step chosen by kind: 1 closes a PK matching dialog, 3 leaves a failed level for the
 * main screen, 4 slides a pass-condition dialog back in, 8 takes the actor target off the stage,
 * 9 slides a speed-up pet dialog back in; a font callback with a
 * reason is told that its font could not be had.
 */
public final class ErrorCallbackRunnable implements Runnable {
    public static final int FONT_FAILED = -1;

    public final int kind;
    public final Object target;
    public final int reason;

    public ErrorCallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.reason = 0;
    }

    public ErrorCallbackRunnable(FontResources.FontCallback callback, int reason) {
        this.kind = FONT_FAILED;
        this.target = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        switch (kind) {
            case FONT_FAILED:
                if (target != null) ((FontResources.FontCallback) target).onFontRetrievalFailed(reason);
                break;
            case 1: {
                app.pk.dialog.MatchingDialog dialog = (app.pk.dialog.MatchingDialog) target;
                dialog.hide(dialog.closeCallback);
                break;
            }
            case 3:
                app.debug.EventHelper.goBack();
                break;
            case 4:
                ((app.dialog.PassConditionDialog) target).slideIn();
                break;
            case 8:
                ((Actor) target).remove();
                break;
            case 9:
                ((z2.SpeedPetDialog) target).slideIn();
                break;
            default:
                throw new IllegalStateException("ErrorCallbackRunnable kind " + kind + " has no step");
        }
    }
}
