/*
 * Lets the user pick a contact and posts its name and phone number as a ContactSelectedEvent over
 * EventBus. onCreate hands off to the SelectContactsPermissions helper, which calls
 * selectContacts() once READ_CONTACTS is granted. The picker result returns to onActivityResult,
 * which reads the contact through two content queries, posts the event and finishes. A denied
 * permission finishes without posting.
 */
package com.obraren.business.utils.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.business.R;
import com.obraren.business.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SelectContactsActivity extends AppCompatActivity {
    /**
     * Request code of the picker; onActivityResult and selectContacts() use the literal 1, which
     * must match it.
     */
    private static final int PICK_CONTACT = 1;
    /**
     * Built once when the class loads, so the application context from AppUtils2 must be available
     * by then.
     */
    private static final String PHONE_STATE_HINT_MESSAGE = ("请在设置-应用-" + AppUtils2.getApplicationContext().getResources().getString(R.string.app_name) + "-权限中开启通讯录权限，以正常使用");
    /**
     * Both stay empty in the posted event when the pick is cancelled or the contact yields no row.
     */
    private String name = "";
    private String phoneNumber = "";

    public static void selectContacts(Context context) {
        Intent intent = new Intent(context, SelectContactsActivity.class);
        if (!(context instanceof Activity)) {
            // Added only when the context is not an Activity, such as an application or service
            // context.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        SelectContactsPermissions.setup(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            dealSelectContacts(data);
        }
        // The event is posted and the activity finished for every request code, so each result
        // ends this screen, even a cancelled pick.
        EventBus.getDefault().post(new ContactSelectedEvent(this.name, this.phoneNumber));
        finish();
    }

    /**
     * Takes display_name and _id from the picked contact's first row, then queries phone rows
     * whose contact_id is that id; null data, a null cursor or no row leaves both fields as they
     * were.
     */
    private void dealSelectContacts(Intent data) {
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            Cursor query = getContentResolver().query(uri, null, null, null, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    this.name = query.getString(query.getColumnIndex("display_name"));
                    String string = query.getString(query.getColumnIndex("_id"));
                    Cursor query2 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{string}, null);
                    if (query2 != null) {
                        // Take the first non-empty phone number of the contact
                        while (query2.moveToNext()) {
                            // When no row has a non-empty number, the last row's value remains.
                            this.phoneNumber = query2.getString(query2.getColumnIndex("data1"));
                            if (!TextUtils.isEmpty(this.phoneNumber)) {
                                break;
                            }
                        }
                        query2.close();
                    }
                }
                query.close();
            }
        }
    }

    @NeedsPermission({"android.permission.READ_CONTACTS"})
    void selectContacts() {
        // Uses request code 1, which onActivityResult checks before reading the pick.
        startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the helper dispatch to selectContacts(), onPermissionDenied() or onNeverAskAgain().
        SelectContactsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({"android.permission.READ_CONTACTS"})
    void onPermissionDenied() {
        finish();
    }

    @OnNeverAskAgain({"android.permission.READ_CONTACTS"})
    void onNeverAskAgain() {
        // This method does not finish the activity itself.
        AppUtils2.startAppPermissionSettingsByDialog(this, PHONE_STATE_HINT_MESSAGE, true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
