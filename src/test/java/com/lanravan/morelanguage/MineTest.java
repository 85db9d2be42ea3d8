/*
 * Robolectric tests log in through the base class, open the Mine tab of MainActivity and drive
 * each screen it leads to by tapping views, then check texts, drawables, started intents, dialogs,
 * popups and the requests the server has answered. Most waits hand a Callable condition to
 * waitFor, and the helpers below build those conditions. Lists are read by laying a RecyclerView
 * out very tall, so that its adapter rows become child views. Direct NetUtils calls go through
 * ask, which turns the callback into a return value or a thrown AssertionError. Tests also change
 * shared state: the langapp.server system property, the public Pictures folder, and the coin
 * balance the server holds.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.activity.AboutUsActivity;
import com.lanravan.morelanguage.activity.AboutUsDetailActivity;
import com.lanravan.morelanguage.activity.ClassifiedWordListActivity;
import com.lanravan.morelanguage.activity.ContactServiceActivity;
import com.lanravan.morelanguage.activity.IntegralDescriptionActivity;
import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.MedalActivity;
import com.lanravan.morelanguage.activity.MoneyActivity;
import com.lanravan.morelanguage.activity.SSListActivity;
import com.lanravan.morelanguage.activity.ShareActivity;
import com.lanravan.morelanguage.activity.SortActivity;
import com.lanravan.morelanguage.activity.SuggestActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.activity.WelComeActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.MoneyHistoryBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.fragment.MineFragment;
import com.lanravan.morelanguage.fragment.PhAllFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The Mine tab and the screens it opens. */
public class MineTest extends AppTestBase {
    /**
     * Login credentials handed to startLoggedIn and login; the server-side profile for them is the
     * one the summary assertions expect.
     */
    private static final String ME = "13800000000";
    private static final String PW = "abc123";
    /**
     * Both storage permissions, in this order; the feedback test compares them to the requested
     * permissions with list equality, so the order matters.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void summaryShowsTheUserAndFollowsAChangeElsewhere() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        View mine = mine(main);
        // Five header texts are compared as one list so that a failure shows every field at once.
        assertEquals(Arrays.asList("王小明", "Max", "ID:10001", "金币 135", "词汇新手"),
                Arrays.asList(text(mine, R.id.name), text(mine, R.id.name1), text(mine, R.id.id),
                        text(mine, R.id.numJF), text(mine, R.id.numDJ)));
        assertEquals("4", text(mine, R.id.textNum));
        assertEquals("3", text(mine, R.id.dayNum));
        assertTrue(drawn(mine.findViewById(R.id.djIcon), R.mipmap.aaa));
        // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom),
        // so this checks the icon drawn after the name.
        assertSame(main.getResources().getDrawable(R.mipmap.boy).getConstantState(),
                ((TextView) mine.findViewById(R.id.name)).getCompoundDrawables()[2].getConstantState());
        // Only the controller's string form is checked, which must mention the avatar file name.
        assertTrue(String.valueOf(((SimpleDraweeView) mine.findViewById(R.id.mMineHeadImg)).getController())
                .contains("avatar_10001.png"));

        // Earning the course-101 reward adds 5 coins on the server: 135 becomes 140.
        reward("101", "3");
        // Switching to another tab and back makes the Mine tab show the new balance. The check
        // waits for it instead of asserting at once.
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_me).performClick();
        waitFor("new balance", shows(mine, R.id.numJF, "金币 140"));
    }

    @Test
    public void aProfileReplyAfterMainIsGoneIsStillStored() throws Exception {
        // Logging in without starting MainActivity lets the test hold its controller and destroy
        // it later.
        login(ME, PW);
        open(WelComeActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                waitForStart(MainActivity.class, 100)).setup();
        waitForCalls();
        reward("101", "3");
        // The count of profile requests made so far lets the wait below target exactly the one
        // that the tab click sends.
        int asked = requests("/api/users/index");
        c.get().findViewById(R.id.tab_me).performClick();
        // The activity is destroyed right after the click, so the profile reply arrives with no
        // live MainActivity. The user held by MyApplication must still change from 135 to 140.
        c.pause().stop().destroy();
        waitFor("the profile", answered("/api/users/index", asked + 1));
        assertEquals("140", MyApplication.getInstance().user.getSuppMoney());
    }

    @Test
    public void medalsLightTheLevelOfMyLearnedWords() throws Exception {
        MedalActivity medals = tap(mine(startLoggedIn(ME, PW)), R.id.numDJ, MedalActivity.class);
        // Six level rows are expected. With 0 words learned, only row 0 is lit.
        List<View> grid = rows(medals, R.id.recyclerview, R.id.lcardview, 6);
        assertEquals("词汇新手", text(medals.getWindow().getDecorView(), R.id.sortName));
        assertEquals(Arrays.asList("词汇新手", "单词量", "累计学会 0 个单词"), texts(grid.get(0)));
        assertTrue(drawn(grid.get(0).findViewById(R.id.image), R.mipmap.aaa));
        // Row i (1 to 5) must show grey[i - 1]; for example, row 3 shows dd.
        int[] grey = {R.mipmap.bb, R.mipmap.cc, R.mipmap.dd, R.mipmap.ee, R.mipmap.ff};
        for (int i = 1; i < 6; i++) {
            assertTrue(drawn(grid.get(i).findViewById(R.id.image), grey[i - 1]));
        }
    }

    @Test
    public void coinHistoryGroupsByMonthWithANewRewardAndRulesList() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        reward("101", "3");
        MoneyActivity money = tap(mine(main), R.id.numJF, MoneyActivity.class);
        // Three month groups are expected. The newest comes first, and the registration reward
        // ends the list.
        List<View> months = rows(money, R.id.xrecyclerview, R.id.month, 3);
        List<MoneyHistoryBean> groups = money.moneyAdapter.data;
        // Today's month, in the app's header pattern, so that the newest group follows the clock
        // instead of a fixed date.
        String thisMonth = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        assertEquals(thisMonth, text(months.get(0), R.id.month));
        // The adapter's data is read directly, because the entry title is not checked through a
        // view.
        assertEquals("分享学习成果（水果）", groups.get(0).getList().get(0).getTitle());
        assertEquals("+5", groups.get(0).getList().get(0).getMoney());
        assertEquals(Arrays.asList("2026年10月", "+100", "注册奖励", "2026-10-01 09:00:00"),
                texts(months.get(months.size() - 1)));
        // The header row is the only row carrying R.id.num. Its total is 135 + 5 = 140.
        assertEquals(Arrays.asList("我的金币", "140"), texts(rows(money, R.id.xrecyclerview, R.id.num, 1).get(0)));

        IntegralDescriptionActivity rules = tap(money.getWindow().getDecorView(), R.id.jfText,
                IntegralDescriptionActivity.class);
        // Nine ways to earn coins and three description rows are expected on the rules screen.
        List<View> earn = rows(rules, R.id.recyclerview, R.id.money, 9);
        assertEquals(Arrays.asList("每日签到", "+5"), texts(earn.get(0)));
        assertTrue(texts(earn.get(5)).contains("分享学习成果（每课一次）"));
        List<View> desc = rows(rules, R.id.recyclerview1, R.id.desc, 3);
        assertEquals("金币有什么用？", text(desc.get(0), R.id.title));
    }

    @Test
    public void rankingShowsTheListTopThreeAndMyRow() throws Exception {
        SortActivity sort = tap(mine(startLoggedIn(ME, PW)), R.id.mineP, SortActivity.class);
        View page = page(sort, 0);
        waitFor("podium", shows(page, R.id.name1, "李华"));
        // The podium lists second, first and third place in that order, so the 860 of first place
        // sits in the middle.
        assertEquals(Arrays.asList("张晓", "540", "李华", "860", "陈晨", "300"), texts(page.findViewById(R.id.podium)));
        assertEquals(Arrays.asList("4", "王小明", "135"), texts(page.findViewById(R.id.bottomLL)));
        // Seven rows start at rank 4, which is the logged-in user's own rank, so the first list
        // row repeats the bottom bar.
        List<View> list = rows(page, R.id.recyclerviw, R.id.bNum, 7);
        assertEquals(Arrays.asList("4", "王小明", "135"), texts(list.get(0)));
        // Reaching the end asks for page 2. grows waits until more than the first 7 rows are
        // there.
        scrollToEnd((RecyclerView) page.findViewById(R.id.recyclerviw));
        waitFor("page 2", grows(page, R.id.recyclerviw, 7));
        list = children((RecyclerView) page.findViewById(R.id.recyclerviw), R.id.bNum);
        assertEquals(Arrays.asList("11", "郑爽", "10"), texts(list.get(7)));
        // Ranks run on without a gap across both pages: row i shows i + 4, so row 7 shows 11.
        for (int i = 0; i < list.size(); i++) {
            assertEquals(String.valueOf(i + 4), text(list.get(i), R.id.num));
        }

        // The second tab ranks by learned words.
        assertEquals(Arrays.asList("金币榜", "单词榜"), texts(sort.findViewById(R.id.sort_indicator)));
        ((ViewGroup) ((ViewGroup) sort.findViewById(R.id.sort_indicator)).getChildAt(0)).getChildAt(1).performClick();
        // The indicator's first child holds the tab views. Clicking child 1 selects the word
        // ranking, whose fragment is the second PhAllFragment.
        page = page(sort, 1);
        waitFor("word podium", shows(page, R.id.num_one, "120"));
        assertEquals(Arrays.asList("陈晨", "90", "李华", "120", "张晓", "75"), texts(page.findViewById(R.id.podium)));
        assertEquals(Arrays.asList("8", "王小明", "4"), texts(page.findViewById(R.id.bottomLL)));
    }

    @Test
    public void wordListsPageAndFilterByCategory() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        // The classified list has 10 rows on the first page and 12 in all. The noun category has
        // 5.
        browse(tap(mine(main), R.id.text1, ClassifiedWordListActivity.class), 12, "名词", 5, "der Tisch");
        // The classroom-phrase list has 11 rows in all after paging, and 5 in its chosen category.
        browse(tap(mine(main), R.id.text4, SSListActivity.class), 11, "课堂用语", 5, "Guten Morgen!");
    }

    @Test
    public void aboutUsAndItsDetailPages() throws Exception {
        AboutUsActivity about = tap(mine(startLoggedIn(ME, PW)), R.id.text6, AboutUsActivity.class);
        View root = about.getWindow().getDecorView();
        waitFor("about", shows(root, R.id.versionText, "版本 V1.0.0"));
        assertEquals("langapp_service", text(root, R.id.wxText));
        assertEquals("Copyright © 2026 多语词汇 版权所有", text(root, R.id.copyright));

        // Both detail pages are the same activity class, which shows a different title and content
        // for each row of the about screen.
        View agreement = tap(root, R.id.xyRe, AboutUsDetailActivity.class).getWindow().getDecorView();
        assertEquals("用户协议", text(agreement, R.id.title));
        assertTrue(text(agreement, R.id.content).startsWith("欢迎使用多语词汇"));
        assertEquals("Copyright © 2026 多语词汇 版权所有", text(agreement, R.id.about));
        // The about screen is tapped again through its own root, so a second detail activity
        // starts while the first is still open.
        View us = tap(root, R.id.usRe, AboutUsDetailActivity.class).getWindow().getDecorView();
        assertEquals("关于我们", text(us, R.id.title));
        assertTrue(text(us, R.id.content).startsWith("多语词汇是一款"));
    }

    @Test
    public void contactServiceDialsTheNumber() throws Exception {
        ContactServiceActivity contact = tap(mine(startLoggedIn(ME, PW)), R.id.text8, ContactServiceActivity.class);
        assertEquals("400-800-1234", text(contact.getWindow().getDecorView(), R.id.phoneNum));
        contact.findViewById(R.id.tellImage).performClick();
        // Tapping the phone icon shows a confirmation dialog first. Only its sure button starts
        // the dial intent checked below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否联系客服？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        // The next activity the application started must be ACTION_DIAL with a tel: URI of the
        // shown number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void feedbackNeedsTextAndReachesTheServerWithAPicture() throws Exception {
        SuggestActivity suggest = tap(mine(startLoggedIn(ME, PW)), R.id.text7, SuggestActivity.class);
        // An empty message only shows a toast; the zero request count proves nothing was sent.
        suggest.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", latestToast());
        assertEquals(0, requests("/api/service/message"));

        // The gallery needs a picture before the add tile has anything to pick.
        picture();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        String url = addPicture(suggest, 1);
        // The returned URL's bucket prefix is replaced with the test server's base URL, so the
        // fetch proves the upload was stored there.
        assertTrue(fetch(url.replaceFirst("^http://demo-bucket\\.oss\\.example/", server.baseUrl() + "/demo-bucket/"))
                .startsWith("200 "));
        // With one picture, the logged list is exactly that one URL.
        assertEquals(url, send(suggest, "希望多一些法语课程"));
    }

    @Test
    public void feedbackAsksForStorageAndKeepsAtMostThreePictures() throws Exception {
        SuggestActivity suggest = tap(mine(startLoggedIn(ME, PW)), R.id.text7, SuggestActivity.class);
        // Tapping the add tile before any grant makes the screen request the storage permissions.
        tiles(suggest, 1).get(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(suggest).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Results of 0 are PERMISSION_GRANTED. Passing them back continues the pick, and the empty
        // gallery yields a toast.
        suggest.onRequestPermissionsResult(asked.requestCode, STORAGE, new int[]{0, 0});
        waitFor("empty gallery", toast("没有图片"));

        picture();
        String first = addPicture(suggest, 1);
        addPicture(suggest, 2);
        String third = addPicture(suggest, 3);
        // With three pictures there is no add tile, so all three tiles are pictures and each shows
        // its delete icon.
        List<View> tiles = tiles(suggest, 3);
        for (View tile : tiles) {
            assertEquals(View.VISIBLE, tile.findViewById(R.id.delect_image).getVisibility());
        }
        // Deleting the middle picture leaves two pictures and brings the add tile back as tile 2.
        // Its delete icon is gone.
        tiles.get(1).findViewById(R.id.delect_image).performClick();
        assertEquals(View.GONE, tiles(suggest, 3).get(2).findViewById(R.id.delect_image).getVisibility());
        // The server logs the remaining first and third URLs, joined as in the quoted list send
        // extracts.
        assertEquals(first + "\",\"" + third, send(suggest, "图片太多了"));
    }

    @Test
    public void shareSavesTheCardAndRewardsATestResultOnce() throws Exception {
        MainActivity main = startLoggedIn(ME, PW);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The files already in the folder are counted, so that the assertion measures only the
        // file this share adds.
        int saved = pictures.isDirectory() ? pictures.listFiles().length : 0;
        ShareActivity share = tap(mine(main), R.id.text9, ShareActivity.class);
        View card = share.findViewById(R.id.shareRe);
        waitFor("card", shows(card, R.id.numAll, "4"));
        assertEquals(Arrays.asList("德语", "词汇新手", "0", "今日学习", "4", "累计学习", "俚语：每天进步一点点，坚持就是胜利！",
                "长按识别二维码，一起学外语"), texts(card));
        assertTrue(drawn(card.findViewById(R.id.countryImage), R.mipmap.germany));
        assertTrue(drawn(card.findViewById(R.id.djImage), R.mipmap.aaa));
        share.findViewById(R.id.ll_xl).performClick();
        assertEquals("分享到 新浪微博?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The folder is checked only after advance(1000).
        advance(1000);
        assertEquals(saved + 1, pictures.listFiles().length);

        share.findViewById(R.id.ll_wx).performClick();
        assertEquals("分享到 微信?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancelling the dialog shows the cancelled toast.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("分享取消", latestToast());
        share.findViewById(R.id.ll_qq).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A confirmed share opened from Mine, with no course, sends no reward request.
        assertEquals(0, requests("/api/course/actSaveAccount"));

        Intent result = new Intent(RuntimeEnvironment.getApplication(), TextTJActivity.class);
        // Course 101, type 0, no wrong ids, and five words with ids 10101 to 10105 ("1010" + i).
        result.putExtra("courseId", "101").putExtra("type", "0").putStringArrayListExtra("WrongIds", new ArrayList<String>());
        ArrayList<WordFragmentBean> words = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            WordFragmentBean w = new WordFragmentBean();
            w.setWordId("1010" + i);
            words.add(w);
        }
        result.putExtra("list", words);
        Activity test = open(result);
        // The reward popup the test-result screen itself shows is kept, so that the later popup
        // call waits for a different one.
        final PopupWindow testReward = popup(null);
        test.findViewById(R.id.share_ll).performClick();
        share = open(waitForStart(ShareActivity.class));
        waitFor("card", shows(share.findViewById(R.id.shareRe), R.id.numAll, "4"));
        advance(1000);
        // Coins are read from the server, not from the screen, so the +5 check below sees the
        // server's balance.
        int before = coins();
        share.findViewById(R.id.ll_quan).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        PopupWindow popup = popup(testReward);
        assertEquals(Arrays.asList("恭喜获得金币", "+5", "分享学习成果", "收下"), texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.close).performClick();
        assertEquals(before + 5, coins());

        share.findViewById(R.id.ll_wx).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Waiting for the third reward call confirms that the second share reached the server. The
        // same popup stays latest and the balance stays at before + 5, so the result is rewarded
        // once.
        waitFor("second share", answered("/api/course/actSaveAccount", 3));
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(before + 5, coins());
    }

    @Test
    public void leavingTheShareBeforeItsRewardShowsNoPopup() throws Exception {
        startLoggedIn(ME, PW);
        // Type 3 with course 101 opens the share card as a result share that earns a reward.
        ShareActivity share = open(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("type", "3").putExtra("courseId", "101"));
        waitFor("card", shows(share.findViewById(R.id.shareRe), R.id.numAll, "4"));
        advance(1000);
        int before = coins();
        share.findViewById(R.id.ll_quan).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Going back right after confirming leaves the screen before the reward reply arrives.
        share.findViewById(R.id.back_img).performClick();
        waitFor("the reward", answered("/api/course/actSaveAccount", 1));
        // No popup was shown after leaving, yet the server still credited the 5 coins.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(before + 5, coins());
    }

    @Test
    public void withoutTheServerTheListsShowTheirEmptyViewAndItsRefreshReloads() throws Exception {
        View mine = mine(startLoggedIn(ME, PW));
        // The configured server is kept, so the refresh step can restore it.
        String live = System.getProperty("langapp.server");
        // Points the app at an address the test expects to fail, so that each list ends on its
        // empty view.
        System.setProperty("langapp.server", "http://localhost:1");
        int[] rows = {R.id.numJF, R.id.text1, R.id.text4};
        Class<?>[] screens = {MoneyActivity.class, ClassifiedWordListActivity.class, SSListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // asSubclass lets the generic tap helper take a Class<?> from the array.
            final Activity screen = tap(mine, rows[i], screens[i].asSubclass(Activity.class));
            waitFor(screens[i].getSimpleName(), visible(screen.findViewById(R.id.located_re)));
            // With the server back, the empty view's refresh button loads the list.
            System.setProperty("langapp.server", live);
            screen.findViewById(R.id.homeButtonRefresh).performClick();
            waitFor(screens[i].getSimpleName() + " reloaded", () -> screen.findViewById(R.id.located_re).getVisibility() == View.GONE);
            // The failing address is set again before the next screen, so that screen also opens
            // on its empty view.
            System.setProperty("langapp.server", "http://localhost:1");
        }
        // Only the empty view is checked for the ranking page.
        waitFor("ranking", visible(page(tap(mine, R.id.mineP, SortActivity.class), 0).findViewById(R.id.located_re)));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Main's fourth tab once it shows the user. */
    private View mine(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_me).performClick();
        // The first MineFragment with a view is taken; the name wait then means the user's data
        // has arrived.
        View view = fragment(main, MineFragment.class, 0).getView();
        waitFor("summary", shows(view, R.id.name, "王小明"));
        return view;
    }

    private <T extends Activity> T tap(View root, int id, Class<T> cls) throws Exception {
        // The click starts an activity. waitForStart finds its intent and open returns the running
        // instance, typed as cls.
        root.findViewById(id).performClick();
        return open(waitForStart(cls));
    }

    /** The i-th fragment of the class the activity holds, once its view exists. */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> F fragment(final FragmentActivity activity, final Class<F> cls, final int i)
            throws Exception {
        // Refilled on every poll, so fragments from an earlier attempt never count. Only fragments
        // whose view exists are taken, in the manager's order.
        final List<F> found = new ArrayList<>();
        waitFor(cls.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                found.clear();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (cls.isInstance(f) && f.getView() != null) {
                        found.add((F) f);
                    }
                }
                // Index i exists only when more than i matches were found.
                return found.size() > i;
            }
        });
        return found.get(i);
    }

    private View page(SortActivity sort, int i) throws Exception {
        return fragment(sort, PhAllFragment.class, i).getView();
    }

    /** Waits until the list (laid out tall) holds n rows carrying rowId, and returns them. */
    private List<View> rows(Activity activity, int listId, int rowId, int n) throws Exception {
        // The decor view is searched, so the list id may sit anywhere in the window.
        return rows(activity.getWindow().getDecorView(), listId, rowId, n);
    }

    private List<View> rows(final View root, final int listId, final int rowId, final int n) throws Exception {
        final List<View> out = new ArrayList<>();
        waitFor(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                out.clear();
                out.addAll(children((RecyclerView) root.findViewById(listId), rowId));
                // Equality, not at least: extra rows also keep the wait going, so the count is
                // exact.
                return out.size() == n;
            }
        });
        return out;
    }

    private static List<View> children(RecyclerView list, int id) {
        // An exact size of 1080 by 20000 lays out far more rows than one screen would. The filter
        // on id skips children, such as headers or footers, that lack the row view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** A list laid out whole has reached its end: the scroll settling there asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Called only to lay the list out whole; the list it returns is ignored.
        children(list, View.NO_ID);
        // Reporting the idle scroll state directly to the laid-out list runs its end-of-list
        // handling, which loads the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** One word list: paging to all rows, one category, then All again. */
    private void browse(Activity screen, int all, String category, int inCategory, String first) throws Exception {
        // The first page holds 10 rows before paging.
        List<View> rows = rows(screen, R.id.xrecyclerview, R.id.content, 10);
        assertEquals(first, text(rows.get(0), R.id.title));
        scrollToEnd((RecyclerView) screen.findViewById(R.id.xrecyclerview));
        // After paging the list holds every row, for example 10 + 2 = 12 for the classified list.
        rows(screen, R.id.xrecyclerview, R.id.content, all);
        pick(screen, category);
        rows(screen, R.id.xrecyclerview, R.id.content, inCategory);
        pick(screen, "全部");
        // Choosing the all category again returns to the first page of 10, with the same first
        // title.
        assertEquals(first, text(rows(screen, R.id.xrecyclerview, R.id.content, 10).get(0), R.id.title));
    }

    /** Opens the category popup and taps the category. */
    private void pick(Activity screen, final String category) throws Exception {
        screen.findViewById(R.id.sort).performClick();
        // The category popup is the latest popup the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView types = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerview);
        // The category rows may load late, so each poll lays them out again and clicks the first
        // row whose title matches. It returns true at once to stop the wait.
        waitFor("category " + category, new Callable<Boolean>() {
            public Boolean call() {
                for (View row : children(types, R.id.title)) {
                    if (category.equals(text(row, R.id.title))) {
                        row.performClick();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Waits for a reward popup other than the given one to show, and returns it. */
    private PopupWindow popup(final PopupWindow other) throws Exception {
        // A one-slot array lets the anonymous Callable store the popup it found.
        final PopupWindow[] shown = new PopupWindow[1];
        waitFor("reward popup", new Callable<Boolean>() {
            public Boolean call() {
                shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // A popup that is null, is the excluded one, is hidden, or lacks typeText does not
                // count. typeText sets a reward popup apart from other popups, such as the
                // category list.
                return shown[0] != null && shown[0] != other && shown[0].isShowing()
                        && shown[0].getContentView().findViewById(R.id.typeText) != null;
            }
        });
        return shown[0];
    }

    /** Presses a button of the share stand-in's dialog. */
    private void answer(int button) {
        // Idling the main looper runs the work the click posted, before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The picture grid's tiles (pictures, then the add tile while fewer than three), once n are there. */
    private List<View> tiles(SuggestActivity suggest, int n) throws Exception {
        // Every tile, the add tile too, carries delect_image, so it identifies the grid rows.
        return rows(suggest, R.id.recyclerview, R.id.delect_image, n);
    }

    /** Taps the add tile and waits until the picked picture is uploaded as the n-th; returns its URL. */
    private String addPicture(SuggestActivity suggest, final int n) throws Exception {
        // With n - 1 pictures the add tile is at index n - 1; for n = 1 that is tile 0.
        tiles(suggest, n).get(n - 1).performClick();
        // The adapter's data list is read live, so the wait sees the URL that the upload appends.
        final List<?> pictures = ((MyBaseAdapter<?, ?>) ((RecyclerView) suggest.findViewById(R.id.recyclerview))
                .getAdapter()).data;
        waitFor("upload " + n, new Callable<Boolean>() {
            public Boolean call() {
                return pictures.size() == n;
            }
        });
        // The n-th entry is the URL that was just uploaded.
        return (String) pictures.get(n - 1);
    }

    /** Sends the feedback; returns the picture list the server logged with it. */
    private String send(SuggestActivity suggest, String message) throws Exception {
        ((EditText) suggest.findViewById(R.id.content)).setText(message);
        suggest.findViewById(R.id.submit).performClick();
        waitFor("sent", toast("提交成功，感谢您的反馈"));
        assertTrue(suggest.isFinishing());
        // A logged line reads like: Feedback from 10001: message ["url1","url2"].
        String prefix = "Feedback from 10001: " + message + " [\"";
        for (String line : serverLog) {
            if (line.startsWith(prefix)) {
                // Cutting the prefix and the closing two characters leaves the URLs with their
                // inner quote-comma-quote joins. For example, ["a","b"] gives a","b.
                return line.substring(prefix.length(), line.length() - 2);
            }
        }
        throw new AssertionError("no feedback logged");
    }

    /** Writes a picture into the gallery folder the picker stand-in reads. */
    private static void picture() throws Exception {
        // The same fixed name is used each call, so repeated calls overwrite one file instead of
        // adding more.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A small 64 by 48 bitmap, written as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "feedback.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Earns a course reward through the app's request and waits for the answer. */
    private void reward(final String courseId, final String type) throws Exception {
        ask(new Request() {
            public void send(NetCallBack cb) {
                // The app's own request is used with the current time, so the reward is earned as
                // the app would earn it.
                NetUtils.getInstance().actSaveAccount(courseId, type, DateUtil.getCurrentTime(), cb, String.class);
            }
        });
    }

    /** The coins the server holds for the logged-in user. */
    private int coins() throws Exception {
        // The profile model's coin field is a string, so it is parsed. A non-numeric value fails
        // with NumberFormatException.
        return Integer.parseInt(((User) ask(new Request() {
            public void send(NetCallBack cb) {
                NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), cb, User.class);
            }
        })).getSuppMoney());
    }

    /**
     * One call that takes the callback, so ask can wrap any NetUtils request.
     */
    private interface Request {
        void send(NetCallBack cb);
    }

    private Object ask(Request request) throws Exception {
        // A one-slot holder filled by the callback; null means no answer yet.
        final Object[] answer = new Object[1];
        request.send(new NetCallBack() {
            public void onSuccess(String code, String msg, ResultModel result) {
                // A null model becomes an empty string, so a success with no body still ends the
                // wait.
                answer[0] = result.getModel() == null ? "" : result.getModel();
            }

            public void onFail(String code, String info, String msg) {
                // A failure is stored rather than thrown here. It is rethrown below from the
                // test's own thread, after the wait.
                answer[0] = new AssertionError(code + " " + msg);
            }
        });
        waitFor("answer", new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null;
            }
        });
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return answer[0];
    }

    /**
     * The condition holds once the list has more than n ranking rows (rows with bNum), meaning the
     * next page has arrived.
     */
    private static Callable<Boolean> grows(final View root, final int listId, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return children((RecyclerView) root.findViewById(listId), R.id.bNum).size() > n;
            }
        };
    }

    private static Callable<Boolean> visible(final View view) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        };
    }

    private static Callable<Boolean> shows(final View root, final int id, final String value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(text(root, id));
            }
        };
    }

    /**
     * Compares against latestToast on each call, so it becomes true once a toast with the text has
     * been shown.
     */
    private Callable<Boolean> toast(final String value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(latestToast());
            }
        };
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the calling check.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean drawn(View view, int res) {
        // Drawables loaded from one resource share a constant state, so comparing by identity
        // shows which image is set. A missing background gives false.
        return view.getBackground() != null
                && view.getBackground().getConstantState() == view.getResources().getDrawable(res).getConstantState();
    }
}
