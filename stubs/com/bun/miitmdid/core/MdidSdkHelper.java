/*
 * Stand-in for the MSA device-id SDK (a device id service), which is not served here.
 * Only the members that the app calls. The OAID is computed from the device: its build fingerprint
 * and ANDROID_ID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = UUID.nameUUIDFromBytes((Build.FINGERPRINT + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8)).toString();
        // Always reports support and ignores isLogOn; the real SDK reports devices without
        // support.
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
