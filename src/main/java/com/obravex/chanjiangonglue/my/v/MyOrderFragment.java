/*
 * Shows the user's current rental order and lets them pay, apply for a lease, cancel it or open
 * the invoice screen. Every onResume fetches the valid order with the stored token and keeps it in
 * creditResult; bindOrderState then maps the order state and item list onto the bound views. The
 * click handlers all read creditResult, so they depend on that load having returned. Calls into
 * the Alipay SDK run on plain threads through payRunnable and authRunnable, which hand the SDK's
 * result map back to the main-thread handler as a message with what 1. The ButterKnife Unbinder
 * taken in initView is released in onDestroy.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.PayResult;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CreditAuthorization;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.model.OrderFreezeModel;
import com.obravex.chanjiangonglue.model.OrderListModel;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.CancelOrderPopup;
import com.obravex.chanjiangonglue.view.PayPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends SupportFragment {
    @BindView(R.id.acl_bg)
    ConstraintLayout acl_bg;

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
     * Both popups are built once in initView and reused; their click listeners capture this
     * fragment.
     */
    PayPopup payTypePopup;
    CancelOrderPopup cancelPopup;
    private Unbinder unbinder;
    private View rootView;

    /**
     * Last response from getValidOrder, replaced on every resume and null until the first one
     * arrives; invoice, cancel and both payment requests read its order, so they assume a load has
     * returned.
     */
    private CreditResultModel creditResult;
    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment; it
     * receives the SDK result maps from the worker threads and also runs scrollRunnable.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; payRunnable and authRunnable both send that code, so
            // either result goes through the same status checks.
            if (msg.what == 1){
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status codes are compared as strings; on the success branch the user info is
                // refreshed before the fragment pops itself off the stack.
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    MyService.getInstance().refreshUserInfo();
                    ToastUtil.show(getContext(), "支付成功", Toast.LENGTH_SHORT);
                    pop();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    //支付结果确认中
                    ToastUtil.show(getContext(), "支付结果确认中", Toast.LENGTH_SHORT);
                } else {
                    //支付失败
                    ToastUtil.show(getContext(), "支付失败", Toast.LENGTH_SHORT);

                }
            }
        }
    };
    /**
     * Flipped on each tap of the other-pay view and cleared when a state-1 order is bound.
     */
    private boolean otherPaySelected = false;
    /**
     * Set to true, with payType 2, when a state-1 order is bound.
     */
    private boolean isWeChatPay = false;
    private int payType = 0;//支付方式
    /**
     * Item count of the type-1 line item from the last bind; passed to the invoice screen and
     * still 0 if no such item has been bound.
     */
    int dayNum=0;
    //阿里支付
    private String orderStr;
    /**
     * Order string from the prePay response, read by authRunnable on its worker thread, so it must
     * be set before that thread starts.
     */
    private String payOrderString;


    /**
     * Arguments are attached only when non-null, so getArguments stays null otherwise.
     */
    public static MyOrderFragment newInstance(Bundle args) {
        MyOrderFragment fragment = new MyOrderFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root of the data-binding inflate is kept; the views are then bound by
        // ButterKnife in initView.
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_my_order, container, false).getRoot();
        initView();
        return rootView;
    }

    public void initView(){
        // Binding must happen before any view field below is used; the Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this,rootView);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());

        // Pads the title by the status bar height so its text starts below the bar.
        tv_title.setPadding(0,statusBarHeight,0,0);
        tv_title.setTypeface(MyService.getInstance().typeface);

        payTypePopup = new PayPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 starts requestPrePay and closes the popup without waiting for the
                // response; type 2 only closes it; any other value keeps it open and asks for a
                // payment method.
                if (payTypePopup.getPayType() == 1) {
                    requestPrePay();

                    payTypePopup.dismiss();
                } else if (payTypePopup.getPayType() == 2) {
                    payTypePopup.dismiss();

                } else {
                    ToastUtil.show(getContext(), "请选择支付方式", Toast.LENGTH_SHORT);

                }
            }
        });

        cancelPopup = new CancelOrderPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the success and the error consumer hide the loading overlay and dismiss the
                // popup, so neither path leaves them showing.
                MainActivity.getInstance().showLoading("加载...");
                // The request is registered through ApiClient.addDisposable and cancels the order
                // currently held in creditResult.
                ApiClient.addDisposable(ApiClient.createService().cancelOrder(creditResult.getOrder().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        MainActivity.getInstance().hideLoading();
                        cancelPopup.dismiss();
                        // The server message is shown whether or not the cancel succeeded; only
                        // success closes the screen.
                        DialogUtils.getInstance().show(getContext(),result.getResultMsg());
                        if (result.isSuccess()){
                            pop();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("initView:  "+throwable);
                        MainActivity.getInstance().hideLoading();
                        ToastUtil.show(getContext(), "网络错误", Toast.LENGTH_SHORT);
                        cancelPopup.dismiss();
                    }
                }));
            }
        });

    }

    /**
     * No ids are given here; the binding class wires this method to the ll_invoice view.
     */
    @OnClick
    protected void invoice(){
        // Sends the order object and dayNum from the last bind, so dayNum is 0 if no type-1 item
        // has been bound yet.
        Bundle args = new Bundle();
        args.putSerializable("orderModel", creditResult.getOrder());
        args.putInt("dayNum",dayNum);
        MyService.getInstance().startInvoice(args);
    }

    @OnClick
    protected void back(){
        pop();
    }

    /**
     * Consumes the back press and pops this fragment itself, so the default back handling never
     * runs.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the screen show the latest order state whenever the user
        // comes back to it.
        loadCreditResult();
    }

    /**
     * 获取当前订单
     */
    private void loadCreditResult() {
        // Shown before the request; both consumers below hide it.
        MainActivity.getInstance().showLoading("加载...");

        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        // subscribeOn io with observeOn mainThread delivers the result on the main thread, so the
        // consumers can touch views directly.
        ApiClient.createService().getValidOrder((String) SpUtils.get("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreditResultModel>() {
                    @Override
                    public void accept(CreditResultModel resultModel) throws Exception {
                        LogUtils.log(resultModel);

                        try {

                            // Stored before the success check, so even a failed response replaces
                            // the previous order held for the click handlers.
                            creditResult = resultModel;
                            MainActivity.getInstance().hideLoading();



                            // A failed result switches to the empty layout: white background,
                            // ll_no shown, state text and icon gone, and view_state invisible so
                            // it still keeps its space.
                            if (creditResult.getResult().isSuccess()) {
                                bindOrderState(creditResult);
                            } else {
                                acl_bg.setBackgroundColor(Color.WHITE);

                                ll_no.setVisibility(View.VISIBLE);
                                tv_state.setVisibility(View.GONE);
                                iv_state.setVisibility(View.GONE);
                                view_state.setVisibility(View.INVISIBLE);
                            }

                        } catch (JSONException e) {
                            // bindOrderState declares JSONException, so it is caught here; the
                            // views stay as far as binding got.
                            e.printStackTrace();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("getValidOrder" + throwable);
                        MainActivity.getInstance().hideLoading();

                        ToastUtil.show(getContext(), "网络错误", Toast.LENGTH_SHORT);

                    }
                });

    }


    /**
     * 绑定订单状态
     */
    private void bindOrderState(CreditResultModel creditResult) throws JSONException {
        //订单状态：
        switch (creditResult.getOrder().getState()) {
            // States outside 0 to 7 match no case and leave the state text, icon and panels as
            // they were, while the fields after the switch are still filled.
            case 0:
                tv_state.setText(R.string.order_state_error);
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                break;
            // State 1 shows the pay panel; the button text is set twice and keeps the second
            // value, which is the one confirm compares against.
            case 1:
                tv_state.setText(R.string.order_state_1);
                userOrderPrices.setText(R.string.total_price);
                confirmOrder.setText("继续支付");
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.mipmap.order_unpayment_head_picture);

                otherPaySelected = false;
                // Posted rather than run inline, so the scroll runs after this bind returns
                // instead of in the middle of the update.
                handler.post(scrollRunnable);
                isWeChatPay  = true;
                confirmOrder.setText("微信支付");
                payType = 2;
                ivWeChat.setImageResource(R.mipmap.buy_icon_select);
                break;
            // The price label depends on sort: sort 2 gives 支付费用, any other sort 总价; state 5
            // repeats the same rule.
            case 2:
                tv_state.setText(R.string.order_state_2);

                if (creditResult.getOrder().getSort()==2){
                    userOrderPrices.setText("支付费用:");
                }else{
                    userOrderPrices.setText("总价:");

                }
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_payment_head_picture);
                break;
            case 3:
                tv_state.setText(R.string.order_state_3);
                userOrderPrices.setText("租金预算:");

                // State 3 is the only state that shows the invoice link.
                ll_invoice.setVisibility(View.VISIBLE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_refund_head_picture);
                break;
            case 4:
                tv_state.setText(R.string.order_state_4);
                userOrderPrices.setText("租金预算:");

                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_refund_head_picture);
                break;
            case 5:
                tv_state.setText(R.string.order_state_5);
                if (creditResult.getOrder().getSort()==2){
                    userOrderPrices.setText("支付费用:");
                }else{
                    userOrderPrices.setText("总价:");

                }
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_refund_head_picture);
                break;
            case 6:
                tv_state.setText(R.string.order_state_6);
                userOrderPrices.setText("租金预算:");
                // This text is what makes confirm start the freeze request, so it must match the
                // string compared there.
                confirmOrder.setText("申请租赁");
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.mipmap.order_unpayment_head_picture);
                break;
            case 7:
                tv_state.setText(R.string.order_state_7);
                userOrderPrices.setText("租金预算:");
                ll_invoice.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                iv_state.setImageResource(R.mipmap.order_payment_head_picture);
                break;
        }

        // These fields are filled for every state, including states that match no case.
        tv_name.setText(creditResult.getOrder().getReceivePersonName());
        tv_phone.setText(creditResult.getOrder().getReceivePersonTel());
        tv_address.setText(creditResult.getOrder().getAddress());
        tv_order_num.setText(creditResult.getOrder().getId());
        tv_order_time.setText(DateUtils2.formatDate(creditResult.getOrder().getCreateTime()));
        // Defaults to the order total; for a sort-2 order it is overwritten below by the type-1
        // item's amount.
        this.orderPrices.setText(getContext().getString(R.string.units) + creditResult.getOrder().getTotalPrice());

        //显示各项产品
        List<OrderListModel>itemList = creditResult.getItemList();
        // Type-1 items carry the rental and every other type is treated as the deposit line; with
        // several type-1 items the last one sets dayNum and the labels.
        for (OrderListModel orderListModel:itemList){
            if (orderListModel.getType() == 1){
                dayNum = orderListModel.getItemNum();

                //租赁价格
                tv_user_order_tenancy.setText(String.valueOf("预计租金(" + orderListModel.getItemNum() + orderListModel.getUnit()+"):"));
                if (creditResult.getOrder().getSort()==1){
                    tv_user_order_tenancy.setText(String.valueOf("预计租金(" + orderListModel.getItemNum() + orderListModel.getUnit()+"):"));

                }else if (creditResult.getOrder().getSort() == 2){
                    tv_user_order_tenancy.setText("预计租金" + String.valueOf("(" + orderListModel.getItemNum() + orderListModel.getUnit()+"):"));
                    // Sort 2 shows quantity times unit price, e.g. 3 items at "12.5" gives 37.50
                    // through the 0.00 format; a price that does not parse throws
                    // NumberFormatException out of the consumer.
                    this.orderPrices.setText(getContext().getString(R.string.units) +decimalFormat.format((double)orderListModel.getItemNum()*
                            Double.parseDouble(orderListModel.getPrice())));

                }
                // The tenancy amount is quantity times price for every type-1 item, whatever the
                // sort.
                this.orderTenancy.setText(getContext().getString(R.string.units) +decimalFormat.format((double)orderListModel.getItemNum()*Double.parseDouble(orderListModel.getPrice())));
            }else{
                // Sort 1 shows the item price with the units prefix, sort 2 shows 免押金, and any
                // other sort leaves the previous text.
                if (creditResult.getOrder().getSort()==1){
                    tvOrderPledge.setText(getContext().getString(R.string.units) + orderListModel.getPrice());
                }else if (creditResult.getOrder().getSort() == 2){
                    tvOrderPledge.setText("免押金");
                }

            }
        }

    }

    /**
     * 申请租赁
     */
    @OnClick
    protected void confirm(){
        // Dispatch depends on the button text set in bindOrderState, so these strings must match
        // those exactly.
        if (confirmOrder.getText().equals("申请租赁")){
            requestAlipayOrder();
        }else if (confirmOrder.getText().equals("微信支付")){
        }

    }

    private void requestAlipayOrder(){
        // Asks the server for a freeze order for the current order id; on success the returned
        // string goes to payRunnable on a new thread, because the SDK pay call blocks until it
        // finishes.
        ApiClient.createService().fundAuthOrderAppFreeze(creditResult.getOrder().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderFreezeModel>() {
                    @Override
                    public void accept(OrderFreezeModel orderFreezeModel) throws Exception {
                        LogUtils.log(orderFreezeModel);
                        if (orderFreezeModel.getResult().isSuccess()){
                            orderStr = orderFreezeModel.getOrderStr();
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }else{
                            ToastUtil.show(getContext(),orderFreezeModel.getResult().getResultMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; no loading overlay was shown for this request,
                        // so there is nothing to hide.
                        LogUtils.log("credit " + throwable);
                    }
                });
    }

    //阿里支付
    Runnable payRunnable = new Runnable() {

        // Runs off the main thread and reads orderStr, which requestAlipayOrder sets before
        // starting the thread.
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(getActivity());
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderStr, true);
            LogUtils.log(result);
            // The map is converted to CreditAuthorization through fastjson only to log it; the
            // message still carries the raw map.
            String prize = JSON.toJSONString(result);
            CreditAuthorization models = JSON.parseObject(prize, CreditAuthorization.class);
            LogUtils.log("model: "+models);


            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * 取消订单
     */
    @OnClick
    protected void cancel(){
        // Opens the confirmation popup centred over the root layout; the cancel request itself
        // runs from the popup listener set up in initView.
        cancelPopup.showAtLocation(acl_bg, Gravity.CENTER, 0, 0);

    }

    /**
     * 授权订单
     */
    Runnable authRunnable = new Runnable() {

        // Reads payOrderString set by requestPrePay; the auth result is sent with what 1, the same
        // code a payment result uses.
        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(getActivity());
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(payOrderString, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);

        }
    };
    /**
     * Always two decimals, e.g. 37.5 prints as 37.50; used by bindOrderState for the computed
     * amounts.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private void requestPrePay() {

        Map<String, String> params = new HashMap<>();
        // The order id is sent as a form parameter of the POST.
        params.put("orderId", creditResult.getOrder().getId());

        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/api/alipay/prePay")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.log("onMyError" + e.toString());
                        ToastUtil.show(getContext(), "网络错误", Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.log("itemJsonpayUrl" + s.toString());

                        try {
                            //解析json传过来的数据。
                            JSONObject object = new JSONObject(s);
                            // Expects a result object with a success flag and a top-level
                            // orderString; a missing key throws JSONException, which is only
                            // printed, and success false has no visible effect.
                            JSONObject result = object.getJSONObject("result");
                            boolean success = result.getBoolean("success");
                            if (success) {
                                payOrderString = object.getString("orderString");
                                Thread authThread = new Thread(authRunnable);
                                authThread.start();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    @OnClick
    public void onClickOtherPay(){
        // Toggles the flag, and the scroll is posted whichever way it flipped.
        if (otherPaySelected){
            otherPaySelected = false;
        }else{
            otherPaySelected = true;
        }
        handler.post(scrollRunnable);

    }

    /**
     * Scrolls the ScrollView to its bottom; it reads the bound scroll field, so it must not run
     * after unbind.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scroll.fullScroll(ScrollView.FOCUS_DOWN);

        }
    };


    @Override
    public void onDestroy() {
        // Unbinding nulls the view fields, and the pending scroll is removed right after so it
        // cannot reach the nulled ScrollView.
        unbinder.unbind();

        handler.removeCallbacks(scrollRunnable);
        super.onDestroy();

    }

}
