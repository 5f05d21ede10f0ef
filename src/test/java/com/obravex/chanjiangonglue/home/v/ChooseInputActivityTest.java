/*
 * Tests the input task screen reached from the home task list. Values are entered through each
 * row's popup, submitted, shown again when the screen reopens and changed, and they are refused on
 * a day the pregnancy has not reached. The task list, its rows and the progress are reached
 * through HomeFragmentTest's static helpers.
 */
package com.obravex.chanjiangonglue.home.v;

import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.open;
import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.pick;
import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.popupText;
import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.progress;
import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.tasksTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1600dp")
public class ChooseInputActivityTest extends AppTest {
    /**
     * Taps the row, types into the popup's et_input and confirms; the row's popup must be the
     * latest one showing.
     */
    private static void enter(ChooseInputActivity a, int row, String value) {
        pick(a.lv_details, row);
        View p = popup().getContentView();
        ((EditText) p.findViewById(R.id.et_input)).setText(value);
        click(p.findViewById(R.id.tv_confirm));
    }

    @Test
    public void entersBloodPressureThenChangesIt() {
        signInWithDueDate("13800138003", 246);
        BornToCheckFragment tasks = tasksTab(host);
        ChooseInputActivity a = (ChooseInputActivity) open(host, tasks, "测血压");
        enter(a, 0, "115");
        enter(a, 1, "75");
        assertTrue(Host.texts(a.lv_details).contains("115mmHg"));
        click(a, R.id.tv_submit);
        host.run(800);
        assertEquals("提交成功", toast());
        // One submission of both values fills the task's progress.
        assertEquals("1/1", progress(tasks, "测血压"));

        a = (ChooseInputActivity) open(host, tasks, "测血压");
        String shown = Host.texts(a.lv_details);
        assertTrue(shown, shown.contains("115mmHg") && shown.contains("75mmHg"));
        // Only the first value changes; the second row keeps 75.
        enter(a, 0, "120");
        click(a, R.id.tv_submit);
        host.run(800);
        assertEquals("修改成功", toast());
        assertTrue(a.isFinishing());
        synchronized (server.backend) {
            assertEquals("120", server.backend.rows.get(0).get("inputContent").getAsString());
            // Still two rows after the change, with the first one rewritten, so modifying does not
            // add rows.
            assertEquals(2, server.backend.rows.size());
        }
    }

    @Test
    public void refusesADayAheadOfThePregnancy() {
        signInWithDueDate("13800138005", 246); // day 34
        BornToCheckFragment tasks = tasksTab(host);
        click(HomeFragmentTest.row(tasks, "测血压").findViewById(R.id.tv_time));
        host.run(500);
        View days = popup().getContentView();
        // Picks a later day in the day popup, one the user has not reached.
        click(days.findViewById(R.id.view_day7));
        click(days.findViewById(R.id.tv_confirm));
        host.run(500);
        ChooseInputActivity a = (ChooseInputActivity) open(host, tasks, "测血压");
        pick(a.lv_details, 0);
        assertEquals("该任务不在当前阶段，您不能完成！", popupText());
        popup().dismiss();
        // Submitting is refused with the same message, and nothing reaches the server.
        click(a, R.id.tv_submit);
        host.run(500);
        assertEquals("该任务不在当前阶段，您不能完成！", popupText());
        synchronized (server.backend) {
            assertEquals(0, server.backend.rows.size());
        }
    }
}
