/*
 * Pairs a Result with the current day's list of DayAndWeekAndClasslistModel, stored in dayList and
 * reached through getDataList and setDataList. toString prints the class name as "DailyTasks".
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 当前的天任务
 *
 */
public class DayTasks implements Serializable {
    Result result;
    List<DayAndWeekAndClasslistModel> dayList;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns dayList as stored, null until it is set.
     */
    public List<DayAndWeekAndClasslistModel> getDataList() {
        return dayList;
    }

    public void setDataList(List<DayAndWeekAndClasslistModel> dayList) {
        this.dayList = dayList;
    }

    @Override
    public String toString() {
        return "DailyTasks{" +
                "result=" + result +
                ", dayList=" + dayList +
                '}';
    }
}
