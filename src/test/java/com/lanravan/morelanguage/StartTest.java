package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.activity.WelComeActivity;

import org.junit.Test;

/** The start: the launcher activity under the real Application, routed by the server stand-in. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherEndsOnLoginAndAnInvalidPhoneSendsNothing() throws Exception {
        open(WelComeActivity.class);
        LoginActivity login = open(waitForStart(LoginActivity.class, 100));

        ((EditText) login.findViewById(R.id.usename)).setText("12345");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.rule_re).performClick();
        login.findViewById(R.id.re_login).performClick();
        Thread.sleep(200);
        advance(100);

        assertEquals("请先输入正确的手机号码", latestToast());
        assertEquals(0, requests("/api/login/mobilePasswordLogin"));
    }

    @Test
    public void aStoredUserWhoseTokenCannotBeCheckedGoesOnToLogin() throws Exception {
        login("13800000000", "abc123");
        open(WelComeActivity.class);
        waitFor("first check", answered("/api/tool/verifyToken", 1));
        // The server is gone before the splash checks the stored token two seconds later.
        System.setProperty("langapp.server", "http://localhost:1");
        waitForStart(LoginActivity.class, 100);
    }
}
