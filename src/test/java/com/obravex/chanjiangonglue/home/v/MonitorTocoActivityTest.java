/*
 * Runs MonitorTocoActivity against a fake SPP monitor. A recording of a minute or less is dropped,
 * a recording whose upload fails is kept and uploaded later, a connection with Bluetooth off or
 * with no data ends in the exit dialog, and a stream that ends closes the socket. Each test signs
 * in with service, opens the screen for one monitor device, feeds frames through the service's
 * socket and moves the recording clock with lasted, all from Monitoring.
 */
package com.obravex.chanjiangonglue.home.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.bluetoothbean.FhrFileUtils;
import com.obravex.chanjiangonglue.bluetoothbean.FhrRecorder;
import com.obravex.chanjiangonglue.record.v.RecordTocoPromptUploadActivity;
import com.obravex.chanjiangonglue.record.v.RevertActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

public class MonitorTocoActivityTest extends Monitoring {
    /** The monitoring screen as the fetal-heart screen opens it for the picked SPP monitor. */
    private MonitorTocoActivity open(boolean bluetooth) {
        // bluetoothOn binds the service and switches Bluetooth on, and the adapter is then set to
        // the wanted state, so open(false) has the service bound while Bluetooth is off.
        shadowOf(bluetoothOn()).setEnabled(bluetooth);
        BluetoothDevice monitor = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(monitor).setName("LCeFM-A1");
        Intent i = task().putExtra(BluetoothDevice.EXTRA_DEVICE, monitor).putExtra("android.bluetooth.device.extra.BLEMARK", "false");
        return host.launch(MonitorTocoActivity.class, i);
    }

    private static boolean errorShown(MonitorTocoActivity a) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // It counts as an error only while the latest dialog is showing and contains the
        // exception_exit text.
        return d != null && d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(a.getString(R.string.exception_exit));
    }

    /** Starts recording, records these frames, and asks to stop after the given seconds: the recording's name. */
    private String record(MonitorTocoActivity a, int seconds) throws Exception {
        // A frame is sent before the start tap so that data is already flowing; the start tap and
        // the stop tap each need the confirmation popup.
        send(frame(140, 20, 4));
        click(a.tv_confirm);
        confirmPopup();
        for (int i = 0; i < 6; i++) send(frame(140 + i, 20, 4));
        // The recorder's file base name is private to the screen, so it is read by reflection
        // while the recording runs.
        String name = ((FhrRecorder) ReflectionHelpers.getField(a, "recorder")).fileBaseName;
        lasted(a, seconds);
        click(a.tv_confirm);
        confirmPopup();
        return name;
    }

    @Test
    public void recordingOfAMinuteOrLessIsDiscarded() throws Exception {
        signInWithService();
        MonitorTocoActivity a = open(true);
        // At 60 s the recording counts as a minute or less and is dropped; the 61 s of the next
        // test is kept.
        String name = record(a, 60);
        // None of the recording's four files stays on the device, the screen closes and no row
        // reaches the server.
        for (String ext : new String[]{".json", ".wav", ".mp3", ".fhr"}) assertFalse(new File(FhrFileUtils.recordDir, name + ext).exists());
        assertTrue(a.isFinishing());
        host.run(300);
        synchronized (server.backend) {
            assertTrue(server.backend.rows.isEmpty());
        }
    }

    @Test
    public void failedUploadIsKeptOnTheDeviceAndUploadedLater() throws Exception {
        signInWithService();
        MonitorTocoActivity a = open(true);
        String address = System.getProperty("server");
        // The server address is read from this property; pointing it at port 1 of the local host
        // makes the upload fail, and the old address is set back before the retry.
        System.setProperty("server", "127.0.0.1:1");
        String name = record(a, 61);
        until(() -> host.top() instanceof RecordTocoPromptUploadActivity);
        assertEquals("网络错误", toast());
        // The local record stays with isUpload 1, and the review screen offers its upload button.
        assertEquals(1, HistTaskDao.findByReportPath(name).getIsUpload());
        RecordTocoPromptUploadActivity review = (RecordTocoPromptUploadActivity) host.top();
        assertEquals("上传", ((TextView) review.findViewById(R.id.tv_details)).getText().toString());

        System.setProperty("server", address);
        click(review, R.id.tv_details);
        until(() -> host.top() instanceof RevertActivity);
        // After the upload the local record is gone, and the server row carries the recording's
        // name and its 61 s.
        assertNull(HistTaskDao.findByReportPath(name));
        synchronized (server.backend) {
            assertEquals(name, server.backend.rows.get(0).get("reportPath").getAsString());
            assertEquals(61, server.backend.rows.get(0).get("duration").getAsInt());
        }
        assertTrue(host.top() instanceof RevertActivity);
    }

    @Test
    public void failedConnectionEndsInAnError() {
        signInWithService();
        MonitorTocoActivity a = open(false);
        host.run(500);
        // With Bluetooth off no socket is made, and the exit dialog is up within half a second;
        // its positive button closes the screen.
        assertTrue("no socket while Bluetooth is off", errorShown(a));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.choice_dlg_posi_btn));
        assertTrue(a.isFinishing());
        a = open(true);
        host.run(500);
        assertFalse(errorShown(a));
        // With Bluetooth on but no frames sent there is no error at first; after 20 s of
        // main-looper time without data the dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue("no data within 20 s", errorShown(a));
    }

    /** The monitor switched off: its stream ends, and the app stops reading it and closes the socket. */
    @Test
    public void aStreamThatEndsIsClosed() throws Exception {
        signInWithService();
        open(true);
        send(frame(140, 20, 4));
        assertTrue(spp.socket.isConnected());
        // Closing the feeder ends the socket's input stream; until then waits for the app to close
        // the socket.
        shadowOf(spp.socket).getInputStreamFeeder().close();
        until(() -> !spp.socket.isConnected());
        assertFalse(spp.socket.isConnected());
    }
}
