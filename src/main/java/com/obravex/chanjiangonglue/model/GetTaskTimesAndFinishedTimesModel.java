package com.obravex.chanjiangonglue.model;

import java.util.List;

/**
 * Result status plus a list of TimesDetailsModel entries. The list is null until set.
 */
public class GetTaskTimesAndFinishedTimesModel {
    private ResultBean result;
    private List<TimesDetailsModel> timesDetails;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<TimesDetailsModel> getTimesDetails() {
        return timesDetails;
    }

    public void setTimesDetails(List<TimesDetailsModel> timesDetails) {
        this.timesDetails = timesDetails;
    }
}
