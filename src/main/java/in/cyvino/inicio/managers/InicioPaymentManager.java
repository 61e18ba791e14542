/*
 * Reads the paid status from MyPreferenceManager and calls paidMember with it only when it equals
 * 1, and unpaidMember for any other value. If the read throws NumberFormatException, it is logged
 * and neither callback runs.
 */
package in.cyvino.inicio.managers;

import android.content.Context;
import android.util.Log;

public class InicioPaymentManager {

    /**
     * Holds the status from the most recent applyPremium call.
     */
    private int paidStatus;
    private final MyPreferenceManager preferenceManager;

    public InicioPaymentManager(Context context) {
        preferenceManager = new MyPreferenceManager(context);
    }

    public void applyPremium(InicioPaymentCallback callback) {

        try {

            paidStatus = preferenceManager.isInicioPaidMember();

            if (paidStatus == 1) {
                callback.paidMember(paidStatus);
            } else {
                callback.unpaidMember();
            }

        } catch (NumberFormatException ne) {
            Log.d("exceptionnnnn", String.valueOf(ne));
        }

    }

    public interface InicioPaymentCallback {

        void paidMember(int paidStatus);

        void unpaidMember();

    }

}
