/*
 * Checks MyPreferenceManager on a fresh install. It must start as first launch and logged out.
 * After addUserProfile every asserted field must come back as stored, and a stored profile must
 * count as a login. setLogOut must clear the profile while the first-launch flag stays off.
 */
package in.cyvino.inicio.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.cyvino.inicio.pojo.ItemUser;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceManagerTest {

    @Test
    public void storedProfileComesBackWholeAndLogoutClearsIt() {
        MyPreferenceManager prefs = new MyPreferenceManager(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isFirstLaunch());
        assertFalse(prefs.isLogin());

        // The constructor is positional and long. Only the values asserted below are read back,
        // including -1 for the department and 1 for the gender value.
        prefs.addUserProfile(new ItemUser("7", 0, "Asha", "Rao", "asha@mail.example", "9000000001", "01/02/1999", "1",
                "India", "Kochi", "Kerala", "", "", "", "", "", "", "", "REF7", 0, 0, 0, 0, -1, 0, 1, 0));
        prefs.setFirstLaunch(false);

        ItemUser user = prefs.getUserProfile();
        assertTrue(prefs.isLogin());
        assertFalse(prefs.isFirstLaunch());
        assertEquals("7", user.getuId());
        assertEquals("Asha", user.getfName());
        assertEquals("Rao", user.getlName());
        assertEquals("asha@mail.example", user.getMail());
        assertEquals("9000000001", user.getPhone());
        assertEquals("01/02/1999", user.getDob());
        assertEquals("1", user.getGender());
        assertEquals("India", user.getCountry());
        assertEquals("Kochi", user.getCity());
        assertEquals("Kerala", user.getState());
        assertEquals("REF7", user.getReferralId());
        assertEquals(-1, user.getDepartmentId());
        assertEquals(1, user.getGenderVal());

        // After logout getUserProfile still returns an object, with an empty phone rather than
        // null.
        prefs.setLogOut();
        assertFalse(prefs.isLogin());
        assertFalse(prefs.isFirstLaunch());
        assertEquals("", prefs.getUserProfile().getPhone());
    }
}
