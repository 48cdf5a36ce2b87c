package com.sdk.leoapplication;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast fails on makeText with null text, which a device accepts (the SDK sets the
 * text afterwards with setText); this lets the host take it as a device does.
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Null text becomes the empty string, so the shadow's makeText succeeds, and the SDK's
        // later setText call supplies the text.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
