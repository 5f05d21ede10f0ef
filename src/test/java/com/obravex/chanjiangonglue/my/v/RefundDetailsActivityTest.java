/*
 * Ends a 4-day rental the whole way and checks the settlement screen that the end-service item
 * opens. The path is return request, device received, warehouse acceptance, then settlement.
 * returned runs those steps, and the third argument to signInRenting selects a deposit rental (1)
 * or a credit rental (2). Both settle 15 billed days and leave the user's type at 1.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

public class RefundDetailsActivityTest extends AppTest {
    /** A rental of 4 days (billed 15) whose device, sent back (back/applicationForBack in the setup), was signed for and then accepted by the warehouse;
     *  the My tab's "end service" after each step. */
    private Activity returned(String phone, int sort) {
        String order = signInRenting(phone, 4, sort);
        api("back/applicationForBack", "token", (String) SpUtils.get("token", ""), "senderName", "王丽", "senderTel", phone,
                "senderAddress", "幸福路1号", "senderProvience", "广东省广州市天河区", "senderCity", "广东省广州市天河区");
        server.backend.received(order);
        myItem(R.id.ll_end_service);
        // Between received and accepted, the end-service screen waits for the warehouse. It is
        // closed so that the visit after acceptance opens a new screen.
        assertTrue(Host.texts(host.top()).contains("等待仓库验收"));
        click(host.top(), R.id.iv_back);
        server.backend.accepted(order);
        myItem(R.id.ll_end_service);
        return host.top();
    }

    private int type() {
        synchronized (server.backend) {
            // Reads the first backend user's pregnantwomen type under the backend lock.
            return server.backend.users.get(0).getAsJsonObject("pregnantwomen").get("type").getAsInt();
        }
    }

    @Test
    public void refundsTheCashDeposit() {
        Activity a = returned("13800138006", 1);
        assertTrue(a instanceof RefundDetailsActivity);
        assertEquals("100天", text(a, R.id.tv_express_time));
        assertEquals("15天", text(a, R.id.tv_reality_time));
        assertEquals("¥75.00", text(a, R.id.tv_credit_rent_sum));
        assertEquals("¥300.00", text(a, R.id.tv_cash_pledge_sum));
        // ¥725.00 is 300.00 + 500.00 − 75.00: the two amounts the buy screen shows, less the
        // billed rent of 15 days at 5.00.
        assertEquals("¥725.00", text(a, R.id.tv_refund_total_sum));
        click(a, R.id.tv_confirm);
        host.run(1000);
        assertEquals("退款申请已提交", toast());
        assertTrue(a.isFinishing());
        // After the refund the user is back at type 1, and the end-service item says there is no
        // service.
        assertEquals(1, type());
        myItem(R.id.ll_end_service);
        assertEquals("您还没有开通服务", toast());
    }

    @Test
    public void paysTheCreditBill() {
        Activity a = returned("13800138007", 2);
        assertTrue(a instanceof RefundCreditDetailsActivity);
        assertEquals("15天", text(a, R.id.tv_reality_time));
        // A credit rental has no deposit, so it pays the 15 days at 5.00 a day, 75.00.
        assertEquals("75.00", text(a, R.id.tv_closing_cost_sum));
        click(a, R.id.tv_credit_pay);
        host.run(1000);
        assertEquals("支付成功", toast());
        assertTrue(a.isFinishing());
        assertEquals(1, type());
    }
}
