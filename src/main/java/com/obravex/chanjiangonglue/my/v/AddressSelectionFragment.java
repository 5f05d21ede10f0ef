package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.util.a;
import cn.qqtheme.framework.util.b;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.SpUtil;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.service.MyService;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Edits a name, phone, region and address. It is prefilled from the arguments, and on confirm it
 * stores the values and returns them as the activity result.
 */
public class AddressSelectionFragment extends SupportFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_address)
    EditText et_address;
    private String name,phone,city,address;

    private Unbinder unbinder;
    private View rootView;
    public static AddressSelectionFragment newInstance(Bundle bundle) {
        AddressSelectionFragment fragment = new AddressSelectionFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_address_selection, container, false).getRoot();
        initViews();
        return rootView;
    }

    public void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        tv_title.setTypeface(MyService.getInstance().typeface);
        tv_confirm.setTypeface(MyService.getInstance().typeface);
        // Arguments are required. newInstance(null) sets none, so getArguments() would return null
        // here. Missing keys leave their fields empty.
        Bundle bundle = getArguments();
        name = bundle.getString("name");
        phone = bundle.getString("phone");
        city = bundle.getString("city");
        address = bundle.getString("address");
        et_name.setText(name);
        et_phone.setText(phone);
        tv_address.setText(city);
        et_address.setText(address);

    }

    @Override
    public void onDestroyView() {
        // Must run only once per bind. The binding throws if unbind is called twice.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }
    @OnClick(R.id.tv_address)
    protected void address() {
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = a.a(getActivity().getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
            cn.qqtheme.framework.picker.a picker = new cn.qqtheme.framework.picker.a(getActivity(), data);
            picker.a(false);
            picker.b(false);
            picker.a(0xFF363636);
            picker.d(0xFFFFFFFF);
            picker.e(50);
            picker.b(0xFFEDEDED);
            picker.c(1);
            picker.a("选择城市");
            picker.h(0xFF363636);
            picker.k(13);
            picker.f(0xFF363636);
            picker.i(13);
            picker.g(0xFF363636);
            picker.j(13);
            WheelView.c textSize = new WheelView.c();
            textSize.a(0xFFEDEDED);
            textSize.b(140);
            textSize.a(1.0F);
            picker.b(textSize);
            picker.l(0xFFFFFFFF);
            picker.setOnAddressPickListener(new cn.qqtheme.framework.picker.a.b() {
                @Override
                public void a(Province province, City city, County county) {
                    // The region is the province, city and county names joined with no separator.
                    // This same text is saved under "city".
                    tv_address.setText(province.getName()+city.getName() +county.getName());
                }
            });
            picker.m();
        } catch (Exception t) {
            // Any failure, such as a missing asset or a parse error, is reported in a dialog and
            // not rethrown.
            DialogUtils.getInstance().showMessage(getContext(), b.c(t));
        }
    }
    @OnClick(R.id.tv_confirm)
    protected void confirm() {
        // All four fields must be non-blank after trimming. Otherwise a toast is shown and nothing
        // is saved or returned.
        if (et_phone.getText().toString().trim().equals("") || et_name.getText().toString().trim().equals("") || et_address.getText().toString().trim().equals("") || tv_address.getText().toString().trim().equals("")){
            ToastUtil.show(getContext(),"请输入完整信息",Toast.LENGTH_SHORT);
            return;
        }
        // The stored keys match both the intent extras and the argument keys read in initViews.
        SpUtil.putString("phone",et_phone.getText().toString().trim());
        SpUtil.putString("name",et_name.getText().toString().trim());
        SpUtil.putString("city",tv_address.getText().toString().trim());
        SpUtil.putString("address",et_address.getText().toString().trim());
        Intent intent = new Intent();
        intent.putExtra("phone",et_phone.getText().toString().trim());
        intent.putExtra("name",et_name.getText().toString().trim());
        intent.putExtra("city",tv_address.getText().toString().trim());
        intent.putExtra("address",et_address.getText().toString().trim());
        // 200 is passed as the activity's result code, so the receiver must check resultCode ==
        // 200, not a request code.
        getActivity().setResult(REQUEST_CODE,intent);
        pop();

    }
    private final int REQUEST_CODE = 200;
}
