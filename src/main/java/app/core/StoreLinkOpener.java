/*
 * Opens a store link. When an activity host is set in the static field, it sends an Android VIEW
 * intent aimed at the Play Store package; when no host is set, or starting that activity throws,
 * it uses Gdx.net.openURI instead.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

import app.launcher.AndroidActivityHost;

public final class StoreLinkOpener {
    public interface ActivityHost {
    }

    /**
     * Stays null until set from outside this class; while it is null every call takes the Gdx.net
     * path.
     */
    public static ActivityHost activityHost;

    // Opens the link in the Play Store app, falling back to the default handler.
    public static void openStoreUrl(String url) {
        ActivityHost host = StoreLinkOpener.activityHost;
        if (host != null) {
            AndroidActivityHost androidHost = (AndroidActivityHost) host;
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                androidHost.activity.startActivity(intent);
            }
            catch (Exception e) {
                Gdx.net.openURI(url);
            }
        }
        else {
            Gdx.net.openURI(url);
        }
    }
}
