/*
 * Holds one price entry: rentTime as an int and four money amounts as strings, all set and read
 * through accessors without checks.
 */
package com.obravex.chanjiangonglue.model;

public class PriceMapModel {

    private int rentTime;
    /**
     * The amounts are strings, so any sum or comparison needs parsing first, and an unset one is
     * null.
     */
    private String deposit;
    private String totalRent;
    private String rent;
    private String totalPrice;

    public int getRentTime() {
        return rentTime;
    }

    public void setRentTime(int rentTime) {
        this.rentTime = rentTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getTotalRent() {
        return totalRent;
    }

    public void setTotalRent(String totalRent) {
        this.totalRent = totalRent;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        // Only rentTime prints unquoted, since it is the sole int field.
        return "PriceMapModel{" +
                "rentTime=" + rentTime +
                ", deposit='" + deposit + '\'' +
                ", totalRent='" + totalRent + '\'' +
                ", rent='" + rent + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                '}';
    }
}
