/*
 * Covers ImportActivity's free-text task: a first submit, a later edit of the saved text, input of
 * only spaces refused, and a signed-out submit sent to LoginActivity. Task screens are reached
 * through the Tasks tab helpers of HomeFragmentTest.
 */
package com.obravex.chanjiangonglue.home.v;

import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.open;
import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.progress;
import static com.obravex.chanjiangonglue.home.v.HomeFragmentTest.tasksTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.start.v.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1600dp")
public class ImportActivityTest extends AppTest {
    @Test
    public void entersTextThenChangesIt() {
        signInWithDueDate("13800138004", 246);
        BornToCheckFragment tasks = tasksTab(host);
        ImportActivity a = (ImportActivity) open(host, tasks, "孕早期超声检查");
        type(a, R.id.et_content, "宫内早孕，可见胎心");
        click(a, R.id.tv_submit);
        host.run(800);
        assertEquals("提交成功", toast());
        assertEquals("1/1", progress(tasks, "孕早期超声检查"));

        a = (ImportActivity) open(host, tasks, "孕早期超声检查");
        // On reopening, the field is filled from the saved entry.
        assertEquals("宫内早孕，可见胎心", a.et_content.getText().toString());
        // Input made only of spaces counts as empty and is refused with a toast.
        type(a, R.id.et_content, "  ");
        click(a, R.id.tv_submit);
        host.run(300);
        assertEquals("输入填写内容", toast());
        type(a, R.id.et_content, "宫内早孕");
        click(a, R.id.tv_submit);
        host.run(800);
        assertEquals("修改成功", toast());
        // Row 0, the entry of the first submit, now holds the edited text.
        synchronized (server.backend) {
            assertEquals("宫内早孕", server.backend.rows.get(0).get("inputContent").getAsString());
        }
    }

    @Test
    public void loggedOutSubmitAsksToSignIn() {
        ImportActivity a = (ImportActivity) open(host, tasksTab(host), "血常规");
        click(a, R.id.tv_submit);
        host.run(300);
        assertTrue(host.top() instanceof LoginActivity);
        // Besides opening the sign-in screen, the submit finishes the task screen.
        assertTrue(a.isFinishing());
    }
}
