/*
 * Robolectric tests of the fetal-movement counting screen, reached through the task screen
 * QuickeningCardiacActivity. openTask signs in, builds the task's extras from the in-process
 * server's answers and launches the task screen, and startCounting opens the counting screen and
 * starts a session. press taps the progress ring and reads the valid and total counts. pass moves
 * the session's stored start and click times back and advances the looper, so the wall-clock rules
 * and the countdown move together. reopen destroys the top screen and relaunches MainActivity to
 * check that a running session is restored, and saved sessions are read from server.backend.rows.
 */
package com.obravex.chanjiangonglue.home.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.Host;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.time.Duration;

public class CountQuickeningActivityTest extends AppTest {
    /**
     * One minute in milliseconds.
     */
    private static final long MIN = 60000;
    /**
     * Kept so that later launches and the check on dayNum reuse the same extras.
     */
    private Intent task;

    /** Signed in in week 26; the fetal-movement task of that day as the task list opens it. */
    private QuickeningCardiacActivity openTask() {
        signInWithDueDate("13800138000", 100);
        String token = (String) SpUtils.get("token", "");
        // weekNum below is (day - 1) / 7 + 1: day 180 gives week 26, day 182 still week 26.
        int day = DateUtils2.getPregnantDays(MyApplication.getInstance().getUserInfo().getBirthTime());
        Gson gson = new Gson();
        DayAndWeekAndClasslistModel row = null;
        // Takes the day's row with id 103 from the daily task list; row stays null if the list has
        // none.
        for (JsonElement e : api("check/getDailyTasks", "checkClassId", "3", "token", token, "day", "" + day).getAsJsonArray("dayList"))
            if (e.getAsJsonObject().get("id").getAsString().equals("103")) row = gson.fromJson(e, DayAndWeekAndClasslistModel.class);
        // The task's detail; the class model is the third entry of the check class list.
        Parcelable detail = gson.fromJson(api("check/getCheckTaskDetail", "checkTaskId", "103").get("checkTask"), DayAndWeekAndClasslistModel.class);
        task = new Intent().putExtra("DayAndWeekAndClasslistModel", detail)
                .putExtra("checkClassModel", (Serializable) gson.fromJson(api("check/getCheckClassList").getAsJsonArray("list").get(2), CheckClassModel.class))
                .putExtra("dayNum", day).putExtra("weekNum", (day - 1) / 7 + 1).putExtra("DayAndWeekAndClasslistModels", (Parcelable) row);
        return host.launch(QuickeningCardiacActivity.class, task);
    }

    /** The task's counting screen opened and a session started. */
    private CountQuickeningActivity startCounting(QuickeningCardiacActivity qc) {
        // view_details opens the counting screen, which host.top() is then assumed to be.
        click(qc, R.id.view_details);
        host.run(200);
        CountQuickeningActivity count = (CountQuickeningActivity) host.top();
        // iv_confirm asks for confirmation in a popup, and confirming starts the session.
        click(count, R.id.iv_confirm);
        confirmPopup();
        return count;
    }

    /** The app left while a session runs, then started again: it opens the counting screen anew. */
    private CountQuickeningActivity reopen() {
        // The newest live screen goes through pause, stop and destroy, as when the app is left.
        host.activities.get(host.activities.size() - 1).pause().stop().destroy();
        host.launch(MainActivity.class, null);
        // MainActivity is expected to forward to the counting screen of the running session, which
        // the cast relies on.
        host.run(300);
        return (CountQuickeningActivity) host.top();
    }

