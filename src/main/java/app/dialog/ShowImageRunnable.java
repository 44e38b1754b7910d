package app.dialog;

import app.core.DataSaver;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * After 0.5 s, helpers are disposed and data saved; touch is re-enabled only after the loading
 * image is hidden.
 */
final class ShowImageRunnable implements Runnable {
	
	final BuyCoinDialog dialog;

	ShowImageRunnable(BuyCoinDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable(){
			@Override
			public void run() {
				
				dialog.disposeHelpers();

				DataSaver.save();

				((Image) dialog.views.d).setVisible(false);
				dialog.setCanTouch(true);
			}
		}));
		dialog.addAction(action);
	}
}
