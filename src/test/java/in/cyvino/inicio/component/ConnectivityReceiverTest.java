/*
 * Checks that ConnectivityReceiver.isConnected follows the application's connectivity service:
 * true with Robolectric's default active network, and false once the shadow reports no active
 * network.
 */
package in.cyvino.inicio.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @Test
    public void isConnectedFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(ConnectivityReceiver.isConnected());

        // Setting null leaves no active network for the rest of this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ConnectivityReceiver.isConnected());
    }
}
