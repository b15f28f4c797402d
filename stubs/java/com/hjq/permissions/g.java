package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for XXPermissions' permission utilities (com.hjq:xxpermissions, which no registry
 * serves), obfuscated to "g" in the app: whether permissions are granted. Only the members the
 * app calls.
 */
public final class g {

    private g() {
    }

    /**
     * True when every one of the permissions is granted to the app.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
