/*
 * Shows the logistics item before and after the backend marks the order sent. First it shows the
 * receiver's details on a paid order; then it shows the courier, the tracking number and a sent
 * line in place of the receiver.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;

import org.junit.Test;

public class MyLogisticsActivityTest extends AppTest {
    @Test
    public void showsReceiverThenTheParcelOnItsWay() {
        String order = signInRenting("13800138003", 1, 2);
        myItem(R.id.ll_my_logistics);
        String shown = Host.texts(host.top());
        assertTrue(host.top() instanceof MyLogisticsActivity);
        assertTrue(shown, shown.contains("已付款") && shown.contains("王丽") && shown.contains("13800138003") && shown.contains("上海市浦东新区世纪大道1号"));
        assertFalse(shown, shown.contains("顺丰快递"));

        // Closing the screen lets the next visit open a new one that reads the sent order.
        click(host.top(), R.id.iv_back);
        // Marks the order sent with this tracking number on the backend.
        server.backend.sent(order, "YT1234567890");
        myItem(R.id.ll_my_logistics);
        shown = Host.texts(host.top());
        assertTrue(shown, shown.contains("配送中") && shown.contains("圆通快递") && shown.contains("YT1234567890") && shown.contains("已发货，快递单号 YT1234567890"));
        assertFalse(shown, shown.contains("王丽"));
    }
}
