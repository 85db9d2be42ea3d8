/*
 * Drives the login and session screens end to end under Robolectric. Each test opens real
 * activities, types into their fields and clicks their buttons. It then runs the main looper until
 * the expected activity start, toast or server request shows up. The checks cover both sides: the
 * app state (toasts, finishing activities, the user in MyApplication and in SpUtil) and the
 * server, through per-path request counts from the inherited server log. loginScreen reaches the
 * login screen from the splash with nothing stored. storeDeadUser stores a real user whose token
 * has been replaced, and jpush gathers the JPush-tagged log lines so alias calls can be asserted.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.ForgetPasswordActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.WelComeActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseWebActivity;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The account jobs: splash routing, login, forgotten password, agreement pages, session expiry. */
public class AccountTest extends AppTestBase {

    /**
     * Signs in with the password "abc123" at the start of the login test; the forgotten-password
     * test later changes it to "newpass1".
     */
    private static final String PHONE = "13800000000";

    @Test
    public void splashOpensMainForALiveToken() throws Exception {
        assertNotNull(startLoggedIn(PHONE, "abc123"));
        // Counted over the splash and Main's startup, up to Main's check-in answer; a change to
        // how often either checks the token changes this 2.
        assertEquals(2, requests("/api/tool/verifyToken"));
    }

    @Test
    public void splashOpensLoginForADeadToken() throws Exception {
        // storeDeadUser logs in with the other account first, so one password-login request
        // reaches the server before the splash starts.
        storeDeadUser();
        open(WelComeActivity.class);
        // Steps the looper clock by 100 ms per turn so the splash's delayed routing can fire; with
        // no step it would never run.
        waitForStart(LoginActivity.class, 100);
        // A rejected token still gets the same two verifyToken requests before the splash routes
        // to the login screen.
        assertEquals(2, requests("/api/tool/verifyToken"));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.usename, PHONE);
        type(login, R.id.password, "wrong99");
        login.findViewById(R.id.re_login).performClick();
        // The agreement box is not ticked yet, so the click is refused on the device; the zero
        // count below proves no request was sent.
        assertEquals("请先阅读并同意条款...", latestToast());
        assertEquals(0, requests("/api/login/mobilePasswordLogin"));

        // Ticks the agreement box; it stays ticked for every later click on this screen.
        login.findViewById(R.id.rule_re).performClick();
        login.findViewById(R.id.re_login).performClick();
        waitForToast("密码错误");
        // A failed login stores no user.
        assertNull(MyApplication.getInstance().user);

