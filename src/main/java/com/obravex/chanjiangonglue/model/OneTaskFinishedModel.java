/*
 * Holds a task's type, title and finished entries. The nested FinishedListBean adds withTime to
 * the fields of TimesDetailsModel.FinishedListBean.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

/** The finished entries of one task. */
public class OneTaskFinishedModel {
    private Result result;
    private int taskType;
    private String title;
    private List<FinishedListBean> finishedList;

    public Result getResult() { return result; }

    public int getTaskType() { return taskType; }

    public String getTitle() { return title; }

    public List<FinishedListBean> getFinishedList() { return finishedList; }

    @Override
    public String toString() {
        // The list part relies on each element's own toString.
        return "OneTaskFinishedModel{result=" + result + ", taskType=" + taskType + ", title='" + title + "', finishedList=" + finishedList + '}';
    }

    public static class FinishedListBean extends TimesDetailsModel.FinishedListBean {
        private int withTime;

        public int getWithTime() { return withTime; }
    }
}
