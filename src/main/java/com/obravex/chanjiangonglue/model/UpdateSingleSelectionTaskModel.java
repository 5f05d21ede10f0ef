/*
 * Mutable holder for one single-selection task update: the row id, the chosen attribute id and the
 * entered text. Values are stored as given, with no validation, and each field is null until its
 * setter is called.
 */
package com.obravex.chanjiangonglue.model;

public class UpdateSingleSelectionTaskModel {
    private String id;
    private String checkTaskAttributeId;
    private String inputContent;   //输入的内容

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
