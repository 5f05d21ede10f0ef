/*
 * Puts one recording on today's date and opens the Statistics tab. It checks that the recording
 * list shows its finish time and that tapping the row opens RecordTocoPromptUploadActivity for
 * that recording's name.
 */
package com.obravex.chanjiangonglue.record.v;

import static org.junit.Assert.assertEquals;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.util.DateUtils2;

import org.junit.Test;

public class HeartRecordActivityTest extends AppTest {
    @Test
    public void listsTheRecordingsOfACategoryAndOpensOne() {
        signInWithDueDate("13800138000", 100);
        recording("13800138000_1", RecordFragmentTest.today());
        RecordListFragment list = RecordFragmentTest.statistics(host, host.launch(MainActivity.class, null));
        click(list.tv_recor1_details);
        host.run(1000);
        HeartRecordActivity records = (HeartRecordActivity) host.top();
        String finished = server.backend.rows.get(0).get("finishTime").getAsString();
        // The row shows the backend row's finishTime, reformatted by DateUtils2 with this pattern.
        assertEquals(DateUtils2.formatDate(finished, "yyyy-MM-dd HH:mm:ss"), Host.texts(records.lv_heart).trim());
        // The first row is tapped through the ListView's item click, as a user tap would be.
        records.lv_heart.performItemClick(records.lv_heart.getChildAt(0), 0, 0);
        host.run(300);
        assertEquals("13800138000_1", ((RecordTocoPromptUploadActivity) host.top()).getIntent().getStringExtra("f_name"));
    }
}
