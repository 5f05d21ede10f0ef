/*
 * A plain MessagePopup with a fixed message; confirm, cancel or an outside tap dismisses it.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;

/**
 * Tells that a task has no finished record to show yet.
 */
public class PromptPopup extends MessagePopup {
    public PromptPopup(Activity context) {
        super(context, "该项任务还没有完成记录");
    }
}
