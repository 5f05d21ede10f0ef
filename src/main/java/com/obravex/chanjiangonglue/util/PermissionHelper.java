/*
 * Checks the app's four runtime permissions and asks for any not yet granted in one system
 * request.
 */
package com.obravex.chanjiangonglue.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static void request(Activity activity) {
        // Uses request code 0 and ignores the returned flag.
        check(true, 0, activity);
    }

    /** Whether the app holds all its runtime permissions; asks for the missing ones when request is true. */
    public static boolean check(boolean request, int requestCode, Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        // Only the missing permissions are requested, so the system asks only when something is
        // still ungranted.
        if (request && !missing.isEmpty()) ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        // The value reflects the state at the time of the call, not the user's answer, which
        // arrives later in the activity's permission callback.
        return missing.isEmpty();
    }
}
