package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.activity.WordDetailActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.fragment.ChinaToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.ForeignToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.HomeFragment;
import com.lanravan.morelanguage.fragment.SoundToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.WordDetailThreeFragment;
import com.lanravan.morelanguage.fragment.WordSoundThreeFragment;
import com.lanravan.morelanguage.fragment.WordSpellThressFragment;
import com.lanravan.morelanguage.fragment.WordTestThreeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The lesson flow of the other grades (keyboard "Three" variants), for 初中一年级. */
public class LessonThreeTest extends AppTestBase {
    private static final String PHONE = "13900000000";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void fullLessonOfAnotherGrade() throws Exception {
        long t0 = System.currentTimeMillis();
        MainActivity main = startLoggedIn(PHONE, "abc123");
        System.out.println("T login " + (System.currentTimeMillis() - t0));
        LearnNewWordsThreeActivity lesson = open(card(main, "天气", R.id.button, LearnNewWordsThreeActivity.class));
        load(lesson);
        System.out.println("T loaded " + (System.currentTimeMillis() - t0));
        List<WordFragmentBean> words = lesson.wordList;
        assertEquals(5, words.size());
        TextView next = bar(lesson);

        // Learn: each word's detail, then typed twice; a wrong letter is taken out again.
        for (int i = 0; i < 5; i++) {
            View detail = view(lesson, WordDetailThreeFragment.class);
            assertEquals(words.get(i).getName(), text(detail, R.id.word));
            assertEquals(words.get(i).getChinese(), text(detail, R.id.content));
            assertEquals("新词" + (i + 1) + "/5", text(lesson.getWindow().getDecorView(), R.id.jdText));
            assertEquals("好的，我记住了！", next.getText().toString());
            next.performClick();
            idle();
            View spell = view(lesson, WordSpellThressFragment.class);
            EditText edit = spell.findViewById(R.id.editText);
            String name = words.get(i).getName();
            if (i == 0) {
                type(edit, name.substring(0, 2) + "#");
                assertEquals(name.substring(0, 2), edit.getText().toString());
                assertEquals(View.VISIBLE, spell.findViewById(R.id.tsText).getVisibility());
                type(edit, name.substring(2));
            } else {
                type(edit, name);
            }
            advance(1000);
            assertEquals("", edit.getText().toString());
            assertEquals(View.VISIBLE, spell.findViewById(R.id.againText).getVisibility());
            if (i == 4) {
                // Once is not enough to leave the last word.
                assertEquals(View.GONE, next.getVisibility());
                next.performClick();
                assertEquals("请输入两遍！", latestToast());
                assertTrue(view(lesson, WordSpellThressFragment.class).isShown());
            }
            type(edit, name);
            advance(1000);
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("去练习", next.getText().toString());
        next.performClick();
        idle();

        System.out.println("T learned " + (System.currentTimeMillis() - t0));
        // Practise: by sound, from Chinese, from the foreign word; the first of each answered wrong.
        choose(lesson, SoundToSelectThreeFragment.class, words);
        choose(lesson, ChinaToSelectThreeFragment.class, words);
        choose(lesson, ForeignToSelectThreeFragment.class, words);

        System.out.println("T practised " + (System.currentTimeMillis() - t0));
        // Recording each word.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 5; i++) {
            View sound = view(lesson, WordSoundThreeFragment.class);
            assertEquals(words.get(i).getName(), text(sound, R.id.word));
            View mic = sound.findViewById(R.id.saveSoundImage);
            mic.performLongClick();
            mic.performClick();
            assertEquals(View.VISIBLE, sound.findViewById(R.id.time).getVisibility());
            TextView soundNext = sound.findViewById(R.id.nextTv);
            assertEquals(i < 4 ? "下一个" : "去测试", soundNext.getText().toString());
            if (i == 4) {
                assertEquals("练习结束！接下来要开始测试噻，去力争高分吧！", latestToast());
            }
            long c0 = android.os.SystemClock.elapsedRealtime();
            soundNext.performClick();
            long c1 = android.os.SystemClock.elapsedRealtime();
            idle();
            System.out.println("T clock " + c0 + " " + c1 + " " + android.os.SystemClock.elapsedRealtime());
        }

        System.out.println("T recorded " + (System.currentTimeMillis() - t0));
        // Test: 15 s per word; the second word times out and counts as wrong.
        for (int i = 0; i < 5; i++) {
            View test = view(lesson, WordTestThreeFragment.class);
            assertEquals(words.get(i).getChinese(), text(test, R.id.content));
            assertEquals("测试" + (i + 1) + "/5", text(lesson.getWindow().getDecorView(), R.id.jdText2));
            System.out.println("T label " + i + " " + text(test, R.id.time));
            if (i == 1) {
                for (int k = 0; k < 5; k++) { advance(1000); System.out.println("T tick " + text(test, R.id.time)); }
                assertEquals("10s", text(test, R.id.time));
                advance(10000);
                continue;
            }
            type((EditText) test.findViewById(R.id.editText), words.get(i).getName());
            test.findViewById(R.id.nextText).performClick();
            advance(600);
        }
        TextView finish = view(lesson, WordTestThreeFragment.class).findViewById(R.id.nextTv);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        Intent result = waitForStart(TextTJActivity.class);
        assertEquals("0", result.getStringExtra("type"));
        assertEquals(words.get(1).getWordId(), result.getStringArrayListExtra("WrongIds").get(0));

        TextTJActivity tj = open(result);
        View screen = tj.getWindow().getDecorView();
        assertEquals("4", text(screen, R.id.rightNum));
        assertEquals("1", text(screen, R.id.wrongNum));
        assertEquals("5", text(screen, R.id.wordsNum));
        assertEquals("+2", closeReward(tj));
        assertEquals("+6", closeReward(tj));
    }

