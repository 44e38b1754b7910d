/*
 * A full-screen picker that lists jigsaw pictures 1 to 61 in a two-column grid that scrolls
 * vertically, followed by a coming-soon tile. The constructor turns off the banner ad and its
 * background, and hide restores their earlier state. bindUI stores the named actors, initUI builds
 * the grid and the progress label, and postProcessUI pins the title to the stage top and the
 * bottom bar to the stage bottom, stretching the content area and scroll pane between them. Taps
 * on the tiles are handled by PictureClickListener and ComingSoonClickListener.
 */
package app.jigsaw.dialog;

import app.core.AdManager;
import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.UiLoader;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.jigsaw.entities.JigsawDefine;
import cn.lorrolix.jigsaw.utils.JigsawDataHelper;
import jigsaw.ComingSoonGroup;
import jigsaw.JigsawPictureGroup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.List;

public final class SelectJigsawDialog extends BaseDialog {
    public final SelectJigsawWidgets widgets = new SelectJigsawWidgets();
    public Table pictureTable;
    public ScrollPane scrollPane;

    /**
     * Whether the banner background was showing when this dialog opened; hide restores both the
     * banner ad and the background to this value.
     */
    public boolean bannerWasShown = false;

    public SelectJigsawDialog() {
        // Read before the banner is switched off, so it keeps the state from before this dialog.
        bannerWasShown = GameHolder.get().isShowBannerBg();
        AdManager.setBannerVisible(false);
        GameHolder.get().setShowBannerBg(false);
    }

    @Override
    public String getGrayBgImageName() {
        return "interface/grayBg3";
    }

    @Override
    public void bindUI() {
        UiLoader.buildFromXml(this, "ui/dialog/select_jigsaw_dialog.xml");

        SelectJigsawWidgets w = widgets;
        w.progressLabel = (Label) findActor("progressLabel");
        w.bottomGroup = (Group) findActor("bottomGroup");
        w.contentGroup = (Group) findActor("contentGroup");
        w.titleGroup = (Group) findActor("titleGroup");

        ImageButton close1 = (ImageButton) findActor("close");
    }

    @Override
    public void initUI() {
        GameStorage.getInstance().onSelectJigsawOpened();

        pictureTable = new Table();
        scrollPane = new ScrollPane(pictureTable);
        scrollPane.setScrollingDisabled(true, false);

        SelectJigsawWidgets w = widgets;
        scrollPane.setSize(((Group) w.contentGroup).getWidth(), ((Group) w.contentGroup).getHeight());
        scrollPane.setPosition(0, 0);

        ((Group) w.contentGroup).addActor(scrollPane);

        // The total is fixed at 61 here; the label shows finished over total, for example 12/61.
        int total = 61;
        int finishedCount = JigsawDataHelper.getInstance().getAllFinishedJigsawInfos().size();
        ((Label) w.progressLabel).setText(finishedCount + "/" + total);

        List<JigsawDefine> jigsawDefines = JigsawDataHelper.getInstance().getAllJigsawDefines();
        // Odd indices start a new row, giving pairs 1-2, 3-4 and so on; 61 starts the last row
        // alone, and the coming-soon tile fills the space beside it.
        for (int i = 1; i <= total; i++) {
            JigsawDefine jigsawDefine = JigsawDataHelper.findJigsawDefine(jigsawDefines, i);
            // Every tile, including the coming-soon tile, is drawn at 0.7 scale.
            float scale = 0.7f;
            JigsawPictureGroup picture = new JigsawPictureGroup(jigsawDefine);
            picture.views.indexGroup.setVisible(true);
            // Each tile gets a name from its index, for example jigsawPicture7.
            picture.setName("jigsawPicture" + i);
            picture.setScale(scale);
            if (i % 2 == 1) {
                pictureTable.row();
            }
            pictureTable.add(picture);
            picture.addListener(new PictureClickListener(this, picture));
        }

        ComingSoonGroup comingSoon = new ComingSoonGroup();
        comingSoon.setScale(0.7f);
        pictureTable.add(comingSoon);
        comingSoon.addListener(new ComingSoonClickListener(this, comingSoon));
    }

    @Override
    public void postProcessUI() {
        Stage stage = getStage();
        if (stage != null) {
            SelectJigsawWidgets w = widgets;

            ActorLayout.alignToStage((Group) w.titleGroup, stage, Align.top);
            ActorLayout.alignToStage((Group) w.bottomGroup, stage, Align.bottom);
            ((Group) w.contentGroup).setY(((Group) w.bottomGroup).getY(Align.top));
            ((Group) w.contentGroup).setHeight(((Group) w.titleGroup).getY() - ((Group) w.contentGroup).getY());
            // The pane is resized after the content group is stretched, because initUI sized it
            // from the XML height.
            scrollPane.setSize(((Group) w.contentGroup).getWidth(), ((Group) w.contentGroup).getHeight());
        }
    }

    @Override
    public void hide(Runnable runnable) {
        // The banner state is restored before super.hide runs.
        AdManager.setBannerVisible(bannerWasShown);
        GameHolder.get().setShowBannerBg(bannerWasShown);
        super.hide(runnable);
    }
}
