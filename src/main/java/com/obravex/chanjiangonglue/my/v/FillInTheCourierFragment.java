/*
 * Shows the return address that the server sends for the saved token, and lets the user enter a
 * tracking number and submit it to the server. onCreateView inflates the layout, binds views with
 * ButterKnife and then starts the address request, so the bound TextViews already exist when the
 * response arrives. Both requests read the token from SpUtils and show MainActivity's loading
 * overlay, which each callback hides before it does anything else. When the submit succeeds,
 * EndService2Fragment opens for a result. A result code of 300 passes up to the host activity and
 * closes this screen.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.service.MyService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：填写快递起始单号 </p>
 */

public class FillInTheCourierFragment extends SupportFragment {
    /**
     * The typeface of this title comes from MyService in bindViews.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_order_num)
    EditText ed_order_num;//订单号
    @BindView(R.id.tv_people)
    TextView tv_people;//联系人
    @BindView(R.id.tv_phone)
    TextView tv_phone;//联系电话
    @BindView(R.id.tv_consignee_address)
    TextView tv_consignee_address;//收件地址详细地址


    /**
     * Holds the inflated root so that bindViews can bind against it after inflation.
     */
    private View rootView;
    /**
     * Handle returned by ButterKnife.bind, used to release the generated binding.
     */
    private Unbinder unbinder;

    /**
     * A null args leaves the fragment's arguments unset rather than setting an empty Bundle.
     */
    public static FillInTheCourierFragment newInstance(Bundle args) {
        FillInTheCourierFragment fragment = new FillInTheCourierFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_fill_in_the_courier, container, false);
        rootView = binding.getRoot();
        // Binding must come before initData, because the address response writes into tv_people,
        // tv_phone and tv_consignee_address.
        bindViews();
        initData(savedInstanceState);
        return rootView;
    }

    protected void bindViews() {
        unbinder = ButterKnife.bind(this, rootView);
        tv_title.setTypeface(MyService.getInstance().typeface);
    }

    protected void initData(Bundle savedInstanceState) {
        loadReturnAddress();

    }

    @OnClick(R.id.tv_saves)
    protected void tv_saves() {
        // Trimming before the check means whitespace-only input such as "   " counts as empty,
        // shows a toast and sends no request.
        if (ed_order_num.getText().toString().trim().equals("")) {
            ToastUtil.show(getContext(), "请输入订单号号", 0);
            return;
        }
        // Each callback below calls hideLoading first, so the overlay closes on network errors and
        // on unparseable replies.
        MainActivity.getInstance().showLoading("提交中..");
        Map<String, String> map = new HashMap<>();
        // When no token is stored, SpUtils returns the default given here and the request still
        // goes out.
        map.put("token", (String) SpUtils.get("token", ""));
        map.put("trackingNumber", ed_order_num.getText().toString().trim());
        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/api/back/applicationForBackByTrackingNumber")
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MainActivity.getInstance().hideLoading();
                        ToastUtil.show(getContext(), "网络错误", 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MainActivity.getInstance().hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server message is shown whether or not success is true; a
                            // missing resultMsg key throws and skips the navigation below.
                            ToastUtil.show(getContext(), jsonObject.getString("resultMsg"), 0);
                            if (jsonObject.getBoolean("success")) {
                                // Opens the next screen through MainActivity's startForResult with
                                // request code 200.
                                MainActivity.getInstance().startForResult(EndService2Fragment.newInstance(null), 200);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //加载返回地址
    private void loadReturnAddress() {
        // Runs once from initData, every time the view is created.
        MainActivity.getInstance().showLoading("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SpUtils.get("token", ""));
        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/api/back/getReturnAddressInfo")
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MainActivity.getInstance().hideLoading();
                        ToastUtil.show(getContext(), "网络错误", 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw response before parsing, so malformed replies can still be
                        // inspected.
                        Log.e("aaaaaaaaaa", response);
                        MainActivity.getInstance().hideLoading();
                        try {
                            JSONObject jsonObjects = new JSONObject(response);
                            // The success flag and error message come from the nested result
                            // object, while the receiver, phone and address fields are read from
                            // the top-level object.
                            JSONObject jsonObject = jsonObjects.getJSONObject("result");
                            if (jsonObject.getBoolean("success")) {
                                tv_people.setText(jsonObjects.getString("receiver"));
                                tv_phone.setText(jsonObjects.getString("telephoneNumber"));
                                tv_consignee_address.setText(jsonObjects.getString("address"));
                            } else {
                                ToastUtil.show(getContext(), jsonObject.getString("resultMsg"), 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true tells Fragmentation that the back press has been handled, so only the pop
        // in back() runs.
        back();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 300, the same code is set on the host activity and this fragment is
        // popped, which passes the result one level further up.
        if (resultCode == 300) {
            getActivity().setResult(300);
            back();
        }
    }
}
