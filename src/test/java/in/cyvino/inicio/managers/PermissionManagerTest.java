/*
 * Checks PermissionManager in two ways. isPermissionAvailable must stay false until every required
 * permission is granted on the emulated application. onPermissionResult must call the grant
 * callback only when every result is granted. An empty result array has to count as a denial.
 */
package in.cyvino.inicio.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void grantedOnlyWhenEveryPermissionIs() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionManager permissionManager = new PermissionManager(app);
        permissionManager.setRequiredPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE});

        // With one of the two required permissions granted the check still fails.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(permissionManager.isPermissionAvailable());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(permissionManager.isPermissionAvailable());

        StringBuilder answers = new StringBuilder();
        PermissionManager.PermissionCallback callback = new PermissionManager.PermissionCallback() {
            @Override
            public void onDenyPermission() {
                answers.append("denied ");
            }

            @Override
            public void onGrandPermission() {
                answers.append("granted ");
            }
        };
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        permissionManager.onPermissionResult(new int[]{granted, granted}, callback, true);
        permissionManager.onPermissionResult(new int[]{granted, denied}, callback, true);
        // An empty array must be taken as denied, not as vacuously all granted.
        permissionManager.onPermissionResult(new int[0], callback, true);
        // The three calls give granted, denied, denied in that order, one callback per call.
        assertEquals("granted denied denied ", answers.toString());
    }
}
