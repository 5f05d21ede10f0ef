/*
 * Wraps a Result and a list of CheckClassModel entries, which toString prints together.
 */
package com.obravex.chanjiangonglue.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CheckClassListModel implements Serializable {

    private Result result;
    private List<CheckClassModel> list;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<CheckClassModel> getList() {
        return list;
    }

    public void setList(List<CheckClassModel> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CheckClassListModel{" +
            "result=" + result +
            ", list=" + list +
            '}';
    }
}
