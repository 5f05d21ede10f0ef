/*
 * Pairs a Result with a list of DayAndWeekAndClasslistModel held in classList. toString prints
 * that list under the label "dayList", not "classList".
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;
import java.util.List;

public class DailyTasks implements Serializable {
    Result result;
    List<DayAndWeekAndClasslistModel> classList;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns the stored list as is; null until setClassList is called.
     */
    public List<DayAndWeekAndClasslistModel> getClassList() {
        return classList;
    }

    public void setClassList(List<DayAndWeekAndClasslistModel> classList) {
        this.classList = classList;
    }

    @Override
    public String toString() {
        return "DailyTasks{" +
                "result=" + result +
                ", dayList=" + classList +
                '}';
    }
}
