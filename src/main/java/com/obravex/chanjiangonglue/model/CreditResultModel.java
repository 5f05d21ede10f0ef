/*
 * Holds an order reply as a mutable holder: a Result, one nested Order, a list of OrderListModel
 * items and an int payMethod. Only the fields and their accessors live here; no method derives one
 * field from another. toString chains into Order.toString and the list's own toString, so printing
 * one object also prints the order's thirty fields and every item.
 */
package com.obravex.chanjiangonglue.model;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public class CreditResultModel {

    public Result result;
    /**
     * Order is an inner class, so any value stored here must have been built from some
     * CreditResultModel instance.
     */
    public Order order;
    /**
     * Null until set; the list is stored as passed, so callers sharing it see each other's
     * changes.
     */
    public List<OrderListModel> itemList;

    /**
     * Reads the private payMethod field declared further down; it returns 0 if setPayMethod was
     * never called.
     */
    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Unlike the three public fields, payMethod is private and reachable only through getPayMethod
     * and setPayMethod; as a primitive int it starts at 0.
     */
    @Nullable
    private int payMethod;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<OrderListModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderListModel> itemList) {
        this.itemList = itemList;
    }

    /**
     * A null order prints as order=null; otherwise Order.toString supplies the whole nested text.
     */
    @Override
    public String toString() {
        return "CreditResultModel{" +
            "result=" + result +
            ", order=" + order +
            ", itemList=" + itemList +
            ", payMethod=" + payMethod +
            '}';
    }

    /**
     * A non-static inner class: each Order holds a reference to an enclosing CreditResultModel and
     * is created as outer.new Order(). All thirty fields are private and reached only through the
     * setter and getter pair declared for each.
     */
    public class Order implements Serializable {

        /**
         * Identifiers and codes such as id, identifier, selfId and the two tracking numbers are
         * plain Strings with no format checks.
         */
        private String id;
        private String userName;
        private String createTime;
        /**
         * Receiver details use one address string, while the sender fields below split out
         * province and city; nothing copies or combines the two sets.
         */
        private String receivePersonName;
        private String receivePersonTel;
        private String address;
        private String sendTrackingNumber;
        private String backTrackingNumber;
        /**
         * type, state, tradeState and backState are raw ints; no constants or range checks
         * constrain them here, and each is 0 until set.
         */
        private int type;
        /**
         * totalPrice is text while returnFee below is a float, so the two use different
         * representations and are never combined in this class.
         */
        private String totalPrice;
        private String identifier;
        private int state;
        private String startTime;
        private String title;
        private int tradeState;
        /**
         * A float keeps about seven significant digits, so 0.1 is held as roughly 0.100000001;
         * toString prints 12.5 as returnFee=12.5 and an unset fee as returnFee=0.0.
         */
        private float returnFee;
        private String senderName;
        private String senderTel;
        private String senderAddress;
        private String senderProvience;
        private String senderCity;
        private int backState;
        /**
         * isSuccessReceived, isDeliveryImmediately and selfget are ints, not booleans, so any int
         * value is accepted and an unset one reads as 0.
         */
        private int isSuccessReceived;
        private int isDeliveryImmediately;
        /**
         * Time fields such as createTime, startTime, deliveryTime, applyForBackTime and payTime
         * are kept as text and never parsed.
         */
        private String deliveryTime;
        private String applyForBackTime;
        private String payTime;
        private int selfget;
        /**
         * sort is an int stored as given; nothing in this class orders Orders by it.
         */
        private int sort;
        private String selfId;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setReceivePersonName(String receivePersonName) {
            this.receivePersonName = receivePersonName;
        }

        public String getReceivePersonName() {
            return receivePersonName;
        }

        public void setReceivePersonTel(String receivePersonTel) {
            this.receivePersonTel = receivePersonTel;
        }

        public String getReceivePersonTel() {
            return receivePersonTel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setSendTrackingNumber(String sendTrackingNumber) {
            this.sendTrackingNumber = sendTrackingNumber;
        }

        public String getSendTrackingNumber() {
            return sendTrackingNumber;
        }

        public void setBackTrackingNumber(String backTrackingNumber) {
            this.backTrackingNumber = backTrackingNumber;
        }

        public String getBackTrackingNumber() {
            return backTrackingNumber;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTradeState(int tradeState) {
            this.tradeState = tradeState;
        }

        public int getTradeState() {
            return tradeState;
        }

        /**
         * Takes a float directly, so a double argument needs an explicit cast such as (float)
         * 9.99.
         */
        public void setReturnFee(float returnFee) {
            this.returnFee = returnFee;
        }

        public float getReturnFee() {
            return returnFee;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderTel(String senderTel) {
            this.senderTel = senderTel;
        }

        public String getSenderTel() {
            return senderTel;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        public String getSenderAddress() {
            return senderAddress;
        }

        public void setSenderProvience(String senderProvience) {
            this.senderProvience = senderProvience;
        }

        public String getSenderProvience() {
            return senderProvience;
        }

        public void setSenderCity(String senderCity) {
            this.senderCity = senderCity;
        }

        public String getSenderCity() {
            return senderCity;
        }

        public void setBackState(int backState) {
            this.backState = backState;
        }

        public int getBackState() {
            return backState;
        }

        public void setIsSuccessReceived(int isSuccessReceived) {
            this.isSuccessReceived = isSuccessReceived;
        }

        public int getIsSuccessReceived() {
            return isSuccessReceived;
        }

        public void setIsDeliveryImmediately(int isDeliveryImmediately) {
            this.isDeliveryImmediately = isDeliveryImmediately;
        }

        public int getIsDeliveryImmediately() {
            return isDeliveryImmediately;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setApplyForBackTime(String applyForBackTime) {
            this.applyForBackTime = applyForBackTime;
        }

        public String getApplyForBackTime() {
            return applyForBackTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setSelfget(int selfget) {
            this.selfget = selfget;
        }

        public int getSelfget() {
            return selfget;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {
            return sort;
        }

        public void setSelfId(String selfId) {
            this.selfId = selfId;
        }

        public String getSelfId() {
            return selfId;
        }

        /**
         * Prints all thirty fields in declaration order; Strings appear in single quotes, so an
         * unset title shows title='null', while ints and returnFee are unquoted, e.g. state=0.
         */
        @Override
        public String toString() {
            return "Order{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", receivePersonName='" + receivePersonName + '\'' +
                ", receivePersonTel='" + receivePersonTel + '\'' +
                ", address='" + address + '\'' +
                ", sendTrackingNumber='" + sendTrackingNumber + '\'' +
                ", backTrackingNumber='" + backTrackingNumber + '\'' +
                ", type=" + type +
                ", totalPrice='" + totalPrice + '\'' +
                ", identifier='" + identifier + '\'' +
                ", state=" + state +
                ", startTime='" + startTime + '\'' +
                ", title='" + title + '\'' +
                ", tradeState=" + tradeState +
                ", returnFee=" + returnFee +
                ", senderName='" + senderName + '\'' +
                ", senderTel='" + senderTel + '\'' +
                ", senderAddress='" + senderAddress + '\'' +
                ", senderProvience='" + senderProvience + '\'' +
                ", senderCity='" + senderCity + '\'' +
                ", backState=" + backState +
                ", isSuccessReceived=" + isSuccessReceived +
                ", isDeliveryImmediately=" + isDeliveryImmediately +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", applyForBackTime='" + applyForBackTime + '\'' +
                ", payTime='" + payTime + '\'' +
                ", selfget=" + selfget +
                ", sort=" + sort +
                ", selfId='" + selfId + '\'' +
                '}';
        }
    }
}
