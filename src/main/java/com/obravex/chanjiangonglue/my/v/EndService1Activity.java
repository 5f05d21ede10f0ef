/*
 * Collects the shipper's name, phone, region and street address for ending the service, and posts
 * them with the stored token to the server's back-application endpoint. initData builds the notice
 * text with a tappable "手动退还" link and pre-fills the form from the user's valid order. city_select
 * fills tv_city from a three-level address picker. submit validates all four fields, sends the
 * form and opens EndService2Activity on success. When that screen returns result code 300,
 * onActivityResult closes this screen as well.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import android.text.TextUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
结束服务1
 */
public class EndService1Activity extends BaseActivity {

    /**
     * Shows the numbered notice built in initData; only the four characters of its last item are
     * tappable.
     */
    @BindView(R.id.tv_fill_in_the_courier) TextView tv_fill_in_the_courier;
    @BindView(R.id.tv_title) TextView tv_title;

    @BindView(R.id.et_name) EditText et_name; //发货人 name
    @BindView(R.id.et_phone) EditText et_phone; // 发货人 phone
    @BindView(R.id.et_site) EditText et_site; //发货人 address
    /**
     * Tapping this view opens the address picker in city_select.
     */
    @BindView(R.id.view_city_select) View view_city_select; //选择城市
    /**
     * tv_city is both the display and the submitted value for the region. It is filled either from
     * the fetched order or from the picker, and submit rejects it when blank.
     */
    @BindView(R.id.tv_city) TextView tv_city; //发货人 城市

    @Override
    protected int getLayoutId() {
        checkPermissions(false,0,this);
        return R.layout.activity_end_service1;
    }

