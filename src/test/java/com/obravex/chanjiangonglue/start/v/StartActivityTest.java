/*
 * Robolectric tests of the launch path that starts at StartActivity. The first test signs in and
 * clears the activity stack. It then launches the start screen twice: the first run leads to
 * GuideActivity after the session token is refreshed, and the second passes through
 * ShowTimeActivity to MainActivity. There it switches the three tabs by their fragment tags and
 * leaves with a double back press. The second test presses back on the splash and checks that the
 * guide never opens.
 */
package com.obravex.chanjiangonglue.start.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

public class StartActivityTest extends AppTest {
    @Test
    public void refreshesTheSessionThenOpensTheTabs() {
        server.backend.seed.add("ads", new JsonArray()); // no start-screen ad
        signInWithDueDate("13800138001", 100);
        MainActivity main = runUntilTop(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_ts).getVisibility()); // the one-time tip
        click(main, R.id.ll_ts);
        assertEquals(View.GONE, main.findViewById(R.id.ll_ts).getVisibility());
        // Closes every open screen so the next launches start from the splash alone. The token
        // saved here is compared after the refresh.
        MyApplication.getInstance().getActivityStack().finishAll();
        String token = (String) SpUtils.get("token", "");

        host.launch(StartActivity.class, null);
        runUntilTop(GuideActivity.class);
        // Reads the backend under its own lock, since the stub server's threads write the same
        // users list.
        synchronized (server.backend) {
            assertEquals(server.backend.users.get(0).get("token").getAsString(), SpUtils.get("token", ""));
        }
        // A token differing from the one saved before shows that the start screen replaced the
        // session token.
        assertNotEquals(token, SpUtils.get("token", ""));

        host.launch(StartActivity.class, null); // guide seen, no ad: getPWInfoNoChangeToken finds the profile
        click(runUntilTop(ShowTimeActivity.class), R.id.text_activity_show_time_determine);
        main = runUntilTop(MainActivity.class);
        // Only one ShowTimeActivity may have been started on this path.
        assertEquals(1, host.count(ShowTimeActivity.class));
        String texts = Host.describe(main);
        assertTrue(texts, texts.contains("任务") && texts.contains("统计") && texts.contains("我的"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_ts).getVisibility());
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("任务").isVisible());
        click(main, R.id.ll_icon_record);
        click(main, R.id.ll_icon_my);
        // Tabs are shown and hidden, not replaced, so all three fragments stay findable by tag.
        assertTrue(fm.findFragmentByTag("我的").isVisible() && fm.findFragmentByTag("统计").isHidden() && fm.findFragmentByTag("任务").isHidden());
        click(main, R.id.ll_main_icon_home);
        assertTrue(fm.findFragmentByTag("任务").isVisible() && fm.findFragmentByTag("我的").isHidden());

        // The first back press only shows a toast. A second press finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击退出", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Back on the splash before it moves on closes the app: nothing opens after it. */
    @Test
    public void backOnTheSplashOpensNothingAfterIt() {
        StartActivity start = host.launch(StartActivity.class, null);
        start.onBackPressed();
        // Runs the host 2000 ms so any delayed move to the next screen would have fired.
        host.run(2000);
        assertEquals(0, host.count(GuideActivity.class));
    }
}
