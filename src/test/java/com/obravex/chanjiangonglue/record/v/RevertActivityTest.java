/*
 * Opens the automatic reading screen for a recording held on the test server and checks the
 * figures it shows. It then checks the toasts for a name the server never had and for a trace too
 * short to read.
 */
package com.obravex.chanjiangonglue.record.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.home.v.Monitoring;

import org.junit.Test;

public class RevertActivityTest extends Monitoring {
    private RevertActivity open(String name) {
        RevertActivity a = host.launch(RevertActivity.class, new Intent().putExtra("f_name", name));
        host.run(800);
        return a;
    }

    /** Five minutes around 140 bpm (135-144) with one 20 s acceleration to 160. */
    static int[] normalTrace() {
        int[] rates = new int[600];
        // Samples 200 to 239 are 160, the 20 s acceleration. All others cycle 135, 136, ... 144,
        // giving the 140bpm baseline and the single acceleration asserted below.
        for (int i = 0; i < rates.length; i++) rates[i] = i >= 200 && i < 240 ? 160 : 135 + i % 10;
        return rates;
    }

    @Test
    public void showsTheAutomaticReadingOfARecording() {
        signInWithDueDate(PHONE, 100);
        RevertActivity a = open(recordingOnServer(normalTrace()));
        assertEquals("140bpm", a.tv_bfhr.getText().toString());
        assertEquals("12bpm", a.tv_var.getText().toString());
        assertEquals("1次", a.tv_acct.getText().toString());
        assertEquals("否", a.tv_isDec.getText().toString());
        assertEquals("否", a.tv_isSine.getText().toString());
        assertTrue(a.textView32.getText().toString().endsWith("85.11%"));
        assertTrue(a.tv_monitoring_results.getText().toString().contains("为Ⅰ类，正常的胎心监护图形"));
    }

    @Test
    public void recordingsThatCannotBeReadSaySo() {
        signInWithDueDate(PHONE, 100);
        open(PHONE + "_1");
        assertEquals("未找到该监护记录", toast());
        // 100 samples, a sixth of the normal trace's 600, make the too-short case: the screen
        // toasts and leaves the baseline blank.
        int[] shortTrace = new int[100];
        java.util.Arrays.fill(shortTrace, 140);
        RevertActivity a = open(recordingOnServer(shortTrace));
        assertEquals("数据异常，无法判读", toast());
        assertTrue(Host.texts(a.tv_bfhr).isEmpty());
    }
}
