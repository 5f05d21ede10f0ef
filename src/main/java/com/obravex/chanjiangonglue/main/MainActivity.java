/*
 * Runs the app's main screen: three bottom tabs, each backed by one fragment, with only the chosen
 * fragment visible. A tab click goes to selectTab, which updates the icons through updateTabIcons
 * and then hides the previous fragment and shows the new one through showFragment. The fragments
 * map and currentTabName are the shared state, and showFragment relies on currentTabName still
 * holding the old tab when it runs. Besides the tabs, onResume redirects to
 * CountQuickeningActivity while a timed quickening is running, a double back press within two
 * seconds exits, and a posted LoginUserModel triggers fetchUserInfo, which stores the user data
 * and posts an update event.
 */
package com.obravex.chanjiangonglue.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.PreferenceUtil;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.home.v.CountQuickeningActivity;
import com.obravex.chanjiangonglue.home.v.HomeFragment;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.my.v.MyFragment;
import com.obravex.chanjiangonglue.record.v.RecordFragment;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_fragment_container)
    FrameLayout frameLayout;//fragment布局

    @BindView(R.id.ll_main_icon_home)
    View task;//任务

    @BindView(R.id.iv_main_icon_home)
    ImageView taskImage;//任务图标

    @BindView(R.id.tv_icon_home)
    TextView taskText;//任务字体

    @BindView(R.id.ll_icon_record)
    View statistics;//统计

    @BindView(R.id.iv_icon_record)
    ImageView statisticsImage;//统计图标

    @BindView(R.id.tv_icon_record)
    TextView statisticsText;//统计字体

    @BindView(R.id.ll_icon_my)
    View my;//我的

    @BindView(R.id.iv_icon_my)
    ImageView myImage;

    @BindView(R.id.tv_icon_my)
    TextView myText;

    @BindView(R.id.ll_ts)
    LinearLayout tip;

    /**
     * Fragments already added to the container, keyed by tab tag; once a tag has an entry that
     * instance is reused, so each tab keeps one fragment.
     */
    private Map<String,BaseFragment> fragments;

    /**
     * Tag of the tab shown last; it is null until the first selectTab call, so showFragment skips
     * its hide/show step that first time.
     */
    private String currentTabName;

    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;

    /*
    获取布局ID
     */
    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_main;
    }

    /*
    初始化View
     */
    @Override
    protected void initView() {

        // The check avoids registering twice if initView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragments = new HashMap<>();
    }

    /*
    初始化Data
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds the tab fragments under their tags,
        // so they go back into the map instead of being added again; 任务 is shown and the rest
        // hidden to match the tab selected below.
        if (savedInstanceState != null) {
            for (String tag : new String[]{"任务", "统计", "我的"}) {
                Object restored = getSupportFragmentManager().findFragmentByTag(tag);
                if (restored instanceof BaseFragment) {
                    BaseFragment restoredFragment = (BaseFragment) restored;
                    fragments.put(tag, restoredFragment);
                    if ("任务".equals(tag)) {
                        getSupportFragmentManager().beginTransaction().show(restoredFragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(restoredFragment).commit();
                    }
                }
            }
        }
        // On a fresh start currentTabName is null, so this only adds the home fragment, which is
        // then the only fragment in the container.
        selectTab("任务");
    }

    /*
    View的点击事件
     */
    @OnClick({R.id.ll_icon_my, R.id.ll_icon_record, R.id.ll_main_icon_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_main_icon_home:
                selectTab("任务");
                break;
            case R.id.ll_icon_my:
                selectTab("我的");
                break;
            case R.id.ll_icon_record:
                // The statistics tab needs a stored token; without one the login screen opens and
                // the selected tab does not change.
                if (SpUtils.contains("token")){
                    selectTab("统计");
                } else {
                    startActivityAnimated(LoginActivity.class);
                }
                break;
            default:
        }
    }

    /*
    切换tab
     */
    private void selectTab(final String tabName){
        // A new fragment is built on every call, but showFragment keeps it only if no fragment is
        // stored under that tag yet, otherwise it is dropped.
        updateTabIcons(tabName);
        switch (tabName){
            //任务
            case "任务":
                showFragment(new HomeFragment(),tabName,currentTabName);
                break;
            //统计
            case "统计":
                showFragment(new RecordFragment(),tabName,currentTabName);
                break;
            //我的
            case "我的":
                showFragment(new MyFragment(),tabName, currentTabName);
                break;
        }

        // Set only after showFragment, so the next switch still knows which fragment to hide.
        currentTabName = tabName;
    }

    /**
     * 更新底部tab图标
     */
    private void updateTabIcons(final String tabName){

        // All three icons are reset to unchecked first, so only the chosen tab's icon ends up
        // selected.
        taskImage.setImageResource(R.mipmap.home_menu_icon_home_uncheck);
        statisticsImage.setImageResource(R.mipmap.home_menu_icon_record_uncheck);
        myImage.setImageResource(R.mipmap.home_menu_icon_my_uncheck);

        switch (tabName){
            //任务
            case "任务":
                taskImage.setImageResource(R.mipmap.home_menu_icon_home_select);
                // The tip is shown only to a logged-in user with no running quickening, and the
                // isTs flag is written the first time it appears, so later visits keep it hidden.
                if (SpUtils.contains("token") && !SpUtils.contains("quickeningTimes") ){
                    if (PreferenceUtil.getBoolean(activity, "guidance", "isTs", false)){
                        tip.setVisibility(View.GONE);
                    } else {
                        tip.setVisibility(View.VISIBLE);
                        PreferenceUtil.putBoolean(activity, "guidance", "isTs", true);
                    }
                }
                break;
            //统计
            case "统计":
                statisticsImage.setImageResource(R.mipmap.home_menu_icon_record_select);
                break;
            //我的
            case "我的":
                myImage.setImageResource(R.mipmap.home_menu_icon_my_select);
                break;
        }
    }

    /**
     * 显示指定Fragment
     */

    private void showFragment(BaseFragment fragment, String tag, String lastTag){
        // A tag is added to the container only once; later calls for the same tag reuse the stored
        // fragment.
        if (fragments.get(tag) == null) {
            fragments.put(tag,fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container,fragment,tag).commit();
        }

        // With lastTag null or unknown nothing is hidden or shown. Choosing the current tab again
        // hides and shows the same fragment, so it stays visible.
        if (fragments.get(lastTag) != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(fragments.get(lastTag))
                    .show(fragments.get(tag))
                    .commit();
        }
    }

    //再按一次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default back handling never runs for this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {

        // Example: a first press at t=10,000 ms shows the toast and stores that time; a press at
        // 11,500 (1,500 ms later) exits through finishAll, while one at 12,500 shows the toast
        // again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再次点击退出",
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            //直接退出
            MyApplication.getInstance().getActivityStack().finishAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检测加速并且没有关闭加速必须跳转到确认页面。
        if (SpUtils.contains("quickeningTimes") ) {
            // quickeningTimes holds a start time in ms, and TOTAL_TIME is the length, 3,600,000 ms
            // if unset. Example: start 1,000,000 and now 2,000,000 leave 2,600,000 ms, so every
            // resume opens CountQuickeningActivity. Once now passes 4,600,000, the keys are
            // removed and the counters reset to 0, and the home tip check can apply again.
            long time = (long) SpUtils.get("quickeningTimes",System.currentTimeMillis());
            if (time + (long) SpUtils.get("TOTAL_TIME",60*60*1000L) - System.currentTimeMillis() > 0) {
                Intent intent = new Intent();
                intent.setClass(activity, CountQuickeningActivity.class);
                startActivity(intent);
                animateSlideRightIn();
            } else {
                SpUtils.remove("quickeningTimes");
                SpUtils.remove("clickTime");
                SpUtils.put("effectiveNum",0);
                SpUtils.put("clickNum",0);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread each time a LoginUserModel is posted and reloads that user's data by
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserModel loginUserModel){
        fetchUserInfo(loginUserModel.getId());
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户的id
     */
    public void fetchUserInfo(String userId) {
        LogUtils.log("获取用户信息: " + userId);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/api/user/getPWInfoNoChangeToken")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged; nothing is retried and no state changes.
                        LogUtils.log("onMyError" + e.toString());
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject result = jsonObject.getJSONObject("result");
                            boolean success = result.getBoolean("success");
                            // A missing key throws JSONException, which is caught below, so
                            // nothing later in the block is stored. On success the raw user and
                            // pregnantwomen objects are kept in SpUtils and also parsed with Gson
                            // into models set on the application. Then a
                            // DayAndWeekAndClasslistModel event is posted for subscribers.
                            if (success) {
                                jsonObject.getString("token");
                                final JSONObject user = jsonObject.getJSONObject("user");
                                JSONObject pregnantwomen = jsonObject.getJSONObject("pregnantwomen");
                                SpUtils.put("userJson", user);
                                SpUtils.put("pregnantwomenJson", pregnantwomen);
                                Gson gson = new Gson();
                                LoginUserModel loginUserModel = gson.fromJson(user.toString(), LoginUserModel.class);
                                UserInfoModel userInfoModel = gson.fromJson(pregnantwomen.toString(), UserInfoModel.class);
                                MyApplication.getInstance().setUserInfo(userInfoModel);
                                MyApplication.getInstance().setLoginUser(loginUserModel);
                                EventBus.getDefault().post(new DayAndWeekAndClasslistModel());
                            } else {
                                // On failure only the server's resultMsg is shown, and stored data
                                // is left as it was.
                                ToastUtil.show(getApplicationContext(), result.getString("resultMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_ts)
    protected void ts(){
        tip.setVisibility(View.GONE) ;
    }

    /**
     * Set in onCreate; getInstance returns null until a MainActivity has been created, and
     * afterwards the most recently created one.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set while the base class's onCreate
        // runs.
        instance = this;
        super.onCreate(savedInstanceState);
    }
}
