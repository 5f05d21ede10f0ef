/*
 * Shows the user's current order and its delivery progress on one screen. onCreateView binds the
 * views, and initView starts loadValidOrder, a GET carrying the stored token. When that response
 * reports success, it fills in the recipient and order status, then chains into loadTradeInfo, a
 * POST keyed by the order id. loadTradeInfo picks which rows are visible from the courier state
 * and fills the trace list. The order field is written by the first response and read by the
 * second request, and the traces list is the same object the adapter draws from.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.ExpressDetailsModel;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.model.TracesModel;
import com.obravex.chanjiangonglue.my.p.TracesAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLogisticsFragment extends SupportFragment {

    private Unbinder unbinder;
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
     * Backing list handed to TracesAdapter in initView; loadTradeInfo appends to this same
     * instance, so a notify on the adapter redraws it without rebinding.
     */
    private List<TracesModel> traces;
    private TracesAdapter adapter;
    /**
     * Holds the order parsed from the first response; loadTradeInfo reads its id, so it must only
     * run after loadValidOrder has assigned this.
     */
    CreditResultModel.Order order;

    /**
     * A null bundle leaves the fragment's arguments unset rather than setting an empty bundle.
     */
    public static MyLogisticsFragment newInstance(Bundle args) {
        MyLogisticsFragment fragment = new MyLogisticsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through data binding, and ButterKnife is then bound to its root.
        // initView must run after that bind, because every view it touches is an injected field.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.activity_my_logistics, container, false);
        View view = dataBinding.getRoot();
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Runs after initView because it notifies the adapter that initView creates.
        refreshTraces(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        // ButterKnife's unbind clears the injected view fields. This is why the network callbacks
        // check getView() before touching any view.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The request is sent before traces and adapter exist. Its callback arrives later, and
     * loadTradeInfo's success path depends on both being set by then.
     */
    protected void initView() {
        // A custom asset font is applied only to the title; the path must match a file under the
        // app's assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        // Starts on the payment header image; the network callbacks may later swap it for the
        // in-transit or received image.
        iv_receive_picture.setImageResource(R.mipmap.logistics_head_payment_picture);
        loadValidOrder();
        traces = new ArrayList<>();
        adapter = new TracesAdapter(getContext(), traces);
        lv_details.setAdapter(adapter);
    }

    protected void refreshTraces(Bundle savedInstanceState) {
        adapter.notifyDataSetChanged();

    }

    @OnClick
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    private void loadValidOrder() {
        // The loading indicator shown here is dismissed in both callbacks. onError and onResponse
        // each call hideLoading.
        MainActivity.getInstance().showLoading("加载...");
        Map<String, String> map = new HashMap();
        // The token comes from shared preferences with an empty-string default, so a missing token
        // is still sent, as an empty parameter.
        map.put("token", (String) SpUtils.get("token", ""));
        OkHttpUtils.get().url("http://203.0.113.10:8083/api/order/getValidOrder").params((Map) map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("onMyError", e.toString());
                MainActivity.getInstance().hideLoading();
                ToastUtil.show(getContext(), "网络错误", 0);
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("getValidOrderUrl", response.toString());
                try {
                    // Hidden before the view check, so the indicator is cleared even if the
                    // fragment's view is already gone.
                    MainActivity.getInstance().hideLoading();
                    // The response can arrive after onDestroyView; the bound fields are then null,
                    // so the update is dropped.
                    if (getView() == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "result" or "order" key throws JSONException, which is caught
                    // below, and the screen stays as it was.
                    if (jsonObject.getJSONObject("result").getBoolean("success")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("order");
                        // The same JSON object is both parsed into the order model and read field
                        // by field below. The state switch and recipient texts come from the raw
                        // JSON, while the date and the later order id come from the model.
                        order = new Gson().fromJson(jsonObject2.toString(), CreditResultModel.Order.class);
                        LogUtils.log(jsonObject2);
                        // Maps the numeric order state 1 to 7 onto labels: unpaid, paid, refunded,
                        // cancelled, invoiced, unauthorised, authorised. Any other value leaves
                        // tv_state unchanged.
                        switch (jsonObject2.getInt("state")) {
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
                            default:
                                break;
                        }
                        //时间转换时间格式
                        item_record_date.setText(DateUtils2.formatDate(order.getCreateTime()));
                        // getString throws if a recipient key is absent, so a success response
                        // missing one of these aborts the rest of this branch.
                        tv_name.setText(jsonObject2.getString("receivePersonName"));
                        tv_phone.setText(jsonObject2.getString("receivePersonTel"));
                        tv_address.setText(jsonObject2.getString("address"));
                        // Sets the payment layout: recipient rows and the record block are shown,
                        // while the courier and tracking-number rows and the trace list stay
                        // hidden until loadTradeInfo decides otherwise.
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
                        // Chained here so that it runs only once order has been assigned from this
                        // response.
                        loadTradeInfo();
                    } else {
                        // On a non-success result, tv_car and tv_number stay visible but their
                        // value views are hidden, and the record block and trace list are hidden
                        // too.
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadTradeInfo() {
        Map<String, String> map = new HashMap();
        // Concatenating with "" turns the id into a string parameter. This throws a
        // NullPointerException if order is still null.
        map.put("orderId", "" + order.getId());
        // String.valueOf is used here instead of the cast in loadValidOrder, so a non-String
        // stored value would not throw.
        map.put("token", String.valueOf(SpUtils.get("token", "")));

        OkHttpUtils.post().url("http://203.0.113.10:8083/api/back/getTradeInfo").params((Map) map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // No loading indicator was shown for this request, so only an error dialog is
                // raised.
                DialogUtils.getInstance().show(getContext(), "网络错误");
            }

            @Override
            public void onResponse(String response, int sign) {
                Log.e("asdfghjkl", response);
                try {
                    // Guards the same case as in loadValidOrder: the view may be destroyed before
                    // the reply arrives.
                    if (getView() == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getJSONObject("result")
                            .getBoolean("success")) {
                        ExpressDetailsModel expressInfo = new Gson().
                                fromJson(jsonObject.getJSONObject("expressInfo").toString(), ExpressDetailsModel.class);
                        if (expressInfo.getSuccess()) {
                            // The callback's request-id parameter is reused to hold a display
                            // code. Courier state "0" maps to 0, "2" to 1, "3" to 2, "4" to 3, and
                            // anything else, such as "1", maps to -1. For example, a state of "2"
                            // gives 1, which selects the in-transit layout below.
                            switch (expressInfo.getState()) {
                                case "0":
                                    sign = 0;
                                    break;
                                case "2":
                                    sign = 1;
                                    break;
                                case "3":
                                    sign = 2;
                                    break;
                                case "4":
                                    sign = 3;
                                    break;
                                default:
                                    sign = -1;
                                    break;
                            }
                            // Each case sets every visibility it cares about, so the result does
                            // not depend on what loadValidOrder showed earlier. The exception is
                            // -1, which changes nothing and leaves the payment layout in place.
                            switch (sign) {
                                case 0:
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
                                // The in-transit layout hides the recipient, shows the courier
                                // name, tracking number and trace list, and swaps in the send
                                // header image.
                                case 1:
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
                                // The signed layout shows both the recipient and the trace list,
                                // while the courier and number rows stay hidden.
                                case 2:
                                    tv_state.setText("已签收");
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
                                    iv_receive_picture.setImageResource(R.mipmap.logistics_head_receive_picture);
                                    break;
                                // The problem-shipment layout matches the paid layout, apart from
                                // its label.
                                case 3:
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
                                default:
                                    break;
                            }
                            // Courier name selection: any shipper code containing "YT" gets the
                            // first fixed name, and every other code gets the second. The name is
                            // set even when its row is hidden.
                            if (expressInfo.getShipperCode().contains("YT")) {
                                tv_car_name.setText("圆通快递");
                            } else {
                                tv_car_name.setText("顺丰快递");
                            }
                            tv_number_num.setText(expressInfo.getLogisticCode());
                            // Appends the traces to the list shared with the adapter, then asks
                            // the adapter to redraw from it. getTraces returning null would throw
                            // here.
                            traces.addAll(expressInfo.getTraces());
                            adapter.notifyDataSetChanged();
                        } else {
                            // If the courier lookup fails, the screen falls back to the paid
                            // layout. ll_record is not touched here and keeps the visible state
                            // that loadValidOrder gave it.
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
                } catch (JSONException e) {
                    // Parse failures are only printed, and whatever layout is already shown stays
                    // on screen.
                    e.printStackTrace();
                }
            }
        });
    }
}
