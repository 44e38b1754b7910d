package app.widgets;

import app.core.GameApp;

/** Energy bar of the PK top view: full at max steps. */
public class MovesProgressBar extends TextureProgressBar {
    public int max = 5;

    public MovesProgressBar() {
        super(1f, GameApp.getInstance().assets.findRegion("gamePK/movesBg"), GameApp.getInstance().assets.findRegion("gamePK/movesBar"));
    }

    public void setProgress(int steps) {
        this.value = Math.max(0, Math.min(steps, max)) / (float) max;
    }
}
