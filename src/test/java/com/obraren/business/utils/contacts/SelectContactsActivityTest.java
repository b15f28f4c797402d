package com.obraren.business.utils.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obraren.testing.TestApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {

    /** The device's contacts: one person with an empty and a real phone row. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                if ("7".equals(args[0])) {
                    phones.addRow(new Object[]{""});
                    phones.addRow(new Object[]{"13800138000"});
                }
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[]{"_id", "display_name"});
            people.addRow(new Object[]{uri.getLastPathSegment(), "张三"});
            return people;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ContactSelectedEvent selected;

    @Subscribe
    public void onSelected(ContactSelectedEvent event) {
        selected = event;
    }

    @Test
    public void pickedContactComesBackWithItsPhoneNumber() {
        Application app = TestApp.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        EventBus.getDefault().register(this);

        Activity picker = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

        assertEquals("张三", selected.name);
        assertEquals("13800138000", selected.phoneNumber);
        assertTrue(picker.isFinishing());
    }
}
