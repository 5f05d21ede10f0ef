/*
 * Plays a recording back end to end against the test server. A recording the server holds is
 * fetched by its name into FhrFileUtils.recordDir. A horizontal drag on the curve moves the time
 * and heart-rate readout, the save button writes one PNG under external storage, and delete asks
 * for confirmation, removes the recording from the server and closes the screen. The second case
 * opens a name the server never got and checks that the screen stays open and save writes no
 * folder.
 */
package com.obravex.chanjiangonglue.record.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.bluetoothbean.FhrFileUtils;
import com.obravex.chanjiangonglue.home.v.Monitoring;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class RecordTocoPromptUploadActivityTest extends Monitoring {
    @Test
    public void downloadsARecordingScrollsItSavesTheCurveAndDeletesIt() {
        signInWithDueDate(PHONE, 100);
        int[] rates = new int[360];
        // The first 120 of the 360 samples are 130 and the rest are 150, so the readout shows 130
        // at 00:00 and 150 after a one-minute drag.
        for (int i = 0; i < rates.length; i++) rates[i] = i < 120 ? 130 : 150;
        String name = recordingOnServer(rates);
        RecordTocoPromptUploadActivity a = host.launch(RecordTocoPromptUploadActivity.class, new Intent().putExtra("f_name", name));
        File local = new File(FhrFileUtils.recordDir, name + ".json");
        // The screen downloads the file by itself, so nothing is read before it lands on disk.
        until(local::isFile);
        host.run(300);
        assertEquals("00:00 130 20", a.tv_time.getText() + " " + a.tv_heart_rate.getText() + " " + a.tv_toco.getText());

        long t = SystemClock.uptimeMillis();
        // Dragging left by a third of the view width plus one pixel must move the readout to
        // 01:00, as the assertion after the move expects.
        float x = a.rtev_monitor.getWidth() / 2f, minute = a.rtev_monitor.getWidth() / 3f + 1;
        a.rtev_monitor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        a.rtev_monitor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - minute, 10, 0));
        assertEquals("01:00 150", a.tv_time.getText() + " " + a.tv_heart_rate.getText());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("保存", a.tv_save.getText().toString());
        click(a.tv_save);
        host.run(300);
        assertEquals("保存成功", toast());
        String[] images = new File(Environment.getExternalStorageDirectory(), "acme").list();
        assertTrue(images.length == 1 && images[0].startsWith(name) && images[0].endsWith(".png"));

        click(a, R.id.tv_delete);
        confirmPopup();
        host.run(800);
        assertEquals("删除成功", toast());
        assertTrue(a.isFinishing());
        // The backend's collections are read under its lock.
        synchronized (server.backend) {
            assertTrue(server.backend.rows.isEmpty());
            assertFalse(server.backend.files.containsKey(name + ".json"));
        }
    }

    /** The recording is not on the server: its screen stays open and a tap on save writes no image. */
    @Test
    public void aRecordingThatDidNotDownloadSavesNothing() {
        signInWithDueDate(PHONE, 100);
        RecordTocoPromptUploadActivity a = host.launch(RecordTocoPromptUploadActivity.class, new Intent().putExtra("f_name", PHONE + "_1"));
        host.run(1000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a.tv_save);
        host.run(300);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "acme").exists());
        assertFalse(a.isFinishing());
    }
}
