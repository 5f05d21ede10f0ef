/*
 * Runs as a started service that other screens reach through the static instance. onCreate loads
 * the title font, publishes the instance and asks for the check class list. Sign-in runs two
 * chained HTTP requests whose replies fill the shared preferences and the application's user
 * models, and only then do EventBus messages tell the screens. The remaining methods push
 * fragments onto MainActivity, so they need MainActivity's instance to exist.
 */
package com.obravex.chanjiangonglue.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.home.v.CountQuickeningFragment;
import com.obravex.chanjiangonglue.home.v.FetalHeartMonitoringFragment;
import com.obravex.chanjiangonglue.home.v.HeartRateResultsFragment;
import com.obravex.chanjiangonglue.home.v.MonitorTocoFragment;
import com.obravex.chanjiangonglue.home.v.UploadTheReportFragment;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.main.MainFragment;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.EventMessage;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.my.v.AddressSelectionFragment;
import com.obravex.chanjiangonglue.my.v.BillingDetailsFragment;
import com.obravex.chanjiangonglue.my.v.BuyFragment;
import com.obravex.chanjiangonglue.my.v.FillInTheCourierFragment;
import com.obravex.chanjiangonglue.my.v.ImageFragment;
import com.obravex.chanjiangonglue.my.v.MyCreditAccountFragment;
import com.obravex.chanjiangonglue.my.v.MyOrderFragment;
import com.obravex.chanjiangonglue.record.v.RecordTocoPromptUploadFragment;
import com.obravex.chanjiangonglue.record.v.RevertFragment;
import com.obravex.chanjiangonglue.start.v.LoginFragment;
import com.obravex.chanjiangonglue.start.v.PersonalInformationFragment;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's started service: loads the check classes when it starts, holds the title font and
 * the session, and opens the fragment version's screens inside MainActivity.
 */
public class MyService extends Service {
    private static final String YTX = "http://203.0.113.10:8090/ytx/";
    /**
     * Set in onCreate and cleared in onDestroy, so isRunning() reports whether the service is
     * alive and getInstance() returns null otherwise.
     */
    private static MyService instance;
    public Typeface typeface;

    public static boolean isRunning() {
        return instance != null;
    }

