package core;

import api.ResultCallback;

import app.debug.DebugLog;

/**
 * Answer of the start-up lookup of the registered player.
 */
public class GetUserCallback implements ResultCallback {
    @Override
    public void callback(CallbackResult result) {
        if (result.success) {
            DebugLog.debug("getUser() - found " + result.data);
        } else {
            DebugLog.info("getUser() - " + result.message);
        }
    }
}
