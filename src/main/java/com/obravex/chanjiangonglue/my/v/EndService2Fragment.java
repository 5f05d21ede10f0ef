/*
 * Shows the confirmation screen after an end-service request. It binds the title and status text,
 * chooses the status message from the arguments, and asks MyService to refresh user information
 * each time its view is created. The back arrow and the end-service button both run back, which
 * sets result code 300 on the host activity and pops this fragment.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.service.MyService;

import me.yokeyword.fragmentation.SupportFragment;

public class EndService2Fragment extends SupportFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_dh)
    TextView tv_dh;

    private View rootView;
    private Unbinder unbinder;

    public static EndService2Fragment newInstance(Bundle args) {
        EndService2Fragment fragment = new EndService2Fragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_end_service2, container, false).getRoot();
        initView();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);

        int h = ScreenUtils.getStatusBarHeight(getContext());
        tv_title.setPadding(0, h, 0, 0);

        Bundle args = getArguments();
        // If the arguments or the "falg" key are missing, the value defaults to false and the
        // second message is shown; only true selects the first.
        if (args != null && args.getBoolean("falg",false)) {
            tv_dh.setText("等待仓库验收......");
        } else {
            tv_dh.setText("您的退款申请已提交，请耐心等候...");
        }
    }

    protected void initData(Bundle savedInstanceState) {
        // Runs on every view creation, so each time this screen is shown another user-info refresh
        // starts.
        MyService.getInstance().refreshUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_end_service})
    protected void back() {
        // Result 300 is set on the host activity before popping; EndService1Fragment pops itself
        // when it receives that code.
        getActivity().setResult(300);
        pop();
    }
}
