/*
 * price stays a string and unit is free text, so numeric conversion is left to callers.
 */
package com.obravex.chanjiangonglue.model;

/** One item of an order (type 1 = rent). */
public class OrderListModel {
    private int type;
    private int itemNum;
    private String unit;
    private String price;

    public int getType() { return type; }

    public int getItemNum() { return itemNum; }

    public String getUnit() { return unit; }

    public String getPrice() { return price; }
}
