/*
 * Shows the user's current valid order and lets them act on it. Each onResume fetches the order
 * for the stored token, and showOrderState fills the order fields and item rows and picks the
 * state label, image and action rows from the order's state code. Cancel posts the order id and
 * closes the screen on success. Confirm or the pay popup gets an order string from the server and
 * runs the blocking Alipay freeze or auth call on a worker thread, which hands the result map to
 * messageHandler on the main thread. orderResult is set only by the load and read by these
 * actions, so they need a loaded order first.
 */
package com.obravex.chanjiangonglue.my.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.PayResult;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.CreditAuthorization;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.model.OrderFreezeModel;
import com.obravex.chanjiangonglue.model.OrderListModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.view.CancelOrderPopup;
import com.obravex.chanjiangonglue.view.PayPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.acl_bg)
    AutoConstraintLayout acl_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_pledge)
    TextView tvOrderPledge;
    @BindView(R.id.tv_order_tenancy)
    TextView orderTenancy;
    @BindView(R.id.tv_order_prices)
    TextView orderPrices;
    @BindView(R.id.tv_user_order_tenancy)
    TextView tv_user_order_tenancy;
    @BindView(R.id.tv_user_order_prices)
    TextView userOrderPrices;
    @BindView(R.id.ll_invoice)
    LinearLayout ll_invoice;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.tv_confirm_order)
    TextView confirmOrder;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.view_state)
    View view_state;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_wechat)
    ImageView ivWeChat;
    @BindView(R.id.scroll_activity_my_order)
    ScrollView scroll;

    /**
     * Latest getValidOrder response, replaced on every onResume; null until the first response
     * arrives.
     */
    private CreditResultModel orderResult;
    // 选择支付方式
    PayPopup payChoiceDialog;
    // 取消订单对话框
    CancelOrderPopup cancelOrderDialog;

    /**
     * 处理支付宝返回的结果
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        // The Handler is created in a field initializer, so it uses the main looper and this runs
        // on the main thread. That is why the worker Runnables send their result here instead of
        // touching views or calling finish() themselves.
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by payV2 or authV2; Message.obj is typed Object,
                    // hence the unchecked cast.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // TextUtils.equals tolerates a null status. "9000" posts the current login
                    // user on EventBus, toasts and closes the screen. "8000" gets its own toast
                    // and leaves the screen open. Any other value, null included, falls to the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功：发送通知并关闭页面
                        EventBus.getDefault().post(MyApplication.getInstance().getLoginUser());
                        ToastUtil.show(activity, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT);
                        finish();
                        animateSlideLeftIn();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show(activity, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(activity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Flipped by onClickOtherPay and reset to false whenever the order is shown in state 1.
     */
    private boolean otherPayChecked = false;
    private boolean scrollPending = false;
    private int payType = 0;
    /**
     * Item count of the type-1 row from the last showOrderState, sent to BillingDetailsActivity;
     * stays 0 if the order has no such row.
     */
    int dayNum = 0;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        tv_title.setTypeface(MyOrderActivity.this.typeface);

        // Pay type 1 starts requestPayOrder and closes the popup. Type 2 only closes it. Any other
        // value keeps the popup open and shows a toast asking for a choice.
        payChoiceDialog = new PayPopup(this, new View.OnClickListener() {
            public void onClick(View v) {
                // 立即支付
                if (payChoiceDialog.getPayType() == 1) {
                    requestPayOrder();
                    payChoiceDialog.dismiss();
                }else if (payChoiceDialog.getPayType() == 2) {
                    payChoiceDialog.dismiss();
                } else {
                    ToastUtil.show(activity, "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f", Toast.LENGTH_SHORT);
                }
            }
        });

        // Both callbacks hide the progress and dismiss the popup. The screen closes only when the
        // response JSON has "success" true. A body that is not JSON is caught and only logged,
        // leaving the screen open.
        cancelOrderDialog = new CancelOrderPopup(this, new View.OnClickListener() {
            public void onClick(View v) {
                showProgress("\u52a0\u8f7d...");
                Map<String, String> params = new HashMap<>();
                // Needs a loaded order: orderResult and its order must be non-null when the popup
                // is confirmed.
                params.put("orderId", orderResult.getOrder().getId());
                OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/order/cancelOrderByOrderId").params(params).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("onMyError", e.toString());
                        hideProgress();
                        ToastUtil.show(activity, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT);
                        cancelOrderDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        cancelOrderDialog.dismiss();
                        try {
                            JSONObject jsonParent = new JSONObject(response);
                            // The server message is shown whatever the outcome. If "resultMsg" is
                            // missing, getString throws before "success" is read, so the screen
                            // stays open.
                            ToastUtil.show(activity, jsonParent.getString("resultMsg"), 0);
                            if (jsonParent.getBoolean("success")) {
                                finish();
                                animateSlideLeftIn();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Extras go under the keys "orderModel" and "dayNum"; the receiving screen must read the same
     * keys. dayNum is only meaningful after showOrderState has run.
     */
    @OnClick(R.id.ll_invoice)
    protected void invoice() {
        Intent intent = new Intent();
        intent.setClass(this, BillingDetailsActivity.class);
        intent.putExtra("orderModel", orderResult.getOrder());
        intent.putExtra("dayNum", dayNum);
        startActivity(intent);
        animateSlideLeftIn();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadValidOrder();
    }

    private void loadValidOrder() {
        showProgress("\u52a0\u8f7d...");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));

        // The token is read with "" as the default. The request runs on the io scheduler and the
        // result is delivered on the main thread, so both consumers may touch views.
        ApiClient.createService().getValidOrder((String) SpUtils.get("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CreditResultModel>() {
            @Override
            public void accept(CreditResultModel result) throws Exception {
                LogUtils.log(result);
                // The catch is only for the checked exception showOrderState declares. Other
                // exceptions thrown in this consumer are routed by RxJava to the Throwable
                // consumer below, which shows the network-error toast.
                try {
                    orderResult = result;
                    hideProgress();
                    // Without success the "no order" panel is shown. view_state is made INVISIBLE
                    // rather than GONE, so it keeps its layout space.
                    if (orderResult.getResult().isSuccess()) {
                        showOrderState(orderResult);
                    } else {
                        acl_bg.setBackgroundColor(Color.WHITE);
                        ll_no.setVisibility(View.VISIBLE);
                        tv_state.setVisibility(View.GONE);
                        iv_state.setVisibility(View.GONE);
                        view_state.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.log("getValidOrder" + throwable);
                hideProgress();
                ToastUtil.show(activity, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * There is no default branch, so an unlisted state code leaves the state views as a previous
     * load set them; state 0 changes the label and hides both rows but keeps the old image. Only
     * state 3 shows the invoice row, and only states 1 and 6 show the ll_order action row.
     */
    private void showOrderState(CreditResultModel orderResult) throws JSONException {
        switch (orderResult.getOrder().getState()) {
            case 1:
                tv_state.setText(R.string.order_state_1);
                userOrderPrices.setText(R.string.total_price);
                // The label is set again further down in this case, and the later text is the one
                // confirm() treats as a no-op.
                confirmOrder.setText("\u7ee7\u7eed\u652f\u4ed8");
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.mipmap.order_unpayment_head_picture);
                otherPayChecked = false;
                // Posted rather than called directly, so the scroll runs after this method has
                // finished changing visibilities.
                messageHandler.post(scrollToBottomRunnable);
                scrollPending = true;
                //微信支付
                confirmOrder.setText("\u5fae\u4fe1\u652f\u4ed8");
                payType = 2;
                ivWeChat.setImageResource(R.mipmap.buy_icon_select);
                break;
            case 2:
                tv_state.setText(R.string.order_state_2);
                // Sort 2 orders get a different price caption than any other sort; states 2 and 5
                // share this choice.
                if (orderResult.getOrder().getSort()==2){
                    userOrderPrices.setText("\u652f\u4ed8\u8d39\u7528:");

                }else {
                    userOrderPrices.setText("\u603b\u4ef7:");
                }
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_payment_head_picture);
                break;
            case 3:
                tv_state.setText(R.string.order_state_3);
                userOrderPrices.setText("\u79df\u91d1\u9884\u7b97:");
                ll_invoice.setVisibility(View.VISIBLE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_refund_head_picture);
                break;
            case 4:
                tv_state.setText(R.string.order_state_4);
                userOrderPrices.setText("\u79df\u91d1\u9884\u7b97:");
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_refund_head_picture);
                break;
            case 5:
                tv_state.setText(R.string.order_state_5);
                if (orderResult.getOrder().getSort()==2){
                    userOrderPrices.setText("\u652f\u4ed8\u8d39\u7528:");

                }else {
                    userOrderPrices.setText("\u603b\u4ef7:");
                }
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_refund_head_picture);
                break;
            case 6:
                tv_state.setText(R.string.order_state_6);
                userOrderPrices.setText("\u79df\u91d1\u9884\u7b97:");
                // confirm() compares the button text against this exact string to start
                // requestOrderFreeze, so both literals must stay identical.
                confirmOrder.setText("\u7533\u8bf7\u79df\u8d41");
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.mipmap.order_unpayment_head_picture);
                break;
            case 7:
                tv_state.setText(R.string.order_state_7);
                userOrderPrices.setText("\u79df\u91d1\u9884\u7b97:");
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_payment_head_picture);
                break;
            case 0:
                tv_state.setText(R.string.order_state_error);
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
        }
        // These fields are filled for every state, state 0 included. orderPrices starts as the
        // order total and is replaced in the loop below for sort 2 orders.
        tv_name.setText(orderResult.getOrder().getReceivePersonName());
        tv_phone.setText(orderResult.getOrder().getReceivePersonTel());
        tv_address.setText(orderResult.getOrder().getAddress());
        tv_order_num.setText(orderResult.getOrder().getId());
        tv_order_time.setText(DateUtils2.formatDate(orderResult.getOrder().getCreateTime()));
        orderPrices.setText(activity.getString(R.string.units)+orderResult.getOrder().getTotalPrice());

        // A type-1 item is the rental row and any other type is the pledge row; if several rows
        // share a type, the last one wins. Example: itemNum 3 and price "12.5" give
        // decimalFormat.format(37.5) as the rental amount. A non-numeric price makes parseDouble
        // throw, which the JSONException catch does not stop.
        for (OrderListModel orderListModel : orderResult.getItemList()) {
            if (orderListModel.getType() == 1) {
                dayNum = orderListModel.getItemNum();
                // Sort values other than 1 and 2 keep this label. For them orderPrices stays the
                // order total, and the pledge text is left unchanged.
                tv_user_order_tenancy.setText(String.valueOf("\u9884\u8ba1\u79df\u91d1(" + orderListModel.getItemNum() + orderListModel.getUnit() + "):"));
                if (orderResult.getOrder().getSort()==1){
                    tv_user_order_tenancy.setText(String.valueOf("\u9884\u8ba1\u79df\u91d1(" + orderListModel.getItemNum() + orderListModel.getUnit() + "):"));
                }else if (orderResult.getOrder().getSort()==2){
                    tv_user_order_tenancy.setText("\u9884\u8ba1\u79df\u91d1"+String.valueOf("(" + orderListModel.getItemNum() + orderListModel.getUnit() + "):"));
                    orderPrices.setText(activity.getString(R.string.units) + decimalFormat.format(orderListModel.getItemNum() * Double.parseDouble(orderListModel.getPrice())));
                }
                orderTenancy.setText(activity.getString(R.string.units) + decimalFormat.format(orderListModel.getItemNum() * Double.parseDouble(orderListModel.getPrice())));
            } else {
                if (orderResult.getOrder().getSort()==1){
                    tvOrderPledge.setText(activity.getString(R.string.units) + orderListModel.getPrice());
                }else if (orderResult.getOrder().getSort()==2){
                    tvOrderPledge.setText("\u514d\u62bc\u91d1");
                }
            }

        }

    }

    @OnClick(R.id.tv_confirm_order)
    protected void confirm() {
        // Dispatches on the button's current text, which showOrderState set from the order state.
        if (confirmOrder.getText().equals("\u7533\u8bf7\u79df\u8d41")) {
            requestOrderFreeze();
        } else if (confirmOrder.getText().equals("\u5fae\u4fe1\u652f\u4ed8")) {
            // 此处不做处理
        }
    }

    /**
     * The server's order string is stored before the thread starts, and payRunnable reads it. A
     * failed result shows the server message. A network error is only logged, with no toast.
     */
    private void requestOrderFreeze() {
        ApiClient.createService().fundAuthOrderAppFreeze(orderResult.getOrder().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OrderFreezeModel>() {
            @Override
            public void accept(OrderFreezeModel result) throws Exception {
                LogUtils.log(result);
                if (result.getResult().isSuccess()) {
                    payOrderString = result.getOrderStr();
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.show(activity, result.getResult().getResultMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.log("credit " + throwable);
            }
        });
    }

    /**
     * 取消订单
     */
    @OnClick(R.id.tv_cancel_order)
    protected void cancel() {
       cancelOrderDialog.showAtLocation(acl_bg, Gravity.CENTER, 0, 0);
    }

    /**
     * Written on the main thread before the worker thread is started, and read by that thread.
     * Thread.start() makes the write visible to the new thread.
     */
    private String payOrderString;
    private String authOrderString;
    /**
     * 支付
     */
    private void requestPayOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderResult.getOrder().getId());
        LogUtils.log(orderResult.getOrder().getId());
        // On success the order string is read from the top-level "orderString" key, a sibling of
        // "result", not a key inside it. A response with success false shows nothing to the user.
        OkHttpUtils.post().url("http://203.0.113.10:8090/ytx/alipay/prePay").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("onMyError" + e.toString());
                ToastUtil.show(activity, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.log("itemJsonpayUrl" + response.toString());
                try {
                    JSONObject jsonParent = new JSONObject(response);
                    JSONObject itemJson = jsonParent.getJSONObject("result");
                    if (itemJson.getBoolean("success")) {
                        authOrderString = jsonParent.getString("orderString");
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it must not run on the main thread. The
     * CreditAuthorization conversion is only logged; the raw map is what messageHandler receives.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payOrderString, true);
            LogUtils.log(result);
            CreditAuthorization model = JSON.parseObject(JSON.toJSONString(result), CreditAuthorization.class);
            LogUtils.log("model: " + model);
            Message msg = new Message();
            // what 1 is the only case handleMessage acts on.
            msg.what = 1;
            msg.obj = result;
            messageHandler.sendMessage(msg);
        }
    };

    /**
     * Uses the same what 1 message as payRunnable, so an auth status of "9000" also closes the
     * screen.
     */
    Runnable authRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(activity);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authOrderString, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            messageHandler.sendMessage(msg);
        }
    };


    @OnClick(R.id.view_other_pay)
    public void onClickOtherPay() {
        if (otherPayChecked) {
            otherPayChecked = false;
        } else {
            otherPayChecked = true;
        }
        // Goes through messageHandler, so onDestroy can remove it if it is still queued.
        messageHandler.post(scrollToBottomRunnable);
    }

    @Override
    protected void initData(Bundle extras) {
    }

    public Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            // FOCUS_DOWN scrolls to the bottom of the ScrollView's content.
            scroll.fullScroll(ScrollView.FOCUS_DOWN);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any scroll still queued so it does not run against a destroyed screen.
        messageHandler.removeCallbacks(scrollToBottomRunnable);
    }
}
