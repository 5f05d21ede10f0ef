/*
 * Carries one account credit reply as a mutable holder: a Result, money and time values as text,
 * and three day counts as ints, with no logic tying the fields together. Every field is public and
 * also has a getter and setter, so direct access and the accessors read and write the same
 * storage.
 */
package com.obravex.chanjiangonglue.model;

public class AccountCreditModel {

    public Result result;
    /**
     * Amounts stay in the String form they were given; nothing here parses, rounds or checks them.
     */
    public String useAmount;
    public String rent;
    /**
     * Unset int counts read as 0, the Java default, so a count that was never set and a real zero
     * look the same.
     */
    public int useDays;
    public String createTime;
    public String payStatus;
    public int oddDays;
    public int excessDays;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(String useAmount) {
        this.useAmount = useAmount;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public int getOddDays() {
        return oddDays;
    }

    public void setOddDays(int oddDays) {
        this.oddDays = oddDays;
    }

    public int getExcessDays() {
        return excessDays;
    }

    public void setExcessDays(int excessDays) {
        this.excessDays = excessDays;
    }

    /**
     * String fields are wrapped in single quotes and the rest are not, so a null rent prints as
     * rent='null' and a null result as result=null.
     */
    @Override
    public String toString() {
        return "AccountCreditModel{" +
            "result=" + result +
            ", useAmount='" + useAmount + '\'' +
            ", rent='" + rent + '\'' +
            ", useDays=" + useDays +
            ", createTime='" + createTime + '\'' +
            ", payStatus='" + payStatus + '\'' +
            ", oddDays=" + oddDays +
            ", excessDays=" + excessDays +
            '}';
    }
}
