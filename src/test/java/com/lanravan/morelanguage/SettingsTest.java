/*
 * Drives the Settings screen and the profile screen under Robolectric by clicking and typing into
 * their views, then asserts on toasts, started intents, dialogs, popups, request counts and what
 * the test server holds. Each test logs in with startLoggedIn and reaches Settings or the profile
 * through the Mine tab. The settings and profile helpers return only after each screen's startup
 * requests have come back. Results that arrive asynchronously are polled with waitFor-based
 * helpers, so a step that needs a reply must come after the matching wait. Storage and
 * write-settings permissions are set through shadows in each test that needs them.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.activity.ChangePhoneActivity;
import com.lanravan.morelanguage.activity.ForgetPasswordActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.PersonalActivity;
import com.lanravan.morelanguage.activity.SettingActiviity;
import com.lanravan.morelanguage.activity.SurePhoneActivity;
import com.lanravan.morelanguage.activity.WxNotifyActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.bean.UserInfo;
import com.lanravan.morelanguage.fragment.MineFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings (Mine's gear) and the profile (Mine's edit). */
public class SettingsTest extends AppTestBase {

    /**
     * Robolectric's application, whose shadow supplies started activities, popups and permission
     * grants, and whose directories are the caches being cleared.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void changePhoneNeedsBothCodesAndTheNewNumberLogsIn() throws Exception {
        SettingActiviity settings = settings(startLoggedIn("13800000000", "abc123")).get();
        settings.findViewById(R.id.changePhone).performClick();
        SurePhoneActivity sure = open(waitForStart(SurePhoneActivity.class));
        assertEquals("13800000000", text(sure, R.id.usename));
        sure.findViewById(R.id.getcode_text).performClick();
        // The code is read back from what the server recorded for this phone, and the wrong code
        // typed next is chosen to differ from it.
        String code = waitForCode("13800000000");
        type(sure, R.id.password, code.equals("000000") ? "111111" : "000000");
        sure.findViewById(R.id.re_login).performClick();
        waitForToast("验证码错误");
        // A wrong code leaves the confirm screen open. Only the right code moves on to
        // ChangePhoneActivity, and the confirm screen finishes then.
        assertFalse(sure.isFinishing());

        type(sure, R.id.password, code);
        sure.findViewById(R.id.re_login).performClick();
        ChangePhoneActivity change = open(waitForStart(ChangePhoneActivity.class));
        assertTrue(sure.isFinishing());
        type(change, R.id.usename, "13611112222");
        change.findViewById(R.id.getcode_text).performClick();
        type(change, R.id.password, waitForCode("13611112222"));
        change.findViewById(R.id.re_login).performClick();
        waitForToast("更换手机号成功");
        assertTrue(change.isFinishing());
        // Logging in with the new number and the unchanged password shows the account itself now
        // has that number.
        login("13611112222", "abc123");
    }

    @Test
    public void changePhoneRules() throws Exception {
        SettingActiviity settings = settings(startLoggedIn("13800000000", "abc123")).get();
        settings.findViewById(R.id.changePhone).performClick();
        SurePhoneActivity sure = open(waitForStart(SurePhoneActivity.class));
        sure.findViewById(R.id.re_login).performClick();
        assertEquals("请填写手机验证码", latestToast());
        // The empty code field is caught on the device, so no check request reaches the server.
        assertEquals(0, requests("/api/login/checkMobileUser"));
        sure.findViewById(R.id.getcode_text).performClick();
        type(sure, R.id.password, waitForCode("13800000000"));
        sure.findViewById(R.id.re_login).performClick();
        ChangePhoneActivity change = open(waitForStart(ChangePhoneActivity.class));

        // A malformed number asks for no code; a number of another account is refused.
        type(change, R.id.usename, "1380000");
        change.findViewById(R.id.getcode_text).performClick();
        assertEquals("请先输入正确的手机号码", latestToast());
        // The count stays at 1, the code requested for the current number on the confirm screen.
        // The malformed new number added no request.
        assertEquals(1, requests("/api/login/getMobileCode"));
        type(change, R.id.usename, "13900000000");
        change.findViewById(R.id.getcode_text).performClick();
        type(change, R.id.password, waitForCode("13900000000"));
        change.findViewById(R.id.re_login).performClick();
        waitForToast("该手机号已被其他账号绑定");
        assertFalse(change.isFinishing());
        // After the refused change, the original number still logs in.
        login("13800000000", "abc123");
    }

    @Test
    public void changePasswordFromSettingsWorks() throws Exception {
        SettingActiviity settings = settings(startLoggedIn("13700000000", "abc123")).get();
        settings.findViewById(R.id.changePassword).performClick();
        ForgetPasswordActivity forget = open(waitForStart(ForgetPasswordActivity.class));
        type(forget, R.id.usename, "13700000000");
        forget.findViewById(R.id.getcode_text).performClick();
        type(forget, R.id.code, waitForCode("13700000000"));
        type(forget, R.id.password, "xyz789");
        type(forget, R.id.passwordAgain, "xyz789");
        forget.findViewById(R.id.re_login).performClick();
        waitForToast("密码设置成功，请登录");
        assertTrue(forget.isFinishing());
        // Settings reuses ForgetPasswordActivity for a password change, and the new password must
        // work on the next login.
        login("13700000000", "xyz789");
    }

    @Test
    public void bindThenUnbindWeChatLabelFollowsServer() throws Exception {
        ActivityController<SettingActiviity> c = settings(startLoggedIn("13900000000", "abc123"));
        SettingActiviity settings = c.get();
        assertEquals("绑定", text(settings, R.id.bindText));
        settings.findViewById(R.id.re_bind).performClick();
        WxNotifyActivity wx = open(waitForStart(WxNotifyActivity.class));

        // Declining the sign-in sends nothing.
        wx.findViewById(R.id.bindWx).performClick();
        // Pressing the dialog's negative button declines, and the request count below shows no
        // bind call went out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForToast("已取消授权");
        assertEquals(0, requests("/api/users/bindWX"));

        wx.findViewById(R.id.bindWx).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信授权登录?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("绑定成功");
        assertTrue(wx.isFinishing());

        // The label is read again only after Settings has been paused and resumed, not right after
        // the bind.
        c.pause().resume();
        waitForText(settings, R.id.bindText, "解绑");
        settings.findViewById(R.id.re_bind).performClick();
        waitForText(settings, R.id.bindText, "绑定");
        // Unbinding takes one tap with no dialog and sends exactly one unbindWX request.
        assertEquals(1, requests("/api/users/unbindWX"));
    }

    @Test
    public void logOutClearsUserAndPushAliasAndOpensLogin() throws Exception {
        SettingActiviity settings = settings(startLoggedIn("13800000000", "abc123")).get();
        settings.findViewById(R.id.loginOutTv).performClick();
        assertEquals("退出成功!", latestToast());
        assertNull(MyApplication.getInstance().user);
        assertTrue(settings.isFinishing());
        String alias = null;
        // Keeps the last JPush log line that starts with setAlias, so any earlier alias call is
        // overwritten by the one from logging out.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            alias = item.msg.startsWith("setAlias") ? item.msg : alias;
        }
        // Logging out sets an empty alias, with nothing after alias=.
        assertEquals("setAlias seq=1 alias=", alias);
        waitForStart(LoginActivity.class);
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndDownloadsTheApk() throws Exception {
        // The version is marked as forced before Settings opens, because the version check runs
        // while Settings starts.
        server.setVersion("isForce", "1");
        grantStorage();
        SettingActiviity settings = settings(startLoggedIn("13800000000", "abc123")).get();
        settings.findViewById(R.id.updata).performClick();
        PopupWindow pop = popup();
        assertEquals("发现新版本 (2.0.0)", ((TextView) pop.getContentView().findViewById(R.id.title)).getText().toString());
        // A forced popup is neither focusable nor closed by outside taps, and Back does not finish
        // Settings.
        assertFalse(pop.isFocusable());
        assertFalse(pop.isOutsideTouchable());
        back(settings);
        assertFalse(settings.isFinishing());

        // The package manager finds this app's package and signature in the downloaded archive.
        final File apk = new File(Environment.getExternalStorageDirectory(), "dydcw/dydcw.apk");
        // The same signature is set on the installed package and on the archive info for the
        // download path, so the installed package and the archive carry matching package names and
        // signatures.
        PackageManager pm = settings.getPackageManager();
        Signature[] signatures = {new Signature("0102030405")};
        shadowOf(pm).getInternalMutablePackageInfo(settings.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = settings.getPackageName();
        archive.signatures = signatures;
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        pop.getContentView().findViewById(R.id.sure).performClick();
        assertFalse(pop.isShowing());
        // After the popup closes, the window alpha is back at 1.
        assertEquals(1f, settings.getWindow().getAttributes().alpha, 0f);
        // The install request is the ACTION_VIEW intent carrying the archive's file Uri and the
        // package-archive MIME type.
        Intent install = waitForStart(Intent.ACTION_VIEW);
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The 100% message goes out just before the last chunk is written.
        final byte[] served = download("/download/langapp-2.0.0.apk");
        // The install intent can arrive before the file is complete, so the file is polled until
        // it equals the bytes the server serves for the same path.
        waitFor("the whole archive", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Arrays.equals(served, Files.readAllBytes(apk.toPath()));
            }
        });
    }

    @Test
    public void updateEntryAndDownloadFailures() throws Exception {
        ActivityController<SettingActiviity> c = settings(startLoggedIn("13800000000", "abc123"));
        SettingActiviity settings = c.get();
        // Without storage permission the tap asks for it.
        settings.findViewById(R.id.updata).performClick();
        // With storage permission not granted, the first tap requests read and write storage in
        // that order and shows no popup.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions));
        assertNull(shadowOf(app).getLatestPopupWindow());

        // Unforced: the popup closes on outside taps; an archive that isn't this app's is deleted.
        grantStorage();
        settings.findViewById(R.id.updata).performClick();
        PopupWindow pop = popup();
        assertTrue(pop.isFocusable());
        assertTrue(pop.isOutsideTouchable());
        // No signatures are set up here, so the downloaded archive fails the check, the failure
        // toast shows, and the file is removed.
        pop.getContentView().findViewById(R.id.sure).performClick();
        waitForToast("安装包校验失败");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "dydcw/dydcw.apk").exists());

        // No newer version: no entry. A bad address: its message and the popup again.
        server.setVersion("version", "1");
        // Each version change is picked up on resume. Server version 1 is not newer than the app's
        // 1, so the entry becomes INVISIBLE, and version 2 makes it VISIBLE again.
        c.pause().resume();
        waitForVisibility(settings, R.id.updata, View.INVISIBLE);
        server.setVersion("version", "2");
        // With this malformed address the download fails with its own message, and a different
        // popup instance is shown.
        server.setVersion("appAndroidUrl", "htp:/nowhere");
        c.pause().resume();
        waitForVisibility(settings, R.id.updata, View.VISIBLE);
        settings.findViewById(R.id.updata).performClick();
        pop = popup();
        pop.getContentView().findViewById(R.id.sure).performClick();
        waitForToast("下载地址解析错误");
        assertNotSame(pop, popup());
        back(settings);
        // Without a forced update, Back finishes Settings.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void brightnessAsksForWriteSettingsThenSetsTheWindow() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        // The write-settings app op is denied before Settings opens, so Settings asks through its
        // dialog while starting.
        writeSettings(AppOpsManager.MODE_ERRORED);
        SettingActiviity settings = settings(main).get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否开启系统亮度权限", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        Intent system = waitForStart(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The system permission screen is opened for this package through a package: data Uri.
        assertEquals("package:" + app.getPackageName(), system.getDataString());

        SeekBar bar = (SeekBar) settings.findViewById(R.id.seekBar);
        bar.setProgress(60);
        // While the op is still denied, moving the bar raises a new dialog and leaves
        // screenBrightness at -1, which means no window override.
        assertNotSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(-1f, settings.getWindow().getAttributes().screenBrightness, 0f);

        writeSettings(AppOpsManager.MODE_ALLOWED);
        bar.setProgress(128);
        // Once the op is allowed, progress 128 sets the window brightness to 128/255, about 0.502,
        // and writes 128 to the system setting.
        assertEquals(128 / 255f, settings.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        // 2 << 20 bytes (2 MiB) go in the internal cache and 1 << 20 (1 MiB) in the external
        // cache, so both hold something to clear.
        fill(new File(app.getCacheDir(), "img/a.bin"), 2 << 20);
        fill(new File(app.getExternalCacheDir(), "b.bin"), 1 << 20);
        SettingActiviity settings = settings(startLoggedIn("13800000000", "abc123")).get();
        settings.findViewById(R.id.clerCacheRv).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认清除缓存？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        // After confirming, the size label reads 0.00M and both cache directories are empty.
        assertEquals("0.00M", text(settings, R.id.cacheTv));
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
    }

    @Test
    public void profileShowsServerFieldsAndNewAvatarReachesMine() throws Exception {
        MineFragment mine = mine(startLoggedIn("13800000000", "abc123"));
        PersonalActivity profile = profile(mine);
        // Expected values in order for the name field and text1 to text9, as the server's profile
        // holds them for this account.
        assertEquals(Arrays.asList("Max", "王小明", "Max", "男", "德语", "小学一年级", "一年级（2）班", "13800000000",
                "2019-05-01", "110101201905010011"), Arrays.asList(text(profile, R.id.nameValue), text(profile, R.id.text1),
                text(profile, R.id.text2), text(profile, R.id.text3), text(profile, R.id.text4), text(profile, R.id.text5),
                text(profile, R.id.text6), text(profile, R.id.text7), text(profile, R.id.text8), text(profile, R.id.text9)));

        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picked.getParentFile().mkdirs();
        // A 64 by 64 single-colour PNG is written to the public Pictures folder as the picture to
        // be chosen from the album.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        grantStorage();
        profile.findViewById(R.id.imageRe).performClick();
        tap(ShadowDialog.getLatestDialog(), "从相册选择");
        final String object = waitForUpload();
        final String url = "http://demo-bucket.oss.example" + object.substring("/demo-bucket".length());
        // The stored object must equal the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), download(object));
        waitForImage((SimpleDraweeView) profile.findViewById(R.id.head_image), url);

        profile.findViewById(R.id.updata).performClick();
        waitForToast("保存成功");
        assertTrue(profile.isFinishing());
        // Saving stores the new URL in the server profile, and Mine's avatar then shows the same
        // URL.
        assertEquals(url, serverFaces());
        waitForImage((SimpleDraweeView) mine.getView().findViewById(R.id.mMineHeadImg), url);
    }

    @Test
    public void profileSaveWithoutNewImageKeepsAvatarAndCameraAsksPermission() throws Exception {
        PersonalActivity profile = profile(mine(startLoggedIn("13800000000", "abc123")));
        grantStorage();
        profile.findViewById(R.id.imageRe).performClick();
        tap(ShadowDialog.getLatestDialog(), "拍照");
        // Choosing the camera requests camera plus both storage permissions, even though storage
        // is already granted. No STS request goes out, so no upload starts.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(profile).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, requests("/ossSts/sts.php"));

        profile.findViewById(R.id.updata).performClick();
        waitForToast("保存成功");
        // Saving without a new picture leaves the server's existing avatar URL in place.
        assertEquals("https://api.langapp.example/media/img/avatar_10001.png", serverFaces());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Opens Settings from Mine's gear and waits for its version check. */
    private ActivityController<SettingActiviity> settings(MainActivity main) throws Exception {
        mine(main).getView().findViewById(R.id.setting).performClick();
        // A separate controller is built from the started intent so the test can drive its
        // lifecycle, for example pausing and resuming it.
        ActivityController<SettingActiviity> c =
                Robolectric.buildActivity(SettingActiviity.class, waitForStart(SettingActiviity.class)).setup();
        // The server's version 2 is newer than the app's 1.
        waitForVisibility(c.get(), R.id.updata, View.VISIBLE);
        // Its profile request (the WeChat label) has come back too.
        waitForCalls();
        return c;
    }

