/*
 * Holds one check-task response: a Result, an int style and a single DayAndWeekAndClasslistModel.
 * The task is stored in checkTask but reached through getModel and setModel, and toString labels
 * it "model".
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;

public class CheckTaskDetail implements Serializable {
    Result result;
    /**
     * Defaults to 0 until set.
     */
    int style;
    DayAndWeekAndClasslistModel checkTask;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Returns the checkTask field reference as stored.
     */
    public DayAndWeekAndClasslistModel getModel() {
        return checkTask;
    }

    public void setModel(DayAndWeekAndClasslistModel checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public String toString() {
        return "CheckTaskDetail{" +
                "result=" + result +
                ", style=" + style +
                ", model=" + checkTask +
                '}';
    }
}
