/*
 * Stand-in for the app's backend (the real server can't be had): the Mine tab's word reference
 * lists, the game list and the feedback box.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The word lists are read-only seed data: "wordLang*" is the classified vocabulary, "word*" the
 * second list. A type of "" or "全部" means all.
 */
class MineApi implements Area {

    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] endpoints() {
        return new String[]{"users/wordLangLists", "users/wordLangType", "users/wordLists", "users/wordType",
                "home/gameList", "service/message"};
    }

    @Override
    public Object call(String name, Req r) throws ApiError {
        if ("users/wordLangLists".equals(name)) {
            return words("wordLangLists", r);
        } else if ("users/wordLists".equals(name)) {
            return words("wordLists", r);
        } else if ("users/wordLangType".equals(name)) {
            return store.seed.getJSONArray("wordLangTypes").clone();
        } else if ("users/wordType".equals(name)) {
            return store.seed.getJSONArray("wordTypes").clone();
        } else if ("home/gameList".equals(name)) {
            String cat = r.str("catId");
            JSONArray out = new JSONArray();
            for (Object o : store.seed.getJSONArray("games")) {
                JSONObject g = (JSONObject) o;
                if (cat.isEmpty() || cat.equals(g.getString("catId"))) {
                    out.add(g.clone());
                }
            }
            return new JSONArray(store.page(out, r.page()));
        } else {
            return feedback(r);
        }
    }

    private Object words(String key, Req r) {
        String type = r.str("type");
        List<Object> all = new ArrayList<Object>();
        for (Object o : store.seed.getJSONArray(key)) {
            JSONObject w = (JSONObject) o;
            if (type.isEmpty() || "全部".equals(type) || type.equals(w.getString("type"))) {
                all.add(w.clone());
            }
        }
        return new JSONArray(store.page(all, r.page()));
    }

    /** Stores the feedback (content plus image URLs, sent as one comma-separated string). */
    private Object feedback(Req r) throws ApiError {
        String content = r.need("content", "请输入反馈内容");
        if (content.length() > 500) {
            throw ApiError.biz("反馈内容不能超过500字");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(store.feedback.size() + 1));
        o.put("uuid", r.user.uuid);
        o.put("content", content);
        o.put("images", r.ids("images"));
        o.put("addtime", Store.now());
        store.feedback.add(o);
        Store.LOG.info("Feedback from " + r.user.uuid + ": " + content + " " + o.getJSONArray("images"));
        r.message = "反馈成功，感谢你的建议";
        return o.clone();
    }
}
