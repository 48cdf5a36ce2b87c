/*
 * These tests drive MainActivity through the TestApp helpers, and each one starts from a fresh
 * launch in which the SDK is not initialised and no results are recorded. The privacy link swaps a
 * PrivacyFragment into the fragment container, and its agree button leads on to a login. The
 * consent dialog's two links each open an AuthDialog whose page script closes it through a
 * registered JavaScript object. Back press asks before exiting. Pause, stop, resume and start flip
 * the SDK's background flag, and destroy takes the activity off the default EventBus.
 */
package com.sdk.leoapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.sdk.leoapplication.permission.AuthDialog;
import com.sdk.leoapplication.util.ResourcesUtil;
import com.sdk.leoapplication.view.PrivacyFragment;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesAndLifecycleTest {

    @Test
    public void privacyLinkReplacesGuidePageAndAgreeLogsIn() throws Exception {
        // Launches, confirms consent with permissions granted, and returns once result 1 is
        // recorded.
        MainActivity activity = TestApp.initialised();
        activity.findViewById(R.id.privacy).performClick();
        // Runs the work the click queued on the main looper before the container's fragment is
        // looked up.
        TestApp.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PrivacyFragment);
        // The view is an X5 WebView; systemView unwraps the android.webkit.WebView it holds here,
        // and that view's shadow records the last loaded URL.
        android.webkit.WebView page = TestApp.systemView((WebView) activity.findViewById(R.id.privacy_content));
        assertEquals("https://static.sdk-provider.example/pages/privacy.html", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.agree).performClick();
        // Passes once result 3 is recorded, the code TestApp.loggedIn also waits for after a login
        // click; it fails after 10 s.
        TestApp.waitFor(() -> TestApp.result(3) != null);
    }

    @Test
    public void consentLinksOpenPolicyPagesThatYesCloses() throws Exception {
        // After launch the consent dialog is the latest dialog and is still unconfirmed.
        TestApp.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView title = consent.findViewById(ResourcesUtil.getViewId(consent.getContext(), "title_tv"));
        Spanned text = (Spanned) title.getText();
        // The spans come in text order, so pages[0] must be the first link in the title and
        // pages[1] the second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"privacy", "agreement"};
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(title);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof AuthDialog);
            WebView x5 = dialog.findViewById(ResourcesUtil.getViewId(dialog.getContext(), "privay_content"));
            android.webkit.WebView page = TestApp.systemView(x5);
            assertEquals("https://static.sdk-provider.example/pages/" + pages[i] + ".html", shadowOf(page).getLastLoadedUrl());
            // Calling yes here does what the page's script would do. setAccessible is needed
            // because the object's class may not be public, in which case invoking even a public
            // method of it would throw.
            Object agree = shadowOf(page).getJavascriptInterface("agreePrivacy");
            Method yes = agree.getClass().getMethod("yes");
            yes.setAccessible(true);
            yes.invoke(agree);
            assertFalse(dialog.isShowing());
        }
        // Each policy dialog closes on its own, and the consent dialog under it stays open for the
        // user to confirm.
        assertTrue(consent.isShowing());
    }

    @Test
    public void backPressAsksToExitAndCancelStays() throws Exception {
        MainActivity activity = TestApp.initialised();
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage().toString());
        // The negative button is the one that must keep the game running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesSdkAndDestroyUnregisters() throws Exception {
        MainActivity activity = TestApp.initialised();
        TestApp.controller.pause();
        assertTrue(SDK.getInstance().getIsBackGround());
        TestApp.controller.resume();
        assertFalse(SDK.getInstance().getIsBackGround());
        // Stop alone is not checked; it comes after a pause, which already sets the flag.
        TestApp.controller.pause().stop();
        assertTrue(SDK.getInstance().getIsBackGround());
        // Start without resume is enough to clear the background flag.
        TestApp.controller.start();
        assertFalse(SDK.getInstance().getIsBackGround());
        TestApp.controller.pause().stop().destroy();
        // Destroy must unregister, or a later event would reach the dead activity; TestApp.launch
        // also unregisters the previous activity.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
