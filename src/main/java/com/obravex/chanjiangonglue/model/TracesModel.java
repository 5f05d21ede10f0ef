/*
 * Plain holder for one trace entry: an accept time, an accept station and a remark, all kept as
 * strings exactly as set. No parsing or formatting takes place.
 */
package com.obravex.chanjiangonglue.model;

public class TracesModel {

    private String acceptTime;
    private String acceptStation;
    private String remark;

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
