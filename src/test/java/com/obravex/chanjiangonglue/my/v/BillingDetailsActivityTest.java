/*
 * Takes a rental through return and settlement on the stub backend, then opens the invoice screen
 * from the order list and files a company invoice. The steps run in a fixed order: return request,
 * backdated return time, received, accepted, paid. The invoice screen bills from the backdated
 * time, so it must be set before the order is received and settled.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

public class BillingDetailsActivityTest extends AppTest {
    @Test
    public void requestsACompanyInvoiceForTheEndedOrder() {
        // The order id returned here is what the backend's received, accepted and tradePay steps
        // below act on.
        String order = signInRenting("13800138004", 16, 2);
        api("back/applicationForBack", "token", (String) SpUtils.get("token", ""), "senderName", "王丽", "senderTel", "13800138004",
                "senderAddress", "幸福路1号", "senderProvience", "广东省广州市天河区", "senderCity", "广东省广州市天河区");
        // The order is edited while holding the backend's monitor, as every direct read or write
        // of backend state in these tests does.
        synchronized (server.backend) { // ended on day 12, the device reached the warehouse 4 days later: billed 15 days at least
            server.backend.orders.get(0).addProperty("applyForBackTime", String.valueOf(System.currentTimeMillis() - 4 * DAY));
        }
        server.backend.received(order);
        server.backend.accepted(order);
        api("alipay/tradePay", "orderId", order);
        myItem(R.id.ll_my_order);
        click(host.top(), R.id.ll_invoice);
        host.run(300);
        Activity bill = host.top();
        String shown = Host.texts(bill);
        // ¥75.00 is 15 days at the 5.00 daily rent that the account screens show.
        assertTrue(shown, bill instanceof BillingDetailsActivity && shown.contains("¥75.00") && shown.contains("15天"));

        click(bill, R.id.tv_company_invoice);
        type(bill, R.id.et_head, "某某科技有限公司");
        type(bill, R.id.et_name, "王丽");
        type(bill, R.id.et_phone, "13800138004");
        type(bill, R.id.et_address, "广州市天河区幸福路1号");
        // This first confirm has no tax number, so it is refused with a toast and the screen stays
        // open.
        click(bill, R.id.tv_confirm);
        assertEquals("请完善开票信息", toast());
        type(bill, R.id.et_TFN, "91440101MA59XXXX0X");
        click(bill, R.id.tv_confirm);
        host.run(1000);
        assertEquals("开票申请已提交", toast());
        assertTrue(bill.isFinishing());
        synchronized (server.backend) {
            JsonObject o = server.backend.orders.get(0);
            // The invoice request leaves the order in state 5 and stores the typed tax number
            // under invoice.taxNumber.
            assertEquals(5, o.get("state").getAsInt());
            assertEquals("91440101MA59XXXX0X", o.getAsJsonObject("invoice").get("taxNumber").getAsString());
        }
    }
}
