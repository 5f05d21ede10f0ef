/*
 * Shows the check tasks of one pregnancy check stage in three sections: per day, per week and for
 * the whole stage. The user can step between weeks and pick a day. The stage's comma-separated
 * week range clamps the week and day worked out from the stored birth time. Those two numbers,
 * weekNum and dayNum, drive every request and are rewritten when a day or week response succeeds.
 * The adapter is handed a Handler whose messages open the day picker or step the week, and
 * EventBus events trigger reloads, so the registration in getLayoutId pairs with the
 * unregistration in onDestroy.
 */
package com.obravex.chanjiangonglue.home.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.CheckTaskListByCheckClassIdModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.my.p.DayAndWeekAndClassAdapter;
import com.obravex.chanjiangonglue.view.DaySelectPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.AnimationType;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孕检
 */
public class BornToCheckFragment extends BaseFragment {
    @BindView(R.id.acl_information)
    AutoConstraintLayout acl_information;
    @BindView(R.id.xrv_task)
    XRecyclerView xrv_task;

    /**
     * Read from the application in initView and again on each DayAndWeekAndClasslistModel event;
     * only its birth time is used here.
     */
    UserInfoModel userInfo;
    /**
     * Week shown in the day picker: set from the selected day when the picker opens, stepped by
     * the picker's arrows, and also set by a successful week load.
     */
    int currentWeek;
    /**
     * Day the picker opened on, or the last day whose tasks loaded successfully; it is kept equal
     * to dayNum after each day load.
     */
    int selectedDay;
    /**
     * Stage whose tasks are shown; the first and last entries of its comma-separated getWeeks
     * value are the bounds used everywhere below.
     */
    private CheckClassModel checkClass;
    /**
     * Section lists that are filled only by the full-list response, which clears and refills them.
     */
    private List<DayAndWeekAndClasslistModel> dayList;
    private List<DayAndWeekAndClasslistModel> weekList;
    private List<DayAndWeekAndClasslistModel> classList;
    DayAndWeekAndClassAdapter adapter;

    /**
     * Current pregnancy week and day clamped to the stage; they stay -1 until a birth time is
     * known, and -1 is then sent as is in day and week requests.
     */
    int weekNum = -1;
    int dayNum = -1;

    /**
     * Day picker built in initView; shown by loadFinishedDays and dismissed when a day load ends,
     * whether it succeeds or fails.
     */
    DaySelectPopup popup;

