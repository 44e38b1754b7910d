/*
 * Base for element views drawn from a Spine animation. The constructor calls setupAnimation, which
 * subclasses use to create and configure the animation, and drawContent draws that animation at
 * the element's centre with its scale, rotation and the batch colour.
 */
package app.element.view;

public abstract class SpineElementActor extends app.element.view.BaseElementView {
    public app.spine.AnimationController animation;

    public abstract void setupAnimation();

    public SpineElementActor(app.board.BoardElement element) {
        super(element);
        // This runs before subclass field initialisers, so a subclass's setupAnimation must not
        // rely on its own fields.
        setupAnimation();
    }

    @Override
    public final void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        this.animation.draw(batch, centerX(), centerY(), this.element.getScaleX(), this.element.getScaleY(), this.element.getRotation(), batch.getColor());
    }

    public float centerX() {
        return this.element.getX() + (this.element.getWidth() / 2.0f);
    }

    public float centerY() {
        return this.element.getY() + (this.element.getHeight() / 2.0f);
    }
}
