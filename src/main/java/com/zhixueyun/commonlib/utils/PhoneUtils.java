package com.zhixueyun.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. A missing permission is requested and the check answers false, so
 * the caller stops and the user tries again once it is granted.
 */
public class PhoneUtils {
    private static final int CAMERA_REQUEST = 0x40;

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, CAMERA_REQUEST, Manifest.permission.CAMERA);
    }

    /**
     * Storage and camera, which the pickers and the recorder need.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        return check(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static boolean check(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
