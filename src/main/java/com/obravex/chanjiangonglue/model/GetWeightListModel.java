/*
 * Pairs a Result with a list of WeightListModel entries, each held as given and null until its
 * setter runs.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

public class GetWeightListModel {

    private Result result;
    private List<WeightListModel> weightList;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<WeightListModel> getWeightList() {
        return weightList;
    }

    public void setWeightList(List<WeightListModel> weightList) {
        this.weightList = weightList;
    }
}
