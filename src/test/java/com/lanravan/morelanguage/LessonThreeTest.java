/*
 * Drives the keyboard-variant lesson screens end to end under Robolectric against the seeded
 * server. Each test opens a Home card, walks the learn, practise, record and test fragments, then
 * checks the screens and rewards shown and what the server has stored. Helpers find a fragment's
 * view by its class, popups through the shadow window manager, and rows by laying RecyclerViews
 * out at a fixed size so their children exist. Every screen started through open keeps its
 * controller in opened, so controller can later pause or destroy it. Delayed work such as the
 * loading bar, the spelling check and the test timer runs only when the test advances the clock or
 * idles the main looper.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
import com.lanravan.morelanguage.activity.LearnOverActivity;
import com.lanravan.morelanguage.activity.LearnThreeActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.PractiseThreeActivity;
import com.lanravan.morelanguage.activity.TestThreeActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.activity.WordDetailActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.fragment.ChinaToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.ForeignToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.LearnChinaToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.LearnForeignToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.LearnSoundToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.LearnWordDetailThreeFragment;
import com.lanravan.morelanguage.fragment.LearnWordSoundThreeFragment;
import com.lanravan.morelanguage.fragment.LearnWordSpellThressFragment;
import com.lanravan.morelanguage.fragment.LearnWordTestThreeFragment;
import com.lanravan.morelanguage.fragment.SoundToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.WordDetailThreeFragment;
import com.lanravan.morelanguage.fragment.WordSoundThreeFragment;
import com.lanravan.morelanguage.fragment.WordSpellThressFragment;
import com.lanravan.morelanguage.fragment.WordTestThreeFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * The lesson flow of the other grades (keyboard "Three" variants) for 13900000000 in 初中一年级, whose
 * seed has course 301 (学校) finished with one star and 302 (天气) open and not started.
 */
