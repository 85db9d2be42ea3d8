/*
 * Drives the message centre and the games tab under Robolectric against the seeded server. The
 * message tests check each category's unread count as messages are read or deleted. They also
 * check that a course message's practise button starts the practise screen for the user's grade
 * with a type of 9. Screens are built from the intents the app starts, and they are paused and
 * resumed by hand to act as when a user returns to them. The tests then wait for lists to reload.
 * The page tests fetch the article and game URLs from the server to check what each user is shown.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.MessageItemListActivity;
import com.lanravan.morelanguage.activity.MessageListActivity;
import com.lanravan.morelanguage.activity.PractiseActivity;
import com.lanravan.morelanguage.activity.PractiseThreeActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseWebActivity;
import com.lanravan.morelanguage.fragment.GameFragment;
import com.lanravan.morelanguage.fragment.HomeFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message centre and the games tab. */
public class MessagesGamesTest extends AppTestBase {

    @Test
    public void messageCentreReadingDropsTheUnreadCountDeletingRemovesAndPractiseStartsTheCourse() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        View home = tab(main, HomeFragment.class);
        // Home's badge of 6 is the total of the three categories' counts of 2.
        waitFor("home badge", () -> "6".equals(((TextView) home.findViewById(R.id.messageNum)).getText().toString()));
        home.findViewById(R.id.message_re).performClick();
        ActivityController<MessageListActivity> centre = start(waitForStart(MessageListActivity.class));
        RecyclerView categories = centre.get().findViewById(R.id.xrecyclerview);
        waitFor("categories", () -> column(categories, R.id.title).size() == 3);
        assertEquals(Arrays.asList("课程消息", "通知公告", "系统消息"), column(categories, R.id.title));
        assertEquals(Arrays.asList("2", "2", "2"), column(categories, R.id.messageNum));

