package com.obraren.business.utils.contacts;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * The PermissionsDispatcher glue of {@link SelectContactsActivity}: runs its READ_CONTACTS
 * method once the permission is granted, asking for it first, and routes a refusal to its denied
 * or never-ask-again method.
 */
final class SelectContactsPermissions {

    private static final int REQUEST_SELECTCONTACTS = 0;

    private static final String[] PERMISSION_SELECTCONTACTS = new String[]{"android.permission.READ_CONTACTS"};

    private SelectContactsPermissions() {
    }

    static void setup(@NonNull SelectContactsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTCONTACTS)) {
            target.selectContacts();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTCONTACTS, REQUEST_SELECTCONTACTS);
        }
    }

    static void onRequestPermissionsResult(@NonNull SelectContactsActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_SELECTCONTACTS) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.selectContacts();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTCONTACTS)) {
                target.onNeverAskAgain();
            } else {
                target.onPermissionDenied();
            }
        }
    }
}
