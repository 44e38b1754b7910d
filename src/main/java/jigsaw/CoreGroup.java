/*
 * Sizes a group to a piece's full size and adds one core actor. The actor is created from the
 * "jigsawCore/" asset named by coreName, sized to pieceSize and placed at piecePosition inside the
 * group.
 */
package jigsaw;

import app.core.GameApp;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class CoreGroup extends Group {
    public CoreGroup(PieceDefine data) {
        Vector2 size = data.size;
        this.setSize(size.x, size.y);
        GameApp app = GameApp.getInstance();
        String path = "jigsawCore/" + data.coreName;
        Actor core = app.assets.createActor(path);
        Vector2 pieceSize = data.pieceSize;
        core.setSize(pieceSize.x, pieceSize.y);
        Vector2 piecePosition = data.piecePosition;
        core.setPosition(piecePosition.x, piecePosition.y);
        this.addActor(core);
    }
}
