package com.sdk.leoapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.sdk.leoapplication.callback.CallbackManager;
import com.sdk.leoapplication.callback.SdkResultCallback;
import com.sdk.leoapplication.util.ResourcesUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import example.sdk.SdkServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as its host does under Robolectric (which has already started PkApplication), against
 * the SDK server stand-in, as a user would: launch, consent, log in. Records each result the SDK
 * sends to MainActivity's callback.
 */
final class TestApp {

    /**
     * Kept for the whole run, so every test talks to the same server.
     */
    static SdkServer server;
    static ActivityController<MainActivity> controller;
    static final List<Map.Entry<Integer, JSONObject>> results = new ArrayList<>();

    /** Starts the server stand-in once a run and points the app's sdk_url setting at it. */
    static SdkServer server() throws IOException {
        if (server == null) {
            server = new SdkServer(SdkManager.readSdkConfig("appId"));
        }
        // Set on every call, since tests may point sdk_url elsewhere.
        SdkManager.saveSdkConfig("sdk_url", server.url());
        return server;
    }

    /** Launches MainActivity in what is, for the SDK, a fresh process: not initialised, nobody logged in. */
    static MainActivity launch() throws IOException {
        server();
        if (controller != null) {
            // Events must no longer reach the activity of the previous launch.
            EventBus.getDefault().unregister(controller.get());
        }
        // Resets the SDK singleton, which outlives the previous activity.
        SDK.getInstance().setInitStatus(false);
        SDK.getInstance().setIsLogin(false);
        SDK.getInstance().setUserInfo(null);
        VivoUnionSDK.setPaid(false);
        // result and count must see only what this launch sends.
        results.clear();
        controller = Robolectric.buildActivity(MainActivity.class).create();
        // Wraps the callback after create, before start and resume can send results; idle wraps it
        // again if it is set later.
        record();
        controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    /** Confirms the consent dialog, then answers the system's permission request if one is asked. */
    static void consent(boolean grant) {
        MainActivity activity = controller.get();
        click(ShadowDialog.getLatestDialog(), "confirm");
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Null when no permission request was started.
        if (request != null) {
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] grants = new int[names.length];
            Arrays.fill(grants, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // Granted also to the application, so later permission checks see it.
                shadowOf(activity.getApplication()).grantPermissions(names);
            }
            // Answers as the platform does, with the names asked and a grant for each.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));
        }
    }

    static MainActivity initialised() throws IOException {
        MainActivity activity = launch();
        consent(true);
        waitFor(() -> result(1) != null);
        return activity;
    }

    static MainActivity loggedIn() throws IOException {
        MainActivity activity = initialised();
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> result(3) != null);
        return activity;
    }

    /** The system WebView that the X5 WebView wraps here (no X5 core on this host). */
    static android.webkit.WebView systemView(com.tencent.smtt.sdk.WebView webView) {
        return (android.webkit.WebView) webView.getView();
    }

    static void click(Dialog dialog, String idName) {
        dialog.findViewById(ResourcesUtil.getViewId(dialog.getContext(), idName)).performClick();
    }

    /** The data of the latest result with this code, or null. */
    static JSONObject result(int code) {
        JSONObject found = null;
        for (Map.Entry<Integer, JSONObject> result : results) {
            // No early return, so a later result with the same code wins.
            if (result.getKey() == code) {
                found = result.getValue();
            }
        }
        return found;
    }

    static int count(int code) {
        int n = 0;
        for (Map.Entry<Integer, JSONObject> result : results) {
            n += result.getKey() == code ? 1 : 0;
        }
        return n;
    }

    /** Runs what waits on the main looper; results sent meanwhile are recorded. */
    static void idle() {
        // Wraps before the looper runs, so results sent during the run are recorded.
        record();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network run until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test after 10 s instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives network threads time between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the network run for a while, for checks that nothing came. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition holds only by time, so looper and network run for about 500 ms.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void record() {
        final SdkResultCallback app = CallbackManager.mResultCallback;
        // A Recorder is never wrapped again, which would record each result twice.
        if (app == null || app instanceof Recorder) {
            return;
        }
        CallbackManager.mResultCallback = new Recorder(app);
    }

    private static final class Recorder implements SdkResultCallback {
        private final SdkResultCallback app;

        Recorder(SdkResultCallback app) {
            this.app = app;
        }

        @Override
        public void onResult(int code, JSONObject data) {
            results.add(new AbstractMap.SimpleEntry<>(code, data));
            // Forwarded, so the app reacts as without the recorder.
            app.onResult(code, data);
        }
    }
}