    private static String press(CountQuickeningActivity a) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap at (10, 10).
        a.roundProgress.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.roundProgress.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Read as "valid/total", e.g. "1/2" after two quick presses.
        return a.tv_valid_num.getText() + "/" + a.tv_click_num.getText();
    }

    /** Time passes: the countdown runs on the looper's clock, the session's rules on the wall clock (its stored times move back). */
    private static void pass(long ms) {
        // Only keys already stored are moved: a session not yet started has none to move.
        for (String k : new String[]{"quickeningTimes", "clickTime"})
            if (SpUtils.contains(k)) SpUtils.put(k, (long) SpUtils.get(k, 0L) - ms);
        // idleFor advances the looper clock, running every countdown callback due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void countsASessionThatSurvivesLeavingTheAppAndSavesIt() {
        QuickeningCardiacActivity qc = openTask();
        CountQuickeningActivity count = startCounting(qc);
        // The first press counts as valid; the second, right after it, counts only toward the
        // total.
        assertEquals("1/1", press(count));
        assertEquals("1/2", press(count));
        pass(10 * MIN);
        // The expected label is derived from the screen's remainingMillis field, the 999 rounding
        // a partial second up, shown as two-digit minutes and seconds.
        long left = (long) ReflectionHelpers.getField(count, "remainingMillis") + 999 - 10 * MIN;
        assertEquals(String.format("剩余时间：%02d:%02d", left / MIN, left % MIN / 1000), count.tv_time.getText().toString());
        // Ten of sixty minutes gives 16.7 percent on the ring, within 0.1.
        assertEquals(16.7f, (float) ReflectionHelpers.getField(count.roundProgress, "progress"), 0.1f);
        count = reopen();
        // The restored session keeps its counts and shows the stop label.
        assertEquals("1/2", count.tv_valid_num.getText() + "/" + count.tv_click_num.getText());
        assertEquals("停止", count.tv_confirm.getText().toString());
        // Ten minutes after the last valid press, this press counts: 2 valid of 3.
        assertEquals("2/3", press(count));
        // The session now runs 25 minutes, past the 20-minute minimum for saving.
        pass(15 * MIN);
        click(count, R.id.iv_confirm);
        confirmPopup();
        host.run(1000);
        assertEquals("保存成功", toast());
        assertTrue(count.isFinishing());
        JsonObject row = server.backend.rows.get(0);
        // Task 103, class 3, attribute 1031, 2 valid presses and 3 presses in all.
        assertEquals("103/3/1031/2/3", row.get("checkTaskId").getAsString() + "/" + row.get("checkClassId").getAsString() + "/"
                + row.get("checkTaskAttributeId").getAsString() + "/" + row.get("tdnum").getAsString() + "/" + row.get("clicknum").getAsString());
        assertEquals(task.getIntExtra("dayNum", 0), row.get("withTime").getAsInt());
        // Duration in seconds: 25 minutes is 1500, within 10.
        assertEquals(25 * 60, row.get("duration").getAsInt(), 10);
        // Result code 300 from the counting screen makes the task screen finish.
        shadowOf(qc).receiveResult(new Intent(qc, CountQuickeningActivity.class), 300, null);
        assertTrue(qc.isFinishing());
        qc = host.launch(QuickeningCardiacActivity.class, task);
        host.run(500);
        // The relaunched task screen's history lists the saved session with its count of 2.
        assertEquals("  数胎动\n  2\n", Host.texts(qc.lv_history));
    }

    /** Recordings kept on the device show in the history of their own task only. */
    @Test
    public void historyShowsTheKeptRecordingsOfThisTaskOnly() {
        // The user stays signed in so the kept rows can carry the login user's id.
        openTask();
        // One kept row for this task and one for task 104, each with its own report path.
        for (String taskId : new String[]{"103", "104"}) {
            HistTaskDetailModel kept = new HistTaskDetailModel();
            kept.setUserId(MyApplication.getInstance().getLoginUser().getId());
            kept.setCheckTaskId(taskId);
            kept.setReportPath("kept" + taskId);
            HistTaskDao.insert(kept);
        }
        QuickeningCardiacActivity qc = host.launch(QuickeningCardiacActivity.class, task);
        host.run(500);
        // Only the row of task 103 appears.
        assertEquals(1, qc.lv_history.getAdapter().getCount());
        assertEquals("kept103", ((HistTaskDetailModel) qc.lv_history.getAdapter().getItem(0)).getReportPath());
    }

    @Test
    public void aSessionStartedAfterStoppingAReopenedOneRunsTheWholeHour() {
        // The session runs ten minutes before the app is left and reopened.
        startCounting(openTask());
        pass(10 * MIN);
        CountQuickeningActivity count = reopen();
        // The first confirm stops the restored session, the second starts a new one.
        click(count, R.id.iv_confirm);
        confirmPopup();
        click(count, R.id.iv_confirm);
        confirmPopup();
        pass(55 * MIN);
        // After 55 more minutes the new session still runs, so it got a full hour and not the 50
        // minutes left of the old one; nothing was saved.
        assertEquals("停止", count.tv_confirm.getText().toString());
        assertTrue(server.backend.rows.isEmpty());
    }

    @Test
    public void countsAPressFiveMinutesAfterTheLastAndSavesFromTwentyMinutesOrAtTheHour() {
        QuickeningCardiacActivity qc = openTask();
        CountQuickeningActivity count = startCounting(qc);
        assertEquals("1/1", press(count));
        // A press 2 s short of five minutes after the last valid one counts only toward the total.
        pass(5 * MIN - 2000);
        assertEquals("1/2", press(count));
        // Exactly five minutes after the last valid press, the press counts: 2 of 3.
        pass(2000);
        assertEquals("2/3", press(count));
        // Brings the session to 19 minutes, under the 20 needed to save.
        pass(19 * MIN - 5 * MIN);
        click(count, R.id.iv_confirm);
        assertEquals("时间还未到20分钟,是否结束", Host.texts(popup().getContentView()).split("\n")[0].trim());
        // Confirming the early stop discards the session: start label back, stored start time
        // removed, no row sent.
        confirmPopup();
        host.run(300);
        assertEquals("开始", count.tv_confirm.getText().toString());
        assertFalse(SpUtils.contains("quickeningTimes"));
        assertTrue(server.backend.rows.isEmpty());
        click(count, R.id.iv_confirm);
        confirmPopup();
        press(count);
        // A new session stopped at 20 minutes is saved with 1200 s.
        pass(20 * MIN);
        click(count, R.id.iv_confirm);
        confirmPopup();
        host.run(1000);
        assertEquals(1, server.backend.rows.size());
        assertEquals(20 * 60, server.backend.rows.get(0).get("duration").getAsInt(), 10);
        count = startCounting(qc);
        // A session left running to the hour ends by itself, finishes the screen and saves 3600 s.
        pass(60 * MIN);
        host.run(1000);
        assertTrue(count.isFinishing());
        assertEquals(60 * 60, server.backend.rows.get(1).get("duration").getAsInt(), 10);
    }
}
