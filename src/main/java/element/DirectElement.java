/*
 * Builds a directional board piece whose feed count and feed colour come from the level's layer
 * data, and whose spine overlay plays idle, touch and explode animations picked by the direction
 * in its element type. It cannot be collected. On a failed match it plays a touch animation and
 * then returns to idle.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.ElementCountActor;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

public final class DirectElement extends BoardElement {
    public boolean fed;
    /**
     * Read from the feedCounts layer; stays 0 when the cell has no entry.
     */
    public int feedCount;
    public ElementType feedType;

    public DirectElement(int row, int col, ElementType elementType, StageHolder boardView2) {
        super(row, col, elementType, boardView2);
        // Both values are looked up by cell; a non-numeric count makes parseInt throw
        // NumberFormatException.
        String feedCountStr = board.levelData.getLayerValue(row, col, "feedCounts");
        String feedTypeStr = board.levelData.getLayerValue(row, col, "feedTypes");
        if (feedCountStr != null) {
            feedCount = Integer.parseInt(feedCountStr);
        }
        ElementType feedType = ElementType.eleA;
        // Only B through F map to their own colour; a missing value, A, or any other string keeps
        // eleA.
        switch (feedTypeStr == null ? "" : feedTypeStr) {
            case "B":
                feedType = ElementType.eleB;
                break;
            case "C":
                feedType = ElementType.eleC;
                break;
            case "D":
                feedType = ElementType.eleD;
                break;
            case "E":
                feedType = ElementType.eleE;
                break;
            case "F":
                feedType = ElementType.eleF;
                break;
            default:
                break;
        }
        this.feedType = feedType;
    }

    @Override
    public void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        // The direction is read from the piece stored on the renderer, which createRenderer sets
        // to this element.
        ElementCountActor v = (ElementCountActor) renderer;
        ElementType t = v.countElement.elementType;
        String tn;
        String in;
        if (t == ElementType.directR) {
            tn = "touchR";
            in = "idleR";
        } else if (t == ElementType.directT) {
            tn = "touchT";
            in = "idleT";
        } else if (t == ElementType.directB) {
            tn = "touchB";
            in = "idleB";
        } else {
            // Any type other than directR, directT or directB falls back to the left-facing
            // animations.
            tn = "touchL";
            in = "idleL";
        }
        SpineActor actor = v.overlay;
        actor.setAnimationWithCallback(tn, false, null);
        // The touch animation plays once, and the idle is queued after it to loop.
        actor.queueAnimation(in, true, 0.0F, null);
    }

    @Override
    public boolean isCollectable() {
        return false;
    }

    @Override
    public BoardElement copy() {
        // Uses the constructor that skips the layer lookup, so feed count and feed type are copied
        // explicitly.
        DirectElement ele = new DirectElement(posX, posY, elementType);
        ele.attachTo(boardView);
        ele.feedCount = feedCount;
        ele.feedType = feedType;
        copyStateTo(this, ele);
        return ele;
    }

    @Override
    public float getDelay() {
        return 1f;
    }

    @Override
    public void createRenderer() {
        ElementCountActor v = new ElementCountActor(this);
        renderer = v;
        v.labelOffset = 6.0F;
        v.countElement = this;
        SpineActor actor = GameApp.getInstance().spines
                .createSpine("game/eleDirect", 1.0F);
        v.overlay = actor;
        // The overlay skin is named after the feed colour's code.
        actor.setSkin(feedType.code);
        // Same direction mapping as the no-match and explode animations.
        v.overlay.setAnimation(
                elementType == ElementType.directR ? "idleR" :
                        elementType == ElementType.directT ? "idleT" :
                                elementType == ElementType.directB ? "idleB" : "idleL", true);
        v.countLabel = (Label) ActorFactory.createNamed(FntLabel.class, "directElementNumLabel");
    }

    @Override
    public boolean isBubble() {
        return true;
    }

    @Override
    public void onRefreshDone() {
        ElementCountActor v = (ElementCountActor) renderer;
        ElementType t = v.countElement.elementType;
        SpineActor actor = v.overlay;
        // Plays the direction's explode animation once with no callback; no return to idle is
        // queued.
        actor.setAnimationWithCallback(
                t == ElementType.directR ? "explodeR" :
                        t == ElementType.directT ? "explodeT" :
                                t == ElementType.directB ? "explodeB" : "explodeL", false, null);
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.horizontal");
    }

    public DirectElement(int row, int col, ElementType elementType) {
        super(row, col, elementType);
    }
}
