/*
 * On each broadcast it receives, the receiver checks the active network and passes the result to
 * the static listener that MainApplication.setConnectivityListener sets; with no listener set, the
 * broadcast is ignored. The no-argument isConnected uses the MainApplication instance as its
 * context, so it needs the Application's onCreate to have run.
 */
package in.cyvino.inicio.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.cyvino.inicio.Config.MainApplication;

/**
 * Tells whether the device has a network connection now, and reports each change of it to the
 * listener that MainApplication holds.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance shares it, and setting a new listener replaces the old
     * one.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent arg1) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected(context));
        }
    }

    public static boolean isConnected() {
        return isConnected(MainApplication.getInstance());
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means there is none at all, and a network that is still connecting
        // already counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