    public static MyService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded once from the app assets and shared through the public field.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        instance = this;
        start();
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so nothing can bind to it.
        return null;
    }

    /** Loads the check classes that HomeFragment takes from ClassListManager. */
    public void start() {
        // Called from onCreate, so the class list is requested each time the service is created.
        ClassListManager.getInstance().loadCheckClassList(null);
    }

    public void startForUser() {
        refreshUserInfo();
    }

    /** MainActivity reloads the user when the logged-in user is posted. */
    public void refreshUserInfo() {
        LoginUserModel user = getLoginUser();
        // Nothing is posted while no logged-in user is held.
        if (user != null) EventBus.getDefault().post(user);
    }

    public UserInfoModel getUserInfo() {
        return MyApplication.getInstance().getUserInfo();
    }

    public LoginUserModel getLoginUser() {
        return MyApplication.getInstance().getLoginUser();
    }

    public String getToken() {
        // The empty-string default makes the stored value come back as a String, and an empty one
        // when no token was saved.
        return (String) SpUtils.get("token", "");
    }

    /** Asks for an SMS code; a refusal or a network error posts message 106. */
    public void sendCode(String phone) {
        // Uses a plain StringCallback rather than Reply, because this reply carries success and
        // resultMsg at the top level, not inside a result object.
        OkHttpUtils.post().url(YTX + "getVcode").addParams("userName", phone).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(MyService.this, "网络错误", 0);
                post(106);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The server's message is toasted whether or not the code was sent.
                    ToastUtil.show(MyService.this, json.getString("resultMsg"), 0);
                    if (!json.getBoolean("success")) post(106);
                } catch (JSONException e) {
                    // An unreadable reply also posts 106, so listeners see a single failure
                    // signal.
                    post(106);
                }
            }
        });
    }

    /** Logs in, then loads and stores the user; message 10081 tells the login screen it is done. */
    public void login(String phone, String code) {
        OkHttpUtils.post().url(YTX + "login/pregnantwomenLogin").addParams("userName", phone).addParams("vcode", code)
                .build().execute(new Reply() {
            @Override
            void success(JSONObject json) throws JSONException {
                // The id from the login reply feeds the analytics sign-in and the second request.
                // That request returns the token, the user and the pregnancy record.
                String userId = json.getJSONObject("user").getString("id");
                MobclickAgent.onProfileSignIn(userId);
                OkHttpUtils.post().url(YTX + "user/getPWInfo").addParams("userId", userId).build().execute(new Reply() {
                    @Override
                    void success(JSONObject json) throws JSONException {
                        JSONObject user = json.getJSONObject("user"), pregnantwomen = json.getJSONObject("pregnantwomen");
                        // Everything is stored before the events below are posted, so listeners
                        // reading SpUtils or MyApplication see the new user. The two JSONObjects
                        // are saved as their text, since SpUtils stores any other type through
                        // toString().
                        SpUtils.put("token", json.getString("token"));
                        SpUtils.put("uid", user.getString("id"));
                        SpUtils.put("userJson", user);
                        SpUtils.put("pregnantwomenJson", pregnantwomen);
                        Gson gson = new Gson();
                        MyApplication.getInstance().setLoginUser(gson.fromJson(user.toString(), LoginUserModel.class));
                        MyApplication.getInstance().setUserInfo(gson.fromJson(pregnantwomen.toString(), UserInfoModel.class));
                        EventBus.getDefault().post(new DayAndWeekAndClasslistModel());
                        // Loading is hidden here and not after the first reply, because Reply
                        // skips hideLoading when it hands on a success. The dialog therefore stays
                        // up across both requests.
                        MainActivity.getInstance().hideLoading();
                        post(10081);
                    }
                });
            }
        });
    }

    /** A reply with a "result" object: hides the loading dialog, toasts failures, hands on successes. */
    private abstract class Reply extends StringCallback {
        /**
         * Runs only when result.success is true, and it must hide the loading dialog itself. A
         * JSONException it throws is caught in onResponse, logged, and the dialog is then hidden.
         */
        abstract void success(JSONObject json) throws JSONException;

        @Override
        public void onError(Call call, Exception e, int id) {
            MainActivity.getInstance().hideLoading();
            ToastUtil.show(MyService.this, "网络错误", 0);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // A reply with no result object or no success flag throws here and ends in the log
                // and hideLoading.
                JSONObject json = new JSONObject(response), result = json.getJSONObject("result");
                if (result.getBoolean("success")) {
                    success(json);
                    // Returning skips the hideLoading below, so a chained request keeps the dialog
                    // up.
                    return;
                }
                ToastUtil.show(MyService.this, result.getString("resultMsg"), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MainActivity.getInstance().hideLoading();
        }
    }

    private void post(int id) {
        // Screens tell messages apart by the id alone; the message carries no other data.
        EventMessage message = new EventMessage();
        message.id = id;
        EventBus.getDefault().post(message);
    }

    private static void open(SupportFragment fragment) {
        // Requires MainActivity to have an instance, and pushes the fragment onto its stack.
        MainActivity.getInstance().start(fragment);
    }

    private static void open(SupportFragment fragment, Bundle args) {
        // Arguments are set before the push; this serves fragments built with a plain constructor
        // rather than a newInstance factory.
        fragment.setArguments(args);
        open(fragment);
    }

    /**
     * Several entry points share a screen. The four stage and day handlers below all open the
     * login fragment, the four report-upload names open the same upload fragment, and the three
     * record names open RecordTocoPromptUploadFragment with their bundle.
     */
    public void confirmShowTime() { open(MainFragment.newInstance(null)); }
    public void handleNoStage() { open(LoginFragment.newInstance(null)); }
    public void handleInvalidDay() { open(LoginFragment.newInstance(null)); }
    public void handleNoDayTask() { open(LoginFragment.newInstance(null)); }
    public void onInvalidDay() { open(LoginFragment.newInstance(null)); }
    /**
     * PersonalInformationFragment forwards this bundle as extras to PersonalInformationActivity,
     * which reads the token and phone from it.
     */
    public void startUserInfo(Bundle b) { open(new PersonalInformationFragment(), b); }
    public void resumeQuickening(Bundle b) { open(CountQuickeningFragment.newInstance(b)); }
    public void openQuickening(Bundle b) { open(CountQuickeningFragment.newInstance(b)); }
    public void openTaskDetails(Bundle b) { open(FetalHeartMonitoringFragment.newInstance(b)); }
    public void startMonitoring(Bundle b) { open(MonitorTocoFragment.newInstance(b)); }
    public void showHeartRateResults(Bundle b) { open(HeartRateResultsFragment.newInstance(b)); }
    public void startUploadReport(Bundle b) { open(UploadTheReportFragment.newInstance(b)); }
    public void startReportUpload(Bundle b) { open(UploadTheReportFragment.newInstance(b)); }
    public void openReportUpload(Bundle b) { open(UploadTheReportFragment.newInstance(b)); }
    public void openUploadReport(Bundle b) { open(UploadTheReportFragment.newInstance(b)); }
    public void notifyRecordChanged(Bundle b) { open(new RecordTocoPromptUploadFragment(), b); }
    public void openReportFile(Bundle b) { open(new RecordTocoPromptUploadFragment(), b); }
    public void openFetalHeartFile(Bundle b) { open(new RecordTocoPromptUploadFragment(), b); }
    public void openRecord(Bundle b) { open(RevertFragment.newInstance(b)); }
    public void buyService(Bundle b) { open(BuyFragment.newInstance(b)); }
    public void onBuyClosed(Bundle b) { open(MyOrderFragment.newInstance(b)); }
    public void onOrderCreated(Bundle b) { open(MyCreditAccountFragment.newInstance(b)); }
    public void startCommodityDetail(Bundle b) { open(ImageFragment.newInstance(b)); }
    public void startAddressEdit(Bundle b) { open(AddressSelectionFragment.newInstance(b)); }
    public void startInvoice(Bundle b) { open(BillingDetailsFragment.newInstance(b)); }
    public void manualReturn(Bundle b) { open(FillInTheCourierFragment.newInstance(b)); }
}
