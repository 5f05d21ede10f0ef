/*
 * Holds process-wide setup and state. onCreate publishes the instance, a main-thread Handler and
 * the files directory as statics, registers the activity tracker, builds the shared OkHttp client
 * and the Qiniu upload manager, then restores the login user and profile from SpUtils. Both
 * network paths consult the `server` system property. OkHttp checks it on every request, but the
 * upload manager checks it only when initUploadManager runs, so a changed property needs another
 * initUploadManager call to reach uploads. getInstance and getHandler return null until onCreate
 * has run.
 */
package com.obravex.chanjiangonglue.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    public static final String startIdKey = "startId";
    public static final String startLastIntervalKey = "startLastInterval";
    public static final String startLastIntervalTimeKey = "startLastIntervalTime";
    public static final String startTypeKey = "startType";
    public static final String startSkipDurationKey = "startSkipDuration";
    public static final String startJumpTypeKey = "startJumpType";
    public static final String startTargetContentKey = "startTargetContent";
    public static final String startScreenKey = "startScreen";
    public static final String startScreenListKey = "startScreenList";
    public static final String startScreenVideoKey = "startScreenVideo";
    public static final String appName = "chanjiangonglue";
    public static final String tmbPath = "tmb";
    public static final String dataPath = "data";
    /** The name of the chosen fetal monitor. */
    public static String rootPath = "";
    /**
     * Set in onCreate and null before it.
     */
    public static File filesDir;
    /**
     * Replaced on each initUploadManager call, so read it when needed instead of keeping an old
     * reference.
     */
    public static UploadManager uploadManager;

    private static MyApplication instance;
    private static Handler handler;
    private final ActivityStack activityStack = new ActivityStack();
    private LoginUserModel loginUser;
    private UserInfoModel userInfo;
    private String token;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    /** Sends every request of the client to the `server` system property (host:port) when it is set. */
    public static void pointAtServer(OkHttpClient.Builder builder) {
        // The property is read per request, so setting or clearing it affects the next call
        // without rebuilding the client.
        builder.addInterceptor(c -> {
            HttpUrl to = server();
            return c.proceed(to == null ? c.request() : c.request().newBuilder().url(redirect(c.request().url(), to)).build());
        });
    }

    private static HttpUrl server() {
        String server = System.getProperty("server");
        // A value that is not a valid host or host:port makes HttpUrl.get throw; without a port,
        // the http default 80 is used.
        return server == null ? null : HttpUrl.get("http://" + server + "/");
    }

    private static HttpUrl redirect(HttpUrl url, HttpUrl to) {
        // Forces plain http even when the original request used https.
        return url.newBuilder().scheme("http").host(to.host()).port(to.port()).build();
    }

    /** Qiniu's client, pointed at the `server` property as it stands now. */
    public static void initUploadManager() {
        Configuration.Builder config = new Configuration.Builder();
        // Read once here and captured by the converter below, so later changes to the property do
        // not reach this manager.
        final HttpUrl to = server();
        // Without the property, the default Configuration is built unchanged.
        if (to != null) config.zone(new FixedZone(new String[]{to.host() + ":" + to.port()})).useHttps(false)
                .urlConverter(url -> redirect(HttpUrl.get(url), to).toString());
        uploadManager = new UploadManager(config.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so code reached from the rest of onCreate can call getInstance.
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        filesDir = getFilesDir();
        // Registered here so every activity created from now on is tracked by activityStack.
        registerActivityLifecycleCallbacks(activityStack);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        pointAtServer(builder);
        OkHttpUtils.initClient(builder.build());
        initUploadManager();
        Gson gson = new Gson();
        // When the saved key is absent, an empty model is used so getLoginUser and getUserInfo do
        // not start out null.
        loginUser = SpUtils.contains("userJson") ? gson.fromJson((String) SpUtils.get("userJson", ""), LoginUserModel.class) : new LoginUserModel();
        userInfo = SpUtils.contains("pregnantwomenJson") ? gson.fromJson((String) SpUtils.get("pregnantwomenJson", ""), UserInfoModel.class) : new UserInfoModel();
    }

    public LoginUserModel getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUserModel loginUser) {
        this.loginUser = loginUser;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    /** Keeps the address of the chosen fetal monitor. */
    public void setToken(String token) {
        this.token = token;
    }

    public ActivityStack getActivityStack() {
        return activityStack;
    }

    /** The activities that are open, oldest first. */
    public static class ActivityStack implements ActivityLifecycleCallbacks {
        /**
         * Kept in creation order; lifecycle callbacks arrive on the main thread, which is the only
         * place this list changes.
         */
        private final List<Activity> activities = new ArrayList<>();

        /** True when no activity is open under the current one. */
        public boolean isEmpty() {
            // The current activity counts too, so sizes 0 and 1 give true and size 2 gives false.
            return activities.size() < 2;
        }

        public void finishAll() {
            // Iterates over a copy so that removals by onActivityDestroyed cannot disturb the
            // loop.
            for (Activity a : new ArrayList<>(activities)) a.finish();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // remove(Object) drops the first equal entry only.
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
