/*
 * Row for one PK player, built from the playerLineGroup layout and filled from a PKInfoUser. The
 * player themself is labelled with the localised me string, and a teammate with their display
 * name. Anyone else gets their display name plus the second background and head frame. The avatar
 * and pet head images are swapped in only when the asset store holds them.
 */
package app.pk.ui;

import app.core.GameApp;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** PK玩家行 */
public final class PkPlayerLine extends Group {

    public PkPlayerLine(PKInfoUser p) {
        UiLoader.load(this, "playerLineGroup");
        Label vN = findActor("numLabel");
        Label vNm = findActor("nameLabel");
        Image vI = findActor("bg");
        Image vCup = findActor("cup");
        Image vFrm = findActor("headFrame");
        Image vHI = findActor("headImg");
        Image vPI = findActor("petHeadImg");
        // The score is shown as an int, with any fraction dropped.
        vN.setText(p.getPkInfo().getScore().intValue());

        if (p.isSelf()) {
            vNm.setText(LanguageProvider.getString("vstring/label_me"));
        } else if (p.isTeammate()) {
            // A null display name shows as an empty label.
            vNm.setText(p.getUser().getDisplayName() != null ? p.getUser().getDisplayName() : "");
        } else {
            vI.setDrawable(GameApp.getInstance().assets.getDrawable("gamePK/lineBg2"));
            vFrm.setDrawable(GameApp.getInstance().assets.getDrawable("gamePK/headPkBg2"));
            vFrm.setDrawable(GameApp.getInstance().assets.getDrawable("gamePK/headPkBg2"));
            vNm.setText(p.getUser().getDisplayName() != null ? p.getUser().getDisplayName() : "");
        }
        String headFilePath = "common/" + p.getUser().getHeadPicFileName();
        // When the image is missing, the layout's own headImg drawable stays.
        if (GameApp.getInstance().assets.contains(headFilePath)) {
            vHI.setDrawable(GameApp.getInstance().assets.getDrawable(headFilePath));
        }
        headFilePath = "interface/" + PetDataHelper.getHeadPicFileName(p.getPetType(),p.getPetLevel());
        if (GameApp.getInstance().assets.contains(headFilePath)){
            vPI.setDrawable(GameApp.getInstance().assets.getDrawable(headFilePath));
        }
    }

}
