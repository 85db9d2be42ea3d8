/*
 * Drives the coin shop end to end through its screens. Each test logs in, opens the Mine tab, taps
 * into the store, and then checks lists, details, popups and history rows as they are drawn from
 * the server's answers. Helpers wait on conditions instead of assuming timing, because data
 * arrives through network callbacks. A second group of helpers sends the app's own NetUtils
 * requests directly, to read or change server state (coins, stock, buys, record deletion) apart
 * from the UI. The field last carries the most recent refusal from ask to buy or drop, so those
 * calls must run one at a time.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanravan.morelanguage.activity.MainActivity;
import com.lanravan.morelanguage.activity.ShopDetailsActivity;
import com.lanravan.morelanguage.activity.StoreHistoryActivity;
import com.lanravan.morelanguage.activity.StoreJFActivity;
import com.lanravan.morelanguage.activity.SuccessActivity;
import com.lanravan.morelanguage.bean.ShopDetialsBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.fragment.MineFragment;
import com.lanravan.morelanguage.fragment.StoreFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.stx.xhb.xbanner.XBanner;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The coin shop, reached from the Mine tab. (The Main screen's check-in makes 135 coins.) */
public class ShopTest extends AppTestBase {

    @Test
    public void browseShowsAllAndTheCategoriesWithSoldOutMarked() throws Exception {
        StoreJFActivity store = shop();
        // The first tab is the 全部 page, which goods(store, 0, …) reads, and the category tabs
        // follow it, so page index 1 is the first category.
        assertEquals(Arrays.asList("全部", "文具", "图书", "玩具", "生活用品"), texts(store.findViewById(R.id.store_indicator)));
        // The first 全部 page holds ten rows. A sold-out row has an extra label before its title, so
        // its text list has four entries where a stocked row has three.
        List<View> all = goods(store, 0, 10);
        assertEquals(Arrays.asList("已兑完", "毛绒小熊", "500", "金币"), texts(item(all, "毛绒小熊")));
        assertEquals(Arrays.asList("铅笔套装", "50", "金币"), texts(item(all, "铅笔套装")));
        // Scrolled to the end, the list asks for the next page.
        RecyclerView list = (RecyclerView) all.get(0).getParent();
        // Reporting the idle state after the tall layout in children puts the last row in view,
        // and the 全部 page then grows from 10 to 12 rows.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("单词飞行棋", text(goods(store, 0, 12).get(11), R.id.title));
        // Page index 1 is the first category; its four rows start and end with the items asserted
        // below.
        List<View> stationery = goods(store, 1, 4);
        assertEquals("铅笔套装", text(stationery.get(0), R.id.title));
        assertEquals("橡皮擦", text(stationery.get(3), R.id.title));
    }

