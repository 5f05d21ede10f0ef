/*
 * Shows the users who finished one check task, and lets each row open that user's heart-rate
 * result. onCreateView binds the views, then initView reads the class id, task id and title from
 * the arguments and sets up an adapter over finishedList. loadData fetches the list off the main
 * thread and refills that same list on the main thread. Scrolling drives onScroll, which shifts
 * the background, shrinks the header image and fades in the top bar. The fetch is disposed in
 * onDestroyView before the views are unbound.
 */
package com.obravex.chanjiangonglue.home.v;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.home.adapter.HeartRateAdapter;
import com.obravex.chanjiangonglue.model.OneTaskFinishedModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.MyScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class HeartRateListFragment extends SupportFragment implements MyScrollView.OnScrollListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.head_heart_rate_list_bg)
    ImageView headBg;
    @BindView(R.id.sv_heart_rate_list_content)
    MyScrollView svContent;
    @BindView(R.id.mlv_heart_rate)
    MyListView myList;
    @BindView(R.id.iv_heart_rate_list_bg)
    ImageView ivBg;
    @BindView(R.id.iv_head_bgimg)
    ImageView ivHeadBg;
    @BindView(R.id.view_heart_rate_list)
    View view;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    private Unbinder unbinder;
    /**
     * Filled from the arguments in initView; classId and taskId are the query keys for loadData,
     * and title is passed on to the results screen.
     */
    private String classId, taskId, title;
    /**
     * Owned by this fragment and shared by reference with the adapter, so loadData clears and
     * refills it in place rather than replacing it.
     */
    List<OneTaskFinishedModel.FinishedListBean> finishedList;
    HeartRateAdapter adapter;
    RelativeLayout.LayoutParams headBgParams, bgParams;
    /**
     * Original bounds of ivBg and ivHeadBg, captured on the first scroll event and used as the
     * unscrolled baseline on every later call.
     */
    Rect bgRect, headBgRect;
    LinearLayout.LayoutParams viewParams;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Disposable loadDisposable;


    /**
     * Arguments are attached only when non-null, but initView reads getArguments() without a null
     * check, so callers must pass a bundle.
     */
    public static HeartRateListFragment newInstance(Bundle datas) {

        HeartRateListFragment fragment = new HeartRateListFragment();
        if (datas != null) {
            fragment.setArguments(datas);
        }
        return fragment;
    }

    public HeartRateListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_heart_rate_list, container, false);
        View view = viewDataBinding.getRoot();
        // Binding has to run before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(savedInstanceState);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Disposing before unbind stops a late response from reaching views that unbind has set to
        // null.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initView() {
        Bundle bundle = getArguments();
        classId = bundle.getString("checkClassId");
        taskId = bundle.getString("checkTaskId");
        title = bundle.getString("title");
        // The top bar starts transparent; onScroll makes it opaque once the content scrolls under
        // it.
        headBg.setAlpha(0);
        tvTitle.setTypeface(MyService.getInstance().typeface);
        tvTitle.setText(title);
        finishedList = new ArrayList<>();
        adapter = new HeartRateAdapter(getContext(), finishedList);
        myList.setAdapter(adapter);

        // Starting at the top and making the nested list unfocusable keeps the list from taking
        // focus when the screen opens.
        svContent.smoothScrollTo(0, 0);
        myList.setFocusable(false);

        svContent.setOnScrollListener(this);
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes finishedList directly, which matches the rows because the
                // adapter was built over this same list.
                bundle.putString("checkTaskUserId", finishedList.get(position).getCheckTaskUserId());
                bundle.putString("title", title);
                MyService.getInstance().showHeartRateResults(bundle);
            }
        });
    }

    protected void initData(Bundle savedInstanceState) {
        loadData();
    }


    @OnClick(R.id.iv_back)
    protected void back() {
        pop();

    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @Override
    public void onScroll(int scrollY) {
        // Bounds are read lazily on the first scroll, after layout, because getLeft and getTop
        // return zero before a view is laid out.
        if (bgRect == null || headBgRect == null) {
            bgRect = new Rect();
            //获取初始背景布局的位置
            bgRect.left = ivBg.getLeft();
            bgRect.right = ivBg.getRight();
            bgRect.top = ivBg.getTop();
            bgRect.bottom = ivBg.getBottom();


            //创建背景布局的参数
            bgParams = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(bgRect.right - bgRect.left, bgRect.bottom - bgRect.top);
            //获取初始头部背景布局的位置
            headBgRect = new Rect();
            headBgRect.left = ivHeadBg.getLeft();
            headBgRect.right = ivHeadBg.getRight();
            headBgRect.top = ivHeadBg.getTop();
            headBgRect.bottom = ivHeadBg.getBottom();

            //创建头部背景布局的参数
            headBgParams = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(headBgRect.right - headBgRect.left, headBgRect.bottom - headBgRect.top);
        }

        // The bar turns opaque once its bottom reaches the shifted background's bottom edge.
        // Before the first margin update the margin is 0, so with a height of 600 and scrollY 450
        // the edge is at 150. A bar whose bottom is at 150 or more then turns solid.
        if (headBg.getBottom() >= ((bgParams.height - scrollY) + (bgParams.topMargin))) {
            headBg.setAlpha(1);
        } else {
            headBg.setAlpha(0);
        }

        //赋值给LayoutParams
        bgParams.topMargin = (int) (bgRect.top - (scrollY / 4));

        // The shrink range runs until the list's top would meet the bar's bottom.
        if (scrollY <= (myList.getTop() - headBg.getBottom())) {
            // Scales linearly down to zero across that range: with a 300-pixel range and scrollY
            // 150 the factor is 0.5, so a 200-pixel-wide image becomes 100.
            headBgParams.width = (int) ((headBgRect.right - headBgRect.left) * (1 - ((scrollY * 1f) / (myList.getTop() - headBg.getBottom()))));
            headBgParams.height = (int) ((headBgRect.bottom - headBgRect.top) * (1 - ((scrollY * 1f) / (myList.getTop() - headBg.getBottom()))));
            // Adding half of the lost height to the top margin makes the image shrink about its
            // own vertical center.
            headBgParams.topMargin = headBgRect.top + (headBgRect.bottom - headBgRect.top - headBgParams.height) / 2;
        } else {
            // Past the range the image collapses to zero size.
            headBgParams.width = 0;
            headBgParams.height = 0;
            headBgParams.topMargin = headBgRect.top;
        }
        // These params were created without rules, so horizontal centering has to be added here.
        headBgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivHeadBg.setLayoutParams(headBgParams);
        //重新设置控件的布局参数
        ivBg.setLayoutParams(bgParams);
    }


    private void loadData() {
        loadDisposable = ApiClient.createService().getOneTaskFinishedList(MyService.getInstance().getToken(), classId, taskId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OneTaskFinishedModel>() {
                    @Override
                    public void accept(OneTaskFinishedModel oneTaskFinishedModel) throws Exception {
                        LogUtils.log(oneTaskFinishedModel.toString());
                        if (oneTaskFinishedModel.getResult().isSuccess()) {
                            // The list is replaced in place because the adapter holds the same
                            // list object.
                            finishedList.clear();
                            finishedList.addAll(oneTaskFinishedModel.getFinishedList());
                            adapter.setModeAndTitle(oneTaskFinishedModel.getTaskType(), oneTaskFinishedModel.getTitle());
                        } else {
                            // On failure the server message is shown and the list keeps its
                            // previous contents.
                            ToastUtil.show(getContext(), oneTaskFinishedModel.getResult().getResultMsg(), Toast.LENGTH_SHORT);
                        }
                        // UNSPECIFIED specs measure each view at its natural height, ignoring the
                        // parent's limits.
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        myList.measure(w, h);
                        headBg.measure(w, h);
                        rl_bg.measure(w, h);
                        int myListHeight = myList.getMeasuredHeight();
                        int rlBgHeight = rl_bg.getMeasuredHeight();
                        //获取屏幕高度
                        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                        LogUtils.log(String.valueOf(myList.getMeasuredHeight()) + "===========" + headBg.getBottom() + "============" + rl_bg.getHeight());
                        // The spacer below the list defaults to 100 wide and 0 high.
                        viewParams = new LinearLayout.LayoutParams(100, 0);
                        //判断在Y轴或是否可以滚动，如果可以滚动，就把当中的空白区域高度设为0
                        if (myList.getMeasuredHeight() < screenHeight - headBg.getBottom()) {
                            viewParams.height = screenHeight - headBg.getBottom() - myList.getMeasuredHeight() - 20;
                        }
                        view.setLayoutParams(viewParams);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, and the list stays as it was.
                        LogUtils.log("getOneTaskFinishedListUrl:  " + throwable);
                    }
                });
        // Also registered with ApiClient, alongside the field kept for onDestroyView.
        ApiClient.addDisposable(loadDisposable);
    }


}
