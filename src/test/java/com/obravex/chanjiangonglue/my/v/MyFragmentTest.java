/*
 * Checks the My tab header signed in, signed out and after logging out, then what the next app
 * starts do once logged out. header gathers every text under the tab's scroll root through
 * Host.texts. The logout test ends by launching StartActivity twice, the first showing the guide
 * and the second going to the main screen.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.start.v.GuideActivity;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.start.v.ShowTimeActivity;
import com.obravex.chanjiangonglue.start.v.StartActivity;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFragmentTest extends AppTest {
    private static String header(Activity main) {
        return Host.texts(main.findViewById(R.id.sv_fragment_my_root));
    }

    @Test
    public void headerShowsProfileAndDaysOfService() {
        signInRenting("13800138031", 5, 1);
        // The item opened is EndService1Activity, which shows the rental is in service before the
        // header is checked.
        myItem(R.id.ll_end_service); // refreshes the user first (getPWInfoNoChangeToken): now type 2, in service
        assertTrue(host.top() instanceof EndService1Activity);
        Activity main = MainActivity.getInstance();
        click(main, R.id.ll_main_icon_home);
        click(main, R.id.ll_icon_my);
        host.run(1500);
        // The due date shown is 100 days from now, in the header's yyyy.MM.dd form.
        String due = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 100 * DAY));
        String shown = header(main);
        // The service line counts the 5 days the rental has run.
        assertTrue(shown, shown.contains("王丽") && shown.contains(due) && shown.contains("服务已使用5天"));
    }

    @Test
    public void loggedOutShowsPlaceholdersAndThePhotoOpensLogin() {
        // No one is signed in, so MainActivity opens with nothing stored.
        Activity main = host.launch(MainActivity.class, null);
        click(main, R.id.ll_icon_my);
        String shown = header(main);
        assertTrue(shown, shown.contains("点击登录"));
        click(main, R.id.iv_notlogin_photo);
        host.run(300);
        assertTrue(host.top() instanceof LoginActivity);
    }

    /** My tab, signed in: log-out asks in ExitPopup; confirming clears the preferences and shows the logged-out header. */
    @Test
    public void logsOutAfterConfirming() {
        signInWithDueDate("13800138000", 100);
        Activity main = host.top();
        assertTrue(main instanceof MainActivity);
        click(main, R.id.ll_icon_my);
        assertTrue(Host.texts(main.findViewById(R.id.cl_fragment_my_login_bg)).contains("王丽"));
        click(main, R.id.tv_exit);
        PopupWindow exit = popup();
        click(exit.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("已退出", toast());
        // Confirming closes the popup and removes token and userJson from the preferences.
        assertFalse(exit.isShowing() || SpUtils.contains("token") || SpUtils.contains("userJson"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_login_bg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_fragment_my_login_bg).getVisibility());

        // An empty ads list is seeded before the app is started again.
        server.backend.seed.add("ads", new JsonArray());
        host.launch(StartActivity.class, null); // the guide again, then a start that greets nobody
        runUntilTop(GuideActivity.class);
        // With the guide already seen, the second start goes to MainActivity, and no
        // ShowTimeActivity was ever opened.
        host.launch(StartActivity.class, null);
        runUntilTop(MainActivity.class);
        assertEquals(0, host.count(ShowTimeActivity.class));
    }
}
