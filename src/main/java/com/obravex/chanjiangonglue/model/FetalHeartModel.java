/*
 * Groups a Result with three separate KindModel lists, firstKind, secondKind and thirdKind, which
 * are stored and returned independently with no merging or ordering.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

public class FetalHeartModel {
    private Result result;
    /**
     * Each list is null until its setter runs, and is held as the same reference that was passed
     * in.
     */
    private List<KindModel> firstKind;
    private List<KindModel> secondKind;
    private List<KindModel> thirdKind;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<KindModel> getFirstKind() {
        return firstKind;
    }

    public void setFirstKind(List<KindModel> firstKind) {
        this.firstKind = firstKind;
    }

    public List<KindModel> getSecondKind() {
        return secondKind;
    }

    public void setSecondKind(List<KindModel> secondKind) {
        this.secondKind = secondKind;
    }

    public List<KindModel> getThirdKind() {
        return thirdKind;
    }

    public void setThirdKind(List<KindModel> thirdKind) {
        this.thirdKind = thirdKind;
    }
}
