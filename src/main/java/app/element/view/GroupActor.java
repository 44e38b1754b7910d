/*
 * Draws a scene2d group at the element's position, moving the group to the element's x and y each
 * frame before drawing so it follows the element.
 */
package app.element.view;

public final class GroupActor extends app.element.view.BaseElementView {
    public com.badlogic.gdx.scenes.scene2d.Group group;
    public androidx.appcompat.widget.p_2 widget;

    public GroupActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        this.group.setPosition(this.element.getX(), this.element.getY());
        this.group.draw(batch, parentAlpha);
    }
}