    /** Opens the profile from Mine's edit and waits for its fields. */
    private PersonalActivity profile(MineFragment mine) throws Exception {
        mine.getView().findViewById(R.id.edit).performClick();
        PersonalActivity profile = open(waitForStart(PersonalActivity.class));
        // text7 shows the phone number, so its value confirms the profile reply has been applied.
        waitForText(profile, R.id.text7, "13800000000");
        return profile;
    }

    /**
     * Switches to the Me tab, calls advance(0), then returns the first attached MineFragment, or
     * fails if there is none.
     */
    private MineFragment mine(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        advance(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /**
     * Grants both storage permissions on the application shadow, which the update and avatar flows
     * need.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sets the WRITE_SETTINGS app op for this uid and package, which the brightness test switches
     * from errored to allowed.
     */
    private void writeSettings(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Returns the latest popup the application shadow recorded and asserts that it is showing.
     */
    private PopupWindow popup() {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    /** Back as the key press reaches the activity (down, then up). */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Waits for a started intent with the action. */
    private Intent waitForStart(final String action) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor("intent " + action, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                // Drains started activities until one has the action. Intents with other actions
                // are consumed along the way, so a later wait sees only starts that come after the
                // match.
                while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                    if (action.equals(intent.getAction())) {
                        found[0] = intent;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    private String waitForCode(final String phone) throws Exception {
        waitFor("SMS code for " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the server holds a code for the phone, then reads the code once more
                // to return it.
                return smsCode(phone) != null;
            }
        });
        return smsCode(phone);
    }

    private void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    private void waitForText(final Activity a, final int id, final String text) throws Exception {
        waitFor("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    private void waitForVisibility(final Activity a, final int id, final int visibility) throws Exception {
        waitFor("visibility " + visibility, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id).getVisibility() == visibility;
            }
        });
    }

    /** Fresco draws nothing here; the controller names the image it was given. */
    private void waitForImage(final SimpleDraweeView view, final String url) throws Exception {
        waitFor("image " + url, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(view.getController()).contains(url);
            }
        });
    }

