package com.sdk.leoapplication;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under its host here (not part of the test run): Robolectric starts PkApplication,
 * MainActivity is launched against the SDK server stand-in, the user confirms the consent dialog and
 * grants the permissions. Prints the app's own log lines, what the screen shows and each result that
 * the SDK sends. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Nothing is granted yet, so the latest dialog right after launch is the consent dialog.
        MainActivity activity = TestApp.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("== screen: consent dialog");
        print(consent.getWindow().getDecorView());
        System.out.println("== the user confirms and grants the permissions");
        TestApp.consent(true);
        // Either result ends the wait, code 1 init success or 2 init failure, so a refused init is
        // printed too.
        TestApp.waitFor(() -> TestApp.result(1) != null || TestApp.result(2) != null);
        // Waits until the health_game overlay leaves the screen before printing the main screen.
        TestApp.waitFor(() -> activity.findViewById(R.id.health_game).getVisibility() != View.VISIBLE);
        System.out.println("== screen: main");
        print(activity.getWindow().getDecorView());
        System.out.println("== app log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // These two tags are framework output, not the app's own lines.
            if (!item.tag.equals("LifecycleMonitor") && !item.tag.equals("OverlayConfig")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("== results sent by the SDK");
        for (Map.Entry<Integer, JSONObject> result : TestApp.results) {
            System.out.println(result.getKey() + " " + result.getValue());
        }
        TestApp.server.stop();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id are not printed, but their children still are.
        if (view.getId() != View.NO_ID) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // getResourceEntryName prints the id's name, e.g. health_game, not its number.
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
