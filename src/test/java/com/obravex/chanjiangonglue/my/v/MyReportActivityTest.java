/*
 * Checks the report list of the My tab, first while it is empty and then after a report of two
 * files is saved through the API. Tapping the report's row must open the image preview with both
 * files in order.
 */
package com.obravex.chanjiangonglue.my.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public class MyReportActivityTest extends AppTest {
    @Test
    public void listsUploadedReportsAndPreviewsARow() {
        signInWithDueDate("13800138008", 100);
        myItem(R.id.view_report);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.ll_report_norecord_icon).getVisibility()); // none yet
        // Closing the empty list makes the next visit build a new one that loads the saved report.
        host.top().finish();
        synchronized (server.backend) {
            // The files are placed on the backend before saveReport names them in fileName.
            server.backend.files.put("r1.png", new byte[]{1});
            server.backend.files.put("r2.png", new byte[]{2});
        }
        api("fileUpload/saveReport", "token", (String) SpUtils.get("token", ""), "checkTaskId", "201", "checkClassId", "1",
                "withTime", "0", "fileName", "r1.png,r2.png");
        myItem(R.id.view_report);
        MyReportActivity reports = (MyReportActivity) host.top();
        assertEquals(View.GONE, reports.findViewById(R.id.ll_report_norecord_icon).getVisibility());
        RecyclerView list = reports.findViewById(R.id.xrv_report);
        assertEquals(1, list.getAdapter().getItemCount());
        // The last child of the list is clicked to open that report's images.
        click(list.getChildAt(list.getChildCount() - 1));
        host.run(300);
        assertTrue(host.top() instanceof ImagePreviewActivity);
        List<String> images = host.top().getIntent().getStringArrayListExtra("images");
        assertEquals(2, images.size());
        // The preview gets the files in the order fileName listed them.
        assertTrue(images.get(0).endsWith("/r1.png") && images.get(1).endsWith("/r2.png"));
    }
}
