/*
 * Tests of the statistics list in MainActivity's record fragment. Entries and reports are written
 * directly to the in-process server through answer, the list's task titles are tapped, and the
 * screens that open are checked: HeartRateListActivity listing a task's entries by week, or
 * HeartRateResultsActivity with one entry's text and its report photos.
 */
package com.obravex.chanjiangonglue.home.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.TimesDetailsModel;
import com.obravex.chanjiangonglue.record.v.RecordFragmentTest;

import org.junit.Test;

import java.nio.file.Files;

import cc.shinichi.library.view.ImagePreviewActivity;

public class HeartRateListActivityTest extends AppTest {
    /**
     * Clicks the first row whose title matches, or the first row when title is null; does nothing
     * when no row matches.
     */
    private void tap(ListView rows, String title) {
        for (int k = 0; k < rows.getCount(); k++)
            if (title == null || title.equals(((TimesDetailsModel) rows.getItemAtPosition(k)).getTitle())) {
                rows.performItemClick(rows.getChildAt(k), k, k);
                host.run(1000);
                return;
            }
    }

    /** The glucose test answered in week 3 with a report of three photos. */
    private void glucoseTestWithReport() throws Exception {
        // Three glucose values, for attributes 2041 to 2043, all in week 3.
        answer("check/saveUserCheckTaskInfo", "204", "taskUserJson", "[{\"checkTaskAttributeId\":\"2041\",\"inputContent\":\"5.1\",\"withTime\":3},"
                + "{\"checkTaskAttributeId\":\"2042\",\"inputContent\":\"8.2\",\"withTime\":3},{\"checkTaskAttributeId\":\"2043\",\"inputContent\":\"6.9\",\"withTime\":3}]");
        synchronized (server.backend) {
            // The photos go into the server's file store under the names the report refers to.
            for (String name : new String[]{"img_1.jpg", "img_2.jpg", "img_3.jpg"}) server.backend.files.put(name, Files.readAllBytes(image(name).toPath()));
        }
        answer("fileUpload/saveReport", "204", "withTime", "3", "fileName", "img_1.jpg,img_2.jpg,img_3.jpg");
    }

    /** Back before the answer with the report arrives: the closed screen is left as it is. */
    @Test
    public void aResultAnsweredAfterBackIsLeft() throws Exception {
        signInWithDueDate("13800138001", 100);
        glucoseTestWithReport();
        ListView times = RecordFragmentTest.statistics(host, host.launch(MainActivity.class, null)).getView().findViewById(R.id.mlv_times);
        HeartRateResultsActivity result;
        // Holding the backend's lock keeps the server from answering while the screen opens and
        // closes, so its reply arrives only after back.
        synchronized (server.backend) { // the server answers once the screen has closed
            tap(times, "糖耐量试验");
            result = (HeartRateResultsActivity) host.top();
            result.onBackPressed();
            host.run(300);
        }
        host.run(1000);
        // The late answer must leave the screen destroyed and not bring it back.
        assertTrue(result.isDestroyed());
    }

    @Test
    public void showsTheFinishedEntriesOfATaskAndTheirReports() throws Exception {
        signInWithDueDate("13800138000", 100);
        answer("check/saveUserCheckTaskInfo", "105", "taskUserJson", "[{\"checkTaskAttributeId\":\"1052\",\"inputContent\":\"平静\",\"withTime\":25}]");
        answer("check/saveUserCheckTaskInfo", "105", "taskUserJson", "[{\"checkTaskAttributeId\":\"1051\",\"inputContent\":\"愉快\",\"withTime\":26}]");
        glucoseTestWithReport();
        ListView times = RecordFragmentTest.statistics(host, host.launch(MainActivity.class, null)).getView().findViewById(R.id.mlv_times);
        tap(times, "心情记录");
        HeartRateListActivity entries = (HeartRateListActivity) host.top();
        // Both mood entries, week 25 then week 26, in the order they were answered.
        assertEquals("  心情记录\n  第25周\n  心情记录\n  第26周\n", Host.texts(entries.mlv_heart_rate));
        // The second entry is the week-26 answer 愉快.
        entries.mlv_heart_rate.performItemClick(entries.mlv_heart_rate.getChildAt(1), 1, 1);
        host.run(1000);
        HeartRateResultsActivity result = (HeartRateResultsActivity) host.top();
        assertEquals("心情记录/愉快", result.tv_title.getText() + "/" + result.tv_context.getText());
        // An entry without a report hides the photo slot.
        assertEquals(View.GONE, result.iv_report_1.getVisibility());
        tap(times, "糖耐量试验");
        result = (HeartRateResultsActivity) host.top();
        assertEquals("空腹血糖：5.1mmol/L\n1小时血糖：8.2mmol/L\n2小时血糖：6.9mmol/L", result.tv_context.getText().toString());
        // VISIBLE is 0 while INVISIBLE is 4 and GONE is 8, so the OR equals VISIBLE only when all
        // three photos show.
        assertEquals(View.VISIBLE, result.iv_report_1.getVisibility() | result.iv_report_2.getVisibility() | result.iv_report_3.getVisibility());
        click(result, R.id.iv_report_1);
        host.run(300);
        // The preview gets all three images of the report.
        assertEquals(3, host.top().getIntent().getStringArrayListExtra("images").size());
        assertEquals(ImagePreviewActivity.class, host.top().getClass());
    }
}
