/*
 * Shows one task's HTML content in a WebView with a single text field for the user's answer.
 * initView decides, from the intent extras and the pregnancy day, whether the answer may be
 * submitted and which period index (withTime) the answer belongs to. If a token is stored, a
 * previously saved answer is fetched and prefilled. submit either updates that stored answer or
 * saves a new one. On success it posts a BornToCheckFragmentModel event and closes the screen. A
 * dayNum of -1 switches the screen to a login-required mode.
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
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.SingleSelectionTaskModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.model.UpdateSingleSelectionTaskModel;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.view.MessagePopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class ImportActivity extends BaseActivity {


    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.acl_single_selection)
    AutoConstraintLayout acl_single_selection;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_look_amend)
    TextView tv_look_amend;
    @BindView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * The task being answered, passed in as a Parcelable. Its type, times, report flag, title,
     * content and attributes drive the rest of the screen.
     */
    DayAndWeekAndClasslistModel taskModel;
    private int dayNum;
    private int weekNum;
    List<TaskAttributesModel> taskAttributes;
    CheckClassModel checkClassModel;
    /**
     * Holds the day, week and class completion counts that the repeat-submission check compares
     * against taskModel.getTimes().
     */
    DayAndWeekAndClasslistModel historyModel;
    private int currentDay;
    /**
     * Starts true and is set false only by the stage check or the completion checks in initView.
     * When false, submit shows tipPopup instead of sending.
     */
    private boolean canSubmit = true;
    MessagePopup tipPopup;
    /**
     * Stays null unless loadHistTaskDetail finds a saved answer. That null is what makes submit
     * save a new record instead of updating one.
     */
    HistTaskDetailModel histTaskDetail;
    /**
     * Period index sent with both the save and the history query. It comes from dayNum, weekNum or
     * the class number, according to task type, and stays 0 for any other type.
     */
    private int withTime;
    @Override
    protected int getLayoutId() {
        // Soft input is set to pan, so the window shifts rather than resizes when the keyboard
        // opens over et_content.
        checkPermissions(false,0,this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_import;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {

        // The user's pregnancy day, compared with dayNum. Example: currentDay 40 and dayNum 45
        // blocks submission with the stage tip.
        currentDay = DateUtils2.getPregnantDays(MyApplication.getInstance().getUserInfo().getBirthTime());
        // Both extras default to 0 when missing. dayNum -1 is the login-required marker checked
        // below and in submit.
        dayNum = getIntent().getIntExtra("dayNum",0);
        weekNum =getIntent().getIntExtra("weekNum",0);
        checkClassModel = (CheckClassModel) getIntent().getSerializableExtra("checkClassModel");
        taskModel = getIntent().getParcelableExtra("DayAndWeekAndClasslistModel");
        historyModel = getIntent().getParcelableExtra("DayAndWeekAndClasslistModels");
        tipPopup = new MessagePopup(activity,"");

        if (currentDay>=dayNum ){
            canSubmit = true;
        }else {
            tipPopup.setContent("该任务不在当前阶段，您不能完成！");
            canSubmit = false;
        }

        // Task types 1, 2 and 3 count completions per day, per week and per class. Each sets
        // withTime from the matching index.
        switch (taskModel.getTaskType()){
            case 1:
                // Blocks only tasks repeatable more than once. Example: times 3 with dayfinish 3
                // blocks; times 1 never blocks here, whatever the count.
                if (historyModel.getDayfinish()>=taskModel.getTimes()&&taskModel.getTimes()>1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = dayNum;
                break;
            case 2:
                if (historyModel.getWeekfinish()>=taskModel.getTimes()&&taskModel.getTimes()>1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = weekNum;
                break;
            case 3:
                if (historyModel.getClassfinish()>=taskModel.getTimes()&&taskModel.getTimes()>1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = checkClassModel.getNumber();
                break;
        }

        // The report upload link appears only for tasks with report flag 1, and never in
        // login-required mode.
        if (taskModel.getReport() == 1&&dayNum!=-1) {
            tv_look_amend.setVisibility(View.VISIBLE);
            tv_look_amend.setText("上传报告");
        } else {
            tv_look_amend.setVisibility(View.GONE);
        }
        // Not focusable, so no keyboard opens in login-required mode. The click listener below
        // sends the user to login instead.
        if (dayNum==-1){
            et_content.setFocusable(false);
        }
        tv_title.setText(taskModel.getTitle());

        taskAttributes = taskModel.getAttributes();


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        tv_look_amend.setTypeface(typeface);
        // While a gesture on the WebView is in progress, the ScrollView is told not to intercept,
        // so the inner content scrolls. On ACTION_UP interception is allowed again.
        wv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    sv_content.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv_content.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the WebView still handles it
                // normally.
                return false;
            }
        });

        // Same scroll hand-off for the multi-line text field inside the ScrollView.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    sv_content.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv_content.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LoginActivity and then finishes every activity in the app's stack, leaving
                // only the newly started login screen.
                if (dayNum==-1) {
                    startActivityAnimated(LoginActivity.class);
                    MyApplication.getInstance().getActivityStack().finishAll();
                    return;
                }
            }
        });

        // History is fetched only when a token is stored, because the request sends it.
        if (SpUtils.contains("token")){
            loadHistTaskDetail();
        }

    }
    @OnClick(R.id.tv_look_amend)
    protected void look_amend() {

        // Passes on the same task, class, day, week and history extras this screen received, so
        // the upload screen can use the same values.
        Intent intent = new Intent();
        intent.setClass(this, UploadTheReportActivity.class);
        intent.putExtra("DayAndWeekAndClasslistModel", taskModel);
        intent.putExtra("checkClassModel", (java.io.Serializable) checkClassModel);
        intent.putExtra("dayNum", dayNum);
        intent.putExtra("weekNum", weekNum);
        intent.putExtra("DayAndWeekAndClasslistModels", historyModel);
        startActivity(intent);
        ImportActivity.this.animateSlideRightIn();
    }

    @OnClick(R.id.tv_submit)
    protected void submit() {

        // Checks run in order: login-required mode, the canSubmit block with its popup, then empty
        // input. Only after all three is a request sent.
        if (dayNum==-1) {
            startActivityAnimated(LoginActivity.class);
            MyApplication.getInstance().getActivityStack().finishAll();
            return;
        }

        if (!canSubmit){
            tipPopup.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
            return;
        }

        // Rejects blank or whitespace-only input, and also tasks with no attributes, since both
        // request paths read attribute 0.
        if ("".equals(et_content.getText().toString().trim())||taskModel.getAttributes().size() == 0) {
            ToastUtil.show(activity, "输入填写内容", Toast.LENGTH_SHORT);
            return;
        }

        // A loaded history record means the answer already exists, so the update endpoint is used
        // with that record's id and then the method returns.
        if (histTaskDetail!=null){

            List<UpdateSingleSelectionTaskModel> list = new ArrayList<>();

            UpdateSingleSelectionTaskModel model = new UpdateSingleSelectionTaskModel();

            // Only the first attribute is answered; the id is sent as a string.
            model.setCheckTaskAttributeId("" + taskAttributes.get(0).getId());
            model.setInputContent(et_content.getText().toString());
            model.setId(histTaskDetail.getId());

            list.add(model);


            OkHttpUtils.post()
                    .url("http://203.0.113.10:8090/api/check/updateUserCheckTaskInfo")
                    .addParams("token", (String) SpUtils.get("token", ""))
                    .addParams("taskUserJson", new Gson().toJson(list))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e("aaaaaaaa", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            Log.e("aaaaaaaa", response.toString());

                            try {
                                // Any JSON or parsing exception is caught and ignored, so the
                                // screen simply stays open. Network errors are only logged.
                                JSONObject jsonObject = new JSONObject(response);
                                ToastUtil.show(activity, jsonObject.getString("resultMsg"), 0);
                                if (jsonObject.getBoolean("success")) {

                                    BornToCheckFragmentModel fragmentModel = new BornToCheckFragmentModel();
                                    fragmentModel.setCheckClassId(checkClassModel.getId());
                                    // The event id is the task id plus a fixed suffix, while the
                                    // save path posts the plain id.
                                    fragmentModel.setId(taskModel.getId()+"修改");
                                    EventBus.getDefault().post(fragmentModel);

                                    // The screen closes only when the server reports success. On a
                                    // failure result the toast shows resultMsg and the user can
                                    // try again.
                                    finish();
                                    animateSlideLeftIn();
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
            return;
        }


        // New-record path: the answer carries withTime instead of a record id. The request also
        // sends task id, class id and finishTime.
        List<SingleSelectionTaskModel> list = new ArrayList<>();

        SingleSelectionTaskModel model = new SingleSelectionTaskModel();

        model.setCheckTaskAttributeId("" + taskAttributes.get(0).getId());
        model.setInputContent(et_content.getText().toString());
        // withTime ties the answer to the day, week or class index chosen in initView.
        model.setWithTime(withTime);

        list.add(model);


        OkHttpUtils.post()
                .url("http://203.0.113.10:8090/api/check/saveUserCheckTaskInfo")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", taskModel.getId())
                .addParams("checkClassId", checkClassModel.getId())
                .addParams("taskUserJson", new Gson().toJson(list))
                .addParams("finishTime", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("aaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("aaaaaaaa", response.toString());

                        // Same handling as the update path: toast resultMsg, then on success post
                        // the event with the plain task id and close.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtil.show(activity, jsonObject.getString("resultMsg"), 0);
                            if (jsonObject.getBoolean("success")) {

                                BornToCheckFragmentModel fragmentModel = new BornToCheckFragmentModel();
                                fragmentModel.setCheckClassId(checkClassModel.getId());
                                fragmentModel.setId(taskModel.getId());
                                EventBus.getDefault().post(fragmentModel);

                                finish();
                                animateSlideLeftIn();
                            }
                        } catch (Exception e) {

                        }

                    }
                });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The WebView is set up here and not in initView; it relies on taskModel already being
        // read from the intent.
        initWebView();
    }

    //设置webView
    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        //使用webSettings设置Webview的属性
        webSettings = wv_content.getSettings();

        // Neither passwords nor form data typed into the page are stored by the WebView.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);

        //设置是否能访问本地文件
        webSettings.setAllowFileAccess(false);

        //设置缩放
        webSettings.setSupportZoom(false);
        // Wide viewport together with overview mode scales the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //设置webview加载的页面文本内容的字号大小
        webSettings.setMinimumFontSize(14);
        // 14 is both the minimum and the default size, so page text never renders smaller than 14.
        webSettings.setDefaultFontSize(14);

        //设置WebViewClient和WebChromeClient
        wv_content.setWebViewClient(new ImportWebViewClient());
        wv_content.setWebChromeClient(new ImportWebChromeClient());

        //添加js监听 这样html就能调用客户端
        wv_content.addJavascriptInterface(new JavascriptBridge(), "myWebView");

        //加载webView
        showProgress("加载中...");

        // The task content is wrapped by HtmlUtils and loaded as a UTF-8 HTML string, not from a
        // URL.
        wv_content.loadData(HtmlUtils.getHtmlData(taskModel.getContent(), null), "text/html; charset=UTF-8", null);

        // This client takes the place of the ImportWebChromeClient set above. Only the geolocation
        // and progress callbacks here are active.
        wv_content.setWebChromeClient(new android.webkit.WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every geolocation request is denied, and retain false means the page is asked
                // again next time.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress dialog opened before loadData closes once loading passes 80%, not
                // at 100%.
                if (newProgress > 80) {
                    hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * js通信接口
     */
    final class JavascriptBridge {
        private Handler handler = new Handler();

    }


    /**
     * 返回
     */
    @OnClick(R.id.fl_back)
    protected void back() {
        // Closes without sending anything; any typed text is discarded.
        finish();
        ImportActivity.this.animateSlideLeftIn();
    }

    /**
     * Keeps link navigation inside this WebView. Returning true stops the system from handling the
     * URL itself.
     */
    class ImportWebViewClient extends WebViewClient {
        //通过该方法拦截webView的链接跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            view.loadUrl("javascript:" + url);
        }
    }

    /**
     * Logs JavaScript dialogs and answers them at once, so the page script never waits on the
     * user.
     */
    final class ImportWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("webView", "onJsAlert:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.e("webView", "onJsConfirm:" + message);
            // The dialog is only informational. result.confirm() below runs right away, so the
            // page sees OK whichever button is tapped.
            new AlertDialog.Builder(activity).setTitle("Confirm")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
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
    WebSettings webSettings;

    /**
     * Asks for the stored answer for this task, class and withTime. Only for single-submission
     * tasks is it used to prefill et_content and to switch submit to the update path.
     */
    public void loadHistTaskDetail(){
        OkHttpUtils.post()
                .url("http://203.0.113.10:8090/api/check/getOneHistTaskDetail")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", taskModel.getId() )
                .addParams("checkClassId", checkClassModel.getId())
                .addParams("withTime", "" + withTime)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("aaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("getOneHistTaskDetailUrl", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            OneHistTaskDetailModel model = new Gson().fromJson(response.toString(), OneHistTaskDetailModel.class);
                            // The JSON is decoded into OneHistTaskDetailModel with Gson. A
                            // decoding exception is caught and ignored, leaving histTaskDetail
                            // null.
                            if (model.getResult().isSuccess()) {

                                // Tasks with times above 1 never get a histTaskDetail, so each of
                                // their submissions saves a new record.
                                if (taskModel.getTimes()<=1){

                                    // No stored answer: histTaskDetail stays null and the field
                                    // stays empty.
                                    if (model.getHistTaskDetail().size()==0){
                                        return;
                                    }
                                    // Only the first history entry is used. Setting it here is
                                    // what routes the next submit to the update endpoint.
                                    histTaskDetail = (HistTaskDetailModel) model.getHistTaskDetail().get(0);

                                    for (int i1 = 0; i1 < taskAttributes.size(); i1++) {

                                        if (histTaskDetail.getCheckTaskAttributeId().equals(taskAttributes.get(0).getId())){
                                            et_content.setText(""+histTaskDetail.getInputContent());
                                            break;
                                        }
                                    }
                                }


                            }
                        } catch (Exception e) {

                        }


                    }
                });
    }



    }
