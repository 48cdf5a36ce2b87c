/*
 * Entry point for permission checks and requests. checkPermissions lists which of the given
 * permissions are not yet granted; requestPermission attaches a tagged headless PermissionFragment
 * to the activity, reusing one already there, and hands it a PermissionBuilder carrying the
 * activity, the force flag, the permissions and the callback. The fragment then drives the request
 * and reports through PermissionCallback.
 */
package com.sdk.leoapplication.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SdkPermission {


    /**
     * The fragment is looked up and reused by this tag, so a new request replaces the builder and
     * lists of any earlier one on the same activity.
     */
    private static final String FRAGMENT_TAG = "PermissionFragment";


    /**
     * 判断权限是否开启
     *
     * @param context  上下文对象
     * @param permission 权限:如Manifest.permission.CAMERA
     * @return true:权限开启  false:权限未开启
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断权限是否开启
     *
     * @param context 上下文对象
     * @return 未授权的权限列表
     */
    public static List<String> checkPermissions(Context context, String... permissions) {
        List<String> deniedList = new ArrayList<>();
        // Below API 23 the list stays empty, since permissions are granted at install time there;
        // callers then see every permission as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (!checkPermission(context, permission)) {
                    deniedList.add(permission);
                }

            }
        }
        return deniedList;
    }

    public static void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        // Defaults to non-forced: remaining denials are reported without retrying or opening
        // settings.
        requestPermission(activity, false, callback, permissions);
    }


    public static void requestPermission(Activity activity, boolean isForce, PermissionCallback callback, String... permissions) {
        PermissionFragment fragment;
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment permissionFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (permissionFragment != null) {
            fragment = (PermissionFragment) permissionFragment;
        } else {
            fragment = PermissionFragment.newInstance();
            // The commit runs later and tolerates saved activity state, so a newly added fragment
            // is not yet attached when request() runs below; PermissionFragment then starts from
            // onAttach.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        fragment.request(new PermissionBuilder()
                .setActivity(activity)
                .setIsForce(isForce)
                .setPermissionCallback(callback)
                .setPermissions(permissions));
    }


    public interface PermissionCallback {
        /**
         * 申请权限后的回调
         *
         * @param isAllGranted 是否全部授权
         * @param granted      已授权的权限
         * @param denied       未授权的权限
         */
        void onResult(boolean isAllGranted, List<String> granted, List<String> denied);
    }


    /**
     * Fields are package-private and read directly by PermissionFragment; each setter stores its
     * argument as given and returns the builder for chaining.
     */
    public static class PermissionBuilder {
        Activity mActivity;
        boolean mIsForce;
        String[] mPermissions;
        PermissionCallback mPermissionCallback;

        public PermissionBuilder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public PermissionBuilder setIsForce(boolean isForce) {
            mIsForce = isForce;
            return this;
        }

        public PermissionBuilder setPermissions(String[] permissions) {
            mPermissions = permissions;
            return this;
        }

        public PermissionBuilder setPermissionCallback(PermissionCallback callback) {
            mPermissionCallback = callback;
            return this;
        }


    }
}
