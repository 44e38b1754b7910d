/*
 * Dialog whose layout is loaded from the role description XML file; initUI looks up the actor
 * named close.
 */
package app.dialog;

import app.config.GameConfig;
import app.debug.UiLoader;
import cn.lorrolix.frame.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RoleDescriptionDialog extends BaseDialog{
	
	private GameConfig helper = new GameConfig();

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/role_description_dialog.xml");
	}

	@Override
	public void initUI() {
		// buttons
		Image close = findActor("close");
	}
}
