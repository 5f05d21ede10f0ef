/*
 * An invoice request screen. initData fills the amount and day count from the intent, and the two
 * type buttons switch between personal and company, showing the tax-number row only for company.
 * confirm checks the form, posts it with the saved token, shows the server's message, and closes
 * only on success.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invoice request for an order (extras "orderModel" and "dayNum"), as BillingDetailsFragment does it.
 */
public class BillingDetailsActivity extends BaseActivity {
    TextView tv_pledge, tv_time, tv_personage_invoice, tv_company_invoice;
    EditText et_head, et_TFN, et_name, et_phone, et_address;
    LinearLayout ll_TFN;
    /** 个人为1, 公司为2 */
    private int invoiceType = 1;
    private CreditResultModel.Order order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_details;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "orderModel" extra must be present and be a CreditResultModel.Order, or the next
        // line fails.
        order = (CreditResultModel.Order) getIntent().getSerializableExtra("orderModel");
        // The amount shown is the total minus the return fee, to two decimals; for example, "100"
        // and 20.5 give "¥79.50", and a total that does not parse as a number throws
        // NumberFormatException.
        tv_pledge.setText("¥" + decimalFormat.format(Double.parseDouble(order.getTotalPrice()) - order.getReturnFee()));
        // A missing "dayNum" extra shows "0天".
        tv_time.setText(getIntent().getIntExtra("dayNum", 0) + "天");
        // Hidden because invoiceType starts as personal.
        ll_TFN.setVisibility(View.GONE);
    }

    void back() {
        // Finishing first lets the backward slide apply to this close.
        finish();
        animateSlideLeftIn();
    }

    void personage_invoice() {
        selectInvoice(1);
    }

    void company_invoice() {
        selectInvoice(2);
    }

    private void selectInvoice(int type) {
        invoiceType = type;
        // The chosen button gets white text and its "yes" background, and the other gets the tint
        // and its "no" background.
        tv_personage_invoice.setTextColor(type == 1 ? Color.WHITE : 0xFF89A6F3);
        tv_personage_invoice.setBackgroundResource(type == 1 ? R.drawable.individual_invoice_yes : R.drawable.individual_invoice_no);
        tv_company_invoice.setTextColor(type == 2 ? Color.WHITE : 0xFF89A6F3);
        tv_company_invoice.setBackgroundResource(type == 2 ? R.drawable.company_invoice_yes : R.drawable.company_invoice_no);
        ll_TFN.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /** 提交开票申请; a company invoice needs the tax number. */
    void confirm() {
        String name = et_head.getText().toString().trim();
        String tfn = et_TFN.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String receiver = et_name.getText().toString().trim();
        // Every trimmed field is required, and the tax number only for a company invoice; a failed
        // check shows a toast and sends nothing.
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty() || receiver.isEmpty() || (invoiceType == 2 && tfn.isEmpty())) {
            ToastUtil.show(activity, "请完善开票信息", 0);
            return;
        }
        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/ytx/tax/applyForTax")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("orderId", order.getId())
                .addParams("name", name)
                .addParams("taxNumber", invoiceType == 2 ? tfn : "")
                .addParams("telephoneNumber", phone)
                .addParams("address", address)
                .addParams("receiver", receiver)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures only show a toast; the form stays filled for another
                        // try.
                        ToastUtil.show(activity, "网络错误", 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            ToastUtil.show(activity, object.getString("resultMsg"), Toast.LENGTH_SHORT);
                            // resultMsg is shown either way, but only success closes the screen; a
                            // missing key throws JSONException, which is printed without any
                            // toast.
                            if (object.getBoolean("success")) back();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
