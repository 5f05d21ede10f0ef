package com.obravex.chanjiangonglue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obravex.chanjiangonglue.bluetoothbean.FhrData;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.server.StubServer;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.util.SpUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
        com.obravex.chanjiangonglue.application.MyApplication.initUploadManager(); // the app was made before the server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        host = new Host();
    }

    @After
    public void stopServer() {
        host.end();
        System.clearProperty("server");
        server.stop();
    }

    /** Signs in through LoginActivity as the user would: phone, SMS code from the server's log, login. */
    protected void signIn(String phone) {
        LoginActivity login = host.launch(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_getCode);
        host.run(500);
        assertNotNull("the server issued a code", code(phone));
        type(login, R.id.et_code, code(phone));
        click(login, R.id.tv_login_sign_in);
        host.run(1000);
    }

    /** The SMS code the server issued for this phone. */
    protected String code(String phone) {
        synchronized (server.backend) {
            return server.backend.codes.get(phone);
        }
    }

    /** A user whose profile has a due date this many days ahead, signed in. */
    protected void signInWithDueDate(String phone, int daysToDueDate) {
        server.backend.addUser(phone, String.valueOf(System.currentTimeMillis() + daysToDueDate * DAY), "王丽");
        signIn(phone);
    }

    /** A form POST to the stub server's API, as a test's setup makes it without the app: the answer. */
    protected JsonObject api(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("http://" + server.address() + "/app/" + path).post(form.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A signed-in user whose order, made through createOrderNoDeposit, was paid (Alipay's notice) this many days ago: the order id. Sort 2 is
     *  the app's credit order; sort 1 a deposit order, which the server holds but no endpoint makes. */
    protected String signInRenting(String phone, int daysAgo, int sort) {
        signInWithDueDate(phone, 100);
        String id = api("order/createOrderNoDeposit", "token", (String) SpUtils.get("token", ""), "receivePersonName", "王丽",
                "receivePersonTel", phone, "address", "上海市浦东新区世纪大道1号", "title", "产检攻略").get("orderId").getAsString();
        synchronized (server.backend) {
            JsonObject o = server.backend.orders.get(server.backend.orders.size() - 1);
            o.addProperty("sort", sort);
            server.backend.paid(id);
            o.addProperty("startTime", String.valueOf(System.currentTimeMillis() - daysAgo * DAY + 3600000));
        }
        return id;
    }

    /** MainActivity's My tab, then a tap on one of its items. */
    protected void myItem(int id) {
        Activity main = host.top() instanceof MainActivity ? host.top() : host.launch(MainActivity.class, null);
        click(main, R.id.ll_icon_my);
        click(main, id);
        host.run(1500);
    }

    /** The system's gallery, which answers ACTION_PICK of images (the test gives its answer: see Host.asked). */
    protected static void gallery() throws Exception {
        android.content.ComponentName g = new android.content.ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(g);
        android.content.IntentFilter f = new android.content.IntentFilter(android.content.Intent.ACTION_PICK);
        f.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        f.addDataType("image/*");
        pm.addIntentFilterForActivity(g, f);
    }

    /** The camera picked from the photo popup with storage not yet granted: the system's dialog, answered by granting what it asked. */
    protected void cameraGrantingStorage(Activity screen, View photo) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(photo);
        click(popup().getContentView().findViewById(R.id.tv_camera));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        host.run(300);
    }

    /** A small JPEG photo in the device's storage. */
    protected static java.io.File image(String name) throws IOException {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Runs the host in 50 ms steps of the main looper until the condition holds (at most 15 s of looper time). */
    protected void runUntil(java.util.function.BooleanSupplier done) {
        for (int k = 0; k < 300 && !done.getAsBoolean(); k++) host.run(1);
        assertTrue(done.getAsBoolean());
    }

    /** Runs the host until the newest live screen is of this class: that screen. */
    protected <T extends Activity> T runUntilTop(Class<T> cls) {
        runUntil(() -> cls.isInstance(host.top()));
        return cls.cast(host.top());
    }

    /** An answer or record of the signed-in user for a task of check class 3, made through the server's own endpoint. */
    protected JsonObject answer(String path, String taskId, String... kv) {
        String[] all = java.util.Arrays.copyOf(new String[]{"token", (String) SpUtils.get("token", ""), "checkTaskId", taskId, "checkClassId", "3"}, 6 + kv.length);
        System.arraycopy(kv, 0, all, 6, kv.length);
        return api(path, all);
    }

    /** A 3-minute fetal-heart recording (rate 140 ± 5, CTG class I), saved for task 104 on this day. */
    protected void recording(String name, int day) {
        int[] rates = new int[360];
        for (int i = 0; i < rates.length; i++) rates[i] = 140 + (int) Math.round(5 * Math.sin((2 * i + 1) / 20.0));
        recording(name, day, rates);
    }

    /** A recording of these heart rates (one per 500 ms sample, toco 20) in the file store as the monitoring screen uploads it, saved (saveFetalHeart) for task 104. */
    protected String recording(String name, int day, int... rates) {
        List<FhrData> data = new ArrayList<>();
        for (int r : rates) {
            for (int k = 0; k < 2; k++) {
                FhrData d = new FhrData();
                d.rate = r;
                d.tocoValue = 20;
                data.add(d);
            }
        }
        synchronized (server.backend) {
            server.backend.files.put(name + ".json", new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        }
        answer("fileUpload/saveFetalHeart", "104", "fileName", name, "checkTaskAttributeId", "1041", "duration", "" + rates.length / 2, "relateDay", "" + day);
        return name;
    }

    /** The popup on screen. */
    protected static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    /** Confirms the popup on screen (its tv_confirm). */
    protected static void confirmPopup() {
        click(popup().getContentView().findViewById(R.id.tv_confirm));
    }

    /** Taps the date field and picks the day this many days ahead in the date popup (its btn_cancel confirms): that day. */
    protected static Calendar pickDate(Activity a, int field, int daysAhead) {
        click(a, field);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        ((DatePicker) popup().getContentView().findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(popup().getContentView().findViewById(R.id.btn_cancel));
        return c;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
