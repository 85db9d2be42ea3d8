/*
 * Walks the app screen by screen from the splash, printing what each screen shows. The loop runs
 * at most ten times. Each turn lets the screen settle, prints its visible texts and latest toast,
 * and may log in. It then opens the next activity the app started. settle runs the main looper for
 * 1.5 s of wall time without moving its clock. next polls up to 5 s for a started intent, moving
 * the clock 100 ms per turn, and returns null to end the walk.
 */
package com.lanravan.morelanguage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.activity.WelComeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * The README's start command (not part of the test run): launches the launcher activity under
 * Robolectric against the backend stand-in, follows every activity the app starts and prints each
 * screen with its texts. -Dlogin=PHONE:PASSWORD logs in on the login screen.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Printed so the server can be reached by hand while the walk runs.
        System.out.println("backend stand-in at " + server.baseUrl());
        Activity screen = open(WelComeActivity.class);
        // Holds each login value already tried, so a screen that stays on login is not submitted
        // again and again.
        Set<String> loggedIn = new HashSet<>();
        // Stops after ten screens or once next finds no further start.
        for (int i = 0; i < 10 && screen != null; i++) {
            settle();
            print(screen);
            // The empty default has no colon, so without the property no login is tried.
            String login = System.getProperty("login", "");
            if (screen instanceof LoginActivity && login.contains(":") && loggedIn.add(login)) {
                // Limit 2 splits only at the first colon, so "p:a:b" gives phone "p" and password
                // "a:b".
                String[] parts = login.split(":", 2);
                ((EditText) screen.findViewById(R.id.usename)).setText(parts[0]);
                ((EditText) screen.findViewById(R.id.password)).setText(parts[1]);
                // Ticks the agreement first; without it the login button sends nothing.
                screen.findViewById(R.id.rule_re).performClick();
                screen.findViewById(R.id.re_login).performClick();
            }
            screen = next();
        }
        System.out.println("== no further screen");
    }

    /** Lets the screen's requests answer before it is printed. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            // Runs only tasks already due; delayed ones wait for the clock moves in next.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Activity next() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Each call consumes one recorded intent; intents with no component are skipped.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return open(intent);
            }
            // Moving the clock lets delayed routing, such as the splash's, fire.
            advance(100);
            Thread.sleep(10);
        }
        return null;
    }

    private void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        // The latest toast is not cleared between screens, so an earlier screen's toast can print
        // again here.
        if (latestToast() != null) {
            System.out.println("   (toast) " + latestToast());
        }
    }
}
