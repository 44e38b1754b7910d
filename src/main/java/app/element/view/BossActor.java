/*
 * Gives NumberedSpineActor the first boss look. setupBoss, called from that base constructor,
 * loads the game/eleBoss spine, sets a 0.2-second default mix, loops idle and creates the count
 * label used for pending beats.
 */
package app.element.view;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import app.board.BoardElement;
import app.debug.ActorFactory;
import app.core.GameApp;

public final class BossActor extends NumberedSpineActor {
    public BossActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupBoss() {
        spine = GameApp.getContext().assets.loadSpineActor("game/eleBoss", 1.0F);
        spine.stateData.setDefaultMix(0.2f);
        spine.setAnimation("idle", true);
        countLabel = (Label) ActorFactory.create(FntLabel.class, "littleBossElementNumLabel");
    }
}
