package battle;

import app.battle.model.LevelState2;
import app.pk.game.PKGameUi;

import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import com.badlogic.gdx.scenes.scene2d.Group;

/** Top of the PK screen: energy, level, goal and the four players' heads. */
public class PKTopView extends Group {
	public PKGameUi ui;
	public PKBattleContext view;
	public LevelState2 model;
	public PlayHeadGroup enemyUserHead;
	public PlayHeadGroup enemyPartnerHead;
	public PlayHeadGroup selfUserHead;
	public PlayHeadGroup selfPartnerHead;

	/** Sizes each head to its role group and centres it there. */
	public void refresh() {
		for (PlayHeadGroup head : new PlayHeadGroup[]{enemyUserHead, enemyPartnerHead, selfUserHead, selfPartnerHead}) {
			Group parent = head.getParent();
			if (parent != null) {
				head.setPosition((parent.getWidth() - head.getWidth()) / 2, (parent.getHeight() - head.getHeight()) / 2);
			}
		}
	}
}
