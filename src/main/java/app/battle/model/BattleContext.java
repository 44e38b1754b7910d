package app.battle.model;

import cn.lorrolix.screens.PKGameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** What the PK AIs and result handler reach of a running battle. */
public class BattleContext {
	public LevelState2 level;
	public PKBoardGroup boards;
	public PKGameScreen screen;
	public Actor rootActor;
	public Stage stage;
}
