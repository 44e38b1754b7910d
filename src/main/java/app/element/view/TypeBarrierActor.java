/*
 * Shows a barrier element as a Spine animation at 0.2 scale looping idle0, with a skin named by
 * the letter of the element's type.
 */
package app.element.view;

public final class TypeBarrierActor extends app.element.view.SpineElementActor {
    public TypeBarrierActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleTypeBarrier");
        this.animation.scale = 0.2f;
        this.animation.setAnimation("idle0", true, true);
        // idle0 is started before the skin is chosen. A null type, or any type outside eleA to
        // eleF, leaves skin null so that setSkin is not called. For example, eleE selects skin E.
        String skin = null;
        cn.lorrolix.match3.core.enums.ElementType elementType = ((element.BarrierElement2) this.element).elementType3;
        // Guards the switch, which would throw NullPointerException on a null enum.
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
    }
}
