/*
 * MyReportAdapter loads only the first URL of this field.
 */
package com.obravex.chanjiangonglue.model;

/** One uploaded report: a comma list of image URLs. */
public class ReportModel {
    private String reportPath;

    public String getReportPath() { return reportPath; }
}
