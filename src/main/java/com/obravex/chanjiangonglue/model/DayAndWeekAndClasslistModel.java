/*
 * A Parcelable task record. The parcel constructor must read three strings, six ints and then the
 * attribute list, in exactly the order writeToParcel writes them, or every field after the first
 * mismatch will be wrong.
 */
package com.obravex.chanjiangonglue.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A check task (taskType 1 day, 2 week, 3 class) with its done counts; a new empty one is the "refresh" event. */
public class DayAndWeekAndClasslistModel implements Parcelable {
    private String id;
    private String title;
    private String content;
    private int times;
    private int dayfinish;
    private int weekfinish;
    private int classfinish;
    private int report;
    private int taskType;
    /**
     * writeTypedList writes a null list as -1 and createTypedArrayList reads it back as null, so
     * null survives the round trip.
     */
    private List<TaskAttributesModel> attributes;

    /**
     * Leaves every field at zero or null.
     */
    public DayAndWeekAndClasslistModel() {
    }

    protected DayAndWeekAndClasslistModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        times = in.readInt();
        dayfinish = in.readInt();
        weekfinish = in.readInt();
        classfinish = in.readInt();
        report = in.readInt();
        taskType = in.readInt();
        // Needs TaskAttributesModel.CREATOR, so the elements must be Parcelable themselves.
        attributes = in.createTypedArrayList(TaskAttributesModel.CREATOR);
    }

    public static final Creator<DayAndWeekAndClasslistModel> CREATOR = new Creator<DayAndWeekAndClasslistModel>() {
        @Override
        public DayAndWeekAndClasslistModel createFromParcel(Parcel in) { return new DayAndWeekAndClasslistModel(in); }

        @Override
        public DayAndWeekAndClasslistModel[] newArray(int size) { return new DayAndWeekAndClasslistModel[size]; }
    };

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public int getTimes() { return times; }

    public int getDayfinish() { return dayfinish; }

    public int getWeekfinish() { return weekfinish; }

    public int getClassfinish() { return classfinish; }

    public int getReport() { return report; }

    public int getTaskType() { return taskType; }

    public List<TaskAttributesModel> getAttributes() { return attributes; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(times);
        dest.writeInt(dayfinish);
        dest.writeInt(weekfinish);
        dest.writeInt(classfinish);
        dest.writeInt(report);
        dest.writeInt(taskType);
        dest.writeTypedList(attributes);
    }
}
