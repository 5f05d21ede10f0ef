/*
 * The status plus a list of HistTaskDetailModel, the same type HistTaskDao keeps on the device.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

/** The earlier answers of one task. */
public class OneHistTaskDetailModel {
    private Result result;
    private List<HistTaskDetailModel> histTaskDetail;

    public Result getResult() { return result; }

    public List<HistTaskDetailModel> getHistTaskDetail() { return histTaskDetail; }
}
