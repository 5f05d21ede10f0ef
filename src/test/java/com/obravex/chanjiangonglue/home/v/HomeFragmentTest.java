/*
 * Drives the Tasks tab of MainActivity: the day, week and stage task lists, the day-picker popup,
 * the failure panel with its retry, the signed-out list and a recreated main screen. The static
 * helpers tasksTab, row, open, pick, popupText and progress are shared by the other screen tests
 * of this package, which reach a task screen by loading the tab and tapping a task's row. tasksTab
 * has to come after any sign-in or server seeding a test needs, because the lists load while it
 * runs.
 */
package com.obravex.chanjiangonglue.home.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.server.StubServer;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.util.SpUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1600dp")
public class HomeFragmentTest extends AppTest {
    /** The Tasks tab as the program shows it: MyService (started by StartActivity) loads the check classes, then MainActivity. */
    static BornToCheckFragment tasksTab(Host host) {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, MyService.class));
        host.run(500);
        // The Tasks fragment is found by its tag 任务; the second wait lets its pages fill before
        // the current one is taken from the pager adapter.
        HomeFragment home = (HomeFragment) host.launch(MainActivity.class, null).getSupportFragmentManager().findFragmentByTag("任务");
        host.run(1500);
        return (BornToCheckFragment) ((FragmentPagerAdapter) home.viewPager.getAdapter()).getItem(home.viewPager.getCurrentItem());
    }

    /** The row of the task with this title. */
    static View row(BornToCheckFragment f, String title) {
        // Only rows laid out as children of xrv_task are searched, so a task outside the laid-out
        // rows is reported as missing.
        for (int i = 0; i < f.xrv_task.getChildCount(); i++) {
            View v = f.xrv_task.getChildAt(i);
            if (title.equals(((TextView) v.findViewById(R.id.tv_title)).getText().toString())) return v;
        }
        // The failure message lists the texts of every row, to show what the tab held instead.
        throw new AssertionError(title + " not in " + Host.texts(f.xrv_task));
    }

    /** Taps the task's row and returns the screen it opens. */
    static Activity open(Host host, BornToCheckFragment f, String title) {
        click(row(f, title));
        host.run(800);
        return host.top();
    }

    /** A tap on the list's row at this position. */
    static void pick(ListView lv, int pos) {
        // Idling first lets pending layout finish. getChildAt counts only laid-out children, so
        // the position is made relative to the first visible row: position 4 with row 2 at the top
        // is child 2.
        shadowOf(Looper.getMainLooper()).idle();
        lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String popupText() {
        return ((TextView) popup().getContentView().findViewById(R.id.tv_content)).getText().toString();
    }

    static String progress(BornToCheckFragment f, String title) {
        return ((TextView) row(f, title).findViewById(R.id.tv_num)).getText().toString();
    }

    @Test
    public void browsesDayWeekAndStageTasks() {
        // Day 97 is 13 full weeks and 6 days, hence 14周6天; the entry saved below with withTime 93
        // is 13 weeks and 2 days, the second day of week 14.
        signInWithDueDate("13800138001", 183); // pregnancy day 97: week 14, day 6, in the tab 13-20周
        api("check/saveUserCheckTaskInfo", "token", (String) SpUtils.get("token", ""), "checkTaskId", "101", "checkClassId", "2",
                "taskUserJson", "[{\"checkTaskAttributeId\":\"1011\",\"inputContent\":\"110\",\"withTime\":93}]", "finishTime", "");
        BornToCheckFragment f = tasksTab(host);
        String texts = Host.texts(f.xrv_task);
        assertTrue(texts, texts.contains("日任务（1）") && texts.contains("14周6天") && texts.contains("第14周") && texts.contains("阶段任务（1）"));
        assertEquals("0/1", progress(f, "测血压"));

        click(row(f, "测血压").findViewById(R.id.tv_time));
        host.run(500);
        PopupWindow days = popup();
        View pop = days.getContentView();
        assertEquals("14周", ((TextView) pop.findViewById(R.id.tv_week)).getText().toString());
        // tv_day2 of week 14 is day 93, which has an entry, so its background is not the plain
        // ColorDrawable of day 3, which has none.
        assertFalse(pop.findViewById(R.id.tv_day2).getBackground() instanceof ColorDrawable); // day 93 is done
        assertTrue(pop.findViewById(R.id.tv_day3).getBackground() instanceof ColorDrawable);
        click(pop.findViewById(R.id.iv_right_week));
        assertEquals("15周", ((TextView) pop.findViewById(R.id.tv_week)).getText().toString());
        click(pop.findViewById(R.id.iv_left_week));
        // Moving to week 15 and back checks both arrows; picking day 2 and confirming then
        // switches the row to 14周2天, a day on which the task is done.
        click(pop.findViewById(R.id.view_day2));
        click(pop.findViewById(R.id.tv_confirm));
        host.run(500);
        assertFalse(days.isShowing());
        assertTrue(Host.texts(f.xrv_task).contains("14周2天"));
        assertEquals("1/1", progress(f, "测血压"));

        // From week 14, two taps back reach week 13, the first week of this stage; the second tap
        // finds no earlier week and shows the toast.
        for (int i = 0; i < 2; i++) {
            click(row(f, "称体重").findViewById(R.id.iv_left));
            host.run(300);
        }
        assertTrue(Host.texts(f.xrv_task).contains("第13周"));
        assertEquals("已到该阶段的第一周", toast());
        assertTrue(open(host, f, "唐氏筛查") instanceof SingleSelectionActivity);
    }

    /** The class list did not load (the server was down): the failure panel; its retry asks the server again and fills the tabs. */
    @Test
    public void retriesTheClassListThatDidNotLoad() throws Exception {
        // The address has the form host:port; the port is kept so the restarted server answers at
        // the address the app already uses.
        int port = Integer.parseInt(server.address().split(":")[1]);
        server.stop();
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, MyService.class));
        host.run(500);
        HomeFragment home = (HomeFragment) host.launch(MainActivity.class, null).getSupportFragmentManager().findFragmentByTag("任务");
        host.run(500);
        assertEquals(View.VISIBLE, home.llFailure.getVisibility());
        // The server comes back only after the failure panel shows, so it is the retry, not the
        // first load, that fills the five tabs.
        server = new StubServer(port);
        server.start();
        click(home.getView().findViewById(R.id.tv_failure));
        host.run(1000);
        assertEquals(View.GONE, home.llFailure.getVisibility());
        assertEquals(5, home.viewPager.getAdapter().getCount());
    }

    @Test
    public void loggedOutShowsTheStageTasksUntilSignIn() {
        BornToCheckFragment f = tasksTab(host);
        String texts = Host.texts(f.xrv_task);
        // Signed out, no row has a day or week label (no 天 or 第), only the task titles and the
        // stage group.
        assertTrue(texts, texts.contains("测血压") && texts.contains("心情记录") && texts.contains("阶段任务（2）") && !texts.contains("天") && !texts.contains("第"));
        signInWithDueDate("13800138009", 246); // the sign-in's event reloads the lists with the user's day and week
        host.run(800);
        // 246 days to the due date is 63 more than the 183 of the first test, so day 97 becomes
        // day 34, which is 4 full weeks and 6 days.
        assertTrue(Host.texts(f.xrv_task).contains("5周6天"));
    }

    /** The main screen recreated (a rotation) while the My tab shows: it keeps its restored pages and shows the Tasks page alone. */
    @Test
    public void aRecreatedMainScreenShowsOnePage() {
        tasksTab(host);
        click(host.top(), R.id.ll_icon_my);
        host.run(300);
        // The last controller holds the main screen; recreate tears it down and rebuilds it as a
        // rotation would.
        ActivityController<? extends Activity> c = host.activities.get(host.activities.size() - 1);
        c.recreate();
        host.run(300);
        StringBuilder shown = new StringBuilder();
        // Each BaseFragment adds its tag followed by + when shown or - when hidden, so the
        // expected string means the Tasks page shows and the My page is restored but hidden.
        for (Fragment f : ((MainActivity) c.get()).getSupportFragmentManager().getFragments())
            if (f instanceof BaseFragment) shown.append(f.getTag()).append(f.isHidden() ? "-" : "+");
        assertEquals("任务+我的-", shown.toString());
    }
}
