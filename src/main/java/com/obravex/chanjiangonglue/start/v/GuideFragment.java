/*
 * Shows three guide pages in a ViewPager with a row of indicator dots, plus an agreement popup.
 * Each onResume stores "isGuide" as true and calls showGuide, which replaces the popup, rebuilds
 * the page list and the dots, and installs a fresh adapter. Page-scroll callbacks move the single
 * enabled dot to the current page, tracked by currentPosition. onDestroy dismisses the popup and
 * releases the Butter Knife bindings.
 */
package com.obravex.chanjiangonglue.start.v;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.start.popup.AgreementPopup;
import com.obravex.chanjiangonglue.start.p.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class GuideFragment extends SupportFragment implements ViewPager.OnPageChangeListener {
    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;
    private View rootView;
    @BindView(R.id.ll_point_group)
    LinearLayout ll_point_group;
    @BindView(R.id.vp_guide)
    ViewPager vp_guide;
    /**
     * Adapter, page list and dot list are all rebuilt on every showGuide call.
     */
    MyFragmentPagerAdapter pagerAdapter;
    List<Fragment> guideFragments;
    List<ImageView> pointViews;
    AgreementPopup guidePopup;
    public static GuideFragment newInstance(Bundle args){
        GuideFragment fragment = new GuideFragment();
        if(args!=null)fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dot at this index is the one disabled on the next scroll callback.
     */
    int currentPosition=0;//上一个位置
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding rootBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_guide, container,false);
        rootView = rootBinding.getRoot();
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Written on every resume, not only the first.
        SpUtils.put("isGuide",true);
        this.showGuide();
    }

    public void showGuide(){
        // Dismisses the popup from an earlier resume before creating its replacement.
        if (guidePopup != null) guidePopup.dismiss();
        guidePopup = new AgreementPopup(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidePopup.dismiss();
            }
        });
        // Anchored to the root view with zero offsets.
        guidePopup.showAsDropDown(rootView,Gravity.CENTER,0,0);
        guideFragments = new ArrayList<>();
        pointViews = new ArrayList<>();

        guideFragments.add(new Guide1Fragment());
        guideFragments.add(new Guide2Fragment());
        guideFragments.add(new Guide3Fragment());
        // Removes the old dots first so repeated resumes do not add extra ones.
        ll_point_group.removeAllViews();
        addPointViews();

        //新建适配器
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), guideFragments);//因为有fragment嵌套，所以用getChildFragmentManager()
        vp_guide.setAdapter(pagerAdapter);
        // With three pages, a limit of two keeps all of them alive from any position.
        vp_guide.setOffscreenPageLimit(2);//最多保活两个

        //小圆点处理
        ll_point_group.getChildAt(0).setEnabled(true);
        vp_guide.addOnPageChangeListener(this);
    }

    private void addPointViews() {
        // Adds one dot per page, each disabled; the first page is matched by reference and gets no
        // left margin, so three pages give three dots spaced 20 apart.
        for (Fragment f:guideFragments) {
            View imageView = new View(getContext());

            imageView.setBackgroundResource(R.drawable.background);
            imageView.setEnabled(false);
            // These sizes are raw pixels: each dot is 20 by 10 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,10);
            if (f != guideFragments.get(0))
                params.leftMargin = 20;
            ll_point_group.addView(imageView,params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePopup != null) guidePopup.dismiss();
        // Unbinding after super.onDestroy clears the bound view fields.
        unbinder.unbind();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        //关闭小圆点
        ll_point_group.getChildAt(currentPosition).setEnabled(false);
        //启动新小圆点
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
