/*
 * Runs a one-hour count of fetal movements. The user starts a session through a confirmation popup
 * and presses the round progress view for each movement, and the result is posted to a server when
 * the hour ends or the user stops after 20 minutes. All session state (start time, last counted
 * press, press timestamps, effective and total counts) lives in SpUtils rather than in fields.
 * Because of that, opening the fragment again resumes a running session from its stored start
 * time. One popup is reused throughout: pendingAction is set just before it is shown and decides
 * what its confirm button does.
 */
package com.obravex.chanjiangonglue.home.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.view.FetalMovementPopup;
import com.obravex.chanjiangonglue.weiget.RoundProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CountQuickeningFragment extends SupportFragment implements View.OnTouchListener {

    private View rootView;

    /**
     * Read from the arguments and sent to the server as relateDay.
     */
    private int dayNum;

    private int weekNum;

    CheckClassModel checkClassModel;
    /**
     * When present, supplies checkTaskId and the id of its first attribute. When null, the
     * parameters are restored from SpUtils instead.
     */
    DayAndWeekAndClasslistModel taskModel;
    DayAndWeekAndClasslistModel extraTaskModel;

    @BindView(R.id.autocl_bg)
    ConstraintLayout cLayout;
    FetalMovementPopup confirmPopup;

    @BindView(R.id.iv_fragment_count_quickening_guide_add)
    ImageView ivAdd;

    @BindView(R.id.iv_confirm)
    ImageView iv_confirm;

    /**
     * One hour in milliseconds, the fixed session length.
     */
    private final long totalTime = 3600000;
    /**
     * Percentage of the hour elapsed (0 to 100), recomputed from the wall clock on every tick.
     */
    private float progress = 0.0f;
    AnimationSet clickAnimation;
    /**
     * Time left in the hour, truncated to whole seconds.
     */
    private long remainingMillis;

    @BindView(R.id.roundProgress)
    RoundProgressBar roundProgress;
    /**
     * The request fields checkTaskId, checkClassId, checkTaskAttributeId and relateDay. They are
     * copied into every save request and mirrored into SpUtils under "map".
     */
    Map<String, String> params = new HashMap();
    // What the popup's confirm button does: 0 start, 1 stop and leave, 2 stop early, 3 save and stop
    private int pendingAction = 0;
    /**
     * True while a session is counting. It decides whether a press counts a movement or opens the
     * start popup, and whether leaving asks for confirmation.
     */
    private boolean running = false;

    @BindView(R.id.tv_fragment_count_quickening_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_fragment_count_quickening_time)
    TextView tvTime;

    @BindView(R.id.tv_click_num)
    TextView tv_click_num;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_valid_num)
    TextView tv_valid_num;
    private Unbinder unbinder;

    /**
     * Arguments are attached only when a bundle is given. init reads dayNum, weekNum and the
     * models from them.
     */
    public static CountQuickeningFragment newInstance(Bundle bundle) {
        CountQuickeningFragment countQuickeningFragment = new CountQuickeningFragment();
        if (bundle != null) {
            countQuickeningFragment.setArguments(bundle);
        }
        return countQuickeningFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // init must run after rootView is set, because ButterKnife binds against it.
        this.rootView = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_count_quickening, viewGroup, false).getRoot();
        init();
        // Attaches the touch listener to roundProgress, which exists only after init has bound the
        // views.
        initListeners(bundle);
        return this.rootView;
    }

    public void init() {
        this.unbinder = ButterKnife.bind(this, this.rootView);
        SpUtils.put("TOTAL_TIME", 3600000L);
        this.dayNum = getArguments().getInt("dayNum", 0);
        this.weekNum = getArguments().getInt("weekNum", 0);
        this.checkClassModel = (CheckClassModel) getArguments().getParcelable("checkClassModel");
        this.taskModel = (DayAndWeekAndClasslistModel) getArguments().getParcelable("DayAndWeekAndClasslistModel");
        this.extraTaskModel = (DayAndWeekAndClasslistModel) getArguments().getParcelable("DayAndWeekAndClasslistModels");
        DayAndWeekAndClasslistModel dayAndWeekAndClasslistModel = this.taskModel;
        if (dayAndWeekAndClasslistModel != null) {
            // Builds the request parameters from the task that was passed in, taking the first
            // entry of its attribute list.
            this.params.put("checkTaskId", dayAndWeekAndClasslistModel.getId());
            this.params.put("checkClassId", this.checkClassModel.getId());
            this.params.put("checkTaskAttributeId", ((TaskAttributesModel) this.taskModel.getAttributes().get(0)).getId());
            this.params.put("relateDay", "" + this.dayNum);
            // Saved so that a later opening without a task can rebuild the same parameters.
            SpUtils.put("map", JSON.toJSONString(this.params));
        } else {
            // No task passed in: restore the request parameters saved when the record was started
            for (Map.Entry entry : JSON.parseObject((String) SpUtils.get("map", "")).entrySet()) {
                ((Map) this.params).put(entry.getKey(), entry.getValue());
            }
        }
        // Press feedback played on ivAdd. Over 800 ms it fades from half to full opacity, moves
        // 120 px right and 120 px up, and grows from zero to 1.5 times its size, pivoting at twice
        // its own width and height. fillAfter holds the end state.
        this.clickAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800L);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, 1, 2.0f, 1, 2.0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(800L);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 120.0f, 0.0f, -120.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(800L);
        this.clickAnimation.addAnimation(alphaAnimation);
        this.clickAnimation.addAnimation(translateAnimation);
        this.clickAnimation.addAnimation(scaleAnimation);
        // ivAdd is visible only while the animation plays and is hidden again at its end.
        this.clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                CountQuickeningFragment.this.ivAdd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CountQuickeningFragment.this.ivAdd.setVisibility(View.GONE);
            }
        });
        // The single confirm handler dispatches on pendingAction, and the popup is dismissed
        // whatever the action was.
        this.confirmPopup = new FetalMovementPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int action = CountQuickeningFragment.this.pendingAction;
                if (action == 0) {
                    // A start time already stored is kept instead of replaced, so the remaining
                    // time is measured from it.
                    if (!SpUtils.contains("quickeningTimes")) {
                        SpUtils.put("quickeningTimes", System.currentTimeMillis());
                    }
                    SpUtils.remove("clickTime");
                    SpUtils.put("tdTimes", "");
                    SpUtils.put("effectiveNum", 0);
                    SpUtils.put("clickNum", 0);
                    CountQuickeningFragment.this.roundProgress.setProgress(0.0f);
                    CountQuickeningFragment.this.running = true;
                    CountQuickeningFragment.this.tvConfirm.setText("停止");
                    // Example: with the session started 125,400 ms ago, 3,600,000 − 125,400 =
                    // 3,474,600, which truncates to 3,474,000. The timer then gets 3,474,999, so
                    // its immediate first tick still shows 57:54 instead of dropping to 57:53.
                    CountQuickeningFragment.this.remainingMillis = (((3600000 + (long) SpUtils.get("quickeningTimes", System.currentTimeMillis())) - System.currentTimeMillis()) / 1000) * 1000;
                    CountQuickeningFragment.this.countDownTimer = CountQuickeningFragment.this.newCountDownTimer(CountQuickeningFragment.this.remainingMillis + 999);
                    CountQuickeningFragment.this.countDownTimer.start();
                    CountQuickeningFragment.this.tv_valid_num.setText("" + SpUtils.get("effectiveNum", 0));
                    CountQuickeningFragment.this.tv_click_num.setText("" + SpUtils.get("clickNum", 0));
                } else if (action != 1) {
                    if (action == 2) {
                        // Stop before 20 minutes: the timer is cancelled and the session cleared
                        // without saving.
                        CountQuickeningFragment.this.countDownTimer.cancel();
                        CountQuickeningFragment.this.resetRecord();
                    } else if (action == 3) {
                        // saveRecord runs first because it reads the start time and counts from
                        // SpUtils while building its request, and resetRecord wipes them right
                        // after.
                        CountQuickeningFragment.this.saveRecord();
                        CountQuickeningFragment.this.countDownTimer.cancel();
                        CountQuickeningFragment.this.resetRecord();
                    }
                } else {
                    // Leaving while running: the session is discarded and the fragment closed.
                    CountQuickeningFragment.this.countDownTimer.cancel();
                    CountQuickeningFragment.this.resetRecord();
                    CountQuickeningFragment.this.pop();
                }
                CountQuickeningFragment.this.confirmPopup.dismiss();
            }
        });
        LogUtils.log("asdfghjkl" + this.params.toString());
        this.tv_title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf"));
        this.tv_title.setText("数胎动");
        // A stored start time means a session begun earlier is still open. The counts are shown
        // again and the countdown continues from that start time instead of restarting.
        if (SpUtils.contains("quickeningTimes")) {
            this.running = true;
            this.tvConfirm.setText("停止");
            this.remainingMillis = (((3600000 + (long) SpUtils.get("quickeningTimes", System.currentTimeMillis())) - System.currentTimeMillis()) / 1000) * 1000;
            this.tv_valid_num.setText("" + SpUtils.get("effectiveNum", 0));
            this.tv_click_num.setText("" + SpUtils.get("clickNum", 0));
            this.countDownTimer = newCountDownTimer(this.remainingMillis + 999);
            this.countDownTimer.start();
        }
    }

    // Counts down the rest of the hour from the stored start time
    private CountDownTimer countDownTimer = newCountDownTimer((((3600000 + (long) SpUtils.get("quickeningTimes", System.currentTimeMillis())) - System.currentTimeMillis()) / 1000) * 1000 + 999);

    /**
     * Ticks once per second and is returned unstarted, so callers call start.
     */
    private CountDownTimer newCountDownTimer(long millisInFuture) {
        return new CountDownTimer(millisInFuture, 1000) {
        @Override
        public void onFinish() {
            // The hour has run out: the record is saved before the session keys are cleared,
            // because saveRecord reads them. Progress is then shown as full.
            CountQuickeningFragment.this.saveRecord();
            CountQuickeningFragment.this.running = false;
            SpUtils.remove("quickeningTimes");
            SpUtils.put("tdTimes", "");
            SpUtils.put("effectiveNum", 0);
            SpUtils.put("clickNum", 0);
            SpUtils.remove("clickTime");
            CountQuickeningFragment.this.roundProgress.setProgress(100.0f);
            CountQuickeningFragment.this.tvConfirm.setText("开始");
            CountQuickeningFragment.this.tvTime.setText("剩余时间：00:00");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TextView textView = CountQuickeningFragment.this.tvTime;
            StringBuilder sb = new StringBuilder();
            sb.append("剩余时间：");
            // Example: 754,000 ms gives 754 / 60 = 12 minutes and (754,000 % 60,000) / 1000 = 34
            // seconds, shown as 12:34. Values under 10 get a leading zero, so 65,500 ms shows
            // 01:05.
            long minutes = (millisUntilFinished / 1000) / 60;
            sb.append(minutes > 9 ? minutes : "0" + minutes);
            sb.append(":");
            long seconds = (millisUntilFinished % 60000) / 1000;
            sb.append(seconds > 9 ? seconds : "0" + seconds);
            textView.setText(sb.toString());
            Log.e("millisUntilFinished:", "" + millisUntilFinished);
            Log.e("time:", "" + System.currentTimeMillis());
            Log.e("SPUtil time:", "" + SpUtils.get("quickeningTimes", System.currentTimeMillis()));
            Log.e("mProgress:", "" + (((System.currentTimeMillis() - (long) SpUtils.get("quickeningTimes", System.currentTimeMillis())) * 1.0d) / 3600000.0d) * 100.0d);
            // Taken from the wall clock against the stored start, not from millisUntilFinished.
            // For example, 1,800,000 ms elapsed gives 1,800,000 / 3,600,000 × 100 = 50.
            CountQuickeningFragment.this.progress = (float) ((((System.currentTimeMillis() - (long) SpUtils.get("quickeningTimes", System.currentTimeMillis())) * 1.0d) / 3600000.0d) * 100.0d);
            CountQuickeningFragment.this.roundProgress.setProgress(CountQuickeningFragment.this.progress);
        }
    };
    }

    public void initListeners(Bundle bundle) {
        // A touch listener is used rather than a click listener so that press and release can be
        // handled separately.
        this.roundProgress.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The action codes are MotionEvent's 0 = ACTION_DOWN, 1 = ACTION_UP and 2 = ACTION_MOVE.
        if (view.getId() == R.id.roundProgress) {
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        Log.e("TAG", "LinearLayout onTouchEvent 移动");
                    }
                } else {
                    Log.e("TAG", "LinearLayout onTouchEvent onTouch抬起");
                    // On release during a session, the normal background returns and the press
                    // animation plays.
                    if (this.running) {
                        this.roundProgress.setBgBitmap2Num(0);
                        this.roundProgress.setBgBitmapInt(R.mipmap.quickening_middle_change);
                        this.ivAdd.startAnimation(this.clickAnimation);
                    }
                }
            } else {
                // A press while idle opens the start popup and counts nothing.
                if (!this.running) {
                    this.pendingAction = 0;
                    this.confirmPopup.setContent("要开始记录胎动吗", R.mipmap.fetalheart_elasticframe1, "开始", "取消", -12556078, -1, R.drawable.background_buy_pop, R.drawable.background_fetal_movement_cancel_pop);
                    this.confirmPopup.showAtLocation(this.cLayout, 17, 0, 0);
                } else {
                    // Presses within five minutes of the last counted one are not counted as effective
                    if (!SpUtils.contains("clickTime") || System.currentTimeMillis() - (long) SpUtils.get("clickTime", System.currentTimeMillis()) >= 300000) {
                        // clickTime changes only on an effective press, so the five-minute window
                        // runs from the last effective press. Presses within it still raise
                        // clickNum.
                        SpUtils.put("clickTime", System.currentTimeMillis());
                        // tdTimes holds the effective press timestamps separated by commas. After
                        // a reset it holds an empty string, so contains is true and the first
                        // timestamp is appended after a leading comma.
                        if (SpUtils.contains("tdTimes")) {
                            SpUtils.put("tdTimes", SpUtils.get("tdTimes", "") + "," + System.currentTimeMillis());
                        } else {
                            SpUtils.put("tdTimes", "" + System.currentTimeMillis());
                        }
                        SpUtils.put("effectiveNum", (int) SpUtils.get("effectiveNum", 0) + 1);
                        this.tv_valid_num.setText("" + SpUtils.get("effectiveNum", 0));
                    }
                    // Every press during a session adds to the total, effective or not.
                    SpUtils.put("clickNum", (int) SpUtils.get("clickNum", 0) + 1);
                    this.tv_click_num.setText("" + SpUtils.get("clickNum", 0));
                    this.roundProgress.setBgBitmap2Num(10);
                    this.roundProgress.setBgBitmapInt(R.mipmap.quickening_middle_change_);
                }
                Log.e("TAG", "LinearLayout onTouchEvent 按住");
            }
        }
        // Returning true consumes ACTION_DOWN, which is what makes the view receive the matching
        // ACTION_UP.
        return true;
    }

    @OnClick
    protected void iv_confirm() {
        // Past 1200 seconds the popup offers to save. For example, 1,201 s elapsed leads to
        // save-and-stop, while exactly 1,200 s leads to the early-stop prompt that discards the
        // session.
        if (this.running) {
            if ((System.currentTimeMillis() - (long) SpUtils.get("quickeningTimes", System.currentTimeMillis())) / 1000 > 1200) {
                this.pendingAction = 3;
                this.confirmPopup.setContent("此次胎动记录，有效次数" + SpUtils.get("effectiveNum", 0) + "次", R.mipmap.fetalheart_elasticframe4, "确定", "取消", -12556078, -1, R.drawable.background_buy_pop, R.drawable.background_fetal_movement_cancel_pop);
                this.confirmPopup.showAtLocation(this.cLayout, 17, 0, 0);
                return;
            }
            this.pendingAction = 2;
            this.confirmPopup.setContent("时间还未到20分钟,是否结束", R.mipmap.fetalheart_elasticframe3, "确定", "取消", -1, -12556078, R.drawable.background_fetal_movement_cancel_pop, R.drawable.background_buy_pop);
            this.confirmPopup.showAtLocation(this.cLayout, 17, 0, 0);
            return;
        }
        this.pendingAction = 0;
        this.confirmPopup.setContent("要开始记录胎动吗", R.mipmap.fetalheart_elasticframe1, "开始", "取消", -12556078, -1, R.drawable.background_buy_pop, R.drawable.background_fetal_movement_cancel_pop);
        this.confirmPopup.showAtLocation(this.cLayout, 17, 0, 0);
    }

    /**
     * Clears every session key and puts the UI back to idle. It does not cancel the timer, so each
     * caller cancels it first.
     */
    private void resetRecord() {
        this.running = false;
        this.tvConfirm.setText("开始");
        SpUtils.remove("quickeningTimes");
        SpUtils.remove("clickTime");
        SpUtils.put("tdTimes", "");
        SpUtils.put("effectiveNum", 0);
        SpUtils.put("clickNum", 0);
        this.roundProgress.setProgress(0.0f);
        this.tvTime.setText("剩余时间：00:00");
    }

    @Override
    public void onDestroy() {
        // The timer is stopped so ticks no longer touch views after unbinding. The session stays
        // in SpUtils, so reopening the fragment resumes it.
        this.countDownTimer.cancel();
        this.unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @OnClick
    protected void back() {
        // With no session running, the fragment closes without a prompt.
        if (!this.running) {
            pop();
            return;
        }
        this.pendingAction = 1;
        this.confirmPopup.setContent("确定结束胎动记录吗", R.mipmap.fetalheart_elasticframe2, "确定", "再想想", -1, -12556078, R.drawable.background_fetal_movement_cancel_pop, R.drawable.background_buy_pop);
        this.confirmPopup.showAtLocation(this.cLayout, 17, 0, 0);
    }

    /**
     * Posts the session to the server and shows a loading indicator until a response or an error
     * arrives.
     */
    private void saveRecord() {
        MainActivity.getInstance().showLoading("保存..");
        long currentTimeMillis = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        // The entries are copied into a new map so the extra fields added below never end up in
        // params.
        for (String str : this.params.keySet()) {
            hashMap.put(str, this.params.get(str));
        }
        hashMap.put("token", (String) SpUtils.get("token", ""));
        hashMap.put("finishTime", String.valueOf(System.currentTimeMillis()));
        hashMap.put("started", "" + (long) SpUtils.get("quickeningTimes", System.currentTimeMillis()));
        hashMap.put("tdnum", "" + (int) SpUtils.get("effectiveNum", 0));
        hashMap.put("clicknum", "" + (int) SpUtils.get("clickNum", 0));
        // Elapsed time in whole seconds. For example, a start 1,500,400 ms ago gives 1500.
        hashMap.put("duration", "" + ((currentTimeMillis - (long) SpUtils.get("quickeningTimes", currentTimeMillis)) / 1000));
        hashMap.put("tdTimes", (String) SpUtils.get("tdTimes", ""));
        // The logged copy leaves out the token.
        HashMap loggedParams = new HashMap(hashMap);
        loggedParams.remove("token");
        Log.e("asdfghjkl", loggedParams.toString());
        OkHttpUtils.post().url("http://203.0.113.1:8083/api/record/saveTDRecord").params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MainActivity.getInstance().hideLoading();
                ToastUtil.show(CountQuickeningFragment.this.getContext(), "网络错误", 0);
            }

            @Override
            public void onResponse(String str, int id) {
                MainActivity.getInstance().hideLoading();
                Log.e("saveTDRecordUrl", str.toString());
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // On success, the check class and task ids are posted through EventBus, the
                    // activity result is set to 300 and the fragment closes. The task id comes
                    // from taskModel, or from the restored params when it is null.
                    if (jSONObject.getBoolean("success")) {
                        BornToCheckFragmentModel bornToCheckFragmentModel = new BornToCheckFragmentModel();
                        for (String key : CountQuickeningFragment.this.params.keySet()) {
                            if ("checkClassId".equals(key)) {
                                bornToCheckFragmentModel.setCheckClassId(CountQuickeningFragment.this.params.get(key));
                            }
                        }
                        DayAndWeekAndClasslistModel model = CountQuickeningFragment.this.taskModel;
                        bornToCheckFragmentModel.setId(model != null ? model.getId() : CountQuickeningFragment.this.params.get("checkTaskId"));
                        EventBus.getDefault().post(bornToCheckFragmentModel);
                        CountQuickeningFragment.this.getActivity().setResult(300);
                        CountQuickeningFragment.this.pop();
                    }
                    // The server's message is shown on both success and failure. A missing success
                    // or resultMsg key throws JSONException, which is caught below.
                    ToastUtil.show(CountQuickeningFragment.this.getContext(), jSONObject.getString("resultMsg"), 0);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }
}
