package com.obravex.chanjiangonglue.model;

import java.util.List;

/**
 * Result status plus a list of WeightListModel entries. The list is null until set.
 */
public class GetWeightListModel {

    private ResultBean result;
    private List<WeightListModel> weightList;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<WeightListModel> getWeightList() {
        return weightList;
    }

    public void setWeightList(List<WeightListModel> weightList) {
        this.weightList = weightList;
    }
}
