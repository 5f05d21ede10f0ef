/*
 * Splash screen that refreshes the user and pregnancy records from the server when both are
 * already stored. It then asks for storage permission and, whatever the answer, makes sure
 * MyService runs before it starts AdService. When MyService is not yet running, a background
 * thread polls it every 30 ms and posts showAd() back through handler. loadUserInfo() writes the
 * refreshed token and JSON into SpUtils and the parsed models into MyApplication. A failed request
 * schedules gotoNextPage() one second later. The static instance is set in initView() and cleared
 * in onDestroy().
 */
package com.obravex.chanjiangonglue.start.v;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.service.AdService;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.TaskScheduler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * splash 启动页
 */

public class StartActivity extends BaseActivity {

    private static StartActivity instance;

    /**
     * Returns the live splash if one exists. Otherwise it creates and stores a plain object with
     * no context, and later calls return that same unstarted object until initView() of a new
     * splash replaces it.
     */
    public static StartActivity getInstance() {
        synchronized (StartActivity.class) {
            if (instance == null) {
                instance = new StartActivity();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    //------------------------------------------------------------- for Commercial Advertisement

    // The handler and thread that will wait for the ShowAd extra service thread to complete:
    private Handler handler = new Handler();
    /**
     * Set while a WaitForServiceThread runs; the thread clears it itself after posting showAd().
     */
    private Thread waitThread;

    private class WaitForServiceThread extends Thread {
        public void run() {
            // Polls MyService.isRunning() every 30 ms with no time limit, so the ad starts only
            // once the service reports it is running.
            while (!MyService.isRunning()) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    LogUtils.log("waiting thread sleep() has been interrupted");
                    // An interrupt ends the wait with a RuntimeException, so showAd() is never
                    // posted.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            // MyService is in service, we can go on by displaying the ad:
            handler.post(new Runnable() {
                public void run() {
                    showAd();
                }
            });
            // dereference the thread
            waitThread = null;
        }
    }

    private void showAd() {
        //进入广告Service显示广告
        AdService.start(this);
    }

    // -----------------------------------------------------------------------------------------

    @Override
    protected void initView() {
        ScreenUtils.setStatusBar(this);
        instance = this;
        // The scheduler must exist before loadUserInfo() can fail and before onDestroy() calls
        // cancel().
        scheduler = new TaskScheduler();
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
            // The id comes from the login user that MyApplication holds; the request runs only
            // when both stored entries exist.
            String id = MyApplication.getInstance().getLoginUser().getId();
            loadUserInfo(id);
        }
        //权限
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            checkServiceAndStart();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            LogUtils.log(permission.name + " is denied. More info should be provided.");
                            Toast.makeText(activity, "权限被拒绝，可能会影响使用", Toast.LENGTH_SHORT).show();
                            checkServiceAndStart();
                        } else {
                            // 用户拒绝了该权限，而且选中『不再询问』
                            LogUtils.log(permission.name + " is denied.");
                            Toast.makeText(activity, "权限被拒绝，可能会影响使用", Toast.LENGTH_SHORT).show();
                            checkServiceAndStart();
                        }
                    }
                });
    }

    private void checkServiceAndStart() {
        // If the service is already up, the ad starts at once; otherwise the service is started
        // and the waiting thread takes over.
        if (MyService.isRunning()) {
            showAd();
        } else {
            startService(new Intent(this, MyService.class));
            waitThread = new WaitForServiceThread();
            waitThread.start();//if the service is not running, it'll take time to start, so we pass through
            // the handler to be able to display the ad that we'll get from the service later...
        }
    }

    /**
     * 进入主界面或者引导界面
     */
    public void gotoNextPage() {
        // SpUtils.get returns the stored isGuide value, or false when it is absent, so a first
        // launch goes to GuideActivity.
        if ((Boolean) SpUtils.get("isGuide", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, GuideActivity.class));
        }
        finish();
        animateSlideRightIn();
    }

    /**
     * Also hides the progress indicator. The splash stays on the stack unless isFinish is true.
     * Does nothing once the splash has been closed: getInstance() then returns an object that never started.
     */
    public void navigateTo(Class<? extends Activity> targetActivity, boolean isFinish) {
        // The check relies on an unattached activity having no base context.
        if (getBaseContext() == null) return;
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
        if (isFinish) finish();
        hideProgress();
    }

    Animation splashAnimation;
    /**
     * 设置调度器
     */
    TaskScheduler scheduler;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The splash_alpha animation is applied to the whole decor view.
        splashAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_alpha);
        getWindow().getDecorView().startAnimation(splashAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Calls cancel() on the scheduler created in initView(), then drops the static reference
        // so getInstance() stops returning this destroyed activity.
        scheduler.cancel();
        instance = null;
        super.onDestroy();
    }

    public void loadUserInfo(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", id);
        OkHttpUtils.post().url("http://203.0.113.1:8090/ytx/user/getPWInfo").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("onMyError", e.toString());
                // A failed request moves on to the next page after a 1000 ms delay; the response
                // path does not call gotoNextPage().
                scheduler.schedule(1000L, l -> gotoNextPage());
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Nothing is stored unless result.success is true. A missing key or a
                    // malformed body throws JSONException, which is only printed.
                    if(jsonObject.getJSONObject("result").getBoolean("success")) {
                        String token = jsonObject.getString("token");
                        JSONObject userJson = jsonObject.getJSONObject("user");
                        JSONObject pWJson = jsonObject.getJSONObject("pregnantwomen");

                        //存储token,user,pregnantwomen
                        SpUtils.put("token", token);
                        // The raw JSON objects go into SpUtils under the same keys that initView()
                        // and ShowTimeActivity check with contains().
                        SpUtils.put("userJson", userJson);
                        SpUtils.put("pregnantwomenJson", pWJson);

                        //设置LoginUserModel,UserInfoModel
                        Gson gson = new Gson();
                        // Gson maps the same JSON into the models held by MyApplication, which
                        // ShowTimeActivity reads later.
                        LoginUserModel loginUser = gson.fromJson(userJson.toString(), LoginUserModel.class);
                        UserInfoModel userInfo = gson.fromJson(pWJson.toString(), UserInfoModel.class);
                        MyApplication.getInstance().setUserInfo(userInfo);
                        MyApplication.getInstance().setLoginUser(loginUser);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
