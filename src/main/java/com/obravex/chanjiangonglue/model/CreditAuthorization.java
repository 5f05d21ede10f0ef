/*
 * Holds an authorization reply in two levels: a status string and a FreezeResponse carrying twenty
 * text fields, with no parsing or checks at either level. Both levels expose public fields
 * alongside getters and setters. The outer toString prints response through
 * FreezeResponse.toString, so one call renders every field of both levels.
 */
package com.obravex.chanjiangonglue.model;

public class CreditAuthorization {

    /**
     * resultStatus sits beside response rather than inside it; nothing here compares it with
     * response.code or response.status.
     */
    public String resultStatus;
    /**
     * Null until set, in which case toString prints response=null instead of the nested fields.
     */
    public FreezeResponse response;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public FreezeResponse getResponse() {
        return response;
    }

    /**
     * Stores the reference as passed, so later changes made through that same FreezeResponse show
     * up here too.
     */
    public void setResponse(FreezeResponse response) {
        this.response = response;
    }

    /**
     * A null resultStatus prints with quotes as resultStatus='null', while a null response prints
     * without them as response=null.
     */
    @Override
    public String toString() {
        return "CreditAuthorization{" +
            "resultStatus='" + resultStatus + '\'' +
            ", response=" + response +
            '}';
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * CreditAuthorization and is created from one, as outer.new FreezeResponse().
     */
    public class FreezeResponse {

        /**
         * All twenty fields are public Strings, including code and status; any value, or null, is
         * accepted.
         */
        public String code;
        public String msg;
        public String appId;
        public String authAppId;
        public String charset;
        /**
         * Times are kept as text; comparing timeStamp or gmtTrans as strings matches time order
         * only if both use the same fixed-width format.
         */
        public String timeStamp;
        public String operationId;
        public String authNo;
        public String status;
        public String outOrderNo;
        public String payerUserId;
        /**
         * fundAmount, amount and creditAmount are three independent strings; no sum or other
         * relation between them is kept or checked.
         */
        public String fundAmount;
        public String amount;
        public String outRequestNo;
        public String preAuthType;
        public String gmtTrans;
        public String creditAmount;
        /**
         * sign and signType are stored and returned as given, with no verification in this class.
         */
        public String sign;
        public String signType;
        public String memo;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAuthAppId() {
            return authAppId;
        }

        public void setAuthAppId(String authAppId) {
            this.authAppId = authAppId;
        }

        public String getCharset() {
            return charset;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getOperationId() {
            return operationId;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public String getAuthNo() {
            return authNo;
        }

        public void setAuthNo(String authNo) {
            this.authNo = authNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOutOrderNo() {
            return outOrderNo;
        }

        public void setOutOrderNo(String outOrderNo) {
            this.outOrderNo = outOrderNo;
        }

        public String getPayerUserId() {
            return payerUserId;
        }

        public void setPayerUserId(String payerUserId) {
            this.payerUserId = payerUserId;
        }

        public String getFundAmount() {
            return fundAmount;
        }

        public void setFundAmount(String fundAmount) {
            this.fundAmount = fundAmount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOutRequestNo() {
            return outRequestNo;
        }

        public void setOutRequestNo(String outRequestNo) {
            this.outRequestNo = outRequestNo;
        }

        public String getPreAuthType() {
            return preAuthType;
        }

        public void setPreAuthType(String preAuthType) {
            this.preAuthType = preAuthType;
        }

        public String getGmtTrans() {
            return gmtTrans;
        }

        public void setGmtTrans(String gmtTrans) {
            this.gmtTrans = gmtTrans;
        }

        public String getCreditAmount() {
            return creditAmount;
        }

        public void setCreditAmount(String creditAmount) {
            this.creditAmount = creditAmount;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        /**
         * Prints every field in declaration order, each in single quotes, so an unset memo appears
         * as memo='null'.
         */
        @Override
        public String toString() {
            return "FreezeResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", appId='" + appId + '\'' +
                ", authAppId='" + authAppId + '\'' +
                ", charset='" + charset + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", operationId='" + operationId + '\'' +
                ", authNo='" + authNo + '\'' +
                ", status='" + status + '\'' +
                ", outOrderNo='" + outOrderNo + '\'' +
                ", payerUserId='" + payerUserId + '\'' +
                ", fundAmount='" + fundAmount + '\'' +
                ", amount='" + amount + '\'' +
                ", outRequestNo='" + outRequestNo + '\'' +
                ", preAuthType='" + preAuthType + '\'' +
                ", gmtTrans='" + gmtTrans + '\'' +
                ", creditAmount='" + creditAmount + '\'' +
                ", sign='" + sign + '\'' +
                ", signType='" + signType + '\'' +
                ", memo='" + memo + '\'' +
                '}';
        }
    }
}
