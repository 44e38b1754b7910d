package battle;

import app.battle.model.GoMainScreenTask;
import app.dialog.PauseDialog;

import hud.DialogView;

/**
 * Action of the PK booster panel's setting button: kind 1 opens the pause dialog, whose quit leads
 * back to the main screen.
 */
public final class PanelCallback implements Runnable {
	public final int kind;
	public final PKBattleContext context;

	public PanelCallback(int kind, PKBattleContext context) {
		this.kind = kind;
		this.context = context;
	}

	@Override
	public void run() {
		if (kind == 1) {
			PauseDialog dialog = new PauseDialog();
			dialog.ui = new DialogView();
			dialog.levelContext = context.model;
			dialog = (PauseDialog) dialog.build(context.stage);
			dialog.quitCallback = new GoMainScreenTask(0);
		}
	}
}
