/*
 * Shows one user's finished heart-rate check: the text they entered and up to three report images.
 * initView reads the title and checkTaskUserId from the arguments. loadData then fetches the
 * detail and fills the text and image views in its callback, storing the parsed model in
 * taskModel. Tapping the first report image opens a previewer over every path in that model, so
 * report() depends on the response having arrived.
 */
package com.obravex.chanjiangonglue.home.v;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.OneTaskModel;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.weiget.NiceImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

public class HeartRateResultsFragment extends SupportFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_heart_rate_results_context)
    TextView tvContext;
    @BindView(R.id.iv_results_report_1)
    ImageView ivReport1;
    @BindView(R.id.iv_results_report_2)
    ImageView ivReport2;
    @BindView(R.id.iv_results_report_3)
    ImageView ivReport3;
    @BindView(R.id.iv_bg_left)
    ImageView ivBgLeft;
    @BindView(R.id.iv_bg_right)
    ImageView ivBgRight;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    private Unbinder unbinder;
    private String title, checkTaskUserId;
    /**
     * Set by the parse in loadData; report() reads its report path.
     */
    OneTaskModel taskModel;

    /**
     * Arguments are attached only when non-null, but initView reads them without a check, so
     * callers must pass a bundle.
     */
    public static HeartRateResultsFragment newInstance(Bundle datas) {

        HeartRateResultsFragment fragment = new HeartRateResultsFragment();
        if (datas != null) {
            fragment.setArguments(datas);
        }
        return fragment;
    }

    public HeartRateResultsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_heart_rate_results, container, false);
        View view = viewDataBinding.getRoot();
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(savedInstanceState);
        return view;
    }


    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initView() {
        // Pads the title down by the status bar height so it sits below the status bar.
        int statusHeight = ScreenUtils.getStatusBarHeight(getContext());
        tv_title.setPadding(0, statusHeight, 0, 0);

        Bundle bundle = getArguments();
        title = bundle.getString("title");
        checkTaskUserId = bundle.getString("checkTaskUserId");
        tv_title.setTypeface(MyService.getInstance().typeface);
        tv_title.setText(title);

    }

    protected void initData(Bundle savedInstanceState) {
        loadData();
    }


    @OnClick(R.id.iv_back)
    protected void iv_back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        iv_back();
        return true;
    }

    @OnClick(R.id.iv_results_report_1)
    protected void report() {

        // The report path is a single comma-separated string of image locations.
        String[] split = taskModel.getReportPath().split(",");
        for (String s : split) {
            // Any entry without a dot counts as not an image; one bad entry cancels the whole
            // preview and shows an error toast instead.
            if (!s.contains(".")) {
                ToastUtil.show(getContext(), "图片错误，无法查看", Toast.LENGTH_SHORT);
                return;
            }
        }
        // The preview opens on the first image and can page through all of them.
        List<String> paths = Arrays.asList(split);
        // 预览报告图片
        ImagePreview.getInstance().setContext(getContext())
                .setIndex(0)
                .setImageList(paths)
                .start();
    }


    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        // The token comes from SpUtils, not from MyService as on the list screen.
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("checkTaskUserId", checkTaskUserId);
        OkHttpUtils.get()
                .url("http://203.0.113.10:8083/ytx/check/getOneFinishedTaskDetail")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("getOneTaskFinished", s.toString());
                        // The callback can arrive after the view is gone, and returning early
                        // avoids touching views that unbind set to null.
                        if (getView() == null || getContext() == null) {
                            return;
                        }
                        try {
                            // Malformed JSON makes Gson throw a RuntimeException, and the response
                            // is then dropped without any message.
                            taskModel = new Gson().fromJson(s.toString(), OneTaskModel.class);
                        } catch (RuntimeException e) {
                            return;
                        }
                        if (taskModel == null || taskModel.getResult() == null) {
                            return;
                        }
                        if (taskModel.getResult().isSuccess()) {
                            tvContext.setText(taskModel.getInputContent());
                            // An absent, empty or literal "null" report path hides all three image
                            // views and the background decoration.
                            if (taskModel.getReportPath() == null || taskModel.getReportPath().equals("") || taskModel.getReportPath().equals("null")) {
                                ivReport1.setVisibility(View.GONE);
                                ivReport2.setVisibility(View.GONE);
                                ivReport3.setVisibility(View.GONE);
                                ivBgRight.setVisibility(View.GONE);
                                ivBgLeft.setVisibility(View.GONE);
                                tvBg.setVisibility(View.GONE);
                            } else {
                                String[] split = taskModel.getReportPath().split(",");
                                // The cases fall through: three paths fill views 3, 2 and 1, two
                                // paths fill 2 and 1, and one path fills only the first.
                                switch (split.length) {
                                    case 3:
                                        ivReport3.setVisibility(View.VISIBLE);
                                        // ivReport3 is cast to NiceImageView here, so the layout
                                        // must use that type for this id.
                                        Glide.with(getContext()).load(split[2])
                                                .into((NiceImageView) ivReport3);
                                    case 2:
                                        ivReport2.setVisibility(View.VISIBLE);
                                        Glide.with(getContext()).load(split[1])
                                                .into(ivReport2);
                                    case 1:
                                        ivReport1.setVisibility(View.VISIBLE);
                                        Glide.with(getContext()).load(split[0])
                                                .into(ivReport1);
                                        break;
                                }
                                // The background decoration is shown whenever the report path is
                                // present.
                                ivBgRight.setVisibility(View.VISIBLE);
                                ivBgLeft.setVisibility(View.VISIBLE);
                                tvBg.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ToastUtil.show(getContext(), taskModel.getResult().getResultMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

}
