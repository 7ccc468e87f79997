/*
 * Carries one fixed-asset entry and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance by calling
 * the protected Parcel constructor, which must read them back in exactly that order. Values are
 * read-only through getters.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 固定资产列表项
 */
public class AssetInfo implements Parcelable {

    private int id;
    private String name;
    private String brand;
    private String price;
    private String own_name;
    private String room_position_name;
    private String status;
    private String warranty_time;
    private String purchase_time;

    public AssetInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getPrice() {
        return price;
    }

    public String getOwn_name() {
        return own_name;
    }

    public String getRoom_position_name() {
        return room_position_name;
    }

    public String getStatus() {
        return status;
    }

    public String getWarranty_time() {
        return warranty_time;
    }

    public String getPurchase_time() {
        return purchase_time;
    }

    /**
     * Reads in the same sequence writeToParcel writes: one int, then eight strings; reordering or
     * adding a field on only one side shifts every later value into the wrong field.
     */
    protected AssetInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        brand = in.readString();
        price = in.readString();
        own_name = in.readString();
        room_position_name = in.readString();
        status = in.readString();
        warranty_time = in.readString();
        purchase_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(brand);
        dest.writeString(price);
        dest.writeString(own_name);
        dest.writeString(room_position_name);
        dest.writeString(status);
        dest.writeString(warranty_time);
        dest.writeString(purchase_time);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel instances; newArray lets typed arrays
     * be created.
     */
    public static final Creator<AssetInfo> CREATOR = new Creator<AssetInfo>() {
        @Override
        public AssetInfo createFromParcel(Parcel in) {
            return new AssetInfo(in);
        }

        @Override
        public AssetInfo[] newArray(int size) {
            return new AssetInfo[size];
        }
    };
}
