/*
 * Matchable egg that must be hit down to a low count before it can explode. The constructor sets
 * hatchCount from the egg type and picks a random skin letter from A to F, which createActor
 * applies to the spine actor. onHit lowers hatchCount and plays the crack animation for the new
 * count, and canExplode turns true at 1 or below. onTouch and onHit reach the count through the
 * EggView built in createRenderer, so createRenderer must run before either of them is called.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.element.view.EggIdleListener;
import app.element.view.EggIdleTrigger;
import app.element.view.EggView;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class EggElement extends MatchElement {

    public String color = "A";
    /**
     * 孵化所需要的步数
     */
    public int hatchCount = 4;


    public EggElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);

        // egg4, egg3 and egg2 set 4, 3 and 2; any other type keeps the initial 4.
        if (elementType == ElementType.egg4) {
            hatchCount = 4;
        } else if (elementType == ElementType.egg3) {
            hatchCount = 3;
        } else if (elementType == ElementType.egg2) {
            hatchCount = 2;
        }

        Array<String> values = new Array<>();
        values.addAll("A", "B", "C", "D", "E", "F");
        // The color is random for each instance, so copy must carry it over to keep the same skin.
        this.color = values.random();

    }

    @Override
    public final void onTouch() {
        SoundPlayer.play("game/sound.touch.bird");
        EggView stateView = (EggView) this.renderer;
        String animationName = "touch";
        // Read through the view's egg link, which createRenderer sets; counts outside 1 to 4 keep
        // the plain touch animation.
        int counts = stateView.egg.hatchCount;
        if (counts == 1) {
            animationName = "touch";
        } else if (counts == 2) {
            animationName = "touch2";
        } else if (counts == 3) {
            animationName = "touch3";
        } else if (counts == 4) {
            animationName = "touch4";
        }
        stateView.animation.playAnimation(animationName, false, true).setListener(new EggIdleTrigger(stateView));
    }

    @Override
    public final BoardElement copy() {
        EggElement element = new EggElement(this.posX, this.posY, this.elementType, this.boardView);
        // hatchCount and color are set after copyStateTo, which replaces the constructor's type
        // default and fresh random color with this egg's values.
        copyStateTo(this, element);
        element.hatchCount = this.hatchCount;
        element.color = this.color;
        return element;
    }

    @Override
    public final void onHit() {
        super.onHit();
        // The decrement comes before the animation is chosen. A four-hit egg hit once drops to 3
        // and plays explode3; at 0 or below nothing plays and no listener is attached.
        hatchCount--;
        EggView stateView = (EggView) this.renderer;
        com.esotericsoftware.spine.AnimationState.TrackEntry animation;
        if (stateView.egg.hatchCount == 3) {
            animation = stateView.animation.playAnimation("explode3", false, true);
        } else if (stateView.egg.hatchCount == 2) {
            animation = stateView.animation.playAnimation("explode2", false, true);
        } else if (stateView.egg.hatchCount == 1) {
            animation = stateView.animation.playAnimation("explode", false, true);
        } else {
            animation = null;
        }
        if (animation != null) {
            animation.setListener(new EggIdleListener(stateView));
        }
    }

    @Override
    public final boolean canExplode() {
        // Example: an egg2 hit once goes from 2 to 1, so this returns true.
        return hatchCount <= 1;
    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.egg");
    }

    @Override
    public final void playExplodeAnimation() {
        showFloatText("eggExplode");
    }

    @Override
    public final boolean canSwapInto(BoardElement e) {
        return true;
    }

    @Override
    public final CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public final String getCollectSound() {
        return "game/sound.touch.bird";
    }

    @Override
    public final void createRenderer() {
        EggView stateView = new EggView(this);
        stateView.egg = this;
        this.renderer = stateView;
    }

    @Override
    public final Actor createActor() {
        SpineActor actor = GameApp.getInstance().spineLoader.createSpineActor("game/eleEgg", 1.0F);
        actor.setSkin(this.color);
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public final String getTargetCode() {
        return TargetType.chick.code;
    }


}