        ActivityController<MessageItemListActivity> course = openCategory(centre, 0);
        RecyclerView items = course.get().findViewById(R.id.xrecyclerview);
        assertEquals(Arrays.asList("新课推荐：动物", "复习提醒：水果"), column(items, R.id.title));
        // Opening the second course message loads its article page. The page's title is checked in
        // the HTML the server returns for that URL.
        rows(items).get(1).performClick();
        // The category list is paused while the article page is on top and resumed after its back
        // button, as Android would.
        course.pause();
        BaseWebActivity page = open(waitForStart(BaseWebActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.startsWith("https://api.morelingo.example/api/tool/articleInfo?param="));
        String html = fetch(url);
        assertTrue(html, html.startsWith("200 ") && html.contains("复习提醒：水果"));
        page.findViewById(R.id.ly_back).performClick();
        course.resume();
        course.get().findViewById(R.id.back_img).performClick();
        centre.resume();
        // Reading one course message drops that category's count from 2 to 1, and the other two
        // stay at 2.
        waitFor("one read", () -> column(categories, R.id.messageNum).equals(Arrays.asList("1", "2", "2")));

        course = openCategory(centre, 0);
        RecyclerView again = course.get().findViewById(R.id.xrecyclerview);
        // A long press opens the delete dialog, and sure confirms it; the first message is gone
        // once the list reloads.
        rows(again).get(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor("deleted", () -> column(again, R.id.title).equals(Arrays.asList("复习提醒：水果")));
        // The course message's practise button starts a practise of its course for the type "9" reward.
        rows(again).get(0).findViewById(R.id.practise).performClick();
        Intent practise = waitForStart(PractiseActivity.class);
        assertEquals("101", practise.getStringExtra("courseId"));
        assertEquals("9", practise.getStringExtra("type"));
        course.get().findViewById(R.id.back_img).performClick();
        centre.resume();
        // The count reaches 0 here, and a count of 0 hides the badge instead of showing "0".
        waitFor("none unread", () -> column(categories, R.id.messageNum).equals(Arrays.asList("0", "2", "2")));
        assertEquals(View.GONE, rows(categories).get(0).findViewById(R.id.messageNum).getVisibility());
    }

    @Test
    public void gamesGridOpensTheTappedGameWithTheUsersToken() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        main.findViewById(R.id.tab_game).performClick();
        RecyclerView grid = tab(main, GameFragment.class).findViewById(R.id.home_recyclerviw);
        // The grid lists three games; the second row opens game 2.
        waitFor("games", () -> column(grid, R.id.title).equals(Arrays.asList("单词消消乐", "拼写挑战", "听音选词")));

        rows(grid).get(1).performClick();
        BaseWebActivity page = open(waitForStart(BaseWebActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The game URL carries the logged-in user's token, so the page fetched next names that
        // user.
        assertEquals("https://api.langapp.example/h5/game/2?token=" + MyApplication.getInstance().user.getToken(), url);
        assertEquals("小游戏", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        String html = fetch(url);
        assertTrue(html, html.startsWith("200 ") && html.contains("拼写挑战") && html.contains("王小明"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void onlyCourseMessagesOfferPractiseAndOtherGradesPractiseByTyping() throws Exception {
        startLoggedIn("13900000000", "abc123");
        // The centre is opened straight from an intent, without Home, for the other grade's user.
        ActivityController<MessageListActivity> centre = start(new Intent(MyApplication.getInstance(), MessageListActivity.class));
        waitFor("categories", () -> rows(centre.get().findViewById(R.id.xrecyclerview)).size() == 3);

        // Index 1 is the notice category. Its rows hide the practise button, which only course
        // messages show.
        ActivityController<MessageItemListActivity> notices = openCategory(centre, 1);
        RecyclerView items = notices.get().findViewById(R.id.xrecyclerview);
        for (View row : rows(items)) {
            assertEquals(View.GONE, row.findViewById(R.id.practise).getVisibility());
        }
        // A cancelled delete sends nothing.
        rows(items).get(0).performLongClick();
        // cancle closes the dialog without deleting, which the request count of 0 at the end
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        notices.get().findViewById(R.id.back_img).performClick();
        centre.resume();

        ActivityController<MessageItemListActivity> course = openCategory(centre, 0);
        rows(course.get().<RecyclerView>findViewById(R.id.xrecyclerview)).get(0).findViewById(R.id.practise).performClick();
        // For this grade the practise button starts PractiseThreeActivity instead of
        // PractiseActivity, with the same type of 9.
        Intent practise = waitForStart(PractiseThreeActivity.class);
        assertEquals("102", practise.getStringExtra("courseId"));
        assertEquals("9", practise.getStringExtra("type"));
        assertEquals(0, requests("/api/service/setSystemInfoOneDrop"));
    }

    @Test
    public void pagesShowOnlyWhatTheAskerMaySeeAndVisitorsGetNoGames() throws Exception {
        MainActivity main = startLoggedIn("13900000000", "abc123");
        NetUtils net = NetUtils.getInstance();
        String time = DateUtil.getCurrentTime();
        // Message 7 is addressed to another user.
        String article = "https://api.morelingo.example/api/tool/articleInfo?param="
                + net.MapToJsonH5("10002", time, "7", "3") + "&sign=" + net.MapToJsonSignH5("10002", time, "7", "3");
        assertTrue(fetch(article).startsWith("404 "));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_game).getVisibility());
        // An unknown token gets the visitor's page, with no logged-in user's name on it.
        String game = fetch("https://api.langapp.example/h5/game/1?token=unknown");
        assertTrue(game, game.startsWith("200 ") && game.contains("游客") && !game.contains("李小红"));

        // Logging in as a visitor hides the games tab on Main.
        MainActivity visitor = startLoggedIn("13600000000", "abc123");
        assertEquals(View.GONE, visitor.findViewById(R.id.tab_game).getVisibility());
    }

    // ---- helpers ----

    private <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Built and taken through setup, but not kept anywhere; callers hold the controller to
        // pause or resume it.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Taps a category of the message centre and waits for its message list. */
    private ActivityController<MessageItemListActivity> openCategory(ActivityController<MessageListActivity> centre,
                                                                     int index) throws Exception {
        rows(centre.get().<RecyclerView>findViewById(R.id.xrecyclerview)).get(index).performClick();
        // The centre is paused while the message list is on top, so the tests' later resume acts
        // like coming back to it.
        centre.pause();
        ActivityController<MessageItemListActivity> list = start(waitForStart(MessageItemListActivity.class));
        RecyclerView items = list.get().findViewById(R.id.xrecyclerview);
        // Waits until the list has at least one message row before returning.
        waitFor("messages", () -> !rows(items).isEmpty());
        return list;
    }

    /** The view of Main's tab fragment of that class (the tabs' views share ids). */
    private View tab(MainActivity main, Class<? extends Fragment> cls) throws Exception {
        // The condition is already true, so this wait passes at its first check.
        waitFor("tabs", () -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** The list's data rows, laid out tall enough to hold all of them. */
    private static List<View> rows(RecyclerView list) {
        // A 20000-pixel height makes the list bind every row the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only holders whose class name ends in Adapter$ViewHolder count as data rows; any
            // holder of another class is skipped.
            if (list.getChildViewHolder(child).getClass().getName().endsWith("Adapter$ViewHolder")) {
                out.add(child);
            }
        }
        return out;
    }

    /** One text view's text from every row. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            // One string per data row in layout order. The cast fails if a row lacks that id or it
            // is not a TextView.
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }
}
