/*
 * Carries a Result together with three lists of DayAndWeekAndClasslistModel for week, day and
 * class entries. Accessor names do not all match the fields: getDataList and setDataList read and
 * write classlist, while getWeekList and getDayList map to weeklist and daylist. Every getter
 * returns the stored reference, which stays null until it is set.
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 通过类型查看列表
 *
 */
public class CheckTaskListByCheckClassId implements Serializable {
    Result result;
    List<DayAndWeekAndClasslistModel> weeklist;
    List<DayAndWeekAndClasslistModel> daylist;
    List<DayAndWeekAndClasslistModel> classlist;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<DayAndWeekAndClasslistModel> getWeekList() {
        return weeklist;
    }

    public void setWeekList(List<DayAndWeekAndClasslistModel> weeklist) {
        this.weeklist = weeklist;
    }

    public List<DayAndWeekAndClasslistModel> getDayList() {
        return daylist;
    }

    public void setDayList(List<DayAndWeekAndClasslistModel> daylist) {
        this.daylist = daylist;
    }

    /**
     * Returns classlist, not daylist, despite the generic name.
     */
    public List<DayAndWeekAndClasslistModel> getDataList() {
        return classlist;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * here.
     */
    public void setDataList(List<DayAndWeekAndClasslistModel> classlist) {
        this.classlist = classlist;
    }

    @Override
    public String toString() {
        return "CheckTaskListByCheckClassId{" +
                "result=" + result +
                ", weekList=" + weeklist +
                ", dayList=" + daylist +
                ", classlist=" + classlist +
                '}';
    }
}
