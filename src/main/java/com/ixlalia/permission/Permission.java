/*
 * Requests the phone-state and storage permissions that are still missing; the answer comes later
 * in the activity's onRequestPermissionsResult with the same requestCode.
 */
package com.ixlalia.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 敏感权限请求，结果由Activity的onRequestPermissionsResult返回
 */
public class Permission {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // 请求尚未授予的敏感权限，返回请求的个数，0表示都已授予、没有请求
    public static int requestPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6.0 these are granted at install, so nothing is asked and 0 is
            // returned.
            return 0;
        }
        List<String> permissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        if (!permissions.isEmpty()) {
            activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
        }
        // Only missing ones are asked, e.g. storage already granted gives a one-item request and
        // 1; with 0 no dialog is shown and no result callback will come.
        return permissions.size();
    }
}
