// Stand-in for androidx.activity's ActivityResult (served only as an AAR we can't reach): an activity's result code and data.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    /** The result code. */
    public final int a;
    /** The result data, or null. */
    public final Intent b;

    public ActivityResult(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
