/*
 * Draws a direct element's overlay Spine actor centred on the element. While the element's feed
 * count is positive, it also draws a count label near the element centre, pushed off-centre by
 * labelOffset in a direction chosen by the element type.
 */
package app.element.view;

public final class ElementCountActor extends app.element.view.BaseElementView {
    public element.DirectElement countElement;
    public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
    public float labelOffset;
    public app.widgets.SpineActor overlay;

    public ElementCountActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        app.widgets.SpineActor oldActor = this.overlay;
        app.board.BoardElement ele = this.element;
        // The overlay is re-centred each frame before drawing, so it follows the element as it
        // moves.
        oldActor.setPosition(ele.getX() + (ele.getWidth() / 2.0f), ele.getY() + (ele.getHeight() / 2.0f));
        oldActor.draw(batch, parentAlpha);
        element.DirectElement de = this.countElement;
        // A count of zero or below hides the label entirely.
        if (de.feedCount > 0) {
            this.countLabel.setText("" + de.feedCount);
            // getX(1) and getY(1) use libGDX Align.center. This default places the label centred
            // and shifted right by labelOffset, and it stays for any type other than directR,
            // directT or directB. Example: with a centre x of 100, a label width of 20 and an
            // offset of 10, x is 100 - 10 + 10 = 100.
            this.countLabel.setPosition((ele.getX(1) - (this.countLabel.getWidth() / 2.0f)) + this.labelOffset, ele.getY(1) - (this.countLabel.getHeight() / 2.0f));
            if (de.elementType == cn.lorrolix.match3.core.enums.ElementType.directR) {
                // directR shifts the label left by labelOffset instead, directT shifts it down and
                // directB shifts it up.
                this.countLabel.setPosition((ele.getX(1) - (this.countLabel.getWidth() / 2.0f)) - this.labelOffset, ele.getY(1) - (this.countLabel.getHeight() / 2.0f));
            } else if (de.elementType == cn.lorrolix.match3.core.enums.ElementType.directT) {
                this.countLabel.setPosition(ele.getX(1) - (this.countLabel.getWidth() / 2.0f), (ele.getY(1) - (this.countLabel.getHeight() / 2.0f)) - this.labelOffset);
            } else if (de.elementType == cn.lorrolix.match3.core.enums.ElementType.directB) {
                this.countLabel.setPosition(ele.getX(1) - (this.countLabel.getWidth() / 2.0f), (ele.getY(1) - (this.countLabel.getHeight() / 2.0f)) + this.labelOffset);
            }
            this.countLabel.draw(batch, parentAlpha);
        }
    }
}
