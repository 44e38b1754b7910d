/*
 * Builds a horizontally paged row of item slots from the itemsGroup layout, four slots per page.
 * The slots sit in a group inside a scroll container placed in the scrollGroup actor. The prev and
 * next listeners move that group by whole pages and call updateButtons, which shows only the
 * arrows that lead somewhere.
 */
package pet.ui;

import app.debug.BoosterLayout;
import app.debug.UiLoader;
import app.widgets.ScrollContainer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.google.android.gms.internal.ads.k8_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 可翻页
 */
public final class PagedItemList extends Group {
    /**
     * 控件
     */
    public final k8_2 controls = new k8_2();

    /**
     * 可滑动的容器
     */
    public final ScrollContainer scrollContent;

    /**
     * 道具格子集
     */
    public final Group items;

    /**
     * 包含的道具格子
     */
    public final List<ItemSlot> slots;

    /**
     * 当前页号
     */
    public int page = 1;

    /**
     * 总页数
     */
    public int pageCount = 0;

    /**
     * 单个格子宽度
     */
    public float itemWidth = 0f;

    public PagedItemList(final ArrayList slots) {
        UiLoader.load(this, "itemsGroup");
        // controls.a, b and c take the scrollGroup, next and prev actors created by the layout
        // load, so UiLoader.load must run first.
        this.controls.a = (Group) findActor("scrollGroup");
        this.controls.b = (ImageButton) findActor("next");
        this.controls.c = (ImageButton) findActor("prev");
        this.scrollContent = new ScrollContainer();
        this.scrollContent.setSize(((Group) controls.a).getWidth(), ((Group) controls.a).getHeight());
        ((Group) this.controls.a).addActor(this.scrollContent);

        this.items = new Group();
        this.scrollContent.addActor(items);

        this.slots = slots;
        // Integer division rounds up to whole pages: 9 slots give 8/4+1 = 3 pages, and 4 slots
        // give 1.
        this.pageCount = ((slots.size() - 1) / 4) + 1;
        this.page = 1;
        this.items.clear();

        Actor[] actors = new Actor[slots.size()];
        for (int i = 0; i < actors.length; i++) {
            actors[i] = (Actor) slots.get(i);
        }

        BoosterLayout.arrange(this.items, 0, 0, actors);
        // Centres the row vertically in the scroll container, using the height the arrange call
        // left on the group.
        this.items.setPosition(0, this.scrollContent.getHeight() / 2f - this.items.getHeight() / 2f);
        // The first slot's width is the paging step, so the list needs at least one slot.
        this.itemWidth = actors[0].getWidth();
        this.updateButtons();

        ((ImageButton) controls.c).addListener(new PrevPageListener(this));
        ((ImageButton) controls.b).addListener(new NextPageListener(this));
        this.items.addListener(new FlingIgnoreListener());
    }

    public final void updateButtons() {
        // A single page hides both arrows; otherwise prev shows only after page 1 and next only
        // before the last page.
        if (this.pageCount > 1) {
            ((ImageButton) this.controls.c).setVisible(false);
            ((ImageButton) this.controls.b).setVisible(false);
            if (this.page > 1) {
                ((ImageButton) this.controls.c).setVisible(true);
            }
            if (this.page < this.pageCount) {
                ((ImageButton) this.controls.b).setVisible(true);
            }
        } else {
            ((ImageButton) this.controls.c).setVisible(false);
            ((ImageButton) this.controls.b).setVisible(false);
        }
    }
}
