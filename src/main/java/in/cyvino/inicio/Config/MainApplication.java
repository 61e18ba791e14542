package in.cyvino.inicio.Config;

import android.app.Application;

import in.cyvino.inicio.component.ConnectivityReceiver;

/**
 * The app's Application: a singleton that hands the screen in front to ConnectivityReceiver.
 */
public class MainApplication extends Application {

    private static MainApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MainApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
