/*
 * Stand-in for the app's backend (the real server can't be had): the coin shop, redemptions,
 * the coin log, the coin rules and the ranking.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stock is shared by all users; coins are each user's coin-log sum. A redemption takes the price
 * from the coins and one from the stock, and logs both.
 */
class ShopApi implements Area {

    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] endpoints() {
        return new String[]{"shop/goldDesc", "shop/searchArr", "shop/index", "shop/view", "shop/actBuyLog",
                "shop/buyLogList", "shop/actDropBuyLog", "users/accountLog", "users/ranking"};
    }

    @Override
    public Object call(String name, Req r) throws ApiError {
        UserRecord u = r.user;
        if ("shop/goldDesc".equals(name)) {
            return goldDesc();
        } else if ("shop/searchArr".equals(name)) {
            return store.seed.getJSONArray("shopCategories").clone();
        } else if ("shop/index".equals(name)) {
            String search = r.str("search");
            List<Object> all = new ArrayList<Object>();
            for (JSONObject g : store.goods.values()) {
                if (search.isEmpty() || "全部".equals(search) || search.equals(g.getString("category"))) {
                    all.add(goodsJson(g, false));
                }
            }
            return new JSONArray(store.page(all, r.page()));
        } else if ("shop/view".equals(name)) {
            return goodsJson(goods(r), true);
        } else if ("shop/actBuyLog".equals(name)) {
            return buy(r);
        } else if ("shop/buyLogList".equals(name)) {
            List<Object> all = new ArrayList<Object>();
            for (int i = u.buyLogs.size() - 1; i >= 0; i--) {
                if (!u.buyLogs.get(i).hidden) {
                    all.add(logJson(u.buyLogs.get(i)));
                }
            }
            return new JSONArray(store.page(all, r.page()));
        } else if ("shop/actDropBuyLog".equals(name)) {
            String logId = r.need("logId", "请选择兑换记录");
            for (UserRecord.BuyLog b : u.buyLogs) {
                if (b.logId.equals(logId) && !b.hidden) {
                    b.hidden = true;
                    r.message = "删除成功";
                    return AccountApi.obj("logId", logId);
                }
            }
            throw ApiError.biz("兑换记录不存在");
        } else if ("users/accountLog".equals(name)) {
            return new JSONArray(store.page(accountLog(u), r.page()));
        } else {
            return ranking(r);
        }
    }

    /** {desc: [{title, desc}], rule: [{title, money}]}; the rules are the ones the server pays. */
    private Object goldDesc() {
        JSONArray rule = new JSONArray();
        rule.add(ruleJson("每日签到", store.config.getIntValue("signInReward")));
        for (Object o : store.seed.getJSONArray("coinRules")) {
            JSONObject c = (JSONObject) o;
            String per = "day".equals(c.getString("once")) ? "（每课每天一次）" : "（每课一次）";
            rule.add(ruleJson(c.getString("title") + per, c.getIntValue("money")));
        }
        JSONArray stars = store.config.getJSONArray("starRewards");
        rule.add(ruleJson("测试获得3颗星（按最好成绩补足）", stars.getIntValue(3)));
        rule.add(ruleJson("每消灭1个错词", store.config.getIntValue("dropErrorReward")));
        JSONObject o = new JSONObject(true);
        o.put("desc", store.seed.getJSONArray("goldDesc").clone());
        o.put("rule", rule);
        return o;
    }

    private static JSONObject ruleJson(String title, int money) {
        JSONObject o = new JSONObject(true);
        o.put("title", title);
        o.put("money", "+" + money);
        return o;
    }

    private JSONObject goods(Req r) throws ApiError {
        JSONObject g = store.goods.get(r.need("goodsId", "请选择商品"));
        if (g == null) {
            throw ApiError.biz("商品不存在");
        }
        return g;
    }

    private static JSONObject goodsJson(JSONObject g, boolean detail) {
        JSONObject o = new JSONObject(true);
        o.put("goodsId", g.getString("goodsId"));
        o.put("goodsName", g.getString("goodsName"));
        o.put("goodsPrice", g.getString("goodsPrice"));
        o.put("goodsNums", g.getString("goodsNums"));
        o.put("goodsThumb", g.getString("goodsThumb"));
        o.put("category", g.getString("category"));
        if (detail) {
            o.put("goodsImgs", g.getJSONArray("goodsImgs").clone());
            o.put("content", g.getString("content"));
        }
        return o;
    }

    private Object buy(Req r) throws ApiError {
        JSONObject g = goods(r);
        UserRecord u = r.user;
        int stock = g.getIntValue("goodsNums");
        int price = g.getIntValue("goodsPrice");
        if (stock <= 0) {
            throw ApiError.biz("商品已售罄");
        }
        if (u.balance() < price) {
            throw ApiError.biz("金币不足");
        }
        g.put("goodsNums", String.valueOf(stock - 1));
        String now = Store.now();
        u.addMoney("兑换商品：" + g.getString("goodsName"), -price, now);
        UserRecord.BuyLog b = new UserRecord.BuyLog();
        b.logId = store.newLogId();
        b.goodsId = g.getString("goodsId");
        b.goodsName = g.getString("goodsName");
        b.goodsThumb = g.getString("goodsThumb");
        b.price = price;
        b.addtime = now;
        b.isStatus = "0";
        u.buyLogs.add(b);
        r.message = "兑换成功";
        JSONObject o = logJson(b);
        o.put("suppMoney", String.valueOf(u.balance()));
        o.put("goodsNums", g.getString("goodsNums"));
        return o;
    }

    private static JSONObject logJson(UserRecord.BuyLog b) {
        JSONObject o = new JSONObject(true);
        o.put("logId", b.logId);
        o.put("goodsId", b.goodsId);
        o.put("goodsName", b.goodsName);
        o.put("goodsThumb", b.goodsThumb);
        o.put("price", String.valueOf(b.price));
        o.put("addtime", b.addtime);
        o.put("isStatus", b.isStatus);
        return o;
    }

    /** The coin-log entries grouped by month ("2026年12月"), newest month and entry first; paged by month. */
    private JSONArray accountLog(UserRecord u) {
        Map<String, JSONArray> months = new LinkedHashMap<String, JSONArray>();
        List<UserRecord.Entry> entries = new ArrayList<UserRecord.Entry>(u.account);
        Collections.reverse(entries);
        Collections.sort(entries, new Comparator<UserRecord.Entry>() {
            @Override
            public int compare(UserRecord.Entry a, UserRecord.Entry b) {
                return b.addtime.compareTo(a.addtime);
            }
        });
        for (UserRecord.Entry e : entries) {
            String month = e.addtime.substring(0, 4) + "年" + e.addtime.substring(5, 7) + "月";
            JSONArray list = months.get(month);
            if (list == null) {
                list = new JSONArray();
                months.put(month, list);
            }
            JSONObject o = new JSONObject(true);
            o.put("title", e.title);
            o.put("money", (e.money >= 0 ? "+" : "") + e.money);
            o.put("addtime", e.addtime);
            list.add(o);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> m : months.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("name", m.getKey());
            o.put("list", m.getValue());
            out.add(o);
        }
        return out;
    }

    /**
     * isType "2" ranks by learned words, anything else by coins; the seed's other learners take
     * part. {my: {uname, faces, money, num}, lists: [...]} where money is the ranked value.
     */
    private Object ranking(Req r) {
        final boolean byWords = "2".equals(r.str("isType"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONObject mine = null;
        for (UserRecord u : store.users.values()) {
            JSONObject o = rankRow(u.uname, u.faces, byWords ? u.learned.size() : u.balance());
            rows.add(o);
            if (u == r.user) {
                mine = o;
            }
        }
        for (Object x : store.seed.getJSONArray("rankingExtras")) {
            JSONObject e = (JSONObject) x;
            rows.add(rankRow(e.getString("uname"), e.getString("faces"),
                    byWords ? e.getIntValue("words") : e.getIntValue("money")));
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.parseInt(b.getString("money")) - Integer.parseInt(a.getString("money"));
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("num", String.valueOf(i + 1));
        }
        JSONObject o = new JSONObject(true);
        o.put("my", mine.clone());
        o.put("lists", new JSONArray(new ArrayList<Object>(store.page(rows, r.page()))));
        return o;
    }

    private static JSONObject rankRow(String uname, String faces, int value) {
        JSONObject o = new JSONObject(true);
        o.put("uname", uname);
        o.put("faces", faces);
        o.put("money", String.valueOf(value));
        return o;
    }
}
