/*
 * The status plus the order string, which is passed on as it arrives.
 */
package com.obravex.chanjiangonglue.model;

/** The Alipay order string of a deposit freeze. */
public class OrderFreezeModel {
    private Result result;
    private String orderStr;

    public Result getResult() { return result; }

    public String getOrderStr() { return orderStr; }
}
