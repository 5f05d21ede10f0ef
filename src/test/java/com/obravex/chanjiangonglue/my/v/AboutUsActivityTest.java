/*
 * Drives the app from the main screen through the My tab to AboutUsActivity. It checks the
 * screen's title, app name and version, then checks that the agreement link opens a popup.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.service.MyService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AboutUsActivityTest extends AppTest {
    @Test
    public void showsNameVersionAndAgreement() {
        // MainActivity is launched directly below, which skips StartActivity, so the service is
        // started here by hand first.
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), MyService.class)); // as StartActivity does
        Activity main = host.launch(MainActivity.class, null);
        click(main, R.id.ll_icon_my);
        click(main, R.id.view_us);
        // Runs the host's pending work so that the screen opened by the click is the top activity
        // when it is read.
        host.run(300);
        Activity about = host.top();
        assertTrue(about instanceof AboutUsActivity);
        String shown = Host.describe(about);
        assertTrue(shown, shown.contains("关于我们") && shown.contains("产检攻略") && shown.contains("V 1.0"));
        click(about, R.id.tv_activity_login_agreement);
        popup(); // asserts that the agreement shows
    }
}
