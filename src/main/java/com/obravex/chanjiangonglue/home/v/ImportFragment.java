/*
 * Shows one check task: its HTML content in a WebView, a text box for the user's answer, and a
 * submit action that posts the answer to the server. initView reads the task, finish counts and
 * day/week numbers from the fragment arguments, then sets canSubmit and withTime. When a token is
 * stored, it also fetches an earlier answer into histTaskDetail. submit sends an update request
 * when histTaskDetail is set and a new save otherwise; on success it posts an EventBus message and
 * pops the fragment. initView must run before initData, because setupWebView reads classTask.
 */
package com.obravex.chanjiangonglue.home.v;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.HtmlUtils;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.model.SingleSelectionTaskModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.model.UpdateSingleSelectionTaskModel;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.MessagePopup;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONObject;

public class ImportFragment extends SupportFragment {
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_import_look_amend)
    TextView tvLookAmend;
    @BindView(R.id.wv_import_content)
    WebView webView;
    @BindView(R.id.sv_import_content)
    ScrollView svContent;
    @BindView(R.id.et_import_content)
    EditText etContent;
    @BindView(R.id.cl_import_selection)
    ConstraintLayout cLayout;

    private View rootView;
    /**
     * Day number from the arguments; -1 puts the screen in a read-only mode where the input cannot
     * take focus and submit or tapping the input calls handleInvalidDay instead.
     */
    private int dayNum;
    private int weekNum;
    DayAndWeekAndClasslistModel classTask;
    /**
     * Starts true; initView clears it when the pregnancy day count is below dayNum or the finish
     * count has been reached, and submit then shows tipPopup instead of sending.
     */
    private boolean canSubmit = true;
    /**
     * Its content is set by initView to the reason canSubmit was cleared, and submit shows it
     * centred on cLayout.
     */
    MessagePopup tipPopup;
    private int pregnancyDays;
    CheckClassModel checkClass;
    /**
     * Holds the day, week and class finish counts that initView compares with
     * classTask.getTimes().
     */
    DayAndWeekAndClasslistModel finishRecord;
    /**
     * Stays null unless loadHistTaskDetail finds an earlier answer for a task needing at most one
     * completion; once set, submit sends an update for its id instead of a new save.
     */
    HistTaskDetailModel histTaskDetail;
    /**
     * Period number sent with the save and history requests: dayNum for task type 1, weekNum for
     * type 2, the class number for type 3, and 0 for any other type.
     */
    private int withTime;
    /**
     * Only the first attribute's id is used when building requests and matching the earlier
     * answer.
     */
    List<TaskAttributesModel> attributes;
    WebSettings settings;

    /**
     * The bundle must carry dayNum, weekNum, checkClassModel, DayAndWeekAndClasslistModel and
     * DayAndWeekAndClasslistModels, which initView reads.
     */
    public static ImportFragment newInstance(Bundle bundle) {
        ImportFragment fragment = new ImportFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data binding is used only to inflate the root; the individual views are bound by
        // ButterKnife in initView.
        rootView = DataBindingUtil.inflate(inflater,
                R.layout.fragment_import, container, false).getRoot();
        initView();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and click listeners that ButterKnife attached in initView.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        // ADJUST_PAN pans the window so the focused input stays visible above the keyboard.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle arguments = getArguments();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // Top padding equal to the status bar height keeps the title text below the status bar.
        tv_title.setPadding(0, statusBarHeight, 0, 0);
        dayNum = arguments.getInt("dayNum", 0);
        weekNum = arguments.getInt("weekNum", 0);
        checkClass = arguments.getParcelable("checkClassModel");
        classTask = arguments.getParcelable("DayAndWeekAndClasslistModel");
        finishRecord = arguments.getParcelable("DayAndWeekAndClasslistModels");
        tipPopup = new MessagePopup(getActivity(), "");
        UserInfoModel babay = MyService.getInstance().getUserInfo();
        // Without user info, pregnancyDays stays 0 and canSubmit keeps its default of true.
        if (babay != null) {
            pregnancyDays = DateUtils2.getPregnantDays(babay.getBirthTime());
            // Example: with 40 pregnancy days, dayNum 45 blocks submission and dayNum 40 allows
            // it.
            if (pregnancyDays >= dayNum) {
                canSubmit = true;
            } else {
                tipPopup.setContent("该任务不在当前阶段，您不能完成！");
                canSubmit = false;
            }
        }
        // A type 1 task is compared by day, type 2 by week and type 3 by class. The check blocks
        // only when the required times exceed 1; for example, times 3 with 3 finishes blocks.
        // Single-completion tasks are never blocked here and are changed through the update path
        // instead.
        switch (classTask.getTaskType()) {
            case 1:
                if (finishRecord.getDayfinish() >= classTask.getTimes() && classTask.getTimes() > 1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = dayNum;
                break;
            case 2:
                if (finishRecord.getWeekfinish() >= classTask.getTimes() && classTask.getTimes() > 1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = weekNum;
                break;
            case 3:
                if (finishRecord.getClassfinish() >= classTask.getTimes() && classTask.getTimes() > 1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = checkClass.getNumber();
                break;
        }

        // The report button appears only for tasks flagged for a report, and never in read-only
        // mode.
        if (classTask.getReport() == 1 && dayNum != -1) {
            tvLookAmend.setVisibility(View.VISIBLE);
            tvLookAmend.setText("上传报告");
        } else {
            tvLookAmend.setVisibility(View.GONE);
        }
        if (dayNum == -1) {
            etContent.setFocusable(false);
        }
        tv_title.setText(classTask.getTitle());
        attributes = classTask.getAttributes();
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        tvLookAmend.setTypeface(typeface);
        // While a finger is down on the WebView, the ScrollView stops intercepting so the page can
        // scroll itself; on ACTION_UP interception is allowed again. Returning false still lets
        // the WebView handle the event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    svContent.requestDisallowInterceptTouchEvent(false);
                } else {
                    svContent.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Same touch handling as the WebView, so the input scrolls its own text inside the
        // ScrollView.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    svContent.requestDisallowInterceptTouchEvent(false);
                } else {
                    svContent.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // In read-only mode the input cannot take focus, so a tap goes to handleInvalidDay
        // instead.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayNum == -1) {
                    MyService.getInstance().handleInvalidDay();
                }
            }
        });
        // The history request sends withTime, so it has to run after the switch above has set it.
        if (SpUtils.contains("token")) {
            loadHistTaskDetail();
        }
    }

    @OnClick
    protected void look_amend() {
        Bundle args = new Bundle();
        args.putParcelable("DayAndWeekAndClasslistModel", classTask);
        args.putParcelable("checkClassModel", checkClass);
        args.putInt("dayNum", dayNum);
        args.putInt("weekNum", weekNum);
        args.putParcelable("DayAndWeekAndClasslistModels", finishRecord);
        MyService.getInstance().startReportUpload(args);
    }

    @OnClick
    protected void submit() {
        if (dayNum == -1) {
            MyService.getInstance().handleInvalidDay();
            return;
        }
        if (!canSubmit) {
            tipPopup.showAtLocation(cLayout, Gravity.CENTER, 0, 0);
            return;
        }

        if (!"".equals(etContent.getText().toString().trim()) && classTask.getAttributes().size() != 0) {
            if (histTaskDetail != null) {
                List<UpdateSingleSelectionTaskModel> list = new ArrayList<>();
                UpdateSingleSelectionTaskModel model = new UpdateSingleSelectionTaskModel();
                // The first attribute's id is converted to a string for the request model.
                model.setCheckTaskAttributeId(attributes.get(0).getId() + "");
                model.setInputContent(etContent.getText().toString());
                model.setId(histTaskDetail.getId());
                list.add(model);
                // The update request identifies the answer by the stored record id and sends no
                // task, class or withTime values.
                OkHttpUtils.post().url("http://203.0.113.10:8083/api/check/updateUserCheckTaskInfo").
                        addParams("token", (String) SpUtils.get("token", "")).
                        addParams("taskUserJson", new Gson().toJson(list)).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaaaaaaa", response.toString());
                        try {
                            JSONObject ob = new JSONObject(response);
                            String str = ob.getString("resultMsg");
                            // The server's resultMsg is shown whether or not the request
                            // succeeded.
                            DialogUtils.getInstance().show(getContext(), str);

                            if (ob.getBoolean("success")) {
                                BornToCheckFragmentModel textBus = new BornToCheckFragmentModel();
                                textBus.setCheckClassId(checkClass.getId());
                                // A suffix is appended to the id, so the posted event differs from
                                // the one sent after a new save.
                                textBus.setId(classTask.getId() + "修改");
                                org.greenrobot.eventbus.EventBus.getDefault().post(textBus);
                                // The fragment closes only after a successful response.
                                ImportFragment.this.pop();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                List<SingleSelectionTaskModel> list = new ArrayList<>();
                SingleSelectionTaskModel model = new SingleSelectionTaskModel();
                model.setCheckTaskAttributeId(attributes.get(0).getId() + "");
                model.setInputContent(etContent.getText().toString());
                model.setWithTime(withTime);
                list.add(model);
                // A new save sends the task and class ids, the answer list with withTime inside
                // it, and the current time in milliseconds as finishTime.
                OkHttpUtils.post().url("http://203.0.113.10:8083/api/check/saveUserCheckTaskInfo").
                        addParams("token", (String) SpUtils.get("token", "")).addParams("checkTaskId", classTask.getId()).addParams("checkClassId", checkClass.getId()).
                        addParams("taskUserJson", new Gson().toJson(list)).
                        addParams("finishTime", String.valueOf(System.currentTimeMillis())).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaaaaaaa", response.toString());
                        try {
                            JSONObject ob = new JSONObject(response);
                            String str = ob.getString("resultMsg");
                            DialogUtils.getInstance().show(getContext(), str);

                            if (ob.getBoolean("success")) {
                                BornToCheckFragmentModel textBus = new BornToCheckFragmentModel();
                                textBus.setCheckClassId(checkClass.getId());
                                textBus.setId(classTask.getId());
                                org.greenrobot.eventbus.EventBus.getDefault().post(textBus);
                                ImportFragment.this.pop();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            ToastUtil.show(getContext(), "输入填写内容", Toast.LENGTH_SHORT);
        }

    }

    public void initData(Bundle savedInstanceState) {
        // Only configures the WebView and loads the task content.
        setupWebView();
    }


    private void setupWebView() {
        // JavaScript is on for the task page and file access is off. A wide viewport with overview
        // mode fits the page to the view width, and both font sizes are fixed at 14.
        settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(false); //不支持缩放
        settings.setUseWideViewPort(true); //调整到适合webview大小
        settings.setLoadWithOverviewMode(true);
        settings.setMinimumFontSize(14);
        settings.setDefaultFontSize(14);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new JsChromeClient());
        // Page scripts can reach the JsBridge instance as window.myWebView.
        webView.addJavascriptInterface(new JsBridge(), "myWebView");
        // The loading indicator shown here is dismissed by onProgressChanged once progress passes
        // 80.
        MainActivity.getInstance().showLoading("加载中...");
        // HtmlUtils wraps the task content into an HTML page, which loadData renders as UTF-8.
        String html = HtmlUtils.getHtmlData(classTask.getContent(), null);
        webView.loadData(html, "text/html; charset=UTF-8", null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Passing false, false denies location access and does not remember the choice.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 81 or above dismisses the indicator, and later progress calls
                // dismiss it again.
                if (newProgress > 80) {
                    MainActivity.getInstance().dismissLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    /**
     * shouldOverrideUrlLoading loads each link in this same WebView and returns true, so links
     * never open in an outside browser.
     */
    class PageClient extends WebViewClient {
        /**
         * 重写WebViewClient中shouldOverrideUrlLoading方法,点击网页里面的链接还是在当前的webview里跳转,
         * 不跳到浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            view.loadUrl(s);
            return true;  //返回true
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            view.loadUrl("javascript:" + s);
        }
    }

    /**
     * 以 myWebView 名称注册到网页的接口对象
     */
    final class JsBridge {
        private Handler handler;

        JsBridge() {
            handler = new Handler();
        }

    }

    /**
     * Alerts are logged and confirmed at once without a dialog. Confirms show a dialog, but the
     * result is confirmed before any button is pressed, so the page always sees OK. Prompts are
     * confirmed right away.
     */
    final class JsChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("webView", "onJsAlert:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Log.e("webView", "onJsConfirm:" + message);
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("Confirm")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("webView", "onJsPrompt:" + message);
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }
    }

    @OnClick
    protected void back() {
        pop();
    }

    /**
     * Asks the server for an earlier answer to this task, class and withTime. On success, for a
     * task needing at most one completion and a non-empty list, it stores the first record in
     * histTaskDetail. If that record's attribute id matches the first attribute, it also puts the
     * saved text into the input.
     */
    public void loadHistTaskDetail() {
        OkHttpUtils.post().url("http://203.0.113.10:8083/api/check/getOneHistTaskDetail").
                addParams("token", (String) SpUtils.get("token", "")).addParams("checkTaskId", classTask.getId()).addParams("checkClassId", checkClass.getId()).
                addParams("withTime", withTime + "").build().
                execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getOneHistTaskDetailUrl", response.toString());
                        try {
                            JSONObject ob = new JSONObject(response);
                            OneHistTaskDetailModel model = new Gson().fromJson(response.toString(), OneHistTaskDetailModel.class);
                            if (model.getResult().isSuccess()) {
                                // For tasks needing more than one completion nothing is stored, so
                                // submit always sends a new save.
                                if (classTask.getTimes() <= 1) {
                                    if (model.getHistTaskDetail().size() != 0) {
                                        histTaskDetail = model.getHistTaskDetail().get(0);
                                        for (int i = 0; i < attributes.size(); i++) {
                                            if (histTaskDetail.getCheckTaskAttributeId().equals(attributes.get(0).getId())) {
                                                etContent.setText("" + histTaskDetail.getInputContent());
                                                break;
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
}
