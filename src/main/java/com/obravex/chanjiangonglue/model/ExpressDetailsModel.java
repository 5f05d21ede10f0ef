/*
 * Holds one shipment tracking reply: status text, order and logistics codes, a list of TracesModel
 * entries and a success flag, each behind a private field with a setter and getter and no logic
 * between them.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

/**
 * There is no toString, so printing this object shows only the class name and hash code from
 * Object.
 */
public class ExpressDetailsModel {
    private String state;
    private String callBack;
    private String reason;
    private String orderCode;
    /**
     * Null until setTraces is called; the list is kept as passed, not copied.
     */
    private List<TracesModel> traces;
    private String ebusinessID;
    private String shipperCode;
    private String logisticCode;
    /**
     * A primitive boolean, so an unset flag reads false; getSuccess returns it as is.
     */
    private boolean success;

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setTraces(List<TracesModel> traces) {
        this.traces = traces;
    }

    public List<TracesModel> getTraces() {
        return traces;
    }

    public void setEbusinessID(String ebusinessID) {
        this.ebusinessID = ebusinessID;
    }

    public String getEbusinessID() {
        return ebusinessID;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
