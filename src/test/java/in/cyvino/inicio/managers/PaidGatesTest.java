/*
 * Checks the InicioPaymentManager and PremiumManager gates against the stored payment values. With
 * nothing stored, and with 2 stored, each gate takes its unpaid branch; with 1 stored each takes
 * its paid branch. Each helper appends the name of the callback that fired to a string and reads
 * it right away. The callbacks must therefore run before applyPremium returns.
 */
package in.cyvino.inicio.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaidGatesTest {

    /**
     * The test relies on prefs and both managers reading and writing the same application's stored
     * values.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyPreferenceManager prefs = new MyPreferenceManager(context);

    private String inicioPayment() {
        StringBuilder answer = new StringBuilder();
        new InicioPaymentManager(context).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int paidStatus) {
                answer.append("paid");
            }

            @Override
            public void unpaidMember() {
                answer.append("unpaid");
            }
        });
        return answer.toString();
    }

    private String premium() {
        StringBuilder answer = new StringBuilder();
        new PremiumManager(context).applyPremium(new PremiumManager.PremiumCallback() {
            @Override
            public void premiumMember(int status) {
                answer.append("premium");
            }

            @Override
            public void basicMember() {
                answer.append("basic");
            }
        });
        return answer.toString();
    }

    @Test
    public void onlyOneIsPaid() {
        assertEquals("unpaid", inicioPayment());
        assertEquals("basic", premium());

        // A stored 2 does not open either gate; only 1 does, as the last step shows.
        prefs.updateInicioPayment(2);
        prefs.updatePremium(2);
        assertEquals("unpaid", inicioPayment());
        assertEquals("basic", premium());

        prefs.updateInicioPayment(1);
        prefs.updatePremium(1);
        assertEquals("paid", inicioPayment());
        assertEquals("premium", premium());
    }
}
