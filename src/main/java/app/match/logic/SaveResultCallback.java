/*
 * Receives the result of a game-data save and only writes it to the libGDX application log.
 */
package app.match.logic;

import api.ResultCallback;

import com.badlogic.gdx.Gdx;

public final class SaveResultCallback implements ResultCallback {

    @Override
    public void callback(ResultCallback.CallbackResult result) {
        Gdx.app.log("BlastPenguin", "saveGameData() - result=" + result);
    }
}
