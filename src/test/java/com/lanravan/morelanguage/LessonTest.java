/*
 * Robolectric tests of the lesson screens, driven the way a user would from Home's course cards.
 * Each test opens screens through start or openTracked, taps rows that layout has bound, moves the
 * clock with advance, and then reads the screen. It then checks server state by calling NetUtils
 * directly: learned, wrong and collected word lists, the coin log and request counts. A
 * MediaPlayer create listener logs every player in creation order; lastSound and assertStreaming
 * read that log. Every controller opened goes into screens and is torn down after the test.
 * Helpers such as shown, own and popup locate the fragment, activity view or popup window that
 * each check needs.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.LearnActivity;
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
import com.lanravan.morelanguage.activity.LearnOverActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.PractiseActivity;
import com.lanravan.morelanguage.activity.TestActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.activity.WordDetailActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.MoneyHistoryBean;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.fragment.WordSelectImageFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The lesson flow of the primary grades 1-2 (account 13800000000, 小学一年级), reached from
 * Home's course cards: course 101 水果 is complete, 102 动物 mid-way (step 12, word 3), 103 locked.
 */
public class LessonTest extends AppTestBase {
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "abc123";
    private static final String MEDIA = "https://api.langapp.example/media/mp3/";
    private static final String[] ANIMALS = {"Hund", "Katze", "Vogel", "Fisch", "Pferd"};
    private static final String[] ANIMAL_MEANINGS = {"狗", "猫", "鸟", "鱼", "马"};
    private static final String[] FRUITS = {"Apfel", "Banane", "Birne", "Orange", "Traube"};
    private static final String[] FRUIT_MEANINGS = {"苹果", "香蕉", "梨", "橙子", "葡萄"};
    /**
     * Word ids are the course id, "0", then the word's 1-based place, the same way practise builds
     * them: "101" + "0" + "1" = "10101".
     */
    private static final String[] FRUIT_IDS = {"10101", "10102", "10103", "10104", "10105"};

