/*
 * Headless fragment that runs a permission request flow for the builder it is given and ends by
 * passing granted and denied lists to the builder's callback. request() works out which
 * permissions are missing; the system prompt starts from request() if the fragment is already
 * attached, else from onAttach(), since a freshly added fragment attaches only after its
 * transaction runs. Leftover denials go to showDialog(), which either finishes or, when forced,
 * retries one permission at a time or sends the user to settings.
 */
package com.sdk.leoapplication.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionFragment extends Fragment {
    /**
     * Three request codes tell apart the batch request, single-permission retries and the return
     * from the settings screen.
     */
    private final static int REQUEST_PERMISSION_CODE = 2;
    private final static int REQUEST_PERMISSION_SINGLE_CODE = 3;
    private final static int REQUEST_SETTING = 110;

    private Activity mActivity;
    private String[] mDeniedArray;
    private List<String> grantedList;
    private List<String> deniedList;
    private SdkPermission.PermissionBuilder mBuilder;
    private boolean isAttach;

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    public void request(SdkPermission.PermissionBuilder builder) {
        mBuilder = builder;
        mActivity = mBuilder.mActivity;
        // grantedList collects only permissions granted during this flow; ones already granted
        // before the request appear in neither list.
        grantedList = new ArrayList<>();
        deniedList = SdkPermission.checkPermissions(mActivity, mBuilder.mPermissions);
        // mDeniedArray keeps the initial missing set for the batch request and for rechecking
        // after settings, while deniedList shrinks as permissions are granted.
        mDeniedArray = deniedList.toArray(new String[0]);
        if (isAttach) {
            requestNow();
        }
    }

    /**
     * The Activity overload is called on every API level; below 23 the Context one is not.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isAttach = true;
        requestNow();
    }

    private void requestNow() {
        // Null until request() has run, so an attach that comes first does nothing and the later
        // request() starts the flow.
        if (deniedList == null) {
            return;
        }
        // Below API 23 nothing is requested and the flow finishes at once; checkPermissions
        // returns an empty list there, so the result reads as all granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && deniedList.size() > 0) {
            requestPermissions(mDeniedArray, REQUEST_PERMISSION_CODE);
        } else {
            onFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("requestCode:",requestCode + "    resultCode:" + resultCode + "     data:" + data);

        if (requestCode == REQUEST_SETTING) {
            // After the return from system settings, only the earlier denied permissions are
            // checked again; those granted there join grantedList. The rest are then requested
            // one at a time.
            deniedList = SdkPermission.checkPermissions(mActivity, mDeniedArray);
            for (String permission : mDeniedArray) {
                if (!deniedList.contains(permission) && !grantedList.contains(permission)) {
                    grantedList.add(permission);
                }
            }
            if ( deniedList.size() > 0) {
                requestPermissions(new String[]{deniedList.get(0)}, REQUEST_PERMISSION_SINGLE_CODE);
            } else {
                onFinish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("申请权限结果：requestCode:", requestCode
                + " permissions:" + Arrays.toString(permissions)
                + " grantResults:" + Arrays.toString(grantResults));

        if (requestCode == REQUEST_PERMISSION_CODE) {
            // permissions and grantResults are parallel arrays; entries not granted simply stay in
            // deniedList.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    String permission = permissions[i];
                    if ( grantedList != null && deniedList != null) {
                        grantedList.add(permission);
                        deniedList.remove(permission);
                    }
                }
            }
            if (deniedList != null) {
                if (deniedList.size() > 0) {
                    showDialog();
                } else {
                    onFinish();
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_SINGLE_CODE) {
            // An interrupted request gives empty arrays and counts as denied.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showDialog();
            } else {
                // Moves the head item to grantedList, which assumes the single request was for
                // deniedList.get(0).
                grantedList.add(deniedList.remove( 0 ));
                if ( deniedList != null) {
                    if (deniedList.size() > 0) {
                        requestPermissions(new String[]{deniedList.get(0)}, REQUEST_PERMISSION_SINGLE_CODE);
                    } else {
                        onFinish();

                    }
                }
            }
        }
    }

    private void showDialog() {
        // Without force the flow ends here, reporting the remaining permissions as denied.
        if (!mBuilder.mIsForce) {
            onFinish();
            return;
        }
        Toast.makeText(mActivity, "亲爱的玩家，强烈建议您打开权限！否则会出现无法登陆游戏的问题！", Toast.LENGTH_SHORT).show();

        // When the platform reports no rationale for the head permission, the app's details page
        // in system settings opens instead of a new prompt, and its return is handled in
        // onActivityResult under REQUEST_SETTING.
        if (!shouldShowRequestPermissionRationale(deniedList.get(0))) {
            try {
                Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivityForResult(intent, REQUEST_SETTING);
            } catch (Exception e) {
                e.printStackTrace();
                // If the settings page cannot be started, the flow ends with whatever is granted
                // so far.
                onFinish();
            }
        } else {
            requestPermissions(new String[]{deniedList.get(0)}, REQUEST_PERMISSION_SINGLE_CODE);
        }
    }

    private void onFinish() {
        // isAllGranted is true exactly when deniedList is empty; e.g. asking for A and B, with A
        // granted in the batch and B denied without force, gives onResult(false, [A], [B]).
        mBuilder.mPermissionCallback.onResult(deniedList.size() == 0, grantedList, deniedList);
    }
}
