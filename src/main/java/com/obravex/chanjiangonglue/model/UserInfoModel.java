/*
 * The profile that MyApplication restores from the saved "pregnantwomenJson" value; it is
 * read-only here, with null or zero for absent fields.
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;

/** The "pregnantwomen" object of the server's answers (the profile). */
public class UserInfoModel implements Serializable {
    private String userId;
    private String realName;
    private int type;
    private String birthTime;
    private int age;
    private String motherPhone;
    private String sparePhone;

    public String getUserId() { return userId; }

    public String getRealName() { return realName; }

    public int getType() { return type; }

    public String getBirthTime() { return birthTime; }

    public int getAge() { return age; }

    public String getMotherPhone() { return motherPhone; }

    public String getSparePhone() { return sparePhone; }
}
