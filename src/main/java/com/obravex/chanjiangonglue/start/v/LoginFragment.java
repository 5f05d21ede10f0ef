/*
 * Runs phone-number login with an SMS code. getCode checks the phone number, disables the code
 * button, starts a 60-second countdown and asks MyService to send a code; login_sign_in checks
 * that both fields are filled, shows a loading view and calls MyService.login. Replies come back
 * as sticky EventBus messages: id 106 resets the code button, and id 10081 leads to user-info
 * setup or back to MainFragment. initView registers with EventBus after binding views, and
 * onDestroy cancels the timer, unbinds and unregisters.
 */
package com.obravex.chanjiangonglue.start.v;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.PhoneValidator;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.main.MainFragment;
import com.obravex.chanjiangonglue.model.EventMessage;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.start.popup.AgreementPopup;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends SupportFragment{
    private Unbinder unbinder;
    private View rootView;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_left_back) ImageView iv_left_back;
    @BindView(R.id.tv_getCode) TextView tv_getCode;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.et_code) EditText et_code;
    @BindView(R.id.tv_login_sign_in) TextView tv_login_sign_in;
    @BindView(R.id.tv_activity_login_agreement) TextView tvLoginAgreement;
    @BindView(R.id.cl_activity_login) ConstraintLayout layout;


    /**
     * Built once in initView and shown on each agreement tap.
     */
    AgreementPopup agreementPopup;
    //计时器
    private CountDownTimer codeTimer = new CountDownTimer(60000,(long)1000){
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59s".
            int seconds = (int) (millisUntilFinished / 1000);
            tv_getCode.setText((seconds) + "s");
        }

        @Override
        public void onFinish() {
            // Resets the label and re-enables the button when the 60 seconds run out.
            tv_getCode.setText(getResources().getString(R.string.get_code_again));
            tv_getCode.setEnabled(true);
        }
    };

    public static LoginFragment newInstance(Bundle args){
        LoginFragment fragment = new LoginFragment();
        if(args!=null)fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding rootBinding = DataBindingUtil.inflate(inflater, R.layout.activity_login, container,false);
        rootView = rootBinding.getRoot();
        initView();
        return rootBinding.getRoot();
    }

    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        // The guard avoids registering twice if the view is created again, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tv_title.setTypeface(MyService.getInstance().typeface);

        agreementPopup = new AgreementPopup(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementPopup.dismiss();
            }
        });

    }

    /**
     * The click wiring for this method is in LoginFragment_ViewBinding, on tv_getCode.
     */
    @OnClick
    protected void getCode(){
        String phone = et_phone.getText().toString().trim();
        //验证手机号
        boolean bool = PhoneValidator.isValid(phone);
        // An invalid number only shows a toast; the button stays enabled and no timer starts.
        if(bool) {
            tv_getCode.setEnabled(false);//失效
            //启动计时器
            codeTimer.start();
            MyService.getInstance().sendCode(phone);//获取验证码
        }else {

            ToastUtil.show(getContext(),"请输入正确的手机号码",0);
        }
    }

    @OnClick
    protected void login_sign_in(){
        // Values are trimmed, so input of spaces only counts as empty and no request is sent.
        if (et_code.getText().toString().trim().isEmpty() || et_phone.getText().toString().trim().isEmpty()){
            ToastUtil.show(getContext(),"请输入手机号码和验证码",0);
            return;
        }
        MainActivity.getInstance().showLoading("登录中...");
        submitLogin();
    }

    private void submitLogin(){
        Map<String,String> map = new HashMap<>();
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        map.put("userName",phone);
        map.put("vcode",code);
        // The result is not returned here; the receiver for id 10081 handles what follows.
        MyService.getInstance().login(phone,code);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // Cancelling before unbind keeps a late tick from writing to a view field that unbind sets
        // to null.
        if (codeTimer != null){
            codeTimer.cancel();
            codeTimer = null;
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
    @OnClick
    public void onClickAgreement(){
        //显示弹窗
        agreementPopup.showAsDropDown(layout, Gravity.CENTER,0,0);
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after popping this fragment.
        back();
        return true;
    }

    @OnClick
    protected void back(){
        this.pop();
    }
    /**
     * Being sticky, the latest EventMessage posted before registration is also delivered on
     * register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveMessage(EventMessage event) {
        if (event.id == 106) {

            tv_getCode.setEnabled(true);
            // Id 106 stops the countdown early and lets the user request a code again.
            codeTimer.cancel();
            tv_getCode.setText(getResources().getString(R.string.get_code_again));
        } else if (event.id == 10081) {
            navigateAfterLogin();

        }
    }


    private void navigateAfterLogin(){
        if (MyService.getInstance().getUserInfo().getBirthTime()==null){
            // The token is read before clear wipes every preference, then passed on in the bundle
            // so it survives.
            String token = (String)SpUtils.get("token","");
            SpUtils.clear();
            Bundle b = new Bundle();
            b.putString("token",token);
            MyService.getInstance().startUserInfo(b);
        }else {
            // With false, MainFragment itself stays and only the fragments above it are popped.
            this.popTo(MainFragment.class,false);
        }
    }

}
