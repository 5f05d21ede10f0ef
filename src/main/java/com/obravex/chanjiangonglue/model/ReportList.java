/*
 * The status plus the ReportModel rows that MyReportAdapter displays.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

/** The uploaded reports. */
public class ReportList {
    private Result result;
    private List<ReportModel> reportList;

    public Result getResult() { return result; }

    public List<ReportModel> getReportList() { return reportList; }
}
