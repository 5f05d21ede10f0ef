/*
 * Shows one check task: the task's HTML content goes into a WebView, its attributes appear as
 * either a single tappable row or a list, and the user edits values in a popup before submitting
 * them to the server. initView reads the intent extras and sets canSubmit with a warning message.
 * It also picks withTime by task type, wires the row or list to the shared popup, and, when a
 * token is stored, calls loadHistDetails to fetch earlier answers. If earlier answers arrive,
 * histDetails becomes non-null and submit sends an update keyed by history record ids instead of a
 * new save. On success either request posts a BornToCheckFragmentModel over EventBus and closes
 * the page.
 */
package com.obravex.chanjiangonglue.home.v;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.home.adapter.TaskAttributesAdapter;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.SingleSelectionTaskModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.model.UpdateSingleSelectionTaskModel;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.HtmlUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.view.MessagePopup;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.WeightInputPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 选项输入页面
 */
public class ChooseInputActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_look_amend)
    TextView tv_look_amend;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_one_details)
    TextView tv_one_details;
    @BindView(R.id.ll_one_details)
    LinearLayout ll_one_details;
    @BindView(R.id.acl_single_selection)
    ConstraintLayout acl_single_selection;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.lv_details)
    MyListView lv_details;
    @BindView(R.id.sv_content)
    ScrollView sv_content;
    /**
     * Result of DateUtils2.getPregnantDays on the user's birth time; initView compares it with
     * dayNum to decide whether the task is in the current stage.
     */
    private int ageDays;//宝宝年龄天数
    /**
     * Set false in initView when the task is out of stage or already finished enough times; every
     * click handler checks it and shows warningPopup instead of acting.
     */
    private boolean canSubmit = true;//true-可提交，false-不可提交
    /**
     * Day index from the intent, default 0; a value of -1 makes the row, list and submit actions
     * open LoginActivity and finish every activity in the stack.
     */
    private int dayNum;
    private int weekNum;
    /**
     * Period number sent with saves and history queries: dayNum for task type 1, weekNum for type
     * 2, checkClass.getNumber() for type 3; any other type leaves it 0.
     */
    private int withTime;
    /**
     * Only the list case sets it, so the popup's confirm listener knows which row to replace.
     */
    private int selectedIndex = 0;//存放点击某项的序列，便于替换内容
    DayAndWeekAndClasslistModel taskModel;
    CheckClassModel checkClass;
    WebSettings webSettings;//网页设置
    List<TaskAttributesModel> attributes;
    TaskAttributesAdapter attributeAdapter;
    /**
     * Its dayfinish, weekfinish and classfinish counts are compared with the task's times to block
     * repeat submissions.
     */
    DayAndWeekAndClasslistModel finishRecord;//完成记录
    /**
     * One popup serves both the single row and the list; its confirm listener writes getTask()
     * back into attributes.
     */
    WeightInputPopup attributeDialog;
    /**
     * Created with empty content; initView sets a message only when it also sets canSubmit false.
     */
    MessagePopup warningPopup;
    /**
     * Stays null unless loadHistDetails gets a successful, non-empty history for a task with times
     * <= 1; once non-null, submit sends an update instead of a save.
     */
    List<HistTaskDetailModel> histDetails;

    /**
     * Besides returning the layout, runs the permission check and sets adjust-pan so the window
     * pans to keep the focused input above the keyboard.
     */
    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_choose_input;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // The status bar height pushes the title down: from API 28 through the first-baseline
        // distance, earlier through top padding.
        int i = ScreenUtils.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tv_title.setFirstBaselineToTopHeight(i);
        } else {
            tv_title.setPadding(0, i, 0, 0);
        }
        ageDays = DateUtils2.getPregnantDays(MyApplication.getInstance().getUserInfo().getBirthTime());
        dayNum = getIntent().getIntExtra("dayNum", 0);
        weekNum = getIntent().getIntExtra("weekNum", 0);
        checkClass = (CheckClassModel) getIntent().getSerializableExtra("checkClassModel");
        taskModel = getIntent().getParcelableExtra("DayAndWeekAndClasslistModel");
        finishRecord = getIntent().getParcelableExtra("DayAndWeekAndClasslistModels");
        warningPopup = new MessagePopup(activity,"");
        // Example: ageDays 40 and dayNum 45 gives canSubmit false with the out-of-stage message;
        // dayNum 40 or less keeps it true.
        if (ageDays >= dayNum) canSubmit = true;
        else {
            warningPopup.setContent("该任务不在当前阶段，您不能完成！");
            canSubmit = false;
        }
        // Repeat submission is blocked only for tasks with times above 1. Example: times 3 and
        // weekfinish 3 on type 2 blocks it. A times-1 task is never blocked here, because
        // loadHistDetails then loads its earlier answer and submit updates it.
        switch (taskModel.getTaskType()) {
            case 1:
                if (finishRecord.getDayfinish() >= taskModel.getTimes() && taskModel.getTimes() > 1) {
                    warningPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = dayNum;
                break;
            case 2:
                if (finishRecord.getWeekfinish() >= taskModel.getTimes() && taskModel.getTimes() > 1) {
                    warningPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = weekNum;
                break;
            case 3:
                if (finishRecord.getClassfinish() >= taskModel.getTimes() && taskModel.getTimes() > 1) {
                    warningPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = checkClass.getNumber();
                break;
        }
        // The upload-report button shows only when the task's report flag is 1 and the user is not
        // in the dayNum -1 state.
        if (taskModel.getReport() == 1 && dayNum != -1) {
            tv_look_amend.setVisibility(View.VISIBLE);
            tv_look_amend.setText("上传报告");
        } else {
            tv_look_amend.setVisibility(View.GONE);
        }
        tv_title.setText(taskModel.getTitle());
        attributes = taskModel.getAttributes();
        Log.e("aaaaaaaaaa",attributes.toString());
        // One attribute uses the tv_one_details row opened by ll_one_details; several use the list
        // with its adapter; with none, neither is set up and attributeAdapter stays null.
        if (attributes.size() == 1) {
            tv_name.setText(attributes.get(0).getTitle());
            tv_one_details.setVisibility(View.VISIBLE);
        } else if (attributes.size() > 1) {
            tv_name.setText(taskModel.getTitle());
            tv_one_details.setVisibility(View.GONE);
            attributeAdapter = new TaskAttributesAdapter(ChooseInputActivity.this, attributes);
            lv_details.setAdapter(attributeAdapter);
            lv_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same guards as submit, in the same order: the login redirect first, then the
                    // canSubmit warning.
                    if (dayNum == -1) {
                        startActivityAnimated(LoginActivity.class);
                        MyApplication.getInstance().getActivityStack().finishAll();
                        return;
                    }
                    if (!canSubmit) {
                        warningPopup.showAtLocation(acl_single_selection,Gravity.CENTER,0,0);
                        return;
                    }
                    selectedIndex = position;
                    attributeDialog.setTask(attributes.get(position));
                    attributeDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
                }
            });
        }
        // Built with the first attribute, or an empty TaskAttributesModel when there are none, so
        // the popup has a task before any tap. Confirm replaces the edited attribute, then shows
        // contentNum followed by content in the single row or refreshes the list.
        attributeDialog = new WeightInputPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attributes.size() == 1) {
                    attributes.set(0, attributeDialog.getTask());
                    tv_one_details.setText(attributes.get(0).getContentNum() + attributes.get(0).getContent());
                } else if (attributes.size() > 1) {
                    attributes.set(selectedIndex, attributeDialog.getTask());
                    attributeAdapter.notifyDataSetChanged();
                }
                attributeDialog.dismiss();
            }
        }, attributes.size() > 0?attributes.get(0):new TaskAttributesModel());
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        tv_look_amend.setTypeface(typeface);
        // While a finger is down or moving, the outer ScrollView is told not to intercept, so the
        // WebView gets the whole gesture; ACTION_UP hands intercepting back. Returning false
        // leaves the event to the WebView's own handling.
        wv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sv_content.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv_content.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Without a stored token there is no history request, histDetails stays null, and submit
        // always saves.
        if (SpUtils.contains("token"))
            loadHistDetails();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the task content and the WebView clients.
        initWebView();
    }

    @OnClick
    protected void ll_one_details() {
        if (dayNum == -1) {
            startActivityAnimated(LoginActivity.class);
            MyApplication.getInstance().getActivityStack().finishAll();
            return;
        }
        if (!canSubmit) {
            warningPopup.showAtLocation(acl_single_selection,Gravity.CENTER,0,0);
            return;
        }
        if (attributes.size() == 1) {
            attributeDialog.setTask(attributes.get(0));
            attributeDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
        }
    }

    @OnClick
    protected void look_amend() {
        Intent intent = new Intent();
        intent.setClass(ChooseInputActivity.this, UploadTheReportActivity.class);
        intent.putExtra("DayAndWeekAndClasslistModel", taskModel);
        intent.putExtra("checkClassModel", (java.io.Serializable) checkClass);
        intent.putExtra("dayNum", dayNum);
        intent.putExtra("weekNum", weekNum);
        intent.putExtra("DayAndWeekAndClasslistModels", finishRecord);
        startActivity(intent);
        animateSlideRightIn();
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @OnClick
    protected void submit() {
        if (dayNum == -1) {
            startActivityAnimated(LoginActivity.class);
            MyApplication.getInstance().getActivityStack().finishAll();
            return;
        }
        if (!canSubmit) {
            warningPopup.showAtLocation(acl_single_selection,Gravity.CENTER,0,0);
            return;
        }
        // Each attribute is matched to a history entry by attribute id with equals, and the first
        // match supplies the history record id. An attribute with no match is still added as a
        // model with no fields set.
        if (histDetails != null) {//修改
            List<UpdateSingleSelectionTaskModel> models = new ArrayList<>();
            for (int i = 0;i < attributes.size();i++) {
                UpdateSingleSelectionTaskModel model = new UpdateSingleSelectionTaskModel();
                for (int j = 0;j < histDetails.size();j++) {
                    if (histDetails.get(j).getCheckTaskAttributeId().equals(attributes.get(i).getId())) {
                        model.setCheckTaskAttributeId("" + attributes.get(i).getId());
                        model.setInputContent(attributes.get(i).getContentNum());
                        model.setId(histDetails.get(j).getId());
                        break;
                    }
                }
                models.add(model);
            }
            // The update request carries only the token and the JSON list; the task id, class id
            // and withTime come from the history record ids.
            OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/updateUserCheckTaskInfo")
                    .addParams("token", (String) SpUtils.get("token", ""))
                    .addParams("taskUserJson", new Gson().toJson(models))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("aaaaaaaa", e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("aaaaaaaa", response.toString());
                    try {
                        JSONObject obj = new JSONObject(response);
                        // resultMsg is toasted whether or not success is true; only success posts
                        // the event and closes the page.
                        ToastUtil.show(ChooseInputActivity.this.activity, obj.getString("resultMsg"), 0);
                        if (obj.getBoolean("success")) {
                            BornToCheckFragmentModel model = new BornToCheckFragmentModel();
                            model.setCheckClassId(checkClass.getId());
                            // The id gets a "修改" suffix here but not in the save path, so the
                            // posted event differs between an update and a first save.
                            model.setId(taskModel.getId() + "修改");
                            EventBus.getDefault().post(model);
                            finish();
                            animateSlideLeftIn();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            return;
        }
        // Save mode sends one SingleSelectionTaskModel per attribute, holding its id, contentNum
        // and withTime, together with the task id, class id and the current time in milliseconds
        // as finishTime.
        List<SingleSelectionTaskModel> models = new ArrayList<>();
        for (TaskAttributesModel taskAttributesModel : attributes) {
            SingleSelectionTaskModel model = new SingleSelectionTaskModel();
            model.setCheckTaskAttributeId("" + taskAttributesModel.getId());
            model.setInputContent(taskAttributesModel.getContentNum());
            model.setWithTime(withTime);
            models.add(model);
        }
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/saveUserCheckTaskInfo")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", taskModel.getId())
                .addParams("checkClassId", checkClass.getId())
                .addParams("taskUserJson", new Gson().toJson(models))
                .addParams("finishTime", String.valueOf(System.currentTimeMillis()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("aaaaaaaa", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("aaaaaaaa", response.toString());
                try {
                    JSONObject obj = new JSONObject(response);
                    ToastUtil.show(ChooseInputActivity.this.activity, obj.getString("resultMsg"), 0);
                    if (obj.getBoolean("success")) {
                        BornToCheckFragmentModel model = new BornToCheckFragmentModel();
                        model.setCheckClassId(checkClass.getId());
                        model.setId(taskModel.getId());
                        EventBus.getDefault().post(model);
                        finish();
                        animateSlideLeftIn();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 初始化WebView基本设置
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // JavaScript is on, zoom is off, and wide viewport with overview mode fits the page to the
        // screen width; 14 is both the minimum and default font size.
        webSettings = wv_content.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMinimumFontSize(14);
        webSettings.setDefaultFontSize(14);
        wv_content.setWebViewClient(new PageWebViewClient());
        wv_content.setWebChromeClient(new DialogWebChromeClient());
        wv_content.addJavascriptInterface(new JsBridge(), "myWebView");
        // The progress dialog shown here is hidden by the onProgressChanged callback below once
        // loading passes 80.
        showProgress("加载中...");
        // The HTML built by HtmlUtils from the task content is loaded as data, not from a URL.
        wv_content.loadData(HtmlUtils.getHtmlData(taskModel.getContent(), null), "text/html; charset=UTF-8", null);
        // A WebView keeps only the last chrome client set, so this anonymous client takes the
        // place of DialogWebChromeClient set above.
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Denies geolocation for the origin and does not keep the decision, so later
                // requests arrive here again.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress > 80)
                    hideProgress();
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * JavaScript交互回调类
     */
    final class JsBridge {
        /**
         * Registered under the name "myWebView"; the Handler is bound to the looper of the thread
         * that constructs the bridge.
         */
        private Handler handler = new Handler();
    }

    /**
     * 重写WebViewClient
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:" + url);
        }
    }

    /**
     * 重写WebChromeClient
     */
    final class DialogWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            Log.d("webView", "onJsAlert:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            Log.e("webView", "onJsConfirm:" + message);
            new AlertDialog.Builder(activity).setTitle("Confirm").setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            Log.e("webView", "onJsPrompt:" + message);
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }
    }

    /**
     * Asks for the saved answers of this task, class and period (withTime). It applies them only
     * when the result succeeds, the task's times is at most 1 and the history is non-empty.
     */
    public void loadHistDetails() {
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/getOneHistTaskDetail")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", taskModel.getId())
                .addParams("checkClassId", checkClass.getId())
                .addParams("withTime", "" + withTime)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("aaaaaaaa", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getOneHistTaskDetailUrl", response.toString());
                try {
                    // Parsing with JSONObject first makes a non-JSON body throw before Gson runs;
                    // the exception ends in the catch below.
                    new JSONObject(response);
                    OneHistTaskDetailModel model = new Gson().fromJson(response.toString(),OneHistTaskDetailModel.class);
                    if (model.getResult().isSuccess() && taskModel.getTimes() <= 1 && model.getHistTaskDetail().size() != 0) {
                        histDetails = model.getHistTaskDetail();
                        // The single-attribute case compares only the first history entry. The
                        // list case copies, for each attribute, the inputContent of the first
                        // entry with the same attribute id. Example: attributes A and B with
                        // history only for B fills only B.
                        if (attributes.size() == 1) {
                            if (histDetails.get(0).getCheckTaskAttributeId().equals(attributes.get(0).getId())) {
                                attributes.get(0).setContentNum(histDetails.get(0).getInputContent());
                                tv_one_details.setText(attributes.get(0).getContentNum() + attributes.get(0).getContent());
                            }
                        } else if (attributes.size() > 1) {
                            for (int i = 0; i < attributes.size(); i++) {
                                for (int j = 0; j < histDetails.size(); j++) {
                                    if (histDetails.get(j).getCheckTaskAttributeId().equals(attributes.get(i).getId())) {
                                        attributes.get(i).setContentNum(histDetails.get(j).getInputContent());
                                        break;
                                    }
                                }
                            }
                            attributeAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