    /**
     * Given to the adapter, which can post to it: message 1 opens the day picker, while 2 and 3
     * step the week back or forward and reload the week section.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        //接收到消息后处理
        @Override
        public void handleMessage(Message msg) {
            // Only the first and last entries are used; for example "12,13,14" gives bounds 12 and
            // 14. The split runs for every message, so checkClass must already be set.
            String[] weeks = checkClass.getWeeks().split(",");
            switch (msg.what) {
                case 1:
                    loadFinishedDays();
                    break;
                case 2:
                    // Steps weekNum at once, and loadWeekTasks sets it again to the same value on
                    // success; at the stage's first week only a toast is shown.
                    if (weekNum > Integer.parseInt(weeks[0])) {
                        weekNum = weekNum - 1;
                        loadWeekTasks(weekNum);
                    } else {
                        ToastUtil.show(activity, "已到该阶段的第一周", 0);
                    }

                    break;
                case 3:
                    // Mirror of case 2, checked against the stage's last week.
                    if (weekNum < Integer.parseInt(weeks[weeks.length - 1])) {
                        weekNum = weekNum + 1;
                        loadWeekTasks(weekNum);
                    } else {
                        ToastUtil.show(activity, "已到该阶段的最后一周", 0);
                    }
                    break;
            }
        }

    };

    /**
     * Fetches which days of the stage are finished, then opens the picker on dayNum with those
     * days marked. Request and parse failures are ignored, so in that case the picker simply does
     * not open.
     */
    private void loadFinishedDays() {
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/getDailyTasksFinishDays")
                .addParams("checkClassId", checkClass.getId())
                .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    boolean success = result.getBoolean("success");
                    if (success) {
                        // finishList sits at the top level of the response, beside result, not
                        // inside it.
                        JSONArray finishList = jsonObject.getJSONArray("finishList");
                        List<Integer> list = new Gson().fromJson(finishList.toString(), new TypeToken<List<Integer>>() {
                        }.getType());
                        popup.setData(list, dayNum);
                        selectedDay = dayNum;
                        // Maps a 1-based day to its 1-based week. Day 14 gives 14 % 7 == 0, so
                        // 14/7 - 1 + 1 = 2, while day 15 gives 15/7 + 1 = 3. Day 0 gives week 1
                        // through the inner branch, and a dayNum of -1 gives -1/7 + 1 = 1.
                        currentWeek = selectedDay % 7 == 0 ? (selectedDay / 7 == 0 ? 0 : selectedDay / 7 - 1) + 1 : (selectedDay / 7) + 1;
                        popup.setWeek(currentWeek);
                        popup.showAtLocation(acl_information, Gravity.CENTER, 0, 0);

                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * checkClass is set directly for immediate use and is also saved in the arguments, so a
     * fragment recreated by the system can restore it in getLayoutId.
     */
    public static BornToCheckFragment newInstance(CheckClassModel checkClass) {
        BornToCheckFragment fragment = new BornToCheckFragment();
        fragment.checkClass = checkClass;
        Bundle args = new Bundle();
        args.putSerializable("checkClass", checkClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Restores the stage when the fragment was recreated and the field set by newInstance is
        // no longer there.
        if (checkClass == null && getArguments() != null) {
            checkClass = (CheckClassModel) getArguments().getSerializable("checkClass");
        }
        // Guarded because EventBus throws if the same subscriber registers twice, which would
        // happen if this method ran more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_born_to_check;
    }

    @Override
    protected void initView() {
        userInfo = MyApplication.getInstance().getUserInfo();
        // Both stored values must exist for the personal week and day to be worked out; otherwise
        // weekNum and dayNum stay -1.
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
            if (userInfo.getBirthTime() != null && !"".equals(userInfo.getBirthTime())) {
                int week = DateUtils2.getPregnantWeeks(userInfo.getBirthTime());
                int day = DateUtils2.getPregnantDays(userInfo.getBirthTime());
                // Returns before the picker, the list and the first load are set up.
                if (checkClass == null) return;
                String[] weeks = checkClass.getWeeks().split(",");
                // Clamps the week into the stage. With weeks "12,13,14", week 20 gives weekNum 14
                // and dayNum 7*13+7 = 98, the stage's last day, and week 8 gives weekNum 12 and
                // dayNum 7*11+1 = 78, its first day. Week 13 keeps the real week and day.
                if (week > Integer.parseInt(weeks[weeks.length - 1])) {
                    weekNum = Integer.parseInt(weeks[weeks.length - 1]);
                    dayNum = 7 * (weekNum - 1) + 7;

                } else if (week < Integer.parseInt(weeks[0])) {
                    weekNum = Integer.parseInt(weeks[0]);

                    dayNum = 7 * (weekNum - 1) + 1;
                } else {
                    weekNum = week;

                    dayNum = day;
                }
            }
        }
        // The first two listeners only move currentWeek inside the picker, within the stage
        // bounds, and load nothing; the third loads the tasks of the day chosen in the picker.
        popup = new DaySelectPopup(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] weeks = checkClass.getWeeks().split(",");
                if (currentWeek > Integer.parseInt(weeks[0])) {
                    currentWeek = currentWeek - 1;
                    popup.setWeek(currentWeek);
                } else {
                    ToastUtil.show(activity, "已到该阶段的第一周", 0);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] weeks = checkClass.getWeeks().split(",");
                if (currentWeek < Integer.parseInt(weeks[weeks.length - 1])) {
                    currentWeek = currentWeek + 1;
                    popup.setWeek(currentWeek);
                } else {
                    ToastUtil.show(activity, "已到该阶段的最后一周", 0);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDayTasks(popup.getSelectedDay());
            }
        }, dayNum);

        // A single vertical column; GAP_HANDLING_NONE keeps the layout manager from moving items
        // around to fill gaps.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xrv_task.setLayoutManager(mLayoutManager);

        // The adapter gets the handler for picker and week messages, plus the starting week and
        // day to display.
        adapter = new DayAndWeekAndClassAdapter(activity, handler, weekNum, dayNum);
        // The item animation plays only on first display, not each time an item is rebound.
        adapter.setShowItemAnimationEveryTime(false);
// 设置item动画
        adapter.setItemAnimation(AnimationType.SLIDE_FROM_LEFT);
        adapter.setItemAnimationDuration(600);
        xrv_task.setAdapter(adapter);


        // Pull to refresh and load more are both off, so every refresh comes from the requests
        // made in this fragment.
        xrv_task.setPullRefreshEnabled(false);
//  禁用加载更多
        xrv_task.setLoadingMoreEnabled(false);

        // A click fetches the task's detail first instead of opening the screen with the list item
        // alone.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                DayAndWeekAndClasslistModel task = (DayAndWeekAndClasslistModel) o;
                openTaskDetail(task);

            }
        });

        // Runs after the adapter exists, since every response handler writes into it.
        loadTaskList();
    }

    /**
     * Loads the detail of one task and opens the screen that matches its style. Nothing happens
     * when result.success is false, and request errors are only logged.
     */
    private void openTaskDetail(final DayAndWeekAndClasslistModel task) {
        OkHttpUtils.get().url("http://203.0.113.10:8090/ytx/check/getCheckTaskDetail")
                .addParams("checkTaskId", task.getId())
                .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log(e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    boolean success = result.getBoolean("success");
                    if (success) {
                        DayAndWeekAndClasslistModel model = new Gson().fromJson(jsonObject.getJSONObject("checkTask").toString(), DayAndWeekAndClasslistModel.class);

                        Intent intent = new Intent();
                        // style values 1 to 4 each select one of four detail screens.
                        switch (jsonObject.getInt("style")) {
                            case 1:
                                intent.setClass(activity, SingleSelectionActivity.class);
                                break;
                            case 2:
                                intent.setClass(activity, ChooseInputActivity.class);
                                break;
                            case 3:
                                intent.setClass(activity, ImportActivity.class);
                                break;
                            case 4:
                                intent.setClass(activity, QuickeningCardiacActivity.class);
                                break;
                        }
                        // Passes both the freshly loaded detail and the list item that was
                        // clicked, together with the stage.
                        intent.putExtra("DayAndWeekAndClasslistModel", model);
                        intent.putExtra("checkClassModel", (java.io.Serializable) checkClass);
                        // Without a stored token, the day and week are passed as -1 whatever their
                        // current values.
                        intent.putExtra("dayNum", SpUtils.contains("token") ? dayNum : -1);
                        intent.putExtra("weekNum", SpUtils.contains("token") ? weekNum : -1);
                        intent.putExtra("DayAndWeekAndClasslistModels", task);
                        activity.startActivity(intent);
                        activity.animateSlideRightIn();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Lists that the full-list response fills; they must exist before that response arrives.
        dayList = new ArrayList<>();
        weekList = new ArrayList<>();
        classList = new ArrayList<>();
    }

    /**
     * With a stored user and pregnancy profile, each section loads separately for dayNum and
     * weekNum. Without them, a single request returns all three lists for the whole stage.
     */
    private void loadTaskList() {
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {

            loadDayTasks(dayNum);
            loadWeekTasks(weekNum);
            loadClassTasks();
        } else {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8090/ytx/check/getCheckTaskListByCheckClassId")
                    .addParams("checkClassId", checkClass.getId())
                    .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            CheckTaskListByCheckClassIdModel checkTaskListByCheckClassIdModel;
                            try {
                                checkTaskListByCheckClassIdModel = new Gson().fromJson(response.toString(), CheckTaskListByCheckClassIdModel.class);
                            } catch (RuntimeException e) {
                                return;
                            }
                            // A parse failure or an unsuccessful result leaves the current lists
                            // as they are.
                            if (checkTaskListByCheckClassIdModel != null && checkTaskListByCheckClassIdModel.getResult() != null && checkTaskListByCheckClassIdModel.getResult().isSuccess()) {
                                // Clearing first means a reload replaces the previous entries
                                // instead of appending to them.
                                dayList.clear();
                                weekList.clear();
                                classList.clear();
                                dayList.addAll(checkTaskListByCheckClassIdModel.getDaylist());
                                weekList.addAll(checkTaskListByCheckClassIdModel.getWeeklist());
                                classList.addAll(checkTaskListByCheckClassIdModel.getClasslist());
                                adapter.setData(dayList, weekList, classList);
                            }
                        }
                    });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every stage fragment subscribes to this event, so only the one whose stage id matches
     * reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BornToCheckFragmentModel model) {
        if (this.checkClass.getId().equals(model.getCheckClassId())) {

            LogUtils.log("bornToCheckF:  " + model.toString());
            refresh(model);
        }
    }

    /**
     * Same two paths as loadTaskList, except that the sectioned path first tells the adapter which
     * task to highlight; the full-list path sets no highlight.
     */
    private void refresh(final BornToCheckFragmentModel model) {
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {

            adapter.setHighlightModel(model);
            loadDayTasks(dayNum);
            loadWeekTasks(weekNum);
            loadClassTasks();
        } else {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8090/ytx/check/getCheckTaskListByCheckClassId")
                    .addParams("checkClassId", checkClass.getId())
                    .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            CheckTaskListByCheckClassIdModel checkTaskListByCheckClassIdModel;
                            try {
                                checkTaskListByCheckClassIdModel = new Gson().fromJson(response.toString(), CheckTaskListByCheckClassIdModel.class);
                            } catch (RuntimeException e) {
                                return;
                            }
                            if (checkTaskListByCheckClassIdModel != null && checkTaskListByCheckClassIdModel.getResult() != null && checkTaskListByCheckClassIdModel.getResult().isSuccess()) {
                                dayList.clear();
                                weekList.clear();
                                classList.clear();
                                dayList.addAll(checkTaskListByCheckClassIdModel.getDaylist());
                                weekList.addAll(checkTaskListByCheckClassIdModel.getWeeklist());
                                classList.addAll(checkTaskListByCheckClassIdModel.getClasslist());
                                adapter.setData(dayList, weekList, classList);
                            }
                        }
                    });
        }
    }

    /**
     * Any such event recomputes the clamped week and day from the current birth time, using the
     * same rules as initView, and then reloads every section; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DayAndWeekAndClasslistModel model) {
        userInfo = MyApplication.getInstance().getUserInfo();
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
            if (userInfo.getBirthTime() != null && !"".equals(userInfo.getBirthTime())) {
                int week = DateUtils2.getPregnantWeeks(userInfo.getBirthTime());
                int day = DateUtils2.getPregnantDays(userInfo.getBirthTime());

                String[] weeks = checkClass.getWeeks().split(",");
                if (week > Integer.parseInt(weeks[weeks.length - 1])) {
                    weekNum = Integer.parseInt(weeks[weeks.length - 1]);
                    dayNum = 7 * (weekNum - 1) + 7;
                } else if (week < Integer.parseInt(weeks[0])) {
                    weekNum = Integer.parseInt(weeks[0]);
                    dayNum = 7 * (weekNum - 1) + 1;
                } else {
                    weekNum = week;
                    dayNum = day;
                }
            }
        }
        loadTaskList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutId so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);//反注册EventBus

    }

    /**
     * Loads the day section for one day. The picker is dismissed on any outcome, but selectedDay
     * and dayNum change only after a successful response, so a failed load keeps the previous day.
     */
    public void loadDayTasks(final int day) {
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/getDailyTasks")
                .addParams("checkClassId", checkClass.getId())
                .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                .addParams("day", day + "")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                popup.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                popup.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    boolean success = result.getBoolean("success");
                    if (success) {
                        JSONArray dayList = jsonObject.getJSONArray("dayList");
                        List<DayAndWeekAndClasslistModel> list = new Gson().fromJson(dayList.toString(), new TypeToken<List<DayAndWeekAndClasslistModel>>() {
                        }.getType());
                        selectedDay = day;
                        dayNum = selectedDay;
                        adapter.updateDayList(selectedDay, list);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Loads the week section. currentWeek and weekNum are set to the requested week only on
     * success, and failures are dropped without any message.
     */
    public void loadWeekTasks(final int week) {
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/getWeekTasks")
                .addParams("checkClassId", checkClass.getId())
                .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                .addParams("week", week + "")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    boolean success = result.getBoolean("success");
                    if (success) {
                        JSONArray weekList = jsonObject.getJSONArray("weekList");
                        List<DayAndWeekAndClasslistModel> list = new Gson().fromJson(weekList.toString(), new TypeToken<List<DayAndWeekAndClasslistModel>>() {
                        }.getType());
                        currentWeek = week;
                        weekNum = currentWeek;
                        adapter.updateWeekList(weekNum, list);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Loads the tasks that belong to the whole stage, so no day or week is sent.
     */
    public void loadClassTasks() {
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/getClssTasks")
                .addParams("checkClassId", checkClass.getId())
                .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    boolean success = result.getBoolean("success");
                    if (success) {
                        JSONArray classList = jsonObject.getJSONArray("classList");
                        List<DayAndWeekAndClasslistModel> list = new Gson().fromJson(classList.toString(), new TypeToken<List<DayAndWeekAndClasslistModel>>() {
                        }.getType());
                        adapter.updateClassList(list);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

}
