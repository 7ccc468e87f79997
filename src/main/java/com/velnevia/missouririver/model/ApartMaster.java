/*
 * Parcelable record for one apartment or building group: name, display name, room count, building
 * and unit numbers, id and address. The Parcel constructor reads fields in the same order
 * writeToParcel writes them, and CREATOR exposes that constructor to Android. The public no-arg
 * constructor leaves every field at its default for callers that fill it through setters.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ApartMaster implements Parcelable
{
    private boolean is_concentrated;
    private String name;
    private String show_name;
    private int total_rooms;
    private String building_no;
    private int id;
    private String unit_no;
    private String address;

    public ApartMaster() {}

    /**
     * Order must match writeToParcel: flag byte, name, show_name, total_rooms, building_no, id,
     * unit_no, address.
     */
    public ApartMaster( Parcel in ) {
        is_concentrated = in.readByte() != 0;
        name = in.readString();
        show_name = in.readString();
        total_rooms = in.readInt();
        building_no = in.readString();
        id = in.readInt();
        unit_no = in.readString();
        address = in.readString();
    }

    public static final Creator<ApartMaster> CREATOR = new Creator<ApartMaster>() {
        @Override
        public ApartMaster createFromParcel( Parcel in ) {
            return new ApartMaster( in );
        }

        @Override
        public ApartMaster[] newArray( int size ) {
            return new ApartMaster[ size ];
        }
    };

    public boolean isIs_concentrated() {
        return is_concentrated;
    }

    public void setIs_concentrated( boolean is_concentrated ) {
        this.is_concentrated = is_concentrated;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name( String show_name ) {
        this.show_name = show_name;
    }

    public int getTotal_rooms() {
        return total_rooms;
    }

    public void setTotal_rooms( int total_rooms ) {
        this.total_rooms = total_rooms;
    }

    public String getBuilding_no() {
        return building_no;
    }

    public void setBuilding_no( String building_no ) {
        this.building_no = building_no;
    }

    public int getId() {
        return id;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public String getUnit_no() {
        return unit_no;
    }

    public void setUnit_no( String unit_no ) {
        this.unit_no = unit_no;
    }

    /**
     * address has no setter in this class, so an instance built with the no-arg constructor and
     * setters reads null here.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Returns only show_name; String.valueOf turns an unset name into the text "null" rather than
     * throwing.
     */
    @Override
    public String toString() {
        return String.valueOf( show_name );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeByte( ( byte ) ( is_concentrated ? 1 : 0 ) );
        dest.writeString( name );
        dest.writeString( show_name );
        dest.writeInt( total_rooms );
        dest.writeString( building_no );
        dest.writeInt( id );
        dest.writeString( unit_no );
        dest.writeString( address );
    }
}
