/*
 * Carries only the status.
 */
package com.obravex.chanjiangonglue.model;

/** The answer to saving a report. */
public class SaveReport {
    private Result result;

    public Result getResult() { return result; }
}
