/*
 * Pairs two ints, relateDay and tdnum, with plain accessors; both default to 0 when unset.
 */
package com.obravex.chanjiangonglue.model;

public  class MovementListBean {

    private int relateDay;
    private int tdnum;

    public int getRelateDay() {
        return relateDay;
    }

    public void setRelateDay(int relateDay) {
        this.relateDay = relateDay;
    }

    public int getTdnum() {
        return tdnum;
    }

    public void setTdnum(int tdnum) {
        this.tdnum = tdnum;
    }



}
