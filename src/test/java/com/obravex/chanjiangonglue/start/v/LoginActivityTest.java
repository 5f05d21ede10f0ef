/*
 * Signs in through LoginActivity against the test server. Opening the Record tab with no token
 * leads to login, where the agreement popup, the phone check, the code button with its seconds
 * countdown and the code sent by the server are exercised. A good sign-in stores the token and
 * profiles in SpUtils, posts one DayAndWeekAndClasslistModel event and returns to the same
 * MainActivity. A malformed phone gets no code, and a wrong code keeps the screen open without a
 * token.
 */
package com.obravex.chanjiangonglue.start.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class LoginActivityTest extends AppTest {
    /**
     * Counts the DayAndWeekAndClasslistModel events received while this test is registered with
     * EventBus.
     */
    private int refreshes;

    @Subscribe
    public void onEvent(DayAndWeekAndClasslistModel e) {
        refreshes++;
    }

    /** From the Record tab without a token: agreement, code with countdown, login; back on the main screen signed in. */
    @Test
    public void signsInFromTheRecordTab() {
        server.backend.addUser("13800138000", String.valueOf(System.currentTimeMillis() + 100 * DAY), "王丽");
        MainActivity main = host.launch(MainActivity.class, null);
        click(main, R.id.ll_icon_record);
        host.run(200);
        LoginActivity login = (LoginActivity) host.top();
        click(login, R.id.tv_activity_login_agreement);
        assertNotNull(popup().getContentView().findViewById(R.id.tv_hint_content));
        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.tv_getCode);
        host.run(500);
        TextView getCode = login.findViewById(R.id.tv_getCode);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        assertEquals("验证码已发送", toast());
        // Registered only around the sign-in, so exactly its refresh is counted. Unregistering
        // stops the process-wide default bus from delivering to this object in later tests.
        EventBus.getDefault().register(this);
        type(login, R.id.et_code, code("13800138000"));
        click(login, R.id.tv_login_sign_in);
        host.run(1000);
        EventBus.getDefault().unregister(this);
        assertTrue(login.isFinishing());
        assertSame(main, host.top());
        assertEquals(1, refreshes);
        assertTrue(SpUtils.contains("token") && SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson"));
        assertEquals("王丽", MyApplication.getInstance().getUserInfo().getRealName());
    }

    @Test
    public void rejectsABadPhoneAndAWrongCode() {
        LoginActivity login = host.launch(LoginActivity.class, null);
        type(login, R.id.et_phone, "2380013800");
        click(login, R.id.tv_getCode);
        assertEquals("请输入正确的手机号码", toast());
        // The server holds no code for the valid number yet, since the rejected attempt got
        // nothing sent.
        assertNull(code("13800138000"));
        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.tv_getCode);
        host.run(500);
        // The x prefix guarantees a mismatch with the code that was sent.
        type(login, R.id.et_code, "x" + code("13800138000"));
        click(login, R.id.tv_login_sign_in);
        host.run(1000);
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing() || SpUtils.contains("token"));
    }
}