public class LessonThreeTest extends AppTestBase {
    private static final String PHONE = "13900000000";
    /**
     * Filled only by open and searched by identity in controller; a screen started any other way
     * has no entry here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void fullLessonOfAnotherGrade() throws Exception {
        MainActivity main = startLoggedIn(PHONE, "abc123");
        LearnNewWordsThreeActivity lesson = open(card(main, "天气", R.id.button, LearnNewWordsThreeActivity.class));
        load(lesson);
        // Read straight from the activity after load, so its order is the order the pages show the
        // words in.
        List<WordFragmentBean> words = lesson.wordList;
        assertEquals(5, words.size());
        // Found once and reused: the same bottom button changes its label and visibility as the
        // lesson moves on.
        TextView next = bar(lesson);

        // Learn: each word's detail, then typed twice; a wrong letter is taken out again.
        for (int i = 0; i < 5; i++) {
            View detail = view(lesson, WordDetailThreeFragment.class);
            assertEquals(words.get(i).getName(), text(detail, R.id.word));
            assertEquals(words.get(i).getChinese(), text(detail, R.id.content));
            assertEquals(words.get(i).getEnName(), text(detail, R.id.wordJXC));
            assertEquals(View.GONE, detail.findViewById(R.id.imageRe).getVisibility()); // pictures: primary grades only
            assertEquals("新词" + (i + 1) + "/5", text(lesson.getWindow().getDecorView(), R.id.jdText));
            assertEquals("好的，我记住了！", next.getText().toString());
            next.performClick();
            idle();
            View spell = view(lesson, WordSpellThressFragment.class);
            String name = words.get(i).getName();
            // Only on the first word: typing two letters and then '#' leaves just the two letters
            // in the field and shows the tsText hint. Clearing the field lets the real spelling
            // start empty. The word must have at least two characters.
            if (i == 0) {
                EditText edit = spell.findViewById(R.id.editText);
                type(edit, name.substring(0, 2) + "#");
                assertEquals(name.substring(0, 2), edit.getText().toString());
                assertEquals(View.VISIBLE, spell.findViewById(R.id.tsText).getVisibility());
                edit.getText().clear();
            }
            // Each accepted spelling empties the field, which is what the next assertion checks
            // before the second spelling.
            spell(spell, name);
            assertEquals("", text(spell, R.id.editText));
            // On the last word the bar stays hidden after one spelling, and a tap only raises a
            // toast and keeps the spelling page on screen.
            if (i == 4) {
                // Once is not enough to leave the last word.
                assertEquals(View.GONE, next.getVisibility());
                next.performClick();
                assertEquals("请输入两遍！", latestToast());
                assertTrue(spell.isShown());
            }
            spell(spell, name);
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("去练习", next.getText().toString());
        next.performClick();
        idle();

        // Practise: by sound, from Chinese, from the foreign word, then recording.
        choose(lesson, SoundToSelectThreeFragment.class, words);
        choose(lesson, ChinaToSelectThreeFragment.class, words);
        choose(lesson, ForeignToSelectThreeFragment.class, words);
        // Without the microphone permission a long press only asks for it.
        View mic = view(lesson, WordSoundThreeFragment.class).findViewById(R.id.saveSoundImage);
        // The press and release happen before record grants the permissions, so nothing is
        // recorded and the page's next button stays invisible.
        mic.performLongClick();
        mic.performClick();
        assertEquals(View.INVISIBLE, view(lesson, WordSoundThreeFragment.class).findViewById(R.id.nextTv).getVisibility());
        assertTrue(Arrays.asList(shadowOf(lesson).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        // record grants the permissions first, then checks that the last word's button reads 去测试.
        record(lesson, WordSoundThreeFragment.class, words, "去测试");
        assertEquals("练习结束！接下来要开始测试噻，去力争高分吧！", latestToast());

        // Test: 15 s per word; the second word times out and counts as wrong.
        TextTJActivity tj = test(lesson, WordTestThreeFragment.class, words, 1);
        assertEquals("0", tj.getIntent().getStringExtra("type"));
        View screen = tj.getWindow().getDecorView();
        assertEquals("4", text(screen, R.id.rightNum));
        assertEquals("1", text(screen, R.id.wrongNum));
        assertEquals("5", text(screen, R.id.wordsNum));
        assertEquals(R.mipmap.tj_star1, shadowOf(tj.findViewById(R.id.star2).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.tj_star, shadowOf(tj.findViewById(R.id.star3).getBackground()).getCreatedFromResId());
        assertEquals("+2", closeReward(tj));
        assertEquals("+6", closeReward(tj));
        waitFor("level", () -> "词汇新手".equals(text(screen, R.id.numDJ)));

        // The server holds the finished course, its stars, the wrong word and the learned ones.
        JSONObject course = course("302");
        assertEquals("100", course.getString("speed"));
        assertEquals("2", course.getString("stars"));
        assertEquals("80", course.getString("score"));
        List<WordFragmentBean> wrong = ask(cb -> NetUtils.getInstance().errorLists("初中一年级", "1", DateUtil.getCurrentTime(), cb, WordFragmentBean.class)).getModelList();
        assertEquals(1, wrong.size());
        assertEquals(words.get(1).getWordId(), wrong.get(0).getWordId());
        // Four words count as learned: the five of the lesson minus the one that timed out.
        assertEquals(4, ask(cb -> NetUtils.getInstance().wordListsFrament("初中一年级", "1", DateUtil.getCurrentTime(), cb, WordFragmentBean.class)).getModelList().size());
        // 100 coins, 5 for signing in on Home today, 2 for the test and 6 for its two stars
        assertEquals("113", coins());
    }

    @Test
    public void relearnPractiseAndTestAloneEachEndWithTheirReward() throws Exception {
        MainActivity main = startLoggedIn(PHONE, "abc123");

        // button11 on the finished course's card opens the relearn screen. It uses the Learn…
        // fragments, and the bar ends on 已完成 instead of 去练习.
        LearnThreeActivity relearn = open(card(main, "学校", R.id.button11, LearnThreeActivity.class));
        load(relearn);
        List<WordFragmentBean> words = relearn.wordList;
        TextView next = bar(relearn);
        for (int i = 0; i < 5; i++) {
            assertEquals(words.get(i).getName(), text(view(relearn, LearnWordDetailThreeFragment.class), R.id.word));
            next.performClick();
            idle();
            spell(view(relearn, LearnWordSpellThressFragment.class), words.get(i).getName());
            spell(view(relearn, LearnWordSpellThressFragment.class), words.get(i).getName());
        }
        assertEquals("已完成", next.getText().toString());
        next.performClick();
        // Finishing relearning starts the over screen, and its popup pays +2.
        assertEquals("+2", closeReward(open(waitForStart(LearnOverActivity.class))));

        PractiseThreeActivity practise = open(card(main, "学校", R.id.button2, PractiseThreeActivity.class));
        load(practise);
        choose(practise, LearnSoundToSelectThreeFragment.class, words);
        choose(practise, LearnChinaToSelectThreeFragment.class, words);
        choose(practise, LearnForeignToSelectThreeFragment.class, words);
        // The practise screen ends on 已完成 and starts the over screen with type 5, which also pays
        // +2.
        record(practise, LearnWordSoundThreeFragment.class, words, "已完成");
        LearnOverActivity over = open(waitForStart(LearnOverActivity.class));
        assertEquals("5", over.getIntent().getStringExtra("type"));
        assertEquals("+2", closeReward(over));

        TestThreeActivity alone = open(card(main, "学校", R.id.button3, TestThreeActivity.class));
        load(alone);
        // A timeOut of -1 never equals a word index, so all five words are typed and the result
        // screen is started with type 1.
        TextTJActivity tj = test(alone, LearnWordTestThreeFragment.class, words, -1);
        assertEquals("1", tj.getIntent().getStringExtra("type"));
        assertEquals("5", text(tj.getWindow().getDecorView(), R.id.rightNum));
        assertEquals("+2", closeReward(tj));
        // three stars where the seed had one: 10 - 3 coins
        assertEquals("+7", closeReward(tj));
        assertEquals("3", course("301").getString("stars"));
        assertEquals("100", course("301").getString("score"));
        // 100 coins, 5 for signing in, 2 + 2 + 2 + 7 for the rewards
        assertEquals("118", coins());
    }

    @Test
    public void leavingMidLessonAsksFirstAndComingBackResumesWhereTheServerSays() throws Exception {
        MainActivity main = startLoggedIn(PHONE, "abc123");
        LearnNewWordsThreeActivity lesson = open(card(main, "天气", R.id.button, LearnNewWordsThreeActivity.class));
        // Only one second of the three-second loading bar has passed, so the words are still
        // loading when back is sent.
        advance(1000);
        back(lesson);
        assertNull("no exit popup while loading", window(lesson, R.id.exitText));
        assertFalse(lesson.isFinishing());
        load(lesson);
        bar(lesson).performClick();
        idle();
        String name = lesson.wordList.get(0).getName();
        // Spelling the first word twice finishes it; the waitFor below then polls the server until
        // s1 reads 2.
        spell(view(lesson, WordSpellThressFragment.class), name);
        spell(view(lesson, WordSpellThressFragment.class), name);
        waitFor("progress saved", () -> "2".equals(course("302").getString("s1")));

        // After loading, back and the back image each open the exit popup. jxText closes it and
        // keeps the lesson, while exitText finishes it.
        back(lesson);
        window(lesson, R.id.jxText).findViewById(R.id.jxText).performClick();
        assertFalse(lesson.isFinishing());
        lesson.findViewById(R.id.back_img).performClick();
        window(lesson, R.id.exitText).findViewById(R.id.exitText).performClick();
        assertTrue(lesson.isFinishing());
        // The finished screen is then destroyed through its kept controller, the way Android would
        // tear it down.
        controller(lesson).pause().stop().destroy();

        // Home reloads when shown again: the card continues at the second word.
        controller(main).pause().resume();
        final RecyclerView list = main.findViewById(R.id.home_recyclerviw);
        waitFor("card continues", () -> "继续学习".equals(text(row(list, "天气"), R.id.button)));
        assertEquals("5%", text(row(list, "天气"), R.id.progress));
        LearnNewWordsThreeActivity again = open(card(main, "天气", R.id.button, LearnNewWordsThreeActivity.class));
        load(again);
        // The reopened lesson starts on the second word's detail page: the server's s1 of 2 puts
        // it one word in.
        assertEquals(again.wordList.get(1).getName(), text(view(again, WordDetailThreeFragment.class), R.id.word));
        assertEquals("新词2/5", text(again.getWindow().getDecorView(), R.id.jdText));

        // Only the open lesson saves its progress (the closed one no longer listens).
        int saves = requests("/api/course/actSaveStudySpeed");
        bar(again).performClick();
        idle();
        spell(view(again, WordSpellThressFragment.class), again.wordList.get(1).getName());
        spell(view(again, WordSpellThressFragment.class), again.wordList.get(1).getName());
        // s1 rises from 2 to 4 once the second word is spelled twice.
        waitFor("progress saved", () -> "4".equals(course("302").getString("s1")));
        assertEquals(saves + 1, requests("/api/course/actSaveStudySpeed"));
    }

    @Test
    public void offlineTheLessonScreensSayCheckTheNetworkAndFetchNothing() throws Exception {
        MainActivity main = startLoggedIn(PHONE, "abc123");
        final RecyclerView list = main.findViewById(R.id.home_recyclerviw);
        // Home's cards must be loaded before the network is cut, or card would never find a row.
        waitFor("Home's cards", () -> row(list, "学校") != null);
        // With no active network info the app's network checks fail, so no lesson screen fetches
        // its words.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Activity> screens = new ArrayList<>();
        screens.add(open(card(main, "天气", R.id.button, LearnNewWordsThreeActivity.class)));
        screens.add(open(card(main, "学校", R.id.button11, LearnThreeActivity.class)));
        screens.add(open(card(main, "学校", R.id.button2, PractiseThreeActivity.class)));
        screens.add(open(card(main, "学校", R.id.button3, TestThreeActivity.class)));
        // Three seconds run every screen's loading bar to its end, which leaves the network
        // message on screen.
        advance(3000);
        for (Activity screen : screens) {
            assertEquals("请查看网络", text(screen.findViewById(R.id.progressRe), R.id.tsText));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.progressRe).getVisibility());
            // Back is not blocked: there is nothing to wait for.
            back(screen);
            View popup = window(screen, R.id.exitText);
            assertNotNull(popup);
            // jxText dismisses the popup and leaves the screen open; the next assertion finds no
            // popup window left.
            popup.findViewById(R.id.jxText).performClick();
            idle();
            assertNull(window(screen, R.id.exitText));
        }
        // No screen called the study endpoint while offline.
        assertEquals(0, requests("/api/course/study"));
    }

    @Test
    public void aWrongWordAndATimedOutLastWordCountAsWrongAndEqualStarsPayNothing() throws Exception {
        MainActivity main = startLoggedIn(PHONE, "abc123");
        TestThreeActivity alone = open(card(main, "学校", R.id.button3, TestThreeActivity.class));
        load(alone);
        List<WordFragmentBean> words = alone.wordList;
        for (int i = 0; i < 4; i++) {
            View page = view(alone, LearnWordTestThreeFragment.class);
            // The first word gets the wrong spelling "Schul" and the next three are typed right.
            // 600 ms lets each page move on.
            type((EditText) page.findViewById(R.id.editText), i == 0 ? "Schul" : words.get(i).getName());
            page.findViewById(R.id.nextText).performClick();
            advance(600);
        }
        View last = view(alone, LearnWordTestThreeFragment.class);
        // On the last word the finish button stays hidden until its 15-second timer runs out; the
        // advance below covers all of it.
        assertEquals(View.GONE, last.findViewById(R.id.nextTv).getVisibility());
        advance(15000);
        assertEquals(View.VISIBLE, last.findViewById(R.id.nextTv).getVisibility());
        last.findViewById(R.id.nextTv).performClick();
        TextTJActivity tj = open(waitForStart(TextTJActivity.class));
        View screen = tj.getWindow().getDecorView();
        // Three are right, and the wrong spelling plus the timed-out word make 2 wrong. Only star1
        // is lit, which is one star.
        assertEquals("3", text(screen, R.id.rightNum));
        assertEquals("2", text(screen, R.id.wrongNum));
        assertEquals(R.mipmap.tj_star1, shadowOf(tj.findViewById(R.id.star1).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.tj_star, shadowOf(tj.findViewById(R.id.star2).getBackground()).getCreatedFromResId());
        assertEquals("+2", closeReward(tj));
        // One star, as the course already had: no star reward, straight on to the level.
        waitFor("level", () -> "词汇新手".equals(text(screen, R.id.numDJ)));
        // No second popup appears, because the star count equals the seed's.
        assertNull(window(tj, R.id.close));
        assertEquals("1", course("301").getString("stars"));
        List<WordFragmentBean> wrong = ask(cb -> NetUtils.getInstance().errorLists("初中一年级", "1", DateUtil.getCurrentTime(), cb, WordFragmentBean.class)).getModelList();
        // The error list now has two entries: the misspelled word and the timed-out one.
        assertEquals(2, wrong.size());
    }

    // ---- helpers ----

    private void back(Activity activity) {
        // Only the ACTION_DOWN event is sent; idling then runs what the key posts, such as showing
        // a popup.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : opened) {
            // Compared by identity, because the same activity class can be open more than once in
            // one test.
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not opened here");
    }

    /** Sends a request through the app's NetUtils and returns the server's answer. */
    private ResultModel ask(Consumer<NetCallBack> request) throws Exception {
        // A one-element array lets the callbacks store their answer. Success stores the model and
        // failure stores a "code msg" string, so the type tells which one happened.
        final Object[] answer = new Object[1];
        request.accept(new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                answer[0] = model;
            }

            @Override
            public void onFail(String code, String info, String msg) {
                answer[0] = code + " " + msg;
            }
        });
        // A success whose model is null leaves the slot empty, so waitFor keeps polling as if no
        // answer had come.
        waitFor("answer", () -> answer[0] != null);
        if (!(answer[0] instanceof ResultModel)) {
            throw new AssertionError("request failed: " + answer[0]);
        }
        return (ResultModel) answer[0];
    }

    /** The user's course as the server lists it on Home (all its fields, the score too). */
    private JSONObject course(String id) throws Exception {
        // Home data comes back as one JSON string per course. Each one is parsed and matched on
        // courseId, and the first match is returned.
        List<String> courses = ask(cb -> NetUtils.getInstance().getHomeData("初中一年级", "1", DateUtil.getCurrentTime(), cb, String.class)).getModelList();
        for (String c : courses) {
            JSONObject course = JSON.parseObject(c);
            if (id.equals(course.getString("courseId"))) {
                return course;
            }
        }
        throw new AssertionError("no course " + id);
    }

    /** Clicks a button of the named course's card on Home and opens what it starts. */
    private Intent card(MainActivity main, final String title, int button, Class<? extends Activity> started) throws Exception {
        final RecyclerView list = main.findViewById(R.id.home_recyclerviw);
        // Rows exist only after Home's data has loaded, so it polls until row finds the title.
        waitFor("course " + title, () -> row(list, title) != null);
        row(list, title).findViewById(button).performClick();
        // Returns the intent of the started activity without creating it, so the caller picks how
        // to open it.
        return waitForStart(started);
    }

    private View row(RecyclerView list, String title) {
        // An exact 1080 × 8000 layout makes the RecyclerView bind every row that fits in that
        // height. Without it the list may have no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Null means no row with that title yet, which lets callers use row inside waitFor.
        return null;
    }

    /** Runs the 3 s loading bar and waits for the course's words. */
    private void load(final Activity activity) throws Exception {
        // The loading bar runs for three seconds on the scheduled clock. The wait then ends once
        // progressRe is gone, which is when the words are on screen.
        advance(3000);
        waitFor("words", () -> activity.findViewById(R.id.progressRe).getVisibility() == View.GONE);
        idle();
    }

    /** Types the word on the spelling page; it is taken after a second. */
    private void spell(View page, String name) {
        type((EditText) page.findViewById(R.id.editText), name);
        // One second lets the page take the typed word and move on, or clear the field for the
        // second spelling.
        advance(1000);
    }

    /** One kind of choice for every word: the first answered wrong, then right (its word detail comes between). */
    private void choose(FragmentActivity activity, Class<? extends Fragment> kind, List<WordFragmentBean> words)
            throws Exception {
        // Each of the five pages shows four options. Only the first word is answered wrong first,
        // so the detail screen that a right answer then opens is checked once.
        for (int i = 0; i < 5; i++) {
            RecyclerView options = view(activity, kind).findViewById(R.id.recyclerview);
            // The options' data is read from the adapter so that the right and wrong positions are
            // known by wordId.
            List<WordFragmentBean> shown = ((MyBaseAdapter<WordFragmentBean, ?>) options.getAdapter()).data;
            String right = words.get(i).getWordId();
            assertEquals(4, shown.size());
            if (i == 0) {
                tap(options, indexOf(shown, right, false));
                tap(options, indexOf(shown, right, true));
                // After a wrong choice the right one opens WordDetailActivity. Its nextTv closes
                // it, and 100 ms lets the page go on.
                WordDetailActivity detail = open(waitForStart(WordDetailActivity.class));
                assertEquals(words.get(i).getName(), text(detail.getWindow().getDecorView(), R.id.word));
                detail.findViewById(R.id.nextTv).performClick();
                advance(100);
            } else {
                tap(options, indexOf(shown, right, true));
                // Two seconds lets a right choice move the page to the next word, or to the next
                // kind after the fifth.
                advance(2000);
            }
        }
    }

    /** Records every word: long-press the mic, release, then the page's button. */
    private void record(FragmentActivity activity, Class<? extends Fragment> kind, List<WordFragmentBean> words,
                        String last) {
        // Granted before the loop, so a long press starts recording instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 5; i++) {
            View page = view(activity, kind);
            assertEquals(words.get(i).getName(), text(page, R.id.word));
            View mic = page.findViewById(R.id.saveSoundImage);
            mic.performLongClick();
            mic.performClick();
            // The recording time shown is a single digit of seconds under 0:10, since no clock
            // time passes between press and release.
            assertTrue(text(page, R.id.time).matches("0:0\\d"));
            TextView next = page.findViewById(R.id.nextTv);
            // The first four words read 下一个; the fifth reads the label the caller expects for
            // leaving practise.
            assertEquals(i < 4 ? "下一个" : last, next.getText().toString());
            next.performClick();
            idle();
        }
    }

    /** The test, each word typed right except the one left to time out; returns the result screen. */
    private TextTJActivity test(FragmentActivity activity, Class<? extends Fragment> kind, List<WordFragmentBean> words,
                                int timeOut) throws Exception {
        for (int i = 0; i < 5; i++) {
            View page = view(activity, kind);
            assertEquals(words.get(i).getChinese(), text(page, R.id.content));
            assertEquals("测试" + (i + 1) + "/5", text(activity.getWindow().getDecorView(), R.id.jdText2));
            // The word at timeOut is left untyped. After 10 s the 15-second timer shows 5 s left,
            // or 4 s if a tick has already passed. At 14 s the word is still shown, and at 15 s
            // the page moves on.
            if (i == timeOut) {
                advance(10000);
                assertTrue(text(page, R.id.time).matches("[45]s"));
                advance(4000);
                assertEquals(words.get(i).getChinese(), text(page, R.id.content));
                advance(1000);
                continue;
            }
            type((EditText) page.findViewById(R.id.editText), words.get(i).getName());
            page.findViewById(R.id.nextText).performClick();
            // 600 ms lets the page take the typed word and move to the next one.
            advance(600);
        }
        // After the last word the page's own finish button must be visible; tapping it starts the
        // result screen.
        TextView finish = view(activity, kind).findViewById(R.id.nextTv);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        return open(waitForStart(TextTJActivity.class));
    }

    private String coins() throws Exception {
        // Coins are read fresh from the user data on the server, as a string.
        return ((User) ask(cb -> NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), cb, User.class)).getModel()).getSuppMoney();
    }

    private int indexOf(List<WordFragmentBean> options, String wordId, boolean right) {
        for (int i = 0; i < options.size(); i++) {
            // With right true this finds the first option that is the word; with right false it
            // finds the first one that is not.
            if (wordId.equals(options.get(i).getWordId()) == right) {
                return i;
            }
        }
        throw new AssertionError("no option");
    }

    private void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Types the text one key at a time. */
    private void type(EditText edit, String text) {
        for (char c : text.toCharArray()) {
            // Each append is a separate edit, so text watchers see one change per key as with real
            // typing. A watcher can reject a key, as the '#' check shows.
            edit.getText().append(c);
        }
        // Idles once after all the keys, so work the watchers posted runs before the caller
        // checks.
        idle();
    }

    /** The view of the activity's fragment of that class. */
    private View view(FragmentActivity activity, Class<? extends Fragment> cls) {
        // The first fragment of that class in the support fragment manager wins. Its view is null
        // if the fragment has not created one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The screen's own bottom button (the fragments have buttons of the same id). */
    private TextView bar(Activity activity) {
        // Only the direct children of framLayoutId's parent are searched, so the fragments' own
        // nextTv views inside the frame are never matched.
        ViewGroup column = (ViewGroup) activity.findViewById(R.id.framLayoutId).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i).getId() == R.id.nextTv) {
                return (TextView) column.getChildAt(i);
            }
        }
        throw new AssertionError("no bottom button");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The amount on the open reward popup ("+N"), which is then closed. */
    private String closeReward(Activity activity) throws Exception {
        final View[] popup = new View[1];
        // The lambda stores the popup it finds, so the found window can be used after the wait
        // without searching again.
        waitFor("reward popup", () -> (popup[0] = window(activity, R.id.close)) != null);
        String amount = text(popup[0], R.id.num);
        // Closing the popup and idling lets the next popup, such as the star reward or the level,
        // appear.
        popup[0].findViewById(R.id.close).performClick();
        idle();
        return amount;
    }

    /** A window (popup) on screen holding a view with that id. */
    private View window(Activity activity, int id) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // Searched from the last window added to the first, so the topmost popup holding the id
        // wins. A null result means no such popup is showing.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) {
                return views.get(i);
            }
        }
        return null;
    }

    private void idle() {
        // Runs every task now queued on the main looper, including work posted by clicks and
        // callbacks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** As the base's, keeping each screen's controller (to pause, resume or destroy it as Android would). */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the screen built is the one the app
        // asked to start, with that intent's extras.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