    @Override
    protected void initView() {
        //设置字体
        Typeface fontTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/leti.ttf");
        // The typeface is created from assets each time the view is set up and is applied only to
        // the title.
        tv_title.setTypeface(fontTypeface);
        tv_title.setText("结束服务");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String content = "1.确定“结束服务”后无法取消结束，此操作不可逆。\n" +
                "2.确认“结束服务”后，计费将停止，且服务也将停止。同时小于15天的按15天计费。\n" +
                "3.请确保外您的包装内容完整，顺丰将上门收件。\n" +
                "4.当顺丰无法到达您的地址收件时，请点击此处“手动退还”自行回寄设备。";
        SpannableString spannableString = new SpannableString(content.toString());
        // “手动退还”可点击
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //去跳转的界面
                Intent intent = new Intent();
                intent.setClass(activity,FillInTheCourierActivity.class);
                // Request code 200 is not checked on return. onActivityResult acts on the result
                // code alone, so any screen returning 300 here also closes this one.
                startActivityForResult(intent,200);
                animateSlideRightIn();
            }
        };
        // Counting back from the end of content, "。设备寄回行自”" are the last 8 characters and "手动退还"
        // are the 4 before them. The range [length-12, length-8) therefore covers just those four,
        // without the quotation marks. Editing the final sentence shifts this range.
        spannableString.setSpan(clickableSpan, content.length() - 12, content.length() - 8,
                Spanned.SPAN_COMPOSING);

        // The colour span uses the same range as the click span so the tappable text is marked.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF8274F4);
        spannableString.setSpan(colorSpan, content.length() - 12, content.length() - 8,
                Spanned.SPAN_COMPOSING);

        tv_fill_in_the_courier.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link does nothing.
        tv_fill_in_the_courier.setMovementMethod(LinkMovementMethod.getInstance());

        // Pre-fills the form from the current valid order. The request runs on the io scheduler
        // and the result is delivered on the main thread because it writes to views.
        ApiClient.createService().getValidOrder((String) SpUtils.get("token",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreditResultModel>() {
                               @Override
                               public void accept(CreditResultModel model) throws Exception {
                                   LogUtils.log(model);
                                   String name = model.getOrder().getSenderName(); //姓名
                                   // Each field is written only when the server value is
                                   // non-empty, so a blank value never clears what the user has
                                   // already typed.
                                   if(!TextUtils.isEmpty(name)) {
                                       et_name.setText(name);
                                   }
                                   String phone = model.getOrder().getSenderTel(); //电话
                                   if(!TextUtils.isEmpty(phone)) {
                                       et_phone.setText(phone);
                                   }
                                   String city = model.getOrder().getSenderCity(); //城市
                                   if(!TextUtils.isEmpty(city)) {
                                       tv_city.setText(city);
                                   }

                                   String address = model.getOrder().getSenderAddress(); //address
                                   if(!TextUtils.isEmpty(address)) {
                                       et_site.setText(address);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the error is only logged and the form stays as it
                                   // is for manual entry.
                                   LogUtils.log("获取信息错误" + throwable);
                               }
        });
    }

    //返回
    @OnClick(R.id.iv_back)
    protected void back(){
        finish();
        animateSlideLeftIn();
    }

    //修改城市
    @OnClick(R.id.view_city_select)
    protected void city_select(){
        try {
            //读取json文件内容
            ArrayList<Province> data = new ArrayList<Province>();
            // city.json is read from assets and parsed again every time the picker opens.
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            //使用FASTJSON解析内容
            data.addAll(JSON.parseArray(json, Province.class));
            //弹出对话框，选择三级联动
            AddressPicker picker = new AddressPicker(this, data);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            picker.setTextColor(0xff363636);
            picker.setTopBackgroundColor(Color.WHITE);
            picker.setTopHeight(50);
            picker.setTopLineColor(0xffededed);
            picker.setTopLineHeight(1);
            picker.setTitleText("选择城市");
            picker.setTitleTextColor(0xff363636);
            picker.setTitleTextSize(13);
            picker.setCancelTextColor(0xff363636);
            picker.setCancelTextSize(13);
            picker.setSubmitTextColor(0xff363636);
            picker.setSubmitTextSize(13);
            final WheelView.DividerConfig style = new WheelView.DividerConfig();
            style.setColor(0xffededed);
            style.setAlpha(140);
            style.setRatio(1.0f);
            picker.setDividerConfig(style);
            picker.setBackgroundColor(Color.WHITE);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The three names are joined with no separator, for example province "A省",
                    // city "B市" and county "C区" give "A省B市C区".
                    tv_city.setText(String.valueOf(province.getName() + city.getName() + county.getName()));
                }
            });
            picker.show();
        } catch (Exception e) {
            // Any failure while reading, parsing or showing the picker is shown to the user as a
            // stack-trace toast.
            ToastUtil.show(this, cn.qqtheme.framework.util.LogUtils.toStackTraceString(e), 0);
        }
    }

    //确定结束
    @OnClick(R.id.tv_end_service)
    protected void end_service(){
        submit();
    }

    /**
     * 提交
     */
    private void submit() {

        // The fields are checked in order: name, phone, address, then region. Each check shows the
        // same message and returns before showProgress, so no spinner is left showing after a
        // rejected form.
        if (et_name.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请完善发货人信息", 0);
            return;
        }
        if (et_phone.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请完善发货人信息", 0);
            return;
        }
        if (et_site.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请完善发货人信息", 0);
            return;
        }
        if (tv_city.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请完善发货人信息", 0);
            return;
        }
        // From here on, both onError and onResponse call hideProgress, so the spinner is always
        // dismissed once the request ends.
        showProgress("提交中..");
        //提交申请
        Map<String, String> map = new HashMap<>();
        // The token is read from SpUtils with "" as the default, so a missing token is sent as an
        // empty string.
        map.put("token", (String) SpUtils.get("token", ""));
        map.put("senderName", et_name.getText().toString().trim());
        map.put("senderTel", et_phone.getText().toString().trim());
        map.put("senderAddress", et_site.getText().toString().trim());
        map.put("senderProvience", tv_city.getText().toString().trim());
        map.put("senderCity", tv_city.getText().toString().trim());

        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/app/back/applicationForBack")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        ToastUtil.show(activity, "网络错误", 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // resultMsg is shown for both outcomes. If resultMsg or success is
                            // missing, a JSONException is thrown and caught, and the user sees no
                            // message and stays on this screen.
                            String mes = jsonObject.getString("resultMsg");
                            ToastUtil.show(activity, mes, 0);
                            // Only success == true moves on, and it opens the next screen for a
                            // result so that screen's 300 can close this one.
                            if(jsonObject.getBoolean("success")){
                                Intent intent = new Intent(activity,EndService2Activity.class);
                                startActivityForResult(intent,200);
                                animateSlideRightIn();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is what EndService2Activity.back sets, so leaving step 2 also removes this form from
        // the back stack. Other result codes leave this screen open.
        switch (resultCode) {
            case 300: {
                finish();
                animateSlideLeftIn();
            }
            break;
        }
    }
}
