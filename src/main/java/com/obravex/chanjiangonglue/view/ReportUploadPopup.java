/*
 * Reuses pop_message with fixed text. Unlike MessagePopup's public constructor, its confirm runs
 * the caller's listener and does not dismiss on its own.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.view.View;

import com.obravex.chanjiangonglue.R;

/**
 * "Report submitted" notice; its button runs the caller's action.
 */
public class ReportUploadPopup extends MessagePopup {
    public ReportUploadPopup(Activity context, View.OnClickListener confirmListener) {
        super(context, R.layout.pop_message, confirmListener);
        setContent("报告提交成功");
    }
}
