// Stand-in for Play Billing's ProxyBillingActivityV2 (the real library isn't served here): the activity that hosts a billing dialog and reports its result.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Receives the dialog's billing response code. */
    public ResultReceiver t;
}
