/*
 * Exercises the end-of-service flow from the My tab in its two ways. In one, a sender is filled in
 * so the device is collected; in the other, a courier tracking number is entered by hand. Each
 * test checks what the backend stored, then which screen the end-service item opens next. That
 * choice follows the order's return state.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EndService1ActivityTest extends AppTest {
    @Test
    public void endsTheServiceWithASenderAndFollowsItUp() {
        String order = signInRenting("13800138004", 2, 2);
        myItem(R.id.ll_end_service);
        EndService1Activity end = (EndService1Activity) host.top();
        click(end, R.id.tv_end_service);
        // With no sender details the request is refused with a toast and nothing is sent.
        assertEquals("请完善发货人信息", toast());
        type(end, R.id.et_name, "王丽");
        type(end, R.id.et_phone, "13800138004");
        type(end, R.id.et_site, "幸福路1号");
        click(end, R.id.view_city_select);
        // The city picker is confirmed as it opens, and its choice is what the backend later holds
        // as senderCity.
        click(BuyActivityTest.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(end, R.id.tv_end_service);
        host.run(1000);
        assertEquals("退租申请已提交", toast());
        synchronized (server.backend) {
            JsonObject o = server.backend.orders.get(0);
            assertEquals("广东省广州市天河区", o.get("senderCity").getAsString());
            assertEquals("幸福路1号", o.get("senderAddress").getAsString());
            // backState 1 marks the return request as filed.
            assertEquals(1, o.get("backState").getAsInt());
        }
        Activity two = host.top();
        assertTrue(Host.texts(two).contains("您的退款申请已提交"));
        click(two, R.id.tv_end_service);
        // EndService2Activity's result is handed back to EndService1Activity by hand; on receiving
        // it the first screen finishes.
        shadowOf(end).receiveResult(two.getIntent(), shadowOf(two).getResultCode(), null);
        assertTrue(end.isFinishing());

        myItem(R.id.ll_end_service);
        // Once a return is filed, the item opens a new EndService2Activity instead of the sender
        // form.
        assertTrue(host.top() instanceof EndService2Activity && host.top() != two);
    }

    @Test
    public void returnsTheDeviceByItsTrackingNumber() {
        signInRenting("13800138005", 2, 2);
        myItem(R.id.ll_end_service);
        EndService1Activity end = (EndService1Activity) host.top();
        TextView manual = end.findViewById(R.id.tv_fill_in_the_courier);
        ((Spanned) manual.getText()).getSpans(0, manual.length(), ClickableSpan.class)[0].onClick(manual);
        host.run(1000);
        FillInTheCourierActivity fill = (FillInTheCourierActivity) host.top();
        assertTrue(Host.texts(fill).contains("产检攻略设备部") && Host.texts(fill).contains("上海市浦东新区示例路100号"));
        click(fill, R.id.tv_saves);
        // Saving with an empty tracking number is refused with a toast.
        assertEquals("请输入订单号号", toast());
        type(fill, R.id.ed_order_num, "YT0000000001");
        click(fill, R.id.tv_saves);
        host.run(1000);
        assertEquals("快递单号已提交", toast());
        assertTrue(host.top() instanceof EndService2Activity);

        myItem(R.id.ll_end_service);
        String shown = Host.texts(host.top());
        // With a tracking number registered, the item opens the logistics screen instead. It shows
        // the parcel in delivery, the number and a line recording that it was registered.
        assertTrue(shown, host.top() instanceof LogisticsDetailsActivity && shown.contains("配送中") && shown.contains("圆通快递")
                && shown.contains("YT0000000001") && shown.contains("已登记退还快递单号 YT0000000001"));
    }
}
