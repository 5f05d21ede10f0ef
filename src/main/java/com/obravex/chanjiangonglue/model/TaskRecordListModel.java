/*
 * Plain holder for one task-record response: a result object, a heart-ratio bean, a list of
 * check-task results and a list of movements. There is no logic here. Setters keep the references
 * they are given, so a caller that later changes a passed-in list also changes what the getters
 * return.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

public class TaskRecordListModel {

    private Result result;
    private HeartRatioBean heartRatio;
    /**
     * Either list stays null until its setter is called, so callers must check for null before
     * iterating.
     */
    private List<CheckTaskResultListBean> checkTaskResultList;
    private List<MovementListBean> movementList;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public HeartRatioBean getHeartRatio() {
        return heartRatio;
    }

    public void setHeartRatio(HeartRatioBean heartRatio) {
        this.heartRatio = heartRatio;
    }

    public List<CheckTaskResultListBean> getCheckTaskResultList() {
        return checkTaskResultList;
    }

    public void setCheckTaskResultList(List<CheckTaskResultListBean> checkTaskResultList) {
        this.checkTaskResultList = checkTaskResultList;
    }

    public List<MovementListBean> getMovementList() {
        return movementList;
    }

    public void setMovementList(List<MovementListBean> movementList) {
        this.movementList = movementList;
    }







}
