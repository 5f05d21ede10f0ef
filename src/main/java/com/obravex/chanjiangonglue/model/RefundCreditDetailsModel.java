/*
 * Carries a Result plus day counts, fee strings and an order id. The fields are public and also
 * have accessors, so both paths read and write the same values. Nothing is computed here: whatever
 * fills the fields decides the totals and day counts.
 */
package com.obravex.chanjiangonglue.model;

public class RefundCreditDetailsModel {

    public Result result;
    /**
     * Day counts are ints defaulting to 0; the money values below are strings, unlike the doubles
     * in ReturnFeeModel, so moving values between the two needs parsing.
     */
    public int useDays;
    public int excessDays;
    public String rendFee;
    public String totalPrice;
    public String damageFee;
    /**
     * damageNotes can be null here; ReturnFeeModel's getter turns null into an empty string, but
     * this getter does not.
     */
    public String damageNotes;
    public int expressDays;
    public String orderId;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    public int getExcessDays() {
        return excessDays;
    }

    public void setExcessDays(int excessDays) {
        this.excessDays = excessDays;
    }

    public String getRendFee() {
        return rendFee;
    }

    public void setRendFee(String rendFee) {
        this.rendFee = rendFee;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDamageFee() {
        return damageFee;
    }

    public void setDamageFee(String damageFee) {
        this.damageFee = damageFee;
    }

    public String getDamageNotes() {
        return damageNotes;
    }

    public void setDamageNotes(String damageNotes) {
        this.damageNotes = damageNotes;
    }

    public int getExpressDays() {
        return expressDays;
    }

    public void setExpressDays(int expressDays) {
        this.expressDays = expressDays;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // result is printed through its own toString and is unquoted; string fields are quoted.
        return "RefundCreditDetailsModel{" +
                "result=" + result +
                ", useDays=" + useDays +
                ", excessDays=" + excessDays +
                ", rendFee='" + rendFee + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", damageFee='" + damageFee + '\'' +
                ", damageNotes='" + damageNotes + '\'' +
                ", expressDays=" + expressDays +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
