// Stand-in for the Facebook SDK's LoginButton (the real SDK isn't served here): the log-in button view.
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

public class LoginButton extends Button {
    public static int F;

    public LoginButton(Context context) {
        super(context);
    }

    /** Its log-out confirmation handler. */
    public static final class b_2 {
    }
}
