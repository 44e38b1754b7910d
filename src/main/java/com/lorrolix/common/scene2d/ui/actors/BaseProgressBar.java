/*
 * Maps value into a 0-to-1 fill fraction and draws the background at full size, then the fill
 * inset by padding in the chosen direction.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A bar showing value between minValue and maxValue; subclasses draw the background and the fill. */
public abstract class BaseProgressBar extends Actor {

    public enum ProgressType { horizontal, vertical }

    public float value;
    public float minValue = 0f;
    public float maxValue = 1f;
    public Color backgroundColor;
    public Color fillColor;
    public ProgressType progressType = ProgressType.horizontal;

    /** Inset of the fill from each edge of the bar. */
    public float padding;

    public void setValue(float value) {
        this.value = value;
    }

    public void setProgress(float value) {
        setValue(value);
    }

    /** The filled part, 0 to 1. */
    public float getProgress() {
        // An empty or inverted range gives 0 instead of dividing by zero. Example: min 0, max 200,
        // value 50 gives 0.25; value 250 clamps to 1.
        if (maxValue <= minValue) return 0f;
        return MathUtils.clamp((value - minValue) / (maxValue - minValue), 0f, 1f);
    }

    public abstract void drawBackground(Batch batch, float parentAlpha);

    public abstract void drawHorizontalFill(Batch batch, float parentAlpha);

    public abstract void drawVerticalFill(Batch batch, float parentAlpha);

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copied because subclasses may change the batch color; restoring it at the end keeps
        // later actors from drawing tinted.
        Color old = batch.getColor().cpy();
        drawBackground(batch, parentAlpha);
        float x = getX(), y = getY(), w = getWidth(), h = getHeight();
        // Shrinks the actor's own bounds so the fill methods, reading getX and getWidth, draw
        // inside the inset: x 10, width 100, padding 4 becomes x 14, width 92.
        if (padding != 0) setBounds(x + padding, y + padding, w - 2 * padding, h - 2 * padding);
        if (progressType == ProgressType.vertical) {
            drawVerticalFill(batch, parentAlpha);
        } else {
            drawHorizontalFill(batch, parentAlpha);
        }
        // Must run before returning, or the actor keeps the smaller bounds and shrinks again every
        // frame.
        if (padding != 0) setBounds(x, y, w, h);
        batch.setColor(old);
    }
}
