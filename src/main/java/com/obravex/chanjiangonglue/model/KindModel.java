/*
 * Flat record of 25 fields reached only through getters and setters, with no logic, validation or
 * toString, so printing an instance shows the default Object form rather than the field values.
 * Seven fields are ints and the rest are strings.
 */
package com.obravex.chanjiangonglue.model;

public class KindModel {

    private String id;
    private String pregnantwomenId;
    /**
     * createTime, duration and gestationalTimestamp are strings even though they hold times or
     * lengths; duration is an int in HistTaskDetailModel, so copying between the two needs a
     * conversion.
     */
    private String createTime;
    private String duration;
    /**
     * isTOCO is a string while isGood, isDec and isSine below are ints, so flag checks must
     * compare against text here and against numbers there.
     */
    private String isTOCO;
    private String gestationalTimestamp;
    /**
     * The int fields state, isGood, isDec, isSine, relateTime, fileState and score default to 0
     * when unset; nothing here limits their range.
     */
    private int state;
    private int isGood;
    private int isDec;
    private int isSine;
    /**
     * result is a plain string here, whereas the models that carry a Result field use a separate
     * type.
     */
    private String result;
    private String checkClassId;
    private int relateTime;
    private int fileState;
    private String remark;
    private int score;
    /**
     * identifier and fileName are stored as given; nothing checks that the name points to an
     * existing file.
     */
    private String identifier;
    private String fileName;
    /**
     * The reply fields are independent strings; setting one does not touch the others, so a reply
     * can be present with no doctor id or time.
     */
    private String replyDoctorId;
    private String replyContent;
    private String replyTime;
    private String fastContent;
    /**
     * isAutomatic is also a string flag, like isTOCO.
     */
    private String isAutomatic;
    private String realName;
    /**
     * selfId is separate from id; each has its own accessor pair and neither is derived from the
     * other.
     */
    private String selfId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPregnantwomenId() {
        return pregnantwomenId;
    }

    public void setPregnantwomenId(String pregnantwomenId) {
        this.pregnantwomenId = pregnantwomenId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsTOCO() {
        return isTOCO;
    }

    public void setIsTOCO(String isTOCO) {
        this.isTOCO = isTOCO;
    }

    public String getGestationalTimestamp() {
        return gestationalTimestamp;
    }

    public void setGestationalTimestamp(String gestationalTimestamp) {
        this.gestationalTimestamp = gestationalTimestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public int getIsDec() {
        return isDec;
    }

    public void setIsDec(int isDec) {
        this.isDec = isDec;
    }

    public int getIsSine() {
        return isSine;
    }

    public void setIsSine(int isSine) {
        this.isSine = isSine;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCheckClassId() {
        return checkClassId;
    }

    public void setCheckClassId(String checkClassId) {
        this.checkClassId = checkClassId;
    }

    public int getRelateTime() {
        return relateTime;
    }

    public void setRelateTime(int relateTime) {
        this.relateTime = relateTime;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getReplyDoctorId() {
        return replyDoctorId;
    }

    public void setReplyDoctorId(String replyDoctorId) {
        this.replyDoctorId = replyDoctorId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getFastContent() {
        return fastContent;
    }

    public void setFastContent(String fastContent) {
        this.fastContent = fastContent;
    }

    public String getIsAutomatic() {
        return isAutomatic;
    }

    public void setIsAutomatic(String isAutomatic) {
        this.isAutomatic = isAutomatic;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }
}
