/*
 * Hosts the swipeable guide pages in a ViewPager with a row of indicator dots beneath them.
 * initView marks the guide as seen in SpUtils. initData then creates three page fragments, adds
 * one dot per page and attaches the adapter. The activity listens to page scrolling and keeps the
 * dot for the current page enabled, which the dot background shows as selected.
 */
package com.obravex.chanjiangonglue.start.v;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.start.p.MyFragmentPagerAdapter;
import com.obravex.chanjiangonglue.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    MyFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    @BindView(R.id.vp_guide)
    protected ViewPager vp_guide;
    @BindView(R.id.ll_point_group)
    LinearLayout ll_point_group;
    int currentPosition = 0;
    List<ImageView> pointViews;


    @Override
    protected int getLayoutId() {
        // Runs the base class's permission check before returning the layout ID, so the check
        // happens whenever the ID is requested.
        checkPermissions(false, 0, this);
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        SpUtils.put("isGuide", true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        pointViews = new ArrayList<>();
        fragments.add(new Guide1Fragment());
        fragments.add(new Guide2Fragment());
        fragments.add(new Guide3Fragment());
        addPointViews();
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vp_guide.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every page alive, so their looping animations are
        // not rebuilt when the user swipes back.
        vp_guide.setOffscreenPageLimit(2);
        // The first dot is enabled by hand because no scroll event has fired yet.
        ll_point_group.getChildAt(0).setEnabled(true);
        vp_guide.addOnPageChangeListener(this);
    }

    private void addPointViews() {
        for (Fragment fragment : fragments) {
            // 创建底部指示器(小圆点)
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.background);
            // 通过设置背景，产生选中状态与未选中状态的效果
            pointView.setEnabled(false);
            // 创建小圆点指示器的布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 10);
            // 设置间隔距离,如果是第一个底部指示器(小圆点),不需要设置间隔
            if (fragment != fragments.get(0)) layoutParams.leftMargin = 20;
            ll_point_group.addView(pointView, layoutParams);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 设置当前页面的小圆点选中
        ll_point_group.getChildAt(currentPosition).setEnabled(false);
        ll_point_group.getChildAt(position).setEnabled(true);
        currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
