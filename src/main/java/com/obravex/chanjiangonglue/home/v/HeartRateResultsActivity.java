/*
 * Shows the result of one finished check task. The screen reads a title and a checkTaskUserId from
 * the launching intent. It then fetches the task detail over HTTP using the stored token, and
 * fills in the input text and up to three report thumbnails. The parsed response stays in
 * taskModel, and tapping the first thumbnail reads it again to preview every comma-separated
 * report path. loadTaskDetail reads checkTaskUserId, so it must run after initView has stored that
 * value.
 */
package com.obravex.chanjiangonglue.home.v;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.OneTaskModel;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.weiget.NiceImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HeartRateResultsActivity extends BaseActivity {

    @BindView(R.id.iv_bg_left)
    ImageView iv_bg_left;
    @BindView(R.id.iv_bg_right)
    ImageView iv_bg_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_context)
    TextView tv_context;
    @BindView(R.id.iv_report_1)
    ImageView iv_report_1;
    @BindView(R.id.iv_report_2)
    ImageView iv_report_2;
    @BindView(R.id.iv_report_3)
    ImageView iv_report_3;
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    /**
     * Set only by a response that parses, then shared with report(). It stays null until a
     * response arrives, and it is replaced on each parse.
     */
    OneTaskModel taskModel;
    private String checkTaskUserId;
    private String title;

    @Override
    protected int getLayoutId() {
        // Runs the base permission check before the layout id is returned.
        checkPermissions(false, 0,this);
        return R.layout.activity_heart_rate_results;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        // Sent unchanged as the request parameter. It is null if the intent did not carry the
        // extra.
        checkTaskUserId = getIntent().getStringExtra("checkTaskUserId");
        tv_title.setTypeface(typeface);
        tv_title.setText(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadTaskDetail();
    }

    @OnClick(R.id.iv_back)
    protected void iv_back() {
        finish();
        animateSlideLeftIn();
    }

    @OnClick(R.id.iv_report_1)
    protected void report() {
        // Splits the comma-separated path string into one entry per image. For example,
        // "a.jpg,b.png" gives two URLs.
        String[] strings = taskModel.getReportPath().split(",");
        for (String string : strings) {
            // Any entry without a dot, such as an empty piece from "a.jpg,", stops the preview
            // after a toast, so no images are shown.
            if (!string.contains(".")) {
                ToastUtil.show(activity, "图片错误，无法查看", 0);
                return;
            }
        }
        // The preview always opens at the first image, the one that was tapped.
        List<String> urls = Arrays.asList(strings);
        ImagePreview.getInstance()
                .setContext(activity)
                .setIndex(0)
                .setImageList(urls)
                .start();
    }

    /**
     * 获取一条已完成的任务
     */
    private void loadTaskDetail() {
        Map<String, String> params = new HashMap<>();
        // An empty string is sent when no token has been saved.
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("checkTaskUserId", checkTaskUserId);
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/ytx/check/getOneFinishedTaskDetail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getOneTaskFinished", response.toString());
                        // Skips UI work if the activity was destroyed while the request was in
                        // flight.
                        if (isDestroyed()) {
                            return;
                        }
                        // Malformed JSON throws a runtime exception from Gson. It is caught here,
                        // so the screen keeps its initial state.
                        try {
                            taskModel = new Gson().fromJson(response.toString(), OneTaskModel.class);
                        } catch (RuntimeException e) {
                            return;
                        }
                        if (taskModel == null || taskModel.getResult() == null) {
                            return;
                        }
                        if (taskModel.getResult().isSuccess()) {
                            tv_context.setText(taskModel.getInputContent());
                            // An empty string and the literal text "null" are both treated as
                            // having no reports.
                            if ((taskModel.getReportPath() != null) && !taskModel.getReportPath().equals("") && !taskModel.getReportPath().equals("null")) {
                                String[] split = taskModel.getReportPath().split(",");
                                // The cases fall through on purpose, so every lower index is
                                // loaded too. Three paths show images 3, 2 and 1, while two paths
                                // show images 2 and 1. More than three paths reach default, and no
                                // thumbnail is shown.
                                switch (split.length) {
                                    case 3:
                                        iv_report_3.setVisibility(View.VISIBLE);
                                        // Only the third view is cast to NiceImageView when it is
                                        // handed to Glide.
                                        Glide.with(activity).load(split[2]).into((NiceImageView) iv_report_3);
                                    case 2:
                                        iv_report_2.setVisibility(View.VISIBLE);
                                        Glide.with(activity).load(split[1]).into(iv_report_2);
                                    case 1:
                                        iv_report_1.setVisibility(View.VISIBLE);
                                        Glide.with(activity).load(split[0]).into(iv_report_1);
                                        break;
                                    default:
                                        break;
                                }
                                // The background decorations appear whenever a non-empty path
                                // string exists, even if the switch loaded nothing.
                                iv_bg_right.setVisibility(View.VISIBLE);
                                iv_bg_left.setVisibility(View.VISIBLE);
                                tv_bg.setVisibility(View.VISIBLE);
                            } else {
                                iv_report_1.setVisibility(View.GONE);
                                iv_report_2.setVisibility(View.GONE);
                                iv_report_3.setVisibility(View.GONE);
                                iv_bg_right.setVisibility(View.GONE);
                                iv_bg_left.setVisibility(View.GONE);
                                tv_bg.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failed result, the server's message is shown and the views are
                            // left unchanged.
                            ToastUtil.show(activity, taskModel.getResult().getResultMsg(), 0);
                        }
                    }
                });
    }

}
