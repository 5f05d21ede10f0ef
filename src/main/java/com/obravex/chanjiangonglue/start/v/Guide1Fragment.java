/*
 * Fragment showing the first guide page, with its views bound through ButterKnife fields. Tapping
 * the next image opens MainActivity, finishes the host activity and plays its slide-in transition;
 * when the view is destroyed the scroll view is released.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.weiget.NongJiYuanScrollView;

public class Guide1Fragment extends BaseFragment {
    @BindView(R.id.scrollView)
    NongJiYuanScrollView scrollView;
    @BindView(R.id.iv_jl_fx)
    ImageView iv_jl_fx;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @Override
    protected int getLayoutId() {
        return R.layout.item_guide1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_next)
    protected void Next() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.animateSlideLeftIn();
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView; the null check covers a view that was never bound
        // or was already cleared.
        if (scrollView!=null){
            scrollView.release();
        }
        super.onDestroyView();
    }
}
