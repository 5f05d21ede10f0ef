/*
 * Checks the pregnancy-time screen, which shows the time gone and the time left, counted against a
 * 280-day span that ends at the due date in the user info. The determine button leads to
 * MainActivity, and a due date already past skips there with empty text.
 */
package com.obravex.chanjiangonglue.start.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

public class ShowTimeActivityTest extends AppTest {
    @Test
    public void showsThePregnancyTimeThenTheTabs() {
        signInWithDueDate("13800138004", 100);
        MyApplication.getInstance().getActivityStack().finishAll();
        ShowTimeActivity show = host.launch(ShowTimeActivity.class, null);
        // Due in 100 days: 280 - 100 = 180 days gone, 25.7 weeks shown as 26; 100 days left, 14.3
        // weeks shown as 15.
        assertEquals("26周180天", text(show, R.id.text_activity_show_time_pregnant_time));
        assertEquals("15周100天", text(show, R.id.text_activity_show_time_pregnant_time_childbirth));
        click(show, R.id.text_activity_show_time_determine);
        host.run(300);
        assertTrue(show.isFinishing() && host.top() instanceof MainActivity);
    }

    @Test
    public void roundsTheWeeksLeftUpAndSkipsPastTheDueDate() {
        // Both keys hold empty objects, so the due date comes only from the user info that dueIn
        // sets.
        SpUtils.put("userJson", "{}");
        SpUtils.put("pregnantwomenJson", "{}");
        dueIn(7);
        ShowTimeActivity show = host.launch(ShowTimeActivity.class, null);
        // Due in 7 days: 273 days gone is exactly 39 weeks, and 7 days left is exactly 1 week.
        assertEquals("39周273天", text(show, R.id.text_activity_show_time_pregnant_time));
        assertEquals("1周7天", text(show, R.id.text_activity_show_time_pregnant_time_childbirth));
        dueIn(-1);
        show = host.launch(ShowTimeActivity.class, null);
        host.run(300);
        assertEquals("", text(show, R.id.text_activity_show_time_pregnant_time));
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * Sets the user info to one whose birthTime is the due date, as epoch milliseconds in a
     * string, the given number of days from now.
     */
    private static void dueIn(int days) {
        String due = String.valueOf(System.currentTimeMillis() + days * DAY);
        MyApplication.getInstance().setUserInfo(new Gson().fromJson("{\"birthTime\":\"" + due + "\"}", UserInfoModel.class));
    }
}
