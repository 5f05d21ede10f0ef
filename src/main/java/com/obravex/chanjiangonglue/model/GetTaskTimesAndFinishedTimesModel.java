/*
 * Pairs a Result with a list of TimesDetailsModel entries; both are null until set and are
 * returned as the same references.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

public class GetTaskTimesAndFinishedTimesModel {
    private Result result;
    private List<TimesDetailsModel> timesDetails;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<TimesDetailsModel> getTimesDetails() {
        return timesDetails;
    }

    public void setTimesDetails(List<TimesDetailsModel> timesDetails) {
        this.timesDetails = timesDetails;
    }
}
