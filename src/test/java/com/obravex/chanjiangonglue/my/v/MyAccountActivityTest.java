/*
 * Opens the account item of the My tab for a credit rental and for a deposit rental. Each time it
 * checks the rent used so far, the daily rent and the day counts.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;

import org.junit.Test;

public class MyAccountActivityTest extends AppTest {
    @Test
    public void creditAccountShowsUsedRentAndDays() {
        // 3 days used at 5.00 a day give 15.00. The third argument, 2 here and 1 below, decides
        // whether the item opens the credit or the deposit account screen.
        signInRenting("13800138001", 3, 2);
        myItem(R.id.view_account);
        Activity a = host.top();
        assertTrue(a instanceof MyCreditAccountActivity);
        assertEquals("15.00", text(a, R.id.tv_activity_my_credit_account_num));
        assertEquals("5.00/天", text(a, R.id.tv_day_rent));
        assertEquals("3天", text(a, R.id.tv_day_used));
    }

    @Test
    public void depositAccountComputesUsedRentPerDay() {
        signInRenting("13800138002", 4, 1);
        myItem(R.id.view_account);
        Activity a = host.top();
        assertTrue(a instanceof MyAccountActivity);
        assertEquals("20.00", text(a, R.id.tv_account_num));
        assertEquals("5.00/天", text(a, R.id.tv_rent));
        assertEquals("4天", text(a, R.id.tv_cash_pledge));
        // 4 days used out of the 100 to the due date leave 96. Nothing is overdue, so the overdue
        // field shows dashes.
        assertEquals("96天", text(a, R.id.tv_surplus_time));
        assertEquals("----", text(a, R.id.tv_beyond_time));
    }
}
