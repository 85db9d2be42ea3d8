/*
 * Checks the Words tab: the learned list grouped by date and paged, the two wrong-word drills
 * (letter tiles and typing) with their countdown, summary and reward popups, and the collection.
 * Most tests first save lesson results through the app's own request so the server holds learned
 * or wrong words, then open the tab and wait on the list contents. Helpers lay each RecyclerView
 * out tall enough for every row, find popups through the activity's window manager, and tap tiles
 * by letter. Drill timing is driven by advancing the clock instead of real waiting.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.activity.WordLearnedDetailActivity;
import com.lanravan.morelanguage.activity.WrongWordDetailActivity;
import com.lanravan.morelanguage.activity.WrongWordDetailThreeActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.MoneyBean;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.fragment.WordsFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The Words tab's learned list, the wrong-word drill and the collection. */
public class WordsTest extends AppTestBase {

    @Test
    public void learnedWordsAreGroupedByDateAndNextStepsThroughThem() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        // Two right words from lesson 102 join today's learned words, and the list then shows six
        // rows, these two plus older words.
        saveLesson("102", ids(), ids("10201", "10202"));
        RecyclerView learned = wordsTab(main, 0).findViewById(R.id.home_recyclerviw);
        waitFor("learned words", () -> rows(learned).size() == 6);

        // Each date labels the first row of its group only.
        List<String> labels = new ArrayList<>();
        List<String> todays = new ArrayList<>();
        for (View row : rows(learned)) {
            TextView month = row.findViewById(R.id.month);
            if (month.getVisibility() == View.VISIBLE) {
                labels.add(month.getText().toString());
            }
            // A row belongs to the last visible label above it. The first row must carry a label,
            // or labels.get fails on an empty list.
            if (labels.get(labels.size() - 1).equals(LocalDate.now().toString())) {
                todays.add(text(row, R.id.title));
            }
        }
        // Two groups: today's and one fixed earlier date.
        assertEquals(2, labels.size());
        assertTrue(labels.contains("2026-12-16"));
        assertEquals(Arrays.asList("Katze", "Hund"), todays);

