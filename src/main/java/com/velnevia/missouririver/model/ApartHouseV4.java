/*
 * Describes one selectable address entry: a city and apartment name with a selection flag, plus a
 * list of building or room groups, each another Parcelable with its own selection flag. Both
 * classes implement Parcelable by hand. Each Parcel constructor must read fields in the same order
 * and with the same types that its writeToParcel writes them. The outer class hands its list to
 * HouseGroupBean.CREATOR on read and to writeTypedList on write. The only constructors declared
 * take a Parcel.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * -------------------------------------------------
 * 描          述：房源地址选择，V4版本
 **/
public class ApartHouseV4 implements Parcelable
{
    /**
     * city : 重庆市
     * name : 测试地址2
     * selected : false
     */
    
    private String city; //城市
    private String name;//公寓名称
    private boolean selected;//默认false

    /**
     * is_concentrated : true
     * show_name : AA楼06
     * total_rooms : 6
     * building_no : 06
     * id : 14
     * unit_no : 0
     */

    private List<HouseGroupBean> house_group;



    /**
     * Mirrors writeToParcel exactly: two strings, one byte, then the typed list. Reading out of
     * order shifts every later field and yields wrong values or an exception.
     */
    protected ApartHouseV4( Parcel in )
    {
        city = in.readString();
        name = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
        // Rebuilds each element through HouseGroupBean.CREATOR; a list written as null comes back
        // as null rather than empty.
        house_group = in.createTypedArrayList( HouseGroupBean.CREATOR );
    }
    
    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<ApartHouseV4> CREATOR = new Creator<ApartHouseV4>()
    {
        @Override
        public ApartHouseV4 createFromParcel( Parcel in )
        {
            return new ApartHouseV4( in );
        }
        
        @Override
        public ApartHouseV4[] newArray( int size )
        {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ApartHouseV4[ size ];
        }
    };
    
    public String getCity()
    {
        return city;
    }
    
    public void setCity( String city )
    {
        this.city = city;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName( String name )
    {
        this.name = name;
    }
    
    public boolean isSelected()
    {
        return selected;
    }
    
    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }
    
    public List<HouseGroupBean> getHouse_group()
    {
        return house_group;
    }
    
    public void setHouse_group( List<HouseGroupBean> house_group )
    {
        this.house_group = house_group;
    }
    
    /**
     * The nested list prints through each HouseGroupBean's own toString, so the output grows with
     * the number of groups.
     */
    @Override
    public String toString()
    {
        return "ApartHouseV4{" + "city='" + city + '\'' + ", name='" + name + '\'' + ", selected=" + selected + ", house_group=" + house_group + '}';
    }
    
    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( city );
        dest.writeString( name );
        dest.writeByte( ( byte ) ( selected ? 1 : 0 ) );
        // Writes a count followed by each element's writeToParcel output, which the constructor
        // above reads back with createTypedArrayList.
        dest.writeTypedList( house_group );
    }
    
    /**
     * One building or room group inside an address. It is parcelled field by field in a fixed
     * order shared by its constructor and writeToParcel.
     */
    public static class HouseGroupBean implements Parcelable
    {
        private boolean selected;//默认false
        private boolean is_concentrated;//是否集中   true：按栋选择；false：按间选择
        private String show_name;//名称
        private int total_rooms;//剩余空间（按间选择有用）
        private String building_no;//楼号
        private String address;//没啥用，即便是集中也只显示几楼几间
        private String house_info;//备注
        private int id;//唯一标志
        private String unit_no;//单元号
        
        /**
         * Reads nine values in writeToParcel's order: two flag bytes, show_name, total_rooms,
         * building_no, address, house_info, id, unit_no. Adding a field means adding it at the
         * same position in both methods.
         */
        protected HouseGroupBean( Parcel in )
        {
            selected = in.readByte() != 0;
            is_concentrated = in.readByte() != 0;
            show_name = in.readString();
            total_rooms = in.readInt();
            building_no = in.readString();
            address = in.readString();
            house_info = in.readString();
            id = in.readInt();
            unit_no = in.readString();
        }
        
        /**
         * Used by the outer class's createTypedArrayList call as well as by the framework.
         */
        public static final Creator<HouseGroupBean> CREATOR = new Creator<HouseGroupBean>()
        {
            @Override
            public HouseGroupBean createFromParcel( Parcel in )
            {
                return new HouseGroupBean( in );
            }
            
            @Override
            public HouseGroupBean[] newArray( int size )
            {
                return new HouseGroupBean[ size ];
            }
        };
        
        public boolean isSelected()
        {
            return selected;
        }
        
        public void setSelected( boolean selected )
        {
            this.selected = selected;
        }
        
        public boolean is_concentrated()
        {
            return is_concentrated;
        }
        
        public void setIs_concentrated( boolean is_concentrated )
        {
            this.is_concentrated = is_concentrated;
        }
        
        public String getShow_name()
        {
            return show_name;
        }
        
        public void setShow_name( String show_name )
        {
            this.show_name = show_name;
        }
        
        public int getTotal_rooms()
        {
            return total_rooms;
        }
        
        public void setTotal_rooms( int total_rooms )
        {
            this.total_rooms = total_rooms;
        }
        
        public String getBuilding_no()
        {
            return building_no;
        }
        
        public void setBuilding_no( String building_no )
        {
            this.building_no = building_no;
        }
        
        public String getAddress()
        {
            return address;
        }
        
        public void setAddress( String address )
        {
            this.address = address;
        }
        
        public String getHouse_info()
        {
            return house_info;
        }
        
        public void setHouse_info( String house_info )
        {
            this.house_info = house_info;
        }
        
        public int getId()
        {
            return id;
        }
        
        public void setId( int id )
        {
            this.id = id;
        }
        
        public String getUnit_no()
        {
            return unit_no;
        }
        
        public void setUnit_no( String unit_no )
        {
            this.unit_no = unit_no;
        }
        
        @Override
        public String toString()
        {
            return "HouseGroupBean{" + "selected=" + selected + ", is_concentrated=" + is_concentrated + ", show_name='" + show_name + '\'' + ", total_rooms=" + total_rooms + ", building_no='" + building_no + '\'' + ", address='" + address + '\'' + ", house_info='" + house_info + '\'' + ", id=" + id + ", unit_no='" + unit_no + '\'' + '}';
        }
        
        @Override
        public int describeContents()
        {
            return 0;
        }
        
        /**
         * This order is the wire format; changing it without changing the constructor breaks
         * reading of any parcel written by the other side.
         */
        @Override
        public void writeToParcel( Parcel dest, int flags )
        {
            dest.writeByte( ( byte ) ( selected ? 1 : 0 ) );
            dest.writeByte( ( byte ) ( is_concentrated ? 1 : 0 ) );
            dest.writeString( show_name );
            dest.writeInt( total_rooms );
            dest.writeString( building_no );
            dest.writeString( address );
            dest.writeString( house_info );
            dest.writeInt( id );
            dest.writeString( unit_no );
        }
    }
    
}
