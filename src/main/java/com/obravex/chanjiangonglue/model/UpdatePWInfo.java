package com.obravex.chanjiangonglue.model;

import com.obravex.chanjiangonglue.net.m.User;

import java.io.Serializable;

/**
 * 
 * 更新后的孕妇信息
 *
 */
public class UpdatePWInfo implements Serializable {

    /**
     * Result plus the updated pregnantwomen and user. toString joins each nested object's own
     * toString.
     */
    Result result;
    PregnantWomen pregnantwomen;
    User user;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public PregnantWomen getPregnantwomen() {
        return pregnantwomen;
    }

    public void setPregnantwomen(PregnantWomen pregnantwomen) {
        this.pregnantwomen = pregnantwomen;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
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
