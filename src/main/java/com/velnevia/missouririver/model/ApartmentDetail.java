/*
 * Detail view of one apartment as a nested model: location strings, a contract count, an orders
 * string, an ApartmentBean with building facts, and lists of contracts, smart devices and floors.
 * Its no-arg constructor chains to the full constructor with empty strings, zero and empty lists.
 * ContractBean and SmartDevice do the same with their own defaults, and the nested ApartmentBean
 * fills nine of its fields that way. A freshly built object therefore holds mostly non-null
 * defaults. Gson annotations map at least one JSON key onto a differently named field.
 */
package com.velnevia.missouririver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApartmentDetail {

    private String province;
    private String city;
    /**
     * Inside this class, ApartmentBean names the nested ApartmentDetail.ApartmentBean declared
     * below, not the top-level ApartmentBean in this package, because a member class shadows a
     * same-named class of the enclosing package.
     */
    private ApartmentBean apartment;
    private String name;
    private String district;
    private int housecontract_count;
    private String location;
    private String address;
    private String orders;
    /**
     * Set only through the full constructor and shown by toString; this class declares no getter
     * or setter for it.
     */
    private List<ContractBean> contract;
    private List<SmartDevice> smart_device;
    /**
     * Element type is Apartment.FloorsBean, declared on the Apartment class rather than here.
     */
    private List<Apartment.FloorsBean> floors;


    public String getCity() {
        return city;
    }

    public void setCity( final String city ) {
        this.city = city;
    }

    public ApartmentBean getApartment() {
        return apartment;
    }

    public void setApartment( final ApartmentBean apartment ) {
        this.apartment = apartment;
    }

    public String getName() {
        return name;
    }

    public void setName( final String name ) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict( final String district ) {
        this.district = district;
    }

    public int getHousecontract_count() {
        return housecontract_count;
    }

    public void setHousecontract_count( final int housecontract_count ) {
        this.housecontract_count = housecontract_count;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation( final String location ) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress( final String address ) {
        this.address = address;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders( final String orders ) {
        this.orders = orders;
    }

    public List<SmartDevice> getSmart_device() {
        return smart_device;
    }

    public void setSmart_device( final List<SmartDevice> smart_device ) {
        this.smart_device = smart_device;
    }

    public List<Apartment.FloorsBean> getFloors() {
        return floors;
    }

    public void setFloors( final List<Apartment.FloorsBean> floors ) {
        this.floors = floors;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince( String province ) {
        this.province = province;
    }

    /**
     * Nested objects and lists print through their own toString methods; province is not part of
     * the output.
     */
    @Override
    public String toString() {
        return "ApartmentDetail{" +
                "city='" + city + '\'' +
                ", apartment=" + apartment +
                ", name='" + name + '\'' +
                ", district='" + district + '\'' +
                ", housecontract_count=" + housecontract_count +
                ", contract=" + contract +
                ", smart_device=" + smart_device +
                ", location='" + location + '\'' +
                ", address='" + address + '\'' +
                ", orders='" + orders + '\'' +
                ", floors=" + floors +
                '}';
    }

    /**
     * Chains to the full constructor with "" for strings, 0 for the count, a new nested
     * ApartmentBean and three new empty ArrayLists. When Gson builds the object through this
     * constructor, fields absent from the JSON keep these defaults, so getters return "" or an
     * empty list instead of null. An explicit JSON null still replaces them.
     */
    public ApartmentDetail() {
        this( "", "" , new ApartmentBean(), "", "", 0, new ArrayList <ContractBean>(), new ArrayList <SmartDevice>(), "", "", "", new ArrayList <Apartment.FloorsBean>() );
    }

    /**
     * Twelve positional parameters, eight of them Strings, so swapping two string arguments still
     * compiles. Lists and the ApartmentBean are stored by reference, so later changes made by the
     * caller show through the getters.
     */
    public ApartmentDetail( final String province, final String city, final ApartmentBean apartment, final String name,
                            final String district, final int housecontract_count, final List <ContractBean> contract, final List <SmartDevice> smart_device,
                            final String location, final String address, final String orders, final List <Apartment.FloorsBean> floors ) {
        this.province = province;
        this.city = city;
        this.apartment = apartment;
        this.name = name;
        this.district = district;
        this.housecontract_count = housecontract_count;
        this.contract = contract;
        this.smart_device = smart_device;
        this.location = location;
        this.address = address;
        this.orders = orders;
        this.floors = floors;
    }

    /**
     * One contract row: a status string plus numeric contract_status and show_status codes, a
     * renewal flag, owner name and phone, start and end times as strings, an int contract_delta
     * and the monthly rent as a double.
     */
    public static class ContractBean {

        private String status;
        private boolean can_renew;
        private String owner_name;
        /**
         * contract_status and show_status are separate int codes next to the string status; this
         * class does not derive any one of them from another.
         */
        private int contract_status;
        private String start_time;
        private int contract_delta;
        private String room_comments;
        private String contract_end;
        /**
         * Held as a double, so an amount like 1500.10 may not be exact in binary; round or format
         * before display or comparison.
         */
        private double month_rental;
        private String end_time;
        private String owner_phone;
        private int id;
        private int show_status;

        /**
         * Fills all thirteen fields with "", false or 0 by chaining to the full constructor, so
         * unset strings read as "" rather than null.
         */
        public ContractBean() {
            this( "", false, "", 0, "", 0, "", "", 0, "", "", 0, 0 );
        }

        /**
         * Parameter order follows the field declarations; status, start_time and end_time are all
         * Strings, so mixing them up still compiles.
         */
        public ContractBean( final String status, final boolean can_renew, final String owner_name,
                             final int contract_status, final String start_time, final int contract_delta, final String room_comments,
                             final String contract_end, final double month_rental, final String end_time, final String owner_phone,
                             final int id, final int show_status ) {
            this.status = status;
            this.can_renew = can_renew;
            this.owner_name = owner_name;
            this.contract_status = contract_status;
            this.start_time = start_time;
            this.contract_delta = contract_delta;
            this.room_comments = room_comments;
            this.contract_end = contract_end;
            this.month_rental = month_rental;
            this.end_time = end_time;
            this.owner_phone = owner_phone;
            this.id = id;
            this.show_status = show_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus( final String status ) {
            this.status = status;
        }

        public boolean isCan_renew() {
            return can_renew;
        }

        public void setCan_renew( final boolean can_renew ) {
            this.can_renew = can_renew;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name( final String owner_name ) {
            this.owner_name = owner_name;
        }

        public int getContract_status() {
            return contract_status;
        }

        public void setContract_status( final int contract_status ) {
            this.contract_status = contract_status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time( final String start_time ) {
            this.start_time = start_time;
        }

        public int getContract_delta() {
            return contract_delta;
        }

        public void setContract_delta( final int contract_delta ) {
            this.contract_delta = contract_delta;
        }

        public String getRoom_comments() {
            return room_comments;
        }

        public void setRoom_comments( final String room_comments ) {
            this.room_comments = room_comments;
        }

        public String getContract_end() {
            return contract_end;
        }

        public void setContract_end( final String contract_end ) {
            this.contract_end = contract_end;
        }

        public double getMonth_rental() {
            return month_rental;
        }

        public void setMonth_rental( final double month_rental ) {
            this.month_rental = month_rental;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time( final String end_time ) {
            this.end_time = end_time;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        public void setOwner_phone( final String owner_phone ) {
            this.owner_phone = owner_phone;
        }

        public int getId() {
            return id;
        }

        public void setId( final int id ) {
            this.id = id;
        }

        public int getShow_status() {
            return show_status;
        }

        public void setShow_status( final int show_status ) {
            this.show_status = show_status;
        }

        @Override
        public String toString() {
            return "ContractBean{" +
                    "status='" + status + '\'' +
                    ", can_renew=" + can_renew +
                    ", owner_name='" + owner_name + '\'' +
                    ", contract_status=" + contract_status +
                    ", start_time='" + start_time + '\'' +
                    ", contract_delta=" + contract_delta +
                    ", room_comments='" + room_comments + '\'' +
                    ", contract_end='" + contract_end + '\'' +
                    ", month_rental=" + month_rental +
                    ", end_time='" + end_time + '\'' +
                    ", owner_phone='" + owner_phone + '\'' +
                    ", id=" + id +
                    ", show_status=" + show_status +
                    '}';
        }
    }

    /**
     * Three-field device record. Serializable lets it go through Java object serialization, which
     * needs every field to be serializable, as these int and String fields are.
     */
    public static class SmartDevice implements Serializable {

        private int style;
        private String name;
        private int sid;

        public int getStyle() {
            return style;
        }

        public void setStyle( final int style ) {
            this.style = style;
        }

        public String getName() {
            return name;
        }

        public void setName( final String name ) {
            this.name = name;
        }

        public int getSid() {
            return sid;
        }

        public void setSid( final int sid ) {
            this.sid = sid;
        }

        /**
         * Defaults to style 0, an empty name and sid 0.
         */
        public SmartDevice() {
            this( 0, "", 0 );
        }

        public SmartDevice( final int style, final String name, final int sid ) {
            this.style = style;
            this.name = name;
            this.sid = sid;
        }

        @Override
        public String toString() {
            return "SmartDevice{" +
                    "style=" + style +
                    ", name='" + name + '\'' +
                    ", sid=" + sid +
                    '}';
        }
    }

    /**
     * Building facts for the apartment: location strings, floor and room counts, id, block,
     * remarks, and building, unit and type names.
     */
    public static class ApartmentBean {

        private String city;
        private String disctrict_block;
        /**
         * floor_num, floor_room_num and room_num are independent values; room_num is not computed
         * from the other two here, so they need not agree.
         */
        private int floor_num;
        private String disctrict;
        private int floor_room_num;
        private int room_num;
        private String address;
        private int id;
        private String block;
        /**
         * Gson reads and writes this field under the JSON key remark, so the Java name remarks can
         * differ. Without the annotation, parsing that key would leave this field null.
         */
        @SerializedName("remark")
        private String remarks;
        private String building_no;
        private String unit_no;
        private String type_name;

        public String getCity() {
            return city;
        }

        public void setCity( final String city ) {
            this.city = city;
        }

        public String getDisctrict_block() {
            return disctrict_block;
        }

        public void setDisctrict_block( final String disctrict_block ) {
            this.disctrict_block = disctrict_block;
        }

        public int getFloor_num() {
            return floor_num;
        }

        public void setFloor_num( final int floor_num ) {
            this.floor_num = floor_num;
        }

        public String getDisctrict() {
            return disctrict;
        }

        public void setDisctrict( final String disctrict ) {
            this.disctrict = disctrict;
        }

        public int getFloor_room_num() {
            return floor_room_num;
        }

        public void setFloor_room_num( final int floor_room_num ) {
            this.floor_room_num = floor_room_num;
        }

        public int getRoom_num() {
            return room_num;
        }

        public void setRoom_num( final int room_num ) {
            this.room_num = room_num;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress( final String address ) {
            this.address = address;
        }

        public int getId() {
            return id;
        }

        public void setId( final int id ) {
            this.id = id;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock( final String block ) {
            this.block = block;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks( final String remarks ) {
            this.remarks = remarks;
        }

        public String getBuilding_no() {
            return building_no;
        }

        public void setBuilding_no( final String building_no ) {
            this.building_no = building_no;
        }

        public String getUnit_no() {
            return unit_no;
        }

        public void setUnit_no( final String unit_no ) {
            this.unit_no = unit_no;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name( final String type_name ) {
            this.type_name = type_name;
        }

        /**
         * Chains to the nine-argument constructor, which does not touch remarks, building_no,
         * unit_no or type_name. Those four stay null while the other strings start as "".
         */
        public ApartmentBean() {
            this( "", "", 0, "", 0, 0, "", 0, "" );
        }

        /**
         * Sets nine of the thirteen fields; the remaining four are filled only through their
         * setters or by a parser.
         */
        public ApartmentBean( final String city, final String disctrict_block, final int floor_num,
                              final String disctrict, final int floor_room_num, final int room_num, final String address, final int id,
                              final String block ) {
            this.city = city;
            this.disctrict_block = disctrict_block;
            this.floor_num = floor_num;
            this.disctrict = disctrict;
            this.floor_room_num = floor_room_num;
            this.room_num = room_num;
            this.address = address;
            this.id = id;
            this.block = block;
        }

        /**
         * Prints ten fields; building_no, unit_no and type_name are not included, so they will not
         * appear in logged output.
         */
        @Override
        public String toString() {
            return "ApartmentBean{" +
                    "city='" + city + '\'' +
                    ", disctrict_block='" + disctrict_block + '\'' +
                    ", floor_num=" + floor_num +
                    ", disctrict='" + disctrict + '\'' +
                    ", floor_room_num=" + floor_room_num +
                    ", room_num=" + room_num +
                    ", address='" + address + '\'' +
                    ", id=" + id +
                    ", block='" + block + '\'' +
                    ", remarks='" + remarks + '\'' +
                    '}';
        }

    }
}
