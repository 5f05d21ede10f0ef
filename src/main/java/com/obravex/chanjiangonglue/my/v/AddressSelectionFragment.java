/*
 * Edits a contact name, phone and address. The four values arrive in the arguments bundle and
 * prefill the form. The region is picked with a province, city and county wheel loaded from the
 * city.json asset. On confirm, all four trimmed fields must be non-empty. They are then stored in
 * SpUtils and returned to the host Activity as Intent extras before the fragment pops.
 */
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
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.LogUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.service.MyService;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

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
    /**
     * Copied from the arguments only to prefill the form. Confirm reads the form fields, not
     * these.
     */
    private String name,phone,city,address;

    private Unbinder unbinder;
    private View rootView;
    /**
     * initViews reads four keys from the arguments, so callers must pass a bundle. A null bundle
     * leaves the arguments unset.
     */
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
        Bundle bundle = getArguments();
        // A missing key gives null, which setText shows as empty text.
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
        // Views are unbound before the superclass tears down the view.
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
            // The asset is read and parsed again on each tap of the region field.
            String json = ConvertUtils.toString(getActivity().getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
            cn.qqtheme.framework.picker.AddressPicker picker = new cn.qqtheme.framework.picker.AddressPicker(getActivity(), data);
            // The province and county wheels both stay visible, giving a three-level pick.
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
            WheelView.DividerConfig textSize = new WheelView.DividerConfig();
            textSize.setColor(0xFFEDEDED);
            textSize.setAlpha(140);
            textSize.setRatio(1.0F);
            picker.setDividerConfig(textSize);
            picker.setBackgroundColor(0xFFFFFFFF);
            picker.setOnAddressPickListener(new cn.qqtheme.framework.picker.AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Names are joined without a separator, so province A, city B and county C
                    // show as "ABC".
                    tv_address.setText(province.getName()+city.getName() +county.getName());
                }
            });
            picker.show();
        } catch (Exception t) {
            // Any failure, such as a missing asset or unparseable JSON, is shown as a stack trace
            // in a dialog.
            DialogUtils.getInstance().show(getContext(), LogUtils.toStackTraceString(t));
        }
    }
    @OnClick(R.id.tv_confirm)
    protected void confirm() {
        // Each field is trimmed first, so input of only spaces counts as empty.
        if (et_phone.getText().toString().trim().equals("") || et_name.getText().toString().trim().equals("") || et_address.getText().toString().trim().equals("") || tv_address.getText().toString().trim().equals("")){
            ToastUtil.show(getContext(),"请输入完整信息",Toast.LENGTH_SHORT);
            return;
        }
        // The same trimmed values are stored under the keys phone, name, city and address, then
        // sent in the Intent.
        SpUtils.put("phone",et_phone.getText().toString().trim());
        SpUtils.put("name",et_name.getText().toString().trim());
        SpUtils.put("city",tv_address.getText().toString().trim());
        SpUtils.put("address",et_address.getText().toString().trim());
        Intent intent = new Intent();
        intent.putExtra("phone",et_phone.getText().toString().trim());
        intent.putExtra("name",et_name.getText().toString().trim());
        intent.putExtra("city",tv_address.getText().toString().trim());
        intent.putExtra("address",et_address.getText().toString().trim());
        // REQUEST_CODE 200 is passed as the Activity's result code. The result is set on the host
        // Activity, not on a fragment.
        getActivity().setResult(REQUEST_CODE,intent);
        pop();

    }
    private final int REQUEST_CODE = 200;
}
