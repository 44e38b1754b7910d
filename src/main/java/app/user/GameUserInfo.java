package app.user;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

import java.util.HashMap;

/**
 * Snapshot of the player's stored profile: the server user record plus local life and booster
 * state.
 */
public class GameUserInfo {
    public SocializeUser user;
    public SocializeUser socializeUser;
    public HashMap<BoosterType, Integer> boosterCounts;
    public int lives;
    public boolean initLives;
    public long lastPlayTime;
    public long lastLostLifeTime;
    public int comment;
    public String language;
    public int guideStep;
    public int count;

    /** True when the player has a record on the game server. */
    public boolean hasUser() {
        return user != null && user.getId() != null && user.getId() > 0;
    }

    public boolean isLoggedIn() {
        return hasUser();
    }

    public boolean isLogined() {
        return hasUser();
    }
}
