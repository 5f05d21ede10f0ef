/*
 * Bundles a Result with a total rent string and an order id; the public fields and the accessors
 * read and write the same values, and toString prints the Result through its own toString.
 */
package com.obravex.chanjiangonglue.model;

public class ResultModel {

    public Result result;
    public String totalRent;
    public String orderId;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getTotalRent() {
        return totalRent;
    }

    public void setTotalRent(String totalRent) {
        this.totalRent = totalRent;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "ResultModel{" +
                "result=" + result +
                ", totalRent='" + totalRent + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