    /** Every MediaPlayer the app made, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Every controller opened by openTracked or openAndTapAtOnce, so closeScreens can take each
     * one down in turn.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void fakeMedia() {
        // Every source "exists" and lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // MediaInfo takes a duration of 1000 ms and no preparation delay, so advance(1000)
                // plays a sound to its end.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // Players are appended in creation order; lastSound and assertStreaming search
                // from the end for the newest one.
                players.add(player);
            }
        });
    }

    @After
    public void closeScreens() {
        // Destroyed as Android would: their timers stop and the audio is released.
        for (ActivityController<?> screen : screens) {
            // A screen the test has already destroyed throws when it is moved through these states
            // again, and that is ignored.
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        Mp3PlayerUtils.stop();
    }

    @Test
    public void fullLessonFromHomeEndsWithScoreStarsRewardsAndServerProgress() throws Exception {
        login(PHONE, PASSWORD);
        // Resets course 102 to step 0, word 0, 0%, so the card offers "去学习" and the lesson opens
        // on the first word's detail.
        saveProgress("102", 0, 0, 0);
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        View card = card(main, "动物");
        assertEquals("去学习", text(card, R.id.button));
        LearnNewWordsActivity lesson = start(card.findViewById(R.id.button), LearnNewWordsActivity.class);
        View detail = shown(lesson).getView();
        assertEquals(Arrays.asList("Hund", "[hʊnt]", "狗", "dog", "狗"), Arrays.asList(text(detail, R.id.word),
                text(detail, R.id.title), text(detail, R.id.content), text(detail, R.id.wordJXC), text(detail, R.id.fyJXC)));
        assertEquals("Der Hund ist groß.", sentences(detail).get(0).getSentence());

        // Learn, practise and test run in one screen; practise ends on "去测试" instead of the
        // finish.
        learn(lesson, ANIMALS, "去练习");
        practise(lesson, ANIMALS, "102", "去测试");
        assertEquals("练习结束！接下来要开始测试嘞，去力争高分吧！", latestToast());
        // The practise counter: 5 pictures, 5 words and 5 spoken words make 15.
        assertEquals("练习15/15", text(own(lesson, R.id.jdText1)));
        // Index 2 (Vogel) is spelled backwards, so 4 of 5 are right.
        test(lesson, ANIMALS, ANIMAL_MEANINGS, 2);
        assertEquals("测试5/5", text(own(lesson, R.id.jdText2)));
        // The last test word has no timed advance; this tap ends the test and opens the result.
        shown(lesson).getView().findViewById(R.id.nextTv).performClick();

        // 4 of 5 right is 80 points: two stars; then the test reward and the stars reward.
        TextTJActivity result = openTracked(waitForStart(TextTJActivity.class));
        assertEquals(Arrays.asList("4", "1", "5"), Arrays.asList(text(result.findViewById(R.id.rightNum)),
                text(result.findViewById(R.id.wrongNum)), text(result.findViewById(R.id.wordsNum))));
        // On the result, tj_star1 is a filled star and tj_star an empty one: star2 filled and
        // star3 empty means two stars.
        assertEquals(R.mipmap.tj_star1, background(result.findViewById(R.id.star2)));
        assertEquals(R.mipmap.tj_star, background(result.findViewById(R.id.star3)));
        assertEquals("+2 完成单词测试", closeReward());
        assertEquals(R.raw.getmoney, lastSound());
        // Two stars are worth 6 coins here; the other tests expect 3 for one star and 4 for going
        // from two stars to three.
        assertEquals("+6 测试获得2颗星", closeReward());
        result.findViewById(R.id.contiue_ll).performClick();

        // The server: the course finished with two stars, four words learned, Vogel in the wrong book.
        backToHome(main);
        View done = cardShowing(main, "动物", "100%");
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_complete).getVisibility());
        assertEquals(R.mipmap.star, background(done.findViewById(R.id.star2)));
        assertEquals(R.mipmap.no_star, background(done.findViewById(R.id.star3)));
        // Only Vogel (10203) was answered wrong, so it is the one word of the course not counted
        // as learned.
        List<String> learned = ids(fetchList("wordListsFrament"));
        assertTrue(learned.containsAll(Arrays.asList("10201", "10202", "10204", "10205")));
        assertFalse(learned.contains("10203"));
        // The wrong-word book should hold 10203 from this test, and 10105 is expected there as
        // well.
        assertTrue(ids(fetchList("errorLists")).containsAll(Arrays.asList("10203", "10105")));
        assertTrue(coinLog().containsAll(Arrays.asList("完成单词测试（动物） +2", "测试获得2颗星（动物） +6")));
    }

    @Test
    public void leavingMidLessonAndComingBackStartsWhereTheServerSays() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        View card = card(main, "动物");
        assertEquals("继续学习", text(card, R.id.button));
        // The card's percent is step over 30 steps: the saved step 12 gives 12 / 30 = 40%.
        assertEquals("40%", text(card, R.id.progress));
        LearnNewWordsActivity lesson = start(card.findViewById(R.id.button), LearnNewWordsActivity.class);
        // The server's step 12 of 30: the picture choice for the third word.
        assertTrue(shown(lesson) instanceof WordSelectImageFragment);
        assertEquals("Vogel", text(shown(lesson).getView(), R.id.word));
        assertEquals("练习3/15", text(own(lesson, R.id.jdText1)));
        // Each step shown is saved in the background: the server takes step 12, then 13, in order.
        waitFor("step 12 saved", answered("/api/course/actSaveStudySpeed", 1));
        choose(lesson, "10203");
        assertEquals("Fisch", text(shown(lesson).getView(), R.id.word));
        waitFor("step 13 saved", answered("/api/course/actSaveStudySpeed", 2));

        own(lesson, R.id.back_img).performClick();
        // The exit popup's confirm finishes the lesson; continuing is covered elsewhere.
        popup(R.id.exitText).findViewById(R.id.exitText).performClick();
        assertTrue(lesson.isFinishing());

        // Step 13 of 30 is 43%; the lesson picks up at the fourth word's picture choice.
        backToHome(main);
        // 13 / 30 = 43.3%, shown as "43%"; cardShowing waits because Home reloads after it
        // resumes.
        View back = cardShowing(main, "动物", "43%");
        LearnNewWordsActivity again = start(back.findViewById(R.id.button), LearnNewWordsActivity.class);
        assertTrue(shown(again) instanceof WordSelectImageFragment);
        assertEquals("Fisch", text(shown(again).getView(), R.id.word));
        assertEquals("练习4/15", text(own(again, R.id.jdText1)));
    }

    @Test
    public void relearnEndsOnTheOverScreenWithItsReward() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        // button11 is the card's relearn button; relearn runs only the learn phase and ends on
        // "已完成".
        LearnActivity relearn = start(card(main, "水果").findViewById(R.id.button11), LearnActivity.class);
        learn(relearn, FRUITS, "已完成");
        openTracked(waitForStart(LearnOverActivity.class));
        assertEquals("+2 完成单词复习", closeReward());
        assertTrue(coinLog().contains("完成单词复习（水果） +2"));
    }

    @Test
    public void leavingTheOverScreenBeforeItsRewardShowsNoPopup() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        LearnActivity relearn = start(card(main, "水果").findViewById(R.id.button11), LearnActivity.class);
        learn(relearn, FRUITS, "已完成");
        // The tap on sureRe lands before the reward reply can be handled, so no popup may open
        // afterwards, yet the coins must still be booked.
        openAndTapAtOnce(waitForStart(LearnOverActivity.class), R.id.sureRe);
        // Waiting for the account save to be answered gives a popup time to appear before the null
        // check.
        waitFor("the reward", answered("/api/course/actSaveAccount", 1));
        assertNull(popup(R.id.typeText));
        assertTrue(coinLog().contains("完成单词复习（水果） +2"));
    }

    @Test
    public void practiseAloneEndsOnTheOverScreenWithItsReward() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        // button2 starts practise on its own; the same practise steps end on "已完成" here.
        PractiseActivity practise = start(card(main, "水果").findViewById(R.id.button2), PractiseActivity.class);
        practise(practise, FRUITS, "101", "已完成");
        openTracked(waitForStart(LearnOverActivity.class));
        assertEquals("+2 完成单词练习", closeReward());
        assertTrue(coinLog().contains("完成单词练习（水果） +2"));
    }

    @Test
    public void testAloneEndsOnTheResultWithFullMarksAndRewards() throws Exception {
        final MainActivity main = startLoggedIn(PHONE, PASSWORD);
        // button3 starts the test on its own; no wrong indexes means all five are right.
        TestActivity test = start(card(main, "水果").findViewById(R.id.button3), TestActivity.class);
        test(test, FRUITS, FRUIT_MEANINGS);
        shown(test).getView().findViewById(R.id.nextTv).performClick();

        TextTJActivity result = openTracked(waitForStart(TextTJActivity.class));
        assertEquals("5", text(result.findViewById(R.id.rightNum)));
        // star3 filled means three stars for 5 of 5.
        assertEquals(R.mipmap.tj_star1, background(result.findViewById(R.id.star3)));
        assertEquals("+2 完成单词测试", closeReward());
        // Three stars where the course had two: the difference of the star rewards.
        assertEquals("+4 测试获得3颗星", closeReward());
        assertTrue(ids(fetchList("wordListsFrament")).contains("10105"));
        backToHome(main);
        // Home reloads in the background, so the card is polled until the third star arrives.
        waitFor("three stars on the card", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return background(card(main, "水果").findViewById(R.id.star3)) == R.mipmap.star;
            }
        });
    }

    @Test
    public void tappedSentenceWordIsLookedUpAndAnUnknownOneShowsTheServersMessage() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        LearnActivity relearn = start(card(main, "水果").findViewById(R.id.button11), LearnActivity.class);
        // The relearn screen opens on Apfel's detail page, whose sentences are links per word.
        RecyclerView sentences = (RecyclerView) shown(relearn).getView().findViewById(R.id.ljRecyclerView);

        tapWord(sentences, 0, "Apfel");
        waitFor("the word popup", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return popup(R.id.text3) != null;
            }
        });
        View word = popup(R.id.text3);
        // The word popup shows the word, its phonetics and its Chinese meaning.
        assertEquals(Arrays.asList("Apfel", "[ˈapfl̩]", "苹果"),
                Arrays.asList(text(word, R.id.text1), text(word, R.id.text2), text(word, R.id.text3)));
        word.findViewById(R.id.image).performClick();
        idle();
        // The popup's image plays the word's own mp3.
        assertStreaming(MEDIA + "10101.mp3");

        tapWord(sentences, 1, "knackig");
        waitFor("the server's message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Row 1's "knackig" is unknown to the server, and its message is shown as a toast.
                return "没有找到单词“knackig”".equals(latestToast());
            }
        });
    }

    @Test
    public void collectIconFlipsOnlyWhenTheServerToggled() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        LearnActivity relearn = start(card(main, "水果").findViewById(R.id.button11), LearnActivity.class);
        final View collect = shown(relearn).getView().findViewById(R.id.collect);
        // 10101 starts collected: the collected icon is showing.
        assertEquals(R.mipmap.collected, background(collect));

        collect.performClick();
        // The icon changes only after the server replied, so this waits for it; the server list
        // must no longer hold 10101.
        waitForIcon(collect, R.mipmap.collect);
        assertFalse(ids(fetchList("collectionListsFrament")).contains("10101"));

        // The server can't be reached: the icon stays.
        String live = System.getProperty("langapp.server");
        // Port 1 on localhost is expected to refuse, so the toggle request fails.
        System.setProperty("langapp.server", "http://localhost:1");
        collect.performClick();
        waitFor("the request to fail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failure shows only in the OkHttpUtils log, so the log is polled for the
                // failed actSaveCollection request.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttpUtils")) {
                    if (item.msg.startsWith("request failed") && item.msg.contains("actSaveCollection")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // A short real-time pause and an idle let any reply work the app posted run before the
        // icon is checked.
        Thread.sleep(50);
        idle();
        // The server address is restored before the last toggle, which must reach the server
        // again.
        System.setProperty("langapp.server", live);
        assertEquals(R.mipmap.collect, background(collect));

        collect.performClick();
        waitForIcon(collect, R.mipmap.collected);
        assertTrue(ids(fetchList("collectionListsFrament")).contains("10101"));
    }

    @Test
    public void wordSentenceAndAnswerSoundsGoToTheMediaPlayer() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        LearnActivity relearn = start(card(main, "水果").findViewById(R.id.button11), LearnActivity.class);
        View detail = shown(relearn).getView();
        // The word plays on its own, then its Chinese.
        assertStreaming(MEDIA + "10101.mp3");
        // The mp3 lasts 1000 ms in the fake media, so after it ends the Chinese reading follows.
        advance(1000);
        assertStreaming(MEDIA + "10101_cn.mp3");
        detail.findViewById(R.id.sound3).performClick();
        idle();
        assertStreaming(MEDIA + "10101_en.mp3");
        RecyclerView sentences = (RecyclerView) detail.findViewById(R.id.ljRecyclerView);
        layout(sentences);
        sentences.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sound1).performClick();
        idle();
        ShadowMediaPlayer sentence = assertStreaming(MEDIA + "10101_s1.mp3");

        // On to spelling: the sentence stops, the word plays again; a right letter and a wrong one.
        own(relearn, R.id.nextTv).performClick();
        idle();
        // Leaving the detail page must stop the sentence's player; END is the state after the
        // player is released.
        assertEquals(ShadowMediaPlayer.State.END, sentence.getState());
        assertStreaming(MEDIA + "10101.mp3");
        Fragment speller = shown(relearn);
        // A is Apfel's first letter and plays the right sound; l is not its second letter and
        // plays the wrong one.
        spell(speller, "A");
        assertEquals(R.raw.right, lastSound());
        spell(speller, "l");
        assertEquals(R.raw.wrong, lastSound());
    }

    @Test
    public void longPressRecordsToAFileReleaseShowsTheDurationAndPlayPlaysIt() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        PractiseActivity practise = start(card(main, "水果").findViewById(R.id.button2), PractiseActivity.class);
        // Ten right choices cover both choice rounds of five words (i % 5 picks the id), leaving
        // the first speaking step.
        for (int i = 0; i < 10; i++) {
            choose(practise, FRUIT_IDS[i % 5]);
        }
        Fragment sayer = shown(practise);
        View mic = sayer.getView().findViewById(R.id.saveSoundImage);

        // Without the permissions a long press only asks for them.
        mic.performLongClick();
        // A long press without the permission only asks for RECORD_AUDIO, so the recorder field is
        // still null.
        assertTrue(Arrays.asList(shadowOf(practise).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        assertNull(field(sayer, "mRecorder"));
        // The release with nothing recording must not fail.
        mic.performClick();

        grantRecording();
        mic.performLongClick();
        MediaRecorder recorder = (MediaRecorder) field(sayer, "mRecorder");
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio.3gp";
        assertEquals(file, shadowOf(recorder).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(View.VISIBLE, sayer.getView().findViewById(R.id.animalImage).getVisibility());
        // Real-time sleep: the duration shown is measured on the wall clock, so at least one
        // second has to pass for "0:01".
        Thread.sleep(1100);
        mic.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // Whole seconds of the (real-time) press: "0:01" unless the machine stalled.
        assertTrue(text(sayer.getView(), R.id.time), text(sayer.getView(), R.id.time).matches("0:0[1-9]"));
        // After a recording the mic is hidden and the button becomes "下一个".
        assertEquals(View.GONE, mic.getVisibility());
        assertEquals("下一个", text(sayer.getView(), R.id.nextTv));

        sayer.getView().findViewById(R.id.start).performClick();
        // The newest player plays back the recorded file.
        ShadowMediaPlayer playback = shadowOf(players.get(players.size() - 1));
        assertEquals(DataSource.toDataSource(file), playback.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, playback.getState());
        assertEquals(View.VISIBLE, sayer.getView().findViewById(R.id.stop).getVisibility());
        // Once the one-second playback ends, the start button comes back.
        advance(1000);
        assertEquals(View.VISIBLE, sayer.getView().findViewById(R.id.start).getVisibility());
    }

    // ---- rules and branches these rest on ----

    @Test
    public void loadingIgnoresBackThenBackAsksBeforeLeavingAndOfflineNothingIsFetched() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        View card = card(main, "动物");
        card.findViewById(R.id.button).performClick();
        final LearnNewWordsActivity lesson = openTracked(waitForStart(LearnNewWordsActivity.class));
        // The loading bar runs about 3 s; after 1.5 s its percent must lie strictly between 0 and
        // 100.
        advance(1500);
        int loaded = Integer.parseInt(text(own(lesson, R.id.progressText)).replace("%", ""));
        assertTrue(loaded + "%", loaded > 0 && loaded < 100);
        lesson.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is ignored while loading: no exit popup opens.
        assertNull(popup(R.id.exitText));
        // 1500 + 1600 = 3100 ms, past the end of the loading bar, so the words are in.
        advance(1600);
        waitFor("the words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return popup(R.id.exitText) == null && shown(lesson) instanceof WordSelectImageFragment;
            }
        });
        lesson.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // jxText is the popup's continue choice: it closes the popup and the lesson stays open.
        popup(R.id.jxText).findViewById(R.id.jxText).performClick();
        idle();
        assertNull(popup(R.id.jxText));
        assertFalse(lesson.isFinishing());

        // Offline: the screen says so and asks the server nothing.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int asked = requests("/api/course/study");
        card.findViewById(R.id.button).performClick();
        LearnNewWordsActivity offline = openTracked(waitForStart(LearnNewWordsActivity.class));
        advance(3100);
        assertEquals("请查看网络", text(own(offline, R.id.tsText)));
        // Offline, the bar stays at 0%, the hint asks to check the network and the study request
        // count is unchanged.
        assertEquals("0%", text(own(offline, R.id.progressText)));
        assertEquals(asked, requests("/api/course/study"));
    }

    @Test
    public void leavingWhileTheWordsLoadAsksTheServerNothing() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        card(main, "动物").findViewById(R.id.button).performClick();
        LearnNewWordsActivity lesson = openTracked(waitForStart(LearnNewWordsActivity.class));
        // The request count is taken before loading ends, when the study words would be fetched.
        int asked = requests("/api/course/study");
        advance(1000);
        own(lesson, R.id.back_img).performClick();
        popup(R.id.exitText).findViewById(R.id.exitText).performClick();
        assertTrue(lesson.isFinishing());
        // The finished screen is destroyed at once, as Android would do, before the loading time
        // runs out.
        screens.get(screens.size() - 1).pause().stop().destroy();
        advance(2100);
        // Calls already in flight finish first, so the count below cannot change later.
        waitForCalls();
        assertEquals(asked, requests("/api/course/study"));
    }

    @Test
    public void resumedTestKeepsEarlierWrongWordsAndATimedOutWordCountsWrong() throws Exception {
        login(PHONE, PASSWORD);
        // The test's third word, Hund already answered wrong.
        saveProgress("102", 27, 2, 90, "10201");
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        LearnNewWordsActivity lesson = start(card(main, "动物").findViewById(R.id.button), LearnNewWordsActivity.class);
        assertEquals("测试3/5", text(own(lesson, R.id.jdText2)));
        assertEquals("鸟", text(shown(lesson).getView(), R.id.content));
        // 15 s with no answer times out Vogel: it counts as wrong and the test moves on to Fisch.
        advance(15000);
        assertEquals("鱼", text(shown(lesson).getView(), R.id.content));
        spell(shown(lesson), "Fisch");
        advance(2000);
        spell(shown(lesson), "Pferd");
        shown(lesson).getView().findViewById(R.id.nextTv).performClick();

        // 3 of 5 is 60 points: one star, worth 3 coins more than none.
        TextTJActivity result = openTracked(waitForStart(TextTJActivity.class));
        // Wrong are Hund from the saved progress and the timed-out Vogel.
        assertEquals("2", text(result.findViewById(R.id.wrongNum)));
        // 3 of 5 right is 60 points: star1 filled and star2 empty.
        assertEquals(R.mipmap.tj_star1, background(result.findViewById(R.id.star1)));
        assertEquals(R.mipmap.tj_star, background(result.findViewById(R.id.star2)));
        assertEquals("+2 完成单词测试", closeReward());
        assertEquals("+3 测试获得1颗星", closeReward());
        assertTrue(ids(fetchList("errorLists")).containsAll(Arrays.asList("10201", "10203")));
    }

    @Test
    public void leavingTheResultBeforeItsRewardStillSavesTheTestWithoutPopups() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        TestActivity test = start(card(main, "水果").findViewById(R.id.button3), TestActivity.class);
        test(test, FRUITS, FRUIT_MEANINGS);
        shown(test).getView().findViewById(R.id.nextTv).performClick();
        // Continue is tapped before the result screen takes in any reply, so the test save must
        // still go out in the background.
        openAndTapAtOnce(waitForStart(TextTJActivity.class), R.id.contiue_ll);
        waitFor("the test saved", answered("/api/course/actSaveCourseLog", 1));
        assertNull(popup(R.id.typeText));
        assertTrue(coinLog().containsAll(Arrays.asList("完成单词测试（水果） +2", "测试获得3颗星（水果） +4")));
    }

    @Test
    public void aLowTestScoreShowsNoStarsAndTheServerKeepsTheBest() throws Exception {
        final MainActivity main = startLoggedIn(PHONE, PASSWORD);
        TestActivity test = start(card(main, "水果").findViewById(R.id.button3), TestActivity.class);
        // Indexes 0, 1 and 2 are spelled backwards, so 2 of 5 are right.
        test(test, FRUITS, FRUIT_MEANINGS, 0, 1, 2);
        shown(test).getView().findViewById(R.id.nextTv).performClick();

        // 2 of 5 is 40 points: no star, so no star reward, and the course keeps its two stars.
        TextTJActivity result = openTracked(waitForStart(TextTJActivity.class));
        assertEquals("2", text(result.findViewById(R.id.rightNum)));
        assertEquals(R.mipmap.tj_star, background(result.findViewById(R.id.star1)));
        // Counting the users index requests lets the test wait for the level check that follows
        // the test reward.
        final int before = requests("/api/users/index");
        assertEquals("+2 完成单词测试", closeReward());
        waitFor("the level check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests("/api/users/index") > before;
            }
        });
        // By the time of the level check no star popup opened, since 40 points earn no star.
        assertNull(popup(R.id.typeText));
        assertTrue(ids(fetchList("errorLists")).containsAll(Arrays.asList("10101", "10102", "10103")));
        backToHome(main);
        // The card must keep its earlier two stars; the lower score does not replace them.
        waitFor("two stars kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                View card = card(main, "水果");
                return background(card.findViewById(R.id.star2)) == R.mipmap.star
                        && background(card.findViewById(R.id.star3)) == R.mipmap.no_star;
            }
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTappedTileTogglesAndAWrongLetterIsMarked() throws Exception {
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        LearnActivity relearn = start(card(main, "水果").findViewById(R.id.button11), LearnActivity.class);
        // Moves from Apfel's detail page to spelling.
        own(relearn, R.id.nextTv).performClick();
        idle();
        Fragment speller = shown(relearn);
        spell(speller, "A");
        assertEquals("A", answerRow(speller).get(0).getTitle());
        // Tapping the chosen tile again takes its letter back.
        RecyclerView pool = (RecyclerView) speller.getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < pool.getAdapter().getItemCount(); i++) {
            if (((MyBaseAdapter<CharBean, ?>) pool.getAdapter()).data.get(i).isSelect()) {
                // Taps the selected tile so its letter leaves the answer row.
                tap(pool, i);
            }
        }
        assertTrue(answerRow(speller).isEmpty());
        spell(speller, "p");
        RecyclerView row = (RecyclerView) speller.getView().findViewById(R.id.wordRecyclerView);
        layout(row);
        // p is not Apfel's first letter, so the placed letter is drawn in the add_money colour
        // that marks a wrong letter.
        TextView letter = (TextView) row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.word);
        assertEquals(relearn.getResources().getColor(R.color.add_money), letter.getCurrentTextColor());
    }

    // ---- steps ----

    /** Learn phase: each word's detail page, then spelling it twice; then the finish button. */
    private void learn(FragmentActivity screen, String[] words, String finish) {
        // The finish button belongs to the activity, outside the fragment container.
        TextView next = (TextView) own(screen, R.id.nextTv);
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], text(shown(screen).getView(), R.id.word));
            assertEquals("新词" + (i + 1) + "/" + words.length, text(own(screen, R.id.jdText)));
            assertEquals("好的，我记住了！", text(next));
            next.performClick();
            idle();
            Fragment speller = shown(screen);
            assertEquals(words[i], text(speller.getView(), R.id.word));
            // Spelling the word right fills the answer row with one letter per character.
            spell(speller, words[i]);
            assertEquals(words[i].length(), answerRow(speller).size());
            // Two seconds later the row is emptied for the second spelling.
            advance(2000);
            // Spelled once: the row is cleared for a second go ("again" shows; a real-time timer
            // hides it, so it is only read for the first word).
            assertEquals(0, answerRow(speller).size());
            if (i == 0) {
                assertEquals(View.VISIBLE, speller.getView().findViewById(R.id.againText).getVisibility());
            }
            // After the last word's first spelling the finish button stays hidden; a tap still
            // gets the "spell it twice" toast.
            if (i == words.length - 1) {
                // The last word spelled once: the finish button is not offered, and is refused.
                assertEquals(View.GONE, next.getVisibility());
                next.performClick();
                assertEquals("请输入两遍！", latestToast());
            }
            spell(speller, words[i]);
            advance(2000);
        }
        // After both spellings of every word the finish button shows the expected label and is
        // tapped.
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(finish, text(next));
        next.performClick();
        idle();
    }

    /**
     * Practise phase: the picture for each word, then the word for each picture (the first word
     * answered wrong once, which shows its detail page before going on), then saying each word.
     */
    private void practise(FragmentActivity screen, String[] words, String courseId, String finish) throws Exception {
        // Two rounds: pictures for words, then words for pictures; only the first word of each
        // round is answered wrong first.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < words.length; i++) {
                // For example course "102" and i = 2 give "10203".
                String wordId = courseId + "0" + (i + 1);
                if (i > 0) {
                    choose(screen, wordId);
                    continue;
                }
                RecyclerView options = (RecyclerView) shown(screen).getView().findViewById(R.id.recyclerview);
                // option with right false picks the first option whose id is not the word's, which
                // plays the wrong sound.
                tap(options, option(options, wordId, false));
                assertEquals(R.raw.wrong, lastSound());
                tap(options, option(options, wordId, true));
                assertEquals(R.raw.right, lastSound());
                // After a wrong answer the right one opens the word's detail screen; its next
                // button goes back to the lesson.
                Activity detail = openTracked(waitForStart(WordDetailActivity.class));
                assertEquals(words[0], text(detail.findViewById(R.id.word)));
                detail.findViewById(R.id.nextTv).performClick();
                advance(100);
            }
        }
        // Storage is granted as well as audio, so recording starts at once.
        grantRecording();
        for (int i = 0; i < words.length; i++) {
            View sayer = shown(screen).getView();
            assertEquals(words[i], text(sayer, R.id.word));
            View mic = sayer.findViewById(R.id.saveSoundImage);
            // Long press records and the click stops it; the next button then shows "下一个", or the
            // finish label on the last word.
            mic.performLongClick();
            mic.performClick();
            assertEquals(i < words.length - 1 ? "下一个" : finish, text(sayer, R.id.nextTv));
            sayer.findViewById(R.id.nextTv).performClick();
            idle();
        }
    }

    /** Test phase: spells each word from its meaning, those at the wrong indexes backwards. */
    private void test(FragmentActivity screen, String[] words, String[] meanings, Integer... wrong) {
        // Each step shows the meaning and the word is spelled from the letter tiles.
        for (int i = 0; i < words.length; i++) {
            Fragment f = shown(screen);
            assertEquals(meanings[i], text(f.getView(), R.id.content));
            // wrong is Integer varargs, so contains matches the boxed index i.
            boolean backwards = Arrays.asList(wrong).contains(i);
            // Reversing puts the letters in the wrong order, e.g. "Vogel" becomes "legoV".
            spell(f, backwards ? new StringBuilder(words[i]).reverse().toString() : words[i]);
            // No advance after the last word; the caller taps next to end the test.
            if (i < words.length - 1) {
                advance(2000);
            }
        }
    }

    /** Picks the right option of a choice step and waits for the next step. */
    private void choose(FragmentActivity screen, String wordId) {
        RecyclerView options = (RecyclerView) shown(screen).getView().findViewById(R.id.recyclerview);
        tap(options, option(options, wordId, true));
        assertEquals(R.raw.right, lastSound());
        // Two seconds pass before the next step is shown.
        advance(2000);
    }

    // ---- helpers ----

    /** Stores a course's progress on the server as the lesson does: step, word, percent, test's wrong ids. */
    private void saveProgress(String courseId, int step, int word, int speed, String... wrongIds) throws Exception {
        Answer answer = new Answer();
        // The total is always "30" steps, and step, word and percent are sent as strings; wrongIds
        // becomes a mutable list.
        NetUtils.getInstance().actSaveStudySpeed(new ArrayList<>(Arrays.asList(wrongIds)), step + "", word + "", "30",
                courseId, speed + "", DateUtil.getCurrentTime(), answer, String.class);
        await(answer);
        // Code "0" is the server's success code.
        assertEquals("0", answer.code);
    }

    /** Home's unlocked course card with that title, laid out so its buttons are bound. */
    private View card(MainActivity main, String title) throws Exception {
        // A null progress matches whatever the card shows.
        return cardShowing(main, title, null);
    }

    /** Back on Home: it resumes and reloads the list. */
    private static void backToHome(MainActivity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    /** As card, once it shows that progress. */
    private View cardShowing(final MainActivity main, final String title, final String progress) throws Exception {
        // The list is searched again on each poll, since Home's reload replaces its rows.
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.home_recyclerviw);
        // A one-slot array, because the anonymous Callable cannot assign a local variable.
        final View[] found = new View[1];
        waitFor("card " + title + " " + progress, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A 5000 px tall layout binds enough rows that every course card is a child.
                layout(list, 5000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    // Only a card with button11 counts, which the javadoc calls unlocked; title
                    // and, if given, progress must match.
                    if (child.findViewById(R.id.button11) != null && title.equals(text(child, R.id.title))
                            && (progress == null || progress.equals(text(child, R.id.progress)))) {
                        found[0] = child;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Taps the button, opens the screen it starts and waits out the 3 s loading bar. */
    private <T extends Activity> T start(View button, Class<T> cls) throws Exception {
        button.performClick();
        // Opens the activity the button's click started; Robolectric does not launch it on its
        // own.
        final T screen = openTracked(waitForStart(cls));
        // 3100 ms is just past the 3 s loading bar.
        advance(3100);
        waitFor("the course's words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // progressRe, the loading overlay, is gone once the words have arrived.
                return screen.findViewById(R.id.progressRe).getVisibility() == View.GONE;
            }
        });
        return screen;
    }

    private <T extends Activity> T openTracked(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the screen is fully shown before
        // return.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Opens the screen and taps the view before the main looper runs, so before any reply is taken in. */
    private void openAndTapAtOnce(Intent intent, int id) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Brought only to resume, without visible, so the tap below happens before the looper
        // runs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create().start()
                .postCreate(null).resume();
        // Tracked like the others so closeScreens destroys it.
        screens.add(controller);
        controller.get().findViewById(id).performClick();
        controller.visible();
    }

    /** The fragment on show. */
    private static Fragment shown(FragmentActivity activity) {
        // Returns the first fragment that is added and not hidden.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    /** Taps the letter tiles that spell the text, in order. */
    @SuppressWarnings("unchecked")
    private void spell(Fragment f, String letters) {
        RecyclerView pool = (RecyclerView) f.getView().findViewById(R.id.recyclerview);
        List<CharBean> tiles = ((MyBaseAdapter<CharBean, ?>) pool.getAdapter()).data;
        for (char c : letters.toCharArray()) {
            int at = -1;
            // Picks the first tile with that letter that is not yet selected, so repeated letters
            // use different tiles.
            for (int i = 0; i < tiles.size() && at < 0; i++) {
                if (tiles.get(i).getTitle().equals(String.valueOf(c)) && !tiles.get(i).isSelect()) {
                    at = i;
                }
            }
            // If no tile matches, at stays -1, no holder exists there and tap's assertion fails.
            tap(pool, at);
        }
        // Letting posted work run shows the letters' effect before the caller reads it.
        idle();
    }

    /** Index of the offered word with (or, right false, without) that id. */
    @SuppressWarnings("unchecked")
    private static int option(RecyclerView options, String wordId, boolean right) {
        List<WordFragmentBean> offered = ((MyBaseAdapter<WordFragmentBean, ?>) options.getAdapter()).data;
        for (int i = 0; i < offered.size(); i++) {
            // With right true this finds the option with that id; with right false it finds the
            // first one without it.
            if (wordId.equals(offered.get(i).getWordId()) == right) {
                return i;
            }
        }
        throw new AssertionError(wordId + " " + right + " not offered");
    }

    /** The raw sound the app played last. */
    private int lastSound() {
        for (int i = players.size() - 1; i >= 0; i--) {
            // Sounds loaded from raw resources carry a non-zero resource id; streamed URLs carry
            // 0.
            int res = shadowOf(players.get(i)).getSourceResId();
            if (res != 0) {
                return res;
            }
        }
        // 0 means no raw sound has played yet.
        return 0;
    }

    /** The last streamed sound is that URL, playing; returns its player. */
    private ShadowMediaPlayer assertStreaming(String url) {
        for (int i = players.size() - 1; i >= 0; i--) {
            ShadowMediaPlayer player = shadowOf(players.get(i));
            // The newest player without a resource id is the latest stream; it must have that URL
            // and be started.
            if (player.getSourceResId() == 0) {
                assertEquals(DataSource.toDataSource(url), player.getDataSource());
                assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
                return player;
            }
        }
        throw new AssertionError("nothing streamed");
    }

    private void grantRecording() {
        // Storage permissions are granted along with audio, since the recording is saved as a
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the word in the sentence of that row, as a touch on its link does. */
    private void tapWord(RecyclerView sentences, int row, String word) {
        layout(sentences);
        TextView line = (TextView) sentences.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ljString);
        Spanned text = (Spanned) line.getText();
        // Uses the word's first place in the line's text.
        int at = text.toString().indexOf(word);
        for (ClickableSpan link : text.getSpans(at, at + word.length(), ClickableSpan.class)) {
            // Only a span covering exactly the word counts, so a link over a longer stretch is not
            // taken.
            if (text.getSpanStart(link) == at && text.getSpanEnd(link) == at + word.length()) {
                // Calling onClick directly does what a touch on the link would do.
                link.onClick(line);
                return;
            }
        }
        throw new AssertionError(word + " is no link");
    }

    @SuppressWarnings("unchecked")
    private static List<WordFragmentBean.SentenceBean> sentences(View detail) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.ljRecyclerView);
        // The adapter's data are the sentence beans shown on the detail page.
        return ((MyBaseAdapter<WordFragmentBean.SentenceBean, ?>) list.getAdapter()).data;
    }

    private void waitForIcon(final View icon, final int res) throws Exception {
        waitFor("icon " + res, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The icon counts as changed once its background comes from that resource.
                return background(icon) == res;
            }
        });
    }

    /** A private field the screen keeps (the recorder has no other handle). */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not on its
        // superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static int background(View view) {
        // The drawable's shadow gives the resource it was made from, so icons compare as resource
        // ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Waits for the reward popup and closes it: "+N what". */
    private String closeReward() throws Exception {
        waitFor("reward popup", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reward popup is recognised by its typeText view.
                return popup(R.id.typeText) != null;
            }
        });
        View pop = popup(R.id.typeText);
        // Joins the amount and its reason, e.g. "+2 完成单词测试".
        String reward = text(pop, R.id.num) + " " + text(pop, R.id.typeText);
        // Closing it lets the next popup, such as the star reward, appear.
        pop.findViewById(R.id.close).performClick();
        idle();
        return reward;
    }

    /** A page of the grade's learned ("wordListsFrament"), wrong ("errorLists") or collected words. */
    @SuppressWarnings("unchecked")
    private List<WordFragmentBean> fetchList(String which) throws Exception {
        Answer answer = new Answer();
        // One timestamp serves the request; the grade is "小学一年级" and the page is "1".
        String time = DateUtil.getCurrentTime();
        if (which.equals("errorLists")) {
            NetUtils.getInstance().errorLists("小学一年级", "1", time, answer, WordFragmentBean.class);
        } else if (which.equals("collectionListsFrament")) {
            NetUtils.getInstance().collectionListsFrament("小学一年级", "1", time, answer, WordFragmentBean.class);
        } else {
            NetUtils.getInstance().wordListsFrament("小学一年级", "1", time, answer, WordFragmentBean.class);
        }
        await(answer);
        // The unchecked double cast turns the model's list into WordFragmentBean items.
        return (List<WordFragmentBean>) (List<?>) answer.model.getModelList();
    }

    private static List<String> ids(List<WordFragmentBean> words) {
        List<String> ids = new ArrayList<>();
        for (WordFragmentBean word : words) {
            ids.add(word.getWordId());
        }
        return ids;
    }

    /** The coin log, newest first: "what +N". */
    @SuppressWarnings("unchecked")
    private List<String> coinLog() throws Exception {
        Answer answer = new Answer();
        NetUtils.getInstance().accountLog(DateUtil.getCurrentTime(), "1", answer, MoneyHistoryBean.class);
        await(answer);
        List<String> entries = new ArrayList<>();
        // The log comes grouped by month; each month's entries are flattened as "title money".
        for (Object month : answer.model.getModelList()) {
            for (MoneyHistoryBean.ListBean entry : ((MoneyHistoryBean) month).getList()) {
                entries.add(entry.getTitle() + " " + entry.getMoney());
            }
        }
        return entries;
    }

    /** The letters placed in the answer row. */
    @SuppressWarnings("unchecked")
    private static List<CharBean> answerRow(Fragment f) {
        RecyclerView row = (RecyclerView) f.getView().findViewById(R.id.wordRecyclerView);
        // The adapter's data are the letters placed so far; it is empty once the row is cleared.
        return ((MyBaseAdapter<CharBean, ?>) row.getAdapter()).data;
    }

    private void tap(RecyclerView list, int position) {
        // Laying out first binds the row, since findViewHolderForAdapterPosition only finds
        // laid-out rows.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A missing holder fails with its position, e.g. "row -1" when spell found no tile.
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
    }

    private static void layout(View view) {
        layout(view, 1920);
    }

    /** Measures and lays the view out at 1080 x height px, so its rows are bound. */
    private static void layout(View view, int height) {
        // Exact 1080 px width and the given height, measured and laid out without a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The newest popup window holding a view with that id. */
    private static View popup(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // From newest to oldest; a popup's window view has a class name starting with
        // PopupWindow's own class name.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).getClass().getName().startsWith(PopupWindow.class.getName())
                    && windows.get(i).findViewById(id) != null) {
                return windows.get(i);
            }
        }
        // Null when no popup holds that id, which the tests use to assert that no popup opened.
        return null;
    }

    /** The activity's own view with that id, outside the fragments' container. */
    private static View own(Activity activity, int id) {
        // Searching from the content root but skipping framLayoutId keeps fragment views with the
        // same id out of the result.
        return find(activity.findViewById(android.R.id.content), id);
    }

    private static View find(View view, int id) {
        // Depth-first: the view itself, then its children in order; the first match wins.
        if (view.getId() == id) {
            return view;
        }
        // The fragment container framLayoutId is not searched into.
        if (view instanceof ViewGroup && view.getId() != R.id.framLayoutId) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void idle() {
        // Advances the clock by zero time, so only work that is already due runs.
        advance(0);
    }

    private void await(final Answer answer) throws Exception {
        waitFor("server answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both callbacks set code, so it marks any answer; model is set only on success.
                return answer.code != null;
            }
        });
    }

    /** Keeps what a NetUtils call answered. */
    private static class Answer extends NetCallBack<Object> {
        /**
         * Null until a callback runs; "0" on success in saveProgress.
         */
        String code;
        String msg;
        ResultModel<Object> model;

        @Override
        public void onSuccess(String code, String msg, ResultModel<Object> model) {
            this.msg = msg;
            this.model = model;
            this.code = code;
        }

        @Override
        public void onFail(String code, String info, String msg) {
            this.msg = msg;
            this.code = code;
        }
    }
}
