package androidx.appcompat.app;

import android.view.View;

/**
 * The app's window decor: d is the action mode bar view.
 */
public class m_2 {
    public View d;
}
