/*
 * Describes a start screen entry with public fields and matching accessors, so both paths read and
 * write the same values. The androidx @Keep annotation tells code shrinking to keep the class
 * rather than remove or rename it.
 */
package com.obravex.chanjiangonglue.model;

import androidx.annotation.Keep;

@Keep
public class StartScreenModel {
    /**
     * Static, so one value is shared by every instance; toString does not print it.
     */
    public static String ID = "StartId";
    /**
     * id and appId are ints that default to 0 when unset.
     */
    public int id;

    public int appId;

    public String content;

    public String type;

    //跳过启动页的持续时间点
    public int skipDuration;

    //启动页的停留持续时间点
    public int lastInterval;

    //跳转类型
    public String jumpType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSkipDuration() {
        return skipDuration;
    }

    public void setSkipDuration(int skipDuration) {
        this.skipDuration = skipDuration;
    }

    public int getLastInterval() {
        return lastInterval;
    }

    public void setLastInterval(int lastInterval) {
        this.lastInterval = lastInterval;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    //目标内容
    public String targetContent;

    @Override
    public String toString() {
        // type and jumpType print without quotes while content and targetContent are quoted, so
        // only the quoted values show where a string starts and ends.
        return "StartScreenModel{" +
                "id=" + id +
                ", appId=" + appId +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", skipDuration=" + skipDuration +
                ", lastInterval=" + lastInterval +
                ", jumpType=" + jumpType +
                ", targetContent='" + targetContent + '\'' +
                '}';
    }
}
