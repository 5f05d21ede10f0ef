/*
 * Carries one account summary as a mutable holder: a Result, deposit, balance, rent total and
 * creation time as text, and three day counts as ints. Fields are public and mirrored by getters
 * and setters, so either route reads and writes the same value; no method relates one field to
 * another.
 */
package com.obravex.chanjiangonglue.model;

public class AccountModel {

    public Result result;
    /**
     * Money values are kept as text; balance is never computed from deposit or grossRent here, and
     * each is set on its own.
     */
    public String deposit;
    public String balance;
    public String grossRent;
    public String createTime;
    /**
     * Day counts default to 0 when never set.
     */
    public int oddDays;
    public int excessDays;
    public int useDays;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGrossRent() {
        return grossRent;
    }

    public void setGrossRent(String grossRent) {
        this.grossRent = grossRent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    /**
     * Quotes only the String fields, so a balance of "12.50" prints as balance='12.50' while a
     * useDays of 3 prints as useDays=3.
     */
    @Override
    public String toString() {
        return "AccountModel{" +
            "result=" + result +
            ", deposit='" + deposit + '\'' +
            ", balance='" + balance + '\'' +
            ", grossRent='" + grossRent + '\'' +
            ", createTime='" + createTime + '\'' +
            ", oddDays=" + oddDays +
            ", excessDays=" + excessDays +
            ", useDays=" + useDays +
            '}';
    }
}
