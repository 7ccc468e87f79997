/*
 * Carries one house's id, name, room counts, area and facing, and implements Parcelable so Android
 * can pass it between components. writeToParcel writes the seven fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. The two lists must therefore change
 * together; a field added to only one side shifts every later value.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房屋详情 信息对象
 */

public class NewHouse implements Parcelable {
    private int id;
    private String name;
    private int livingroom_num;
    private int bedroom_num;
    private int toilet_num;
    private String space;
    private String toward;

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, name, then the
     * living-room, bedroom and toilet counts, then space and toward.
     */
    public NewHouse(Parcel in) {
        id = in.readInt();
        name = in.readString();
        livingroom_num = in.readInt();
        bedroom_num = in.readInt();
        toilet_num = in.readInt();
        space = in.readString();
        toward = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR, which rebuilds each instance through the Parcel
     * constructor.
     */
    public static final Creator<NewHouse> CREATOR = new Creator<NewHouse>() {
        @Override
        public NewHouse createFromParcel(Parcel in) {
            return new NewHouse(in);
        }

        @Override
        public NewHouse[] newArray(int size) {
            return new NewHouse[size];
        }
    };

    public int getBedroom_num() {
        return bedroom_num;
    }

    public int getId() {
        return id;
    }

    public int getLivingroom_num() {
        return livingroom_num;
    }

    public String getName() {
        return name;
    }

    public String getSpace() {
        return space;
    }

    public int getToilet_num() {
        return toilet_num;
    }

    public String getToward() {
        return toward;
    }

    public void setBedroom_num(int bedroom_num) {
        this.bedroom_num = bedroom_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLivingroom_num(int livingroom_num) {
        this.livingroom_num = livingroom_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setToilet_num(int toilet_num) {
        this.toilet_num = toilet_num;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    /**
     * Lets callers build an empty house and fill it through the setters; the ints start at 0 and
     * the strings at null.
     */
    public NewHouse() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(livingroom_num);
        dest.writeInt(bedroom_num);
        dest.writeInt(toilet_num);
        dest.writeString(space);
        dest.writeString(toward);
    }
}
