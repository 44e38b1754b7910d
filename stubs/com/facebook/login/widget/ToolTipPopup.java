// Stand-in for the Facebook SDK's ToolTipPopup (the real SDK isn't served here): a tooltip shown above or below an anchor view.
package com.facebook.login.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class ToolTipPopup {
    /** The anchor view. */
    public final WeakReference<View> b;
    /** The tooltip's content, while shown. */
    public a_2 d;
    /** The popup window, while shown. */
    public PopupWindow e;

    public ToolTipPopup(View anchor) {
        this.b = new WeakReference<>(anchor);
    }

    /** The tooltip's content with its two arrows. */
    public static final class a_2 {
        /** The arrow shown when the popup is below the anchor. */
        public final ImageView a;
        /** The arrow shown when the popup is above the anchor. */
        public final ImageView b;

        public a_2(ImageView topArrow, ImageView bottomArrow) {
            this.a = topArrow;
            this.b = bottomArrow;
        }
    }
}
