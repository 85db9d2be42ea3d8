/*
 * Starts the process-wide services when the app launches, then holds session state that screens
 * read through the static instance. onCreate first restores the saved User from preferences. It
 * then sets up the file helpers and the image libraries: Fresco, Universal Image Loader, and
 * GalleryFinal with a Glide-backed loader. Next it sets up the Umeng analytics and sharing SDKs
 * and JPush. The static instance and context are assigned inside onCreate, so getInstance()
 * returns null before that point. Only the user is written to storage; the token, grade fields and
 * popup flag live in memory and reset with the process.
 */
package com.lanravan.morelanguage.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.lanravan.morelanguage.bean.TokenResult;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.utils.GlideImageLoader;
import com.lanravan.morelanguage.utils.SpUtil;
import com.lanravan.morelanguage.utils.Tools;

import java.io.File;
import java.util.List;

import org.haitao.common.utils.FileUtils;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    /**
     * Set in onCreate, after the User has already been read from preferences, so code reached from
     * that read cannot use getInstance() yet.
     */
    public static MyApplication instance;
    public static Context context;
    /**
     * The token and grade values below are filled only through their setters and are never
     * persisted here.
     */
    private TokenResult tokenResult;
    private String currentGrade;
    private String allowUpdateGrade;
    private List<String> gradeArr;

    private boolean isShowPop;

    public List<String> getGradeArr() {
        return gradeArr;
    }

    public String getAllowUpdateGrade() {
        return allowUpdateGrade;
    }

    public TokenResult getTokenResult() {
        return tokenResult;
    }

    public String getCurrentGrade() {
        return currentGrade;
    }

    public boolean isShowPop() {
        return isShowPop;
    }

    public void setShowPop(boolean showPop) {
        isShowPop = showPop;
    }

    public boolean downApp;
    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the JSON-stored User under key "user"; whatever it returns decides isLogin() until
        // saveUser replaces it.
        user= SpUtil.getBeanByFastJson(MyApplication.this,"user",User.class);
        // Runs before initImageLoader, which asks FileUtils for the image directory used as the
        // disk cache.
        FileUtils.init(this);
        initFresco();
        instance = this;
        context = this;
        Tools.setContext(this);
        initImageLoader(this);
        initGalleryFinal();

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        UMConfigure.setLogEnabled(true);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey

        Config.isNeedAuth = true;
        initPush();

        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

    }
    private void initPush(){
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
    }

    private void initFresco() {
        Fresco.initialize(this);
    }


    /**
     * Null means logged out; set from preferences in onCreate or through saveUser.
     */
    public User user;

    /**
     * True whenever a User is held in memory; no token or expiry is checked.
     */
    public boolean isLogin(){
        return user!=null;
    }

    public static MyApplication getInstance() {
        return instance;
    }


    private void initGalleryFinal() {
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.rgb(64,131,255))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(Color.rgb(64,131,255))
                .setFabPressedColor(Color.rgb(64,131,255))
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.rgb(64,131,255))
                .build();
        // Turns off editing, rotating and cropping in the picker, while camera capture and preview
        // stay on.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(false)
                .setEnableRotate(false)
                .setEnableCrop(false)
                .setCropSquare(false)
                .setForceCrop(true)
                .setForceCropEdit(true)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        GlideImageLoader imageloader =new GlideImageLoader();
        // Animations are turned off, and the theme and function settings built above are attached
        // to the single GalleryFinal configuration.
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setNoAnimcation(true)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    public static void initImageLoader(Context context) {

        // Every display call uses these defaults unless it passes its own options, so images are
        // cached in both memory and disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        File file = FileUtils.getImageFile();

        // Uses three loader threads just below normal priority. LIFO order serves the newest
        // requests first, for example rows just scrolled into view. The memory cache is capped at
        // one eighth of the max heap, e.g. 256 MB gives 32 MB. Disk files are named by MD5 in an
        // unlimited cache under the FileUtils image directory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new UsingFreqLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                .memoryCacheSizePercentage(13)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().diskCache(new UnlimitedDiskCache(file))
                .build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Updates the in-memory user and the persisted copy together, so isLogin() agrees with what
     * the next launch restores.
     */
    public void saveUser(User user) {
        this.user=user;
        SpUtil.saveBeanByFastJson(MyApplication.this,"user",user);

    }

    public void setCurrentGrade(String currentGrade) {
        this.currentGrade = currentGrade;
    }

    public void setTokenResult(TokenResult tokenResult) {
        this.tokenResult = tokenResult;
    }

    public void setAllowUpdateGrade(String allowUpdateGrade) {
        this.allowUpdateGrade = allowUpdateGrade;
    }

    public void setGradeArr(List<String> gradeArr) {
        this.gradeArr = gradeArr;
    }
}