    @Test
    public void redeemWithEnoughCoins() throws Exception {
        StoreJFActivity store = shop();
        ShopDetailsActivity item = details(store, "铅笔套装");
        View page = item.findViewById(R.id.ll);
        // Title, price and stock are all read inside the details page's ll container.
        assertEquals(Arrays.asList("铅笔套装", "50", "库存：10件"),
                Arrays.asList(text(page, R.id.title), text(page, R.id.price), text(page, R.id.num)));
        // With 135 coins and a price of 50, the balance line shows and the llMoney row stays
        // hidden; the dictionary test checks the opposite case.
        assertEquals(View.VISIBLE, item.findViewById(R.id.myFen).getVisibility());
        assertEquals("我的金币：135", text(page, R.id.myFen));
        assertEquals(View.GONE, item.findViewById(R.id.llMoney).getVisibility());
        // The banner holds two images, and the indicator reads position 1 of 2.
        assertEquals("1/2", text(page, R.id.indicator_text));
        assertEquals(2, ((XBanner) item.findViewById(R.id.mHomeBanner)).getViewPager().getAdapter().getCount());
        // The WebView's last loaded URL is fetched again, and the result must start with status
        // 200 and contain the description text.
        String info = fetch(shadowOf((WebView) item.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(info, info.startsWith("200 ") && info.contains("一套 12 支彩色铅笔，适合画单词卡。"));

        // The redeem button only opens the confirmation popup; the purchase is sent by its yes
        // button.
        item.findViewById(R.id.sureRe).performClick();
        PopupWindow confirm = popup();
        assertTrue(texts(confirm.getContentView()).contains("确定用金币兑换该商品吗？"));
        confirm.getContentView().findViewById(R.id.yes).performClick();
        // A successful purchase starts SuccessActivity and finishes the details screen.
        SuccessActivity success = open(waitForStart(SuccessActivity.class));
        assertTrue(item.isFinishing());
        // 135 minus the price of 50 leaves 85 on the server, and the stock of goods 1 drops from
        // 10 to 9. Both values are read back through requests, not from the screen.
        assertEquals(85, Integer.parseInt(serverUser().getSuppMoney()));
        assertEquals("9", stock("1"));

        success.findViewById(R.id.lookHistory).performClick();
        StoreHistoryActivity history = open(waitForStart(StoreHistoryActivity.class));
        // The new record comes first with isGet hidden; the older eraser record follows with isGet
        // shown.
        List<View> rows = rows(history, 2);
        assertEquals("铅笔套装", text(rows.get(0), R.id.title));
        assertEquals("50 金币", text(rows.get(0), R.id.jfNum));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.isGet).getVisibility());
        assertEquals(Arrays.asList("橡皮擦", "10 金币"), Arrays.asList(text(rows.get(1), R.id.title), text(rows.get(1), R.id.jfNum)));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.isGet).getVisibility());
    }

    @Test
    public void tooFewCoinsGreysTheButtonAndTheServerRefusesToo() throws Exception {
        // The dictionary costs more than 135 coins, so the page shows the short balance text in
        // myFen1 and the llMoney row instead of myFen.
        ShopDetailsActivity item = details(shop(), "德汉词典");
        assertEquals("我的金币135", text(item.findViewById(R.id.ll), R.id.myFen1));
        assertEquals(View.VISIBLE, item.findViewById(R.id.llMoney).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.myFen).getVisibility());
        // The greyed button is recognised by its background's drawable constant state; see drawn.
        assertTrue(drawn(item.findViewById(R.id.sureRe), R.mipmap.shop_sure_no));
        item.findViewById(R.id.sureRe).performClick();
        // The check only demands that no popup with a yes button appeared, whether or not any
        // popup exists.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown == null || shown.getContentView().findViewById(R.id.yes) == null);
        // The real sleep gives a background request time to run, and advance moves the clock,
        // before the test checks that no purchase request arrived.
        Thread.sleep(200);
        advance(100);
        assertEquals(0, requests("/api/shop/actBuyLog"));

        // Sent directly, the purchase of goods 8 is refused by the server itself with code 1, and
        // its stock of 2 stays unchanged.
        assertEquals("1 金币不足", buy("8"));
        assertEquals("2", stock("8"));
    }

    @Test
    public void aLongPressDeletesAHistoryRecord() throws Exception {
        StoreJFActivity store = shop();
        // The sort button opens the history straight from the store.
        store.findViewById(R.id.sort).performClick();
        StoreHistoryActivity history = open(waitForStart(StoreHistoryActivity.class));
        rows(history, 1).get(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        // This waits until the deleted record's row is gone before the empty view is checked.
        rows(history, 0);
        waitFor("empty view", new Callable<Boolean>() {
            public Boolean call() {
                return history.findViewById(R.id.located_re).getVisibility() == View.VISIBLE;
            }
        });
        // Across opening and deleting, exactly two list requests reach the server.
        assertEquals(2, requests("/api/shop/buyLogList"));
        // Deleting record 1 a second time is refused with code 1, which shows the server removed
        // it and not just the row.
        assertEquals("1 兑换记录不存在", drop("1"));
    }

    @Test
    public void theServerHasTheLastWordOnStockAndCoins() throws Exception {
        ShopDetailsActivity item = details(shop(), "笔记本");
        assertEquals(View.VISIBLE, item.findViewById(R.id.myFen).getVisibility());
        // Coins spent elsewhere after the page was shown: the confirmed redemption is refused.
        assertEquals("ok", buy("1"));
        assertEquals("ok", buy("1"));
        item.findViewById(R.id.sureRe).performClick();
        popup().getContentView().findViewById(R.id.yes).performClick();
        // The refusal appears as a toast once the callback returns, so the test waits for it.
        waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "金币不足".equals(latestToast());
            }
        });
        // After a refusal the details screen stays open and no activity is started.
        assertFalse(item.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The notebook, goods 6, keeps its stock of 15.
        assertEquals("15", stock("6"));

        // Goods 4 is refused as sold out by the server itself.
        assertEquals("1 商品已售罄", buy("4"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The shop as the Mine tab opens it. */
    private StoreJFActivity shop() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "abc123");
        main.findViewById(R.id.tab_me).performClick();
        // text5 is tapped only after the Mine fragment is visible.
        waitFor("mine", new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof MineFragment && f.isVisible()) {
                        return true;
                    }
                }
                return false;
            }
        });
        main.findViewById(R.id.text5).performClick();
        final StoreJFActivity store = open(waitForStart(StoreJFActivity.class));
        // Its resume refreshes the coins (the cached user may predate the check-in); the tabs come from the server.
        waitFor("the shop's coins and tabs", new Callable<Boolean>() {
            public Boolean call() {
                return "135".equals(((TextView) store.findViewById(R.id.num)).getText().toString())
                        && !texts(store.findViewById(R.id.store_indicator)).isEmpty();
            }
        });
        return store;
    }

    /** The rows of the shop page (0 = 全部), once n are there. */
    private List<View> goods(final StoreJFActivity store, final int page, final int n) throws Exception {
        // rows is filled inside the condition, so the caller receives the list from the poll that
        // matched.
        final List<View> rows = new ArrayList<>();
        waitFor("page " + page, new Callable<Boolean>() {
            public Boolean call() {
                List<StoreFragment> pages = new ArrayList<>();
                // Only fragments with a view count as pages, and their order in the fragment
                // manager is taken as tab order.
                for (Fragment f : store.getSupportFragmentManager().getFragments()) {
                    if (f instanceof StoreFragment && f.getView() != null) {
                        pages.add((StoreFragment) f);
                    }
                }
                // Clearing on each poll stops counts from adding up across polls. The wait ends
                // only on exactly n rows.
                rows.clear();
                if (pages.size() > page) {
                    // Only children that contain a reEmpty view are counted as goods rows.
                    rows.addAll(children((RecyclerView) pages.get(page).getView().findViewById(R.id.recyclerviw), R.id.reEmpty));
                }
                return rows.size() == n;
            }
        });
        return rows;
    }

    /**
     * Finds the first row whose title matches, and fails the test with an AssertionError when none
     * does.
     */
    private static View item(List<View> rows, String name) {
        for (View row : rows) {
            if (name.equals(text(row, R.id.title))) {
                return row;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Taps the item on the 全部 page and opens its details once they have loaded. */
    private ShopDetailsActivity details(StoreJFActivity store, final String name) throws Exception {
        // Items are always looked up among the ten rows of the 全部 page.
        item(goods(store, 0, 10), name).performClick();
        final ShopDetailsActivity item = open(waitForStart(ShopDetailsActivity.class));
        waitFor("details", new Callable<Boolean>() {
            public Boolean call() {
                // The details load after the screen opens, so the test waits until the title
                // matches.
                return name.equals(text(item.findViewById(R.id.ll), R.id.title));
            }
        });
        return item;
    }

    private List<View> rows(final Activity history, final int n) throws Exception {
        final List<View> rows = new ArrayList<>();
        waitFor(n + " records", new Callable<Boolean>() {
            public Boolean call() {
                rows.clear();
                // History rows are the children that contain an isGet view.
                rows.addAll(children((RecyclerView) history.findViewById(R.id.xrecyclerview), R.id.isGet));
                return rows.size() == n;
            }
        });
        return rows;
    }

    private static List<View> children(RecyclerView list, int id) {
        // The list is measured and laid out at 1080 by 20000 pixels so every row becomes a child
        // at once; a RecyclerView only creates children that fit its height.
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

    private static PopupWindow popup() {
        // The latest popup window of the application must be showing; otherwise the assertion
        // fails.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    // ---- the server, asked through the app's own requests ----------------------------------

    private User serverUser() throws Exception {
        // Reads the user from the server, so the coin count is the server's value and not a cached
        // one.
        return (User) ask(new Request() {
            public void send(NetCallBack cb) {
                NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), cb, User.class);
            }
        });
    }

    private String stock(final String goodsId) throws Exception {
        // Reads goods details from the server and returns only the stock count as text.
        return ((ShopDetialsBean) ask(new Request() {
            public void send(NetCallBack cb) {
                NetUtils.getInstance().shopData(DateUtil.getCurrentTime(), goodsId, cb, ShopDetialsBean.class);
            }
        })).getGoodsNums();
    }

    /** A direct redemption: "ok", or "code message" when refused. */
    private String buy(final String goodsId) throws Exception {
        // The reply model is ignored; only whether a refusal was recorded matters.
        ask(new Request() {
            public void send(NetCallBack cb) {
                NetUtils.getInstance().actBuyLog(DateUtil.getCurrentTime(), goodsId, cb, String.class);
            }
        });
        // ask resets last, so null here means this call succeeded.
        return last == null ? "ok" : last;
    }

    private String drop(final String logId) throws Exception {
        ask(new Request() {
            public void send(NetCallBack cb) {
                NetUtils.getInstance().actDropBuyLog(DateUtil.getCurrentTime(), logId, cb, String.class);
            }
        });
        return last == null ? "ok" : last;
    }

    private interface Request {
        void send(NetCallBack cb);
    }

    /** The last refusal as "code message". */
    private String last;

    /**
     * Sends the request with a callback that records either the model or the refusal, then waits
     * for done. One-element arrays let the anonymous callback write to results it can only capture
     * as final.
     */
    private Object ask(Request request) throws Exception {
        final Object[] model = new Object[1];
        final boolean[] done = new boolean[1];
        // Reset before each request so that buy and drop see only their own refusal.
        last = null;
        request.send(new NetCallBack() {
            public void onSuccess(String code, String msg, ResultModel result) {
                model[0] = result.getModel();
                done[0] = true;
            }

            public void onFail(String code, String info, String msg) {
                // Stored as code, a space, then the message, for example 1 金币不足.
                last = code + " " + msg;
                done[0] = true;
            }
        });
        waitFor("answer", new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        // On a refusal this is null; serverUser and stock cast it and expect success.
        return model[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean drawn(View view, int res) {
        // Drawables loaded from the same resource share one constant state, so an identity check
        // tells whether the background came from res.
        return view.getBackground().getConstantState() == view.getResources().getDrawable(res).getConstantState();
    }
}
