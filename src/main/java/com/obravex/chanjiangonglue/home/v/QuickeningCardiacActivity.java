/*
 * Shows one task's detail screen: it reads the task, its completion record, its course and the day
 * and week numbers from intent extras, then decides whether the user may still do the task.
 * initView sets canSubmit, the blocking message and withTime from the task type, and initData
 * renders the task's HTML content in a WebView. Each onResume with a stored token calls
 * loadHistory, which posts currentTask, checkClass and withTime to the server and refills
 * histTaskDetails. That list is the same instance the adapter displays. details() sends the user
 * to a counting screen or a monitoring screen, and a result code of 300 from a child screen also
 * closes this one.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.home.adapter.HistoryAdapter;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.record.v.RecordTocoPromptUploadActivity;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.HtmlUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.view.MessagePopup;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description: 胎动、胎心任务详情
 */
public class QuickeningCardiacActivity extends BaseActivity implements
        AdapterView.OnItemClickListener{

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_look_amend)
    TextView tv_look_amend;
    @BindView(R.id.wv_content)
    WebView wv_content;//胎动描述
    @BindView(R.id.acl_single_selection)
    AutoConstraintLayout acl_single_selection;
    @BindView(R.id.lv_history)
    MyListView lv_history;//历史记录listview
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Holds the same list instance as histTaskDetails, so loadHistory edits that list in place and
     * then calls notifyDataSetChanged instead of creating a new adapter.
     */
    HistoryAdapter historyAdapter;
    WebSettings webSettings;
    List<TaskAttributesModel>taskAttributes;//任务属性
    List<HistTaskDetailModel> histTaskDetails;//历史任务记录
    DayAndWeekAndClasslistModel currentTask;//携带过来的任务
    CheckClassModel checkClass;//携带过来的任务所属课程
    /**
     * Its day, week and class finish counters are compared against currentTask.getTimes() in
     * initView to detect a task that is already complete.
     */
    DayAndWeekAndClasslistModel taskRecord;//任务的完成情况记录
    private int dayNum;
    private int weekNum;
    /**
     * Pregnancy day count derived from the user's birth time; compared with dayNum to tell whether
     * the task's stage has been reached.
     */
    private int currentDay;
    /**
     * Period number sent as the withTime parameter. It is dayNum for type 1, weekNum for type 2
     * and the course number for type 3, and it stays 0 for any other type.
     */
    private int withTime;
    MessagePopup tipDialog;//弹框
    /**
     * Starts true and is only cleared in initView. Only the counting branch of details() reads it.
     */
    private boolean canSubmit = true;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, QuickeningCardiacActivity.this);
        // Pans the window rather than resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_quickening_cardiac;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        currentDay = DateUtils2.getPregnantDays(MyApplication.getInstance().getUserInfo()
                .getBirthTime());
        //获取前面传过来的数据
        dayNum = getIntent().getIntExtra("dayNum",0);//获取当前为第几天
        weekNum=getIntent().getIntExtra("weekNum",0);//获取当前装第几周
        checkClass=(CheckClassModel) getIntent().getSerializableExtra("checkClassModel");

        // Both extras must be present, since they are dereferenced below without checks. The keys
        // differ only by a trailing "s": the first is the task definition and the second is its
        // completion counts.
        currentTask=((DayAndWeekAndClasslistModel)getIntent().getParcelableExtra
                ("DayAndWeekAndClasslistModel"));
        taskRecord=(DayAndWeekAndClasslistModel)getIntent().
                getParcelableExtra("DayAndWeekAndClasslistModels");
        // The upload button appears only when the report flag is exactly 1 and dayNum is not the
        // logged-out value -1.
        if(currentTask.getReport()==1&&dayNum!=-1){
            tv_look_amend.setVisibility(View.VISIBLE);
            tv_look_amend.setText("上传报告");
        }else{
            tv_look_amend.setVisibility(View.GONE);
        }

        // Created with empty content. Text is set only in the blocking cases below, so the popup
        // is meaningful only when canSubmit ends up false.
        tipDialog = new MessagePopup(activity, "");
        // Example: currentDay 100 and dayNum 105 means the task belongs to a later stage, so
        // submission is blocked.
        if (currentDay >= dayNum) {
            //可以完成该任务
            canSubmit = true;
        } else {
            //不在当前阶段,
            tipDialog.setContent("该任务不在当前阶段，您不能完成！");
            canSubmit = false;
        }
        // The completion check needs times greater than 1. With times 3 and dayfinish 3 the task
        // is blocked, but with times 1 and dayfinish 1 it stays open. When a later check matches,
        // its message replaces the stage message.
        switch (currentTask.getTaskType()) {
            case 1:
                //天任务
                if (taskRecord.getDayfinish()
                        >= currentTask.getTimes() && currentTask.getTimes() > 1) {
                    //已完成
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = dayNum;
                break;
            case 2:
                //周任务
                if (taskRecord.getWeekfinish() >= currentTask.getTimes() && currentTask.getTimes() > 1) {
                    //已完成
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = weekNum;
                break;
            case 3:
                //课程任务
                if (taskRecord.getClassfinish() >= currentTask.getTimes() && currentTask.getTimes() > 1) {
                    //已完成
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                // checkClass must be non-null for course tasks, and loadHistory also reads its id
                // for every type.
                withTime = checkClass.getNumber();
                break;
            default:
                break;
        }
        histTaskDetails= new ArrayList<>();
        historyAdapter = new HistoryAdapter(this, histTaskDetails,currentTask.getTitle());
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(this);
        tv_title.setText(currentTask.getTitle());
        taskAttributes=currentTask.getAttributes();
        // Requires at least one attribute; only the first attribute's title is shown.
        tv_name.setText(String.valueOf(taskAttributes.get(0).getTitle()));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        tv_look_amend.setTypeface(typeface);
    }

    //上传报告
    @OnClick
    protected void look_amend() {
        // Forwards the same extras under the same keys, so the upload screen can read them the way
        // this screen does.
        Intent intent = new Intent();
        intent.setClass(this, UploadTheReportActivity.class);
        intent.putExtra("DayAndWeekAndClasslistModel",currentTask);
        intent.putExtra("checkClassModel", (java.io.Serializable) checkClass);
        intent.putExtra("dayNum",dayNum);
        intent.putExtra("weekNum",weekNum);
        intent.putExtra("DayAndWeekAndClasslistModels",taskRecord);
        startActivity(intent);
        animateSlideRightIn();
    }
    //提交任务
    @OnClick
    protected void submit() {

    }

    //查看明细
    @OnClick
    protected void details() {
        // The logged-out marker sends the user to login and finishes every activity on the
        // application's stack, this one included.
        if (dayNum == -1) {
            //未登录
            startActivityAnimated(LoginActivity.class);
            MyApplication.getInstance().getActivityStack().finishAll();
            return;
        }
        Intent intent = new Intent();
        //不同任务跳转到不同的页面
        if(currentTask.getTitle().contains("胎动")){
            if(!canSubmit){
                tipDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
                return;
            }
            intent.setClass(activity,CountQuickeningActivity.class);
            intent.putExtra("DayAndWeekAndClasslistModel",currentTask);
            intent.putExtra("checkClassModel", (java.io.Serializable) checkClass);
            intent.putExtra("dayNum",dayNum);
            intent.putExtra("weekNum",weekNum);
            intent.putExtra("DayAndWeekAndClasslistModels",taskRecord);
            // Started for a result so that onActivityResult can close this screen when the
            // counting screen returns 300.
            startActivityForResult(intent, 200);
            activity.animateSlideRightIn();
        }else{
            intent.setClass(activity,FetalHeartMonitoringActivity.class);
            intent.putExtra("DayAndWeekAndClasslistModel",currentTask);
            intent.putExtra("checkClassModel", (java.io.Serializable) checkClass);
            intent.putExtra("dayNum",dayNum);
            intent.putExtra("weekNum",weekNum);
            intent.putExtra("DayAndWeekAndClasslistModels",taskRecord);
            startActivity(intent);
            activity.animateSlideRightIn();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initWebView();
    }

    /**
     * 填充并展示数据
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // JavaScript is enabled and the fonts are fixed at 14 with zoom off, so the task HTML
        // renders at a set size and fits the viewport width.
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
        wv_content.setWebChromeClient(new JsChromeClient());
        wv_content.addJavascriptInterface(new HandlerHolder(), "myWebView");
        // The loader shown here is hidden by the anonymous client's onProgressChanged below.
        showProgress("加载中...");
        // The task content is wrapped by HtmlUtils.getHtmlData and loaded as an HTML string, not
        // as a URL.
        wv_content.loadData(HtmlUtils.getHtmlData(currentTask.getContent(), null), "text/html; charset=UTF-8", null);
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Denies geolocation for the requesting origin and does not remember the decision,
                // so later requests ask again.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the loader once progress passes 80 rather than waiting for 100. Later
                // progress events call hideProgress again.
                if (newProgress > 80) {
                    hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    //内部类继承WebChromeClient
    final class JsChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is only logged and confirmed at once; returning true stops the WebView
            // from showing its own dialog.
            Log.d("webView", "onJsAlert:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.e("webView", "onJsConfirm:" + message);

            // The dialog is only informative: result.confirm() runs right after show(), so the
            // page always receives OK, and the button listener does nothing.
            new AlertDialog.Builder(activity).setTitle("Confirm").setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    }).create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("webView", "onJsPrompt:" + message);

            // The prompt is confirmed without a value before the call is delegated to the
            // superclass.
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }
    }

    //注入网页的JS接口对象
    final class HandlerHolder  {
        private Handler handler = new Handler();
    }

    /**
     * Provide a WebViewClient
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded inside this same WebView; returning true tells the
            // WebView the app has handled the URL.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:"+url);
        }
    }

    //退出当前页面    返回键。back()
    @OnClick
    protected void back() {
        // Finishes first and then plays the slide animation for leaving.
        finish();
        animateSlideLeftIn();
    }

    /**
     * listView的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of tasks whose title contains "胎动" ignore clicks; the other rows open the report
        // stored at that row's report path.
        if(!currentTask.getTitle().contains("胎动")){
            //非胎动任务打开对应的报告
            Intent intent=new Intent(this, RecordTocoPromptUploadActivity.class);
            intent.putExtra("f_name",histTaskDetails.get(position).getReportPath());
            // The isUpload extra is added only when the value is 1, so the report screen finds it
            // absent in every other case.
            if(histTaskDetails.get(position).getIsUpload()==1){
                intent.putExtra("isUpload",histTaskDetails.get(position).getIsUpload());
            }
            startActivity(intent);
            animateSlideLeftIn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a stored token no request is made, and the list keeps whatever it already shows,
        // which is empty on first display.
        if(SpUtils.contains("token")){
            loadHistory();
        }
    }

    /**
     * 加载历史记录
     */
    public void loadHistory() {
        // Posts the token, task id, course id and withTime. currentTask and checkClass from
        // initView must already be set.
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/check/getOneHistTaskDetail").addParams("token", (String) SpUtils
                .get("token", "")).addParams("checkTaskId", currentTask.getId()).addParams
                ("checkClassId", checkClass.getId()).addParams("withTime", "" + withTime).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the list is rebuilt from local records for the
                        // logged-in user and this task only.
                        Log.e("aaaaaaaa", e.toString());
                        histTaskDetails.clear();
                        List<HistTaskDetailModel> list = HistTaskDao.queryByUserId(MyApplication.getInstance
                                ().getLoginUser().getId(), currentTask.getId());
                        histTaskDetails.addAll(list);
                        historyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        Log.e("getOneHistTaskDetailUrl", result.toString());
                        try {
                            // Parsing into a JSONObject rejects malformed text by throwing, which
                            // drops into the same local fallback in the catch block.
                            JSONObject object = new JSONObject(result);
                            Gson gson = new Gson();// 获取到服务器返回的json字符串之后，
                            // 将json字符串放入Model对象中，（即通过Gson）
                            OneHistTaskDetailModel oneHistTaskDetailModel = gson.fromJson(result
                                    .toString(), OneHistTaskDetailModel.class);
                            // On success the list is cleared, so repeated onResume calls do not
                            // duplicate rows. Local rows come first and server rows follow: 2
                            // local and 3 server rows give 5 rows, local first.
                            if (oneHistTaskDetailModel.getResult().isSuccess()) {
                                //结果成功
                                histTaskDetails.clear();
                                List<HistTaskDetailModel> list = HistTaskDao.queryByUserId
                                        (MyApplication.getInstance().getLoginUser().getId(), currentTask.getId());
                                histTaskDetails.addAll(list);
                                histTaskDetails.addAll(oneHistTaskDetailModel
                                        .getHistTaskDetail());
                                historyAdapter.notifyDataSetChanged();
                            } else {//结果不正确
                                histTaskDetails.clear();
                                List<HistTaskDetailModel> list = HistTaskDao.queryByUserId(MyApplication.getInstance
                                        ().getLoginUser().getId(), currentTask.getId());
                                histTaskDetails.addAll(list);
                                historyAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            histTaskDetails.clear();
                            List<HistTaskDetailModel> list = HistTaskDao.queryByUserId(MyApplication.getInstance
                                    ().getLoginUser().getId(), currentTask.getId());
                            histTaskDetails.addAll(list);
                            historyAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * 返回结果的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a 300 from any child started for a result closes
        // this screen too.
        if(resultCode==300){
            //返回码为300时关闭当前页面
            finish();
            animateSlideLeftIn();
        }
    }
}
