/*
 * Shows one full-screen image chosen by the "position" argument and closes when the user taps it.
 * bindViews binds the ImageView and loads the drawable through Glide, and onDestroy releases the
 * binding.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.obravex.chanjiangonglue.R;

import me.yokeyword.fragmentation.SupportFragment;

public class ImageFragment extends SupportFragment {

    @BindView(R.id.iv_activity_image_image)
    ImageView image;

    private Unbinder unbinder;
    private View rootView;

    /**
     * A null args leaves the arguments unset, and bindViews then treats the position as -1.
     */
    public static ImageFragment newInstance(Bundle args) {
        ImageFragment fragment = new ImageFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_image, container, false);
        rootView = binding.getRoot();
        bindViews();
        return rootView;
    }

    private void bindViews() {
        unbinder = ButterKnife.bind(this, rootView);
        // When there are no arguments or no "position" key, the value is -1. Only 0 and 1 load an
        // image, so any other value leaves the ImageView as the layout inflated it.
        int i = getArguments() != null ? getArguments().getInt("position", -1) : -1;//获取传来的position
        if(i==0){
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops
            // when the fragment is destroyed.
            Glide.with(this).load(R.mipmap.txy).into(image);
        }else if(i==1){
            Glide.with(this).load(R.mipmap.ohj).into(image);
        }


    }

    @OnClick(R.id.iv_activity_image_image)
    public void onClickImage() {
        pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws if it is called twice, so this relies on onDestroy running once for each
        // bindViews call.
        unbinder.unbind();
    }
}
