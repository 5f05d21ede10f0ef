/*
 * Lets the user submit the tracking number of a parcel being sent back, and shows the return
 * address it should go to. On start it posts the stored token to fetch the receiver, phone and
 * address into three text views. The save button posts the token with the trimmed tracking number.
 * A successful submission opens EndService2Activity for a result; when that screen reports code
 * 300, this one passes 300 to its own caller and closes.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写去的快递
 */
public class FillInTheCourierActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_order_num)
    EditText ed_order_num;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_consignee_address)
    TextView tv_consignee_address;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_fill_in_the_courier;
    }

    @Override
    protected void initView() {
        // typeface is a field inherited from BaseActivity; this screen does not load its own font,
        // unlike the logistics and account screens, which create one from fonts/leti.ttf.
        tv_title.setTypeface(typeface);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //加载收货地址
        loadReturnAddress();
    }


    @OnClick(R.id.tv_saves)
    protected void tv_saves() {
        // Trimming means input made only of spaces counts as empty, so it is rejected with a toast
        // before any request is sent.
        String text = ed_order_num.getText().toString().trim();
        if (text.equals("")) {
            ToastUtil.show(this, "请输入订单号号", 0);
            return;
        }
        showProgress("提交中..");
        Map<String, String> map = new HashMap<>();
        // The token read from SpUtils falls back to an empty string if none was stored, and it
        // goes as a form parameter together with the tracking number.
        map.put("token", (String) SpUtils.get("token", ""));
        map.put("trackingNumber", text);
        OkHttpUtils.post().url("http://203.0.113.10:8090/app/back/applicationForBackByTrackingNumber").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideProgress();
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(String s, int i) {
                // The progress dialog is hidden before parsing, so it is dismissed even when the
                // body is not valid JSON.
                hideProgress();
                try {
                    JSONObject object = new JSONObject(s);
                    // The server message is shown whether or not the call succeeded. Here success
                    // is read from the top level of the response, unlike loadReturnAddress, which
                    // reads it from a nested result object.
                    ToastUtil.show(activity, object.getString("resultMsg"), 0);
                    if (object.getBoolean("success")) {
                        Intent intent = new Intent(activity, EndService2Activity.class);//退件提交成功
                        // Request code 200 is not checked on return; onActivityResult reacts to
                        // result code 300 from any screen this activity launched.
                        startActivityForResult(intent, 200);
                        animateSlideRightIn();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取退件收货地址
     */
    private void loadReturnAddress() {
        showProgress("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SpUtils.get("token", ""));
        OkHttpUtils.post().url("http://203.0.113.10:8090/app/back/getReturnAddressInfo").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideProgress();
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("aaaaaaaaaa", s);
                hideProgress();
                try {
                    JSONObject object = new JSONObject(s);
                    // The success flag sits under result, while the address fields are read from
                    // the top level, as in
                    // {"result":{"success":true},"receiver":...,"telephoneNumber":...,"address":...}.
                    // A missing field throws JSONException, which is only printed, so the views
                    // after it stay unset.
                    JSONObject result = object.getJSONObject("result");
                    if (result.getBoolean("success")) {
                        tv_people.setText(object.getString("receiver"));
                        tv_phone.setText(object.getString("telephoneNumber"));
                        tv_consignee_address.setText(object.getString("address"));
                    } else {
                        ToastUtil.show(activity, result.getString("resultMsg"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 300 is forwarded to this activity's own caller before closing, so a chain of
        // screens can unwind in one step; any other result code leaves this screen open.
        if (resultCode == 300) {
            setResult(300);
            back();
        }
    }
}
