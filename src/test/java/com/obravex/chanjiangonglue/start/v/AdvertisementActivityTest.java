/*
 * Follows the start-screen ad through the app's launches. One start fetches the server's ad and
 * stores its settings and image files in SpUtils. The next start shows the ad with its countdown,
 * records when it was shown and opens the ad's page on a tap. While that time is recent a start
 * skips the ad; once it is reset, the stored two-image ad shows and hands over to ShowTimeActivity
 * by itself. The other cases seed the ad settings directly and check that a skip, a video tap or a
 * withdrawn ad each open exactly one next screen, with no late countdown tick opening another.
 */
package com.obravex.chanjiangonglue.start.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class AdvertisementActivityTest extends AppTest {
    @Test
    public void showsTheImageAdThenItsPage() {
        signInWithDueDate("13800138002", 100);
        // Empties the activity stack so the launch below runs as a cold start.
        MyApplication.getInstance().getActivityStack().finishAll();
        host.launch(StartActivity.class, null); // the ad is fetched for the next start
        runUntilTop(GuideActivity.class);
        // The stored ad id appears once the background fetch has finished, so the image path is
        // read only after it.
        runUntil(() -> SpUtils.contains(MyApplication.startIdKey));
        File image = new File((String) SpUtils.get(MyApplication.startScreenKey, ""));
        assertTrue(image.getParent().endsWith("/files/startScreen") && image.length() > 0);

        host.launch(StartActivity.class, null);
        AdvertisementActivity ad = runUntilTop(AdvertisementActivity.class);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.image_activity_advertisement).getVisibility());
        assertEquals("3秒", ((TextView) ad.findViewById(R.id.text_activity_advertisement_time)).getText().toString());
        // The last-shown time is kept in seconds since the epoch and must have been written within
        // the last 5 s.
        assertTrue(System.currentTimeMillis() / 1000 - (Long) SpUtils.get(MyApplication.startLastIntervalTimeKey, 0L) < 5);
        click(ad, R.id.image_activity_advertisement);
        WebActivity web = runUntilTop(WebActivity.class);
        WebFragment page = (WebFragment) web.getSupportFragmentManager().findFragmentById(R.id.web_activity_fragment);
        assertEquals("http://" + server.address() + "/ad_1.html", shadowOf(page.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runUntilTop(MainActivity.class);

        server.backend.seed.getAsJsonArray("ads").remove(0); // the ad server now answers the two-image ad
        host.launch(StartActivity.class, null); // within the ad's interval: no ad, getPWInfoNoChangeToken finds the profile
        runUntilTop(ShowTimeActivity.class);
        // Waits until the second ad's id is stored and every comma-separated image path names a
        // non-empty file.
        runUntil(() -> (Integer) SpUtils.get(MyApplication.startIdKey, 0) == 2
                && Arrays.stream(((String) SpUtils.get(MyApplication.startScreenListKey, "")).split(",")).allMatch(f -> new File(f).length() > 0));

        SpUtils.put(MyApplication.startLastIntervalTimeKey, 0L); // the interval has passed
        host.launch(StartActivity.class, null);
        ad = runUntilTop(AdvertisementActivity.class);
        assertEquals(View.VISIBLE, ad.imageUp.getVisibility());
        assertEquals(View.VISIBLE, ad.imageDown.getVisibility());
        assertNotNull(ad.imageUp.getDrawable());
        runUntilTop(ShowTimeActivity.class);
        host.run(1500);
        // One ShowTimeActivity came from the start that skipped the ad and one from this ad; the
        // extra 1.5 s would reveal a second hand-over.
        assertEquals(2, host.count(ShowTimeActivity.class));
    }

    /** Skip opens one next screen (the countdown stops); one tap on a video ad opens one page. */
    @Test
    public void skipAndAVideoTapEachOpenOneScreen() {
        SpUtils.put(MyApplication.startIdKey, 1);
        SpUtils.put(MyApplication.startTypeKey, "1");
        SpUtils.put(MyApplication.startSkipDurationKey, 2);
        click(host.launch(AdvertisementActivity.class, null), R.id.text_activity_advertisement_time);
        // 3.5 s outlasts the 2 s skip duration, so a countdown still running after the skip would
        // open a second MainActivity.
        host.run(3500);
        assertEquals(1, host.count(MainActivity.class));

        SpUtils.put(MyApplication.startTypeKey, "3");
        SpUtils.put(MyApplication.startJumpTypeKey, "1");
        SpUtils.put(MyApplication.startTargetContentKey, "http://" + server.address() + "/ad_1.html");
        View video = host.launch(AdvertisementActivity.class, null).findViewById(R.id.video_activity_advertisement);
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A down and an up at the same point make one tap.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        host.run(500);
        assertEquals(1, host.count(WebActivity.class));
    }

    /** An ad stored but withdrawn on the server: the start opens MainActivity once, and no countdown tick outlives the ad screen. */
    @Test
    public void aWithdrawnAdLeavesOnceAndTheCountdownStops() {
        signInWithDueDate("13800138002", 100);
        MyApplication.getInstance().getActivityStack().finishAll();
        SpUtils.put(MyApplication.startIdKey, 1);
        SpUtils.put(MyApplication.startTypeKey, "3");
        SpUtils.put(MyApplication.startSkipDurationKey, 2);
        SpUtils.put(MyApplication.startLastIntervalTimeKey, 0L);
        while (server.backend.seed.getAsJsonArray("ads").size() > 0) server.backend.seed.getAsJsonArray("ads").remove(0); // withdrawn
        host.launch(StartActivity.class, null);
        runUntilTop(MainActivity.class);
        // 4 s outlasts the 2 s skip duration, so a tick surviving the ad screen would show up as a
        // third MainActivity.
        host.run(4000);
        assertEquals(1, host.count(AdvertisementActivity.class));
        assertEquals(2, host.count(MainActivity.class)); // the sign-in's and the start's
    }
}
