/*
 * Collects invoice details for an existing order and posts them as an invoice application.
 * onCreateView inflates the layout, binds the views and fills the price and term rows from the
 * "orderModel" parcelable and the "dayNum" arguments, so newInstance must be given a bundle that
 * holds them. The personal and company toggles set invoiceType, which submitInvoice reads: it
 * requires a tax number only for type 2 and sends an empty one otherwise. A successful server
 * reply pops the fragment, the same way the back arrow and system back do.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingDetailsFragment extends SupportFragment {

    /**
     * 个人为1, 公司为2
     */
    private int invoiceType = 1;
    /**
     * Read from the arguments in showOrderInfo and used by submitInvoice for orderId, so a submit
     * relies on the view having been created first.
     */
    private CreditResultModel.Order order;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields hold views only between those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.et_head)
    EditText et_head; // 发票抬头

    @BindView(R.id.et_TFN)
    EditText et_TFN; // 税号

    @BindView(R.id.et_phone)
    EditText et_phone; // 手机号

    @BindView(R.id.et_address)
    EditText et_address; // 收票地址

    @BindView(R.id.et_name)
    EditText et_name; // 收票人



    /**
     * Always prints two decimals: 12.5 shows as 12.50 and 3 as 3.00.
     */
    public DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * showOrderInfo reads the arguments without a null check, so callers must pass the bundle.
     */
    public static BillingDetailsFragment newInstance(Bundle bundle) {
        BillingDetailsFragment fragment = new BillingDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = DataBindingUtil.inflate(
                inflater, R.layout.activity_billing_details, container, false).getRoot();
        // Binding must happen before showOrderInfo, which writes to the bound TextViews.
        unbinder = ButterKnife.bind(this, rootView);
        showOrderInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields and removes the click listeners, so the fragment holds
        // no views after its view is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }

    @BindView(R.id.tv_pledge)
    TextView tv_pledge; // 押金

    @BindView(R.id.tv_time)
    TextView tv_time; // 订单期限


    @BindView(R.id.tv_personage_invoice)
    TextView tv_personage_invoice; // 个人发票

    @BindView(R.id.tv_company_invoice)
    TextView tv_company_invoice; // 公司发票


    @BindView(R.id.ll_TFN)
    LinearLayout ll_TFN;


    protected void showOrderInfo() {

        Bundle b = getArguments();
        order = b.getParcelable("orderModel");

        int dayNum = b.getInt("dayNum", 0);

        // The amount shown in the deposit row is total price minus return fee: a total of "300"
        // and a return fee of 100 show as ¥200.00. Both values must parse as numbers, or
        // parseDouble throws.
        String pledge = String.valueOf(order.getReturnFee());
        tv_pledge.setText("¥"+priceFormat.format(Double.parseDouble(order.getTotalPrice())-Double.parseDouble(pledge)));
        tv_time.setText(dayNum+"天");



        // Starts hidden to match the default personal invoice type.
        ll_TFN.setVisibility(View.GONE);
    }


    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back press, so the fragment pops itself instead of taking the default
        // handling.
        back();
        return true;
    }


    @OnClick(R.id.tv_confirm)
    protected void confirm() {
        submitInvoice();
    }

    /**
     * 提交开票申请
     */
    private void submitInvoice() {

        // Every field is trimmed, so input made only of spaces counts as empty.
        String name = et_head.getText().toString().trim();
        String tfn = et_TFN.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String receiver = et_name.getText().toString().trim();
        // Title, phone, address and receiver are required for both invoice types.
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty() || receiver.isEmpty()) {
            ToastUtil.show(getContext(),"请完善开票信息",0);
            return;
        }

        // 公司发票必须填写税号
        if(invoiceType == 2){
            if(tfn.isEmpty()){
                ToastUtil.show(getContext(),"请完善开票信息",0);
                return;
            }
        }


        Map<String, String> params = new HashMap<>();
        // The token comes from saved preferences and is empty when none is stored.
        params.put("token", (String) SpUtils.get("token", ""));

        params.put("orderId", order.getId());

        params.put("name", name);
        // A personal invoice always sends an empty taxNumber, even if text is still in the hidden
        // field after switching back from company.
        if(invoiceType == 2){
            params.put("taxNumber", tfn);
        }else{
            params.put("taxNumber", "");
        }
        params.put("telephoneNumber", phone);
        params.put("address", address);

        params.put("receiver", receiver);

        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/ytx/tax/applyForTax")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only logs and shows a toast; the form stays open, so the user can submit
                        // again.
                        LogUtils.log("onMyError"+e.toString());
                        ToastUtil.show(getContext(),"网络错误",0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("applyForTax" + response.toString());
                        try {
                            // The reply must carry resultMsg and success. The message is shown
                            // whether or not the request succeeded, and a missing key throws a
                            // JSONException that is only printed, which leaves the page open.
                            JSONObject object = new JSONObject(response);

                            ToastUtil.show(getContext(), object.getString("resultMsg"), Toast.LENGTH_SHORT);

                            boolean isSuccess = object.getBoolean("success");


                            // Only a successful application closes the page.
                            if(isSuccess){
                                back();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_personage_invoice)
    protected void personage_invoice(){
        // Switches to a personal invoice: this tab is highlighted, the company tab is styled as
        // unselected and the tax-number row is hidden.
        invoiceType = 1;
        tv_personage_invoice.setTextColor(Color.WHITE);
        tv_personage_invoice.setBackgroundResource(R.drawable.individual_invoice_yes);

        tv_company_invoice.setTextColor(0xFF89A6F3);
        tv_company_invoice.setBackgroundResource(R.drawable.company_invoice_no);


        ll_TFN.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_company_invoice)
    protected void company_invoice(){
        // Switches to a company invoice, which makes the tax-number row visible and makes
        // submitInvoice require it.
        invoiceType = 2;
        tv_company_invoice.setTextColor(Color.WHITE);
        tv_company_invoice.setBackgroundResource(R.drawable.company_invoice_yes);
        tv_personage_invoice.setTextColor(0xFF89A6F3);
        tv_personage_invoice.setBackgroundResource(R.drawable.individual_invoice_no);

        ll_TFN.setVisibility(View.VISIBLE);
    }

}
