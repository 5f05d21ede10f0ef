/*
 * Pairs an id with a check class id as two private Strings, both null until set, with no toString
 * or equality logic.
 */
package com.obravex.chanjiangonglue.model;

public class BornToCheckFragmentModel {
    private String checkClassId;
    private String id;

    public String getCheckClassId() {
        return checkClassId;
    }

    public void setCheckClassId(String checkClassId) {
        this.checkClassId = checkClassId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
