/*
 * Runs a one-hour fetal-movement counting session whose start time is kept under "quickeningTimes"
 * in SpUtils, so a session survives leaving and reopening the screen. A CountDownTimer derived
 * from that start time updates the remaining-time label and the round progress bar. Touches on the
 * progress bar count presses: every press raises clickNum, but only presses at least five minutes
 * after the last counted one raise effectiveNum and append a timestamp to tdTimes. One
 * FetalMovementPopup serves every confirmation, and its confirm handler acts on the `state` field
 * set just before the popup is shown. Saving posts the counts with the task ids gathered in
 * initView, then broadcasts a BornToCheckFragmentModel over EventBus and closes on success.
 */
package com.obravex.chanjiangonglue.home.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.view.FetalMovementPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.obravex.chanjiangonglue.weiget.RoundProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener rather than a click listener so that both the press and the release
 * on the progress bar reach onTouch.
 */
public class CountQuickeningActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.roundProgress) RoundProgressBar roundProgress;
    @BindView(R.id.iv_confirm) ImageView iv_confirm;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_confirm) TextView tv_confirm;
    @BindView(R.id.autocl_bg) AutoConstraintLayout autocl_bg;
    @BindView(R.id.tv_valid_num) TextView tv_valid_num;
    @BindView(R.id.tv_click_num) TextView tv_click_num;
    @BindView(R.id.iv_guide_add) ImageView iv_guide_add;
    /**
     * 总时长60分钟：剩余时间按整秒取整后再加999毫秒
     */
    private CountDownTimer timer = newTimer((((long) SpUtils.get("quickeningTimes", System.currentTimeMillis()) + 60 * 60 * 1000 - System.currentTimeMillis()) / 1000) * 1000 + 999);

    /**
     * Builds a timer that ticks once per second for the given span. Callers pass the whole seconds
     * left plus 999 ms so the first tick still shows the full second count. For example, a session
     * started 0.4 s ago has 3,599,600 ms left, which truncates to 3,599,000; adding 999 gives
     * 3,599,999, so the first tick shows 59:59.
     */
    private CountDownTimer newTimer(long millisInFuture) {
        return new CountDownTimer(millisInFuture, 1000) {

        public void onTick(long millisUntilFinished) {
            // Minutes come from whole seconds / 60, and seconds from the remainder within the
            // current minute, each zero-padded below 10; for example, 754,321 ms gives 12 and 34,
            // shown as "12:34".
            tv_time.setText("剩余时间：" + ((millisUntilFinished / 1000 / 60) > 9 ? (millisUntilFinished / 1000 / 60) : ("0" + (millisUntilFinished / 1000 / 60))) + ":"
                    + (((millisUntilFinished % (1000 * 60)) / 1000) > 9 ? (((millisUntilFinished % (1000 * 60)) / 1000)) : ("0" + ((millisUntilFinished % (1000 * 60)) / 1000))));
            Log.e("millisUntilFinished:", millisUntilFinished + "");
            Log.e("time:", System.currentTimeMillis() + "");
            Log.e("SPUtil time:", (long) SpUtils.get("quickeningTimes", System.currentTimeMillis()) + "");
            Log.e("mProgress:", (((System.currentTimeMillis() - ((long) SpUtils.get("quickeningTimes", System.currentTimeMillis()))) * 1.0 / 3600000) * 100) + "");
            // Progress is read from the stored start time rather than from millisUntilFinished, as
            // the elapsed share of one hour in percent; 15 minutes elapsed gives 900000 / 3600000
            // * 100 = 25.
            progress = (float) (((System.currentTimeMillis() - ((long) SpUtils.get("quickeningTimes", System.currentTimeMillis()))) * 1.0 / 3600000) * 100);
            roundProgress.setProgress(progress);
        }

        // The record is saved first because saveRecord reads quickeningTimes and the counters from
        // storage; only after that are the stored session keys cleared.
        public void onFinish() {
            saveRecord();
            running = false;
            SpUtils.remove("quickeningTimes");
            SpUtils.put("tdTimes", "");
            SpUtils.put("effectiveNum", 0);
            SpUtils.put("clickNum", 0);
            SpUtils.remove("clickTime");
            roundProgress.setProgress(100);
            tv_confirm.setText("开始");
            tv_time.setText("剩余时间：00:00");
        }
    };
    }
    FetalMovementPopup confirmDialog;
    /**
     * One hour in milliseconds, stored as TOTAL_TIME in initView; the timer arithmetic writes the
     * same hour as 60 * 60 * 1000 instead of reading this field.
     */
    private final long duration = 3600 * 1000;
    private float progress = 0;
    /**
     * Selects what the shared popup's confirm button does: 0 starts a session, 1 stops and leaves,
     * 2 stops early without saving, 3 saves and stops. It must be assigned before each
     * showAtLocation.
     */
    private int state = 0;
    /**
     * True while a session is active. It is set on resume from a stored start time or after
     * confirming a start, and cleared by resetState and onFinish. It decides whether presses are
     * counted and which prompt is shown.
     */
    private boolean running = false;
    private int dayNum;
    private int weekNum;
    DayAndWeekAndClasslistModel checkTask;
    DayAndWeekAndClasslistModel dayWeekClassList;
    CheckClassModel checkClass;
    /**
     * Task identifiers sent with every save; they are taken from the intent extras or restored
     * from the "map" JSON in SpUtils.
     */
    Map<String, String> params = new HashMap<>();
    AnimationSet guideAnimation;
    /**
     * Milliseconds left in the hour, truncated to whole seconds, computed when a session starts or
     * resumes.
     */
    private long remainingMillis;
    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_count_quickening;
    }

    @Override
    protected void initView() {

        SpUtils.put("TOTAL_TIME", duration);
        dayNum = getIntent().getIntExtra("dayNum", 0);
        weekNum = getIntent().getIntExtra("weekNum", 0);
        checkClass = (CheckClassModel) getIntent().getSerializableExtra("checkClassModel");
        checkTask = getIntent().getParcelableExtra("DayAndWeekAndClasslistModel");
        dayWeekClassList = getIntent().getParcelableExtra("DayAndWeekAndClasslistModels");

        // With task extras present, the ids are read from them and also stored as JSON under
        // "map". A later launch without those extras, such as reopening a running session, then
        // restores the same ids in the else branch. checkClass and the first attribute must be
        // present whenever checkTask is.
        if(checkTask != null){
            params.put("checkTaskId",checkTask.getId());
            params.put("checkClassId",checkClass.getId());
            params.put("checkTaskAttributeId", ((TaskAttributesModel) checkTask.getAttributes().get(0)).getId());
            params.put("relateDay",dayNum+"");
            SpUtils.put("map", JSON.toJSONString(params));
        }else {
            // Copies every stored entry into params; this relies on an earlier launch having
            // stored "map".
            Map maps = (Map) JSON.parseObject((String) SpUtils.get("map",""));
            // 遍历元素中key
            for (Object map : maps.entrySet()) {
                ((Map) params).put(((Map.Entry)map).getKey(), ((Map.Entry)map).getValue());
            }
        }

        // Over 800 ms the guide icon fades up from half opacity, grows from nothing to 1.5x and
        // drifts 120 px right and up; it is played after each release during a session. The
        // listener keeps the icon visible only while the animation runs.
        guideAnimation = new AnimationSet(true); //创建动画集合
        //透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800); //透明度动画时间
        //缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.5f, 0f, 1.5f,Animation.RELATIVE_TO_SELF,2f,Animation.RELATIVE_TO_SELF,2f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(800); //缩放动画时间
        //移动
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 120f, 0f, -120f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(800); //平移动画时间
        guideAnimation.addAnimation(alphaAnimation); //添加到set中
        guideAnimation.addAnimation(translateAnimation);
        guideAnimation.addAnimation(scaleAnimation);
        guideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_guide_add.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                iv_guide_add.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The confirm listener runs the branch chosen by state, and the popup is dismissed after
        // every branch, including the default.
        confirmDialog = new FetalMovementPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (state){
                    case 0:
                        // An existing start time is kept so that a stored session's hour is not
                        // restarted; only when none is stored is the current time recorded. The
                        // counters are cleared either way.
                        if(!(boolean) SpUtils.contains("quickeningTimes")){
                            SpUtils.put("quickeningTimes", System.currentTimeMillis());
                        }
                        SpUtils.remove("clickTime");
                        SpUtils.put("tdTimes","");
                        SpUtils.put("effectiveNum", 0);
                        SpUtils.put("clickNum", 0);
                        roundProgress.setProgress(0);
                        running = true;
                        tv_confirm.setText("停止");
                        // On a fresh start this is exactly 3,600,000. The timer gets 3,600,999, so
                        // the first tick shows "60:00" (60 minutes and 999 ms within the minute,
                        // which is 0 seconds).
                        remainingMillis = (((long) SpUtils.get("quickeningTimes", System.currentTimeMillis()) + 60 * 60 * 1000 - System.currentTimeMillis()) / 1000) * 1000;
                        timer = newTimer(remainingMillis + 999);
                        timer.start();
                        tv_valid_num.setText(SpUtils.get("effectiveNum", 0)+"");
                        tv_click_num.setText(SpUtils.get("clickNum", 0)+"");
                        break;
                    case 1:
                        // Leaving during a session cancels the timer and discards the stored
                        // session without saving.
                        timer.cancel();
                        resetState();
                        finish();
                        animateSlideLeftIn();
                        break;
                    // Shown before 20 minutes have passed: ends the session without saving and
                    // stays on screen.
                    case 2:
                        timer.cancel();
                        resetState();
                        break;
                    // saveRecord builds its request from storage synchronously, so it must run
                    // before resetState clears those keys.
                    case 3:
                        saveRecord();
                        timer.cancel();
                        resetState();
                        break;
                    default:
                        break;
                }
                confirmDialog.dismiss();
            }
        });
        LogUtils.log("asdfghjkl"+params.toString());
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(fontFace);
        tv_title.setText("数胎动");
        // A stored start time means a session was active when the screen was last left. The
        // counters are restored and the timer field is started; that field was built at
        // construction from the same start time, so it covers the remaining span.
        if ((boolean) SpUtils.contains("quickeningTimes")) {
            running = true;
            tv_confirm.setText("停止");
            remainingMillis = (((long) SpUtils.get("quickeningTimes", System.currentTimeMillis()) + 60 * 60 * 1000 - System.currentTimeMillis()) / 1000) * 1000;
            tv_valid_num.setText(SpUtils.get("effectiveNum", 0)+"");
            tv_click_num.setText(SpUtils.get("clickNum", 0)+"");
            timer.start();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The touch listener is only set on the progress bar, and onTouch handles only that id.
        roundProgress.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.roundProgress:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下圆形进度条
                        if(!running){
                            state = 0;
                            confirmDialog.setContent("要开始记录胎动吗", R.mipmap.fetalheart_elasticframe1, "开始", "取消",0xFF4068D2, 0xFFFFFFFF, R.drawable.background_buy_pop, R.drawable.background_fetal_movement_cancel_pop);
                            confirmDialog.showAtLocation(autocl_bg, Gravity.CENTER, 0, 0);
                        } else{
                            // A press is effective if no clickTime exists yet or at least 5
                            // minutes have passed since it. clickTime only moves on effective
                            // presses, so the window runs from the last effective one. For
                            // example, with the last effective press at 10:00:00, a press at
                            // 10:04:59 only raises clickNum, while one at 10:05:00 raises both
                            // counts.
                            if(((boolean) SpUtils.contains("clickTime") && (System.currentTimeMillis() - ((long) SpUtils.get("clickTime", System.currentTimeMillis()))) >= 5 * 60 * 1000) ||
                                    !((boolean) SpUtils.contains("clickTime"))){
                                SpUtils.put("clickTime",System.currentTimeMillis());
                                // tdTimes holds the comma-joined timestamps of effective presses.
                                // Start and reset store an empty string, so the key normally
                                // exists and each new timestamp is appended after a comma.
                                if((boolean) SpUtils.contains("tdTimes")){
                                    SpUtils.put("tdTimes", SpUtils.get("tdTimes","")+","+System.currentTimeMillis());
                                }else {
                                    SpUtils.put("tdTimes", System.currentTimeMillis()+"");
                                }

                                SpUtils.put("effectiveNum", (int) SpUtils.get("effectiveNum", 0) + 1);
                                tv_valid_num.setText(SpUtils.get("effectiveNum", 0)+"");
                            }
                            SpUtils.put("clickNum", (int) SpUtils.get("clickNum", 0) + 1);
                            tv_click_num.setText(SpUtils.get("clickNum", 0)+"");
                            // Switches to the pressed background while the finger is down;
                            // ACTION_UP switches it back.
                            roundProgress.setBgBitmap2Num(10);
                            roundProgress.setBgBitmapInt(R.mipmap.quickening_middle_change_);
                        }
                        Log.e("TAG", "LinearLayout onTouchEvent 按住");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.e("TAG", "LinearLayout onTouchEvent 移动");
                        break;
                    case MotionEvent.ACTION_UP:
                        // 手指离开屏幕时触发
                        Log.e("TAG", "LinearLayout onTouchEvent onTouch抬起");
                        // Only during a session does a release restore the normal background and
                        // play the guide animation.
                        if(running){
                            roundProgress.setBgBitmap2Num(0);
                            roundProgress.setBgBitmapInt(R.mipmap.quickening_middle_change);
                            iv_guide_add.startAnimation(guideAnimation);
                        }
                        break;
                }
                break;
        }
        // Returning true consumes the gesture, so the bar keeps receiving MOVE and UP after DOWN.
        return true;
    }

    @OnClick(R.id.iv_confirm)
    protected void iv_confirm() {
        if (running) {
            // Elapsed whole seconds decide the prompt: 1200 or more offers to save with the
            // effective count, and less offers to end without saving. For example, 19:59 elapsed
            // gives 1199 and state 2.
            if (((System.currentTimeMillis() - (long) SpUtils.get("quickeningTimes", System.currentTimeMillis())) / 1000) >= 20 * 60) {
                state = 3;
                confirmDialog.setContent("此次胎动记录，有效次数"+SpUtils.get("effectiveNum", 0)+"次", R.mipmap.fetalheart_elasticframe4, "确定", "取消",0xFF4068D2, 0xFFFFFFFF, R.drawable.background_buy_pop, R.drawable.background_fetal_movement_cancel_pop);
                confirmDialog.showAtLocation(autocl_bg, Gravity.CENTER, 0, 0);
            } else {
                state = 2;
                confirmDialog.setContent("时间还未到20分钟,是否结束", R.mipmap.fetalheart_elasticframe3, "确定", "取消",0xFFFFFFFF, 0xFF4068D2, R.drawable.background_fetal_movement_cancel_pop, R.drawable.background_buy_pop);
                confirmDialog.showAtLocation(autocl_bg, Gravity.CENTER, 0, 0);
            }
        }
        else {
            state = 0;
            confirmDialog.setContent("要开始记录胎动吗", R.mipmap.fetalheart_elasticframe1, "开始", "取消",0xFF4068D2, 0xFFFFFFFF, R.drawable.background_buy_pop, R.drawable.background_fetal_movement_cancel_pop);
            confirmDialog.showAtLocation(autocl_bg, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Clears the running flag and every stored session key, so the next launch does not resume. It
     * does not cancel the timer; each caller cancels it first.
     */
    private void resetState(){
        running = false;
        tv_confirm.setText("开始");
        SpUtils.remove("quickeningTimes");
        SpUtils.remove("clickTime");
        SpUtils.put("tdTimes","");
        SpUtils.put("effectiveNum",0);
        SpUtils.put("clickNum", 0);
        roundProgress.setProgress(0);
        tv_time.setText("剩余时间：00:00");
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no tick touches views after destruction. The stored session is left
        // in place and resumes on the next launch.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the toolbar back button, so a running session asks
        // for confirmation before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_left_back)
    protected void back() {
        if(!running){
            finish();
            animateSlideLeftIn();
        }else {
            state = 1;
            confirmDialog.setContent("确定结束胎动记录吗", R.mipmap.fetalheart_elasticframe2, "确定", "再想想",0xFFFFFFFF, 0xFF4068D2, R.drawable.background_fetal_movement_cancel_pop, R.drawable.background_buy_pop);
            confirmDialog.showAtLocation(autocl_bg, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The request is built synchronously from params and storage, so callers may clear storage
     * right after calling. The response arrives later in the callback.
     */
    private void saveRecord(){
        showProgress("保存..");
        // This local shadows the field and holds the end time. With no stored start it is also the
        // fallback start, so the reported duration becomes 0.
        long duration = System.currentTimeMillis();
        Map<String,String> map = new HashMap<String,String>();
        for(String s : params.keySet()){
            map.put(s, params.get(s));
        }
        map.put("token", (String) SpUtils.get("token",""));
        map.put("finishTime", String.valueOf(System.currentTimeMillis()));
        map.put("started", (long) SpUtils.get("quickeningTimes",System.currentTimeMillis())+"");
        map.put("tdnum", (int) SpUtils.get("effectiveNum",0)+"");
        map.put("clicknum", (int) SpUtils.get("clickNum",0) + "");

        // Elapsed whole seconds since the stored start; a session started 25 minutes ago reports
        // 1500.
        map.put("duration", ((duration - (long) SpUtils.get("quickeningTimes", duration)) / 1000) + "");
        map.put("tdTimes", (String) SpUtils.get("tdTimes",""));
        // 日志中不输出token
        Map<String,String> logMap = new HashMap<String,String>(map);
        logMap.remove("token");
        Log.e("asdfghjkl", logMap.toString());
        String saveTDRecordUrl = "http://203.0.113.10:8090/api/record/saveTDRecord";
        OkHttpUtils
                .post()
                .url(saveTDRecordUrl)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        ToastUtil.show(activity, "网络错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        Log.e("saveTDRecordUrl",response.toString());
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success, other listeners receive the class and task ids through
                            // EventBus, the result is set to 300 and the screen closes. The
                            // resultMsg toast is shown whether or not success is true.
                            if(object.getBoolean("success")){

                                BornToCheckFragmentModel fragmentModel = new BornToCheckFragmentModel();
                                for(String s : params.keySet()){
                                    if("checkClassId".equals(s)){
                                        fragmentModel.setCheckClassId(params.get(s));
                                    }
                                }
                                // Prefers the id from the extra; on a resumed launch without
                                // extras it falls back to the id restored into params.
                                fragmentModel.setId(checkTask != null ? checkTask.getId() : params.get("checkTaskId"));
                                EventBus.getDefault().post(fragmentModel);

                                setResult(300);
                                finish();
                                animateSlideLeftIn();
                            }
                            ToastUtil.show(activity, object.getString("resultMsg"), Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
