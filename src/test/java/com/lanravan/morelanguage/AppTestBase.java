package com.lanravan.morelanguage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.WelComeActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.OkHttpUtils;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import backend.ApiServer;

/**
 * Runs the real app under Robolectric against a fresh backend stand-in on a free loopback port.
 * HTTP answers come back on the main looper from okhttp's threads, so tests wait by running that
 * looper until what they expect has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    /** What the server logged: each request as "METHOD /path", and the SMS codes it "sends". */
    protected final List<String> serverLog = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            synchronized (serverLog) {
                serverLog.add(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startServer() throws Exception {
        Logger.getLogger("backend.ApiServer").setLevel(Level.FINE);
        Logger.getLogger("backend.ApiServer").addHandler(logHandler);
        server = ApiServer.start(0);
        System.setProperty("langapp.server", server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        // EventBus's default instance outlives the test's activities and fragments, which stay
        // subscribed: start the next test with a fresh one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server.stop();
        // The app's HTTP client outlives the test too: let its calls to the stopped server end now,
        // so that their callbacks are dropped with this test's looper and don't run in the next test.
        Dispatcher calls = calls();
        long end = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        System.clearProperty("langapp.server");
        Logger.getLogger("backend.ApiServer").removeHandler(logHandler);
    }

    /** The last SMS code the server logged for the phone, or null. */
    protected String smsCode(String phone) {
        String code = null;
        Pattern pattern = Pattern.compile("SMS code for " + Pattern.quote(phone) + ": (\\d+)");
        synchronized (serverLog) {
            for (String line : serverLog) {
                Matcher m = pattern.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
        }
        return code;
    }

    /** How many requests reached the server's path, e.g. "/api/login/mobilePasswordLogin". */
    protected int requests(String path) {
        int n = 0;
        synchronized (serverLog) {
            for (String line : serverLog) {
                if (line.endsWith(" " + path)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Fetches a page URL of the app (host api.*.example) from the backend stand-in. */
    protected String fetch(String url) throws IOException {
        String local = url.replaceFirst("^https?://api\\.[A-Za-z0-9-]+\\.example", server.baseUrl());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(local).build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    /** Runs the main looper (without moving the clock) until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, 0);
    }

    /** Runs the main looper until the condition holds, moving its clock by step ms each turn. */
    protected void waitFor(String what, Callable<Boolean> condition, long step) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (step > 0) {
                advance(step);
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper until every request the app has sent is answered. */
    protected void waitForCalls() throws Exception {
        final Dispatcher calls = calls();
        waitFor("the app's requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.runningCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True once n requests reached the path, all the app's requests are answered and the looper has run the answers. */
    protected Callable<Boolean> answered(final String path, final int n) throws Exception {
        final Dispatcher calls = calls();
        final int[] turns = {0};
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                turns[0] = requests(path) >= n && calls.runningCallsCount() == 0 ? turns[0] + 1 : 0;
                return turns[0] >= 2;
            }
        };
    }

    private static Dispatcher calls() throws Exception {
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    protected Intent waitForStart(final Class<? extends Activity> cls) throws Exception {
        return waitForStart(cls, 0);
    }

    /** As waitForStart, moving the clock by step ms each turn (for delayed routing). */
    protected Intent waitForStart(final Class<? extends Activity> cls, long step) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                        return true;
                    }
                }
                return false;
            }
        }, step);
        return found[0];
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's own request and stores the user as the login screen does. */
    protected User login(String phone, String password) throws Exception {
        final User[] user = new User[1];
        final String[] failure = new String[1];
        NetUtils.getInstance().mobilePasswordLogin(DateUtil.getCurrentTime(), phone, password, new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                user[0] = (User) model.getModel();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                failure[0] = code + " " + msg;
            }
        }, User.class);
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null || failure[0] != null;
            }
        });
        if (user[0] == null) {
            fail("login failed: " + failure[0]);
        }
        MyApplication.getInstance().saveUser(user[0]);
        return user[0];
    }

    /** A logged-in start as the app reaches it: the splash with a stored live user opens MainActivity. */
    protected MainActivity startLoggedIn(String phone, String password) throws Exception {
        login(phone, password);
        open(WelComeActivity.class);
        // The splash waits two seconds after the server's first answer before routing.
        MainActivity main = open(waitForStart(MainActivity.class, 100));
        // Home's resume sends the daily check-in: let the server take it, and Main's other requests
        // come back, before the test goes on.
        waitFor("daily check-in", answered("/api/users/signIn", 1));
        return main;
    }

    /** Every visible text on screen, in view-tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
