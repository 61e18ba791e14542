/*
 * Each method casts the context to an Activity and sets the enter and exit animations of its
 * pending transition, so a context that is not an Activity throws ClassCastException.
 */
package in.cyvino.inicio.component;

import android.app.Activity;
import android.content.Context;

import in.cyvino.inicio.R;

/**
 * Screen transitions: call one right after startActivity or finish of the given activity.
 */
public class Bungee {

    /**
     * The enter animation plays on the incoming screen and the exit animation on the outgoing one.
     */
    public static void zoom(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.bungee_zoom_enter, R.anim.bungee_zoom_exit);
    }

    public static void slideUp(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.bungee_slide_up_enter, R.anim.bungee_slide_up_exit);
    }

    public static void slideDown(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.bungee_slide_down_enter, R.anim.bungee_slide_down_exit);
    }
}
