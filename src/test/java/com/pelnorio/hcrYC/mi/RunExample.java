/*
 * Runs a message script against a started MainActivity and prints, line by line, the bridge's
 * reply, the lines newly logged under three tags, and every visible text on the activity and on
 * its latest showing dialog. The seen counter is the only state carried from one line to the next,
 * so each line's output shows just the logs that line caused.
 */
package com.pelnorio.hcrYC.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.pub.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command's example, skipped by a plain mvn test:
 * mvn -q test -Dtest=RunExample [-Dmessages=FILE]. Starts MainActivity and plays Unity's part:
 * each line of the messages file (messages.txt beside this class by default) goes to
 * Game.U3dToSdk, then the main looper runs for 2 s and what Unity received and what is on screen
 * are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    /**
     * Tags worth printing: what Unity received, ad calls and login calls; other log lines are
     * skipped.
     */
    private static final List<String> TAGS = Arrays.asList("UnitySendMessage", "AdNetwork", "MiCommplatform");

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String file = System.getProperty("messages");
        // The messages property wins; otherwise messages.txt is read from the root of the test
        // classpath.
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(getClass().getResourceAsStream("/messages.txt"), StandardCharsets.UTF_8));
        int seen = 0;
        String line;
        while ((line = in.readLine()) != null) {
            // Blank lines are skipped, so the file may space its messages out.
            if (line.isBlank()) {
                continue;
            }
            System.out.println("Unity -> U3dToSdk " + line);
            System.out.println("  reply: " + Game.U3dToSdk(line));
            // Two seconds of looper time per line lets delayed work, such as the splash removal
            // after Cmd 0, happen before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            // seen carries over from the previous line, so only entries logged since then are
            // printed.
            for (; seen < logs.size(); seen++) {
                if (TAGS.contains(logs.get(seen).tag)) {
                    System.out.println("  " + logs.get(seen).tag + ": " + logs.get(seen).msg);
                }
            }
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is read, and only while it is showing, so a dismissed one
            // adds no text.
            if (dialog != null && dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
            System.out.println("  on screen: " + texts);
        }
        in.close();
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
