package app.launcher;

import android.app.Activity;

import app.core.StoreLinkOpener;

/**
 * The activity that opens external links.
 */
public class AndroidActivityHost implements StoreLinkOpener.ActivityHost {
    public Activity activity;
}
