/*
 * Shows one task as a form. The task's HTML description appears in a WebView and its attributes
 * are listed above it: one attribute gets a single tappable row, several get a list. Either way,
 * tapping opens WeightInputPopup to enter a value. onCreateView calls initViews, which reads the
 * task, stage and check-class models from the arguments, decides canSubmit and withTime, and wires
 * the popups. initData then loads the description. If a token is stored, loadHistDetail fills in
 * values sent before and sets histDetails. That switches submit() from a new submission to an
 * update of the earlier entries, and on success submit() posts a BornToCheckFragmentModel event
 * and pops the fragment.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.home.adapter.TaskAttributesAdapter;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.model.SingleSelectionTaskModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.model.UpdateSingleSelectionTaskModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.util.HtmlUtils;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.view.WeightInputPopup;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.MessagePopup;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: 填写表单，采用图文表单的形式
 */
public class ChooseInputFragment extends SupportFragment {

    @BindView(R.id.ll_one_details)
    LinearLayout llOneDetails;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.myListView)
    MyListView myListView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_look_amend)
    TextView tvLookAmend;
    private View rootView;

    /**
     * The arguments must carry the keys that initViews reads: dayNum, weekNum, checkClassModel and
     * the two DayAndWeekAndClasslistModel entries. A null bundle leaves the arguments unset.
     */
    public static ChooseInputFragment newInstance(Bundle args) {
        ChooseInputFragment fragment = new ChooseInputFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;


    /**
     * These fields are filled in initViews from the arguments and the popups built there, and stay
     * for the life of the view.
     */
    WebSettings webSettings;
    CheckClassModel checkClass;
    DayAndWeekAndClasslistModel task, taskStatus;
    List<TaskAttributesModel> attributes;
    WeightInputPopup inputPopup;
    MessagePopup tipPopup;
    TaskAttributesAdapter adapter;

    private int dayNum;
    private int weekNum;

    /**
     * Set by task type in initViews: dayNum for type 1, weekNum for type 2, and the check class
     * number for type 3. Any other type leaves it at 0. It is sent with new submissions and with
     * the history query.
     */
    private int withTime;//提交时带上的天数、周数或检查序号
    private int pregnancyDays;//第几天
    /**
     * Stays null until loadHistDetail finds earlier entries for a task with times of 1 or less.
     * While it is non-null, submit() sends updates instead of a new submission.
     */
    List<HistTaskDetailModel> histDetails;//历史详情
    /**
     * Every tap that would open an input, and submit(), checks this flag. When it is false,
     * tipPopup shows the message set in initViews instead.
     */
    private boolean canSubmit = true;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through data binding only to get the root view. The fields are
        // bound by ButterKnife inside initViews.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose_input, container, false);
        rootView = binding.getRoot();
        initViews();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife view references bound in initViews.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The list row whose attribute the popup is editing, so the popup's confirm callback writes
     * the result back to the right index.
     */
    private int selectedIndex = 0;

    public void initViews() {
        // This changes the soft input mode of the whole host activity window, not just this
        // fragment, so the keyboard pans the content rather than resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        unbinder = ButterKnife.bind(this, rootView);

        int statusBar_height = ScreenUtils.getStatusBarHeight(getContext());
        // Top padding equal to the status bar height keeps the title clear of the status bar.
        tvTitle.setPadding(0, statusBar_height, 0, 0);

        Bundle bundle = getArguments();
        dayNum = bundle.getInt("dayNum", 0);
        weekNum = bundle.getInt("weekNum", 0);
        checkClass = bundle.getParcelable("checkClassModel");
        task = bundle.getParcelable("DayAndWeekAndClasslistModel");
        taskStatus = bundle.getParcelable("DayAndWeekAndClasslistModels");

        tipPopup = new MessagePopup(getActivity(), "");

        UserInfoModel pregnantWomen = MyService.getInstance().getUserInfo();
        if (pregnantWomen != null) {
            pregnancyDays = DateUtils2.getPregnantDays(pregnantWomen.getBirthTime());
            // For example, a day count of 100 against a dayNum of 120 blocks submission with the
            // "not in the current stage" message. A null user skips this check, and canSubmit
            // stays true.
            if (pregnancyDays >= dayNum) {
                canSubmit = true;
            } else {
                tipPopup.setContent("该任务不在当前阶段，您不能完成！");
                canSubmit = false;
            }
        }

        // Each case compares the finish count for its period with task.getTimes(). The block only
        // applies when times is above 1: times 3 with 3 finished blocks, while times 1 never
        // blocks here, because such tasks are edited through the history update path instead.
        switch (task.getTaskType()) {
            case 1://每天
                if (taskStatus.getDayfinish() >= task.getTimes() && task.getTimes() > 1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = dayNum;
                break;
            case 2://每周
                if (taskStatus.getWeekfinish() >= task.getTimes() && task.getTimes() > 1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = weekNum;
                break;
            case 3:
                if (taskStatus.getClassfinish() >= task.getTimes() && task.getTimes() > 1) {
                    tipPopup.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                withTime = checkClass.getNumber();
                break;
        }
        // The upload-report button appears only for report tasks and only when dayNum is not the
        // -1 value that the click handlers route to handleNoStage.
        if (task.getReport() == 1 && dayNum != -1) {
            tvLookAmend.setVisibility(View.VISIBLE);
            tvLookAmend.setText("上传报告");
        } else {
            tvLookAmend.setVisibility(View.GONE);
        }

        tvTitle.setText(task.getTitle());
        attributes = task.getAttributes();
        Log.e("aaaaaaaaaa", attributes.toString());

        // One attribute uses the single tvName/tvInput row handled by ll_one_details. Several use
        // a list whose row clicks open the popup. With zero attributes neither is set up, and the
        // popup gets an empty model.
        if (attributes.size() == 1) {
            tvName.setText(attributes.get(0).getTitle());
            tvInput.setVisibility(View.VISIBLE);
        } else if (attributes.size() > 1) {
            tvName.setText(task.getTitle());
            tvInput.setVisibility(View.GONE);
            adapter = new TaskAttributesAdapter(getContext(), attributes);
            myListView.setAdapter(adapter);
            myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // inputPopup is created further down in initViews. That is safe because this
                    // listener only runs on a later tap.
                    if (dayNum == -1) {
                        MyService.getInstance().handleNoStage();
                    } else {
                        if (canSubmit)

                        {
                            selectedIndex = position;
                            inputPopup.setTask(attributes.get(position));
                            inputPopup.showAtLocation(constraintLayout,
                                    Gravity.CENTER, 0, 0);
                        } else {
                            tipPopup.showAtLocation(constraintLayout,
                                    Gravity.CENTER, 0, 0);
                        }
                    }

                }
            });
        }

        // The confirm button writes the popup's edited model back into attributes: at index 0 with
        // the text row refreshed for one attribute, or at selectedIndex with the list redrawn for
        // several. Then the popup closes.
        inputPopup = new WeightInputPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attributes.size() == 1) {
                    attributes.set(0, inputPopup.getTask());
                    tvInput.setText(attributes.get(0).getContentNum() + attributes.get(0).getContent());
                } else if (attributes.size() > 1) {
                    attributes.set(selectedIndex, inputPopup.getTask());
                    adapter.notifyDataSetChanged();
                }
                inputPopup.dismiss();
            }
        }, attributes.size() > 0 ? attributes.get(0) : new TaskAttributesModel());

        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tvTitle.setTypeface(fontFace);
        tvLookAmend.setTypeface(fontFace);
        // While a finger is down on the WebView, the enclosing ScrollView is told not to steal the
        // gesture, so the description can scroll itself. ACTION_UP releases that. Returning false
        // lets the WebView still handle the event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // History is only requested when a login token is stored. Without one, histDetails stays
        // null and submit() always creates a new submission.
        if (SpUtils.contains("token")) {
            loadHistDetail();
        }

    }

    public void initData(Bundle savedInstanceState) {
        // Runs after initViews, because setupWebView reads task, which initViews takes from the
        // arguments.
        setupWebView();//加载图文描述
    }

    @OnClick(R.id.ll_one_details)
    protected void ll_one_details() {
        if (dayNum == -1) {
            MyService.getInstance().handleNoStage();
        } else {
            if (canSubmit) {
                // With several attributes this row does nothing, because the list's own item
                // clicks open the popup.
                if (attributes.size() == 1) {
                    inputPopup.setTask(attributes.get(0));
                    inputPopup.showAtLocation(constraintLayout,
                            Gravity.CENTER, 0, 0);
                }
            } else {
                tipPopup.showAtLocation(constraintLayout,
                        Gravity.CENTER, 0, 0);
            }
        }
    }

    @OnClick(R.id.tv_look_amend)
    protected void look_amend() {
        Bundle bundle = new Bundle();
        // Forwards the same argument keys this fragment was created with, so the report screen
        // sees the same task, class and stage.
        bundle.putParcelable("DayAndWeekAndClasslistModel", task);
        bundle.putParcelable("checkClassModel", checkClass);
        bundle.putInt("dayNum", dayNum);
        bundle.putInt("weekNum", weekNum);
        bundle.putParcelable("DayAndWeekAndClasslistModels", taskStatus);
        MyService.getInstance().startUploadReport(bundle);
    }


    @OnClick(R.id.back)
    protected void back() {
        pop();
    }

    @OnClick({R.id.tv_submit})
    protected void submit() {
        if (dayNum == -1) {
            MyService.getInstance().handleNoStage();
        } else {
            if (canSubmit) {
                // Every attribute yields one update model. The model carries the attribute's id,
                // the new value and the id of the history entry that has the same attribute id. An
                // attribute with no matching entry still adds a model with none of these set.
                if (histDetails != null) {//如果已经提交过了，就提交修改
                    List<UpdateSingleSelectionTaskModel> infos = new ArrayList<>();
                    for (int i = 0; i < attributes.size(); i++) {
                        UpdateSingleSelectionTaskModel model = new UpdateSingleSelectionTaskModel();
                        for (int j = 0; j < histDetails.size(); j++) {
                            if (histDetails.get(j).getCheckTaskAttributeId().equals(attributes.get(i).getId())) {
                                model.setCheckTaskAttributeId(attributes.get(i).getId() + "");
                                model.setInputContent(attributes.get(i).getContentNum());
                                model.setId(histDetails.get(j).getId());
                                break;
                            }
                        }
                        infos.add(model);
                    }
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, because the handlers show a Toast and pop the fragment. The
                    // disposable is kept by ApiClient.
                    ApiClient.addDisposable(ApiClient.createService().updateTaskDetail((String) SpUtils.get("token", ""), new Gson().toJson(infos))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object result) throws Exception {
                                    handleResult((Result) result);
                                }

                                public void handleResult(Result result) throws Exception {
                                    Toast.makeText(getContext(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
                                    if (result.isSuccess()) {
                                        BornToCheckFragmentModel model = new BornToCheckFragmentModel();
                                        model.setCheckClassId(checkClass.getId());
                                        // The suffix appended to the task id marks the event as
                                        // coming from an edit rather than a first submission.
                                        model.setId(task.getId() + "修改");
                                        EventBus.getDefault().post(model);
                                        pop();
                                    }
                                }
                            }, new Consumer() {
                                @Override
                                public void accept(Object throwable) throws Exception {
                                    handleError((Throwable) throwable);

                                }

                                public void handleError(Throwable throwable) throws Exception {
                                    // Failures are only logged. The fragment stays open with its
                                    // values, so the user can press submit again.
                                    LogUtils.log("提交：  " + throwable);
                                }
                            }));
                } else {//如果没提交过，就提交新的
                    // Each attribute becomes one entry with its id, its entered value and
                    // withTime. The list is serialized to JSON as a single request parameter.
                    List<SingleSelectionTaskModel> infos = new ArrayList<>();
                    for (TaskAttributesModel attribute : attributes) {
                        SingleSelectionTaskModel info = new SingleSelectionTaskModel();
                        info.setCheckTaskAttributeId(attribute.getId() + "");
                        info.setInputContent(attribute.getContentNum());
                        info.setWithTime(withTime);
                        infos.add(info);
                    }
                    ApiClient.addDisposable(ApiClient.createService().submitTaskDetail(
                            MyService.getInstance().getLoginUser().getId()
                            , checkClass.getId()
                            , task.getId()
                            , new Gson().toJson(infos)
                            , String.valueOf(System.currentTimeMillis()))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object result) throws Exception {
                                    handleResult((Result) result);
                                }

                                public void handleResult(Result result) throws Exception {
                                    Toast.makeText(getContext(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
                                    if (result.isSuccess()) {
                                        BornToCheckFragmentModel model = new BornToCheckFragmentModel();
                                        model.setCheckClassId(checkClass.getId());
                                        // The same event as the update path, but with the bare
                                        // task id, so listeners can tell a new submission apart
                                        // from an edit.
                                        model.setId(task.getId());
                                        EventBus.getDefault().post(model);
                                        pop();
                                    }
                                }
                            }, new Consumer() {
                                @Override
                                public void accept(Object throwable) throws Exception {
                                    handleError((Throwable) throwable);

                                }

                                public void handleError(Throwable throwable) throws Exception {
                                    LogUtils.log("提交:  " + throwable.toString());
                                }
                            }));
                }

            } else {
                tipPopup.showAtLocation(constraintLayout,
                        Gravity.CENTER, 0, 0);
            }
        }

    }

    // 设置webview相关
    private void setupWebView() {

        // JavaScript is on for the description HTML and file access is off. The wide viewport
        // together with overview mode fits the page to the screen width, and both font sizes are
        // fixed at 14.
        webSettings = webView.getSettings();//获取webview的设置
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(false);//是否支持变焦
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMinimumFontSize(14);//设置WebView中字体的最小尺寸
        webSettings.setDefaultFontSize(14);

        // ChromeClient set here is replaced by the anonymous WebChromeClient set below, which is
        // the one in effect once this method returns.
        webView.setWebViewClient(new WebClient());     ///设置Web视图
        webView.setWebChromeClient(new ChromeClient()); ///设置Web加载

        // Exposes a JsBridge instance to page scripts under the name myWebView.
        webView.addJavascriptInterface(new JsBridge(), "myWebView");
        // The loading dialog shown here is hidden once the progress callback below reports more
        // than 80.
        MainActivity.getInstance().showLoading("加载中...");
        // task.getContent() is wrapped by HtmlUtils.getHtmlData and loaded as inline HTML. The
        // charset is given in the MIME type because loadData has no separate encoding argument in
        // this call.
        webView.loadData(HtmlUtils.getHtmlData(task.getContent(), null), "text/html; charset=UTF-8", null);
        webView.setWebChromeClient(new WebChromeClient() {
            //设置地理位置
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Denies location access to every origin and does not remember the answer, so the
                // page is asked again next time.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            /*加载进度超过80时隐藏加载提示。 */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress > 80) {
                    MainActivity.getInstance().hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }


    // 覆盖shouldOverrideUrlLoading 方法
    class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is opened inside this WebView, and returning true stops the system from
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // After each page finishes, a javascript: URL built from the finished page's URL is
            // loaded into the same view.
            view.loadUrl("javascript:" + url);
        }

    }

    final class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            Log.d("webView", "onJsAlert:" + message);

            // Confirms the alert at once, and returning true suppresses the default dialog, so a
            // page alert only reaches the log.
            result.confirm();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            Log.e("webView", "onJsConfirm:" + message);

            // The dialog is only informational. result.confirm() below runs before the user taps,
            // so the page's confirm always sees true.
            new AlertDialog.Builder(getContext())
                    .setTitle("Confirm")
                    .setMessage(message)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create().show();

            result.confirm();

            return true;
        }

        //页面调用prompt时执行
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            Log.e("webView", "onJsPrompt:" + message);

            // The prompt is confirmed with no value before the default handler is called.
            result.confirm();

            return super.onJsPrompt(view, url, message, message, result);
        }
    }

    final class JsBridge {
        /**
         * Created on the thread that builds the bridge, which is the main thread in setupWebView,
         * so it posts to the main looper.
         */
        private Handler handler = new Handler();
    }

    //加载历史记录
    public void loadHistDetail() {
        String url = "http://203.0.113.10:8083/app/check/getOneHistTaskDetail";
        // The request carries the token, the task and class ids, and withTime, so it asks for the
        // entries of the current day, week or check number.
        OkHttpUtils.post().url(url)
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", task.getId())
                .addParams("checkClassId", checkClass.getId())
                .addParams("withTime", withTime + "")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("aaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getOneHistTaskDetailUrl", response.toString());

                        try {

                            // Parsing the response as a JSONObject first makes a non-JSON body
                            // throw into the catch below before Gson runs.
                            new JSONObject(response);
                            OneHistTaskDetailModel model = new Gson().fromJson(response.toString(), OneHistTaskDetailModel.class);

                            if (model.getResult().isSuccess()) {//检查结果成功
                                // History is applied only to tasks that may be submitted at most
                                // once. Tasks with a higher count always start empty and submit
                                // new entries.
                                if (task.getTimes() <= 1) {//用户只能提交一次 需要查询填写记录
                                    if (model.getHistTaskDetail().size() != 0) {//有填写记录
                                        // Setting this field is what turns submit() into an update
                                        // call.
                                        histDetails = model.getHistTaskDetail();
                                        if (attributes.size() == 1) {
                                            // With one attribute, only the first history entry is
                                            // compared. Its value is copied in and shown in the
                                            // text row.
                                            if (histDetails.get(0).getCheckTaskAttributeId().equals(attributes.get(0).getId())) {
                                                attributes.get(0).setContentNum(histDetails.get(0).getInputContent());
                                                tvInput.setText(attributes.get(0).getContentNum() + attributes.get(0).getContent());
                                            }
                                        } else if (attributes.size() > 1) {


                                            // For each attribute, the first history entry with the
                                            // same attribute id supplies its value. Attributes
                                            // with no match keep their current value.
                                            for (int i = 0; i < attributes.size(); i++) {
                                                for (int j = 0; j < histDetails.size(); j++) {
                                                    if (histDetails.get(j).getCheckTaskAttributeId().equals(attributes.get(i).getId())) {
                                                        attributes.get(i).setContentNum(histDetails.get(j).getInputContent());
                                                        break;
                                                    }
                                                }
                                            }

                                            // adapter is non-null here because initViews creates
                                            // it whenever there is more than one attribute.
                                            adapter.notifyDataSetChanged();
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
