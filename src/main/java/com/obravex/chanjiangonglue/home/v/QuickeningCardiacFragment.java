/*
 * Shows the detail screen for one planned task: it reads the task, its progress, the check class
 * and the day and week numbers from the fragment arguments, and decides whether the task may still
 * be completed. It then renders the task's HTML content in a WebView. Each time the fragment
 * resumes with a stored uid and token, it fills a history list from the server merged with locally
 * stored records. Clicks are routed through MyService to other screens: the report upload screen,
 * the fetal-movement screen, the generic task details screen, or a report file. The arguments
 * bundle is passed on to these screens with the same keys it was read from.
 */
package com.obravex.chanjiangonglue.home.v;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.HtmlUtils;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.home.adapter.HistoryAdapter;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.MessagePopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 计划任务的详情
 */

public class QuickeningCardiacFragment extends SupportFragment implements AdapterView.OnItemClickListener {


    /**
     * Views bound by ButterKnife in initViews; the binding is released in onDestroyView.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_look_amend)
    TextView tv_look_amend;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.acl_single_selection)
    ConstraintLayout acl_single_selection;
    @BindView(R.id.lv_history)
    MyListView lv_history;

    
    /**
     * Set by ButterKnife.bind in initViews, which runs inside onCreateView, so it is non-null by
     * the time onDestroyView unbinds it.
     */
    private Unbinder unbinder;
    private View rootView;
    /**
     * Read from the arguments with default 0; a value of -1 marks a task without a day, which
     * hides the report button and sends details() to handleNoDayTask.
     */
    private int dayNum;
    private int weekNum;
    DayAndWeekAndClasslistModel taskModel;
    /**
     * Progress counts (day, week and class finishes) compared with taskModel.getTimes() to decide
     * whether the task is already done.
     */
    DayAndWeekAndClasslistModel taskProgress;
    /**
     * Chosen in initViews by task type: dayNum for type 1, weekNum for type 2, the check class
     * number for type 3. It stays 0 for any other type, and loadHistory sends it as withTime.
     */
    private int currentStage;
    List<TaskAttributesModel> attributes;
    CheckClassModel checkClass;
    /**
     * The same list instance backs the history adapter, so loadHistory clears and refills it in
     * place and then notifies the adapter.
     */
    List<HistTaskDetailModel> histTasks;
    HistoryAdapter adapter;
    /**
     * The arguments are set only when non-null, but initViews reads its keys straight from
     * getArguments, so callers need to pass a bundle carrying them.
     */
    public static QuickeningCardiacFragment newInstance(Bundle args) {
        QuickeningCardiacFragment fragment = new QuickeningCardiacFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated through data binding, and ButterKnife binds onto its root in
        // initViews. initViews must therefore run before initData, which uses wv_content.
        final ViewDataBinding rootBinding = DataBindingUtil.inflate(inflater,
                R.layout.activity_quickening_cardiac, container,false);
        rootView = rootBinding.getRoot();
        initViews();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
    /**
     * Starts true and is set false when the pregnancy has not reached dayNum or the finish count
     * already meets the required times. Only details() reads it, and only for fetal-movement
     * tasks.
     */
    private boolean canSubmit = true;
    MessagePopup tipPopup;
    private int gestationDays;
    protected void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        int statusHeight = ScreenUtils.getStatusBarHeight(getContext());

        // Top padding equal to the status bar height keeps the title text below the status bar.
        tv_title.setPadding(0, statusHeight, 0, 0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle data = getArguments();
        dayNum = data.getInt("dayNum",0);
        weekNum = data.getInt("weekNum",0);
        checkClass = data.getParcelable("checkClassModel");
        taskModel = data.getParcelable("DayAndWeekAndClasslistModel");
        taskProgress = data.getParcelable("DayAndWeekAndClasslistModels");

        // The "upload report" button appears only when the task's report flag is 1 and the task
        // has a day.
        if (taskModel.getReport() == 1&&dayNum!=-1){
            tv_look_amend.setVisibility(View.VISIBLE);
            tv_look_amend.setText("上传报告");

        }else{
            tv_look_amend.setVisibility(View.GONE);
        }
        // Created with empty text; the content is filled in only on a branch that also sets
        // canSubmit false, so the popup is shown only with a message.
        tipPopup = new MessagePopup(getActivity(),"");
        UserInfoModel mInfo = MyService.getInstance().getUserInfo();
        if (mInfo != null) {
                // Example: with a birth time giving gestationDays 100 and dayNum 120, the task is
                // blocked with the "not in the current stage" message. The check is skipped when
                // no user info is loaded.
                gestationDays = DateUtils2.getPregnantDays(mInfo.getBirthTime());
                if (gestationDays >= dayNum){
                    canSubmit = true;
                }else{
                    tipPopup.setContent("该任务不在当前阶段，您不能完成！");
                    canSubmit = false;
                }
        }
        // Each type compares its own finish counter with the required times, but only when times
        // is above 1. For example, times 3 with dayfinish 3 blocks the task, while times 1 never
        // blocks it here. A message set here overwrites the stage message above.
        switch (taskModel.getTaskType()) {
            case 1:
                if (taskProgress.getDayfinish()>=taskModel.getTimes()&&taskModel.getTimes()>1){
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                currentStage=dayNum;
                break;
            case 2:
                if (taskProgress.getWeekfinish()>=taskModel.getTimes()&&taskModel.getTimes()>1){
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                currentStage=weekNum;
                break;
            case 3:
                if (taskProgress.getClassfinish()>=taskModel.getTimes()&&taskModel.getTimes()>1){
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                currentStage=checkClass.getNumber();
                break;
        }
        // The adapter receives the task title along with the shared history list.
        histTasks = new ArrayList<>();
        adapter = new HistoryAdapter(getContext(),histTasks,taskModel.getTitle());
        lv_history.setAdapter(adapter);
        lv_history.setOnItemClickListener(this);
        tv_title.setText(taskModel.getTitle());
        attributes = taskModel.getAttributes();
        // Assumes the task has at least one attribute; its first title is shown as the name.
        tv_name.setText(String.valueOf(attributes.get(0).getTitle()));
        // The custom font is loaded from the app's assets and applied to the title and the report
        // button.
        Typeface leti_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(leti_font);
        tv_look_amend.setTypeface(leti_font);
    }
    @OnClick(R.id.tv_look_amend)
    protected void look_amend(){
        Bundle bundle = new Bundle();
        bundle.putParcelable("DayAndWeekAndClasslistModel",taskModel);
        bundle.putParcelable("checkClassModel",checkClass);
        bundle.putInt("dayNum",dayNum);
        bundle.putInt("weekNum",weekNum);
        bundle.putParcelable("DayAndWeekAndClasslistModels",taskProgress);
        MyService.getInstance().openReportUpload(bundle);

    }
    @OnClick(R.id.tv_submit)
    protected void submit(){

    }
    @OnClick(R.id.view_details)
    protected void details(){
        if (dayNum ==-1){
            MyService.getInstance().handleNoDayTask();
        }else{
            Intent intent = new Intent();
            if (taskModel.getTitle().contains("胎动")){
                if (canSubmit) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DayAndWeekAndClasslistModel", taskModel);
                    bundle.putParcelable("checkClassModel", checkClass);
                    bundle.putInt("dayNum", dayNum);
                    bundle.putInt("weekNum", weekNum);
                    bundle.putParcelable("DayAndWeekAndClasslistModels", taskProgress);
                    MyService.getInstance().openQuickening(bundle);
                }else{
                    tipPopup.showAtLocation(acl_single_selection, Gravity.CENTER,0,0);
                }
            }else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("DayAndWeekAndClasslistModel", taskModel);
                bundle.putParcelable("checkClassModel", checkClass);
                bundle.putInt("dayNum", dayNum);
                bundle.putInt("weekNum", weekNum);
                bundle.putParcelable("DayAndWeekAndClasslistModels", taskProgress);

                MyService.getInstance().openTaskDetails(bundle);

            }
        }
    }

    public void initData(Bundle savedInstanceState) {
        // 加载网页

        initWebView();
    }
    WebSettings webSettings;


    private void initWebView() {


        // JavaScript is enabled and zoom is off; the wide viewport and overview mode fit the page
        // to the screen width.
        webSettings=wv_content.getSettings();
        //不保存表单数据
        webSettings.setSaveFormData(false);
        //启用JS
        webSettings.setJavaScriptEnabled(true);
        //是否允许文件访问
        webSettings.setAllowFileAccess(true);
        //缩放
        webSettings.setSupportZoom(false);
        // 加载进来后，webview自动适应手机屏幕
        //支持使用Meta标签的视窗
        webSettings.setUseWideViewPort(true);
        //缩小到WebView的大小
        webSettings.setLoadWithOverviewMode(true);

        //设置最小字号
        webSettings.setMinimumFontSize(14);
        //设置默认字号
        webSettings.setDefaultFontSize(14);

        //WebView打开网页的url将在当前WebView显示，而有些网页上的超链接或重定向网页并不允许在WebView显示，因此需要用到下面的回调方法:
        wv_content.setWebViewClient(new CustomWebViewClient());

        //让javascript中的alert显示弹窗
        wv_content.setWebChromeClient(new AlertChromeClient());

        // The bridge object is exposed to page scripts under the name myWebView.
        wv_content.addJavascriptInterface(new WebJsBridge(), "myWebView");

        // The loading indicator shown here is dismissed by onProgressChanged once progress passes
        // 80.
        MainActivity.getInstance().showLoading("加载中...");
        // The task content is wrapped by HtmlUtils.getHtmlData before loading; the charset is
        // given in the MIME type, so the encoding argument is null.
        wv_content.loadData(HtmlUtils.getHtmlData(taskModel.getContent(),null), "text/html; charset=UTF-8", null);

        // A WebView keeps one chrome client, so this one takes the place of the AlertChromeClient
        // set above.
        wv_content.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
            {
                // If the fragment is no longer attached, there is no context for a dialog, so
                // location access is denied at once.
                if (getContext() == null) {
                    callback.invoke(origin, false, false);
                    return;
                }
                // Allow, deny and cancel each answer the callback once. The last argument, false,
                // means the choice is not remembered for the origin.
                new AlertDialog.Builder(getContext())
                        .setMessage("是否允许该网页获取您的位置？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .create().show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {//进度超过80时关闭加载提示

                // For example, a progress of 81 dismisses the indicator; later progress calls
                // dismiss it again.
                if (newProgress>80){

                    MainActivity.getInstance().dismissLoading();
                }
                super.onProgressChanged(view,newProgress);
            }
        });

    }
    /**
     * Holds a Handler created on the thread that builds the bridge, which is the UI thread here
     * because initWebView runs from onCreateView.
     */
    final class WebJsBridge {
        private Handler handler = new Handler();


    }
    /**
     * Every navigation is loaded in this same WebView, and returning true tells the WebView the
     * URL was handled.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //重定向到新页面
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完后，调用js方法


            view.loadUrl("javascript:" + url);
        }

    }

    /**
     * 辅助WebView处理JavaScript对话框、网站图标、网站标题、加载进度等。
     */
    final class AlertChromeClient extends WebChromeClient {
        /**
         * The alert is only logged and confirmed at once; returning true stops the WebView from
         * showing its own dialog.
         */
        @Override
        public boolean onJsAlert(WebView web, String url, String message,
                                 final JsResult result) {
            Log.d("webView", "onJsAlert:" + message);
            result.confirm();
            return true;
        }

        /**
         * The confirm dialog is shown, but the result is confirmed right away rather than when OK
         * is tapped.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            Log.e("webView", "onJsConfirm:" + message);
            new AlertDialog.Builder(getContext()).setTitle("Confirm")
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
            // The prompt is confirmed before being handed to the default handler.
            Log.e("webView", "onJsPrompt:" + message);
            result.confirm();

            return super
                    .onJsPrompt(view, url, message, message, result);
        }

    }

    @OnClick(R.id.iv_back)
    protected void back(){
        pop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (taskModel.getTitle().contains("胎动")) {

        }else {
            Bundle bundle = new Bundle();
            bundle.putString("f_name", histTasks.get(position).getReportPath());
            if (histTasks.get(position).getIsUpload()==1){
                bundle.putInt("isUpload", histTasks.get(position).getIsUpload());
            }
            MyService.getInstance().openReportFile(bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SpUtils.contains("uid") && SpUtils.contains("token")){
            //拉取数据
            loadHistory();
        }
    }
    public void loadHistory() {
        // Posts the token, task id, check class id and currentStage as withTime. Every outcome
        // rebuilds histTasks from the local records for the logged-in user and task, and only a
        // successful response appends the server records after them. For example, 2 local records
        // and 3 from the server give 5 rows with the local ones first.
        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/api/check/getOneHistTaskDetail")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", taskModel.getId())
                .addParams("checkClassId", checkClass.getId())
                .addParams("withTime", currentStage +"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaaaaaaa", e.toString());
                        histTasks.clear();
                        // On a network error the list shows the local records only.
                        List<HistTaskDetailModel> localHistTask = HistTaskDao.queryByUserId(MyService.getInstance().getLoginUser().getId(), taskModel.getId());
                        histTasks.addAll(localHistTask);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getOneHistTaskDetailUrl", response.toString());
                        try {
                            // A body that is not JSON throws here and lands in the catch block,
                            // which falls back to the local records.
                            JSONObject jsonObject = new JSONObject(response);
                            OneHistTaskDetailModel oneHistTaskDetailModel = new Gson().fromJson(response.toString(), OneHistTaskDetailModel.class);
                            // A response that parses but reports no success also leaves only the
                            // local records.
                            if (oneHistTaskDetailModel.getResult().isSuccess()) {
                                histTasks.clear();
                                List<HistTaskDetailModel> localHistTask = HistTaskDao.queryByUserId(MyService.getInstance().getLoginUser().getId(), taskModel.getId());
                                histTasks.addAll(localHistTask);
                                histTasks.addAll(oneHistTaskDetailModel.getHistTaskDetail());
                                adapter.notifyDataSetChanged();
                            } else {
                                histTasks.clear();
                                List<HistTaskDetailModel> localHistTask = HistTaskDao.queryByUserId(MyService.getInstance().getLoginUser().getId(), taskModel.getId());
                                histTasks.addAll(localHistTask);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            // Any exception thrown while handling the response, including one from
                            // the Gson parse, ends with the local records only.
                            histTasks.clear();
                            List<HistTaskDetailModel> localHistTask = HistTaskDao.queryByUserId(MyService.getInstance().getLoginUser().getId(), taskModel.getId());
                            histTasks.addAll(localHistTask);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 300 from a launched screen closes this fragment as well.
        if (resultCode==300){
            pop();
        }
    }


}
