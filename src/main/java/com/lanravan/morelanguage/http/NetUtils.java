/*
 * Sends the app's API requests through OkHttpUtils and delivers each response asynchronously to a
 * NetCallBack, with a Class argument passed along with the callback. Most endpoint methods follow
 * one path: a MapToJson builder puts the arguments into a HashMap, fastjson turns the map into
 * JSON object text, RSAUtils.sign signs that exact text, and the text and signature go into a map
 * under the keys param and sign. That map is handed to the Map overload of norPost, which first
 * copies the current user's token from MyApplication into the static OkHttpUtils.token and then
 * posts. That static token is the one piece of shared state, and norPost, norGet, norPostFile and
 * downFile each rewrite it before they send. The builders are public, so callers can also get
 * payload text on its own, and the Sign builders return only the signature of the text they build.
 */
package com.lanravan.morelanguage.http;

import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.utils.RSAUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.OkHttpUtils;
import net.neiquan.okhttp.listener.DownloadListener;
import net.neiquan.okhttp.listener.UploadListener;

import okhttp3.Call;

/**
 * Holds no per-instance data, since both fields are static. Every method works only from its
 * arguments, the current user in MyApplication and the shared state inside OkHttpUtils, so the
 * single instance from getInstance carries nothing between calls.
 */
public class NetUtils {

    /**
     * Public, static and not final, so any caller may reassign it, and every reader sees the new
     * value for the rest of the process.
     */
    public static int PAGE_SIZE = 10;

    /**
     * Starts as null and is filled by the first getInstance call.
     */
    private static NetUtils single = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Creating it has no side effects because the class declares no constructor and no instance
     * fields.
     */
    public static NetUtils getInstance() {
        if (single == null) {
            single = new NetUtils();
        }
        return single;
    }

