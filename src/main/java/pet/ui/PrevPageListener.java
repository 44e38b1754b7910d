/*
 * Steps a PagedItemList back one page on click, sliding its items right.
 */
package pet.ui;

import app.debug.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 上一页按钮事件
 */
public final class PrevPageListener extends ClickListener {
    public final PagedItemList list;

    public PrevPageListener(PagedItemList list) {
        this.list = list;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        PagedItemList list = this.list;
        // Does nothing on page 1 or when there is only one page.
        if (list.pageCount > 1 && list.page > 1) {
            SoundPlayer.play("common/sound.button.click");
            // moveBy is relative, so a second click during the 0.2 s slide still lands on a whole
            // page.
            list.items.addAction(Actions.sequence(Actions.moveBy(list.itemWidth * 4f, 0f, 0.2f)));
            list.page--;
            list.updateButtons();
        }
    }
}
