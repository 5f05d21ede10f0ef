package com.obravex.chanjiangonglue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obravex.chanjiangonglue.server.StubServer;
import com.obravex.chanjiangonglue.start.v.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the job tests: the stub server started in-process, the app pointed at it, and the system's part (Host). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final long DAY = 24L * 3600 * 1000;
    protected StubServer server;
    protected Host host;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty("server", server.address());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        host = new Host();
    }

    @After
    public void stopServer() {
        System.clearProperty("server");
        server.stop();
    }

    /** Signs in through LoginActivity as the user would: phone, SMS code from the server's log, login. */
    protected void signIn(String phone) {
        LoginActivity login = host.launch(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_getCode);
        host.run(500);
        String code;
        synchronized (server.backend) {
            code = server.backend.codes.get(phone);
        }
        assertNotNull("the server issued a code", code);
        type(login, R.id.et_code, code);
        click(login, R.id.tv_login_sign_in);
        host.run(1000);
    }

    /** A user whose profile has a due date this many days ahead, signed in. */
    protected void signInWithDueDate(String phone, int daysToDueDate) {
        server.backend.addUser(phone, String.valueOf(System.currentTimeMillis() + daysToDueDate * DAY), "王丽");
        signIn(phone);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
