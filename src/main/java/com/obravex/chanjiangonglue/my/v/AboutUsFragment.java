/*
 * Shows an about screen with the app name and version read at runtime, plus agreement text that
 * opens a popup. onCreateView inflates the layout, binds views through ButterKnife, styles the
 * title and creates the popup, then fills in the app details. Both the back arrow and the system
 * back key pop the fragment.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.view.Gravity;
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
import com.obravex.chanjiangonglue.util.AppInfoUtil;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.start.popup.AgreementPopup;

import me.yokeyword.fragmentation.SupportFragment;

public class AboutUsFragment extends SupportFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_app_versions)
    TextView tv_app_versions;

    private Unbinder unbinder;
    private View rootView;

    /**
     * Arguments are set only when a bundle is given, and nothing in this screen reads them.
     */
    public static AboutUsFragment newInstance(Bundle bundle) {
        AboutUsFragment fragment = new AboutUsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DataBindingUtil only inflates the layout, and ButterKnife binds the views in initViews.
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_about_us, container, false).getRoot();
        initViews();
        loadAppInfo(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is created in initViews, so this depends on onCreateView having run.
        unbinder.unbind();
    }

    public void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        // Top padding equal to the status bar height keeps the title below it.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        tv_title.setPadding(0,statusBarHeight,0,0);
        tv_title.setTypeface(MyService.getInstance().typeface);
        tv_title.setText("关于我们");
        // The popup has to exist before onClickAgreement can show it. Its click listener only
        // dismisses it.
        agreementPopup = new AgreementPopup(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementPopup.dismiss();
            }
        });
    }

    public void loadAppInfo(Bundle savedInstanceState) {
        // If reading app info fails, the error is printed and the labels keep their layout text.
        // The version name is prefixed with "V ".
        try {
            tv_app_name.setText(AppInfoUtil.getAppName(getContext()));
            tv_app_versions.setText(String.valueOf("V " + AppInfoUtil.getVersionName(getContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }
    @Override
    public boolean onBackPressedSupport() {
        back();
        // Returning true marks the back press as handled after popping.
        return true;
    }

    private AgreementPopup agreementPopup;
    /**
     * 显示协议
     */
    @OnClick(R.id.tv_activity_login_agreement)
    public void onClickAgreement() {
        agreementPopup.showAsDropDown(rootView, Gravity.CENTER, 0, 0);
    }
}
