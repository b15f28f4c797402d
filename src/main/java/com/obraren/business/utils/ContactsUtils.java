/*
 * Asks for the contacts permission through PermissionUtils and reports the result to a listener,
 * and reads name and number pairs from the contacts provider into PhoneDto objects. permissionHint
 * is built when the class first loads, so the application context from AppUtils2 must already be
 * available by then.
 */
package com.obraren.business.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.business.R;
import com.obraren.business.bean.PhoneDto;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyPermissionListener;

/**
 * 功能: 通讯录工具类
 */
public class ContactsUtils {
    private static final String displayNameColumn = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    private static final String phoneNumberColumn = ContactsContract.CommonDataKinds.Phone.NUMBER;
    private static final Uri contactsUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    /**
     * Built once, at class initialization, from the app name resource.
     */
    private static final String permissionHint = "请在设置-应用-" + AppUtils2.getApplicationContext().getResources().getString(R.string.app_name) + "-权限中开启通讯录权限，以正常使用";

    public static void applyConstantsPermission(final Context context, final ApplyPermissionListener applyPermissionResultListener) {
        PermissionUtils.permission("CONTACTS")
                .rationale(new PermissionUtils.OnRationaleListener() { //用来在权限关闭时引导用户去打开权限
                    @Override
                    public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        // Carries on with the system request without showing any custom rationale.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        applyPermissionResultListener.applyPermissionSuccess(true);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A settings dialog appears only for permissions denied forever, since the
                        // system no longer prompts for them; either way, the listener is told
                        // false.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppUtils2.startAppPermissionSettingsByDialog(context, permissionHint);
                        }
                        applyPermissionResultListener.applyPermissionSuccess(false);
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Makes the transparent request activity full screen.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    public static boolean canReadConstants() {
        // Checks only READ_CONTACTS, even though the request asks for the whole CONTACTS group.
        return PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS);
    }

    /**
     * 获取联系人列表的方法
     */
    public static List<PhoneDto> getContactsList(Context context) {
        List<PhoneDto> contactsList = new ArrayList<>();
        // Without permission the result is an empty list, never null.
        if (!canReadConstants())
            return contactsList;
        //content: 联系人URI
        Cursor cursor = context.getContentResolver().query(contactsUri, new String[]{phoneNumberColumn, displayNameColumn}, null, null, null); //projection: 查询的字段
        // A null cursor also gives an empty list. The phone table has one row per number, so a
        // contact with two numbers yields two entries with the same name.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    PhoneDto contacts = new PhoneDto();
                    contacts.setName(cursor.getString(cursor.getColumnIndex(displayNameColumn)));
                    contacts.setTelPhone(cursor.getString(cursor.getColumnIndex(phoneNumberColumn)));
                    contactsList.add(contacts);
                } while (cursor.moveToNext());
            }
            // Closed once all rows have been read.
            cursor.close();
        }
        return contactsList;
    }
}
