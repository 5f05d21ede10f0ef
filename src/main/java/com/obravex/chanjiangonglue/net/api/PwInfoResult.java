/*
 * Holds the response of the user-info lookup: a Result, a token string, and nested records for the
 * pregnant woman and her user account. Gson fills instances from JSON by setting the private
 * fields directly, so field names must match the JSON keys. Only result has a getter; the other
 * parts are seen only through toString().
 */
package com.obravex.chanjiangonglue.net.api;

import com.obravex.chanjiangonglue.model.Result;

/**
 * 使用说明：获取孕妇信息实体类
 */

public class PwInfoResult {

    private Result result;
    private String token;
    /**
     * Named pregnantwomen to match its JSON key, while its type is PregnantWomanInfo; renaming the
     * field would leave it null after parsing.
     */
    private PregnantWomanInfo pregnantwomen;
    private UserInfo user;

    public Result getResult() {
        return result;
    }
    @Override
    public String toString() {
        // The label ResultPWModel differs from the class name, so log searches must use that
        // label.
        return "ResultPWModel{" +
                "result=" + result +
                ", token='" + token + '\'' +
                ", pregnantwomen=" + pregnantwomen +
                ", user=" + user +
                '}';
    }



    public class UserInfo {

        private String id;
        private String userName;
        private String password;
        private String roleId;
        private String createTime;

        @Override
        public String toString() {
            return "User{" +
                    "id='" + id + '\'' +
                    ", userName='" + userName + '\'' +
                    ", password='" + password + '\'' +
                    ", roleId='" + roleId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }
    /**
     * Field names mirror the JSON keys of the pregnant-woman record one to one.
     */
    public class PregnantWomanInfo {
        private String id;
        private String userId;
        private String centerId;
        private String doctorId;
        private String realName;
        /**
         * type, age and useType are ints, so a missing or null key parses as 0 rather than null.
         */
        private int type;
        private String birthday;
        private String address;
        private String birthTime;
        private String contactPersonId;
        private String remark;
        private String channelId;
        private String account;
        private int age;
        private String withRoleId;
        private String identifier;
        private String isAutomatic;
        private String motherPhone;
        private String sparePhone;
        private int useType;
        /**
         * Date values such as birthday, birthTime, createTime and expireTime are kept as raw
         * strings, and nothing here parses them.
         */
        private String expireTime;

        @Override
        public String toString() {
            return "Pregnantwomen{" +
                    "id='" + id + '\'' +
                    ", userId='" + userId + '\'' +
                    ", centerId='" + centerId + '\'' +
                    ", doctorId='" + doctorId + '\'' +
                    ", realName='" + realName + '\'' +
                    ", type=" + type +
                    ", birthday='" + birthday + '\'' +
                    ", address='" + address + '\'' +
                    ", birthTime='" + birthTime + '\'' +
                    ", contactPersonId='" + contactPersonId + '\'' +
                    ", remark='" + remark + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", account='" + account + '\'' +
                    ", age=" + age +
                    ", withRoleId='" + withRoleId + '\'' +
                    ", identifier='" + identifier + '\'' +
                    ", isAutomatic='" + isAutomatic + '\'' +
                    ", motherPhone='" + motherPhone + '\'' +
                    ", sparePhone='" + sparePhone + '\'' +
                    ", useType=" + useType +
                    ", expireTime='" + expireTime + '\'' +
                    '}';
        }
    }
}
