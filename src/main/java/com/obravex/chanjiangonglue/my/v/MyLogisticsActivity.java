/*
 * Shows the user's current order and its delivery tracking on one screen. During view setup,
 * loadValidOrder fetches the order using the stored token, fills in the recipient fields and
 * status, and on success calls loadTradeInfo. loadTradeInfo uses the order id that the first call
 * saved in orderModel to fetch express details. Both response handlers toggle the same set of
 * views, so the layout on screen is whatever the last handler to run left behind. Tracking entries
 * are appended to the traces list, which backs TracesAdapter and the ListView.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.ExpressDetailsModel;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.model.TracesModel;
import com.obravex.chanjiangonglue.my.p.TracesAdapter;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLogisticsActivity extends BaseActivity {


    @BindView(R.id.lv_details)
    ListView lv_details;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_receive_picture)
    ImageView iv_receive_picture;
    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_number_num)
    TextView tv_number_num;
    @BindView(R.id.iv_no_bg)
    ImageView iv_no_bg;
    @BindView(R.id.item_record_date)
    TextView item_record_date;
    @BindView(R.id.ll_record)
    LinearLayout ll_record;
    /**
     * Assigned from the order JSON inside loadValidOrder's success branch; loadTradeInfo reads its
     * id, so that request must only start after this assignment.
     */
    CreditResultModel.Order orderModel;

    private TracesAdapter adapter;
    /**
     * The same list instance is handed to the adapter and is filled in place before
     * notifyDataSetChanged, so replacing the reference would leave the ListView showing the old
     * list.
     */
    private List<TracesModel> traces;
    @Override
    protected int getLayoutId() {
        // checkPermissions is invoked each time the base class asks for the layout id, with this
        // activity passed as the last argument.
        checkPermissions(false, 0, this);
        return R.layout.activity_my_logistics;
    }

    @Override
    protected void initView() {
        // createFromAsset throws a RuntimeException if the font asset is missing from the APK.
        Typeface fontFace = Typeface.createFromAsset(activity.getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(fontFace);
        // Default header image before any response arrives; the paid and fallback states below
        // restore this same image.
        iv_receive_picture.setImageResource(R.mipmap.logistics_head_payment_picture);
        // The request is asynchronous, so traces and adapter below are assigned before its
        // response handler can reach loadTradeInfo, which uses both.
        loadValidOrder();
        traces = new ArrayList<>();
        //适配器
        adapter = new TracesAdapter(this, traces);
        lv_details.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is still empty here; the real entries arrive later in loadTradeInfo, which
        // notifies the adapter again.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back})
    protected void back() {
        finish();
        // Called after finish(), the usual point for setting the exit transition of this screen.
        animateSlideLeftIn();
    }

    private void loadValidOrder() {
        // This progress indicator is hidden in onError and at the start of onResponse, so both
        // outcomes close it.
        showProgress("加载...");
        String url = "http://203.0.113.10:8090/ytx/order/getValidOrder";
        Map<String, String> params = new HashMap<>();
        // The cast assumes the stored token value is a String; when nothing is stored, the ""
        // default is sent.
        params.put("token", (String) SpUtils.get("token", ""));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("onMyError", e.toString());
                hideProgress();
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getValidOrderUrl", response.toString());
                try {
                    // Hidden before any parsing, so the dialog closes even when the JSON below
                    // throws.
                    hideProgress();
                    JSONObject jsonobject = new JSONObject(response);
                    // Success is read from the nested result.success; a missing key throws
                    // JSONException, which is caught below and leaves every view as it was.
                    JSONObject resultObj = jsonobject.getJSONObject("result");
                    if (resultObj.getBoolean("success")) {
                        JSONObject orderJson = jsonobject.getJSONObject("order");
                        Gson gson = new Gson();
                        // The Gson model and the org.json reads below come from the same object,
                        // so they must agree on field names.
                        orderModel = gson.fromJson(orderJson.toString(), CreditResultModel.Order.class);
                        LogUtils.log(orderJson);
                        // Each numeric state maps to a fixed status label; codes outside 1 to 7
                        // match no case and leave tv_state unchanged. loadTradeInfo may later
                        // overwrite this label.
                        switch (orderJson.getInt("state")) {
                            case 1:
                                tv_state.setText("未付款");
                                break;
                            case 2:
                                tv_state.setText("已付款");
                                break;
                            case 3:
                                tv_state.setText("已退款");
                                break;
                            case 4:
                                tv_state.setText("已取消");
                                break;
                            case 5:
                                tv_state.setText("已开票");
                                break;
                            case 6:
                                tv_state.setText("未授权");
                                break;
                            case 7:
                                tv_state.setText("已授权");
                                break;
                        }
                        // The date comes from the Gson model, while the name, phone and address
                        // are read straight from the JSON.
                        item_record_date.setText(DateUtils2.formatDate(orderModel.getCreateTime()));
                        tv_name.setText(orderJson.getString("receivePersonName"));
                        tv_phone.setText(orderJson.getString("receivePersonTel"));
                        tv_address.setText(orderJson.getString("address"));
                        // Layout before tracking is known: recipient details shown, courier and
                        // tracking-number rows hidden, placeholder background and record row
                        // shown, trace list hidden.
                        tv_name.setVisibility(View.VISIBLE);
                        tv_phone.setVisibility(View.VISIBLE);
                        iv_address.setVisibility(View.VISIBLE);
                        tv_address.setVisibility(View.VISIBLE);
                        tv_car.setVisibility(View.GONE);
                        tv_car_name.setVisibility(View.GONE);
                        tv_number.setVisibility(View.GONE);
                        tv_number_num.setVisibility(View.GONE);
                        iv_no_bg.setVisibility(View.VISIBLE);
                        lv_details.setVisibility(View.GONE);
                        ll_record.setVisibility(View.VISIBLE);
                        iv_receive_picture.setImageResource(R.mipmap.logistics_head_payment_picture);
                        // Called only from here, so orderModel is guaranteed to be set when it
                        // runs.
                        loadTradeInfo();
                    } else {
                        // No-order layout: recipient rows are hidden, and only the tv_car and
                        // tv_number labels are shown, without their value views. The record row
                        // and the list are hidden.
                        tv_state.setText("无订单");
                        tv_name.setVisibility(View.GONE);
                        tv_phone.setVisibility(View.GONE);
                        iv_address.setVisibility(View.GONE);
                        tv_address.setVisibility(View.GONE);
                        tv_car.setVisibility(View.VISIBLE);
                        tv_car_name.setVisibility(View.GONE);
                        tv_number.setVisibility(View.VISIBLE);
                        tv_number_num.setVisibility(View.GONE);
                        iv_no_bg.setVisibility(View.VISIBLE);
                        ll_record.setVisibility(View.GONE);
                        lv_details.setVisibility(View.GONE);
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the order id and token. If result.success is true, the handler parses expressInfo and
     * picks a layout from its state; if result.success is false, nothing changes and the
     * loadValidOrder layout stays on screen.
     */
    private void loadTradeInfo() {
        String url = "http://203.0.113.10:8090/ytx/back/getTradeInfo";
        Map<String, String> params = new HashMap<>();
        // The empty-string concatenation turns the id into the String that the params map needs.
        params.put("orderId", orderModel.getId() + "");
        params.put("token", String.valueOf(SpUtils.get("token", "")));
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No progress indicator was shown for this request, so only the toast is needed.
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("asdfghjkl", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    if (resultObject.getBoolean("success")) {
                        // A missing expressInfo key throws JSONException, which is caught at the
                        // end of this handler.
                        ExpressDetailsModel expressDetailsModel = new Gson().fromJson(jsonObject.getJSONObject("expressInfo").toString(), ExpressDetailsModel.class);
                        if (expressDetailsModel.getSuccess()) {
                            // The state is compared as a string. Values other than "0", "2", "3"
                            // and "4" match no case, so the visibilities stay as loadValidOrder
                            // set them, but the courier name, number and traces below are still
                            // filled.
                            switch (expressDetailsModel.getState()) {
                                // Same layout as loadValidOrder's success branch, with the header
                                // image reset.
                                case "0":
                                    tv_state.setText("已付款");
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_phone.setVisibility(View.VISIBLE);
                                    iv_address.setVisibility(View.VISIBLE);
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_car.setVisibility(View.GONE);
                                    tv_car_name.setVisibility(View.GONE);
                                    tv_number.setVisibility(View.GONE);
                                    tv_number_num.setVisibility(View.GONE);
                                    iv_no_bg.setVisibility(View.VISIBLE);
                                    ll_record.setVisibility(View.VISIBLE);
                                    lv_details.setVisibility(View.GONE);
                                    iv_receive_picture.setImageResource(R.mipmap.logistics_head_payment_picture);
                                    break;
                                // In-transit layout: recipient rows hidden, courier name and
                                // tracking number shown with their labels, placeholder and record
                                // row hidden, trace list shown, and the header switched to the
                                // send image.
                                case "2":
                                    tv_name.setVisibility(View.GONE);
                                    tv_phone.setVisibility(View.GONE);
                                    iv_address.setVisibility(View.GONE);
                                    tv_address.setVisibility(View.GONE);
                                    tv_car.setVisibility(View.VISIBLE);
                                    tv_car_name.setVisibility(View.VISIBLE);
                                    tv_number.setVisibility(View.VISIBLE);
                                    tv_number_num.setVisibility(View.VISIBLE);
                                    iv_no_bg.setVisibility(View.GONE);
                                    ll_record.setVisibility(View.GONE);
                                    lv_details.setVisibility(View.VISIBLE);
                                    tv_state.setText("配送中");
                                    iv_receive_picture.setImageResource(R.mipmap.logistics_head_send_picture);
                                    break;
                                // Signed layout: recipient rows and the trace list are both
                                // visible, the placeholder is hidden, and the header uses the
                                // receive image.
                                case "3":
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_phone.setVisibility(View.VISIBLE);
                                    iv_address.setVisibility(View.VISIBLE);
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_car.setVisibility(View.GONE);
                                    tv_car_name.setVisibility(View.GONE);
                                    tv_number.setVisibility(View.GONE);
                                    tv_number_num.setVisibility(View.GONE);
                                    iv_no_bg.setVisibility(View.GONE);
                                    ll_record.setVisibility(View.GONE);
                                    lv_details.setVisibility(View.VISIBLE);
                                    tv_state.setText("已签收");
                                    iv_receive_picture.setImageResource(R.mipmap.logistics_head_receive_picture);
                                    break;
                                // Same visibilities as "0", but with a different status label.
                                case "4":
                                    tv_state.setText("问题件");
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_phone.setVisibility(View.VISIBLE);
                                    iv_address.setVisibility(View.VISIBLE);
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_car.setVisibility(View.GONE);
                                    tv_car_name.setVisibility(View.GONE);
                                    tv_number.setVisibility(View.GONE);
                                    tv_number_num.setVisibility(View.GONE);
                                    iv_no_bg.setVisibility(View.VISIBLE);
                                    ll_record.setVisibility(View.VISIBLE);
                                    lv_details.setVisibility(View.GONE);
                                    iv_receive_picture.setImageResource(R.mipmap.logistics_head_payment_picture);
                                    break;
                            }
                            // Any shipper code containing the substring "YT" gets the first
                            // courier label; every other code gets the second.
                            if (expressDetailsModel.getShipperCode().contains("YT")) {
                                tv_car_name.setText("圆通快递");
                            } else {
                                tv_car_name.setText("顺丰快递");
                            }
                            tv_number_num.setText(expressDetailsModel.getLogisticCode());
                            // Entries are appended to the list the adapter already holds, and
                            // notifyDataSetChanged then redraws the ListView.
                            traces.addAll(expressDetailsModel.getTraces());
                            adapter.notifyDataSetChanged();
                        } else {
                            // When the express lookup reports failure, the screen falls back to
                            // the paid layout. ll_record is not touched here, so it keeps the
                            // VISIBLE state set by loadValidOrder.
                            tv_state.setText("已付款");
                            tv_name.setVisibility(View.VISIBLE);
                            tv_phone.setVisibility(View.VISIBLE);
                            iv_address.setVisibility(View.VISIBLE);
                            tv_address.setVisibility(View.VISIBLE);
                            tv_car.setVisibility(View.GONE);
                            tv_car_name.setVisibility(View.GONE);
                            tv_number.setVisibility(View.GONE);
                            tv_number_num.setVisibility(View.GONE);
                            iv_no_bg.setVisibility(View.VISIBLE);
                            lv_details.setVisibility(View.GONE);
                            iv_receive_picture.setImageResource(R.mipmap.logistics_head_payment_picture);
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
