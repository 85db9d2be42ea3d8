/*
 * Tests MainActivity's tabs and the Home fragment against server data. Tests log in as different
 * fixed accounts whose server data differ (grade, grade change allowed, visitor). Helpers reach
 * views without a real screen: children measures a RecyclerView 1080 by 20000 px so every item is
 * bound. rows and gradeRows poll until the expected titles appear, and popups reads popup windows
 * from the window manager shadow. call sends one NetUtils request directly and waits for its
 * answer, to change server state during a test. start keeps the ActivityController so a test can
 * pause and resume Main.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.GradeActivity;
import com.lanravan.morelanguage.activity.LearnActivity;
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.PractiseThreeActivity;
import com.lanravan.morelanguage.activity.WelComeActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.bean.LockBean;
import com.lanravan.morelanguage.fragment.GameFragment;
import com.lanravan.morelanguage.fragment.GradeFragment;
import com.lanravan.morelanguage.fragment.HomeFragment;
import com.lanravan.morelanguage.fragment.MineFragment;
import com.lanravan.morelanguage.fragment.WordsFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.SpUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** MainActivity's tabs and the Home tab: dashboard, check-in, grades and course unlocking. */
public class HomeTest extends AppTestBase {
    /**
     * Password of every account these tests log in with.
     */
    private static final String PW = "abc123";
    private static final String ME = "13800000000";

    @Test
    public void dashboardShowsTheUserAndTheGradesCourses() throws Exception {
        // Checking in before Main starts turns Main's own check-in on resume into a repeat. The
        // header then shows the same 135 and 3 that checkInRunsOnResumeAndIsQuietTheSecondTime
        // sees after one check-in.
        login(ME, PW);
        call(new Request() {
            void send(NetCallBack cb) {
                NetUtils.getInstance().signIn(DateUtil.getCurrentTime(), cb, String.class);
            }
        });
        View home = home(startLoggedIn(ME, PW)).getView();
        // Waits until these three course titles appear in this order.
        List<View> rows = rows(home, "水果", "动物", "颜色");
        View head = header(home);

        assertEquals("135", text(head, R.id.numB));
        assertEquals("4", text(head, R.id.textNum));
        assertEquals("3", text(head, R.id.dayNum));
        assertEquals("德语词汇", text(head, R.id.title));
        // drawn compares drawable constant states, so this checks the background came from the
        // germany mipmap.
        assertTrue(drawn(head.findViewById(R.id.languageImage), R.mipmap.germany));
        assertEquals("小学一年级", text(head, R.id.title1));
        // The message badge is shown with a count of 6.
        assertEquals(View.VISIBLE, home.findViewById(R.id.messageNum).getVisibility());
        assertEquals("6", text(home, R.id.messageNum));

        // A finished course shows its number, unit, word count, 100% and three buttons. The next
        // row shows a single continue button, and the locked third row shows no number or unit.
        assertEquals(Arrays.asList("01", "水果", "小学一年级", "Unit 1", "单词:5", "100%", "复习", "练习", "测试"),
                texts(rows.get(0)));
        // Two stars are filled and the third is empty.
        assertTrue(drawn(rows.get(0).findViewById(R.id.star2), R.mipmap.star));
        assertTrue(drawn(rows.get(0).findViewById(R.id.star3), R.mipmap.no_star));
        assertEquals(Arrays.asList("02", "动物", "小学一年级", "Unit 2", "单词:5", "40%", "继续学习"), texts(rows.get(1)));
        assertEquals(Arrays.asList("颜色", "未解锁", "单词:5", "0%", "解锁学习"), texts(rows.get(2)));
    }

