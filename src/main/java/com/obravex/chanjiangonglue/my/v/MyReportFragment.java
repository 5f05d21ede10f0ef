/*
 * Shows the logged-in user's reports as a single-column list. onCreateView inflates the layout and
 * binds the annotated views through ButterKnife. initView then pads and styles the title, attaches
 * an adapter that shares the reportList instance, and starts loadReports. The request runs on an
 * IO thread and its result is delivered on the main thread, where reportList is refilled in place
 * and the adapter is notified. MainActivity's loading indicator is shown before the request and
 * hidden on both success and failure, and the back icon and the system back key both pop this
 * fragment.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.ReportList;
import com.obravex.chanjiangonglue.model.ReportModel;
import com.obravex.chanjiangonglue.my.p.MyReportAdapter;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MyReportFragment extends SupportFragment {

    /**
     * The view fields are filled by MyReportFragment_ViewBinding when ButterKnife.bind runs, and
     * are null again after onDestroyView unbinds them.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xrv_report)
    XRecyclerView xrv_report;
    /**
     * Empty-state placeholder; loadReports hides it only when the server returns a non-empty list.
     */
    @BindView(R.id.ll_report_norecord_icon)
    LinearLayout ll_report_norecord_icon;

    /**
     * The adapter is built on the same list object as reportList, so loadReports changes its data
     * by mutating that list and calling notifyDataSetChanged.
     */
    MyReportAdapter reportAdapter;
    private List<ReportModel> reportList;

    /**
     * Arguments are attached only when the bundle is non-null, so a null bundle leaves
     * getArguments() returning null.
     */
    public static MyReportFragment newInstance(Bundle args) {
        MyReportFragment fragment = new MyReportFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * onDestroyView calls unbind on this without a null check, so it must have been set by
     * onCreateView first.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.activity_my_report, container, false);
        View view = binding.getRoot();
        // Binding must come before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields; a second unbind throws IllegalStateException from the
        // binding class.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initView() {
        //toolbar 状态栏适配
        int statusHeight = ScreenUtils.getStatusBarHeight(getContext());
        // A top padding equal to the status bar height keeps the title text below the status bar;
        // for example, a 72 px bar gives 72 px of padding.
        tv_title.setPadding(0, statusHeight, 0, 0);
        tv_title.setTypeface(MyService.getInstance().typeface);

        /**
         * 我的举报
         */
        reportList = new ArrayList<>();
        // With one span, the staggered grid behaves as a plain vertical list, and
        // GAP_HANDLING_NONE stops it from moving items to fill gaps.
        StaggeredGridLayoutManager reportLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        reportLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xrv_report.setLayoutManager(reportLayoutManager);
        reportAdapter = new MyReportAdapter(getContext(), reportList);
        xrv_report.setAdapter(reportAdapter);
        // Pull-to-refresh and load-more are both off, so the list is fetched once each time the
        // view is created.
        xrv_report.setPullRefreshEnabled(false);
        xrv_report.setLoadingMoreEnabled(false);
        reportAdapter.setOnItemClickListener(new MyReportAdapter.OnItemClickListener() {
        });

        // The fetch starts only after the adapter is attached, because the success callback
        // notifies it.
        loadReports();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        // pop() removes this fragment from the Fragmentation back stack.
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        // Returning true marks the back press as consumed, so it goes no further than this
        // fragment.
        return true;
    }

    /**
     * 我的举报
     */
    private void loadReports() {
        MainActivity.getInstance().showLoading("加载中...");
        // The Disposable is handed to ApiClient.addDisposable rather than kept by the fragment.
        Disposable d = ApiClient.createService()
                .getReportList(MyService.getInstance().getLoginUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReportList>() {
                    @Override
                    public void accept(ReportList reportBean) throws Exception {
                        onSuccess(reportBean);
                    }

                    public void onSuccess(ReportList reportBean) throws Exception {
                        MainActivity.getInstance().hideLoading();
                        // When the result flag reports failure, the previous list and placeholder
                        // stay as they were, and only the loading indicator is hidden.
                        if (reportBean.getResult().isSuccess()) {
                            List<ReportModel> report = reportBean.getReportList();
                            if (report.size() != 0) {
                                ll_report_norecord_icon.setVisibility(View.GONE);
                            }
                            // Clearing and refilling keeps the same list instance that the adapter
                            // holds, so notifyDataSetChanged sees the new items.
                            reportList.clear();
                            reportList.addAll(report);
                            reportAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable e) throws Exception {
                        // Network and parsing failures are only logged, and the list is left
                        // unchanged.
                        LogUtils.log("getReportList:  " + e);
                        MainActivity.getInstance().hideLoading();
                    }
                });
        ApiClient.addDisposable(d);
    }


}
