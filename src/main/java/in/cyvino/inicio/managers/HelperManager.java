/*
 * Static helpers that build dialogs and random numbers. The alert overloads return an unshown
 * AlertDialog.Builder, so callers can add more settings before calling show(). They differ only in
 * having one button, two buttons, or two buttons plus an icon.
 */
package in.cyvino.inicio.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

public class HelperManager {

    /**
     * The single button is registered as the negative button, so it appears in that slot of the
     * dialog.
     */
    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message, String button, DialogInterface.OnClickListener isConfirmed) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(button, isConfirmed);

        return builder;

    }

    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message, String positiveButton, String negativeButton, DialogInterface.OnClickListener isConfirmed, DialogInterface.OnClickListener isCancelled) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positiveButton, isConfirmed);

        builder.setNegativeButton(negativeButton, isCancelled);

        return builder;

    }

    /**
     * icon is a drawable resource id passed to setIcon.
     */
    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message, int icon, String positiveButton, String negativeButton, DialogInterface.OnClickListener isConfirmed, DialogInterface.OnClickListener isCancelled) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setIcon(icon);

        builder.setPositiveButton(positiveButton, isConfirmed);

        builder.setNegativeButton(negativeButton, isCancelled);

        return builder;

    }

    /**
     * The dialog is configured but not shown; the caller decides when to display it.
     */
    public static ProgressDialog getProgressDialog(Context context, String title, String message, boolean isCancelable) {

        ProgressDialog dialog = new ProgressDialog(context);

        dialog.setCancelable(isCancelable);

        dialog.setTitle(title);
        dialog.setMessage(message);

        return dialog;

    }

    /**
     * Returns a value from 0 to maxValue minus 1; Random.nextInt throws IllegalArgumentException
     * when maxValue is zero or negative.
     */
    public static int getRandom(int maxValue) {

        Random random = new Random();

        return random.nextInt(maxValue);
    }

}
