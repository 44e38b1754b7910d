/*
 * Advances a PagedItemList by one page on click, sliding its items left.
 */
package pet.ui;

import app.debug.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 下一页按钮事件
 */
public final class NextPageListener extends ClickListener {
    public final PagedItemList list;

    public NextPageListener(PagedItemList list) {
        this.list = list;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        PagedItemList list = this.list;
        // Acts only while a later page exists, e.g. on page 2 of 3, and never goes past the last
        // page.
        if (list.pageCount > 1 && list.page < list.pageCount) {
            SoundPlayer.play("common/sound.button.click");
            // Four item widths make one page; with itemWidth 120 the row moves 480 px over 0.2 s.
            list.items.addAction(Actions.sequence(Actions.moveBy(-list.itemWidth * 4f, 0f, 0.2f)));
            list.page++;
            list.updateButtons();
        }
    }
}
