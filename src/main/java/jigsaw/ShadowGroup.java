/*
 * Sizes a group to a piece's full size and adds the common shadow actor, centered horizontally and
 * aligned to the group's top edge. In a 100 × 120 group, a 60 × 20 shadow sits at (20, 100).
 */
package jigsaw;

import app.core.GameApp;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShadowGroup extends Group {
    public ShadowGroup(PieceDefine data) {
        Vector2 size = data.size;
        this.setSize(size.x, size.y);
        Actor shadow = GameApp.getInstance().assets.createActor("jigsawCommon/jigsawShadow");
        shadow.setPosition(this.getWidth() / 2.0F - shadow.getWidth() / 2.0F, this.getHeight() - shadow.getHeight());
        this.addActor(shadow);
    }
}
