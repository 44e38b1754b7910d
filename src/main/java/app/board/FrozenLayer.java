/*
 * An ice overlay drawn over a board element and worn down by activate. The counter picks the
 * picture: 2 draws frozenTexture, 3 to 6 draw nothing, and any other value draws texture. Each
 * activate lowers the counter by one, or sets it to 0 on a forced or booster hit. After the
 * element's getDelay, the layer detaches itself from the element if the counter is then 0.
 */
package app.board;

import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.debug.SoundPlayer;

public final class FrozenLayer implements Activatable {
    public BoardElement element;
    public StageHolder view;
    public int counter;
    public TextureRegion texture;
    public TextureRegion frozenTexture;
    public FrozenType frozenType;

    public final void drawCover(Batch batch, float parentAlpha) {
        Color color = element.getColor();
        // The alpha is forced to 1, ignoring both the element's alpha and parentAlpha.
        batch.setColor(color.r, color.g, color.b, 1);

        // Counters 3 to 6 draw nothing here.
        TextureRegion texture = null;
        if (counter == 2) {
            texture = this.frozenTexture;
        } else if (counter == 3) {

        } else if (counter == 4) {

        } else if (counter == 5) {

        } else if (counter == 6) {

        } else {
            texture = this.texture;
        }

        if (texture != null) {
            // The ice uses the element's position, origin, scale and rotation, so it follows the
            // element's animations at the element's 76 by 82 size.
            batch.draw(texture, element.getX(), element.getY(), element.getOriginX(), element.getOriginY(), 76, 82, element.getScaleX(), element.getScaleY(), element.getRotation());
        }
    }

    @Override
    public final void activate() {
        // Every counter value plays the same sound, and only for the two frozen types.
        if (frozenType == FrozenType.frozen || frozenType == FrozenType.frozen2) {
            if (counter == 6) {
                SoundPlayer.play("game/sound.explode.frozen");
            } else if (counter == 5) {
                SoundPlayer.play("game/sound.explode.frozen");
            } else if (counter == 4) {
                SoundPlayer.play("game/sound.explode.frozen");
            } else if (counter == 3) {
                SoundPlayer.play("game/sound.explode.frozen");
            } else if (counter == 2) {
                SoundPlayer.play("game/sound.explode.frozen");
            } else {
                SoundPlayer.play("game/sound.explode.frozen");
            }
        }

        if (this.element.data.forceExplode || this.element.data.boosterExplode) {
            this.counter = 0;
        } else {
            // A normal hit from 3 leaves 2, which switches drawing to frozenTexture.
            this.counter = (int) (this.counter - 1);
        }
        ((Group) this.view).addAction(Actions.delay(this.element.getDelay(), Actions.run(() -> {
            if (this.counter == 0) this.element.frozenLayer = null;
        })));
    }
}
