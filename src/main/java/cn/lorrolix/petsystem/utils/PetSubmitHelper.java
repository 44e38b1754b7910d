/*
 * Sends a pet row or the pet totals row to the server, but only while the login service reports a
 * logged-in user. Both methods follow one flow. First they stamp userId from a user snapshot. They
 * update the row when it already has a positive id; otherwise they save it and, on success, write
 * the returned id back and pass the row to PetDataHelper. Calls return at once, and the save
 * result arrives later in the callback.
 */
package cn.lorrolix.petsystem.utils;

import app.core.GameStorage;
import app.debug.DebugLog;

import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.restful.entities.PetSystem;
import cn.lorrolix.petsystem.restful.services.PetInfoService;
import cn.lorrolix.petsystem.restful.services.PetSystemService;

import com.lorrolix.common.LorroLix;

import app.user.GameUserInfo;
import app.login.LoginChecker;
import api.ResultCallback;
import app.services.LoginService;

/** Sends the local pet records to the server's PetInfo and PetSystem tables when a user is logged in. */
public class PetSubmitHelper {

	public static void submitPetInfo(final PetInfo info) {
		DebugLog.debug("submitPetInfo() - info=" + info);
		LoginService loginService = LorroLix.loginService;
		if (info != null && loginService != null && ((LoginChecker) loginService).isLoggedIn()) {
			final GameUserInfo gameUser = GameStorage.getInstance().createUserSnapshot();
			info.setUserId(gameUser.user.getId());
			// A positive id means the row exists on the server, so it is updated with no callback.
			// A null, 0 or negative id leads to a save.
			if (info.getId() != null && info.getId() > 0) {
				new PetInfoService().updatePetInfo(info, null);
			} else {
				// Cleared so the save request carries no id and the row takes the id the server
				// returns.
				info.setId(null);
				new PetInfoService().savePetInfo(info, new ResultCallback() {
					@Override
					public void callback(CallbackResult result) {
						if (result.success) {
							// result.data is cast to Integer, so the save reply must carry the new
							// id as an Integer. userId is set again before PetDataHelper stores
							// the row locally.
							info.setId((Integer) result.data);
							info.setUserId(gameUser.user.getId());
							PetDataHelper.getInstance().savePetInfo(info);
						}
					}
				});
			}
		}
	}

	public static void submitPetSystem(final PetSystem petSystem) {
		DebugLog.debug("submitPetSystem() - petSystem=" + petSystem);
		LoginService loginService = LorroLix.loginService;
		if (loginService != null && ((LoginChecker) loginService).isLoggedIn()) {
			final GameUserInfo gameUser = GameStorage.getInstance().createUserSnapshot();
			petSystem.setUserId(gameUser.user.getId());
			if (petSystem.getId() != null && petSystem.getId() > 0) {
				new PetSystemService().updatePetSystem(petSystem, null);
			} else {
				petSystem.setId(null);
				new PetSystemService().savePetSystem(petSystem, new ResultCallback() {
					@Override
					public void callback(CallbackResult result) {
						if (result.success) {
							petSystem.setId((Integer) result.data);
							petSystem.setUserId(gameUser.user.getId());
							PetDataHelper.getInstance().savePetSystem(petSystem);
						}
					}
				});
			}
		}
	}
}
