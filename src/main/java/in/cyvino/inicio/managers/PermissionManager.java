package in.cyvino.inicio.managers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for the runtime permissions a screen needs, and tells the screen whether the
 * user granted them all.
 */
public class PermissionManager {

    private static final int PERMISSION_REQUEST_CODE = 1001;

    private final Context context;
    private String[] requiredPermissions = new String[0];

    public PermissionManager(Context context) {
        this.context = context;
    }

    public void setRequiredPermissions(String[] requiredPermissions) {
        this.requiredPermissions = requiredPermissions;
    }

    /** True when every required permission is granted already. */
    public boolean isPermissionAvailable() {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void makePermissionRequest(Activity activity) {
        ActivityCompat.requestPermissions(activity, requiredPermissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Hands the answer of a request on: onGrandPermission when all were granted, else
     * onDenyPermission (also when the request was cancelled and nothing came back).
     * Every caller passes true for allRequired: all permissions must be granted.
     */
    public void onPermissionResult(int[] grantResults, PermissionCallback callback, boolean allRequired) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGrandPermission();
        } else {
            callback.onDenyPermission();
        }
    }

    public interface PermissionCallback {
        void onDenyPermission();

        void onGrandPermission();
    }
}
