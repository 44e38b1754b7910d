/*
 * Sends jigsaw progress and system records to the server only when a login service exists and
 * reports a logged-in user. Each record is stamped with the user id from a storage snapshot. A
 * record with a positive id is updated without waiting for a reply; any other record is saved, and
 * on success the returned Integer id is written back and the record goes to JigsawDataHelper.
 */
package cn.lorrolix.jigsaw.utils;

import app.core.GameStorage;
import app.debug.DebugLog;

import cn.lorrolix.jigsaw.restful.entities.JigsawInfo;
import cn.lorrolix.jigsaw.restful.entities.JigsawSystem;
import cn.lorrolix.jigsaw.restful.services.JigsawInfoService;
import cn.lorrolix.jigsaw.restful.services.JigsawSystemService;

import com.lorrolix.common.LorroLix;

import app.user.GameUserInfo;
import app.login.LoginChecker;
import api.ResultCallback;
import app.services.LoginService;

public class JigsawSubmitHelper {
	
	public static void submitJigsawInfoProgress(JigsawInfo info){
		DebugLog.debug("submitJigsawInfo() - info="+info);
		LoginService loginService = LorroLix.loginService;
		if(loginService != null && ((LoginChecker) loginService).isLoggedIn()){
			final GameUserInfo gameUser = GameStorage.getInstance().createUserSnapshot();
			info.setUserId(gameUser.user.getId());
			// An id of zero or less counts as unsaved and is cleared to null before the save
			// request.
			if(info.getId() != null && info.getId() > 0){
				JigsawInfoService service = new JigsawInfoService();
				service.updateJigsawInfo(info, null);
			}else{
				DebugLog.debug("submitJigsawInfo() - begin,buildRoom="+info);
				info.setId(null);
				JigsawInfoService service = new JigsawInfoService();
				service.saveJigsawInfo(info, new ResultCallback() {
					@Override
					public void callback(CallbackResult result) {
						// On failure nothing is stored and the id stays null, so the next submit
						// tries the save again.
						if(result.success){
							final Integer jigsawInfoId = (Integer) result.data;
							info.setId(jigsawInfoId);
							info.setUserId(gameUser.user.getId());
							JigsawDataHelper.getInstance().updateJigsawInfo(info);
						}
					}
				});
			}
			
		}
	}
	
	/**
	 * Follows the same flow as submitJigsawInfoProgress; a successful save is stored through
	 * JigsawDataHelper.saveJigsawSystem.
	 */
	public static void submitJigsawSystem(final JigsawSystem jigsawSystem){
		DebugLog.debug("submitJigsawSystem() - jigsawSystem="+jigsawSystem);
		LoginService loginService = LorroLix.loginService;
		if(loginService != null && ((LoginChecker) loginService).isLoggedIn()){
			final GameUserInfo gameUser = GameStorage.getInstance().createUserSnapshot();
			jigsawSystem.setUserId(gameUser.user.getId());
			if(jigsawSystem.getId()!=null && jigsawSystem.getId()>0){
				JigsawSystemService service = new JigsawSystemService();
				service.updateJigsawSystem(jigsawSystem,null);
			}else{
				DebugLog.debug("submitJigsawSystem() - begion,petSystem="+jigsawSystem);
				jigsawSystem.setId(null);
				JigsawSystemService service = new JigsawSystemService();
				service.saveJigsawSystem(jigsawSystem,new ResultCallback() {
					@Override
					public void callback(CallbackResult result) {
						if(result.success){
							final Integer jigsawSystemId = (Integer) result.data;
							jigsawSystem.setId(jigsawSystemId);
							jigsawSystem.setUserId(gameUser.user.getId());
							JigsawDataHelper.getInstance().saveJigsawSystem(jigsawSystem);
						}
					}
				});
			}
		}
	}
}
