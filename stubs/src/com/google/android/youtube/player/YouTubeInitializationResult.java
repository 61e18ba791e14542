package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's failure result. The stand-in player never fails,
 * so nothing makes one.
 */
public abstract class YouTubeInitializationResult {

    public abstract boolean isUserRecoverableError();

    public abstract Dialog getErrorDialog(Activity activity, int requestCode);
}
