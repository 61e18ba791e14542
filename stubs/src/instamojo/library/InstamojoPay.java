package instamojo.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Instamojo payments (an outside billing service). There is no payment service here,
 * so every payment answers unpaid: start() reports a failure to the listener, later on the main
 * thread as a payment screen would.
 */
public class InstamojoPay extends BroadcastReceiver {

    private static final String TAG = "InstamojoPay";

    public void start(Activity activity, JSONObject pay, final InstapayListener listener) {
        Log.d(TAG, "start " + pay);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(1, "Payment not completed: no payment service is available");
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive " + intent);
    }
}
