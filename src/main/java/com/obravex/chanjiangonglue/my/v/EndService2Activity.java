/*
 * Shows the confirmation screen after an end-service request has been accepted. It picks the
 * status text from the "falg" intent extra; EndService1Activity starts it without extras, so that
 * path shows the refund-submitted text. On start it posts the current login user on the default
 * EventBus. Both the back icon and the confirm button call back, which sets result 300 so the
 * screen that opened it closes too.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/*
结束服务2
 */
public class EndService2Activity extends BaseActivity{

    @BindView(R.id.tv_dh) TextView tv_dh;

    @Override
    protected int getLayoutId() {
        checkPermissions(false,0,this);
        return R.layout.activity_end_service2;
    }

    @Override
    protected void initView() {
        // The extra defaults to false when it is absent.
        boolean falg = getIntent().getBooleanExtra("falg",false);
        if(falg){
            tv_dh.setText("等待仓库验收......");
        }else{
            tv_dh.setText("您的退款申请已提交，请耐心等候...");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The login user from MyApplication is posted on the default EventBus so subscribers
        // elsewhere can react to the changed service state.
        EventBus.getDefault().post(MyApplication.getInstance().getLoginUser());
    }

    @OnClick({R.id.iv_back, R.id.tv_end_service})
    protected void back(){
        // Result 300 must be set before finish. EndService1Activity closes itself on that code, so
        // the user goes back past the submitted form.
        setResult(300);
        finish();
        animateSlideLeftIn();
    }
}
