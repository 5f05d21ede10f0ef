package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyFragmentLogoutTest extends AppTest {
    /** My tab, signed in: log-out asks in ExitPopup; confirming clears the preferences and shows the logged-out header. */
    @Test
    public void logsOutAfterConfirming() {
        signInWithDueDate("13800138000", 100);
        Activity main = host.top();
        assertTrue(main instanceof MainActivity);
        click(main, R.id.ll_icon_my);
        assertTrue(Host.texts(main.findViewById(R.id.cl_fragment_my_login_bg)).contains("王丽"));
        click(main, R.id.tv_exit);
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(exit.isShowing());
        click(exit.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("已退出", toast());
        assertFalse(exit.isShowing() || SpUtils.contains("token") || SpUtils.contains("userJson"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_login_bg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_fragment_my_login_bg).getVisibility());
    }
}
