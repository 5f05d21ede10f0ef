/*
 * Pairs a Result with a list of Integer values. Unlike the sibling task models, it does not
 * implement Serializable.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

/**
 * 
 * 每日任务  完成数
 *
 */
public class DailyTasksFinishDays {
    Result result;
    List<Integer> finishList;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns the stored reference; elements are boxed Integers, so a null element throws if
     * unboxed.
     */
    public List<Integer> getFinishList() {
        return finishList;
    }

    public void setFinishList(List<Integer> finishList) {
        this.finishList = finishList;
    }

    @Override
    public String toString() {
        return "DailyTasksFinishDays{" +
                "result=" + result +
                ", finishList=" + finishList +
                '}';
    }
}
