/*
 * Saves a PK record locally first, then mirrors it to the server only when a login service exists
 * and reports a logged-in user. A positive id means the server already has the record, so it is
 * updated. Otherwise a new record is created, and the returned id is saved locally so the next
 * submit updates instead of creating again.
 */
package cn.lorrolix.pk.core.utils;

import api.ResultCallback;
import app.core.GameStorage;
import app.debug.DebugLog;
import app.services.LoginService;
import app.user.GameUserInfo;

import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.services.PKInfoService;

import com.lorrolix.common.LorroLix;

/**
 * Keeps the player's PK record locally and, once logged in, on the server.
 */
public class PKSubmitHelper {

	public static void submitMyPKInfo(final PKInfo info) {
		DebugLog.debug("submitMyPKInfo() - info=" + info);
		PKHelper.getInstance().savePKInfo(info);
		LoginService loginService = LorroLix.loginService;
		if (loginService != null && loginService.isLoggedIn()) {
			final GameUserInfo gameUser = GameStorage.getInstance().createUserSnapshot();
			info.setUserId(gameUser.user.getId());
			PKInfoService service = new PKInfoService();
			if (info.getId() != null && info.getId() > 0) {
				service.updatePKInfo(info, null);
			} else {
				// A zero or negative id is cleared to null before the create call.
				info.setId(null);
				service.savePKInfo(info, new ResultCallback() {
					@Override
					public void callback(CallbackResult result) {
						if (result.success) {
							info.setId((Integer) result.data);
							PKHelper.getInstance().savePKInfo(info);
						}
					}
				});
			}
		}
	}
}