        type(login, R.id.password, "abc123");
        login.findViewById(R.id.re_login).performClick();
        waitForStart(MainActivity.class);
        assertEquals("登录成功", latestToast());
        User user = MyApplication.getInstance().user;
        assertEquals(PHONE, user.getMobile());
        // The persisted copy under the key "user" must carry the same token as the one in memory.
        assertEquals(user.getToken(), SpUtil.getBeanByFastJson(login, "user", User.class).getToken());
        // The push alias is set with sequence 1 to the user's uuid, as read from the JPush log.
        assertTrue(jpush().contains("setAlias seq=1 alias=" + user.getUuid()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.forgetPassword).performClick();
        ForgetPasswordActivity forget = open(waitForStart(ForgetPasswordActivity.class));
        // Seven digits are rejected locally, with a toast and no getMobileCode request.
        type(forget, R.id.usename, "1380000");
        forget.findViewById(R.id.getcode_text).performClick();
        assertEquals("请输⼊正确⼿机号", latestToast());
        assertEquals(0, requests("/api/login/getMobileCode"));

        type(forget, R.id.usename, PHONE);
        forget.findViewById(R.id.getcode_text).performClick();
        // The test has no phone, so it reads the code from the server log through smsCode, polling
        // until the server has logged one.
        waitFor("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return smsCode(PHONE) != null;
            }
        });
        // Waits until the get-code button stops being clickable, which marks that its countdown
        // has started.
        waitFor("the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !forget.findViewById(R.id.getcode_text).isClickable();
            }
        });
        type(forget, R.id.code, smsCode(PHONE));
        type(forget, R.id.password, "newpass1");
        // The two password fields differ, so the form is refused before any actForgetPass request.
        type(forget, R.id.passwordAgain, "newpass2");
        forget.findViewById(R.id.re_login).performClick();
        assertEquals("密码输⼊不⼀致，请重新输⼊", latestToast());
        assertEquals(0, requests("/api/login/actForgetPass"));

        type(forget, R.id.passwordAgain, "newpass1");
        forget.findViewById(R.id.re_login).performClick();
        waitForToast("密码设置成功，请登录");
        // After a successful reset the forgotten-password screen closes itself, leaving the same
        // LoginActivity instance underneath.
        assertTrue(forget.isFinishing());

        // This login instance never had its agreement ticked. The old password must now fail and
        // the new one must reach Main, which shows the server really changed it.
        type(login, R.id.usename, PHONE);
        type(login, R.id.password, "abc123");
        login.findViewById(R.id.rule_re).performClick();
        login.findViewById(R.id.re_login).performClick();
        waitForToast("密码错误");
        type(login, R.id.password, "newpass1");
        login.findViewById(R.id.re_login).performClick();
        waitForStart(MainActivity.class);
    }

    @Test
    public void agreementAndPrivacyPagesComeFromTheServer() throws Exception {
        LoginActivity login = loginScreen();
        // cid 7 and 8 select the two pages on the server side; each link also sets its own screen
        // title.
        checkPage(login, R.id.rule_text, "7", "用户使用协议", "<title>用户协议</title>");
        checkPage(login, R.id.rule1_text, "8", "隐私政策", "<title>隐私政策</title>");
    }

    @Test
    public void aDeadTokenEndsTheSession() throws Exception {
        storeDeadUser();
        final MainActivity main = open(MainActivity.class);
        waitForStart(LoginActivity.class);
        assertEquals("登录已过期，请重新登录", latestToast());
        assertNull(MyApplication.getInstance().user);
        assertNull(SpUtil.getBeanByFastJson(main, "user", User.class));
        // Ending the session also resets the push alias with sequence 1.
        assertTrue(jpush().contains("setAlias seq=1 alias="));
        // Two of Home's answers open login without closing Main; the others close it.
        waitFor("Main closing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
    }

    /**
     * Clicks a link, takes the BaseWebActivity intent it starts, and checks that its url extra
     * hits the h5 endpoint with the cid quoted inside the JSON param, for example "cid":"7". It
     * then opens that intent and checks the title bar and the URL the WebView was given. Finally
     * it fetches the same URL from the local server and checks for status 200 and the page title.
     */
    private void checkPage(LoginActivity login, int link, String cid, String title, String pageTitle) throws Exception {
        login.findViewById(link).performClick();
        Intent intent = waitForStart(BaseWebActivity.class);
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://api.appserver.example/api/tool/h5?param=")
                && url.contains("\"cid\":\"" + cid + "\""));
        BaseWebActivity page = open(intent);
        assertEquals(title, ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // Robolectric's WebView shadow records the loaded URL rather than loading it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // fetch moves the api host onto the local server and returns "code body", so "200 " at the
        // start is the status.
        String body = fetch(url);
        assertTrue(body, body.startsWith("200 ") && body.contains(pageTitle));
    }

    /** The login screen as the app reaches it with no stored user. */
    private LoginActivity loginScreen() throws Exception {
        open(WelComeActivity.class);
        // Step 100 lets the splash's delayed routing run, as it does in
        // splashOpensLoginForADeadToken.
        return open(waitForStart(LoginActivity.class, 100));
    }

    /** Stores the user of 13900000000 with the token the server holds as expired. */
    private void storeDeadUser() throws Exception {
        // Goes through the real login request, so the stored user is complete; only its token is
        // replaced before saving it again.
        User user = login("13900000000", "abc123");
        user.setToken("tok-expired-13900000000");
        MyApplication.getInstance().saveUser(user);
    }

    /**
     * Looks only at the most recent toast, running the looper until it equals text or ten seconds
     * pass.
     */
    private void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Messages of every log item under the JPush tag, in logging order.
     */
    private static List<String> jpush() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
