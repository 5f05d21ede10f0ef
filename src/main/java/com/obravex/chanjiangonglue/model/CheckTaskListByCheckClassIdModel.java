package com.obravex.chanjiangonglue.model;

import java.io.Serializable;
import java.util.List;

/**
 * Groups the tasks of one check class into week, day and class lists that share one element type.
 * Because this class is Serializable, its Result, DayAndWeekAndClasslistModel and list
 * instances must be serializable too.
 */
public class CheckTaskListByCheckClassIdModel implements Serializable {

    private Result result;
    /**
     * Each list is null until its setter runs, so callers must check for null before iterating.
     */
    private List<DayAndWeekAndClasslistModel> weeklist;
    private List<DayAndWeekAndClasslistModel> daylist;
    private List<DayAndWeekAndClasslistModel> classlist;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<DayAndWeekAndClasslistModel> getWeeklist() {
        return weeklist;
    }

    public void setWeeklist(List<DayAndWeekAndClasslistModel> weeklist) {
        this.weeklist = weeklist;
    }

    public List<DayAndWeekAndClasslistModel> getDaylist() {
        return daylist;
    }

    public void setDaylist(List<DayAndWeekAndClasslistModel> daylist) {
        this.daylist = daylist;
    }

    public List<DayAndWeekAndClasslistModel> getClasslist() {
        return classlist;
    }

    public void setClasslist(List<DayAndWeekAndClasslistModel> classlist) {
        this.classlist = classlist;
    }

    @Override
    public String toString() {
        return "CheckTaskListByCheckClassIdModel{" +
            "result=" + result +
            ", weeklist=" + weeklist +
            ", daylist=" + daylist +
            ", classlist=" + classlist +
            '}';
    }
}
