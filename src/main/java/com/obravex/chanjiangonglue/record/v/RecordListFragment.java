/*
 * Renders a check class's self-test records from three GET requests: heart-ratio percentages in a
 * pie chart, a daily bar chart of movement counts, a two-series daily blood-pressure chart, a
 * weekly weight chart and a list of task completion counts. onResume fires all three loads, and a
 * main-thread EventBus event reloads them. Each response clears and refills the list fields that
 * feed its chart or adapter, then scrolls the page back to the top. The weeks string of the check
 * class sets the day window for the daily charts. A shared touch listener decides whether the
 * enclosing ScrollView or the chart gets a drag.
 */
package com.obravex.chanjiangonglue.record.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.home.v.HeartRateListActivity;
import com.obravex.chanjiangonglue.home.v.HeartRateResultsActivity;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.CheckTaskResultListBean;
import com.obravex.chanjiangonglue.model.FinishedListBean;
import com.obravex.chanjiangonglue.model.GetTaskTimesAndFinishedTimesModel;
import com.obravex.chanjiangonglue.model.GetWeightListModel;
import com.obravex.chanjiangonglue.model.HeartRatioBean;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.model.TaskRecordListModel;
import com.obravex.chanjiangonglue.model.TimesDetailsModel;
import com.obravex.chanjiangonglue.model.WeightListModel;
import com.obravex.chanjiangonglue.record.adapter.TaskTimesAdapter;
import com.obravex.chanjiangonglue.view.CharView;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.PieChartView;
import com.obravex.chanjiangonglue.view.PromptPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.obravex.chanjiangonglue.weiget.MMHGScrollBar;
import com.obravex.chanjiangonglue.weiget.ScrollBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one CheckClassModel; it also acts as the touch listener for its three scrollable
 * charts so they can take horizontal drags inside the vertical ScrollView.
 */
