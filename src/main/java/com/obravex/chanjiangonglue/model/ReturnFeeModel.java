/*
 * Holds a Result together with the dates, day counts and money amounts of a return; all fields are
 * private and reached through accessors. Only getDamageNotes does more than pass a value through.
 * There is no toString, so printing an instance shows the default Object form.
 */
package com.obravex.chanjiangonglue.model;

public class ReturnFeeModel {


    private Result result;
    private String realEndTime;
    /**
     * Money values are doubles here, so binary rounding applies; formatting them for display is
     * left to callers.
     */
    private double damageFee;
    /**
     * Times are strings; nothing here parses them or checks their order.
     */
    private String startTime;
    private String endTime;
    private int expressDays;
    private double rendFee;
    private double deposit;
    /**
     * rentDays, excessDays, useDays and expressDays are ints defaulting to 0; none of them is
     * derived from the dates or from another count.
     */
    private int rentDays;
    private int excessDays;
    private double rent;
    /**
     * returnFee is stored as given; it is not computed from the deposit and the fees.
     */
    private double returnFee;
    private int useDays;
    private double totalPrice;
    private String damageNotes;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDamageNotes() {
        // Returns "" instead of null, so callers can display or concatenate the notes without a
        // null check; the field itself still holds null.
        if(damageNotes==null){
           return "";
        }
        return damageNotes;
    }

    public void setDamageNotes(String damageNotes) {
        this.damageNotes = damageNotes;
    }

    public double getDamageFee() {
        return damageFee;
    }

    public void setDamageFee(double damageFee) {
        this.damageFee = damageFee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getExpressDays() {
        return expressDays;
    }

    public void setExpressDays(int expressDays) {
        this.expressDays = expressDays;
    }

    public int getRentDays() {
        return rentDays;
    }

    public void setRentDays(int rentDays) {
        this.rentDays = rentDays;
    }

    public double getRendFee() {
        return rendFee;
    }

    public void setRendFee(double rendFee) {
        this.rendFee = rendFee;
    }

    public int getExcessDays() {
        return excessDays;
    }

    public void setExcessDays(int excessDays) {
        this.excessDays = excessDays;
    }

    public double getRent() {
        return rent;
    }

    public void setRent(double rent) {
        this.rent = rent;
    }

    public double getReturnFee() {
        return returnFee;
    }

    public void setReturnFee(double returnFee) {
        this.returnFee = returnFee;
    }

    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

}
