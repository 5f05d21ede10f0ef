/*
 * Shows a rental order screen. On start it fetches deposit and rent figures from the server and
 * fills the delivery address from saved preferences, and AddressSelectionActivity can replace that
 * address. Confirming submits an order, then requests an Alipay order string through
 * fundAuthOrderAppFreeze. The Alipay payment runs on a worker thread and hands its result to
 * payHandler on the main thread, which shows the outcome and opens MyOrderActivity. The order id
 * from the first submit is kept, so a later confirm opens MyCreditAccountActivity instead of
 * ordering again. The static orderStatus closes the screen on resume when it equals 2.
 */
package com.obravex.chanjiangonglue.my.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.CreditAuthorization;
import com.obravex.chanjiangonglue.model.OrderFreezeModel;
import com.obravex.chanjiangonglue.model.OrderPrice; import com.obravex.chanjiangonglue.model.PriceMapModel;
import com.obravex.chanjiangonglue.model.ResultModel;
import com.obravex.chanjiangonglue.my.p.BuyAdapter;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.PayResult;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.view.BuyPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买
 */

public class BuyActivity extends BaseActivity {

    /**
     * Price data from loadOrderPrice; null until that request succeeds, or when the reply carries
     * no price map.
     */
    private PriceMapModel priceMap;
    public int selectedIndex = 1;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_address)
    View view_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_hint_location)
    TextView tv_hint_location;
    @BindView(R.id.tv_add_location)
    TextView tv_add_location;//添加地址
    @BindView(R.id.iv_buy_back)
    ImageView iv_buy_back;
    @BindView(R.id.iv_buy_icon_bg)
    ImageView iv_buy_icon_bg;//添加地址图标
    @BindView(R.id.tv_deposit_price)
    TextView tvDepositPrice;
    @BindView(R.id.tv_rental_price)
    TextView tvRentalPrice;
    @BindView(R.id.tv_rental)
    TextView tvRental;
    @BindView(R.id.tv_total_prices)
    TextView tvTotalPrices;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.lv_commodity)
    RecyclerView lvCommodity;
    @BindView(R.id.ll_credit)
    ConstraintLayout llCredit;
    @BindView(R.id.iv_credit)
    ImageView ivCredit;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    /**
     * Backs the product list, which initData fills with two placeholder rows.
     */
    BuyAdapter adapter;
    /**
     * Popup shown when order submission fails; its button opens MyOrderActivity, finishes this
     * screen and dismisses itself.
     */
    BuyPopupWindow resultPopup;

    /**
     * Alipay order string written by requestPayOrder on the main thread and read by payRunnable on
     * its worker thread.
     */
    private String orderString;

    /**
     * Receiver details come either from saved preferences in initView or from the address screen's
     * reply, and submitOrder sends them with the order.
     */
    private String receiverName;
    private String receiverPhone;
    private String city;
    private String authInfo;
    private String detailAddress;

    /**
     * Set once an order is created; when it is non-null, confirmPay skips ordering.
     */
    private String orderId;

    /**
     * Request code that onActivityResult matches to recognise the address screen's reply.
     */
    private final int addressRequestCode = 100;
    /**
     * Message code posted by both runnables; payHandler acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static, so it is shared across instances; initView resets it to 1, and onResume finishes the
     * screen when it reads 2.
     */
    public static int orderStatus=1;


    @Override
    protected int getLayoutId() {
        // Runs a permission check each time the layout id is requested.
        checkPermissions(false, 0, this);

        return R.layout.activity_buy;
    }

    @Override
    protected void initView() {
        orderStatus=1;
        // The title font is loaded from the app's assets folder; createFromAsset throws if that
        // file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        // The progress indicator stays up until the success or error callback of loadOrderPrice
        // hides it.
        showProgress("加载...");
        initPlaceholder();
        loadOrderPrice();

        // The saved address is shown only when all four keys exist; otherwise the hint and
        // add-address views keep their layout visibility and the receiver fields stay null.
        if (SpUtils.contains("phone") && SpUtils.contains("name") && SpUtils.contains("address") && SpUtils.contains("city")) {
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            iv_buy_back.setVisibility(View.VISIBLE);
            tv_hint_location.setVisibility(View.GONE);
            tv_add_location.setVisibility(View.GONE);
            receiverName = (String) SpUtils.get("name", "");
            receiverPhone = (String) SpUtils.get("phone", "");
            city = (String) SpUtils.get("city", "");
            detailAddress = (String) SpUtils.get("address", "");
            tv_name.setText(receiverName);
            tv_phone.setText(receiverPhone);
            // City and detail are joined with no separator, e.g. "city A" and "road B" display as
            // "city Aroad B".
            tv_location.setText(city + detailAddress);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        resultPopup = new BuyPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAnimated(MyOrderActivity.class);
                finish();
                animateSlideLeftIn();
                resultPopup.dismiss();
            }
        });
        // Two empty strings give the adapter two rows; their content is not read here.
        List<Object> list = new ArrayList<>();
        list.add("");
        list.add("");
        adapter = new BuyAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvCommodity.setLayoutManager(layoutManager);
        lvCommodity.setAdapter(adapter);
        adapter.setOnItemClickListener(new BuyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(BuyActivity.this, ImageActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @OnClick(R.id.view_address)
    protected void viewAddress() {
        // The current receiver values are sent as extras, and the reply comes back through
        // onActivityResult with request code 100.
        Intent intent = new Intent(this, AddressSelectionActivity.class);
        intent.putExtra("phone", receiverPhone);
        intent.putExtra("name", receiverName);
        intent.putExtra("address", detailAddress);
        intent.putExtra("city", city);
        startActivityForResult(intent, addressRequestCode);
        animateSlideRightIn();
    }

    @OnClick(R.id.tv_confirm_pay)
    protected void confirmPay() {
        if(!SpUtils.contains("phone")&&!SpUtils.contains("name")&&!SpUtils.contains("address")&&!SpUtils.contains("city")){
            ToastUtil.show(activity,"请填写快递信息",Toast.LENGTH_SHORT);
        }else {
            // After a successful submit the order id is kept, so a repeat tap goes to the credit
            // account page instead of creating a duplicate order.
            if (orderId != null) {
                startActivityAnimated(MyCreditAccountActivity.class);
                finish();
                animateSlideLeftIn();
            } else {
                submitOrder();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 编辑收货地址
        if (requestCode == addressRequestCode && resultCode == 200) {
            // Only a reply with result code 200 updates the address; a cancel or any other code
            // leaves the current values unchanged.
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            iv_buy_back.setVisibility(View.VISIBLE);
            tv_hint_location.setVisibility(View.GONE);
            tv_add_location.setVisibility(View.GONE);
            // These values are held only in memory; this method does not write them back to
            // SpUtils.
            receiverName = data.getStringExtra("name");
            receiverPhone = data.getStringExtra("phone");
            city = data.getStringExtra("city");
            detailAddress = data.getStringExtra("address");
            tv_name.setText(receiverName);
            tv_phone.setText(receiverPhone);
            tv_location.setText(city + detailAddress);

        }
    }

    /**
     * 加载订单价格
     */
    private void loadOrderPrice() {
        // The request runs on the RxJava io scheduler and its callbacks on the main thread, so the
        // callbacks can touch views directly.
        ApiClient.createService().createOrderPrice((String) SpUtils.get("token",""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderPrice>() {
                    @Override
                    public void accept(OrderPrice orderPrice) throws Exception {
                        hideProgress();
                        LogUtils.log("创建订单价格； " + orderPrice);
                        priceMap = orderPrice.getPriceMap();
                        if (priceMap != null) {
                            // For example, a rent time of 30 produces "租金预算（离预产期30天)".
                            tvRental.setText("租金预算（离预产期" + priceMap.getRentTime() + "天)");
                        }
                        showPrice(orderPrice.getPriceMap());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgress();
                        ToastUtil.show(activity, "网络错误", Toast.LENGTH_SHORT);
                        // A failed price request closes the screen as well as showing the network
                        // error toast.
                        finish();
                        animateSlideLeftIn();
                        LogUtils.log(throwable);
                    }
                });
    }

    /**
     * Sets the pay button label and shows the deposit and total rent with a leading ¥ sign, e.g. a
     * deposit of 99 becomes "¥99".
     */
    private void showPrice(PriceMapModel priceMap) {
        LogUtils.log(priceMap);
        tvConfirmPay.setText("申请租赁");
        tvDepositPrice.setText("\u00a5" + priceMap.getDeposit());
        tvRentalPrice.setText("\u00a5" + priceMap.getTotalRent());
    }

    private void submitOrder() {
        // Sends receiver name, phone, the combined address and its city and detail parts
        // separately; the remaining values are fixed and identical for every order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("receivePersonName", receiverName);
        params.put("receivePersonTel", receiverPhone);
        params.put("address", city + detailAddress);
        params.put("provinceCityArea", city);
        params.put("detailAddress", detailAddress);
        params.put("title", "产检攻略");
        params.put("isDeliveryImmediately", "1");
        params.put("deliveryTime", "");
        params.put("selfget", "2");

        ApiClient.createService()
                .createOrderNoDeposit(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultModel>() {

                    @Override
                    public void accept(ResultModel res) throws Exception {
                        LogUtils.log(res);


                        // 下单成功后，支付授权金
                        if (res.getResult().isSuccess()) {

                            // Stored before the freeze request, so confirmPay will not submit
                            // again even if payment never starts.
                            BuyActivity.this.orderId = res.getOrderId();

                            BuyActivity.this.requestPayOrder();
                        }
                        // 下单失败
                        else {
                            // The server's message is shown in the popup, centred over llBuy.
                            resultPopup.setContent(res.getResult().getResultMsg());
                            resultPopup.showAtLocation(llBuy, Gravity.CENTER, 0, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are only logged; orderId stays null, so the next confirm tap
                    // submits again.
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // 下单失败
                        LogUtils.log(t);
                    }
                });
    }


    private void requestPayOrder() {
        // Asks the server for an Alipay order string for the order just created; on success the
        // payment starts on a new thread.
        ApiClient.createService().fundAuthOrderAppFreeze(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OrderFreezeModel>() {
            @Override
            public void accept(OrderFreezeModel model) throws Exception {

                if (model.getResult().isSuccess()) {

                    orderString = model.getOrderStr();

                    // 打开支付宝
                    Thread pay = new Thread(payRunnable);
                    // payV2 blocks until Alipay returns, so it cannot run on the main thread; each
                    // request starts its own thread.
                    pay.start();
                } else {
                    ToastUtil.show(activity, model.getResult().getResultMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.log(throwable);
            }
        });
    }

    /**
     * Runs the Alipay payment; payV2 blocks until the user finishes in Alipay, and passing true
     * shows a loading indicator meanwhile; the raw result map is then posted to payHandler.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 支付宝支付回馈
            //构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            //调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderString, true);
            LogUtils.log(result);

            // The result map is converted to CreditAuthorization by a JSON round trip; the
            // resulting model is only logged.
            CreditAuthorization model = JSON.parseObject(JSON.toJSONString(result), CreditAuthorization.class);

            LogUtils.log("model: " + model);

            // The Message carries the result back to the main thread, and msg.obj holds the map
            // that handleMessage reads.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };

    /**
     * 授权流程
     */
    Runnable authRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(activity);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);

            // Also uses SDK_PAY_FLAG, so payHandler treats an authorisation result exactly like a
            // payment result.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };

    /**
     * Created without an explicit Looper while the activity is constructed on the main thread, so
     * it binds to the main looper and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the logged-in user object is posted on the default EventBus,
                        // reaching any subscriber to its type.
                        EventBus.getDefault().post(MyApplication.getInstance().getLoginUser());
                        ToastUtil.show(activity, "支付成功", Toast.LENGTH_SHORT);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(activity, "支付结果确认中", Toast.LENGTH_SHORT);

                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.show(activity, "支付失败", Toast.LENGTH_SHORT);

                        }
                    }
                    //进入租借管理页面
                    startActivityAnimated(MyOrderActivity.class);
                    // Reached for every status, including failure and pending, so the user always
                    // lands on the order list and this screen closes.
                    finish();
                    animateSlideLeftIn();

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // initView resets orderStatus to 1, so only a value of 2 set elsewhere in the app after
        // that closes this screen on its next resume.
        if (orderStatus == 2) {
            finish();
        }
    }

    private void initPlaceholder() {}
}
