/*
 * Shows one single-choice task: its HTML content in a WebView, its options from the task's
 * attribute list, and the records already saved for it. The arguments supply the task, its check
 * class and the day and week numbers. initViews decides whether submitting is allowed and picks
 * the number (day, week or class) that keys the records, then loadHistory fetches the existing
 * records. submit either updates the one existing record or creates a new one, then posts an
 * EventBus model and pops the fragment. Tapping a history row opens a popup that updates that row
 * and reloads the history.
 */
package com.obravex.chanjiangonglue.home.v;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.home.adapter.SingleSelectionAdapter;
import com.obravex.chanjiangonglue.home.adapter.HistoryAdapter;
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
import com.obravex.chanjiangonglue.view.SingleInputPopup;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.HeartRatePopup;
import com.obravex.chanjiangonglue.view.MessagePopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

//单项选择
public class SingleSelectionFragment extends SupportFragment {
    @BindView(R.id.acl_single_selection)
    ConstraintLayout acl_single_selection;
    @BindView(R.id.sv_content)
    ScrollView sv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_look_amend)
    TextView tv_look_amend;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.lv_details)
    MyListView lv_details;
    @BindView(R.id.et_content)
    TextView et_content;
    @BindView(R.id.lv_history)
    MyListView lv_history;
    private Unbinder unbinder;
    WebSettings webSettings;

    SingleSelectionAdapter detailAdapter;
    HistoryAdapter historyAdapter;

    /**
     * Option list taken from taskModel in initViews; detailAdapter and selectionDialog get this
     * same list, and every selected index is resolved against it.
     */
    List<TaskAttributesModel> attributes;
    /**
     * Filled in place by loadHistory so historyAdapter, built on this list, only needs
     * notifyDataSetChanged; the history click listener indexes it by row position.
     */
    List<HistTaskDetailModel> historyList;

    SingleInputPopup inputDialog;
    HeartRatePopup selectionDialog;


    private View rootView;
    /**
     * dayNum and weekNum come from the arguments, and a dayNum of -1 blocks every selection and
     * submit through onInvalidDay. stage comes from the stored user's birth time. checkNumber is
     * the day, week or class number chosen by task type; it keys history queries and new records.
     */
    private int dayNum, weekNum, stage, checkNumber;

    /**
     * Set only by loadHistory when the task allows at most one completion and a record exists;
     * when non-null, submit updates this record instead of creating a new one.
     */
    HistTaskDetailModel selectedHistory;
    /**
     * Cleared by the stage check or by the completion checks in initViews; while false, option
     * clicks and submit only show tipDialog.
     */
    private boolean canSubmit = true;
    private MessagePopup tipDialog;
    CheckClassModel checkClass;
    DayAndWeekAndClasslistModel taskModel;
    /**
     * The bundle must carry the keys initViews reads: dayNum, weekNum, checkClassModel and
     * DayAndWeekAndClasslistModel.
     */
    public static SingleSelectionFragment newInstance(Bundle bundle) {
        SingleSelectionFragment fragment = new SingleSelectionFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Binding has to happen before initViews, which touches the bound views. initEvents must
        // run after initViews, because its click listener and the WebView load use detailAdapter,
        // the popups and taskModel built there.
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_single_selection, container, false).getRoot();
        // 点击事件绑定
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initEvents(bundle);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields must not
        // be used after this.
        unbinder.unbind();
    }

    public void initViews() {
        // Pushes the title below the status bar by padding it with the bar's height.
        int layoutParams = ScreenUtils.getStatusBarHeight(getContext());
        tv_title.setPadding(0, layoutParams, 0, 0);
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle bundle = getArguments();
        dayNum = bundle.getInt("dayNum", 0);
        weekNum = bundle.getInt("weekNum", 0);
        checkClass = bundle.getParcelable("checkClassModel");
        taskModel =  bundle.getParcelable("DayAndWeekAndClasslistModel");

        historyList = new ArrayList<>();
        historyAdapter = new HistoryAdapter(getContext(), historyList, taskModel.getTitle());
        lv_history.setAdapter(historyAdapter);
        // selectionDialog is assigned further down in this method; the listener reads it only on a
        // click, which comes after initViews returns.
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectionDialog.setSelectedDetail(historyList.get(position));
                selectionDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
            }
        });

        // Starts with empty text; the checks below set the message only when they block
        // submitting, and tipDialog is shown only in that case.
        tipDialog = new MessagePopup(getActivity(), "");

        // stage is what DateUtils2.getPregnantDays returns for the birth time. The task is open only once
        // stage reaches dayNum: with stage 10, dayNum 12 is blocked and dayNum 10 is allowed. With
        // no pregnant-woman record, canSubmit keeps its initial true.
        UserInfoModel person = MyService.getInstance().getUserInfo();
        if (person != null) {
            stage = DateUtils2.getPregnantDays(person.getBirthTime());
            if (stage >= dayNum) {
                canSubmit = true;
            } else {
                tipDialog.setContent("该任务不在当前阶段，您不能完成！");
                canSubmit = false;
            }

        }

        // The completion checks run after the stage check, so when both block, this message
        // replaces the stage message. A check blocks only when times is above 1: with times 3 and
        // 3 finishes the task is closed, while a task with times 1 is never closed here. A task
        // type other than 1, 2 or 3 leaves checkNumber at 0.
        switch (taskModel.getTaskType()) {
            case 1: {
                //每天任务
                if (taskModel.getDayfinish() >= taskModel.getTimes() && taskModel.getTimes() > 1) {
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                checkNumber = dayNum;
                break;
            }
            case 2: {
                //每周任务
                if (taskModel.getWeekfinish() >= taskModel.getTimes() && taskModel.getTimes() > 1) {
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                checkNumber = weekNum;
                break;
            }
            case 3: {
                //检查类别任务
                if (taskModel.getClassfinish() >= taskModel.getTimes() && taskModel.getTimes() > 1) {
                    tipDialog.setContent("该任务已完成，请勿重复提交");
                    canSubmit = false;
                }
                checkNumber = checkClass.getNumber();
                break;
            }
        }
        // The report upload entry appears only for tasks flagged report 1 and never on the invalid
        // day -1.
        if (taskModel.getReport()==1 && dayNum != -1 ){
            tv_look_amend.setVisibility(View.VISIBLE);
            tv_look_amend.setText("上传报告");
        }else {
            tv_look_amend.setVisibility(View.GONE);
        }
        tv_title.setText(taskModel.getTitle());

        // The adapter shares this list, so a selected position maps straight to
        // attributes.get(position).
        attributes = taskModel.getAttributes();
        detailAdapter = new SingleSelectionAdapter(getContext(), attributes);
        lv_details.setAdapter(detailAdapter);

        // Loads the font from the app assets once and applies it to both header texts.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeFace);
        tv_look_amend.setTypeface(typeFace);

        // 触摸网页时阻止外层ScrollView拦截事件，抬起时恢复
        wv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.log("点击了");
                // While a finger is down or moving, the outer ScrollView is told not to intercept,
                // so the WebView gets the drags and zooms; on ACTION_UP interception is allowed
                // again. Returning false lets the WebView still handle the event itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sv_content.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv_content.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Confirming copies the popup's text into et_content, which submit and the update popup
        // later read for type-1 options. The initial value is et_content's text at construction
        // time.
        inputDialog = new SingleInputPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.setText(inputDialog.getInputValue());
                inputDialog.dismiss();
            }
        }, et_content.getText().toString());
        selectionDialog = new HeartRatePopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-element update list for the history row chosen in the popup: the
                // selected option's id, and either the typed text (type 1) or the option title.
                // Gson turns it into a JSON array for the request.
                List<UpdateSingleSelectionTaskModel> list = new ArrayList<>();
                UpdateSingleSelectionTaskModel bean = new UpdateSingleSelectionTaskModel();
                bean.setCheckTaskAttributeId(attributes.get(selectionDialog.getSelectedIndex()).getId() + "");
                if (attributes.get(selectionDialog.getSelectedIndex()).getType() == 1) {
                    bean.setInputContent(et_content.getText().toString());
                } else {
                    bean.setInputContent(attributes.get(selectionDialog.getSelectedIndex()).getTitle());
                }
                bean.setId(selectionDialog.getSelectedDetail().getId());
                list.add(bean);
                ApiClient.addDisposable(ApiClient.createService()
                        .updateTaskDetail(MyService.getInstance().getToken(), new Gson().toJson(list))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                Toast.makeText(getContext(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
                                // On success the history is fetched again so the list shows the
                                // changed row; on failure only the server message is toasted.
                                if (result.isSuccess()) {
                                    loadHistory();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.log("执行修改操作:   " + throwable);
                            }
                        }));


                // The popup closes at once, without waiting for the request to finish.
                selectionDialog.dismiss();
            }
        }, attributes);

        // History is fetched only when both a uid and a token are stored; otherwise the lists stay
        // empty and submit creates a new record.
        if (SpUtils.contains("uid") && SpUtils.contains("token")) {
            loadHistory();
        }
    }

    public void initEvents(Bundle savedInstanceState) {
        initWebView();
        lv_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same guards and order as submit: the invalid day first, then the blocked state,
                // then selection.
                if (dayNum == -1) {
                    MyService.getInstance().onInvalidDay();
                    return;
                }
                if (!canSubmit) {
                    tipDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
                    return;
                }
                // Type-1 options need free text, so et_content is shown and the input popup opens
                // prefilled with its current text; for any other type et_content is hidden and the
                // option title is sent instead.
                detailAdapter.setSelectedPosition(position);
                if (attributes.get(position).getType() == 1) {
                    et_content.setVisibility(View.VISIBLE);
                    inputDialog.setInputValue(et_content.getText().toString());
                    inputDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
                } else {
                    et_content.setVisibility(View.GONE);
                }

            }
        });
    }

    @OnClick(R.id.tv_look_amend)
    protected void look_amend() {
        // Forwards the same keys initViews reads, so the upload screen gets the task context. The
        // task model is put twice, under DayAndWeekAndClasslistModel and
        // DayAndWeekAndClasslistModels.
        Bundle argument = new Bundle();
        argument.putParcelable("DayAndWeekAndClasslistModel",taskModel);
        argument.putParcelable("checkClassModel",checkClass);
        argument.putInt("dayNum",dayNum);
        argument.putInt("weekNum",weekNum);
        argument.putParcelable("DayAndWeekAndClasslistModels",taskModel);
        MyService.getInstance().openUploadReport(argument);
    }




    //初始化WebView
    private void initWebView() {
        LogUtils.log("设置web");
        // JavaScript, file access, DOM storage, app cache and wide viewport with overview mode are
        // turned on before any content loads. Media playback is allowed without a user gesture.
        webSettings = wv_content.getSettings();
        webSettings.setSaveFormData(false);
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setMinimumFontSize(14);
        webSettings.setDefaultFontSize(14);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 设置PageViewClient
        wv_content.setWebViewClient(new PageViewClient());
        // 设置WebChromeClient
        wv_content.setWebChromeClient(new JsChromeClient());
        // The page can reach the JsInterface object under the name myWebView.
        wv_content.addJavascriptInterface(new JsInterface(), "myWebView");

        // The loading indicator opened here is closed by onProgressChanged below once progress
        // passes 80.
        MainActivity.getInstance().showLoading("加载中...");
        // The task's content string is wrapped by HtmlUtils.getHtmlData and loaded as inline UTF-8
        // HTML, with no base URL.
        wv_content.loadData(HtmlUtils.getHtmlData(taskModel.getContent(), null), "text/html; charset=UTF-8",
                null);


        // Each page request for location gets a dialog. Allow grants it, while deny and cancel
        // both refuse, so the callback is always answered. The retain flag is false, so the answer
        // is not remembered for later requests.
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(origin + " 请求获取您的位置信息")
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
                        });
                builder.create().show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress value above 80, for example 81 or 100, hides the loading indicator;
                // hideLoading may run several times on one page load.
                if (newProgress > 80) {
                    MainActivity.getInstance().hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }


    //关闭界面
    @OnClick(R.id.btn_back)
    protected void back() {
        // pop() removes this fragment from the fragmentation back stack.
        pop();
    }

    //提交
    @OnClick(R.id.tv_submit)
    protected void submit() {
        // Nothing is sent when no option is selected, that is when the selected position is -1.
        if (dayNum == -1) {
            MyService.getInstance().onInvalidDay();
            return;
        }

        if (!canSubmit) {
            tipDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
            return;
        }

        if (detailAdapter.getSelectedPosition() != -1) {
            // An existing single record is updated by its id. The success event tags the task id
            // with the suffix 修改, so for task id 42 the posted id reads 42修改 and marks an edit
            // rather than a new completion.
            if (selectedHistory != null) {
                List<UpdateSingleSelectionTaskModel> updateList = new ArrayList<>();
                UpdateSingleSelectionTaskModel updateSingleSelectionTaskModel = new
                        UpdateSingleSelectionTaskModel();
                updateSingleSelectionTaskModel.setCheckTaskAttributeId(attributes.get
                        (detailAdapter.getSelectedPosition()).getId() + "");
                if (attributes.get(detailAdapter.getSelectedPosition()).getType() == 1) {
                    updateSingleSelectionTaskModel.setInputContent(et_content.getText().toString());
                } else {
                    updateSingleSelectionTaskModel.setInputContent(attributes.get(detailAdapter
                            .getSelectedPosition()).getTitle());
                }
                updateSingleSelectionTaskModel.setId(selectedHistory.getId());
                updateList.add(updateSingleSelectionTaskModel);
                ApiClient.addDisposable(ApiClient.createService()
                        .updateTaskDetail(MyService.getInstance().getToken(), new Gson().toJson(updateList))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                                       @Override
                                       public void accept(Result result) throws Exception {
                                           Toast.makeText(getContext(), result.getResultMsg(),
                                                   Toast.LENGTH_SHORT).show();
                                           if (result.isSuccess()) {
                                               BornToCheckFragmentModel model = new
                                                       BornToCheckFragmentModel();
                                               model.setCheckClassId(checkClass.getId());
                                               model.setId(taskModel.getId() + "修改");
                                               // Listeners receive the check class id and task id,
                                               // then this fragment closes. Errors below are only
                                               // logged and the screen stays open.
                                               org.greenrobot.eventbus.EventBus.getDefault().post(model);
                                               pop();
                                           }
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.log("submit:   " + throwable);
                                    }
                                }));
            } else {
                // 拼接存储对象json格式
                List<SingleSelectionTaskModel> list = new ArrayList<>();
                // A new record carries checkNumber as its withTime value, so a daily task is filed
                // under dayNum, a weekly one under weekNum and a class task under the class
                // number. The current time in milliseconds goes along as a string.
                SingleSelectionTaskModel singleSelectionTaskModel = new SingleSelectionTaskModel();
                singleSelectionTaskModel.setCheckTaskAttributeId(attributes.get(detailAdapter
                        .getSelectedPosition()).getId() + "");
                if (attributes.get(detailAdapter.getSelectedPosition()).getType() == 1) {
                    singleSelectionTaskModel.setInputContent(et_content.getText().toString());
                } else {
                    singleSelectionTaskModel.setInputContent(attributes.get(detailAdapter
                            .getSelectedPosition()).getTitle());
                }
                singleSelectionTaskModel.setWithTime(checkNumber);
                list.add(singleSelectionTaskModel);
                ApiClient.addDisposable(ApiClient.createService()
                        .submitTaskDetail(MyService.getInstance().getToken(), checkClass.getId(), taskModel.getId(),
                                new Gson().toJson(list), String.valueOf(System.currentTimeMillis()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                                       @Override
                                       public void accept(Result result) throws Exception {
                                           Toast.makeText(getContext(), result.getResultMsg(),
                                                   Toast.LENGTH_SHORT).show();
                                           if (result.isSuccess()) {
                                               BornToCheckFragmentModel model = new
                                                       BornToCheckFragmentModel();
                                               model.setCheckClassId(checkClass.getId());
                                               model.setId(taskModel.getId());
                                               org.greenrobot.eventbus.EventBus.getDefault().post(model);
                                               pop();
                                           }
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.log("submit: " + throwable);
                                    }
                                }));
            }
        }
    }

    //获取历史任务
    public void loadHistory() {
        // Queries records for this check class, task and checkNumber; the result handling depends
        // on how many times the task may be completed.
        ApiClient.addDisposable(ApiClient.createService()
                .getSingleSelectionHistory(MyService.getInstance().getToken(), checkClass.getId(), taskModel.getId(),
                        checkNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OneHistTaskDetailModel>() {
                    @Override
                    public void accept(OneHistTaskDetailModel model) throws Exception {
                        if (model.getResult().isSuccess()) {
                            // Tasks that allow several completions show every record in
                            // lv_history, replacing the earlier contents.
                            if (taskModel.getTimes() > 1) {
                                historyList.clear();
                                historyList.addAll(model.getHistTaskDetail());
                                historyAdapter.notifyDataSetChanged();
                            } else {
                                // A task completed at most once treats the first record as the
                                // current answer. It preselects that option in the adapter, and if
                                // that option is type 1 it restores the saved text into et_content
                                // and the input popup. With no records, selectedHistory stays
                                // null.
                                if (model.getHistTaskDetail().size() != 0) {
                                    selectedHistory = model.getHistTaskDetail().get(0);
                                    detailAdapter.selectById(selectedHistory.getCheckTaskAttributeId());
                                    // Finds the attribute whose id matches the record, only to
                                    // decide whether et_content is shown; the loop stops at the
                                    // first match.
                                    for (int i = 0; i < attributes.size(); i++) {
                                        if (selectedHistory.getCheckTaskAttributeId().equals(attributes.get(i).getId())) {
                                            if (attributes.get(i).getType() == 1) {
                                                et_content.setVisibility(View.VISIBLE);
                                                et_content.setText(selectedHistory.getInputContent
                                                        () + "");
                                                inputDialog.setInputValue(et_content.getText().toString());
                                            } else {
                                                et_content.setVisibility(View.GONE);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("getSingleSelectionHistory:  " + throwable);
                    }
                }));
    }

    //点击内容
    @OnClick(R.id.et_content)
    protected void content() {
        // Tapping the shown text reopens the input popup prefilled with the current text, so the
        // user can edit it before submitting.
        inputDialog.setInputValue(et_content.getText().toString());
        inputDialog.showAtLocation(acl_single_selection, Gravity.CENTER, 0, 0);
    }

    // 使自定义类继承WebChromeClient
    final class JsChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d("webView", "onJsAlert:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Log.e("webView", "onJsConfirm:" + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Confirm").setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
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
     * Its Handler is created by the no-argument constructor, so it binds to the looper of the
     * thread that builds it; that is the main thread, since initWebView runs during onCreateView.
     */
    final class JsInterface {

        private Handler handler;

        JsInterface() {
            handler = new Handler();
        }


    }

    /**
     * Keeps navigation inside this WebView: http and https links load here, any other scheme or a
     * null URL is dropped, and returning true stops the default handling in every case.
     */
    class PageViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:" + url);
        }
    }


}