    /**
     * Java picks this overload only when the argument's static type is not a Map. Every
     * builder-based method below declares param as Map<String,Object>, so those calls bind to the
     * more specific Map overload. This one serializes the whole object with fastjson and sends it
     * through postJsonAnsy. It does not touch OkHttpUtils.token, so the request uses whatever
     * value the last refresh left there.
     */
    public void norPost(String url, Object object, NetCallBack callBack, Class clas) {

        OkHttpUtils.getInstance().postJsonAnsy(url,
                JSON.toJSONString(object), callBack, clas);

    }
    /**
     * Most endpoint methods below send through this path. A null params becomes an empty map, the
     * shared token is refreshed from the logged-in user, and postAnsy sends the map
     * asynchronously, reporting the outcome to callBack.
     */
    public void norPost(String url, Map<String, Object> params, NetCallBack callBack, Class clas) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // With a user present, a null token is stored as an empty string, so the isEmpty test in
        // the log line never meets null. With no user the token is set to empty, so no earlier
        // value is carried into this request.
        if (MyApplication.getInstance().user!=null){
            MyApplication.getInstance().user.getToken();
            OkHttpUtils.getInstance();
            OkHttpUtils.token = MyApplication.getInstance().user.getToken()==null?"":MyApplication.getInstance().user.getToken();
        }else{
            OkHttpUtils.getInstance();
            OkHttpUtils.token = "";
        }
        OkHttpUtils.getInstance();
        // Logs only whether the token is empty, as the word empty or set, and never the token text
        // itself.
        Log.e("TOKEN","toekn---"+(OkHttpUtils.token.isEmpty()?"empty":"set"));
        // The call is asynchronous, so this method returns before any response arrives. Success
        // and failure reach the caller only through callBack.
        OkHttpUtils.getInstance().postAnsy(url, params, callBack, clas);
    }
    /**
     * Refreshes the token the same way as the Map post, then issues an asynchronous GET. getAnsy
     * is given url, callBack and clas.
     */
    public void norGet(String url, Map<String, Object> params, NetCallBack callBack, Class clas) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        if (MyApplication.getInstance().user!=null){
            MyApplication.getInstance().user.getToken();
            OkHttpUtils.getInstance();
            OkHttpUtils.token = MyApplication.getInstance().user.getToken()==null?"":MyApplication.getInstance().user.getToken();
        }else{
            OkHttpUtils.getInstance();
            OkHttpUtils.token = "";
        }
        // The response arrives later on callBack, the same way as for the posts.
        OkHttpUtils.getInstance().getAnsy(url, callBack, clas);
    }

    /**
     * Uploads one file, given as a Pair whose first element is a String and second the File,
     * together with string fields from mParams. A null mParams becomes an empty map, and the token
     * refresh runs first. Progress and the result go to uploadListener.
     */
    public void norPostFile(String url, Pair<String, File> params, Map<String, String> mParams, UploadListener uploadListener) {
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }
        if (MyApplication.getInstance().user!=null){
            MyApplication.getInstance().user.getToken();
            OkHttpUtils.getInstance();
            OkHttpUtils.token = MyApplication.getInstance().user.getToken()==null?"":MyApplication.getInstance().user.getToken();
        }else{
            OkHttpUtils.getInstance();
            OkHttpUtils.token = "";
        }
        OkHttpUtils.getInstance();
        Log.e("TOKEN","toekn---"+(OkHttpUtils.token.isEmpty()?"empty":"set"));
        // OkHttpUtils.postFile receives the pair and the field map unchanged.
        OkHttpUtils.getInstance().postFile(url, params, mParams,
                 uploadListener);
    }
    /**
     * Refreshes the token, then starts a download of url and returns the okhttp3 Call that
     * OkHttpUtils.download creates. A caller holding that Call can cancel the transfer, and
     * progress reports go to the listener argument.
     */
    public Call downFile(String url,  DownloadListener uploadListener) {
        if (MyApplication.getInstance().user!=null){
            MyApplication.getInstance().user.getToken();
            OkHttpUtils.getInstance();
            OkHttpUtils.token = MyApplication.getInstance().user.getToken()==null?"":MyApplication.getInstance().user.getToken();
        }else{
            OkHttpUtils.getInstance();
            OkHttpUtils.token = "";
        }
        return OkHttpUtils.getInstance().download(url,uploadListener);
    }
    /**
     * Turns a null map into an empty one and sends it through the Map-taking postJsonAnsy
     * overload. It neither signs the map nor refreshes OkHttpUtils.token, unlike the norPost Map
     * overload.
     */
    public void norPostUser(String url, Map<String, Object> params, NetCallBack callBack, Class clas) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        OkHttpUtils.getInstance().postJsonAnsy(url, params, callBack, clas);
    }
    /**
     * Shows the signed-request pattern that nearly every endpoint method below repeats. It builds
     * JSON text, signs that exact string and sends both under param and sign. Because the
     * signature covers the text itself, param must carry the very string that was signed, not
     * another serialization of the same data.
     */
    public void checkToken(String time, String token, NetCallBack callBack,Class clas){
        String checkToken = MapToJsonVERIFYTOKEN(time,token);
        String sign = RSAUtils.sign(checkToken);
        Map<String,Object> param = new HashMap<>();
        param.put("param",checkToken);
        param.put("sign",sign);
        // Binds to the Map overload of norPost because param is declared as a Map, so the token
        // refresh runs before the post.
        norPost("https://api.langapp.example/api/tool/verifyToken", param, callBack, clas);
    }
    /**
     * Example: time "t1" and token "abc" give a flat JSON object whose token key holds "abc" and
     * whose time key holds "t1". The key order in the text comes from the HashMap and fastjson,
     * not from the order of the put calls.
     */
    public String MapToJsonVERIFYTOKEN(String time,String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("time",time);
        // fastjson's toJSON returns a JSONObject for a Map argument, which keeps the cast valid.
        // Every value here is a String, so each becomes a JSON string.
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Builds a signed object holding mobile, time and password and posts it to the
     * mobilePasswordLogin endpoint.
     */
    public void mobilePasswordLogin(String time, String mobile, String password, NetCallBack callBack,Class clas){
        String mobilePasswordLogin = MapToJsonmobilePasswordLogin(time,mobile,password);
        String sign = RSAUtils.sign(mobilePasswordLogin);
        Map<String,Object> param = new HashMap<>();
        param.put("param",mobilePasswordLogin);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/login/mobilePasswordLogin", param, callBack, clas);
    }
    /**
     * Builds the same three keys as MapToJsonLogin. Only the order of the puts differs, which does
     * not change what the map holds.
     */
    public String MapToJsonmobilePasswordLogin(String time,String mobile,String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("time",time);
        map.put("password",password);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * The type argument is sent under the key source. Example: phone "p", code "c", pass "x", type
     * "2" and time "t" produce keys mobile, code, password, source and time holding those five
     * values.
     */
    public void loginRegist(String phone,String code,String pass,String type,String time,NetCallBack callBack, Class clas){
        String jsonProjectStr = MapToJsonloginRegist(phone, code,pass,type,time);
        String sign = RSAUtils.sign(jsonProjectStr);
        Map<String,Object> param = new HashMap<>();
        param.put("param",jsonProjectStr);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/login/mobileRegister", param, callBack, clas);
    }

    /**
     * Each argument is stored once under its own key, so five arguments always give five keys.
     */
    public String MapToJsonloginRegist(String phone, String code,String pass,String type,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password",pass);
        map.put("source",type);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Passes mobile, code, time and password to the builder in that order, then posts the signed
     * result to the actForgetPass endpoint.
     */
    public void findPassword(String mobile, String code, String time,String password, NetCallBack callBack, Class clas){
        String s = MapToJsonfindPassword(mobile, code, time,password);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/login/actForgetPass", param, callBack, clas);
    }

    /**
     * Stores each of the four arguments under the key of the same name.
     */
    public String MapToJsonfindPassword(String mobile, String code, String time,String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("mobile", mobile);
        map.put("password",password);
        map.put("code",code);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Signs only mobile and time and posts them to the checkMobile endpoint.
     */
    public void checkMobileRegist(String phone, String time, NetCallBack callBack, Class clas){
        String jsonProjectStr = MapToJsoncheckMobileRegist(phone, time);
        String sign = RSAUtils.sign(jsonProjectStr);
        Map<String,Object> param = new HashMap<>();
        param.put("param",jsonProjectStr);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/login/checkMobile", param, callBack, clas);
    }

    /**
     * Two keys: phone is stored as mobile, and time as time.
     */
    public String MapToJsoncheckMobileRegist(String phone,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Builds mobile, password and time but neither signs nor sends anything. The caller gets back
     * only the text.
     */
    public String MapToJsonLogin(String time, String mobile, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("mobile",mobile);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Returns unsigned JSON text for courseId, childId, type and time. MapToJsonSignProjectH5
     * takes the same four arguments, builds an identical map and returns only its signature, so a
     * caller needing both must call the pair with equal arguments.
     */
    public String MapToJsonProjectH5(String courseId,String childId,String type,String time){
        Map<String,Object> project = new HashMap<>();
        project.put("courseId",courseId);
        project.put("childId",childId);
        project.put("type",type);
        project.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        return jsonProject;
    }
    /**
     * Discards the JSON text it signs and returns only the signature. That signature matches
     * MapToJsonProjectH5's text only when both methods get the same four arguments.
     */
    public String MapToJsonSignProjectH5(String courseId,String childId,String type,String time){
        Map<String,Object> project = new HashMap<>();
        project.put("courseId",courseId);
        project.put("childId",childId);
        project.put("type",type);
        project.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        String sign = RSAUtils.sign(jsonProject);
        return sign;
    }
    /**
     * Two-argument overload holding time and cid. The four-argument MapToJsonH5 below builds uid,
     * time, id and type instead, and Java chooses between them by the number of arguments.
     */
    public String MapToJsonH5(String time,String cid){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        project.put("cid",cid);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        return jsonProject;
    }
    /**
     * Sends a GET with no parameter map. norGet turns the null into an empty map, so the request
     * depends only on url.
     */
    public void getMessageH5(String url, NetCallBack callBack, Class clas) {
        norGet(url,null,callBack,clas);
    }
    /**
     * Four-argument overload whose keys match the four-argument MapToJsonSignH5 below, which
     * returns the signature of the same map.
     */
    public String MapToJsonH5(String uid,String time,String id,String type){
        Map<String,Object> project = new HashMap<>();
        project.put("uid",uid);
        project.put("time",time);
        project.put("id",id);
        project.put("type",type);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        return jsonProject;
    }
    /**
     * Differs from MapToJsonaboutUs only in letter case, and Java treats the two as separate
     * methods. Both return an object holding just time, as do MapToJsonmyAbout and the
     * one-argument MapToJson1.
     */
    public String MapToJsonAboutUs(String time){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        return jsonProject;
    }
    /**
     * Signs the one-key time object that MapToJsonAboutUs builds and returns only the signature.
     */
    public String MapToJsonAboutUsH5(String time){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        String sign = RSAUtils.sign(jsonProject);
        return sign;
    }
    /**
     * Unsigned text for time and id. MapToJsonSignSystem signs the identical map.
     */
    public String MapToJsonSystem(String time,String id){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        project.put("id",id);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        return jsonProject;
    }
    /**
     * Returns the signature of the time-and-id map that MapToJsonSystem returns as text.
     */
    public String MapToJsonSignSystem(String time,String id){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        project.put("id",id);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        String sign = RSAUtils.sign(jsonProject);
        return sign;
    }
    /**
     * Two-argument overload that signs the same time-and-cid map as the two-argument MapToJsonH5.
     */
    public String MapToJsonSignH5(String time,String cid){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        project.put("cid",cid);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        String sign = RSAUtils.sign(jsonProject);
        return sign;
    }
    /**
     * Four-argument overload that signs the uid, time, id and type map built by the matching
     * MapToJsonH5.
     */
    public String MapToJsonSignH5(String uid,String time,String id,String type){
        Map<String,Object> project = new HashMap<>();
        project.put("uid",uid);
        project.put("time",time);
        project.put("id",id);
        project.put("type",type);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        String sign = RSAUtils.sign(jsonProject);
        return sign;
    }
    /**
     * Returns the signature of the time-and-goodsId map that MapToJsonShopDet returns as text.
     */
    public String MapToJsonSignShopDet(String time,String goodsId){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        project.put("goodsId",goodsId);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        String sign = RSAUtils.sign(jsonProject);
        return sign;
    }
    /**
     * Sends mobile, password and time, signed, to the actSetPass endpoint. Unlike findPassword, no
     * code is included.
     */
    public void actSetPass(String mobile, String password, String time, NetCallBack callBack,Class clas){
        String s = MapToJsonactSetPass(mobile,password, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/login/actSetPass", param, callBack, clas);
    }

    /**
     * Three keys, each holding the argument of the same name.
     */
    public String MapToJsonactSetPass(String mobile,String password,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password",password);
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Calls the two-argument MapToJson1, so the signed text holds mobile and time, and posts it to
     * the getMobileCode endpoint.
     */
    public void getCode(String phone, String time, NetCallBack callBack, Class clas){
        String s = MapToJson1(phone, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/login/getMobileCode", param, callBack, clas);
    }

    /**
     * Overloaded with the one-argument MapToJson1 further down, and the number of String arguments
     * decides which one runs. This one stores phone under mobile.
     */
    public String MapToJson1(String phone,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Uses the one-argument MapToJson1, so the payload holds only time. getMineInfo builds the
     * identical payload and differs only in its endpoint, users/index here and users/profile
     * there.
     */
    public void getMineData(String time, NetCallBack callBack, Class clas){
        String s = MapToJson1(time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/index", param, callBack, clas);
    }
    /**
     * Has the same payload as getMineData; only the endpoint differs.
     */
    public void getMineInfo(String time, NetCallBack callBack, Class clas){
        String s = MapToJson1(time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/profile", param, callBack, clas);
    }
    /**
     * Time-only overload, shared by getMineData and getMineInfo, so changing it changes both
     * requests.
     */
    public String MapToJson1(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Gives the same result as MapToJsonAboutUsH5 for the same time, since both sign a map that
     * holds only time.
     */
    public String MapToJsonSignAbout(String time){
        Map<String,Object> project = new HashMap<>();
        project.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(project);
        String jsonProject = json.toString();
        String sign = RSAUtils.sign(jsonProject);
        return sign;
    }
    /**
     * imgs is sent as one string under images, not as a JSON array, so any separator the caller
     * placed between entries stays inside that string.
     */
    public void suggestCallback(String content, String imgs, String time, NetCallBack callBack, Class clas){
        String s = MapToJsonmybackMessage(content, imgs, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/service/message", param, callBack, clas);
    }
    /**
     * Three keys: content, images (from imgs) and time.
     */
    public String MapToJsonmybackMessage(String content,String imgs,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("images",imgs);
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * pageNO is sent under page and time under time, then signed and posted to the myInfos
     * endpoint.
     */
    public void myInfos(String pageNO, String time, NetCallBack callBack, Class clas){
        String s = MapToJsonmyInfos(pageNO, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/service/myInfos", param, callBack, clas);
    }

    /**
     * Example: pageNO "3" and time "t" give page "3" and time "t", both as JSON strings.
     */
    public String MapToJsonmyInfos(String pageNO,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("page", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * lang is sent under the key type. wordLists builds the same three keys and differs only in
     * its endpoint.
     */
    public void wordLangLists(String lang,String page, String time,  NetCallBack callBack, Class clas){
        String s = MapToJsonwordLangLists(lang, page, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/wordLangLists", param, callBack, clas);
    }

    /**
     * Stores lang under type, page under page and time under time.
     */
    public String MapToJsonwordLangLists(String lang,String page,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("type", lang);
        map.put("page",page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Same payload shape as wordLangLists, posted to the users/wordLists endpoint instead.
     */
    public void wordLists(String lang, String page, String time, NetCallBack callBack, Class clas){
        String s = MapToJsonwordLists(lang, page, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/wordLists", param, callBack, clas);
    }

    /**
     * Builds the same three keys, from the same arguments, as MapToJsonwordLangLists.
     */
    public String MapToJsonwordLists(String lang, String page, String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("type", lang);
        map.put("page",page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Time-only signed payload, posted to the wordLangType endpoint.
     */
    public void wordLangType(String time, NetCallBack callBack, Class clas){
        String s = MapToJsonwordLangType(time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/wordLangType", param, callBack, clas);
    }

    public String MapToJsonwordLangType(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Time-only signed payload, posted to the wordType endpoint.
     */
    public void wordType(String time, NetCallBack callBack, Class clas){
        String s = MapToJsonwordType(time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/wordType", param, callBack, clas);
    }

    public String MapToJsonwordType(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * The argument named pageNO is sent as type and page as page. Example: pageNO "1", page "3"
     * and time "t" give type "1", page "3" and time "t".
     */
    public void infoLists(String pageNO,String page, String time, NetCallBack callBack, Class clas){
        String s = MapToJsoninfoLists(pageNO, page, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/service/infoLists", param, callBack, clas);
    }

    /**
     * Stores pageNO under type, which sits alongside the real page key.
     */
    public String MapToJsoninfoLists(String pageNO,String page,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", pageNO);
        map.put("time",time);
        map.put("page",page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Sends a signed time-only object to the myAbout endpoint.
     */
    public void myAbout(String time, NetCallBack callBack, Class clas){
        String s = MapToJsonmyAbout(time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/myAbout", param, callBack, clas);
    }

    public String MapToJsonmyAbout(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * page is an int here, unlike the String pages elsewhere in the class, so it reaches the JSON
     * as a number. Page 2 is written as 2, not as the string "2".
     */
    public void systemLists(String pageNO,int page, String time, NetCallBack callBack, Class clas){
        String s = MapToJsonsystemLists(pageNO, page, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/service/systemLists", param, callBack, clas);
    }

    /**
     * map.put boxes the int to an Integer, and fastjson writes it as a JSON number. pageNO is
     * stored under type.
     */
    public String MapToJsonsystemLists(String pageNO,int page,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", pageNO);
        map.put("page",page);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Sends faces and time, signed, to the actUpdate endpoint. faces is passed through as a single
     * string.
     */
    public void saveMyData(String faces,String time, NetCallBack callBack, Class clas){
        String s = MapToJsonsaveMyData(faces, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/actUpdate", param, callBack, clas);
    }

    public String MapToJsonsaveMyData(String faces,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("faces", faces);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * ids is sent as one string under sysId. delectMessage builds the identical payload with
     * MapToJson and differs only in its endpoint, setSystemInfoOneRead here and
     * setSystemInfoOneDrop there.
     */
    public void readMessage(String ids,String type, String time, NetCallBack callBack, Class clas){
        String s = MapToJson(ids, type, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/service/setSystemInfoOneRead", param, callBack, clas);
    }
    /**
     * Shared by readMessage and delectMessage, so changing a key here changes both requests.
     */
    public String MapToJson(String ids,String type,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("sysId", ids);
        map.put("type",type);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Has the same payload as readMessage and posts it to the setSystemInfoOneDrop endpoint.
     */
    public void delectMessage(String ids,String type, String time, NetCallBack callBack, Class clas){
        String s = MapToJson(ids, type, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/service/setSystemInfoOneDrop", param, callBack, clas);
    }
    /**
     * Selects messages by type rather than by id. The payload from MapToJsongetMessage holds only
     * type and time.
     */
    public void setSystemInfoRead(String type, String time, NetCallBack callBack, Class clas){
        String s = MapToJsongetMessage(type, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/service/setSystemInfoRead", param, callBack, clas);
    }

    /**
     * Two keys, type and time, each holding the argument of the same name.
     */
    public String MapToJsongetMessage(String type,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Overloaded with the one-argument unbindWX near the end of the class, and the number of
     * String arguments decides which one a call reaches. Both post to the same unbindWX endpoint,
     * and this one adds code to the signed text.
     */
    public void unbindWX(String code, String time, NetCallBack callBack, Class clas){
        String s = MapToJsonunbindWX(code, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/unbindWX", param, callBack, clas);
    }
    /**
     * Two keys, time and code. The one-argument MapToJsonunbindWX overload leaves out code.
     */
    public String MapToJsonunbindWX(String code,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("code",code);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * The payload holds only code and time and is posted to the checkMobileUser endpoint.
     */
    public void sureMobile(String code, String time, NetCallBack callBack, Class clas){
        String s = MapToJsonsureMobile(code, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/login/checkMobileUser", param, callBack, clas);
    }
    /**
     * Builds the same two keys as the two-argument MapToJsonunbindWX.
     */
    public String MapToJsonsureMobile(String code,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("code",code);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Sends mobile, code and time, signed, to the updateMobile endpoint.
     */
    public void changeMobile(String mobile,String code, String time, NetCallBack callBack, Class clas){
        String s = MapToJsonchangeMobile(mobile,code, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/updateMobile", param, callBack, clas);
    }
    /**
     * Three keys: time, mobile and code.
     */
    public String MapToJsonchangeMobile(String mobile,String code,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("mobile",mobile);
        map.put("code",code);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Sends a signed time-only object to the tool/about endpoint.
     */
    public void aboutUs(String time, NetCallBack callBack, Class clas){
        String s = MapToJsonaboutUs(time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/tool/about", param, callBack, clas);
    }
    /**
     * Whatever arrives in the parameter named userId is stored under the key time. aboutUs passes
     * its time argument here.
     */
    public String MapToJsonaboutUs(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", userId);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Posts an empty map with no param or sign entries, so no signature is made for this request.
     * It still goes through the Map overload of norPost and therefore gets the token refresh.
     */
    public void getOSSToken(NetCallBack callBack, Class clas){
        Map<String, Object> map = new HashMap<>();
        norPost("https://api.langapp.example/ossSts/sts.php", map, callBack, clas);
    }
    /**
     * Passes accessToken, openid and time to the builder, then posts the signed text to the bindWX
     * endpoint.
     */
    public void bindWx(String accessToken, String openid, String time, NetCallBack callBack,Class clas){
        String jsonProjectStr = MapToJsonBindWx(accessToken, openid, time);
        String sign = RSAUtils.sign(jsonProjectStr);
        Map<String,Object> param = new HashMap<>();
        param.put("param",jsonProjectStr);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/bindWX", param, callBack, clas);
    }
    /**
     * The second parameter is named userId but fills the openid key. bindWx passes its openid
     * argument into it.
     */
    public String MapToJsonBindWx(String accessToken, String userId,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("openid", userId);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Sends a signed time-only object to the goldDesc endpoint.
     */
    public void goldDesc(String time, NetCallBack callBack, Class clas){
        String s = MapToJsonGoldDesc(time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/shop/goldDesc", param, callBack, clas);
    }

    /**
     * The value of the parameter named pageNO is stored under time.
     */
    public String MapToJsonGoldDesc(String pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * pageNO is the only argument and is sent as time. The payload is signed and posted to the
     * searchArr endpoint.
     */
    public void searchArr(String pageNO, NetCallBack callBack, Class clas){
        String s = MapToJsonsearchArr(pageNO);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/shop/searchArr", param, callBack, clas);
    }

    /**
     * Builds a one-key object: pageNO under time.
     */
    public String MapToJsonsearchArr(String pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * pageNOTime becomes time and goodsId stays goodsId. MapToJsonShopDet and MapToJsonSignShopDet
     * build the same two keys for callers that need the text or the signature without sending.
     */
    public void shopData(String pageNOTime, String goodsId, NetCallBack callBack, Class clas){
        String s = MapToJsonshopData(pageNOTime, goodsId);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/shop/view", param, callBack, clas);
    }

    /**
     * Builds the same map as MapToJsonShopDet, with pageNO stored under time.
     */
    public String MapToJsonshopData(String pageNO,String goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("goodsId", goodsId);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * The argument named pageNO is the time, catID is the category and page the page.
     */
    public void gameData(String pageNO,String catID, String page, NetCallBack callBack, Class clas){
        // Strings pass through unchanged, so a page given as "2" reaches the server as a JSON
        // string, not a number.
        String s = MapToJsonGameData(pageNO, catID, page);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/home/gameList", param, callBack, clas);
    }

    /**
     * The argument named pageNO is sent as "time", catID as "catId" and page as "page".
     */
    public String MapToJsonGameData(String pageNO,String catID, String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("catId", catID);
        map.put("page", page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * value is sent under search, alongside time and page, and posted to the shop/index endpoint.
     */
    public void storeData(String time,String value, String page,  NetCallBack callBack, Class clas){
        String s = MapToJsonstoreData(time, value, page);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/shop/index", param, callBack, clas);
    }

    /**
     * Example: time "t", value "cat" and page "1" give time "t", search "cat" and page "1".
     */
    public String MapToJsonstoreData(String time,String value,String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("search", value);
        map.put("page", page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Unsigned text of the time-and-goodsId map that MapToJsonSignShopDet signs.
     */
    public String MapToJsonShopDet(String time,String goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("goodsId", goodsId);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * The value named macAdress is sent under goodsId, and pageNO under time.
     */
    public void actBuyLog(String pageNO,String macAdress, NetCallBack callBack, Class clas){
        String s = MapToJsonactBuyLog(pageNO, macAdress);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/shop/actBuyLog", param, callBack, clas);
    }

    /**
     * Two keys only: pageNO under time and macAdress under goodsId.
     */
    public String MapToJsonactBuyLog(String pageNO,String macAdress) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("goodsId", macAdress);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * pageNO is sent as time and page as page, signed and posted to the buyLogList endpoint.
     */
    public void buyLogList(String pageNO,String page,NetCallBack callBack, Class clas){
        String s = MapToJsonbuyLogList(pageNO, page);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/shop/buyLogList", param, callBack, clas);
    }

    public String MapToJsonbuyLogList(String pageNO,String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("page", page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * pageNO is sent as time and logId as logId, signed and posted to the actDropBuyLog endpoint.
     */
    public void actDropBuyLog(String pageNO,String logId,NetCallBack callBack, Class clas){
        String s = MapToJsonactDropBuyLog(pageNO, logId);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/shop/actDropBuyLog", param, callBack, clas);
    }

    public String MapToJsonactDropBuyLog(String pageNO,String logId) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("logId", logId);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * The argument named pageNO is the time, and page the page.
     */
    public void accountLog(String pageNO, String page, NetCallBack callBack, Class clas){
        // Takes its payload from MapToJsonaccountLog and posts it, signed, to the accountLog
        // endpoint.
        String s = MapToJsonaccountLog(pageNO, page);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/accountLog", param, callBack, clas);
    }

    /**
     * The argument named pageNO is sent as "time", and page as "page".
     */
    public String MapToJsonaccountLog(String pageNO, String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("page", page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * type is sent as isType and pageNO as page. Example: type "1", pageNO "2" and time "t" give
     * isType "1", page "2" and time "t".
     */
    public void ranking(String type,String pageNO,String time,NetCallBack callBack, Class clas){
        String s = MapToJsonranking(type, pageNO, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/ranking", param, callBack, clas);
    }

    /**
     * Three keys: isType, time and page.
     */
    public String MapToJsonranking(String type,String pageNO, String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("isType", type);
        map.put("time",time);
        map.put("page", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * class_id is sent under grade. errorLists and collectionListsFrament build the same three
     * keys and differ only in their endpoints.
     */
    public void wordListsFrament(String class_id,String pageNO,String time,NetCallBack callBack, Class clas){
        String s = MapToJsonWordLists(class_id, pageNO, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/wordLists", param, callBack, clas);
    }

    /**
     * Stores time, grade (from class_id) and page (from pageNO).
     */
    public String MapToJsonWordLists(String class_id,String pageNO, String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("grade",class_id);
        map.put("page", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Same payload shape as wordListsFrament, posted to the course/errorLists endpoint.
     */
    public void errorLists(String class_id,String pageNO,String time,NetCallBack callBack, Class clas){
        String s = MapToJsonerrorLists(class_id, pageNO, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/errorLists", param, callBack, clas);
    }

    /**
     * Builds the same keys, from the same arguments, as MapToJsonWordLists.
     */
    public String MapToJsonerrorLists(String class_id,String pageNO, String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("grade",class_id);
        map.put("page", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Same payload shape again, posted to the course/collectionLists endpoint.
     */
    public void collectionListsFrament(String class_id,String pageNO,String time,NetCallBack callBack, Class clas){
        String s = MapToJsoncollectionListsFrament(class_id, pageNO, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/collectionLists", param, callBack, clas);
    }


    /**
     * The third parameter is named pageTime and fills time; the keys match the two builders above.
     */
    public String MapToJsoncollectionListsFrament(String class_id,String pageNO, String pageTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageTime);
        map.put("grade",class_id);
        map.put("page", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * class_id is sent under value, not grade as in the list methods above, and pageTime becomes
     * time.
     */
    public void getHomeData(String class_id,String pageNO, String pageTime, NetCallBack callBack, Class clas) {
        String s = MapToJsonHomeData(class_id, pageNO, pageTime);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/index", param, callBack, clas);
    }

    /**
     * Three keys: time, value and page.
     */
    public String MapToJsonHomeData(String class_id,String pageNO,String pageTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageTime);
        map.put("value", class_id);
        map.put("page", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Sends name and time, signed, to the gradeList endpoint.
     */
    public void gradeList(String name, String pageTime, NetCallBack callBack, Class clas){
        String s = MapToJsongradeList(name, pageTime);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/gradeList", param, callBack, clas);
    }
    public String MapToJsongradeList(String name,String pageTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageTime);
        map.put("name", name);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * The argument named page is sent as courseId, and pageTime as time.
     */
    public void study(String page, String pageTime, NetCallBack callBack, Class clas){
        String s = MapToJsonstudy(page, pageTime);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/study", param, callBack, clas);
    }
    /**
     * Two keys: pageTime under time and page under courseId.
     */
    public String MapToJsonstudy(String page, String pageTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageTime);
        map.put("courseId", page);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Sends wordId, grade and time, signed, to the actSaveCollection endpoint.
     */
    public void actSaveCollection(String wordId, String grade, String pageTime, NetCallBack callBack, Class clas){
        String s = MapToJsonactSaveCollection(wordId,grade, pageTime);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/actSaveCollection", param, callBack, clas);
    }

    public String MapToJsonactSaveCollection(String wordId,String grade,String pageTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageTime);
        map.put("wordId", wordId);
        map.put("grade",grade);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * The first argument, pageNO, is sent as word and the second, page, as time, so callers pass
     * the search text first and the time second.
     */
    public void searchWord(String pageNO, String page, NetCallBack callBack, Class clas){
        String s = MapToJsonsearchWord(pageNO, page);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/word", param, callBack, clas);
    }
    /**
     * Stores page under time and pageNO under word.
     */
    public String MapToJsonsearchWord(String pageNO,String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", page);
        map.put("word", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * value is sent as s1, level as courseId, type as speed and pageNO as time. The word id list
     * goes through the builder's array handling.
     */
    public void actSaveStudySpeed(ArrayList<String> yeswordidList, String value,String s3,String s2,String level,String type,String pageNO, NetCallBack callBack, Class clas){
        String s = MapToJsonactSaveStudySpeed(yeswordidList, value,s3,s2,level,type, pageNO);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/actSaveStudySpeed", param, callBack, clas);
    }
    /**
     * Builds one flat object, except that yesWordIds may hold a nested array.
     */
    public String MapToJsonactSaveStudySpeed(ArrayList<String> yeswordidList,String s1,String s2,String s3,String level,String type,String time) {
        Map<String, Object> map = new HashMap<>();
        // A non-empty list becomes a JSON array, while null or empty falls to the else branch.
        // Example: a list of "4" and "9" is sent as a two-element array, and an empty list as the
        // empty string. The key is always present, but its JSON type varies.
        if (yeswordidList!=null&&yeswordidList.size()>0){
            JSONArray json = (JSONArray) JSONArray.toJSON(yeswordidList);
            map.put("yesWordIds",json);
        }else{
            map.put("yesWordIds","");
        }
        map.put("s1",s1);
        map.put("s2",s2);
        map.put("s3",s3);
        map.put("courseId", level);
        map.put("speed", type);
        map.put("time",time);
        // The JSONArray put into the map stays a nested array in the outer object; it is not
        // turned into a string first.
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * Sends courseId (from level) and time, signed, to the actLockCourseLog endpoint.
     */
    public void actLockCourseLog(String level,String time, NetCallBack callBack, Class clas){
        String s = MapToJsonactLockCourseLog(level, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/actLockCourseLog", param, callBack, clas);
    }
    public String MapToJsonactLockCourseLog(String level,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", level);
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * type goes to isType, level to courseId, grade to stars and d to score, and the two id lists
     * go through the builder's array handling.
     */
    public void actSaveCourseLog(String type,String level,String grade,String d,ArrayList<String> wrongWordId,ArrayList<String> yeswordidList,String time, NetCallBack callBack, Class clas){
        String s = MapToJsonactSaveCourseLog(type, level, grade,d,wrongWordId,yeswordidList, time);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/actSaveCourseLog", param, callBack, clas);
    }
    public String MapToJsonactSaveCourseLog(String type,String level,String grade,String d,ArrayList<String> wrongWordId,ArrayList<String> yeswordidList,String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("isType", type);
        map.put("courseId", level);
        map.put("stars", grade);
        map.put("score", d);
        // Each list is handled separately. With one wrong id and no correct ids, errorWordIds is a
        // one-element array and yesWordIds is the empty string.
        if (wrongWordId!=null&&wrongWordId.size()>0){
            JSONArray json = (JSONArray) JSONArray.toJSON(wrongWordId);
            map.put("errorWordIds",json);
        }else{
            map.put("errorWordIds","");
        }
        if (yeswordidList!=null&&yeswordidList.size()>0){
            JSONArray json = (JSONArray) JSONArray.toJSON(yeswordidList);
            map.put("yesWordIds",json);
        }else{
            map.put("yesWordIds","");
        }
        map.put("time",time);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * courseId and type are sent under their own names, and pageNO as time.
     */
    public void actSaveAccount(String courseId,String type, String pageNO, NetCallBack callBack, Class clas){
        String s = MapToJsonactSaveAccount(courseId, type, pageNO);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/actSaveAccount", param, callBack, clas);
    }
    /**
     * Three keys: time, courseId and type.
     */
    public String MapToJsonactSaveAccount(String courseId,String type,String pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("courseId", courseId);
        map.put("type",type);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * The wrong-word list is sent as wordIds, with grade and time, and posted to the actDropError
     * endpoint.
     */
    public void actDropError(String grade,ArrayList<String> wrongWordId, String pageNO, NetCallBack callBack, Class clas){
        String s = MapToJsonactDropError(grade, wrongWordId, pageNO);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/course/actDropError", param, callBack, clas);
    }

    public String MapToJsonactDropError(String grade,ArrayList<String> wrongWordId,String pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("grade", grade);
        // A non-empty list becomes a JSON array, while null or empty is sent as the empty string,
        // the same rule as the course-log builders.
        if (wrongWordId!=null&&wrongWordId.size()>0){
            JSONArray json = (JSONArray) JSONArray.toJSON(wrongWordId);
            map.put("wordIds",json);
        }else{
            map.put("wordIds","");
        }
        map.put("time",pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * Sends a signed time-only object, with pageNO as time, to the signIn endpoint.
     */
    public void signIn(String pageNO, NetCallBack callBack, Class clas){
        String s = MapToJsonsignIn(pageNO);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/signIn", param, callBack, clas);
    }

    public String MapToJsonsignIn(String pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }

    /**
     * class_id is sent as grade and pageNO as time, signed and posted to the actUpdateGrade
     * endpoint.
     */
    public void changeClass(String class_id,String pageNO, NetCallBack callBack, Class clas){
        String s = MapToJsonchangeClass(class_id, pageNO);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/actUpdateGrade", param, callBack, clas);
    }

    public String MapToJsonchangeClass(String class_id,String pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        map.put("grade", class_id);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
    /**
     * One-argument overload of unbindWX. It posts to the same endpoint as the two-argument form,
     * but its payload holds only time.
     */
    public void unbindWX(String pageNO, NetCallBack callBack, Class clas){
        String s = MapToJsonunbindWX(pageNO);
        String sign = RSAUtils.sign(s);
        Map<String,Object> param = new HashMap<>();
        param.put("param",s);
        param.put("sign",sign);
        norPost("https://api.langapp.example/api/users/unbindWX", param, callBack, clas);
    }

    /**
     * One-argument overload, chosen by argument count, whose object holds only time.
     */
    public String MapToJsonunbindWX(String pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", pageNO);
        JSONObject json = (JSONObject) JSONObject.toJSON(map);
        String jsonStr = json.toString();
        return jsonStr;
    }
}
