/*
 * Covers SingleSelectionActivity on the 心情记录 task, which can be done twice. A free-text answer
 * goes in through the input popup and is later changed through the history and choice popup, and a
 * further answer is refused once both times are used. Task screens are reached with the Tasks tab
 * helpers of HomeFragmentTest.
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
import android.widget.ListView;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1600dp")
public class SingleSelectionActivityTest extends AppTest {
    @Test
    public void answersWithFreeTextThenChangesItFromTheHistory() {
        signInWithDueDate("13800138002", 246);
        BornToCheckFragment tasks = tasksTab(host);
        SingleSelectionActivity a = (SingleSelectionActivity) open(host, tasks, "心情记录");
        // This option opens an input popup whose confirm copies the typed text into et_content.
        pick(a.lv_details, 4); // 其他: free text
        View input = popup().getContentView();
        ((EditText) input.findViewById(R.id.et_input)).setText("有点累");
        click(input.findViewById(R.id.tv_confirm));
        assertEquals("有点累", a.et_content.getText().toString());
        click(a, R.id.tv_submit);
        host.run(800);
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        // One of the task's two times is used, hence 1/2.
        assertEquals("1/2", progress(tasks, "心情记录"));

        a = (SingleSelectionActivity) open(host, tasks, "心情记录");
        assertEquals(1, a.lv_history.getCount());
        // A tap on the history entry opens the choice popup with its own list of options.
        pick(a.lv_history, 0);
        View choose = popup().getContentView();
        pick((ListView) choose.findViewById(R.id.ll_heartate), 1); // 平静
        click(choose.findViewById(R.id.tv_confirm));
        host.run(800);
        assertEquals("修改成功", toast());
        assertTrue(Host.texts(a.lv_history).contains("平静"));
        // The changed entry now points to option 1052, the attribute that carries 平静 in the
        // entries of HeartRateListActivityTest.
        synchronized (server.backend) {
            assertEquals("1052", server.backend.rows.get(0).get("checkTaskAttributeId").getAsString());
        }
    }

    @Test
    public void refusesARepeatableTaskDoneItsTimes() {
        signInWithDueDate("13800138006", 246); // week 5
        // Both allowed times are saved through the api, in week 5, before the tab loads.
        for (int i = 0; i < 2; i++)
            api("check/saveUserCheckTaskInfo", "token", (String) SpUtils.get("token", ""), "checkTaskId", "105", "checkClassId", "1",
                    "taskUserJson", "[{\"checkTaskAttributeId\":\"1051\",\"inputContent\":\"愉快\",\"withTime\":5}]", "finishTime", "");
        BornToCheckFragment tasks = tasksTab(host);
        assertEquals("2/2", progress(tasks, "心情记录"));
        SingleSelectionActivity a = (SingleSelectionActivity) open(host, tasks, "心情记录");
        assertEquals(2, a.lv_history.getCount());
        pick(a.lv_details, 1);
        // Any option then only shows the popup message and leaves nothing selected (-1).
        assertEquals("该任务已完成，请勿重复提交", popupText());
        assertEquals(-1, a.attributeAdapter.getSelectedPosition());
    }
}
