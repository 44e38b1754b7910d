/*
 * Handles the server's answer to saving a new player, attaching the returned id and storing the
 * user.
 */
package core;

import api.ResultCallback;

import app.core.GameStorage;
import app.user.GameUserInfo;

import cn.lorrolix.restful.entity.SocializeUser;

/**
 * Stores the id the server gave a newly registered player.
 */
public class SaveUserCallback implements ResultCallback {
    public final SocializeUser user;
    public final GameUserInfo userInfo;

    public SaveUserCallback(SocializeUser user, GameUserInfo userInfo) {
        this.user = user;
        this.userInfo = userInfo;
    }

    @Override
    public void callback(CallbackResult result) {
        // Only a successful result carrying an Integer id is stored; anything else leaves the
        // player unsaved.
        if (result.success && result.data instanceof Integer) {
            user.setId((Integer) result.data);
            // Both fields point at the same user, so they stay in step in storage.
            userInfo.user = user;
            userInfo.socializeUser = user;
            GameStorage.getInstance().saveUser(userInfo);
        }
    }
}
