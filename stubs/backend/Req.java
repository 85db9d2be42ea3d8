/*
 * Stand-in for the app's backend (the real server can't be had): one API request, i.e. the
 * signed "param" JSON, the "token" header and the user it belongs to.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of param are read as text: the app sends strings, but numbers are accepted too
 * (page is a number for service/systemLists).
 */
class Req {

    final String name;
    final JSONObject param;
    final String token;
    /** The Host header the request came with, "" when none. */
    String host = "";
    /** The token's user; null on the endpoints that need no token. */
    UserRecord user;
    /** The envelope's errorMessage on success; handlers may set it (actUpdateGrade's is toasted). */
    String message = "操作成功";

    Req(String name, JSONObject param, String token) {
        this.name = name;
        this.param = param == null ? new JSONObject() : param;
        this.token = token == null ? "" : token;
    }

    /** The value as trimmed text, "" when absent or null. */
    String str(String key) {
        Object v = param.get(key);
        if (v == null) {
            return "";
        }
        return (v instanceof String ? (String) v : String.valueOf(v)).trim();
    }

    /** A required value; an empty one answers code 1 with the message. */
    String need(String key, String message) throws ApiError {
        String v = str(key);
        if (v.isEmpty()) {
            throw ApiError.biz(message);
        }
        return v;
    }

    /** 1-based page number; absent or bad values mean page 1. */
    int page() {
        try {
            int p = Integer.parseInt(str("page"));
            return p < 1 ? 1 : p;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** An int value; absent means def, anything else unparsable answers code 1. */
    int integer(String key, int def) throws ApiError {
        String v = str(key);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.biz("参数错误：" + key);
        }
    }

    /**
     * A list of ids. The app sends a JSON array of strings, or "" for an empty list; a JSON text
     * of an array or a comma-separated string are taken too.
     */
    List<String> ids(String key) {
        List<String> out = new ArrayList<String>();
        Object v = param.get(key);
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.startsWith("[")) {
                try {
                    v = JSON.parseArray(s);
                } catch (RuntimeException e) {
                    v = s.substring(1, Math.max(1, s.length() - 1));
                }
            }
        }
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                if (o != null && !String.valueOf(o).trim().isEmpty()) {
                    out.add(String.valueOf(o).trim());
                }
            }
        } else if (v != null) {
            for (String s : String.valueOf(v).split(",")) {
                s = s.trim().replace("\"", "");
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }
}
