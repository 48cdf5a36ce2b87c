/*
 * Stand-in for the vivo union SDK (vivo's sign-in and billing service), which is not served here.
 * Only the members that the app calls.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String openid, String authtoken);

    void onVivoAccountLogout(int retCode);

    void onVivoAccountLoginCancel();
}
