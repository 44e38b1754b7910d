/*
 * Gives NumberedSpineActor the second boss look. setupBoss, which that base calls from its
 * constructor, loads the game/eleBoss2 spine at scale 1, loops idle and creates the count label
 * from the littleBossElementNumLabel style.
 */
package app.element.view;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import app.board.BoardElement;
import app.debug.ActorFactory;
import app.core.GameApp;

public final class Boss2Actor extends NumberedSpineActor {
    public Boss2Actor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupBoss() {
        spine = GameApp.getContext().assets.loadSpineActor("game/eleBoss2", 1.0F);
        spine.setAnimation("idle", true);
        countLabel = (Label) ActorFactory.create(FntLabel.class, "littleBossElementNumLabel");
    }
}
