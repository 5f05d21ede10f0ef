/*
 * Serializable record of how often a check task must be done (needTimes) against how often it has
 * been done (finishedTimes), with a title and a list of finished entries. finishedTimes and
 * finishedList are set separately, and nothing here keeps the count equal to the list size.
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;
import java.util.List;

public class TimesDetailsModel implements Serializable {

    private String checkTaskId;
    /**
     * Both counts are plain ints that default to 0 until set. No check stops finishedTimes from
     * going above needTimes.
     */
    private int needTimes;
    private String title;
    private int finishedTimes;
    private List<FinishedListBean> finishedList;

    public int getNeedTimes() {
        return needTimes;
    }

    public void setNeedTimes(int needTimes) {
        this.needTimes = needTimes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFinishedTimes() {
        return finishedTimes;
    }

    public void setFinishedTimes(int finishedTimes) {
        this.finishedTimes = finishedTimes;
    }



    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    @Override
    public String toString() {
        return "TimesDetailsModel{" +
                "checkTaskId='" + checkTaskId + '\'' +
                ", needTimes=" + needTimes +
                ", title='" + title + '\'' +
                ", finishedTimes=" + finishedTimes +
                ", finishedList=" + finishedList +
                '}';
    }

    public List<FinishedListBean> getFinishedList() {
        return finishedList;
    }

    public void setFinishedList(List<FinishedListBean> finishedList) {
        this.finishedList = finishedList;
    }

    /**
     * Must itself be Serializable, because Java serialization of the outer model fails on any
     * non-serializable element in a non-empty finishedList. It carries only the id of one finished
     * user task.
     */
    public static class FinishedListBean implements Serializable {

        private String checkTaskUserId;

        public String getCheckTaskUserId() {
            return checkTaskUserId;
        }

        public void setCheckTaskUserId(String checkTaskUserId) {
            this.checkTaskUserId = checkTaskUserId;
        }
    }
}
