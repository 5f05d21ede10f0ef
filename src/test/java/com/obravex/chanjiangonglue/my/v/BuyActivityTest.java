/*
 * Covers renting from the My tab: the price screen, the address chosen on
 * AddressSelectionActivity, a payment that fails, a paid answer, and the refusal past the due
 * date. Payment goes through PayTask, whose next result a test may set; with none set, the tests
 * here see the payment fail and the order stay unpaid. Notice subscribes on EventBus and marks the
 * backend order paid when the app posts the refreshed user. keepAddress and byText are shared with
 * the other tests of this package.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.server.Backend;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class BuyActivityTest extends AppTest {
    @Test
    public void rentsFromTheMyTabAndStaysUnpaid() {
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), MyService.class));  // as StartActivity does
        signInWithDueDate("13800138001", 100);
        Activity main = host.top();
        click(main, R.id.ll_icon_my);
        click(main, R.id.ll_buy);
        host.run(1500);
        BuyActivity buy = (BuyActivity) host.top();
        String shown = Host.texts(buy);
        // ¥500.00 matches 100 days at 5.00 a day, the estimate MyOrderActivityTest sees. ¥300.00
        // is the deposit that RefundDetailsActivityTest later refunds.
        assertTrue(shown, shown.contains("离预产期100天") && shown.contains("¥300.00") && shown.contains("¥500.00"));

        click(buy, R.id.view_address);
        host.run(300);
        AddressSelectionActivity address = (AddressSelectionActivity) host.top();
        type(address, R.id.et_name, "王丽");
        type(address, R.id.et_phone, "13800138001");
        type(address, R.id.et_address, "幸福路1号");
        click(address, R.id.tv_address);
        // The city dialog is reached through Robolectric's latest dialog and confirmed by its
        // button text. That sets the province and city, which the order address below starts with.
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(address, R.id.tv_confirm);
        // The result that AddressSelectionActivity set is delivered to BuyActivity explicitly,
        // since under Robolectric a finishing activity's result does not reach its caller by
        // itself.
        shadowOf(buy).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The confirmed address is kept in SpUtils, so the second visit below shows it without
        // choosing again.
        assertEquals("王丽", SpUtils.get("name", ""));

        click(buy, R.id.tv_confirm_pay);
        host.run(1500);
        // No PayTask result was set, so the pay fails. The order still exists on the backend, in
        // state 6, and the app moves on to MyOrderActivity.
        assertEquals("支付失败", toast());
        assertTrue(host.top() instanceof MyOrderActivity);
        synchronized (server.backend) {
            JsonObject o = server.backend.orders.get(0);
            assertEquals("王丽", o.get("receivePersonName").getAsString());
            assertEquals("广东省广州市天河区幸福路1号", o.get("address").getAsString());
            assertEquals(6, o.get("state").getAsInt());
        }

        // main is still on the stack under MyOrderActivity, so its My tab can be clicked again.
        click(main, R.id.ll_buy);
        host.run(1500);
        buy = (BuyActivity) host.top();
        assertTrue(Host.texts(buy).contains("广东省广州市天河区幸福路1号"));
        click(buy, R.id.tv_confirm_pay);
        host.run(1000);
        // With an unpaid order pending, a second pay is refused in a popup; confirming it finishes
        // BuyActivity and leaves MyOrderActivity on top.
        assertTrue(Host.texts(popup().getContentView()).contains("您已有未完成的订单"));
        confirmPopup();
        host.run(300);
        assertTrue(buy.isFinishing() && host.top() instanceof MyOrderActivity);
    }

    /** Alipay's notice reaches the server as the app learns of the paid answer. */
    public static class Notice {
        final Backend backend;

        Notice(Backend backend) {
            this.backend = backend;
        }

        /**
         * EventBus delivers to higher priorities first, so this runs before any default-priority
         * subscriber of LoginUserModel on the same thread.
         */
        @Subscribe(priority = 9)
        public void on(LoginUserModel user) {
            // The test creates a single order, so index 0 is the one just placed.
            backend.paid(backend.orders.get(0).get("id").getAsString());
        }
    }

    @Test
    public void aPaidAnswerRefreshesTheUser() {
        signInWithDueDate("13800138002", 100);
        Activity main = host.top();
        keepAddress("13800138002");
        Notice notice = new Notice(server.backend);
        EventBus.getDefault().register(notice);
        // This result makes the app report success, as the toast below shows.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        BuyActivity buy = host.launch(BuyActivity.class, null);
        click(buy, R.id.tv_confirm_pay);
        host.run(2000);
        // Unregistered before the later steps so that further user events do not mark the order
        // paid again.
        EventBus.getDefault().unregister(notice);
        assertEquals("支付成功", toast());
        // After the paid answer the refreshed user has type 3, and the order screen on top shows
        // it as authorised.
        assertEquals(3, MyApplication.getInstance().getUserInfo().getType());
        assertTrue(Host.texts(host.top()).contains("已授权"));
        click(main, R.id.ll_icon_my);
        click(main, R.id.ll_buy);
        host.run(1000);
        // Once a paid rental exists, a second purchase from the My tab is refused with a toast.
        assertEquals("您已经购买，无需重复购买", toast());
    }

    @Test
    public void isNotOfferedPastTheDueDate() {
        // A due date one day in the past.
        signInWithDueDate("13800138005", -1);
        Activity main = host.top();
        click(main, R.id.ll_icon_my);
        click(main, R.id.ll_buy);
        host.run(1000);
        assertEquals("已过预产期，不建议购买", toast());
        // The refusal opens nothing, so main stays on top.
        assertTrue(host.top() == main);
    }

    /** The address that AddressSelectionActivity keeps for the next time. */
    static void keepAddress(String phone) {
        // city followed by address gives the order address that rentsFromTheMyTabAndStaysUnpaid
        // checks.
        SpUtils.put("name", "王丽");
        SpUtils.put("phone", phone);
        SpUtils.put("city", "广东省广州市天河区");
        SpUtils.put("address", "幸福路1号");
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, visiting children
     * in order. v itself is tested first, and null is returned when nothing matches.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The loop condition also guards the cast: for a view that is not a ViewGroup the body
        // never runs.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = byText(((ViewGroup) v).getChildAt(k), text);
            if (found != null) return found;
        }
        return null;
    }
}
