/*
 * Follows an unpaid order on the order screen: its estimated rent for 100 days and its
 * deposit-free label, a retried payment that fails then succeeds, and a cancel confirmed in a
 * popup. The cancel leaves the backend order in state 4.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;

import org.junit.Test;

import java.util.Collections;

public class MyOrderActivityTest extends AppTest {
    @Test
    public void showsContinuesAndCancelsTheOrder() {
        signInWithDueDate("13800138003", 100);
        Activity main = host.top();
        BuyActivityTest.keepAddress("13800138003");
        // A purchase with the kept address and no PayTask result fails to pay, leaving an unpaid
        // order to open.
        click(host.launch(BuyActivity.class, null), R.id.tv_confirm_pay);
        host.run(1500);

        click(main, R.id.ll_icon_my);
        click(main, R.id.ll_my_order);
        host.run(1000);
        Activity order = host.top();
        String shown = Host.texts(order);
        // The estimate is 100 days at 5.00 a day, ¥500.00.
        assertTrue(shown, shown.contains("未授权") && shown.contains("预计租金(100天):") && shown.contains("¥500.00") && shown.contains("免押金"));

        click(order, R.id.tv_confirm_order);
        host.run(1000);
        assertEquals("支付失败", toast());
        // Only this next pay succeeds; the retry above had no result set.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        click(order, R.id.tv_confirm_order);
        host.run(1000);
        assertEquals("支付成功", toast());
        assertTrue(order.isFinishing());

        click(main, R.id.ll_my_order);
        host.run(1000);
        order = host.top();
        click(order, R.id.tv_cancel_order);
        // Cancelling asks first, and only the confirmed popup cancels the order.
        confirmPopup();
        host.run(1000);
        assertEquals("订单已取消", toast());
        assertTrue(order.isFinishing());
        synchronized (server.backend) {
            assertEquals(4, server.backend.orders.get(0).get("state").getAsInt());
        }
    }
}