public class RecordListFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Holds a reference to timesDetails, so that list must be changed in place, never reassigned,
     * for the list view to stay in sync.
     */
    TaskTimesAdapter timesAdapter;
    /**
     * Set directly by newInstance and restored from the arguments bundle in getLayoutId; its id
     * scopes two of the requests and its weeks string sets the chart day window.
     */
    CheckClassModel checkClass;
    @BindView(R.id.pie_chart_view)
    PieChartView pie_chart_view;
    @BindView(R.id.tv_recor1_percentum)
    TextView tv_recor1_percentum;
    @BindView(R.id.tv_recor1_details)
    TextView tv_recor1_details;
    @BindView(R.id.tv_recor2_percentum)
    TextView tv_recor2_percentum;
    @BindView(R.id.tv_recor2_details)
    TextView tv_recor2_details;
    @BindView(R.id.tv_recor3_percentum)
    TextView tv_recor3_percentum;
    @BindView(R.id.tv_recor3_details)
    TextView tv_recor3_details;
    @BindView(R.id.mmhgsb_abp)
    MMHGScrollBar mmhgsb_abp;
    @BindView(R.id.barChart)
    ScrollBar barChart;
    @BindView(R.id.cv_weight)
    CharView cv_weight;
    @BindView(R.id.ll_heartate)
    LinearLayout ll_heartate;
    @BindView(R.id.acl_fetal_heart)
    AutoConstraintLayout acl_fetal_heart;
    @BindView(R.id.ll_record_list)
    LinearLayout ll_record_list;
    @BindView(R.id.acl_mmhg_abp)
    AutoConstraintLayout acl_mmhg_abp;
    @BindView(R.id.acl_charview)
    AutoConstraintLayout acl_charview;
    @BindView(R.id.mlv_times)
    MyListView mlv_times;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * 上一次触摸的坐标
     */
    private int lastTouchX;
    /**
     * Position of the previous touch event on the same chart, used to get the per-event drag delta
     * in onTouch.
     */
    private int lastTouchY;
    /**
     * One slot per day of the check class's weeks; a day with no movement record stays 0.
     */
    private List<Float> movementValues;
    private List<String> movementLabels;
    /**
     * Backing list of the adapter, filled only by loadTimesDetails and read by position in the
     * item click handler.
     */
    private List<TimesDetailsModel> timesDetails;
    /**
     * Diastolic and systolic series plus their day labels, padded to the same length so index i in
     * each refers to the same day.
     */
    private List<Float> diastolicValues;
    private List<Float> systolicValues;
    private List<String> mmhgLabels;
    /**
     * Forty weekly weight slots and their labels, refilled on each weight response.
     */
    List<String> weightLabels;
    List<Float> weightValues;


    /**
     * Runs before the view is built, so a fragment recreated by the system gets checkClass back
     * from its arguments here before any request uses it.
     */
    @Override
    protected int getLayoutId() {
        if (checkClass == null && getArguments() != null) {
            checkClass = (CheckClassModel) getArguments().getSerializable("checkClass");
        }
        // EventBus rejects registering the same subscriber twice, so the check keeps repeated
        // calls harmless; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_record_list;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        movementValues = new ArrayList<>();
        movementLabels = new ArrayList<>();
        diastolicValues = new ArrayList<>();
        systolicValues = new ArrayList<>();
        mmhgLabels = new ArrayList<>();
        weightLabels = new ArrayList<>();
        weightValues = new ArrayList<>();
        timesDetails = new ArrayList<>();
        timesAdapter = new TaskTimesAdapter(activity, timesDetails);
        mlv_times.setAdapter(timesAdapter);
        mlv_times.setFocusable(false);
        mlv_times.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("checkClassId", checkClass.getId());
                // A task with no finished runs has nothing to show, so a prompt popup appears over
                // the page instead of opening another screen.
                if (timesDetails.get(position).getFinishedTimes() == 0) {
                    PromptPopup prompPopup = new PromptPopup(activity);
                    prompPopup.showAtLocation(ll_record_list, Gravity.CENTER, 0, 0);
                } else {
                    // These four titles open nothing. loadTimesDetails keeps them only while their
                    // finished count is 0, so in practice they reach the popup branch above.
                    if (timesDetails.get(position).getTitle().equals("称体重") ||
                            timesDetails.get(position).getTitle().equals("数胎动") ||
                            timesDetails.get(position).getTitle().equals("胎心监护（家庭）") ||
                            timesDetails.get(position).getTitle().equals("测血压")) {
                        //这几项不跳转

                    } else {
                        intent.putExtra("title", timesDetails.get(position).getTitle());
                        // Tasks needing more than one run open a list of runs by checkTaskId;
                        // single-run tasks open the result of the first finished entry directly.
                        if (timesDetails.get(position).getNeedTimes() > 1) {//跳转到列表页面
                            intent.putExtra("checkTaskId", timesDetails.get(position).getCheckTaskId());
                            intent.setClass(activity, HeartRateListActivity.class);
                            startActivity(intent);
                            activity.animateSlideRightIn();
                        } else {//跳转到结果页面
                            intent.putExtra("checkTaskUserId", timesDetails.get(position).getFinishedList().get(0).getCheckTaskUserId());
                            intent.setClass(activity, HeartRateResultsActivity.class);
                            startActivity(intent);
                            activity.animateSlideRightIn();
                        }
                    }

                }


            }
        });
        // All three charts share onTouch so horizontal drags on them are not taken over by the
        // ScrollView.
        mmhgsb_abp.setOnTouchListener(this);
        barChart.setOnTouchListener(this);
        cv_weight.setOnTouchListener(this);
    }

    /**
     * Stores the model both in the field and in the arguments bundle, so it survives the fragment
     * being recreated.
     */
    public static RecordListFragment newInstance(CheckClassModel checkClass) {
        RecordListFragment fragment = new RecordListFragment();
        fragment.checkClass = checkClass;
        Bundle args = new Bundle();
        args.putSerializable("checkClass", checkClass);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No loading here; every request starts from onResume or onEvent so data is refreshed each
     * time the page comes back.
     */
    @Override
    protected void initData() {

    }

    /**
     * Fetches the self-test record summary for this check class and drives three sections: the
     * heart-ratio pie, the movement bar chart and the blood-pressure chart. Each section is hidden
     * when its data is missing.
     */
    private void loadTaskRecordList() {
        String getTaskRecordListUrl = "http://203.0.113.10:8090/ytx/check/getTaskRecordList";
        OkHttpUtils
                .get()
                .url(getTaskRecordListUrl)
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkClassId", checkClass.getId() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        activity.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getTaskRecordListUrl" + checkClass.getWeeks(), response);
                        // The weeks string is comma-separated week numbers. For "5,6": weekLength
                        // = 2 * 7 = 14 and week = 5 * 7 - 6 = 29, so days 29..42 map to chart
                        // indices 0..13, and day d of week n is (n - 1) * 7 + d.
                        String[] str = checkClass.getWeeks().split(",");
                        int weekLength = str.length * 7;
                        int week = Integer.parseInt(str[0]) * 7 - 6;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            TaskRecordListModel taskRecordListModel = new Gson().fromJson(jsonObject.toString(), TaskRecordListModel.class);
                            // The variable is reused for the heartRatio sub-object; if it is
                            // absent, the pie section is hidden even though the Gson model was
                            // parsed from the full response.
                            jsonObject = jsonObject.optJSONObject("heartRatio");
                            //自测记录
                            if (jsonObject == null || jsonObject.toString().trim().equals("")) {
                                acl_fetal_heart.setVisibility(View.GONE);
                            } else {
                                HeartRatioBean heartRatioBean = taskRecordListModel.getHeartRatio();
                                // A first-kind ratio that is null, empty or the text "null" counts
                                // as no data and hides the pie section.
                                if (heartRatioBean.getFirstKindRatio() == null || heartRatioBean.getFirstKindRatio().equals("") || heartRatioBean.getFirstKindRatio().equals("null")) {
                                    acl_fetal_heart.setVisibility(View.GONE);
                                } else {
                                    acl_fetal_heart.setVisibility(View.VISIBLE);
                                    // Ratios are fractions scaled to whole percent with
                                    // truncation, e.g. 0.456 becomes 45. Slices are added third,
                                    // second, first, each with its own colour.
                                    int thirdRatio = (int) (Double.parseDouble(heartRatioBean.getThirdKindRatio()) * 100);
                                    pie_chart_view.addData(new PieChartView.PieData(thirdRatio, 0xfff1f3f8));
                                    int secondRatio = (int) (Double.parseDouble(heartRatioBean.getSecondKindRatio()) * 100);
                                    pie_chart_view.addData(new PieChartView.PieData(secondRatio, 0xff8ea9ed));
                                    int firstRatio = (int) (Double.parseDouble(heartRatioBean.getFirstKindRatio()) * 100);
                                    pie_chart_view.addData(new PieChartView.PieData(firstRatio, 0xffaa86fa));

                                    // The labels use the same truncation as the slices, so each
                                    // label matches its slice.
                                    tv_recor3_percentum.setText((int) (Double.parseDouble(heartRatioBean.getThirdKindRatio()) * 100) + "%");
                                    tv_recor2_percentum.setText((int) (Double.parseDouble(heartRatioBean.getSecondKindRatio()) * 100) + "%");
                                    tv_recor1_percentum.setText((int) (Double.parseDouble(heartRatioBean.getFirstKindRatio()) * 100) + "%");
                                }
                            }
                            //胎动记录
                            if (taskRecordListModel.getMovementList() == null || taskRecordListModel.getMovementList().size() == 0) {
                                ll_heartate.setVisibility(View.GONE);
                            } else {
                                ll_heartate.setVisibility(View.VISIBLE);
                                movementLabels.clear();
                                movementValues.clear();
                                // One label per day, seven per listed week, in the form week then
                                // day, e.g. week 5 day 1 through day 7.
                                for (int i = 0; i < str.length; i++) {
                                    for (int o = 1; o < 8; o++) {
                                        movementLabels.add(str[i] + "周," + o + "天");
                                    }
                                }
                                // The values list was just cleared, so it is padded with zeros to
                                // one slot per day before slots are set by index.
                                while (movementValues.size() < weekLength) {
                                    movementValues.add(0f);
                                }
                                // For each day in the window, the first movement record whose
                                // relateDay equals it fills slot day - week. With week 29,
                                // relateDay 31 goes to index 2. Later records for the same day are
                                // skipped by the break, and records outside the window are
                                // ignored.
                                for (int o = week; o < week + weekLength; o++) {
                                    for (int row = 0; row < taskRecordListModel.getMovementList().size(); row++) {
                                        if (o == taskRecordListModel.getMovementList().get(row).getRelateDay()) {
                                            movementValues.set(o - week, (float) taskRecordListModel.getMovementList().get(row).getTdnum());
                                            break;
                                        }
                                    }
                                }
                                barChart.setHorizontalList(movementLabels);
                                barChart.setVerticalList(movementValues);
                            }
                            //血压记录
                            if (taskRecordListModel.getCheckTaskResultList() == null || taskRecordListModel.getCheckTaskResultList().size() == 0) {
                                acl_mmhg_abp.setVisibility(View.GONE);
                            } else {
                                // Only results with more than one attribute are treated as
                                // blood-pressure readings; if none qualify, the section is hidden.
                                List<CheckTaskResultListBean> bps = new ArrayList<>();
                                for (CheckTaskResultListBean one : taskRecordListModel.getCheckTaskResultList()) {
                                    if (one.getTaskAttributeList().size() > 1) {
                                        bps.add(one);
                                    }
                                }
                                if (bps.size() == 0) {
                                    acl_mmhg_abp.setVisibility(View.GONE);
                                } else {
                                    diastolicValues.clear();
                                    systolicValues.clear();
                                    mmhgLabels.clear();
                                    for (int i = 0; i < str.length; i++) {
                                        for (int o = 1; o < 8; o++) {
                                            mmhgLabels.add(str[i] + "周," + o + "天");
                                        }
                                    }
                                    // Both series are padded together so every day has a systolic
                                    // and a diastolic slot, defaulting to 0.
                                    while (systolicValues.size() < weekLength) {
                                        systolicValues.add(0f);
                                        diastolicValues.add(0f);
                                    }
                                    // Attribute ids come from the first qualifying result only. A
                                    // title containing the systolic label sets systolicID; any
                                    // other title sets diastolicID, so with several such titles
                                    // the last one wins.
                                    List<TaskAttributesModel> taskAttributesModel = bps.get(0).getTaskAttributeList();
                                    String systolicID = "";
                                    String diastolicID = "";
                                    for (TaskAttributesModel taskAttributesModel1 : taskAttributesModel) {
                                        if (taskAttributesModel1.getTitle().contains("收缩压")) {
                                            systolicID = taskAttributesModel1.getCheckTaskAttributeId();
                                        } else {
                                            diastolicID = taskAttributesModel1.getCheckTaskAttributeId();
                                        }
                                    }
                                    //取出收缩压和舒张压的数据
                                    List<FinishedListBean> systolicFinished = new ArrayList<>();
                                    List<FinishedListBean> diastolicFinished = new ArrayList<>();
                                    // Finished entries from every qualifying result are split by
                                    // attribute id into the two series sources.
                                    for (CheckTaskResultListBean one : bps) {
                                        for (FinishedListBean two : one.getFinishedList()) {
                                            if (two.getCheckTaskAttributeId().equals(systolicID)) {
                                                systolicFinished.add(two);
                                            }
                                            if (two.getCheckTaskAttributeId().equals(diastolicID)) {
                                                diastolicFinished.add(two);
                                            }
                                        }
                                    }
                                    // The chart is shown only when at least one systolic entry
                                    // exists.
                                    if (systolicFinished.size() != 0) {
                                        acl_mmhg_abp.setVisibility(View.VISIBLE);
                                    }
                                    // Same day-to-index mapping as the movement chart, matched on
                                    // withTime: the first entry for a day wins, and unparsable
                                    // input becomes 0 through parseInputValue.
                                    for (int o = week; o < week + weekLength; o++) {
                                        for (int row = 0; row < systolicFinished.size(); row++) {
                                            if (o == systolicFinished.get(row).getWithTime()) {
                                                systolicValues.set(o - week, parseInputValue(systolicFinished.get(row).getInputContent()));
                                                break;
                                            }
                                        }
                                        for (int row = 0; row < diastolicFinished.size(); row++) {
                                            if (o == diastolicFinished.get(row).getWithTime()) {
                                                diastolicValues.set(o - week, parseInputValue(diastolicFinished.get(row).getInputContent()));
                                                break;
                                            }
                                        }
                                    }
                                    mmhgsb_abp.setHorizontalList(mmhgLabels);
                                    mmhgsb_abp.setVerticalList(systolicValues);
                                    mmhgsb_abp.setVerticalList1(diastolicValues);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and JSON failure, so the page returns to the top
                        // and the progress indicator is dismissed either way.
                        scrollView.smoothScrollTo(0, 0);
                        activity.hideProgress();
                    }
                });
    }

    /**
     * Converts a free-text reading to a chart value: "120" gives 120f, and text that is not a
     * number gives 0 instead of failing the whole response.
     */
    private static float parseInputValue(String content) {
        try {
            return Float.parseFloat(content);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Loads the user's weight history. The request carries only the token, not the check class, so
     * the weight chart is the same on every class page.
     */
    private void loadWeightList() {
        String getWeightListUrl = "http://203.0.113.10:8090/ytx/check/getWeightList";
        OkHttpUtils
                .get()
                .url(getWeightListUrl)
                .addParams("token", (String) SpUtils.get("token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        activity.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getWeightListUrl" + checkClass.getWeeks(), response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            GetWeightListModel getWeightListModel = new Gson().fromJson(jsonObject.toString(), GetWeightListModel.class);
                            List<WeightListModel> weightList = getWeightListModel.getWeightList();
                            if (weightList.size() == 0) {
                                acl_charview.setVisibility(View.GONE);
                            } else {
                                acl_charview.setVisibility(View.VISIBLE);
                                weightLabels.clear();
                                weightValues.clear();
                                // Forty slots for weeks 3 to 42; the label is i + 1 with i
                                // starting at 2. A reading with withTime 20 lands at index 20 - 3
                                // = 17.
                                for (int i = 2; i < 42; i++) {
                                    weightLabels.add(i + 1 + "周");
                                    weightValues.add(0f);
                                }
                                for (WeightListModel one : weightList) {
                                    // Empty inputs are skipped and their week stays at 0.
                                    if (!one.getInputContent().isEmpty()) {
                                        weightValues.set(one.getWithTime() - 3, parseInputValue(one.getInputContent()));
                                    }
                                }
                                cv_weight.setHorizontalList(weightLabels);
                                cv_weight.setVerticalList(weightValues);
                            }
                        } catch (Exception e) {

                        }
                        scrollView.smoothScrollTo(0, 0);
                    }
                });
    }

    /**
     * Loads, per task, the number of runs needed and finished for this check class, and refills
     * the list under the charts.
     */
    private void loadTimesDetails() {
        //查询所有任务的次数和完成次数
        String getTimesUrl = "http://203.0.113.10:8090/ytx/check/getTaskTimesAndFinishedTimes";
        OkHttpUtils
                .get()
                .url(getTimesUrl)
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkClassId", checkClass.getId() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        activity.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            GetTaskTimesAndFinishedTimesModel getTaskTimesAndFinishedTimesModel = new Gson()
                                    .fromJson(jsonObject.toString(), GetTaskTimesAndFinishedTimesModel.class);
                            // A null or empty list leaves the current items untouched rather than
                            // clearing the list view.
                            if (getTaskTimesAndFinishedTimesModel.getTimesDetails() != null && getTaskTimesAndFinishedTimesModel.getTimesDetails().size() != 0) {
                                timesDetails.clear();
                                for (int i = 0; i < getTaskTimesAndFinishedTimesModel.getTimesDetails().size(); i++) {
                                    // The four self-test titles appear only while unfinished,
                                    // since their records are already shown in the charts; every
                                    // other task is listed whatever its count.
                                    if (getTaskTimesAndFinishedTimesModel.getTimesDetails().get(i).getTitle().equals("称体重") ||
                                            getTaskTimesAndFinishedTimesModel.getTimesDetails().get(i).getTitle().equals("数胎动") ||
                                            getTaskTimesAndFinishedTimesModel.getTimesDetails().get(i).getTitle().equals("胎心监护（家庭）") ||
                                            getTaskTimesAndFinishedTimesModel.getTimesDetails().get(i).getTitle().equals("测血压")) {
                                        if (getTaskTimesAndFinishedTimesModel.getTimesDetails().get(i).getFinishedTimes() == 0) {
                                            timesDetails.add(getTaskTimesAndFinishedTimesModel.getTimesDetails().get(i));
                                        }
                                    } else {
                                        timesDetails.add(getTaskTimesAndFinishedTimesModel.getTimesDetails().get(i));
                                    }
                                }
                                timesAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        scrollView.smoothScrollTo(0, 0);
                    }
                });
    }

    /**
     * Arbitrates drags between a chart and the ScrollView by calling
     * requestDisallowInterceptTouchEvent on the ScrollView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch-down the ScrollView is blocked from intercepting, so the chart gets the
                // start of the gesture.
                scrollView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // On release the ScrollView may intercept again, ready for the next gesture.
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int dX = x - lastTouchX; // 获得x轴方向的位移
                int dY = y - lastTouchY;
                // The direction is judged from the change since the previous event: dX = 10, dY =
                // 3 keeps the gesture on the chart, while dX = 2, dY = 8 hands it back to the
                // ScrollView.
                if (Math.abs(dY) > Math.abs(dX)) {
                    // 上下滑动时交给scrollview处理
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }

                break;
        }
        // Updated after every event, including down, so the next move's delta is measured from the
        // latest position.
        lastTouchX = x;
        lastTouchY = y;
        // Returning false leaves the event unconsumed, so the chart's own touch handling still
        // runs.
        return false;
    }

    /**
     * Delivered on the main thread because every load callback touches views. Class-scoped data
     * reloads only when the event names this class's id, while weight reloads for any event since
     * it is not tied to a class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BornToCheckFragmentModel lm) {
        if (checkClass.getId().equals(lm.getCheckClassId())) {
            loadTaskRecordList();
            loadTimesDetails();
        }
        loadWeightList();
    }

    /**
     * Pairs with the registration in getLayoutId so events stop reaching this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The three requests run independently and may finish in any order. Each updates its own
     * views, and each one scrolls the page to the top.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTaskRecordList();
        loadWeightList();
        loadTimesDetails();
    }

    /**
     * Tapping the first-kind percentage opens the heart record screen with kind 1 for this check
     * class. recor2 and recor3 pass kinds 2 and 3 for the other two percentages.
     */
    @OnClick(R.id.tv_recor1_percentum)
    protected void recor1() {
        Intent intent = new Intent();
        intent.setClass(activity, HeartRecordActivity.class);
        intent.putExtra("kind", 1);
        intent.putExtra("checkClassId", checkClass.getId());
        startActivity(intent);
        activity.animateSlideRightIn();
    }

    @OnClick(R.id.tv_recor2_percentum)
    protected void recor2() {
        Intent intent = new Intent();
        intent.setClass(activity, HeartRecordActivity.class);
        intent.putExtra("kind", 2);
        intent.putExtra("checkClassId", checkClass.getId());
        startActivity(intent);
        activity.animateSlideRightIn();
    }

    @OnClick(R.id.tv_recor3_percentum)
    protected void recor3() {
        Intent intent = new Intent();
        intent.setClass(activity, HeartRecordActivity.class);
        intent.putExtra("kind", 3);
        intent.putExtra("checkClassId", checkClass.getId());
        startActivity(intent);
        activity.animateSlideRightIn();
    }
}
