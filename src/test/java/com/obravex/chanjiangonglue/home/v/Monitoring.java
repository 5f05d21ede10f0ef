/*
 * Shared fixtures for the fetal-heart tests. signInWithService seeds and signs in the user,
 * bluetoothOn binds SPPBluetoothService and keeps it in spp, task builds the monitoring task's
 * extras from the server's seed, and frame, send, until and lasted drive the monitor and the
 * recording clock. bluetoothOn has to run before send, because send reads spp's socket and
 * readThread.
 */
package com.obravex.chanjiangonglue.home.v;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.service.SPPBluetoothService;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.Serializable;
import java.util.function.BooleanSupplier;

/** Fixtures of the fetal-heart jobs: a user in service, the monitoring task, the monitor's bytes, a recording on the server. */
public abstract class Monitoring extends AppTest {
    protected static final String PHONE = "13800138000";
    protected SPPBluetoothService spp;

    /** A user with a due date 100 days ahead whose service runs (profile type 2 on the server), signed in. */
    protected void signInWithService() {
        // The due date is now plus 100 days, as milliseconds in a string. The type is set on the
        // last entry of users, under the backend's lock and before signIn, so the sign-in finds
        // type 2.
        server.backend.addUser(PHONE, String.valueOf(System.currentTimeMillis() + 100 * DAY), "王丽");
        synchronized (server.backend) {
            server.backend.users.get(server.backend.users.size() - 1).getAsJsonObject("pregnantwomen").addProperty("type", 2);
        }
        signIn(PHONE);
    }

    /** The phone's Bluetooth is on; the app can bind its SPP service. */
    protected BluetoothAdapter bluetoothOn() {
        // spp keeps the bound service for send and for the tests' socket checks.
        spp = host.bindable(SPPBluetoothService.class);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** The extras the task screen opens the home fetal-heart monitoring task (104, check class 3, day 180) with. */
    protected Intent task() {
        Gson gson = new Gson();
        JsonObject t = null;
        // If several seed tasks have id 104, the last one wins; index 2 of checkClasses is the
        // third class.
        for (Object e : server.backend.seed.getAsJsonArray("tasks")) if (((JsonObject) e).get("id").getAsString().equals("104")) t = (JsonObject) e;
        return new Intent().putExtra("DayAndWeekAndClasslistModel", (Parcelable) gson.fromJson(t, DayAndWeekAndClasslistModel.class))
                .putExtra("checkClassModel", (Serializable) gson.fromJson(server.backend.seed.getAsJsonArray("checkClasses").get(2), CheckClassModel.class))
                .putExtra("dayNum", 180).putExtra("weekNum", 26);
    }

    /** One frame of the monitor (see DataDecoder): heart rate, toco, battery level, with heart rate and toco present. */
    protected static byte[] frame(int fhr, int toco, int battery) {
        // Byte 8 is the sum of bytes 2 to 7, kept to its low 8 bits by byte arithmetic. For 140,
        // 20 and battery 4 (4 | 0x50 = 0x54 = 84) the sum is 140 + 20 + 3 + 84 = 247, stored as
        // 0xF7.
        byte[] f = {0x55, (byte) 0xAA, (byte) fhr, 0, (byte) toco, 0, 3, (byte) (battery | 0x50), 0};
        for (int i = 2; i < 8; i++) f[8] += f[i];
        return f;
    }

    /** Once the app reads the RFCOMM socket, the monitor sends these frames over it, then the app has time to take them in. */
    protected void send(byte[]... frames) throws IOException {
        // Frames are written only once the service's read thread exists, so none are fed before
        // the app reads.
        until(() -> ReflectionHelpers.getField(spp, "readThread") != null);
        for (byte[] f : frames) shadowOf(spp.socket).getInputStreamFeeder().write(f);
        shadowOf(spp.socket).getInputStreamFeeder().flush();
        // Runs the app in 20 ms steps while bytes remain unread, for at most 2 s, then 150 ms more
        // so the decoded frames are handled.
        for (int i = 0; i < 100 && spp.socket.getInputStream().available() > 0; i++) host.run(20);
        host.run(150);
    }

    /** Runs the app until the condition holds (at most 10 s). */
    protected void until(BooleanSupplier done) {
        // 200 steps of 50 ms give the 10 s. When time runs out it returns without failing, so
        // callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) host.run(50);
    }

    /** The recording has lasted this long by its clock (the count of 500 ms samples). */
    protected static void lasted(MonitorTocoActivity a, int seconds) {
        FhrSampleUtil clock = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "samplingThread"), "recordBuffer");
        // The count is set one short of seconds * 2, for example 121 for 61 s, and a null sample
        // is added after it.
        clock.count = seconds * 2 - 1;
        clock.add(null);
    }

    /** An uploaded recording of these heart rates (one per 500 ms sample, toco 20): in the file store and saved (saveFetalHeart). */
    protected String recordingOnServer(int... rates) {
        // The name joins the phone and the current time with an underscore; 180 is the same dayNum
        // that task() passes.
        return recording(PHONE + "_" + System.currentTimeMillis(), 180, rates);
    }
}
