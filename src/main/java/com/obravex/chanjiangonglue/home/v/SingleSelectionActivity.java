/*
 * Shows one check task: a single-choice list of answer attributes, an HTML description in a
 * WebView and, for repeatable tasks, a list of earlier answers. initView reads the task, class and
 * day/week numbers from the intent, decides whether submitting is allowed and which withTime
 * applies, builds the popups and requests history. initData loads the WebView and wires answer
 * selection. submit either updates the single stored answer found by loadHistory or saves a new
 * one, then posts a BornToCheckFragmentModel on EventBus and closes.
 */
package com.obravex.chanjiangonglue.home.v;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.HtmlUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.home.adapter.SingleSelectionAdapter;
import com.obravex.chanjiangonglue.home.adapter.HistoryAdapter;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.SingleSelectionTaskModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.model.UpdateSingleSelectionTaskModel;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.HeartRatePopup;
import com.obravex.chanjiangonglue.view.MessagePopup;
import com.obravex.chanjiangonglue.view.SingleInputPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class SingleSelectionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_content)
    TextView et_content;
    @BindView(R.id.lv_details)
    MyListView lv_details;
    @BindView(R.id.lv_history)
    MyListView lv_history;
    @BindView(R.id.acl_single_selection)
    AutoConstraintLayout acl_single_selection;
    @BindView(R.id.tv_look_amend)
    TextView tv_look_amend;
    @BindView(R.id.sv_content)
    ScrollView sv_content;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_single_selection;
    }

    /**
     * Class model from the intent; its id goes with every history, save and report request, and
     * its number becomes withTime for task type 3.
     */
    CheckClassModel checkClass;
    DayAndWeekAndClasslistModel dayAndWeekClasslist;
    /**
     * Second task model from the intent, under a key that differs by a trailing s; only its day,
     * week and class finish counts are read here.
     */
    DayAndWeekAndClasslistModel dayAndWeekClasslistExtra;
    /**
     * Positions from attributeAdapter and selectionPopup both index into this list.
     */
    List<TaskAttributesModel> attributes;
    SingleSelectionAdapter attributeAdapter;
    SingleInputPopup contentDialog;
    HistoryAdapter historyAdapter;
    /**
     * The same list instance is given to historyAdapter, so loadHistory changes it in place and
     * calls notifyDataSetChanged instead of creating a new adapter.
     */
    List<HistTaskDetailModel> histTaskDetails;
    HeartRatePopup selectionPopup;
    /**
     * Set by loadHistory only for tasks that allow at most one time and only when the server
     * returned a record; when non-null, submit updates that record by id instead of saving a new
     * one.
     */
    HistTaskDetailModel historyDetail;
    /**
     * Intent extras default to 0. A dayNum of -1 hides the report button, and it makes both
     * selection and submit open LoginActivity and finish every stacked activity.
     */
    private int dayNum;
    private int weekNum;
    private int ageInDays;
    private MessagePopup tipDialog;
    /**
     * Cleared in initView when the task is ahead of ageInDays or its finish count is used up.
     * While it is false, selection and submit only show tipDialog with the message set there.
     */
    private boolean canSubmit = true;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Day count from DateUtils2.getPregnantDays on the stored birth time, compared with dayNum
        // to decide whether this task may be done yet.
        ageInDays = DateUtils2.getPregnantDays(MyApplication.getInstance().getUserInfo().getBirthTime());
        dayNum = getIntent().getIntExtra("dayNum", 0);
        weekNum = getIntent().getIntExtra("weekNum", 0);
        checkClass = (CheckClassModel) getIntent().getSerializableExtra("checkClassModel");
        dayAndWeekClasslist = getIntent().getParcelableExtra("DayAndWeekAndClasslistModel");
        dayAndWeekClasslistExtra = getIntent().getParcelableExtra("DayAndWeekAndClasslistModels");
        histTaskDetails = new ArrayList<>();
        historyAdapter = new HistoryAdapter(this, histTaskDetails, dayAndWeekClasslist.getTitle());
        lv_history.setAdapter(historyAdapter);
        // selectionPopup is assigned further down in this method; clicks only arrive after
        // initView returns, by which time it exists.
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Handing the tapped entry to the popup lets its confirm listener send that
                // entry's id in the update.
                selectionPopup.setSelectedDetail(histTaskDetails.get(position));
                selectionPopup.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
            }
        });
        // tipDialog starts with no message; the checks below fill in the text that explains why
        // canSubmit became false.
        tipDialog = new MessagePopup(activity, "");
        // Example: ageInDays 90 with dayNum 120 sets canSubmit to false and loads the first
        // message, while ageInDays 120 or more passes.
        if (ageInDays >= dayNum) {
            canSubmit = true;
        } else {
            tipDialog.setContent("该任务不在当前阶段，您不能完成！");
            canSubmit = false;
        }
        // Each task type checks its own finish counter from dayAndWeekClasslistExtra and picks its
        // withTime. Type 1 uses the day count and dayNum, type 2 the week count and weekNum, and
        // type 3 the class count and the class number. Any other type leaves withTime at 0.
        switch (dayAndWeekClasslist.getTaskType()) {
            case 1:
                // The block needs getTimes above 1, so a task with times 1 is never stopped here.
                // For example, times 3 with 3 finishes blocks submitting, and times 3 with 2
                // finishes does not.
                if (dayAndWeekClasslistExtra.getDayfinish() >= dayAndWeekClasslist.getTimes() && dayAndWeekClasslist.getTimes() > 1) {
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = dayNum;
                break;
            case 2:
                if (dayAndWeekClasslistExtra.getWeekfinish() >= dayAndWeekClasslist.getTimes() && dayAndWeekClasslist.getTimes() > 1) {
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = weekNum;
                break;
            case 3:
                if (dayAndWeekClasslistExtra.getClassfinish() >= dayAndWeekClasslist.getTimes() && dayAndWeekClasslist.getTimes() > 1) {
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = checkClass.getNumber();
                break;
            default:
                break;
        }
        // The report button appears only when the task's report flag is 1 and dayNum is not -1.
        if (dayAndWeekClasslist.getReport() == 1 && dayNum != -1) {
            tv_look_amend.setVisibility(View.VISIBLE);
            tv_look_amend.setText("上传报告");
        } else {
            tv_look_amend.setVisibility(View.GONE);
        }
        tv_title.setText(dayAndWeekClasslist.getTitle());
        attributes = dayAndWeekClasslist.getAttributes();
        attributeAdapter = new SingleSelectionAdapter(this, attributes);
        lv_details.setAdapter(attributeAdapter);
        Typeface fromAsset = Typeface.createFromAsset(getAssets(),
                "fonts/leti.ttf");
        tv_title.setTypeface(fromAsset);
        tv_look_amend.setTypeface(fromAsset);

        // While a finger is down on the WebView, the ScrollView is told not to intercept, so drags
        // move the page content; ACTION_UP hands control back. Returning false still lets the
        // WebView handle every event.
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

        // Input popup for text-type attributes. Its confirm copies the typed value into
        // et_content, which submit and the history popup read later. Callers reset its value with
        // setInputValue before each show.
        contentDialog = new SingleInputPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.setText(contentDialog.getInputValue());
                contentDialog.dismiss();
            }
        }, et_content.getText().toString());

        // Edits an existing history entry. On confirm it builds a one-element update from the
        // popup's selected attribute and the entry's id and posts it. It dismisses itself right
        // away, without waiting for the reply.
        selectionPopup = new HeartRatePopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UpdateSingleSelectionTaskModel> user = new ArrayList<>();
                UpdateSingleSelectionTaskModel single = new UpdateSingleSelectionTaskModel();
                single.setCheckTaskAttributeId(attributes.get(selectionPopup.getSelectedIndex()).getId() + "");
                // Type 1 attributes send the free text from et_content; any other type sends the
                // attribute's title as the content.
                if (attributes.get(selectionPopup.getSelectedIndex()).getType() == 1) {
                    single.setInputContent(et_content.getText().toString());
                } else {
                    single.setInputContent(attributes.get(selectionPopup.getSelectedIndex()).getTitle());
                }
                single.setId(selectionPopup.getSelectedDetail().getId());
                user.add(single);
                OkHttpUtils.post().url("http://203.0.113.10:8090/app/check/updateUserCheckTaskInfo")
                        .addParams("token", (String) SpUtils.get("token", ""))
                        .addParams("taskUserJson", new Gson().toJson(user))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("aaaaaaaa", e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("aaaaaaaa", response.toString());
                                try {
                                    // resultMsg is toasted on every parsed reply, but history is
                                    // reloaded only when success is true, so the list shows the
                                    // edit.
                                    JSONObject object = new JSONObject(response);
                                    ToastUtil.show(activity, object.getString("resultMsg"), 0);
                                    if (object.getBoolean("success")) {
                                        loadHistory();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                selectionPopup.dismiss();
            }
        }, attributes);

        // History is requested only when a token is stored. Without a token, historyDetail stays
        // null, so submit saves a new record rather than updating one.
        if (SpUtils.contains("token")) {
            loadHistory();
        }
    }

    @OnClick
    protected void look_amend() {
        // Forwards the extras under the same keys initView reads, so UploadTheReportActivity
        // receives the task, class, day and week numbers and finish counts.
        Intent intent = new Intent();
        intent.setClass(this, UploadTheReportActivity.class);
        intent.putExtra("DayAndWeekAndClasslistModel", dayAndWeekClasslist);
        intent.putExtra("checkClassModel", (java.io.Serializable) checkClass);
        intent.putExtra("dayNum", dayNum);
        intent.putExtra("weekNum", weekNum);
        intent.putExtra("DayAndWeekAndClasslistModels", dayAndWeekClasslistExtra);
        startActivity(intent);
        animateSlideRightIn();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initWebView needs dayAndWeekClasslist, which initView has already read from the intent
        // by this point.
        initWebView();
        lv_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same -1 check as submit: it routes to LoginActivity and finishes the whole
                // activity stack instead of selecting.
                if (dayNum == -1) {
                    startActivityAnimated(LoginActivity.class);
                    MyApplication.getInstance().getActivityStack().finishAll();
                    return;
                }
                if (!canSubmit) {
                    tipDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
                    return;
                }
                // The selection is stored in the adapter, and submit later reads it back through
                // getSelectedPosition.
                attributeAdapter.setSelectedPosition(position);
                // A text-type attribute shows et_content and opens the input popup seeded with its
                // current text. Choosing any other type only hides the field and keeps its text.
                if (attributes.get(position).getType() == 1) {
                    et_content.setVisibility(View.VISIBLE);
                    contentDialog.setInputValue(et_content.getText().toString());
                    contentDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
                } else {
                    et_content.setVisibility(View.GONE);
                }
            }
        });
    }

    WebSettings webSettings;

    @BindView(R.id.wv_content)
    WebView wv_content;

    private void initWebView() {
        // 获取WebSettings对象用于配置各种WebView的属性
        webSettings = wv_content.getSettings();
        // The WebView is told not to store passwords or form data for this content.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // 设置支持js代码，设置了该选项后H5中的js代码才能执行
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 关闭缩放
        webSettings.setSupportZoom(false);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        // 按概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMinimumFontSize(14);//设置 WebView 最小字体大小
        webSettings.setDefaultFontSize(14);
        wv_content.setWebViewClient(new PageWebViewClient());// 设置客户端
        wv_content.setWebChromeClient(new JsDialogChromeClient()); // 设置js弹出框
        wv_content.addJavascriptInterface(new HandlerHolder(), "myWebView");
        // The indicator shown here is hidden by onProgressChanged once loading passes 80.
        showProgress("加载中...");
        // The task's content is passed through HtmlUtils.getHtmlData and loaded as an HTML string
        // with a UTF-8 charset in the MIME type.
        wv_content.loadData(HtmlUtils.getHtmlData(dayAndWeekClasslist.getContent(), null), "text/html; charset=UTF-8", null);
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Geolocation requests are answered with allow false and retain false, so each
                // request is denied and the answer is not remembered.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. Hiding above 80 removes the indicator before the
                // page is fully done, and every later call above 80 calls hideProgress again.
                if (newProgress > 80) {
                    hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    final class HandlerHolder {
        private Handler handler = new Handler();
    }

    class PageWebViewClient extends WebViewClient {//定义WebViewClient内部类重写WebViewClient

        /**
         * 在当前WebView中加载链接
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links load inside this WebView, and returning true tells it the navigation has been
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面下载完毕
            view.loadUrl("javascript:" + url);
        }
    }

    final class JsDialogChromeClient extends WebChromeClient {
        /**
         * webview 的alert提示
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are only logged and confirmed at once; returning true suppresses the
            // WebView's default dialog.
            Log.d("webView", "onJsAlert:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.e("webView", "onJsConfirm:" + message);
            // The dialog shows the message, but result.confirm runs right after show, so the
            // script goes on as if OK was chosen before the user taps anything.
            new AlertDialog.Builder(activity)
                    .setTitle("Confirm")
                    .setMessage(message)
                    .setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }
                    ).create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Log.e("webView", "onJsPrompt:" + message);
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }
    }

    /**
     * Fetches this user's stored answers for the task, class and withTime. For repeatable tasks
     * (getTimes above 1), the shared history list is replaced with the server's list. Otherwise
     * the first record, if any, becomes historyDetail and its attribute is preselected. For a
     * text-type attribute, its saved content is restored into et_content and the input popup.
     */
    public void loadHistory() {
        OkHttpUtils.post().url("http://203.0.113.10:8090/app/check/getOneHistTaskDetail")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", dayAndWeekClasslist.getId())
                .addParams("checkClassId", checkClass.getId())
                .addParams("withTime", withTime + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getOneHistTaskDetailUrl", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            OneHistTaskDetailModel model = new Gson().fromJson(response.toString(), OneHistTaskDetailModel.class);
                            if (model.getResult().isSuccess()) {
                                //可多次做的任务
                                if (dayAndWeekClasslist.getTimes() > 1) {
                                    histTaskDetails.clear();
                                    histTaskDetails.addAll(model.getHistTaskDetail());
                                    historyAdapter.notifyDataSetChanged();
                                } else {//只能做一次的任务
                                    if (model.getHistTaskDetail().size() != 0) {
                                        historyDetail = model.getHistTaskDetail().get(0);
                                        attributeAdapter.selectById(historyDetail.getCheckTaskAttributeId());
                                        // Scans for the attribute whose id matches the stored
                                        // record and returns at the first match; an id that
                                        // matches no attribute leaves et_content unchanged.
                                        for (int i = 0; i < attributes.size(); i++) {
                                            if (historyDetail.getCheckTaskAttributeId().equals(attributes.get(i).getId())) {
                                                if (attributes.get(i).getType() == 1) {
                                                    et_content.setVisibility(View.VISIBLE);
                                                    et_content.setText(historyDetail.getInputContent() + "");
                                                    contentDialog.setInputValue(et_content.getText().toString());
                                                } else {
                                                    et_content.setVisibility(View.GONE);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    /**
     * Period number sent with history lookups and new saves; initView sets it from dayNum, weekNum
     * or the class number, depending on task type.
     */
    private int withTime;

    /**
     * Guards run in order: a dayNum of -1 redirects to login, a blocked task shows tipDialog, and
     * with no selected attribute (position -1) nothing happens. If historyDetail exists, the
     * stored record is updated by its id. Otherwise a new record is saved with withTime and the
     * current time in epoch milliseconds as finishTime.
     */
    @OnClick
    protected void submit() {
        if (dayNum == -1) {
            startActivityAnimated(LoginActivity.class);
            MyApplication.getInstance().getActivityStack().finishAll();
            return;
        }
        if (!canSubmit) {
            tipDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
            return;
        }
        if (attributeAdapter.getSelectedPosition() != -1) {
            if (historyDetail != null) {
                // Update path: a one-element list keyed by the stored record's id, with content
                // chosen by the same type-1 rule as the history popup.
                List<UpdateSingleSelectionTaskModel> user = new ArrayList<>();
                UpdateSingleSelectionTaskModel single = new UpdateSingleSelectionTaskModel();
                single.setCheckTaskAttributeId(attributes.get(attributeAdapter.getSelectedPosition()).getId() + "");
                if (attributes.get(attributeAdapter.getSelectedPosition()).getType() == 1) {
                    single.setInputContent(et_content.getText().toString());
                } else {
                    single.setInputContent(attributes.get(attributeAdapter.getSelectedPosition()).getTitle());
                }
                single.setId(historyDetail.getId());
                user.add(single);
                OkHttpUtils.post().url("http://203.0.113.10:8090/app/check/updateUserCheckTaskInfo")
                        .addParams("token", (String) SpUtils.get("token", ""))
                        .addParams("taskUserJson", new Gson().toJson(user))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("aaaaaaaa", e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("aaaaaaaa", response.toString());
                                try {
                                    JSONObject object = new JSONObject(response);
                                    ToastUtil.show(activity, object.getString("resultMsg"), 0);
                                    if (object.getBoolean("success")) {
                                        BornToCheckFragmentModel model = new BornToCheckFragmentModel();
                                        model.setCheckClassId(checkClass.getId());
                                        // A fixed suffix is added to the event id on the update
                                        // path, so update events carry a different id from save
                                        // events for the same task.
                                        model.setId(dayAndWeekClasslist.getId() + "修改");
                                        EventBus.getDefault().post(model);
                                        finish();
                                        animateSlideLeftIn();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                // Returning here keeps the update path from also saving a new record.
                return;
            }
            List<SingleSelectionTaskModel> user = new ArrayList<>();
            SingleSelectionTaskModel single = new SingleSelectionTaskModel();
            single.setCheckTaskAttributeId(attributes.get(attributeAdapter.getSelectedPosition()).getId() + "");
            if (attributes.get(attributeAdapter.getSelectedPosition()).getType() == 1) {
                single.setInputContent(et_content.getText().toString());
            } else {
                single.setInputContent(attributes.get(attributeAdapter.getSelectedPosition()).getTitle());
            }
            single.setWithTime(withTime);
            user.add(single);
            // New saves send task and class ids as separate form parameters, while withTime
            // travels inside the JSON list.
            OkHttpUtils.post().url("http://203.0.113.10:8090/app/check/saveUserCheckTaskInfo")
                    .addParams("token", (String) SpUtils.get("token", ""))
                    .addParams("checkTaskId", dayAndWeekClasslist.getId())
                    .addParams("checkClassId", checkClass.getId())//该班级的唯一标识
                    .addParams("taskUserJson", new Gson().toJson(user))
                    .addParams("finishTime", String.valueOf(System.currentTimeMillis()))//完成时间
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("aaaaaaaa", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("aaaaaaaa", response.toString());
                            try {
                                JSONObject object = new JSONObject(response);
                                ToastUtil.show(activity, object.getString("resultMsg"), 0);
                                // On success, the event is posted with the plain task id and the
                                // activity closes. When success is false, only the toast appears
                                // and the screen stays open.
                                if (object.getBoolean("success")) {
                                    BornToCheckFragmentModel model = new BornToCheckFragmentModel();
                                    model.setCheckClassId(checkClass.getId());
                                    model.setId(dayAndWeekClasslist.getId());
                                    EventBus.getDefault().post(model);
                                    finish();
                                    animateSlideLeftIn();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    /**
     * Reopens the input popup with et_content's current text, so an edit starts from what is
     * shown.
     */
    @OnClick
    protected void content() {
        contentDialog.setInputValue(et_content.getText().toString());
        contentDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
    }
}
