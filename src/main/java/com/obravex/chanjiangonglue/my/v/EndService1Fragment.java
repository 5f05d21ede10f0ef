/*
 * Shows a form for ending a service, with sender name, phone, region and street address, prefilled
 * from the current valid order and sent as a return application. onCreateView inflates the layout
 * and then calls initView, which binds the fields through ButterKnife and styles the title. It
 * then calls initData, which builds the hint with a clickable manual-return span and requests the
 * order that fills the form. initView must run first, because the order callback writes to bound
 * fields. city_select fills tv_city from an address picker. end_service checks the four inputs,
 * calls the back-application endpoint and, on success, opens EndService2Fragment.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import android.text.TextUtils;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class EndService1Fragment extends SupportFragment {

    /**
     * Street-level part of the sender address; it is prefilled from the order's sender address and
     * sent as senderAddress.
     */
    @BindView(R.id.et_site)
    EditText et_site;
    /**
     * Holds the picked region as one string of province, city and county names, or the order's
     * sender city when prefilled.
     */
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_city_select)
    View view_city_select;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_fill_in_the_courier)
    TextView tv_fill_in_the_courier;
    /**
     * Inflated root, kept so initView can bind the annotated fields against it after onCreateView
     * assigns it.
     */
    private View rootView;
    /**
     * Set in initView and released in onDestroyView; it stays null until onCreateView has run.
     */
    private Unbinder unbinder;

    /**
     * Null args leave the fragment with no arguments bundle rather than an empty one.
     */
    public static EndService1Fragment newInstance(Bundle args) {
        EndService1Fragment fragment = new EndService1Fragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root of the data-binding result is kept; views are reached through the
        // ButterKnife fields instead.
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_end_service1, container, false).getRoot();
        initView();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound fields and click listeners; calling unbind twice
        // on the same Unbinder throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        // Top padding equal to the status bar height keeps the title text below the system bar.
        int h = ScreenUtils.getStatusBarHeight(getContext());
        tv_title.setPadding(0, h, 0, 0);
        // The font is loaded from the app assets on every view creation, and a missing asset file
        // makes createFromAsset throw here.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        tv_title.setText("结束服务");
    }

    public void initData(Bundle savedInstanceState) {
        String hint = "1.确定“结束服务”后无法取消结束，此操作不可逆。\n2.确认“结束服务”后，计费将停止，且服务也将停止。同时小于15天的按15天计费。\n3.请确保外您的包装内容完整，顺丰将上门收件。\n4.当顺丰无法到达您的地址收件时，请点击此处“手动退还”自行回寄设备。";

        SpannableString ss = new SpannableString(hint);

        // Characters 115..119 are the "手动退还" link text
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Tapping the highlighted phrase hands off to MyService.manualReturn; this
                // fragment does nothing more with the click.
                MyService.getInstance().manualReturn(null);
            }
        };
        // The click span and the color span cover the same range, so the tappable text is also the
        // colored text; both offsets must track the hint if its wording changes.
        ss.setSpan(span1, 115, 119, 256);
        ss.setSpan(new ForegroundColorSpan(0xFF8274F4), 115, 119, 256);

        tv_fill_in_the_courier.setText(ss);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would be drawn but would never fire.
        tv_fill_in_the_courier.setMovementMethod(LinkMovementMethod.getInstance());

        // Requests the current valid order with the token saved in preferences, or an empty string
        // if none is saved. The call runs on the IO scheduler and delivers on the main thread,
        // which the callback needs because it writes to views.
        ApiClient.createService().getValidOrder((String) SpUtils.get("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreditResultModel>() {
                    @Override
                    public void accept(CreditResultModel o) throws Exception {
                        LogUtils.log(o);
                        String name = o.getOrder().getSenderName();
                        // Each sender field is copied only when it is non-empty, so an order
                        // without sender data leaves the form as it was.
                        if (!TextUtils.isEmpty(name)) {
                            et_name.setText(name);
                        }
                        String phone = o.getOrder().getSenderTel();
                        if (!TextUtils.isEmpty(phone)) {
                            et_phone.setText(phone);
                        }
                        String address = o.getOrder().getSenderCity();
                        if (!TextUtils.isEmpty(address)) {
                            tv_city.setText(address);
                        }

                        String detail = o.getOrder().getSenderAddress();
                        if (!TextUtils.isEmpty(detail)) {
                            et_site.setText(detail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the form stays as it is for manual entry.
                        LogUtils.log("获取信息错误" + throwable);
                    }
                });
    }


    @OnClick(R.id.iv_back)
    protected void back() {
        pop();

    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after popping, so the activity does not handle it
        // again.
        pop();
        return true;
    }

    @OnClick(R.id.view_city_select)
    protected void city_select() {
        try {
            ArrayList<Province> data = new ArrayList<>();
            // Reads the bundled city.json each time the picker opens and parses it into a province
            // list; an I/O or parse failure goes to the catch below.
            String json = ConvertUtils.toString(getActivity().getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
            cn.qqtheme.framework.picker.AddressPicker picker = new cn.qqtheme.framework.picker.AddressPicker(getActivity(), data);
            // Keeps the province and county wheels visible, so all three levels are picked.
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            picker.setTextColor(0xFF363636);
            picker.setTopBackgroundColor(0xFFFFFFFF);
            picker.setTopHeight(50);
            picker.setTopLineColor(0xFFEDEDED);
            picker.setTopLineHeight(1);
            picker.setTitleText("选择城市");
            picker.setTitleTextColor(0xFF363636);
            picker.setTitleTextSize(13);
            picker.setCancelTextColor(0xFF363636);
            picker.setCancelTextSize(13);
            picker.setSubmitTextColor(0xFF363636);
            picker.setSubmitTextSize(13);
            WheelView.DividerConfig textStyle = new WheelView.DividerConfig();
            textStyle.setColor(0xFFEDEDED);
            textStyle.setAlpha(140);
            textStyle.setRatio(1f);
            picker.setDividerConfig(textStyle);
            picker.setBackgroundColor(0xFFFFFFFF);
            picker.setOnAddressPickListener(new cn.qqtheme.framework.picker.AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Joins the three names with no separator; for example, names A, B and C give
                    // "ABC".
                    tv_city.setText(String.valueOf(province.getName() + city.getName() + county.getName()));
                }
            });
            picker.show();
        } catch (Exception e) {
            // Any failure while building or showing the picker is shown to the user as a full
            // stack trace in a dialog.
            DialogUtils.getInstance().show(getContext(), cn.qqtheme.framework.util.LogUtils.toStackTraceString(e));
        }

    }

    @OnClick(R.id.tv_end_service)
    protected void end_service() {
        submitOrder();


    }

    private void submitOrder() {
        // Each field is trimmed before the empty check, so whitespace-only input counts as
        // missing; all four checks show the same message and stop at the first failure.
        if (et_name.getText().toString().trim().equals("")) {
            DialogUtils.getInstance().show(getContext(), "请完善发货人信息");
            return;
        }
        if (et_phone.getText().toString().trim().equals("")) {
            DialogUtils.getInstance().show(getContext(), "请完善发货人信息");
            return;
        }
        if (et_site.getText().toString().trim().equals("")) {
            DialogUtils.getInstance().show(getContext(), "请完善发货人信息");
            return;
        }
        if (tv_city.getText().toString().trim().equals("")) {
            DialogUtils.getInstance().show(getContext(), "请完善发货人信息");
            return;
        }
        // The loading indicator belongs to MainActivity, and both callbacks below dismiss it, so
        // every outcome of the request clears it.
        MainActivity.getInstance().showLoading("提交中..");

        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("senderName", et_name.getText().toString().trim());
        params.put("senderTel", et_phone.getText().toString().trim());
        params.put("senderAddress", et_site.getText().toString().trim());
        params.put("senderProvience", tv_city.getText().toString().trim());
        params.put("senderCity", tv_city.getText().toString().trim());

        // The token here comes from MyService, not from preferences; the subscription is
        // registered through ApiClient.addDisposable, and the arguments are name, phone, street
        // address and then the tv_city text.
        ApiClient.addDisposable(ApiClient.createService().applicationForBack(MyService.getInstance().getToken(), et_name.getText().toString().trim(), et_phone.getText().toString().trim(), et_site.getText().toString().trim(), tv_city.getText().toString().trim(), tv_city.getText().toString().trim())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result o) throws Exception {
                        MainActivity.getInstance().dismissLoading();
                        // The server's message is shown whether or not the request succeeded; only
                        // a success result moves on to the confirmation screen.
                        DialogUtils.getInstance().show(getContext(), o.getResultMsg());
                        if (o.isSuccess()) {
                            // The confirmation screen is started through MainActivity with request
                            // code 200, not through this fragment's own start methods.
                            MainActivity.getInstance().startForResult(EndService2Fragment.newInstance(null), 200);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("setapplicationForBack:  " + throwable);
                        MainActivity.getInstance().dismissLoading();
                        // Network and parse errors get a generic dialog; the detail goes only to
                        // the log.
                        DialogUtils.getInstance().show(getContext(), "网络错误");
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value 300 is the same code that EndService2Fragment.back passes to setResult; any
        // other result code leaves this form on screen.
        if (resultCode == 300) {
            pop();
        }
    }
}