    /** The object path the storage stand-in logged for the upload, e.g. /demo-bucket/android/1.jpg. */
    private String waitForUpload() throws Exception {
        final Pattern upload = Pattern.compile("OSS upload (\\S+)");
        final String[] path = new String[1];
        waitFor("upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Iterates under the log's lock so that lines added during the scan cannot disturb
                // the loop.
                synchronized (serverLog) {
                    for (String line : serverLog) {
                        Matcher m = upload.matcher(line);
                        if (m.find()) {
                            // Keeps the last match, so when there are several uploads the newest
                            // path wins.
                            path[0] = m.group(1);
                        }
                    }
                }
                return path[0] != null;
            }
        });
        return path[0];
    }

    /** The avatar the server's users/profile holds. */
    private String serverFaces() throws Exception {
        final UserInfo[] info = new UserInfo[1];
        // Fetches the profile with the stored user's token. On failure, info stays null and the
        // wait below does not succeed.
        NetUtils.getInstance().getMineInfo(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                info[0] = (UserInfo) model.getModel();
            }

            @Override
            public void onFail(String code, String info, String msg) {
            }
        }, UserInfo.class);
        waitFor("profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info[0] != null;
            }
        });
        return info[0].getFaces();
    }

    private byte[] download(String path) throws Exception {
        // A plain OkHttp GET to the server base URL, made outside the app, that asserts status 200
        // before reading the body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    private static void fill(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes zero bytes of the given length, since only the size matters.
            out.write(new byte[bytes]);
        }
    }

    private static void tap(Dialog dialog, String label) {
        // Clicks the first TextView whose text equals the label, searching the dialog's whole view
        // tree, and fails if none matches.
        for (View v : views(dialog.getWindow().getDecorView())) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Lists the root and then each child's subtree in order, depth-first, with the root itself
     * included.
     */
    private static List<View> views(View root) {
        List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without sending key events.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
