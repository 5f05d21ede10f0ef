package com.obravex.chanjiangonglue.model;

import java.io.Serializable;

/** The "pregnantwomen" object of the server's answers (the profile). */
public class UserInfoModel implements Serializable {
    private String id;
    private String userId;
    private String centerId;
    private String doctorId;
    private String realName;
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
    private String expireTime;

    public String getUserId() { return userId; }

    public String getRealName() { return realName; }

    public int getType() { return type; }

    public String getBirthTime() { return birthTime; }

    public int getAge() { return age; }

    public String getMotherPhone() { return motherPhone; }

    public String getSparePhone() { return sparePhone; }
}
