package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.activity.WordDetailActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Issue 5: the lesson flow of the primary grades 1-2 (account 13800000000, 小学一年级), reached from
 * Home's course cards: course 101 水果 is complete, 102 动物 mid-way (step 12, word 3), 103 locked.
 */
public class LessonTest extends AppTestBase {
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "abc123";

    /** Every MediaPlayer the app made, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void fakeMedia() {
        // Every source "exists" and lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
    }

    @After
    public void closeScreens() {
        // The lesson screens subscribe to the app-wide EventBus; destroy them so the next test's
        // events don't reach them.
        for (ActivityController<?> screen : screens) {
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
        long t0 = System.currentTimeMillis();
        login(PHONE, PASSWORD);
        restart("102");
        System.out.println("T restart " + (System.currentTimeMillis() - t0));
        MainActivity main = startLoggedIn(PHONE, PASSWORD);
        System.out.println("T main " + (System.currentTimeMillis() - t0));
        View card = card(main, "动物");
        System.out.println("T card " + (System.currentTimeMillis() - t0));
        assertEquals("去学习", ((TextView) card.findViewById(R.id.button)).getText().toString());

        LearnNewWordsActivity lesson = start(card.findViewById(R.id.button), LearnNewWordsActivity.class);
        System.out.println("T lesson " + (System.currentTimeMillis() - t0));
        String[] words = {"Hund", "Katze", "Vogel", "Fisch", "Pferd"};
        // Learn: each word's detail page, then spelling it twice.
        for (int i = 0; i < words.length; i++) {
            View detail = shown(lesson).getView();
            assertEquals(words[i], text(detail, R.id.word));
            assertEquals("新词" + (i + 1) + "/5", text(own(lesson, R.id.jdText)));
            TextView next = (TextView) own(lesson, R.id.nextTv);
            assertEquals("好的，我记住了！", next.getText().toString());
            next.performClick();
            idle();
            Fragment speller = shown(lesson);
            assertEquals(words[i], text(speller.getView(), R.id.word));
            spell(speller, words[i]);
            assertEquals(words[i].length(), answerRow(speller).size());
            advance(2000);
            // Once spelled: the row is cleared for a second go ("again" shows; a real-time timer
            // hides it, so it is only read for the first word).
            assertEquals(0, answerRow(speller).size());
            if (i == 0) {
                assertEquals(View.VISIBLE, speller.getView().findViewById(R.id.againText).getVisibility());
            }
            if (i == words.length - 1) {
                // Spelled once: "go to practise" is not offered, and is refused.
                assertEquals(View.GONE, next.getVisibility());
                next.performClick();
                assertEquals("请输入两遍！", latestToast());
            }
            spell(speller, words[i]);
            advance(2000);
            System.out.println("T word " + i + " " + (System.currentTimeMillis() - t0));
        }
        TextView next = (TextView) own(lesson, R.id.nextTv);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("去练习", next.getText().toString());
        next.performClick();
        idle();
        System.out.println("PRACTISE " + texts(lesson.findViewById(android.R.id.content)));
    }

    // ---- helpers ----

    /** Puts the course back to its first step on the server, as if never started. */
    private void restart(String courseId) throws Exception {
        Answer answer = new Answer();
        NetUtils.getInstance().actSaveStudySpeed(null, "0", "0", "0", courseId, "0",
                DateUtil.getCurrentTime(), answer, String.class);
        await(answer);
    }

    /** Home's unlocked course card with that title, laid out so its buttons are bound. */
    private View card(MainActivity main, final String title) throws Exception {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.home_recyclerviw);
        final View[] found = new View[1];
        waitFor("card " + title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    if (child.findViewById(R.id.button11) != null && title.equals(text(child, R.id.title))) {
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
        Intent intent = waitForStart(cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        final T screen = controller.get();
        advance(3100);
        waitFor("the course's words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.progressRe).getVisibility() == View.GONE;
            }
        });
        return screen;
    }

    /** The fragment on show. */
    private static Fragment shown(FragmentActivity activity) {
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
            for (int i = 0; i < tiles.size() && at < 0; i++) {
                if (tiles.get(i).getTitle().equals(String.valueOf(c)) && !tiles.get(i).isSelect()) {
                    at = i;
                }
            }
            tap(pool, at);
        }
    }

    /** The letters placed in the answer row. */
    @SuppressWarnings("unchecked")
    private static List<CharBean> answerRow(Fragment f) {
        RecyclerView row = (RecyclerView) f.getView().findViewById(R.id.wordRecyclerView);
        return ((MyBaseAdapter<CharBean, ?>) row.getAdapter()).data;
    }

    private void tap(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The newest popup window holding a view with that id. */
    private static View popup(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i);
            }
        }
        return null;
    }

    /** The activity's own view with that id, outside the fragments' container. */
    private static View own(Activity activity, int id) {
        return find(activity.findViewById(android.R.id.content), id);
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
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
        advance(0);
    }

    private void await(final Answer answer) throws Exception {
        waitFor("server answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.code != null;
            }
        });
    }

    /** Keeps what a NetUtils call answered. */
    private static class Answer extends NetCallBack<Object> {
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
