/*
 * Robolectric tests of the Statistics tab of the main screen. Each test signs in with a due date,
 * then seeds task answers on the stub server with answer(...) or recording(...). It launches
 * MainActivity and opens the tab through statistics(), then checks the chart data by reading the
 * private lists of a RecordListFragment with ReflectionHelpers. The remaining tests recreate the
 * activity, and stop and restart the stub server to drive the failure, retry and signed-off views.
 */
package com.obravex.chanjiangonglue.record.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.server.StubServer;
import com.obravex.chanjiangonglue.util.DateUtils2;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class RecordFragmentTest extends AppTest {

    /**
     * Pregnancy day count of the signed-in user, from DateUtils2.getPregnantDays on the stored
     * birth time. Passing it as withTime or relateDay places seeded answers on the current day.
     */
    public static int today() {
        return DateUtils2.getPregnantDays(MyApplication.getInstance().getUserInfo().getBirthTime());
    }

    /** The Statistics tab of the main screen, and the list of the tab it opens on. */
    public static RecordListFragment statistics(Host host, MainActivity main) {
        click(main, R.id.ll_icon_record);
        // Lets the host run 1500 ms after the tap so the tab's load finishes before its pages are
        // read.
        host.run(1500);
        RecordFragment rf = (RecordFragment) main.getSupportFragmentManager().findFragmentByTag("统计");
        // Takes the page at the view pager's current index from RecordFragment's private fragments
        // list, which is the stage page the tab opens on.
        return (RecordListFragment) ReflectionHelpers.<List<?>>getField(rf, "fragments").get(rf.viewPager.getCurrentItem());
    }

    @Test
    public void showsTheStageStatistics() {
        signInWithDueDate("13800138000", 100);
        int day = today();
        // Attribute 1011 feeds systolicValues and 1012 feeds diastolicValues, as the assertions on
        // the same index show.
        answer("check/saveUserCheckTaskInfo", "101", "taskUserJson", "[{\"checkTaskAttributeId\":\"1011\",\"inputContent\":\"118\",\"withTime\":" + day
                + "},{\"checkTaskAttributeId\":\"1012\",\"inputContent\":\"76\",\"withTime\":" + day + "}]");
        // Seeded at day 26 rather than today; weightValues is read at index 26 - 3, so that list
        // starts at day 3.
        answer("check/saveUserCheckTaskInfo", "102", "taskUserJson", "[{\"checkTaskAttributeId\":\"1021\",\"inputContent\":\"60.5\",\"withTime\":26}]");
        // tdnum 4 is the value later expected in movementValues for today.
        answer("record/saveTDRecord", "103", "checkTaskAttributeId", "1031", "relateDay", "" + day, "tdnum", "4", "clicknum", "6");
        recording("13800138000_1", day);
        answer("check/saveUserCheckTaskInfo", "105", "taskUserJson", "[{\"checkTaskAttributeId\":\"1052\",\"inputContent\":\"平静\",\"withTime\":26}]");
        MainActivity main = host.launch(MainActivity.class, null);
        RecordListFragment list = statistics(host, main);
        String texts = Host.texts(main);
        assertTrue(texts, texts.contains("3-12周\n  13-20周\n  21-28周\n  29-36周\n  37-42周\n"));
        assertEquals("100%/0%/0%", list.tv_recor1_percentum.getText() + "/" + list.tv_recor2_percentum.getText() + "/" + list.tv_recor3_percentum.getText());
        // The movement lists start at day 21 * 7 - 6 = 141, labelled 21周,1天 at index 0. For a day
        // of 180, i is 39, whose label is 26周,5天.
        int i = day - (21 * 7 - 6);
        assertEquals(4f, ReflectionHelpers.<List<Float>>getField(list, "movementValues").get(i), 0);
        assertEquals("21周,1天/26周,5天", ReflectionHelpers.<List<String>>getField(list, "movementLabels").get(0) + "/" + ReflectionHelpers.<List<String>>getField(list, "movementLabels").get(i));
        assertEquals(118f, ReflectionHelpers.<List<Float>>getField(list, "systolicValues").get(i), 0);
        assertEquals(76f, ReflectionHelpers.<List<Float>>getField(list, "diastolicValues").get(i), 0);
        assertEquals(60.5f, ReflectionHelpers.<List<Float>>getField(list, "weightValues").get(26 - 3), 0);
        // VISIBLE is 0, so the OR of the three visibilities equals VISIBLE only when all three
        // views are visible.
        assertEquals(View.VISIBLE, list.acl_mmhg_abp.getVisibility() | list.ll_heartate.getVisibility() | list.acl_charview.getVisibility());
        // Index 1 of the fragments list is the second stage page, next to the one the tab opened
        // on.
        RecordListFragment stage2 = (RecordListFragment) ReflectionHelpers.<List<?>>getField(main.getSupportFragmentManager().findFragmentByTag("统计"), "fragments").get(1);
        // GONE is 8 and INVISIBLE is 4, so the AND equals GONE only when all three views are gone.
        assertEquals(View.GONE, stage2.acl_mmhg_abp.getVisibility() & stage2.ll_heartate.getVisibility() & stage2.acl_fetal_heart.getVisibility());
        // The single mood answer seeded above shows as 1/16, and the two tasks without answers
        // show 未完成.
        assertEquals("  心情记录\n  1/16\n  血常规\n  未完成\n  糖耐量试验\n  未完成\n", Host.texts(list.mlv_times));
        ListView rows = list.mlv_times;
        // Clicks the second row, a task with no answers, which opens a popup instead of a record
        // list.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(Host.texts(popup().getContentView()).contains("该项任务还没有完成记录"));
    }

    /** The system recreates the main screen on the Statistics tab: its stage page loads again. */
    @Test
    public void aRecreatedStatisticsPageLoadsItsStage() {
        signInWithDueDate("13800138000", 100);
        statistics(host, host.launch(MainActivity.class, null));
        // The newest controller belongs to the MainActivity launched on the line above.
        ActivityController<? extends Activity> c = host.activities.get(host.activities.size() - 1);
        c.recreate();
        host.run(1500);
        RecordFragment rf = (RecordFragment) ((MainActivity) c.get()).getSupportFragmentManager().findFragmentByTag("统计");
        // Each child page restored with the recreated RecordFragment must fill its list again, so
        // none may be empty.
        for (Fragment f : rf.getChildFragmentManager().getFragments())
            assertTrue(((ListView) f.getView().findViewById(R.id.mlv_times)).getCount() > 0);
    }

    /** A blood pressure typed as words: the statistics still load, that day's systolic point at 0. */
    @Test
    public void showsTheStatisticsWithABloodPressureThatIsNotANumber() {
        signInWithDueDate("13800138000", 100);
        int day = today();
        answer("check/saveUserCheckTaskInfo", "101", "taskUserJson", "[{\"checkTaskAttributeId\":\"1011\",\"inputContent\":\"偏高\",\"withTime\":" + day
                + "},{\"checkTaskAttributeId\":\"1012\",\"inputContent\":\"76\",\"withTime\":" + day + "}]");
        RecordListFragment list = statistics(host, host.launch(MainActivity.class, null));
        int i = day - (21 * 7 - 6);
        // The systolic text cannot be read as a number, so that point is expected at 0. The
        // diastolic value of the same day is still read.
        assertEquals(0f, ReflectionHelpers.<List<Float>>getField(list, "systolicValues").get(i), 0);
        assertEquals(76f, ReflectionHelpers.<List<Float>>getField(list, "diastolicValues").get(i), 0);
    }

    @Test
    public void retriesAFailedLoadAndEmptiesOnSignOff() throws Exception {
        signInWithDueDate("13800138000", 100);
        // With the server stopped before launch, the tab's first load fails and shows the failure
        // view.
        server.stop();
        MainActivity main = host.launch(MainActivity.class, null);
        click(main, R.id.ll_icon_record);
        host.run(1000);
        RecordFragment rf = (RecordFragment) main.getSupportFragmentManager().findFragmentByTag("统计");
        assertEquals(View.VISIBLE, rf.ll_failure.getVisibility());
        // The port is taken from the host:port address, so the app reaches the new stub unchanged.
        // Copying users and tokens keeps the signed-in session valid there.
        StubServer restarted = new StubServer(Integer.parseInt(server.address().split(":")[1]));
        restarted.backend.users.addAll(server.backend.users);
        restarted.backend.tokens.putAll(server.backend.tokens);
        server = restarted;
        server.start();
        // The retry view reloads the tab with the server up again.
        click(rf.getView().findViewById(R.id.tv_failure));
        host.run(1500);
        assertEquals(View.GONE, rf.ll_failure.getVisibility());
        assertEquals(View.GONE, rf.ll_null.getVisibility());
        assertEquals(5, rf.viewPager.getAdapter().getCount());
        // Signing off from the My tab and confirming the popup must switch the loaded tab to its
        // empty view.
        click(main, R.id.ll_icon_my);
        click(main, R.id.tv_exit);
        confirmPopup();
        assertEquals(View.VISIBLE, rf.ll_null.getVisibility());
    }
}