    @Test
    public void tabsShowTheirFragmentsAndAVisitorHasNoGameTab() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        // Tabs are clicked in this order, ending on Home; shown and dots line up with tabs by
        // index.
        int[] tabs = {R.id.tab_video, R.id.tab_game, R.id.tab_me, R.id.tab_home};
        Class<?>[] shown = {WordsFragment.class, GameFragment.class, MineFragment.class, HomeFragment.class};
        int[] dots = {R.id.yuan_re1, R.id.yuan_re2, R.id.yuan_re3, R.id.yuan_re};
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_game).getVisibility());
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // idle() holds at once, so this runs the looper a single time.
            waitFor("tab " + i, idle());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only the fragment of the clicked tab is visible, while every fragment keeps its
                // view: tabs are hidden, not destroyed.
                assertEquals(f.getClass() == shown[i], f.isVisible());
                assertTrue(f.getView() != null);
            }
            for (int dot : dots) {
                assertEquals(dot == dots[i] ? View.VISIBLE : View.INVISIBLE, main.findViewById(dot).getVisibility());
            }
        }

        // A second account in the same test; the server marks it as a visitor ("1"), and its Main
        // hides the Game tab.
        MainActivity visitor = startLoggedIn("13600000000", PW);
        assertEquals("1", MyApplication.getInstance().getTokenResult().getIsVisitor());
        assertEquals(View.GONE, visitor.findViewById(R.id.tab_game).getVisibility());
    }

    @Test
    public void checkInRunsOnResumeAndIsQuietTheSecondTime() throws Exception {
        // start keeps the controller so the test can pause and resume Main; that resume sends the
        // second check-in.
        ActivityController<MainActivity> c = start(ME);
        waitFor("check-in", answered("/api/users/signIn", 1));
        View head = reshowHome(c.get());
        assertEquals("135", text(head, R.id.numB));
        assertEquals("3", text(head, R.id.dayNum));

        // Resuming sends a second check-in; the unchanged header and the absence of any toast show
        // the repeat does nothing visible.
        c.pause().resume();
        waitFor("second check-in", answered("/api/users/signIn", 2));
        head = reshowHome(c.get());
        assertEquals("135", text(head, R.id.numB));
        assertEquals("3", text(head, R.id.dayNum));
        assertNull(latestToast());
    }

    @Test
    public void anotherGradesCoursesCanBeBrowsed() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        GradeActivity grades = openGrades(main);
        // The indicator's first child holds one view per school stage.
        final ViewGroup strip = (ViewGroup) ((ViewGroup) grades.findViewById(R.id.store_indicator)).getChildAt(0);
        // The tabs are built once the user's profile has come back.
        waitFor("grade tabs", new Callable<Boolean>() {
            public Boolean call() {
                return strip.getChildCount() == 3;
            }
        });
        assertEquals(Arrays.asList("小学", "初中", "高中"), texts(strip));
        List<View> primary = gradeRows(grades, "小学", 3);
        // Only the current grade carries the current-grade label and a progress figure other than
        // 0%.
        assertEquals(Arrays.asList("小学一年级", "当前年级", "46%"), texts(primary.get(0)));
        assertEquals(Arrays.asList("小学二年级", "0%"), texts(primary.get(1)));
        assertEquals(Arrays.asList("小学三年级", "0%"), texts(primary.get(2)));
        // Clicking the third stage tab shows its page with one grade.
        strip.getChildAt(2).performClick();
        assertEquals(Arrays.asList("高中一年级", "0%"), texts(gradeRows(grades, "高中", 1).get(0)));

        // Picking a grade closes GradeActivity and makes Home show that grade's courses and title.
        primary.get(1).performClick();
        assertTrue(grades.isFinishing());
        View home = home(main).getView();
        rows(home, "家庭", "数字");
        assertEquals("小学二年级", text(header(home), R.id.title1));
    }

    @Test
    public void myGradeCanBeChangedWhenTheServerAllowsIt() throws Exception {
        // This account's server data allow a grade change, so Home offers it in a popup.
        ActivityController<MainActivity> c = start("13700000000");
        rows(home(c.get()).getView(), "家庭", "数字");
        // The grade prompt appears after a delay; 500 ms of looper clock brings it up.
        advance(500);
        View popup = popup(c.get(), R.id.sure);
        popup.findViewById(R.id.sure).performClick();
        RecyclerView list = (RecyclerView) popup(c.get(), R.id.classList).findViewById(R.id.classList);
        // Taken before the change so the wait below matches the profile reload that follows it.
        int before = requests("/api/users/index");
        // Clicks the row whose grade matches; the list was laid out tall so every row is bound.
        for (View row : children(list, R.id.gradeNum)) {
            if ("初中一年级".equals(text(row, R.id.gradeNum))) {
                row.performClick();
            }
        }
        waitFor("grade saved", new Callable<Boolean>() {
            public Boolean call() {
                return "年级修改成功".equals(latestToast());
            }
        });
        waitFor("home reloaded", answered("/api/users/index", before + 1));
        View home = home(c.get()).getView();
        rows(home, "学校", "天气");
        assertEquals("初中一年级", text(header(home), R.id.title1));
        assertEquals(0, popups(c.get()).size());
        // After the change the server no longer allows another, so the resume below shows no
        // prompt.
        assertEquals("0", MyApplication.getInstance().getAllowUpdateGrade());

        c.pause().resume();
        advance(500);
        assertEquals(0, popups(c.get()).size());
        assertEquals(Arrays.asList("初中一年级", "当前年级", "0%"), texts(gradeRows(openGrades(c.get()), "初中", 2).get(0)));
    }

    @Test
    public void leavingMainAtOnceLetsItsLateRepliesAndGradePromptGoUnshown() throws Exception {
        // Same account as the grade-change test, whose prompt would show after a delay.
        ActivityController<MainActivity> c = start("13700000000");
        waitFor("profile, check-in and list", answered("/api/users/signIn", 1));
        assertEquals("1", MyApplication.getInstance().getAllowUpdateGrade());
        // Words and Home shown again reload their lists and the profile; Main goes before they answer.
        c.get().findViewById(R.id.tab_video).performClick();
        c.get().findViewById(R.id.tab_home).performClick();
        // Main is destroyed before the reloads started by the tab clicks have answered.
        c.pause().stop().destroy();
        // The target is one above the count logged when this line runs.
        waitFor("profile and list", answered("/api/course/index", requests("/api/course/index") + 1));
        // 500 ms is the delay after which the grade prompt appeared in the grade-change test; none
        // must appear for the destroyed Main.
        advance(500);
        assertEquals(0, popups(c.get()).size());
    }

    @Test
    public void aCourseUnlocksOnlyAfterTheOneBeforeAndTheThirdInARowAsksForARest() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        View home = home(main).getView();
        lock(home).performClick();
        // 动物 is not finished, so the locked 颜色 card refuses with a toast.
        assertEquals("只有完成前面环节的学习才能解锁本环节哦", latestToast());

        // Saves study progress for course 102 on the server so that its row reads 100% after a
        // refresh.
        call(new Request() {
            void send(NetCallBack cb) {
                NetUtils.getInstance().actSaveStudySpeed(new ArrayList<String>(), "30", "30", "5", "102", "100",
                        DateUtil.getCurrentTime(), cb, String.class);
            }
        });
        // Pull-to-refresh makes Home fetch the courses again.
        pull((RecyclerView) home.findViewById(R.id.home_recyclerviw));
        waitFor("102 complete", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "100%".equals(text(rows(home, "水果", "动物", "颜色").get(1), R.id.progress));
            }
        });
        // A stored count of 2 for this grade makes the next unlock the third in a row.
        LockBean two = new LockBean();
        two.setGrade("小学一年级");
        two.setNum(2);
        SpUtil.saveDataList(main, "LockBean", Collections.singletonList(two));
        lock(home).performClick();
        assertEquals("休息\u2f00\u4e00下再来学习吧！", latestToast());
        // Gives any request from the click time to reach the server before the zero count is
        // checked.
        Thread.sleep(200);
        waitFor("nothing sent", idle());
        assertEquals(0, requests("/api/course/actLockCourseLog"));

        // The second click goes through. The card gets its number 03 and the stored count becomes
        // 1, so the unlock after the rest prompt starts a new count.
        lock(home).performClick();
        waitFor("unlocked", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return rows(home, "水果", "动物", "颜色").get(2).findViewById(R.id.lcardview).isShown();
            }
        });
        assertEquals("03", text(rows(home, "水果", "动物", "颜色").get(2), R.id.zjNum));
        assertEquals(1, SpUtil.getDataList(main, "LockBean", LockBean.class).get(0).getNum());
    }

    @Test
    public void backOnMainFirstAsksToPressAgain() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        // One back press only shows the press-again toast and leaves Main open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
    }

    /** A grade without courses shows the empty view; a grade past primary opens the "Three" screens. */
    @Test
    public void theBrowsedGradeDecidesListAndLearningScreens() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        View home = home(main).getView();
        // 动物's continue button opens the new-words screen for course 102.
        rows(home, "水果", "动物", "颜色").get(1).findViewById(R.id.button).performClick();
        assertEquals("102", waitForStart(LearnNewWordsActivity.class).getStringExtra("courseId"));
        rows(home, "水果", "动物", "颜色").get(0).findViewById(R.id.button11).performClick();
        waitForStart(LearnActivity.class);

        gradeRows(openGrades(main), "小学", 3).get(2).performClick();
        // No titles: waits until Home shows no course cards for the third primary grade.
        rows(home);
        // The empty view is shown and the list heading hidden.
        assertEquals(View.VISIBLE, header(home).findViewById(R.id.located_re).getVisibility());
        assertEquals(View.GONE, header(home).findViewById(R.id.listTitle).getVisibility());

        gradeRows(openGrades(main), "初中", 2).get(0).performClick();
        List<View> rows = rows(home, "学校", "天气");
        assertEquals(View.GONE, header(home).findViewById(R.id.located_re).getVisibility());
        rows.get(0).findViewById(R.id.button).performClick();
        // A junior-school grade switches both buttons to the Three screens: the learn button with
        // course 301, and practice with type 5.
        assertEquals("301", waitForStart(LearnNewWordsThreeActivity.class).getStringExtra("courseId"));
        rows.get(0).findViewById(R.id.button2).performClick();
        assertEquals("5", waitForStart(PractiseThreeActivity.class).getStringExtra("type"));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** startLoggedIn keeping the controller (for pause/resume). */
    private ActivityController<MainActivity> start(String phone) throws Exception {
        // Same steps as startLoggedIn, but Main is built here and the check-in is not waited for.
        login(phone, PW);
        open(WelComeActivity.class);
        Intent intent = waitForStart(MainActivity.class, 100);
        // setup() creates, starts and resumes Main and makes it visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private HomeFragment home(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        // An AssertionError makes a missing fragment read as a test failure.
        throw new AssertionError("no HomeFragment");
    }

    /** Switches to the Words tab and back, which makes Home reload the user; returns the refilled header. */
    private View reshowHome(MainActivity main) throws Exception {
        // Clearing numB lets the wait detect the refill; otherwise the old value would satisfy it
        // at once.
        final View head = header(home(main).getView());
        ((TextView) head.findViewById(R.id.numB)).setText("");
        main.findViewById(R.id.tab_video).performClick();
        main.findViewById(R.id.tab_home).performClick();
        waitFor("home reload", new Callable<Boolean>() {
            public Boolean call() {
                return text(head, R.id.numB).length() > 0;
            }
        });
        return head;
    }

    /** Drags the list down from its top and lets go (pull-to-refresh). */
    private static void pull(RecyclerView list) {
        // Lays the list out first so the touch events reach bound views.
        children(list, R.id.numB);
        long t = SystemClock.uptimeMillis();
        // A drag starting at y 100 and moving in 50 px steps down to 1100, about 950 px in all,
        // with every event on the same timestamp.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1100; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1100, 0));
    }

    /** Lays the list out tall and returns its item views (those holding the given id). */
    private static List<View> children(RecyclerView list, int id) {
        // An exact 20000 px height lets the RecyclerView bind every item with no scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The header holds numB and each course card holds lcardview, so the id picks which
            // kind of item is returned.
            if (list.getChildAt(i).findViewById(id) != null) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    private static View header(View home) {
        // The header is the first item holding numB.
        return children((RecyclerView) home.findViewById(R.id.home_recyclerviw), R.id.numB).get(0);
    }

    /** Waits until Home's course cards carry these titles, in order, and returns them. */
    private List<View> rows(final View home, final String... titles) throws Exception {
        final List<View> rows = new ArrayList<>();
        waitFor("courses " + Arrays.toString(titles), new Callable<Boolean>() {
            public Boolean call() {
                // Rebuilt on every poll, since the adapter can rebind or replace its item views.
                rows.clear();
                rows.addAll(children((RecyclerView) home.findViewById(R.id.home_recyclerviw), R.id.lcardview));
                List<String> shown = new ArrayList<>();
                for (View row : rows) {
                    // An unlocked card shows its title in title, while a locked card shows it in
                    // title1.
                    TextView title = (TextView) row.findViewById(
                            row.findViewById(R.id.lcardview).getVisibility() == View.VISIBLE ? R.id.title : R.id.title1);
                    shown.add(title.getText().toString());
                }
                // Count and order must match exactly, so no titles means waiting for an empty
                // list.
                return shown.equals(Arrays.asList(titles));
            }
        });
        return rows;
    }

    private GradeActivity openGrades(MainActivity main) throws Exception {
        header(home(main).getView()).findViewById(R.id.gradeLL).performClick();
        return open(waitForStart(GradeActivity.class));
    }

    /** The rows of GradeActivity's page for the stage (小学, 初中, 高中), once n are there. */
    private List<View> gradeRows(final GradeActivity grades, final String stage, final int n) throws Exception {
        final List<View> rows = new ArrayList<>();
        waitFor("grades of " + stage, new Callable<Boolean>() {
            public Boolean call() {
                // Goes through every GradeFragment and takes the first page with n rows whose
                // first grade starts with the stage name.
                for (Fragment f : grades.getSupportFragmentManager().getFragments()) {
                    if (f instanceof GradeFragment && f.getView() != null) {
                        rows.clear();
                        rows.addAll(children((RecyclerView) f.getView().findViewById(R.id.recyclerviw), R.id.gradeNum));
                        if (rows.size() == n && text(rows.get(0), R.id.gradeNum).startsWith(stage)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return rows;
    }

    /** The popup windows on screen. */
    private static List<View> popups(MainActivity main) {
        List<View> out = new ArrayList<>();
        // PopupWindow adds its view as an application panel, so filtering on that type keeps only
        // popups.
        ShadowWindowManagerImpl wm = Shadow.extract(main.getSystemService(WindowManager.class));
        for (View v : wm.getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                out.add(v);
            }
        }
        return out;
    }

    private View popup(final MainActivity main, final int id) throws Exception {
        final View[] found = new View[1];
        waitFor("popup", new Callable<Boolean>() {
            public Boolean call() {
                for (View v : popups(main)) {
                    // The last popup holding the id wins.
                    if (v.findViewById(id) != null) {
                        found[0] = v;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The locked card's unlock button of course 103 颜色. */
    private View lock(View home) throws Exception {
        // 颜色 is the third card.
        return rows(home, "水果", "动物", "颜色").get(2).findViewById(R.id.llLock);
    }

    /** A request made through NetUtils; send passes the callback on. */
    private abstract static class Request {
        /**
         * send must pass cb to the request so that call can tell when it has been answered.
         */
        abstract void send(NetCallBack cb);
    }

    /** Sends the request and waits for its answer. */
    private void call(Request request) throws Exception {
        // Success and failure both end the wait; the outcome itself is not checked.
        final boolean[] done = {false};
        request.send(new NetCallBack() {
            public void onSuccess(String code, String msg, ResultModel model) {
                done[0] = true;
            }

            public void onFail(String code, String info, String msg) {
                done[0] = true;
            }
        });
        waitFor("answer", new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }

    /**
     * True at the first check, so waitFor runs the looper once and returns.
     */
    private static Callable<Boolean> idle() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        };
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean drawn(View view, int res) {
        // Drawables from one resource share a constant state, so equal states show the background
        // came from res.
        return view.getBackground().getConstantState() == view.getResources().getDrawable(res).getConstantState();
    }
}
