package app.battle.model;

import cn.lorrolix.frame.VScreen;

/** The screen a level is played on, as pass targets reach it. */
public class BattleController {
	public VScreen screen;
}
