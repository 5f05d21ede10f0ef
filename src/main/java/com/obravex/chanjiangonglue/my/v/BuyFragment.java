/*
 * Shows a rental checkout: the fetched deposit and rent, the delivery address and a product list,
 * and on confirm it creates an order and starts a payment. onCreateView runs initView, which binds
 * the views, shows a loading dialog and starts loadPrices, and then initContent, which builds the
 * popup and the list. Confirm calls submitOrder. Its successful reply stores orderId and calls
 * requestPayment, which gets an order string for payRunnable; payRunnable runs the Alipay PayTask
 * off the main thread and hands the result to payHandler. Every finished payment, whether it
 * succeeded or not, notifies MyService and pops the page.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.PayResult;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CreditAuthorization;
import com.obravex.chanjiangonglue.model.OrderFreezeModel;
import com.obravex.chanjiangonglue.model.OrderPrice; import com.obravex.chanjiangonglue.model.PriceMapModel;
import com.obravex.chanjiangonglue.model.ResultModel;
import com.obravex.chanjiangonglue.my.p.BuyAdapter;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.BuyPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class BuyFragment extends SupportFragment {

    /**
     * Shown when the server rejects order creation; its button notifies MyService, pops the page
     * and dismisses the popup.
     */
    BuyPopupWindow payPopup;

    public int mode = 1;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_name)
    TextView tv_name; // 收货人姓名

    @BindView(R.id.tv_phone)
    TextView tv_phone; // 收货人电话
    @BindView(R.id.tv_location)
    TextView tv_location; // 收货地址

    @BindView(R.id.iv_buy_back)
    ImageView iv_buy_back;

    @BindView(R.id.view_address)
    View view_address;

    @BindView(R.id.tv_hint_location)
    TextView tv_hint_location;
    @BindView(R.id.tv_add_location)
    TextView tv_add_location;



    /**
     * The delivery contact, filled from saved preferences in initView or from the address result
     * in onActivityResult, and sent by submitOrder. All four stay null if neither source supplied
     * them.
     */
    private String receiverName;
    private String receiverPhone;
    private String city;
    private String detailAddress;

    BuyAdapter adapter;

    @BindView(R.id.lv_commodity)
    RecyclerView lvCommodity;

    @BindView(R.id.ivCredit)
    ImageView ivCredit;

    @BindView(R.id.tvDescribe)
    TextView tvDescribe;

    @BindView(R.id.ll_credit)
    ConstraintLayout llCredit;

    @BindView(R.id.tvTotalPrices)
    TextView tvTotalPrices; // 合计

    @BindView(R.id.tvStageTotal)
    TextView tvConfirmPay;

    @BindView(R.id.iv_buy_icon_bg)
    ImageView iv_buy_icon_bg;

    @BindView(R.id.tvDepositPrice)
    TextView tvDepositPrice; // 押金

    @BindView(R.id.tvRentalPrice)
    TextView tvRentalPrice; // 租金


    @BindView(R.id.tvRental)
    TextView tvRental;


    @BindView(R.id.ll_buy)
    LinearLayout llBuy;


    /**
     * The latest price data from loadPrices; null until the reply arrives.
     */
    private PriceMapModel priceMap;

    /**
     * Set by requestPayment just before payRunnable starts, and read by payRunnable on its own
     * thread.
     */
    private String orderString;
    private View rootView;
    public static BuyFragment newInstance(Bundle bundle) {
        BuyFragment fragment = new BuyFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = DataBindingUtil.inflate(inflater,R.layout.activity_buy,container,false).getRoot();
        initView();
        initContent(savedInstanceState);
        return rootView;
    }
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can cancel the price request if the page closes before the server
     * answers.
     */
    private Disposable priceDisposable;
    @Override
    public void onDestroyView() {
        // Once the request is cancelled, neither consumer will hide the loading dialog, so it is
        // hidden here.
        if (priceDisposable != null && !priceDisposable.isDisposed()) {
            priceDisposable.dispose();
            MainActivity.getInstance().hideLoading();
        }
        unbinder.unbind();
        super.onDestroyView();
    }


    public void initView() {
        unbinder = ButterKnife.bind(this,rootView);
        int h = ScreenUtils.getStatusBarHeight(getContext());
        // Top padding equal to the status-bar height keeps the title below the status bar.
        tv_title.setPadding(0,h,0,0);
        // Reset to 1 each time the view is created, so onResume does not pop a fresh page.
        payState = 1;

        // Loads the title font from assets each time the view is created.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/leti.ttf");
        tv_title.setTypeface(typeFace);

        // The loading dialog stays up until one of the loadPrices consumers hides it.
        MainActivity.getInstance().showLoading("加载...");
        loadPrices();

        // The saved address is used only when all four keys exist; otherwise the views keep their
        // layout state and the receiver fields stay null.
        if(SpUtils.contains("phone") && SpUtils.contains("name") && SpUtils.contains("address") && SpUtils.contains("city")){
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            iv_buy_back.setVisibility(View.VISIBLE);
            tv_hint_location.setVisibility(View.GONE);
            tv_add_location.setVisibility(View.GONE);


            receiverName = (String) SpUtils.get("name","");
            receiverPhone = (String) SpUtils.get("phone","");
            city = (String) SpUtils.get("city","");
            detailAddress = (String) SpUtils.get("address","");
            tv_name.setText(receiverName);
            tv_phone.setText(receiverPhone);
            // City and detail address are joined with no separator, so "Wuhan" and "No.1 Road"
            // show as "WuhanNo.1 Road".
            tv_location.setText(city + detailAddress);
        }
    }
    public void initContent(Bundle savedInstanceState) {
        payPopup = new BuyPopupWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭弹框
                MyService.getInstance().onBuyClosed(null);
                // MyService is told that the purchase was closed, with a null argument, and then
                // the page pops before the popup is dismissed.
                pop();
                payPopup.dismiss();
            }
        });
        // The list holds two empty strings, so the adapter gets two rows.
        List<Object> list = new ArrayList<>();
        list.add("");
        list.add("");
        adapter = new BuyAdapter(getContext(),list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvCommodity.setLayoutManager(layoutManager);
        lvCommodity.setAdapter(adapter);
        adapter.setOnItemClickListener(new BuyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the index of the tapped row is passed to the product detail screen.
                Bundle arguments = new Bundle();
                arguments.putInt("position",position);
                MyService.getInstance().startCommodityDetail(arguments);
            }
        });
    }

    @OnClick(R.id.iv_buy_back)
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back press by popping this fragment.
        pop();
        return true;
    }


    @OnClick(R.id.view_address)
    protected void viewAddress() {
        // The current receiver values, which may be null, are passed to
        // MyService.startAddressEdit.
        Bundle bundle = new Bundle();
        bundle.putString("phone",receiverPhone);
        bundle.putString("name",receiverName);
        bundle.putString("address",detailAddress);
        bundle.putString("city",city);
        MyService.getInstance().startAddressEdit(bundle);
    }

    @OnClick(R.id.tv_confirm_pay)
    protected void confirmPay() {
        if (!SpUtils.contains("phone") && !SpUtils.contains("name") && !SpUtils.contains("address") && !SpUtils.contains("city")){
            ToastUtil.show(getContext(),"请填写快递信息",0);
            return;
        }

        // 订单已创建时不再重复下单
        if (orderId != null) {
            // Once an order exists, another confirm only notifies MyService and closes the page,
            // without paying again.
            MyService.getInstance().onOrderCreated(null);
            pop();
        } else {
            submitOrder();
        }

    }

    /**
     * Matched in onActivityResult, together with a result code of 200.
     */
    private final int requestCodeAddress = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The name, phone, city and address extras replace the receiver shown on screen and are
        // what the next submitOrder sends. They are not written to preferences here.
        if (requestCode == requestCodeAddress && resultCode == 200) {
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            iv_buy_back.setVisibility(View.VISIBLE);
            tv_hint_location.setVisibility(View.GONE);
            tv_add_location.setVisibility(View.GONE);
            receiverName = data.getStringExtra("name");
            receiverPhone = data.getStringExtra("phone");
            city = data.getStringExtra("city");
            detailAddress = data.getStringExtra("address");
            tv_name.setText(receiverName);
            tv_phone.setText(receiverPhone);
            tv_location.setText(city+detailAddress);
        }
    }

    /**
     * 通过请求网络获取租赁价格信息
     */
    private void loadPrices() {
        // The request runs on the io scheduler, and both consumers run on the main thread, where
        // they can touch views. The token is empty when none is saved.
        priceDisposable = ApiClient.createService().createOrderPrice((String)SpUtils.get("token","")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderPrice>() {
                    @Override
                    public void accept(OrderPrice o) throws Exception {
                        MainActivity.getInstance().hideLoading();
                        priceMap = o.getPriceMap();
                        // The rent-days label is set only when priceMap is present; a rent time of
                        // 120 reads "租金预算（离预产期120天)".
                        if (priceMap != null){
                            tvRental.setText("租金预算（离预产期"+priceMap.getRentTime()+"天)");
                        }
                        showPrices(o.getPriceMap());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the page closes, because no prices can be shown.
                        MainActivity.getInstance().hideLoading();
                        ToastUtil.show(getContext(), "网络错误", Toast.LENGTH_SHORT);
                        pop();
                        LogUtils.log(throwable);
                    }
                });
    }

    /**
     * 显示价格信息在控件上
     */
    private void showPrices(PriceMapModel priceMap) {
        LogUtils.log(priceMap);
        // The confirm button text is set only after the prices have loaded.
        tvConfirmPay.setText("申请租赁");
        tvDepositPrice.setText("¥" + priceMap.getDeposit());
        tvRentalPrice.setText("¥" + priceMap.getTotalRent());
    }




    /**
     * Null until submitOrder succeeds; confirmPay checks it so that a second order is not created.
     */
    private String orderId;

    private void submitOrder() {

        // The address is sent both joined and split into provinceCityArea and detailAddress. The
        // fixed values ask for immediate delivery and send an empty delivery time.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));

        params.put("receivePersonName", receiverName); // 收货人
        params.put("receivePersonTel", receiverPhone); // 电话
        params.put("address", city + detailAddress); // 详细地址
        params.put("provinceCityArea", city); // 省市区

        params.put("detailAddress", detailAddress);

        params.put("title", "产检攻略");
        params.put("isDeliveryImmediately", "1"); // 是否立马配送
        params.put("deliveryTime","");
        params.put("selfget", "2");




        ApiClient.createService().createOrderNoDeposit(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultModel>() {
                    @Override
                    public void accept(ResultModel o) throws Exception {
                        LogUtils.log(o);
                        // Only a successful result moves on to payment; a rejection shows the
                        // server message in the popup, centred over llBuy.
                        if (o.getResult().isSuccess()) {
                            orderId = o.getOrderId();
                            requestPayment();
                        } else {
                            payPopup.setContent(o.getResult().getResultMsg());
                            payPopup.showAtLocation(llBuy, Gravity.CENTER, 0, 0);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged; orderId stays null, so a later confirm
                        // submits the order again.
                        LogUtils.log(throwable);
                    }
                });
    }


    private void requestPayment() {
        // Asks the server for a fund-freeze order string for orderId. On success the string goes
        // to payRunnable on a new thread, because PayTask blocks the thread it runs on.
        ApiClient.createService().fundAuthOrderAppFreeze(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderFreezeModel>() {
                    @Override
                    public void accept(OrderFreezeModel o) throws Exception {
                        if (o.getResult().isSuccess()) {
                            orderString = o.getOrderStr();
                            new Thread(payRunnable).start();
                        } else {
                            // A refused freeze only shows the message. orderId is still set, so
                            // the next confirm closes the page instead of retrying the payment.
                            ToastUtil.show(getContext(), o.getResult().getResultMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log(throwable);
                    }
                });
    }

    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // payV2 with true shows the SDK's loading UI and blocks this worker thread until the
            // payment ends. The result map is then sent to payHandler on the main thread.
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(orderString, true);
            LogUtils.log(result);
            // The map is converted to CreditAuthorization through a JSON round trip, and the
            // result is only logged.
            CreditAuthorization model = JSON.parseObject(JSON.toJSONString(result), CreditAuthorization.class);
            LogUtils.log("model: " + model);

            // what = 1 is the only code payHandler acts on.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };

    /**
     * Static, so it is shared by every instance. onResume pops the page when it equals 2, and
     * initView resets it to 1.
     */
    public static int payState = 1;

    @Override
    public void onResume() {
        super.onResume();
        if(payState == 2){
            pop();
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * fragment, normally the main thread, which lets it update the UI.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Maps resultStatus to a toast: "9000" refreshes the user info and reports
                // success, "8000" reports that the result is being confirmed, and any other value
                // reports failure.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String memo = payResult.getMemo();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    MyService.getInstance().refreshUserInfo();
                    ToastUtil.show(getContext(), "支付成功", Toast.LENGTH_SHORT);
                } else if(TextUtils.equals(resultStatus, "8000")){
                    ToastUtil.show(getContext(), "支付结果确认中", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(getContext(), "支付失败", Toast.LENGTH_SHORT);
                }
                // Whatever the status, MyService is told the purchase was closed and the page
                // pops.
                MyService.getInstance().onBuyClosed(null);
                pop();
            }
        }
    };
}
