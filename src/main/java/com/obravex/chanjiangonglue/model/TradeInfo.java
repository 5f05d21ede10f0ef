/*
 * Holds a trade response: a Result, an ExpressDetailsModel in expressInfo and an int backState.
 * Unlike several sibling models, it does not implement Serializable.
 */
package com.obravex.chanjiangonglue.model;

/**
 * 
 * 交易信息
 *
 */
public class TradeInfo {
    Result result;
    ExpressDetailsModel expressInfo;
    /**
     * Defaults to 0 until setBackState is called.
     */
    int backState;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public ExpressDetailsModel getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(ExpressDetailsModel expressInfo) {
        this.expressInfo = expressInfo;
    }

    public int getBackState() {
        return backState;
    }

    public void setBackState(int backState) {
        this.backState = backState;
    }

    @Override
    public String toString() {
        return "TradeInfo{" +
                "result=" + result +
                ", expressInfo=" + expressInfo +
                ", backState=" + backState +
                '}';
    }
}
