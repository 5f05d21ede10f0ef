/*
 * The user record that MyApplication restores from the saved "userJson" value. roleId and
 * createTime have no getters and appear only in toString.
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;

/** The "user" object of the server's answers. */
public class LoginUserModel implements Serializable {
    private String id;
    private String userName;
    private String roleId;
    private String createTime;
    private String headPath;

    public String getId() { return id; }

    public String getUserName() { return userName; }

    public String getHeadPath() { return headPath; }

    @Override
    public String toString() {
        return "LoginUserModel{id='" + id + "', userName='" + userName + "', roleId='" + roleId
                + "', createTime='" + createTime + "', headPath='" + headPath + "'}";
    }
}
