/*
 * Carries a Result together with the updated UserInfoModel in pregnantwomen and a LoginUserModel
 * in user. It implements Serializable, so standard Java serialization succeeds only if the nested
 * objects are serializable too.
 */
package com.obravex.chanjiangonglue.model;

import com.obravex.chanjiangonglue.model.LoginUserModel;

import java.io.Serializable;

/**
 * 
 * 更新后的孕妇信息
 *
 */
public class UpdatePWInfo implements Serializable {

    Result result;
    UserInfoModel pregnantwomen;
    LoginUserModel user;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns the stored reference, null until set.
     */
    public UserInfoModel getPregnantwomen() {
        return pregnantwomen;
    }

    public void setPregnantwomen(UserInfoModel pregnantwomen) {
        this.pregnantwomen = pregnantwomen;
    }

    /**
     * Returns the stored LoginUserModel reference, null until set.
     */
    public LoginUserModel getUser() {
        return user;
    }

    public void setUser(LoginUserModel user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "UpdatePWInfo{" +
                "result=" + result +
                ", pregnantwomen=" + pregnantwomen +
                ", user=" + user +
                '}';
    }
}
