/*
 * Stand-in for the app's backend (the real server can't be had): login, SMS codes, the token
 * check, the user's profile, grade, sign-in, phone change, WeChat binding and about-us.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * SMS codes are one per mobile (the request carries no purpose); whichever endpoint uses the
 * code first consumes it. Tokens stay valid until they expire (logout is local in the app).
 */
class AccountApi implements Area {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] endpoints() {
        return new String[]{"tool/verifyToken", "login/mobilePasswordLogin", "login/getMobileCode",
                "login/actForgetPass", "login/mobileRegister", "login/checkMobile", "login/actSetPass",
                "login/checkMobileUser", "users/updateMobile", "users/index", "users/profile", "users/actUpdate",
                "users/actUpdateGrade", "users/signIn", "users/bindWX", "users/unbindWX", "users/myAbout",
                "tool/about"};
    }

    @Override
    public Object call(String name, Req r) throws ApiError {
        if ("tool/verifyToken".equals(name)) {
            return verifyToken(r);
        } else if ("login/mobilePasswordLogin".equals(name)) {
            return login(r);
        } else if ("login/getMobileCode".equals(name)) {
            String mobile = mobile(r);
            store.issueCode(mobile);
            r.message = "验证码已发送";
            return obj("mobile", mobile);
        } else if ("login/actForgetPass".equals(name)) {
            return forgetPass(r);
        } else if ("login/mobileRegister".equals(name)) {
            return register(r);
        } else if ("login/checkMobile".equals(name)) {
            String mobile = mobile(r);
            boolean known = store.byMobile(mobile) != null;
            r.message = known ? "该手机号已注册" : "该手机号未注册";
            JSONObject o = obj("mobile", mobile);
            o.put("isRegister", known ? "1" : "0");
            return o;
        } else if ("login/actSetPass".equals(name)) {
            if (!r.user.mobile.equals(mobile(r))) {
                throw ApiError.biz("手机号与当前账号不一致");
            }
            String password = r.str("password");
            Store.checkPassword(password);
            r.user.passwordHash = Store.hash(password);
            r.message = "密码设置成功";
            return obj("mobile", r.user.mobile);
        } else if ("login/checkMobileUser".equals(name)) {
            store.useCode(r.user.mobile, r.str("code"));
            r.user.oldMobileVerifiedUntil = System.currentTimeMillis() + store.config.getLongValue("codeMinutes") * 60000L;
            r.message = "验证成功";
            return obj("mobile", r.user.mobile);
        } else if ("users/updateMobile".equals(name)) {
            return updateMobile(r);
        } else if ("users/index".equals(name)) {
            return store.userJson(r.user, r.token);
        } else if ("users/profile".equals(name)) {
            return profile(r.user);
        } else if ("users/actUpdate".equals(name)) {
            r.user.faces = r.need("faces", "请先上传头像");
            r.message = "保存成功";
            return obj("faces", r.user.faces);
        } else if ("users/actUpdateGrade".equals(name)) {
            String grade = r.need("grade", "请选择年级");
            if (!store.gradeNames.contains(grade)) {
                throw ApiError.biz("没有该年级");
            }
            r.user.grade = grade;
            r.user.allowUpdateGrade = "0";
            r.message = "年级修改成功";
            return obj("grade", grade);
        } else if ("users/signIn".equals(name)) {
            return signIn(r);
        } else if ("users/bindWX".equals(name)) {
            String openid = r.need("openid", "微信授权失败");
            for (UserRecord u : store.users.values()) {
                if (u != r.user && openid.equals(u.wxOpenId)) {
                    throw ApiError.biz("该微信已绑定其他账号");
                }
            }
            r.user.wxOpenId = openid;
            r.message = "绑定成功";
            return obj("wxOpenId", openid);
        } else if ("users/unbindWX".equals(name)) {
            if (r.user.wxOpenId.isEmpty()) {
                throw ApiError.biz("当前账号未绑定微信");
            }
            r.user.wxOpenId = "";
            r.message = "解绑成功";
            return obj("wxOpenId", "");
        } else {
            // users/myAbout, tool/about
            return store.seed.getJSONObject("about").clone();
        }
    }

    /** Always code 0; status "1" only for a live token (taken from param, else the header). */
    private Object verifyToken(Req r) {
        String token = r.param.containsKey("token") ? r.str("token") : r.token;
        Store.Session s = token.isEmpty() ? null : store.sessions.get(token);
        JSONObject o = new JSONObject(true);
        String status;
        if (s == null) {
            status = "0";
            o.put("msg", token.isEmpty() ? "未登录" : "登录信息无效");
        } else if (s.expires <= System.currentTimeMillis()) {
            status = "0";
            o.put("msg", "登录已过期");
        } else {
            status = "1";
            o.put("msg", "登录有效");
        }
        o.put("status", status);
        o.putAll(store.version);
        // The app downloads the APK with its own HttpURLConnection, which the host setting doesn't
        // reach: an api.<name>.example download URL is named on the host this request came to.
        String apk = o.getString("appAndroidUrl");
        if (apk != null && !r.host.isEmpty()) {
            o.put("appAndroidUrl", apk.replaceFirst("^https?://api\\.[A-Za-z0-9-]+\\.example(?=/|$)", "http://" + r.host));
        }
        UserRecord u = s == null ? null : store.users.get(s.userId);
        if ("1".equals(status) && u != null && u.isVisitor != null) {
            o.put("isVisitor", u.isVisitor);
        }
        return o;
    }

    private Object login(Req r) throws ApiError {
        String mobile = r.need("mobile", "请输入手机号");
        String password = r.str("password");
        UserRecord u = store.byMobile(mobile);
        if (u == null) {
            throw ApiError.biz("该手机号未注册");
        }
        if (password.isEmpty()) {
            throw ApiError.biz("请输入密码");
        }
        if (!Store.hash(password).equals(u.passwordHash)) {
            throw ApiError.biz("密码错误");
        }
        r.message = "登录成功";
        return store.userJson(u, store.issueToken(u));
    }

    private Object forgetPass(Req r) throws ApiError {
        String mobile = r.need("mobile", "请输入手机号");
        UserRecord u = store.byMobile(mobile);
        if (u == null) {
            throw ApiError.biz("该手机号未注册");
        }
        String code = r.need("code", "请输入验证码");
        String password = r.str("password");
        Store.checkPassword(password);
        for (String key : new String[]{"rePassword", "repassword", "password2", "surePassword", "confirmPassword"}) {
            if (r.param.containsKey(key) && !password.equals(r.str(key))) {
                throw ApiError.biz("两次输入的密码不一致");
            }
        }
        store.useCode(mobile, code);
        u.passwordHash = Store.hash(password);
        r.message = "密码设置成功，请登录";
        return obj("mobile", mobile);
    }

    private Object register(Req r) throws ApiError {
        String mobile = mobile(r);
        if (store.byMobile(mobile) != null) {
            throw ApiError.biz("该手机号已注册");
        }
        String password = r.str("password");
        Store.checkPassword(password);
        store.useCode(mobile, r.str("code"));
        JSONObject d = store.seed.getJSONObject("newUser");
        UserRecord u = new UserRecord();
        int max = 10000;
        for (String id : store.users.keySet()) {
            max = Math.max(max, Integer.parseInt(id));
        }
        u.uuid = String.valueOf(max + 1);
        u.mobile = mobile;
        u.passwordHash = Store.hash(password);
        u.uname = "用户" + mobile.substring(7);
        u.otherName = "";
        u.otherNameValue = "";
        u.sex = d.getString("sex");
        u.faces = d.getString("faces");
        u.language = d.getString("language");
        u.languageKey = d.getString("languageKey");
        u.grade = d.getString("grade");
        u.classes = d.getString("classes");
        u.birthday = d.getString("birthday");
        u.sfzCode = d.getString("sfzCode");
        u.wxOpenId = "";
        u.allowUpdateGrade = d.getString("allowUpdateGrade");
        u.isVisitor = "0";
        store.users.put(u.uuid, u);
        r.message = "注册成功";
        return store.userJson(u, store.issueToken(u));
    }

    /** Step 2 of the phone change: needs step 1 (checkMobileUser) and the new number's code. */
    private Object updateMobile(Req r) throws ApiError {
        String mobile = mobile(r);
        UserRecord u = r.user;
        if (u.oldMobileVerifiedUntil < System.currentTimeMillis()) {
            throw ApiError.biz("请先验证原手机号");
        }
        if (mobile.equals(u.mobile)) {
            throw ApiError.biz("新手机号不能与原手机号相同");
        }
        UserRecord other = store.byMobile(mobile);
        if (other != null) {
            throw ApiError.biz("该手机号已被其他账号绑定");
        }
        store.useCode(mobile, r.str("code"));
        u.mobile = mobile;
        u.oldMobileVerifiedUntil = 0;
        r.message = "更换手机号成功";
        return obj("mobile", mobile);
    }

    /** Once per calendar day; a second call the same day is a quiet success with money "0". */
    private Object signIn(Req r) {
        String day = Store.today();
        JSONObject o = new JSONObject(true);
        if (r.user.signDays.add(day)) {
            int reward = store.config.getIntValue("signInReward");
            r.user.addMoney("每日签到", reward, Store.now());
            o.put("money", String.valueOf(reward));
            r.message = "签到成功";
        } else {
            o.put("money", "0");
            r.message = "今日已签到";
        }
        o.put("days", String.valueOf(r.user.signDays.size()));
        o.put("date", day);
        return o;
    }

    private static JSONObject profile(UserRecord u) {
        JSONObject o = new JSONObject(true);
        o.put("uuid", u.uuid);
        o.put("faces", u.faces);
        o.put("otherName", u.otherName);
        o.put("uname", u.uname);
        o.put("otherNameValue", u.otherNameValue);
        o.put("sex", u.sex);
        o.put("language", u.language);
        o.put("grade", u.grade);
        o.put("classes", u.classes);
        o.put("mobile", u.mobile);
        o.put("birthday", u.birthday);
        o.put("sfzCode", u.sfzCode);
        return o;
    }

    private static String mobile(Req r) throws ApiError {
        String mobile = r.need("mobile", "请输入手机号");
        if (!Store.isMobile(mobile)) {
            throw ApiError.biz("请输入正确的手机号");
        }
        return mobile;
    }

    static JSONObject obj(String key, String value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
