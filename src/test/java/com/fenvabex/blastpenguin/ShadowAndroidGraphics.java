package com.fenvabex.blastpenguin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libGDX's Android graphics without the EGL probe, whose native code the JVM lacks. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
