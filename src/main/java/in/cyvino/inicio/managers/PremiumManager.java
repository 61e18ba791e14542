/*
 * Reads the stored premium flag through MyPreferenceManager and calls back premiumMember when it
 * equals 1; any other value calls basicMember.
 */
package in.cyvino.inicio.managers;

import android.content.Context;

public class PremiumManager {
    private final MyPreferenceManager preferences;

    public PremiumManager(Context context) {
        preferences = new MyPreferenceManager(context);
    }

    public interface PremiumCallback {
        void premiumMember(int status);

        void basicMember();
    }

    public void applyPremium(PremiumCallback callback) {
        int p = preferences.isPremiumMember();
        if (p == 1) {
            callback.premiumMember(p);
        } else {
            callback.basicMember();
        }
    }
}
