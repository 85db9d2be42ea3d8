/*
 * Stand-in for the app's backend (the real server can't be had): the message centre
 * (categories with unread counts, message lists, read and delete).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are seed data, broadcast (uid "") or addressed to one user; read and deleted states
 * are per user. The article page (tool/articleInfo) also marks a message read.
 */
class MessageApi implements Area {

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] endpoints() {
        return new String[]{"service/myInfos", "service/infoLists", "service/systemLists",
                "service/setSystemInfoOneDrop", "service/setSystemInfoOneRead", "service/setSystemInfoRead"};
    }

    @Override
    public Object call(String name, Req r) throws ApiError {
        UserRecord u = r.user;
        if ("service/myInfos".equals(name)) {
            List<Object> rows = new ArrayList<Object>();
            for (Object o : store.seed.getJSONArray("messageTypes")) {
                JSONObject t = (JSONObject) o;
                List<JSONObject> list = store.visibleMessages(u, t.getString("type"));
                JSONObject row = new JSONObject(true);
                row.put("type", t.getString("type"));
                row.put("title", t.getString("title"));
                row.put("descs", list.isEmpty() ? "暂无消息" : list.get(0).getString("title"));
                row.put("addtime", list.isEmpty() ? "" : list.get(0).getString("addtime"));
                row.put("count", String.valueOf(store.unread(u, t.getString("type"))));
                rows.add(row);
            }
            return new JSONArray(store.page(rows, r.page()));
        } else if ("service/infoLists".equals(name) || "service/systemLists".equals(name)) {
            String type = r.str("type").isEmpty() && "service/systemLists".equals(name) ? "3" : type(r);
            List<Object> rows = new ArrayList<Object>();
            for (JSONObject m : store.visibleMessages(u, type)) {
                rows.add(messageJson(m, u));
            }
            return new JSONArray(store.page(rows, r.page()));
        } else if ("service/setSystemInfoRead".equals(name)) {
            String type = type(r);
            for (JSONObject m : store.visibleMessages(u, type)) {
                u.readMessages.add(m.getString("sysId"));
            }
            r.message = "已全部标为已读";
            return AccountApi.obj("type", type);
        } else {
            JSONObject m = visible(r);
            String id = m.getString("sysId");
            if ("service/setSystemInfoOneDrop".equals(name)) {
                u.deletedMessages.add(id);
                r.message = "删除成功";
            } else {
                u.readMessages.add(id);
                r.message = "已读";
            }
            return AccountApi.obj("sysId", id);
        }
    }

    private String type(Req r) throws ApiError {
        String type = r.need("type", "消息类型错误");
        for (Object o : store.seed.getJSONArray("messageTypes")) {
            if (type.equals(((JSONObject) o).getString("type"))) {
                return type;
            }
        }
        throw ApiError.biz("消息类型错误");
    }

    private JSONObject visible(Req r) throws ApiError {
        String id = r.need("sysId", "请选择消息");
        for (JSONObject m : store.visibleMessages(r.user, null)) {
            if (m.getString("sysId").equals(id)) {
                return m;
            }
        }
        throw ApiError.biz("消息不存在");
    }

    private static JSONObject messageJson(JSONObject m, UserRecord u) {
        JSONObject o = new JSONObject(true);
        o.put("sysId", m.getString("sysId"));
        o.put("type", m.getString("type"));
        o.put("title", m.getString("title"));
        o.put("descs", m.getString("descs"));
        o.put("courseId", m.getString("courseId"));
        o.put("addtime", m.getString("addtime"));
        o.put("isRead", u.readMessages.contains(m.getString("sysId")) ? "1" : "0");
        return o;
    }
}
