/*
 * Pairs a Result with the current week's list of DayAndWeekAndClasslistModel in weekList. toString
 * prints the class as "DailyTasks" and the list as "dayList".
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 当前周任务
 *
 */
public class WeekTasks implements Serializable {
    Result result;
    List<DayAndWeekAndClasslistModel> weekList;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns the stored list reference, null until setWeekList is called.
     */
    public List<DayAndWeekAndClasslistModel> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<DayAndWeekAndClasslistModel> weekList) {
        this.weekList = weekList;
    }

    @Override
    public String toString() {
        return "DailyTasks{" +
                "result=" + result +
                ", dayList=" + weekList +
                '}';
    }
}
