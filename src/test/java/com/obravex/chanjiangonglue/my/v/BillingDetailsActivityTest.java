package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;

import org.junit.Test;

public class BillingDetailsActivityTest extends AppTest {
    @Test
    public void requestsACompanyInvoiceForTheEndedOrder() {
        signInWithDueDate("13800138004", 100);
        Activity main = host.top();
        BuyActivityTest.keepAddress("13800138004");
        click(host.launch(BuyActivity.class, null), R.id.tv_confirm_pay);
        host.run(1500);
        synchronized (server.backend) {
            server.backend.orders.get(0).addProperty("state", 3); // the service ended and its bill was settled (J26, J27)
        }
        click(main, R.id.ll_icon_my);
        click(main, R.id.ll_my_order);
        host.run(1000);
        click(host.top(), R.id.ll_invoice);
        host.run(300);
        Activity bill = host.top();
        String shown = Host.texts(bill);
        assertTrue(shown, bill instanceof BillingDetailsActivity && shown.contains("¥500.00") && shown.contains("100天"));

        click(bill, R.id.tv_company_invoice);
        type(bill, R.id.et_head, "某某科技有限公司");
        type(bill, R.id.et_name, "王丽");
        type(bill, R.id.et_phone, "13800138004");
        type(bill, R.id.et_address, "广州市天河区幸福路1号");
        click(bill, R.id.tv_confirm);
        assertEquals("请完善开票信息", toast());
        type(bill, R.id.et_TFN, "91440101MA59XXXX0X");
        click(bill, R.id.tv_confirm);
        host.run(1000);
        assertEquals("开票申请已提交", toast());
        assertTrue(bill.isFinishing());
        synchronized (server.backend) {
            JsonObject o = server.backend.orders.get(0);
            assertEquals(5, o.get("state").getAsInt());
            assertEquals("91440101MA59XXXX0X", o.getAsJsonObject("invoice").get("taxNumber").getAsString());
        }
    }
}
