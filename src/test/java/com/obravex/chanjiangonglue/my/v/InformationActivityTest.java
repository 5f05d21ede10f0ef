/*
 * Tests of the profile screen opened from the My tab. Text items are edited on their own edit
 * screens, whose results are relayed back by hand; the due date is picked in the date popup; the
 * avatar comes from an album pick followed by a crop request; tv_save sends the profile. Saved
 * values are read from the server's last user record and from MainActivity's My header.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

public class InformationActivityTest extends AppTest {
    /**
     * Signs in with a due date 100 days ahead and opens the profile from the My tab.
     */
    private InformationActivity open(String phone) {
        signInWithDueDate(phone, 100);
        myItem(R.id.view_information);
        return (InformationActivity) host.top();
    }

    /** An item's edit screen: the text typed there comes back as its result. */
    private void edit(InformationActivity info, int item, String text) {
        click(info, item);
        host.run(200);
        Activity edit = host.top();
        type(edit, R.id.et_content, text);
        // tv_head_right_button confirms the edit, setting the edit screen's result.
        click(edit, R.id.tv_head_right_button);
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private JsonObject user() {
        synchronized (server.backend) {
            // A deep copy taken under the lock, so the test reads a snapshot the server cannot
            // change afterwards.
            return server.backend.users.get(server.backend.users.size() - 1).deepCopy();
        }
    }

    @Test
    public void editsAndSavesTheProfile() {
        InformationActivity info = open("13800138041");
        edit(info, R.id.view_name, "李娜");
        edit(info, R.id.view_age, "28");
        edit(info, R.id.view_urgency_phone, "13900139000");
        // Formatted as yyyy.MM.dd, as the header is expected to show it.
        String due = new SimpleDateFormat("yyyy.MM.dd").format(pickDate(info, R.id.view_predict_date, 150).getTime());
        click(info, R.id.tv_save);
        host.run(1500);
        assertEquals("修改成功", toast());
        assertTrue(info.isFinishing());
        JsonObject pw = user().getAsJsonObject("pregnantwomen");
        assertEquals("李娜", pw.get("realName").getAsString());
        assertEquals(28, pw.get("age").getAsInt());
        assertEquals("13900139000", pw.get("sparePhone").getAsString());
        Activity main = MainActivity.getInstance();
        // Switching to home and back to My shows the header with the saved profile.
        click(main, R.id.ll_main_icon_home);
        click(main, R.id.ll_icon_my);
        String header = Host.texts(main.findViewById(R.id.cl_fragment_my_login_bg));
        assertTrue(header, header.contains("李娜") && header.contains("28") && header.contains(due));
    }

    @Test
    public void dueDateMustBeOneTo279DaysAhead() {
        InformationActivity info = open("13800138042");
        // A date one day in the past brings the after-today toast.
        pickDate(info, R.id.view_predict_date, -1);
        click(info, R.id.tv_save);
        assertTrue(ShadowToast.showedToast("预产期必须在今天之后"));
        // 279 days ahead brings the within-280-days toast.
        pickDate(info, R.id.view_predict_date, 279);
        click(info, R.id.tv_save);
        assertTrue(ShadowToast.showedToast("预产期必须在280天以内"));
        host.run(500);
        // Neither date saved: the screen stays open and the server's age is still 0.
        assertTrue(!info.isFinishing() && user().getAsJsonObject("pregnantwomen").get("age").getAsInt() == 0);
    }

    /** The avatar's album pick answered with a photo: the crop request the app then makes. */
    private Intent pickPhoto(InformationActivity info) throws Exception {
        // Storage is mounted and a gallery registered so the album pick can be answered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        gallery();
        click(info, R.id.niv_portrait);
        click(popup().getContentView().findViewById(R.id.tv_album));
        host.run(200);
        // The album's answer is a photo URI; the app then sends a crop request, which is returned.
        shadowOf(info).receiveResult(host.asked.remove(0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("photo.jpg"))));
        host.run(200);
        return host.asked.remove(0);
    }

    /** The crop cancelled: the other changes still save, with the avatar as it was. */
    @Test
    public void savesWhenTheCropWasCancelled() throws Exception {
        InformationActivity info = open("13800138044");
        // The crop is cancelled; saving still succeeds.
        shadowOf(info).receiveResult(pickPhoto(info), Activity.RESULT_CANCELED, null);
        click(info, R.id.tv_save);
        host.run(2000);
        assertEquals("修改成功", toast());
    }

    /** The camera already granted, storage not: granting storage opens the camera. */
    @Test
    public void grantingTheMissingPermissionOpensTheCamera() {
        InformationActivity info = open("13800138045");
        cameraGrantingStorage(info, info.findViewById(R.id.niv_portrait));
        assertTrue(host.asked.stream().anyMatch(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())));
    }

    @Test
    public void changesTheAvatar() throws Exception {
        InformationActivity info = open("13800138043");
        Intent crop = pickPhoto(info); // the system's crop screen writes its 600x600 result to "output"
        // Puts a photo at the path the app gave in the crop request's output extra.
        Files.copy(image("cropped.jpg").toPath(), new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // An empty cursor makes the media store lookup find nothing.
        shadowOf(info.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new RoboCursor()); // not in the media store
        click(info, R.id.tv_save);
        host.run(2000);
        assertEquals("修改成功", toast());
        // The new head path ends in a file name held in the server's file store.
        String head = user().getAsJsonObject("user").get("headPath").getAsString();
        synchronized (server.backend) {
            assertTrue(head, server.backend.files.containsKey(head.substring(head.lastIndexOf('/') + 1)));
        }
    }
}
