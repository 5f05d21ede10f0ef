/*
 * Pairs an input content string with an integer withTime value. Both are stored unchanged, and
 * withTime defaults to 0.
 */
package com.obravex.chanjiangonglue.model;

public class WeightListModel {

    private String inputContent;
    private int withTime;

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
