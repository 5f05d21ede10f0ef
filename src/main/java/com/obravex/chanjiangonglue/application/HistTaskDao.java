/*
 * Keeps HistTaskDetailModel rows as one JSON array under the key "rows" in the private "hist_task"
 * preferences, read whole by all() and rewritten whole by save(). Each change is a
 * read-modify-write, so insert and deleteByReportPath are synchronized to keep two writers from
 * overwriting each other's list, while the queries read without the lock. Matching by reportPath
 * or ids uses equals, so a null argument matches no row.
 */
package com.obravex.chanjiangonglue.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;

import java.util.ArrayList;
import java.util.List;

/** The recordings kept on the device until they are uploaded, keyed by reportPath. */
public class HistTaskDao {
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("hist_task", Context.MODE_PRIVATE);
    }

    private static List<HistTaskDetailModel> all() {
        // Gson gives null for a stored JSON null, so that case falls back to an empty list.
        List<HistTaskDetailModel> rows = gson.fromJson(sp().getString("rows", "[]"), new TypeToken<List<HistTaskDetailModel>>() {}.getType());
        return rows != null ? rows : new ArrayList<HistTaskDetailModel>();
    }

    private static boolean save(List<HistTaskDetailModel> rows) {
        // commit() writes at once and reports success, which insert turns into -1 on failure.
        return sp().edit().putString("rows", gson.toJson(rows)).commit();
    }

    /** The row's index, or -1 when it could not be saved. */
    public static synchronized long insert(HistTaskDetailModel row) {
        List<HistTaskDetailModel> rows = all();
        rows.add(row);
        // The index counts rows of all users: with two rows already stored, the new row gets index
        // 2.
        return save(rows) ? rows.size() - 1 : -1;
    }

    /** The user's rows of one task. */
    public static List<HistTaskDetailModel> queryByUserId(String userId, String checkTaskId) {
        List<HistTaskDetailModel> found = new ArrayList<>();
        // Both ids must be non-null and equal to the row's, so a null userId or checkTaskId yields
        // an empty list.
        for (HistTaskDetailModel row : all()) if (userId != null && userId.equals(row.getUserId()) && checkTaskId != null && checkTaskId.equals(row.getCheckTaskId())) found.add(row);
        return found;
    }

    public static HistTaskDetailModel findByReportPath(String reportPath) {
        // Returns the first row with that path, or null.
        for (HistTaskDetailModel row : all()) if (reportPath != null && reportPath.equals(row.getReportPath())) return row;
        return null;
    }

    public static synchronized void deleteByReportPath(String reportPath) {
        List<HistTaskDetailModel> rows = all();
        // Walking backwards keeps the indexes not yet visited from shifting as rows are removed,
        // so every row with that path goes.
        for (int i = rows.size() - 1; i >= 0; i--) if (reportPath != null && reportPath.equals(rows.get(i).getReportPath())) rows.remove(i);
        save(rows);
    }
}
