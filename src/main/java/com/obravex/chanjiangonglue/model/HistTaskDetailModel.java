/*
 * Holds twelve fields of a task detail record, set and read through accessors with nothing derived
 * or validated. Its attribute id, input content and withTime match SingleSelectionTaskModel field
 * for field, so those values copy across directly. The other fields add ids, times, a report path,
 * an upload flag and a duration.
 */
package com.obravex.chanjiangonglue.model;

public class HistTaskDetailModel {
    private String id;
    private String userId;
    private String checkClassId;
    private String checkTaskId;
    /**
     * Times are kept as strings, so their format is whatever the supplier wrote; nothing here
     * parses or compares them.
     */
    private String finishTime;
    private String checkTaskAttributeId;
    private String inputContent;
    private String createTime;
    /**
     * withTime, isUpload and duration are ints that default to 0 when never set, so a 0 cannot be
     * told apart from a missing value.
     */
    private int withTime;
    /**
     * reportPath is stored as given; nothing checks that it names an existing file.
     */
    private String reportPath;
    /**
     * isUpload is an int rather than a boolean, so any value can be stored, not just 0 and 1.
     */
    private int isUpload;
    private int duration;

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

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // String fields are quoted and int fields are not; an unset string prints as 'null' and an
        // unset int prints as 0.
        return "HistTaskDetailModel{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", checkClassId='" + checkClassId + '\'' +
                ", checkTaskId='" + checkTaskId + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", checkTaskAttributeId='" + checkTaskAttributeId + '\'' +
                ", inputContent='" + inputContent + '\'' +
                ", createTime='" + createTime + '\'' +
                ", withTime=" + withTime +
                ", reportPath='" + reportPath + '\'' +
                ", isUpload=" + isUpload +
                ", duration=" + duration +
                '}';
    }
}
