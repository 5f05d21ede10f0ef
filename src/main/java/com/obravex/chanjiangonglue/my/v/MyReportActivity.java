/*
 * Shows the signed-in user's report list, fetched once from the server with the stored token, and
 * opens a report's images in a full-screen previewer when a row is tapped. initView builds the
 * list and its adapter before it calls loadReports, so the network callback always has an adapter
 * to fill. On a successful response, reportList is cleared, refilled and handed to the adapter.
 * The empty-state layout is hidden only when the server returns at least one report.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.ReportModel;
import com.obravex.chanjiangonglue.my.p.MyReportAdapter;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报告反馈list
 */
public class MyReportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xrv_report)
    XRecyclerView xrv_report;
    MyReportAdapter adapter;
    /**
     * Rows currently shown. It is created in initView and refilled in place on each successful
     * load, so it must exist before loadReports returns.
     */
    private List<ReportModel> reportList;
    @BindView(R.id.ll_report_norecord_icon)
    LinearLayout ll_report_norecord_icon;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_my_report;
    }

    @Override
    protected void initView() {

        tv_title.setTypeface(typeface);
        tv_title.setText("我的报告");
        reportList = new ArrayList<>();
        // A staggered grid with one span lays items out as a plain vertical list, and
        // GAP_HANDLING_NONE stops it from moving items around to close gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xrv_report.setLayoutManager(manager);
        adapter = new MyReportAdapter(this, R.layout.item_my_report);
        xrv_report.setAdapter(adapter);
        // Both pull-to-refresh and load-more are off, so the list changes only through
        // loadReports.
        xrv_report.setPullRefreshEnabled(false);
        xrv_report.setLoadingMoreEnabled(false);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ReportModel>() {
            @Override
            public void onItemClick(View view, ReportModel data, int position) {
                //查看大图
                String[] split = data.getReportPath().split(",");
                // The report path is a comma-separated list of images: "a.jpg,b.png" gives two
                // entries. If any entry has no dot, as in "a.jpg,x", a toast is shown and nothing
                // opens. An empty path splits to one empty entry, so it is rejected the same way.
                for (String s : split) {
                    if (!s.contains(".")) {
                        ToastUtil.show(activity, "图片错误，无法查看", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // The preview always opens on the first image, whichever row was tapped.
                int index = 0;
                ImagePreview.getInstance()
                        .setContext(activity)
                        .setIndex(index)
                        .setImageList(Arrays.asList(split))
                        .start();
            }
        });
        // Loading starts here rather than in initData, because it needs the adapter created above.
        loadReports();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @OnClick({R.id.iv_back})
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    private void loadReports() {
        // Both network callbacks below hide this progress indicator.
        showProgress("加载中...");
        String url = "http://203.0.113.10:8090/api/check/getReportList";
        // The token is read through SpUtils under the key "token", with "" as the fallback, and is
        // sent as a query parameter.
        OkHttpUtils.get().url(url).addParams("token", (String) SpUtils.get("token", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();

            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                Log.e("getReportListUrl", response.toString());
                try {
                    JSONObject json = new JSONObject(response);
                    // The success flag sits inside a nested "result" object, while the rows are a
                    // top-level "reportList" array. When success is false, the list already shown
                    // is left as it is.
                    if (json.getJSONObject("result").getBoolean("success")) {
                        JSONArray jsonArray = json.getJSONArray("reportList");
                        // Gson needs the TypeToken to keep the ReportModel element type of the
                        // List at runtime.
                        List<ReportModel> reportListCache = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<List<ReportModel>>() {
                                }.getType());
                        // The empty-state layout is only ever hidden here. A zero-length result
                        // leaves its visibility unchanged.
                        if (reportListCache.size() != 0) {
                            ll_report_norecord_icon.setVisibility(View.GONE);
                        }
                        // Clearing and then adding keeps the same list instance that the adapter
                        // receives.
                        reportList.clear();
                        reportList.addAll(reportListCache);
                        adapter.setListAll(reportList);
                    }

                } catch (Exception e) {

                }

            }
        });
    }
}
