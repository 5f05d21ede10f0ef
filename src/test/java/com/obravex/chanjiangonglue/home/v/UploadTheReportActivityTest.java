/*
 * Tests of the report upload screen for task 202, reached from ImportActivity's tv_look_amend.
 * pick drives the photo popup: the app opens a picker screen that asks the system for photos, the
 * test answers that request, and the picker's result is relayed back to the upload screen. The
 * main test adds two album photos and one camera photo, checks the three-photo limit and the
 * preview, submits, and checks the report and files the server stored.
 */
package com.obravex.chanjiangonglue.home.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.my.v.MyReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.Serializable;

import cc.shinichi.library.view.ImagePreviewActivity;

public class UploadTheReportActivityTest extends AppTest {
    /** Picks through PhotoPickPopup's item; the picker screen gets the system's answer, then returns the photos. */
    private void pick(Activity up, int item, Intent answer) {
        // Opens the photo popup and chooses the album or camera item.
        click(up, R.id.iv_report_upload);
        click(popup().getContentView().findViewById(item));
        host.run(300);
        Activity picker = host.top();
        // host.asked records intents sent to the system; removing the oldest keeps the next pick
        // from seeing this one.
        Intent asked = host.asked.remove(0);
        if (answer == null) // the camera wrote its photo where it was asked to
            shadowOf(up.getContentResolver()).registerInputStream((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT), open("c.jpg"));
        // The system's answer reaches the picker, then the picker's own result is relayed to the
        // upload screen.
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(up).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Wraps the checked exception as an AssertionError so it can be used inline.
     */
    private static FileInputStream open(String name) {
        try {
            return new FileInputStream(image(name));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The report upload screen, opened from the task's input screen. */
    private Activity reportScreen(String phone) {
        signInWithDueDate(phone, 100);
        Gson gson = new Gson();
        DayAndWeekAndClasslistModel task = gson.fromJson(api("check/getCheckTaskDetail", "checkTaskId", "202").get("checkTask"), DayAndWeekAndClasslistModel.class);
        // Stage 3 covers weeks 21 to 28; the extras place the user on day 180, week 25.
        CheckClassModel stage = gson.fromJson("{\"id\":\"3\",\"number\":3,\"weeks\":\"21,22,23,24,25,26,27,28\"}", CheckClassModel.class);
        Activity screen = host.launch(ImportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImportActivity.class)
                .putExtra("DayAndWeekAndClasslistModel", task).putExtra("checkClassModel", (Serializable) stage)
                .putExtra("dayNum", 180).putExtra("weekNum", 25).putExtra("DayAndWeekAndClasslistModels", task));
        // tv_look_amend leads from the input screen to the upload screen.
        click(screen, R.id.tv_look_amend);
        host.run(300);
        return host.top();
    }

    /** The camera already granted, storage not: granting storage opens the camera. */
    @Test
    public void grantingTheMissingPermissionOpensTheCamera() {
        Activity up = reportScreen("13800138052");
        cameraGrantingStorage(up, up.findViewById(R.id.iv_report_upload));
        // Once storage is granted, an image capture request reaches the system.
        assertTrue(host.asked.stream().anyMatch(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())));
    }

    @Test
    public void uploadsThreePhotosAsTheTaskReport() throws Exception {
        gallery();
        Activity up = reportScreen("13800138051");

        // Two photos in ClipData, as a multiple pick from the gallery returns them.
        ClipData two = ClipData.newRawUri("photos", Uri.fromFile(image("a.jpg")));
        two.addItem(new ClipData.Item(Uri.fromFile(image("b.jpg"))));
        Intent chosen = new Intent();
        chosen.setClipData(two);
        pick(up, R.id.tv_album, chosen);
        pick(up, R.id.tv_camera, null);
        ListView grid = up.findViewById(R.id.lv_report);
        // Two from the album and one from the camera make three.
        assertEquals(3, grid.getAdapter().getCount());
        click(up, R.id.iv_report_upload);
        // A fourth photo is refused with a toast.
        assertEquals("最多上传3张图片", toast());

        // Tapping the second photo opens the preview.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        host.run(200);
        assertTrue(host.top() instanceof ImagePreviewActivity);
        host.top().finish();

        click(up, R.id.iv_report_button);
        // Three seconds let the uploads and the report save finish.
        host.run(3000);
        PopupWindow done = popup();
        assertTrue(Host.texts(done.getContentView()).contains("报告提交成功"));
        synchronized (server.backend) {
            JsonObject r = server.backend.reports.get(0);
            assertEquals("202", r.get("checkTaskId").getAsString());
            assertEquals(3, r.get("withTime").getAsInt());
            // The report keeps three comma-separated paths, each ending in a file name the server
            // stored.
            String[] paths = r.get("reportPath").getAsString().split(",");
            assertEquals(3, paths.length);
            for (String p : paths) assertTrue(p, server.backend.files.containsKey(p.substring(p.lastIndexOf('/') + 1)));
        }
        click(done.getContentView().findViewById(R.id.tv_confirm));
        // Confirming the success popup closes the upload screen.
        assertTrue(up.isFinishing());

        Activity reports = host.launch(MyReportActivity.class, null);
        host.run(1000);
        // The empty-state icon hides because the report now lists.
        assertEquals(View.GONE, reports.findViewById(R.id.ll_report_norecord_icon).getVisibility());
    }
}
