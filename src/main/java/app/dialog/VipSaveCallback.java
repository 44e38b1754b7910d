/*
 * Reply handler for setVip: whatever the result, it stores vip as 1 locally and logs the result.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;

import app.core.VipManager;
import api.ResultCallback;

public final class VipSaveCallback implements ResultCallback {
	@Override
	public void callback(CallbackResult result) {
		VipManager.getInstance().settings.putInteger("vip", 1, true);
		Gdx.app.log("BlastPenguin", "saveVip() - result=" + result);
	}
}
