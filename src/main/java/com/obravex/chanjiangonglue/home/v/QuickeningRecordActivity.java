/*
 * Shows a titled screen with a one-column XRecyclerView whose adapter is filled once, in initData,
 * with twenty entries. initView styles the title; initData builds the list and registers this
 * activity as the list's loading listener. Pull-to-refresh therefore lands in onRefresh, and
 * load-more lands in onLoadMore. Both callbacks only end the list's indicator after two seconds
 * and never change the adapter's data.
 */
package com.obravex.chanjiangonglue.home.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.home.adapter.QuickeningRecordAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class QuickeningRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xrv_quickening_record)
    XRecyclerView xrv_quickening_record;

    QuickeningRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_quickening_record;
    }

    @Override
    protected void initView() {
        Typeface fromAsset = Typeface.createFromAsset(getAssets(),
                "fonts/leti.ttf");
        tv_title.setTypeface(fromAsset);
        tv_title.setText("胎动记录");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A staggered grid with a span count of 1 lays items out as a single vertical column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items around to close gaps
        // between spans.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xrv_quickening_record.setLayoutManager(manager);
        adapter = new QuickeningRecordAdapter(QuickeningRecordActivity.this, R.layout.item_quickening_record);
        xrv_quickening_record.setAdapter(adapter);
        xrv_quickening_record.setLoadingListener(this);

        // Twenty entries, one per index from 0 to 19, each turned into its String form, are handed
        // to the adapter in a single setListAll call.
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            mList.add("" + i);
        }
        adapter.setListAll(mList);
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the main thread, so the callback runs there 2 * 1000 ms (two
        // seconds) later and only stops the refresh indicator.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xrv_quickening_record.refreshComplete();
            }
        }, 2 * 1000);
    }

    @Override
    public void onLoadMore() {
        // Uses the same two-second delay as onRefresh; loadMoreComplete ends the footer's loading
        // state without adding any items.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xrv_quickening_record.loadMoreComplete();
            }
        }, 2 * 1000);
    }
}
