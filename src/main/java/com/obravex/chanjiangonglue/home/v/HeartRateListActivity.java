/*
 * Shows the finished records of one check task in a list under a collapsing header, and opens a
 * record's result page when an item is tapped. initView reads the ids and title from the launching
 * intent and attaches an adapter to finishedList. initData then calls loadFinishedList, which
 * fetches the records over HTTP and refills that list. onScroll shrinks the head image, slides the
 * background up and toggles the header bar. After each response a spacer view below the list is
 * resized so that short lists still fill the screen.
 */
package com.obravex.chanjiangonglue.home.v;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.home.adapter.HeartRateAdapter;
import com.obravex.chanjiangonglue.model.OneTaskFinishedModel;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.MyScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HeartRateListActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    @BindView(R.id.iv_head_bgimg)
    ImageView iv_head_bgimg;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.head_bg)
    ImageView head_bg;
    @BindView(R.id.sv_content)
    MyScrollView sv_content;
    @BindView(R.id.mlv_heart_rate)
    MyListView mlv_heart_rate;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Handed to the adapter once in initView, then cleared and refilled in place rather than
     * reassigned.
     */
    List<OneTaskFinishedModel.FinishedListBean> finishedList;//列表集合
    private String title;//标题
    HeartRateAdapter adapter;
    private String checkClassId;//任务类别id
    private String checkTaskId;//课程任务
    RelativeLayout.LayoutParams bgLayoutParams;
    RelativeLayout.LayoutParams headLayoutParams;
    /**
     * Original bounds of iv_bg and iv_head_bgimg, captured on the first scroll. Every later frame
     * scales from these, so the shrinking never compounds.
     */
    Rect bgRect;
    Rect headBgRect;
    LinearLayout.LayoutParams viewLayoutParams;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0,this);
        return R.layout.activity_heart_rate_list;
    }

    @Override
    protected void initView() {
        // These extras come from the launching intent. loadFinishedList sends checkClassId and
        // checkTaskId, so this must run before initData.
        checkClassId = getIntent().getStringExtra("checkClassId");
        checkTaskId = getIntent().getStringExtra("checkTaskId");
        title = getIntent().getStringExtra("title");
        // The opaque header bar starts fully transparent; only onScroll makes it visible.
        head_bg.setAlpha(0f);
        tv_title.setTypeface(typeface);
        tv_title.setText(title);
        finishedList = new ArrayList<>();
        adapter = new HeartRateAdapter(activity, finishedList);
        mlv_heart_rate.setAdapter(adapter);
        sv_content.smoothScrollTo(0, 0);
        mlv_heart_rate.setFocusable(false);
        sv_content.setOnScrollListener(this);
        mlv_heart_rate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(activity, HeartRateResultsActivity.class);
                // position indexes finishedList directly, so the tapped row's checkTaskUserId and
                // this page's title go to HeartRateResultsActivity.
                intent.putExtra("checkTaskUserId",finishedList.get(position).getCheckTaskUserId());
                intent.putExtra("title",title);
                startActivity(intent);
                animateSlideRightIn();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFinishedList();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @Override
    public void onScroll(int scrollY) {
        // Bounds are read here rather than in initView because views only have positions after
        // layout. The layout params built from them are reused and mutated on every call.
        if (null == bgRect || null == headBgRect) {
            bgRect = new Rect();
            bgRect.left = iv_bg.getLeft();
            bgRect.right = iv_bg.getRight();
            bgRect.top = iv_bg.getTop();
            bgRect.bottom = iv_bg.getBottom();
            bgLayoutParams = new RelativeLayout.LayoutParams(
                    bgRect.right - bgRect.left, bgRect.bottom - bgRect.top);
            headBgRect = new Rect();
            headBgRect.left = iv_head_bgimg.getLeft();
            headBgRect.right = iv_head_bgimg.getRight();
            headBgRect.top = iv_head_bgimg.getTop();
            headBgRect.bottom = iv_head_bgimg.getBottom();
            headLayoutParams = new RelativeLayout.LayoutParams(
                    headBgRect.right - headBgRect.left, headBgRect.bottom - headBgRect.top);
        }
        // Shows the header bar once the background's bottom (its height minus scrollY plus its
        // margin) has risen to the bar's bottom edge. The margin used here is the one left by the
        // previous call, since it is updated only afterwards.
        if (head_bg.getBottom() >= bgLayoutParams.height - scrollY + bgLayoutParams.topMargin) {
            head_bg.setAlpha(1f);
        } else {
            head_bg.setAlpha(0f);
        }
        // The background moves up at a quarter of the scroll speed, using integer division. For
        // example, scrollY 100 gives topMargin bgRect.top - 25.
        bgLayoutParams.topMargin = bgRect.top - scrollY / 4;
        // The head image shrinks linearly to zero over the distance between the header bar bottom
        // and the list top. Example: original 200x200 at top 100, distance 400, scrollY 100 gives
        // factor 0.75, so the image becomes 150x150. Its topMargin is (200 - 150) / 2 + 100 = 125,
        // which keeps it centred on its original box.
        if (scrollY <= mlv_heart_rate.getTop() - head_bg.getBottom()) {
            headLayoutParams.width = (int) ((1f - ((float) scrollY) * 1f /
                    (mlv_heart_rate.getTop() - head_bg.getBottom())) *
                    (headBgRect.right - headBgRect.left));
            headLayoutParams.height = (int) ((1f - ((float) scrollY) * 1f /
                    (mlv_heart_rate.getTop() - head_bg.getBottom())) *
                    (headBgRect.bottom - headBgRect.top));
            headLayoutParams.topMargin = (headBgRect.bottom - headBgRect.top -
                    headLayoutParams.height) / 2 + headBgRect.top;
        } else {
            // Past that distance the image is hidden by zero size, while its top stays at the
            // original position.
            headLayoutParams.width = 0;
            headLayoutParams.height = 0;
            headLayoutParams.topMargin = headBgRect.top;
        }
        // The params were built without the horizontal-centre rule, so it is added before they are
        // applied.
        headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_head_bgimg.setLayoutParams(headLayoutParams);
        iv_bg.setLayoutParams(bgLayoutParams);
    }

    /**
     * 获取已完成列表
     */
    private void loadFinishedList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("checkClassId", checkClassId);//任务类别id
        params.put("checkTaskId", checkTaskId);//课程任务
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/ytx/check/getOneTaskFinishedList")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getOneTaskFinished", response.toString());
                        OneTaskFinishedModel taskFinishedModel;
                        // Unparsable JSON or a missing result object returns quietly, leaving the
                        // list and the spacer as they were.
                        try {
                            taskFinishedModel = new Gson().fromJson(response.toString(), OneTaskFinishedModel.class);
                        } catch (RuntimeException e) {
                            return;
                        }
                        if (taskFinishedModel == null || taskFinishedModel.getResult() == null) {
                            return;
                        }
                        // On failure the server message is toasted and the current list is kept.
                        // The spacer is resized in either case.
                        if (taskFinishedModel.getResult().isSuccess()) {
                            finishedList.clear();
                            finishedList.addAll(taskFinishedModel.getFinishedList());
                            adapter.setModeAndTitle(taskFinishedModel.getTaskType(), taskFinishedModel.getTitle());
                        } else {
                            ToastUtil.show(activity, taskFinishedModel.getResult().getResultMsg(), 0);
                        }

                        // Measuring with unspecified specs asks the list for its natural content
                        // height rather than the height its parent currently allows.
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        mlv_heart_rate.measure(widthSpec, heightSpec);
                        head_bg.measure(widthSpec, heightSpec);
                        rl_bg.measure(widthSpec, heightSpec);
                        int height = mlv_heart_rate.getMeasuredHeight();
                        int height2 = rl_bg.getMeasuredHeight();
                        WindowManager wm = getWindowManager();
                        int height3 = wm.getDefaultDisplay().getHeight();
                        Log.e("aaaaaaaaaa", mlv_heart_rate.getMeasuredHeight() + "===========" + head_bg.getBottom() + "============" + rl_bg.getHeight());
                        // The spacer is 100 pixels wide and zero high unless the list is shorter
                        // than the screen area below the header bar.
                        viewLayoutParams = new LinearLayout.LayoutParams(100, 0);
                        if (mlv_heart_rate.getMeasuredHeight() < height3 - head_bg.getBottom()) {
                            // Example: screen 1920, header bottom 200 and list 1000 give 1920 -
                            // 200 - 1000 - 20 = 700 pixels of padding.
                            viewLayoutParams.height = height3 - head_bg.getBottom() - mlv_heart_rate.getMeasuredHeight() - 20;
                        }

                        view.setLayoutParams(viewLayoutParams);
                    }
                });
    }
}
