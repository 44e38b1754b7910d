/*
 * Result row for one PK player, built from the resultLineGroup layout and a PKInfoUser. It fills
 * in the name, score, avatar and pet head the way the player row does. It shows the score change
 * as +N or as a negative number, and one second after construction it runs a DispatchTask(4,
 * this).
 */
package app.pk.ui;

import app.battle.model.DispatchTask;
import app.core.GameApp;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import hud.BoosterPanelWidgets;

/** PK结算项目行 */
public final class PkResultLine extends Group {

    /**
     * Holds the layout actors under field names that differ from their layout names; the lookups
     * below give the mapping.
     */
    public final BoosterPanelWidgets labels = new BoosterPanelWidgets();

    /**
     * Starts false, and this constructor never sets it.
     */
    public boolean finished = false;

    public final PKInfoUser pkUser;

    public PkResultLine(PKInfoUser p) {
        this.pkUser = p;
        UiLoader.load(this, "resultLineGroup");
        // nameLabel is addNumLabel, valueLabel is decrNumLabel, hintLabel is numLabel (the score),
        // countLabel is nameLabel (the player name), iconImage is bg, frameImage is cup, starImage
        // is headFrame, glowImage is headImg and arrowImage is petHeadImg.
        labels.nameLabel = findActor("addNumLabel");
        labels.valueLabel = findActor("decrNumLabel");
        labels.hintLabel = findActor("numLabel");
        labels.countLabel = findActor("nameLabel");
        labels.iconImage = findActor("bg");
        labels.frameImage = findActor("cup");
        labels.starImage = findActor("headFrame");
        labels.glowImage = findActor("headImg");
        labels.arrowImage = findActor("petHeadImg");

        if (p.isSelf()) {
            labels.countLabel.setText(LanguageProvider.getString("vstring/label_me"));
        } else if (p.isTeammate()) {
            labels.countLabel.setText(p.getUser().getDisplayName() != null ? p.getUser().getDisplayName() : "");
        } else {
            labels.iconImage.setDrawable(GameApp.getInstance().assets.getDrawable("gamePK/lineBg2"));
            labels.starImage.setDrawable(GameApp.getInstance().assets.getDrawable("gamePK/headPkBg2"));
            labels.starImage.setDrawable(GameApp.getInstance().assets.getDrawable("gamePK/headPkBg2"));
            labels.countLabel.setText(p.getUser().getDisplayName() != null ? p.getUser().getDisplayName() : "");
        }
        SocializeUser user = p.getUser();
        Image headImage = labels.glowImage;
        // The avatar and pet head replace the layout images only when the asset store contains
        // those paths.
        String headFilePath = "common/" + user.getHeadPicFileName();
        if (GameApp.getInstance().assets.contains(headFilePath)) {
            headImage.setDrawable(GameApp.getInstance().assets.getDrawable(headFilePath));
        }
        headFilePath = "interface/" + PetDataHelper.getHeadPicFileName(p.getPetType(), p.getPetLevel());
        if (GameApp.getInstance().assets.contains(headFilePath)) {
            labels.arrowImage.setDrawable(GameApp.getInstance().assets.getDrawable(headFilePath));
        }
        labels.hintLabel.setText(p.getPkInfo().getScore().intValue());

        // Both change labels start hidden, so a delta of 0 shows neither; a delta of 12 shows as
        // +12 in addNumLabel, and -5 shows as -5 in decrNumLabel.
        labels.nameLabel.setVisible(false);
        labels.valueLabel.setVisible(false);
        if (p.getState().scoreDelta > 0) {
            labels.nameLabel.setVisible(true);
            labels.nameLabel.setText("+" + p.getState().scoreDelta);
        } else if (p.getState().scoreDelta < 0) {
            labels.valueLabel.setVisible(true);
            labels.valueLabel.setText(p.getState().scoreDelta);
        }
        RunnableAction action1 = Actions.run(new DispatchTask(4, this));

        // The runnable is delayed by one second on this group's own action list, so it only runs
        // while the group is being acted on a stage.
        addAction(Actions.delay(1, action1));
    }
}