        // Next walks from the first row through every learned word, in the list's order, until
        // nextTv is hidden on the last one.
        rows(learned).get(0).performClick();
        WordLearnedDetailActivity detail = open(waitForStart(WordLearnedDetailActivity.class));
        assertEquals("已学单词", text(detail, R.id.titleWrod));
        List<String> seen = new ArrayList<>();
        seen.add(text(detail, R.id.word));
        while (detail.findViewById(R.id.nextTv).getVisibility() == View.VISIBLE) {
            detail.findViewById(R.id.nextTv).performClick();
            seen.add(text(detail, R.id.word));
        }
        assertEquals(titles(learned), seen);
    }

    @Test
    public void primaryDrillRightWrongAndTimeOutThenLeavingDropsTheRightOneWithAReward() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        saveLesson("102", ids("10201", "10202"), ids());
        // The test result's "kill" button returns to Main, which shows the wrong-word list.
        WordFragmentBean word = new WordFragmentBean();
        word.setWordId("10201");
        // The result screen is opened directly with one word, the wrong ids, course 102 and type
        // 0, and it sends one actSaveAccount request, which is awaited before kill is tapped.
        TextTJActivity result = open(new Intent(RuntimeEnvironment.getApplication(), TextTJActivity.class)
                .putExtra("list", new ArrayList<>(Collections.singletonList(word)))
                .putStringArrayListExtra("WrongIds", ids("10201")).putExtra("courseId", "102").putExtra("type", "0"));
        waitFor("the test reward", answered("/api/course/actSaveAccount", 1));
        result.findViewById(R.id.kill_ll).performClick();
        // onNewIntent is protected, so the started Main intent is handed to the running main by
        // reflection.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, waitForStart(MainActivity.class)));
        RecyclerView wrong = wordsFragment(main).getView().findViewById(R.id.home_recyclerviw1);
        // Three wrong words are expected, in this order.
        waitFor("wrong words", () -> titles(wrong).equals(Arrays.asList("Katze", "Hund", "Traube")));
        // Each wrong word shows its first example sentence.
        assertEquals("Die Traube ist rot.", text(rows(wrong).get(2), R.id.english));

        rows(wrong).get(0).findViewById(R.id.kill).performClick();
        WrongWordDetailActivity drill = open(waitForStart(WrongWordDetailActivity.class));
        assertEquals("猫", text(drill, R.id.content));
        // Spelt with a second left: the time-out must not count it again and skip a word.
        advance(14000);
        // At 14 s of the 15 s countdown, the tiles spell Katze correctly, and 2 s later the next
        // word shows.
        tap(drill, "Katze");
        advance(2000);
        assertEquals("狗", text(drill, R.id.content));
        // This is Hund reversed, a wrong spelling, so the word stays wrong.
        tap(drill, "dnuH");
        advance(2000);
        assertEquals("葡萄", text(drill, R.id.content));
        advance(14000);
        // Still counting down (a tick may land a few ms late and show 0s); the time-out comes at 15 s.
        assertTrue(text(drill, R.id.time), text(drill, R.id.time).matches("[01]s"));
        // At 14 s on the last word there is still no summary.
        assertNull(popup(drill, R.id.no));
        // The last second runs out on the last word, which brings up the summary.
        advance(1000);

        // The summary counts one right word, and its no button is hidden in this drill.
        View summary = popup(drill, R.id.no);
        assertEquals("1", text(summary, R.id.num));
        assertEquals(View.GONE, summary.findViewById(R.id.no).getVisibility());
        // An outside touch dismisses the summary, after which the reward popup appears.
        summary.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        waitFor("reward", () -> popup(drill, R.id.typeText) != null);
        View reward = popup(drill, R.id.typeText);
        // One dropped word pays +2.
        assertEquals("+2", text(reward, R.id.num));
        assertEquals("消灭错词1个", text(reward, R.id.typeText));
        reward.findViewById(R.id.close).performClick();
        waitFor("drill closes", drill::isFinishing);
        waitFor("list reload", () -> titles(wrong).equals(Arrays.asList("Hund", "Traube")));
        // The right word was removed with exactly one drop request.
        assertEquals(1, requests("/api/course/actDropError"));
    }

    @Test
    public void typingDrillLeftWithNoneRightSendsNothing() throws Exception {
        MainActivity main = startLoggedIn("13900000000", "abc123");
        saveLesson("301", ids("30101", "30102"), ids());
        // re2 switches to the typing drill's wrong-word list for this user.
        RecyclerView wrong = wordsTab(main, R.id.re2).findViewById(R.id.home_recyclerviw1);
        waitFor("wrong words", () -> titles(wrong).equals(Arrays.asList("Lehrer", "Schule")));

        rows(wrong).get(0).findViewById(R.id.kill).performClick();
        WrongWordDetailThreeActivity drill = open(waitForStart(WrongWordDetailThreeActivity.class));
        assertEquals("老师", text(drill, R.id.content));
        ((EditText) drill.findViewById(R.id.editText)).setText("lehrer");
        drill.findViewById(R.id.nextText).performClick();
        assertEquals("学校", text(drill, R.id.content));
        // Leaving before the second word is answered opens the summary.
        drill.findViewById(R.id.back_img).performClick();

        View summary = popup(drill, R.id.no);
        assertEquals("0", text(summary, R.id.num));
        summary.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        waitFor("drill closes", drill::isFinishing);
        // With none right the list still reloads, but no drop request is sent and both words
        // remain.
        waitFor("list reload", () -> requests("/api/course/errorLists") >= 2);
        assertEquals(0, requests("/api/course/actDropError"));
        assertEquals(Arrays.asList("Lehrer", "Schule"), titles(wrong));
    }

    @Test
    public void uncollectingAWordInItsDetailRemovesItFromTheCollection() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        View tab = wordsTab(main, R.id.re3);
        RecyclerView collected = tab.findViewById(R.id.home_recyclerviw2);
        // The collection holds only Apfel at the start.
        waitFor("collection", () -> titles(collected).equals(Collections.singletonList("Apfel")));

        rows(collected).get(0).performClick();
        WordLearnedDetailActivity detail = open(waitForStart(WordLearnedDetailActivity.class));
        assertEquals("收藏本", text(detail, R.id.titleWrod));
        View star = detail.findViewById(R.id.collect);
        // getCreatedFromResId shows which mipmap the star came from: collected before the tap,
        // collect once the change is accepted.
        assertEquals(R.mipmap.collected, shadowOf(star.getBackground()).getCreatedFromResId());
        star.performClick();
        waitFor("un-collected", () -> shadowOf(star.getBackground()).getCreatedFromResId() == R.mipmap.collect);
        detail.findViewById(R.id.back_img).performClick();
        // Going back reloads the collection, and the empty box located_re shows.
        waitFor("collection reload", () -> tab.findViewById(R.id.located_re).getVisibility() == View.VISIBLE);
        assertTrue(titles(collected).isEmpty());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void learnedWordsComeTenToAPageNewestFirstAndScrollingToTheEndLoadsTheRest() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        // Ten right words over two lessons plus the four already learned make 14. A page holds
        // ten, so Apfel ends the second page at index 13.
        saveLesson("102", ids(), ids("10201", "10202", "10203", "10204", "10205"));
        saveLesson("103", ids(), ids("10301", "10302", "10303", "10304", "10305"));
        XRecyclerView learned = wordsTab(main, 0).findViewById(R.id.home_recyclerviw);
        waitFor("first page", () -> rows(learned).size() == 10);

        // An idle scroll at the end shows the loading footer while page two is requested.
        learned.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(texts(learned).contains("正在加载..."));
        waitFor("second page", () -> rows(learned).size() == 14);
        // 14 distinct titles show that no row repeats across pages.
        assertEquals(14, new HashSet<>(titles(learned)).size());
        assertEquals("Apfel", titles(learned).get(13));
        // A short page ends the paging.
        learned.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page held only 4 rows, so a further scroll shows no loading footer.
        assertFalse(texts(learned).contains("正在加载..."));
    }

    @Test
    public void typingDrillContinueRestartsTheCountdownATimeOutScoresTheTypedWordAndLeavingSendsIt() throws Exception {
        MainActivity main = startLoggedIn("13900000000", "abc123");
        saveLesson("301", ids("30101", "30102", "30103"), ids());
        RecyclerView wrong = wordsTab(main, R.id.re2).findViewById(R.id.home_recyclerviw1);
        waitFor("wrong words", () -> titles(wrong).equals(Arrays.asList("Buch", "Lehrer", "Schule")));
        rows(wrong).get(0).findViewById(R.id.kill).performClick();
        WrongWordDetailThreeActivity drill = open(waitForStart(WrongWordDetailThreeActivity.class));

        ((EditText) drill.findViewById(R.id.editText)).setText("Buch");
        advance(10000);
        drill.findViewById(R.id.back_img).performClick();
        View summary = popup(drill, R.id.yes);
        assertEquals("0", text(summary, R.id.num));
        // Continuing restarts the countdown: 14 s later the word is unchanged, and at 15 s the
        // time-out scores the typed Buch and moves on.
        summary.findViewById(R.id.yes).performClick();
        advance(14000);
        assertEquals("书", text(drill, R.id.content));
        advance(1000);
        assertEquals("老师", text(drill, R.id.content));

        drill.findViewById(R.id.back_img).performClick();
        summary = popup(drill, R.id.no);
        assertEquals("1", text(summary, R.id.num));
        // Now one word is right, so leaving sends the drop, shows the reward, and the list loses
        // Buch.
        summary.findViewById(R.id.no).performClick();
        waitFor("reward", () -> popup(drill, R.id.typeText) != null);
        popup(drill, R.id.typeText).findViewById(R.id.close).performClick();
        waitFor("drill closes", drill::isFinishing);
        waitFor("list reload", () -> titles(wrong).equals(Arrays.asList("Lehrer", "Schule")));
    }

    @Test
    public void aWordDroppedBeforePaysNoSecondRewardAndAnEmptyBookShowsTheEmptyBox() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        final String[] money = new String[1];
        // Dropping word 10105 directly pays 2 coins the first time.
        NetUtils.getInstance().actDropError("小学一年级", ids("10105"), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                money[0] = ((MoneyBean) model.getModel()).getMoney();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                money[0] = code + " " + msg;
            }
        }, MoneyBean.class);
        waitFor("first drop", () -> money[0] != null);
        assertEquals("2", money[0]);
        // Word 10105 is then saved as wrong again, so it returns to the list though its reward was
        // already paid.
        saveLesson("101", ids("10105"), ids());

        View tab = wordsTab(main, R.id.re2);
        RecyclerView wrong = tab.findViewById(R.id.home_recyclerviw1);
        waitFor("wrong words", () -> titles(wrong).equals(Collections.singletonList("Traube")));
        rows(wrong).get(0).findViewById(R.id.kill).performClick();
        WrongWordDetailActivity drill = open(waitForStart(WrongWordDetailActivity.class));
        tap(drill, "Traube");
        advance(2000);
        // The correct spelling is dismissed through the summary with an outside touch.
        popup(drill, R.id.no).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        waitFor("drill closes", drill::isFinishing);
        // No reward popup appears for a word that was dropped before.
        assertNull(popup(drill, R.id.typeText));
        waitFor("empty book", () -> tab.findViewById(R.id.located_re).getVisibility() == View.VISIBLE);
        assertTrue(rows(wrong).isEmpty());
    }

    // ---- helpers ----

    private static ArrayList<String> ids(String... ids) {
        // Returns a mutable ArrayList, the type the request and the intent extras take.
        return new ArrayList<>(Arrays.asList(ids));
    }

    /** A test result as the lesson's result screen saves it. */
    private void saveLesson(String courseId, ArrayList<String> wrong, ArrayList<String> right) throws Exception {
        final String[] answer = new String[1];
        // The reply type is MoneyBean, but only success matters here.
        NetUtils.getInstance().actSaveCourseLog("0", courseId, "3", "100", wrong, right, DateUtil.getCurrentTime(),
                new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String msg, ResultModel model) {
                        answer[0] = "ok";
                    }

                    @Override
                    public void onFail(String code, String info, String msg) {
                        answer[0] = code + " " + msg;
                    }
                }, MoneyBean.class);
        waitFor("course log", () -> answer[0] != null);
        // On refusal the assertion shows the code and message.
        assertEquals("ok", answer[0]);
    }

    /** Opens the Words tab (and one of its sub-tabs, 0 = none) and returns the tab's view. */
    private View wordsTab(MainActivity main, int subTab) throws Exception {
        // Waits until the app has a current grade before the tab is opened.
        waitFor("grade", () -> MyApplication.getInstance().getCurrentGrade() != null);
        main.findViewById(R.id.tab_video).performClick();
        waitFor("tab shown", () -> !wordsFragment(main).isHidden());
        // subTab 0 leaves the tab on its default sub-tab.
        if (subTab != 0) {
            wordsFragment(main).getView().findViewById(subTab).performClick();
        }
        return wordsFragment(main).getView();
    }

    /** The Words tab's fragment (the tabs' views share ids, so look inside it). */
    private static Fragment wordsFragment(MainActivity main) {
        // Returns the first WordsFragment, or fails the test when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WordsFragment) {
                return f;
            }
        }
        throw new AssertionError("no Words tab");
    }

    /** The list's data rows, laid out tall enough to hold all of them. */
    private static List<View> rows(RecyclerView list) {
        // The tall layout makes every row a child at once, as in a list that fits its whole
        // content.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only children whose holder class name ends in Adapter$ViewHolder count, which leaves
            // out other children such as the loading footer.
            if (list.getChildViewHolder(child).getClass().getName().endsWith("Adapter$ViewHolder")) {
                out.add(child);
            }
        }
        return out;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row, R.id.title));
        }
        return out;
    }

    /** Taps the letter tiles of the drill in the order of the given letters. */
    @SuppressWarnings("unchecked")
    private static void tap(Activity drill, String letters) {
        RecyclerView tiles = drill.findViewById(R.id.recyclerview);
        // The tile data is read directly from the adapter's data field.
        List<CharBean> data = ((MyBaseAdapter<CharBean, ?>) tiles.getAdapter()).data;
        for (char c : letters.toCharArray()) {
            int index = -1;
            // Takes the first unselected tile with that letter, so repeated letters use separate
            // tiles; index stays -1 when none matches, and the click below then fails.
            for (int i = 0; i < data.size() && index < 0; i++) {
                if (data.get(i).getTitle().equals(String.valueOf(c)) && !data.get(i).isSelect()) {
                    index = i;
                }
            }
            // Laying out first ensures a view holder exists for index before it is clicked.
            rows(tiles);
            tiles.findViewHolderForAdapterPosition(index).itemView.performClick();
        }
    }

    /** The activity's showing popup whose content has the view id, or null. */
    private static View popup(Activity activity, int id) {
        // Popups are told apart by the activity window's token.
        IBinder token = activity.getWindow().getDecorView().getWindowToken();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Scanning from the end returns the most recently added matching view.
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            // A view counts only if it is attached under this activity's token and contains id;
            // null, when none does, lets tests assert that a popup is absent.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).token == token && view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
