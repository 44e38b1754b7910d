/*
 * Shows a bee element as a looping idle Spine animation at 0.2 scale, with a skin named by the
 * letter of the element's type.
 */
package app.element.view;

public final class HiveActor extends app.element.view.SpineElementActor {
    public HiveActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleHive");
        this.animation.scale = 0.2f;
        // skin stays null for a null type or any type other than eleA to eleF, and setSkin is then
        // not called. For example, eleC selects skin C.
        String skin = null;
        cn.lorrolix.match3.core.enums.ElementType elementType = ((element.BeeElement) this.element).getElementType();
        // The check is needed because a switch on a null enum throws NullPointerException.
        if (elementType != null) {
            switch (elementType) {
                case eleA:
                    skin = "A";
                    break;
                case eleB:
                    skin = "B";
                    break;
                case eleC:
                    skin = "C";
                    break;
                case eleD:
                    skin = "D";
                    break;
                case eleE:
                    skin = "E";
                    break;
                case eleF:
                    skin = "F";
                    break;
            }
        }
        if (skin != null) {
            this.animation.setSkin(skin);
        }
        this.animation.setAnimation("idle", true, true);
    }
}
