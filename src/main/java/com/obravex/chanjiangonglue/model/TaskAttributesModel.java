/*
 * Holds one attribute row of a check task: its own id, the parent task id, title, content, an
 * integer type, an attribute id, a content-number string and an integer chosen flag. It is a
 * Parcelable, so it can be passed between Android components. The Parcel constructor and
 * writeToParcel handle all eight fields in one fixed order, and the two must stay in step. Every
 * other member is a getter or setter that stores a value as given, with no validation.
 */
package com.obravex.chanjiangonglue.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskAttributesModel implements Parcelable {
    private String id;
    private String checkTaskId;

    public TaskAttributesModel() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six strings and two ints,
     * interleaved. Adding, removing or reordering a field on only one side shifts every later
     * value and mixes up string and int reads.
     */
    protected TaskAttributesModel(Parcel in) {
        id = in.readString();
        checkTaskId = in.readString();
        title = in.readString();
        content = in.readString();
        type = in.readInt();
        checkTaskAttributeId = in.readString();
        contentNum = in.readString();
        isChosen = in.readInt();
    }

    /**
     * Android needs the static CREATOR to rebuild instances from a Parcel. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<TaskAttributesModel> CREATOR = new Creator<TaskAttributesModel>() {
        @Override
        public TaskAttributesModel createFromParcel(Parcel in) {
            return new TaskAttributesModel(in);
        }

        @Override
        public TaskAttributesModel[] newArray(int size) {
            return new TaskAttributesModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String title;
    private String content;
    private int type;
    private String checkTaskAttributeId;
    /**
     * contentNum starts as an empty string and isChosen starts at 0. A bare new instance therefore
     * writes "" and 0 to a parcel, while id, title and the other string fields are written as
     * null.
     */
    private String contentNum = "";
    private int isChosen = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(checkTaskId);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeInt(type);
        parcel.writeString(checkTaskAttributeId);
        parcel.writeString(contentNum);
        parcel.writeInt(isChosen);
    }

    public int getIsChosen() {
        return isChosen;
    }

    public void setIsChosen(int isChosen) {
        this.isChosen = isChosen;
    }

    public String getContentNum() {
        return contentNum;
    }

    public void setContentNum(String contentNum) {
        this.contentNum = contentNum;
    }

    public String getCheckTaskAttributeId() {
        return checkTaskAttributeId;
    }

    public void setCheckTaskAttributeId(String checkTaskAttributeId) {
        this.checkTaskAttributeId = checkTaskAttributeId;
    }

    @Override
    public String toString() {
        return "TaskAttributesModel{" +
                "id='" + id + '\'' +
                ", checkTaskId='" + checkTaskId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", checkTaskAttributeId='" + checkTaskAttributeId + '\'' +
                ", contentNum='" + contentNum + '\'' +
                ", isChosen=" + isChosen +
                '}';
    }
}
