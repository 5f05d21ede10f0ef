/*
 * Holds one answer entry as an attribute id, its input content and an int withTime that defaults
 * to 0; these match the same three fields in HistTaskDetailModel.
 */
package com.obravex.chanjiangonglue.model;

public class SingleSelectionTaskModel {
    private  String checkTaskAttributeId;
    private  String inputContent;
    private  int withTime;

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

    public int getWithTime() {
        return withTime;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }
}
