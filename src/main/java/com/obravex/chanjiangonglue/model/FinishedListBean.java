/*
 * Holds one completed task record as ten private fields with getter and setter pairs: ids linking
 * user, class, task and attribute, the input text, two times, an int withTime and a report path.
 */
package com.obravex.chanjiangonglue.model;

/**
 * No equals, hashCode or toString are defined, so two beans with identical fields are not equal
 * and print as class name plus hash.
 */
public class FinishedListBean {

    private String id;
    /**
     * userId, checkClassId, checkTaskId and checkTaskAttributeId are plain strings; nothing here
     * checks that they refer to existing records.
     */
    private String userId;
    private String checkClassId;
    private String checkTaskId;
    /**
     * finishTime and createTime are both text and independent; no ordering between them is
     * enforced.
     */
    private String finishTime;
    private String checkTaskAttributeId;
    private String inputContent;
    private String createTime;
    /**
     * withTime is the only numeric field and reads 0 until set.
     */
    private int withTime;
    private String reportPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCheckClassId() {
        return checkClassId;
    }

    public void setCheckClassId(String checkClassId) {
        this.checkClassId = checkClassId;
    }

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getCheckTaskAttributeId() {
        return checkTaskAttributeId;
    }

    public void setCheckTaskAttributeId(String checkTaskAttributeId) {
        this.checkTaskAttributeId = checkTaskAttributeId;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getWithTime() {
        return withTime;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public String getReportPath() {
        return reportPath;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }
}