    // ---- helpers ----

    /** Clicks a button of the named course's card on Home and opens what it starts. */
    private Intent card(MainActivity main, final String title, int button, Class<? extends Activity> started) throws Exception {
        final RecyclerView list = main.findViewById(R.id.home_recyclerviw);
        waitFor("course " + title, () -> row(list, title) != null);
        row(list, title).findViewById(button).performClick();
        return waitForStart(started);
    }

    private View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the 3 s loading bar and waits for the course's words. */
    private void load(final Activity activity) throws Exception {
        advance(3000);
        waitFor("words", () -> activity.findViewById(R.id.progressRe).getVisibility() == View.GONE);
        idle();
    }

    /** One kind of choice for every word: the first word answered wrong, then right (word detail between). */
    private void choose(LearnNewWordsThreeActivity lesson, Class<? extends Fragment> kind, List<WordFragmentBean> words)
            throws Exception {
        for (int i = 0; i < 5; i++) {
            View page = view(lesson, kind);
            RecyclerView options = page.findViewById(R.id.recyclerview);
            MyBaseAdapter<WordFragmentBean, ?> adapter = (MyBaseAdapter<WordFragmentBean, ?>) options.getAdapter();
            String right = words.get(i).getWordId();
            assertEquals(4, adapter.data.size());
            if (i == 0) {
                tap(options, indexOf(adapter.data, right, false));
                assertEquals(View.VISIBLE, page.isShown() ? View.VISIBLE : View.GONE);
                tap(options, indexOf(adapter.data, right, true));
                WordDetailActivity detail = open(waitForStart(WordDetailActivity.class));
                assertEquals(words.get(i).getName(), text(detail.getWindow().getDecorView(), R.id.word));
                detail.findViewById(R.id.nextTv).performClick();
                advance(100);
            } else {
                tap(options, indexOf(adapter.data, right, true));
                advance(2000);
            }
        }
    }

    private int indexOf(List<WordFragmentBean> options, String wordId, boolean right) {
        for (int i = 0; i < options.size(); i++) {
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
            edit.getText().append(c);
        }
        idle();
    }

    /** The view of the activity's fragment of that class. */
    private View view(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The screen's own bottom button (the fragments have buttons of the same id). */
    private TextView bar(Activity activity) {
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
        waitFor("reward popup", () -> (popup[0] = window(activity, R.id.close)) != null);
        String amount = text(popup[0], R.id.num);
        popup[0].findViewById(R.id.close).performClick();
        idle();
        return amount;
    }

    /** A window (popup) on screen holding a view with that id. */
    private View window(Activity activity, int id) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) {
                return views.get(i);
            }
        }
        return null;
    }

    private void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Override
    protected <T extends Activity> T open(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys what the test opened, so no screen stays subscribed to the app's EventBus afterwards. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }
}
