/*
 * Checks, through the app's own NetUtils calls, the server rules that login, password reset and
 * the session check depend on. Each request is given a fresh Answer callback that records the
 * reply as "code message", and await polls through waitFor until that text is set, so every
 * assertion compares a whole reply string. Steps inside a method depend on their order: the SMS
 * test must call getCode before it can read the code, and the token test edits the stored user's
 * token between index calls.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;

import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.bean.TokenResult;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.RSAUtils;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The server stand-in's rules the account jobs rest on, asked through the app's NetUtils. */
public class ServerRulesTest extends AppTestBase {

    private static final String PHONE = "13800000000";
    private static final String LOGIN = "https://api.langapp.example/api/login/mobilePasswordLogin";

    @Test
    public void onlyTheSignedParamIsAccepted() throws Exception {
        // param is the JSON login payload and sign is its RSA signature, so any change to param
        // after signing should break the match.
        String param = NetUtils.getInstance().MapToJsonmobilePasswordLogin(DateUtil.getCurrentTime(), PHONE, "abc123");
        String sign = RSAUtils.sign(param);

        // The phone number is swapped inside the signed text while the old sign is kept, and the
        // next line sends no sign at all. Both get the same refusal, and only the untouched pair
        // logs in.
        assertEquals("1 sign error", post(param.replace(PHONE, "13700000000"), sign));
        assertEquals("1 sign error", post(param, null));
        assertEquals("0 登录成功", post(param, sign));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndARightOneWorksOnce() throws Exception {
        Answer sent = new Answer();
        NetUtils.getInstance().getCode(PHONE, DateUtil.getCurrentTime(), sent, String.class);
        assertEquals("0 验证码已发送", await(sent));
        String code = smsCode(PHONE);
        // The wrong code is picked so it differs from the sent one: a real code of 000000 gives
        // 111111, and any other code gives 000000.
        String wrong = "000000".equals(code) ? "111111" : "000000";

        assertEquals("1 验证码错误", reset(wrong, "newpass1"));
        assertEquals(PHONE, login(PHONE, "abc123").getMobile());   // password unchanged
        assertEquals("0 密码设置成功，请登录", reset(code, "newpass1"));
        // A code serves one reset only, so reusing it after a successful reset is refused as
        // expired.
        assertEquals("1 验证码已失效，请重新获取", reset(code, "newpass2"));
    }

    @Test
    public void aMissingOrDeadTokenGetsASessionCode() throws Exception {
        User user = login("13900000000", "abc123");
        assertEquals("0 操作成功", index());

        // A token for an expired session makes users/index answer code 4, while an unknown token
        // (below) answers 2.
        user.setToken("tok-expired-13900000000");
        assertEquals("4 登录已过期，请重新登录", index());
        Answer check = new Answer();   // the splash's check always answers 0, with status "0" here
        NetUtils.getInstance().checkToken(DateUtil.getCurrentTime(), user.getToken(), check, TokenResult.class);
        assertEquals("0 操作成功", await(check));
        // The check itself succeeds with code 0, and the token's state is carried in the model's
        // status field.
        assertEquals("0", ((TokenResult) check.model.getModel()).getStatus());

        user.setToken("no-such-token");
        assertEquals("2 登录信息无效，请重新登录", index());
        // With no stored user there is no token to send, and the reply keeps code 2 with a
        // different message.
        MyApplication.getInstance().saveUser(null);
        assertEquals("2 请先登录", index());
    }

    /** users/index with the stored user's token. */
    private String index() throws Exception {
        Answer answer = new Answer();
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), answer, User.class);
        return await(answer);
    }

    private String reset(String code, String password) throws Exception {
        Answer answer = new Answer();
        NetUtils.getInstance().findPassword(PHONE, code, DateUtil.getCurrentTime(), password, answer, User.class);
        return await(answer);
    }

    /**
     * Posts the login form directly, so the test controls param and sign separately instead of
     * letting NetUtils sign the payload.
     */
    private String post(String param, String sign) throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("param", param);
        form.put("sign", sign);
        Answer answer = new Answer();
        NetUtils.getInstance().norPost(LOGIN, form, answer, User.class);
        return await(answer);
    }

    /**
     * Returns once the callback has written text, whether onSuccess or onFail ran.
     */
    private String await(final Answer answer) throws Exception {
        waitFor("an answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.text != null;
            }
        });
        return answer.text;
    }

    /** Records "code message" of what a call answered, and the model on success. */
    private static class Answer extends NetCallBack {
        /**
         * Stays null until a reply arrives, which is what await polls. model is set only on
         * success.
         */
        String text;
        ResultModel model;

        @Override
        public void onSuccess(String code, String msg, ResultModel model) {
            this.model = model;
            text = code + " " + msg;
        }

        @Override
        public void onFail(String code, String info, String msg) {
            text = code + " " + msg;
        }
    }
}
