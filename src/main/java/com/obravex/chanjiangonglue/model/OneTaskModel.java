/*
 * The status, the input text and reportPath, which is kept as one string; splitting it is left to
 * the reader.
 */
package com.obravex.chanjiangonglue.model;

/** One finished task: the answer and the comma list of report image URLs. */
public class OneTaskModel {
    private Result result;
    private String inputContent;
    private String reportPath;

    public Result getResult() { return result; }

    public String getInputContent() { return inputContent; }

    public String getReportPath() { return reportPath; }
}
