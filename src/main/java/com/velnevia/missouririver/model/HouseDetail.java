/*
 * Holds the detail of one house as a tree: HouseDetail wraps a type string and an AttributesBean,
 * which holds the house with its rooms, a contract reference, device and lock lists, and location
 * text. Each level's no-argument constructor fills its children with empty strings, empty lists
 * and fresh child objects, so a default-built HouseDetail can be walked as
 * getAttributes().getHouse().getRooms() without null checks, as long as no setter has stored null.
 * The lock list is the one child left null. The nested classes are static and Serializable, and
 * every toString except the lock's nests the toString of its children.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseDetail extends BaseModel {

    /**
     * Set to a fresh AttributesBean by the no-argument constructor; the two-argument constructor
     * stores whatever it is given, null included.
     */
    private AttributesBean attributes;
    private String type;

    /**
     * Delegates to the two-argument constructor with a new AttributesBean and an empty type, so
     * getType returns "" rather than null on a default instance.
     */
    public HouseDetail() {
        this(new AttributesBean(), "");
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public String getType() {
        return type;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HouseDetail{" +
                "attributes=" + attributes +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Stores both arguments as given, without copying or null checks; a caller that passes null
     * attributes loses the non-null chain the no-argument constructor gives.
     */
    public HouseDetail(AttributesBean attributes, String type) {
        this.attributes = attributes;
        this.type = type;
    }

    /**
     * AttributesBean is a static nested class, so it can be created without a HouseDetail
     * instance.
     */
    public static class AttributesBean implements Serializable {
        public AttributesBean() {
            // Passes "" for area, location, address and room_rent, plus a new HouseBean, a new
            // empty ArrayList of devices and a new ContractBean whose id is 0. smart_lock is not a
            // constructor parameter, so it stays null and getSmart_lock returns null on a default
            // instance.
            this("", new HouseBean(), new ArrayList<SmartDevice>(), new ContractBean(), "", "", "");
        }

        private String area;
        private HouseBean house;
        private ContractBean contract;
        private String location;
        private String address;
        private String room_rent;
        /**
         * smart_lock is set only through setSmart_lock; neither constructor assigns it.
         */
        private List<SmartLock> smart_lock;
        /**
         * smart_device is the list the constructors fill; the setter stores the caller's list
         * itself, so later changes to that list show through getSmart_device.
         */
        private List<SmartDevice> smart_device;
        public void setSmart_device(List<SmartDevice> smart_device) {
            this.smart_device = smart_device;
        }

        public void setSmart_lock(List<SmartLock> smart_lock) {
            this.smart_lock = smart_lock;
        }

        public List<SmartLock> getSmart_lock() {
            return smart_lock;
        }

        public List<SmartDevice> getSmart_device() {
            return smart_device;
        }



        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public ContractBean getContract() {
            return contract;
        }

        public HouseBean getHouse() {
            return house;
        }

        public String getLocation() {
            return location;
        }

        public String getRoom_rent() {
            return room_rent;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setContract(ContractBean contract) {
            this.contract = contract;
        }

        public void setHouse(HouseBean house) {
            this.house = house;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setRoom_rent(String room_rent) {
            this.room_rent = room_rent;
        }

        @Override
        public String toString() {
            // Nests the toString of house, contract and both lists. A list prints each element
            // through its own toString, so devices print as SmartDevice{...}, while locks, which
            // have no toString override, print in the default class-name-and-hash form.
            return "AttributesBean{" +
                    "area='" + area + '\'' +
                    ", house=" + house +
                    ", smart_device=" + smart_device +
                    ", smart_lock=" + smart_lock +
                    ", contract=" + contract +
                    ", location='" + location + '\'' +
                    ", address='" + address + '\'' +
                    ", room_rent='" + room_rent + '\'' +
                    '}';
        }

        /**
         * Arguments are positional and the three trailing strings share one type, so swapping
         * location, address and room_rent still compiles. The order puts smart_device third,
         * unlike the field order, and takes no smart_lock.
         */
        public AttributesBean(String area, HouseBean house, List<SmartDevice> smart_device,
                              ContractBean contract, String location, String address, String room_rent) {
            this.area = area;
            this.house = house;
            this.smart_device = smart_device;
            this.contract = contract;
            this.location = location;
            this.address = address;
            this.room_rent = room_rent;
        }

        /**
         * ContractBean carries only the contract id; a default one reports id 0, since it has no
         * constructor of its own.
         */
        public static class ContractBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public String toString() {
                return "ContractBean{" +
                        "id=" + id +
                        '}';
            }
        }

        /**
         * HouseBean holds the house's text fields, flags, room count and its own list of RoomsBean
         * entries.
         */
        public static class HouseBean implements Serializable {
            private String rent_status;
            private String disctrict_block;
            private boolean is_whole;
            private String area;
            private String disctrict;
            /**
             * decorating_end_at and decorating_start_at are typed Object, and the default
             * constructor puts an empty String in each, so code reading them must not assume a
             * date type.
             */
            private Object decorating_end_at;
            /**
             * room_num is stored apart from rooms and nothing keeps it equal to rooms.size(); a
             * default HouseBean has room_num 0 and an empty list.
             */
            private int room_num;
            private boolean is_decorating;
            private String address;
            private String city;
            private Object decorating_start_at;
            /**
             * A default HouseBean uses -1 as its id, unlike ContractBean, whose unset id reads as
             * 0.
             */
            private int id;
            private String block;
            private String doorplate;
            /**
             * remark is the one field the fifteen-argument constructor does not take, so it is
             * null after either constructor until setRemark is called.
             */
            private String remark;
            private List<RoomsBean> rooms;

            public HouseBean() {
                // Positional defaults map in parameter order: rent_status "", disctrict_block "",
                // is_whole false, area "", disctrict "", decorating_end_at "", room_num 0,
                // is_decorating false, address "", city "", decorating_start_at "", id -1, block
                // "", doorplate "", and rooms a new empty ArrayList.
                this("", "", false, "", "", "", 0, false, "", "", "", -1, "", "", new ArrayList<RoomsBean>());
            }

            public String getBlock() {
                return block;
            }

            public String getCity() {
                return city;
            }

            public Object getDecorating_end_at() {
                return decorating_end_at;
            }

            public Object getDecorating_start_at() {
                return decorating_start_at;
            }

            public String getDisctrict() {
                return disctrict;
            }

            public String getDisctrict_block() {
                return disctrict_block;
            }

            public String getDoorplate() {
                return doorplate;
            }

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getRent_status() {
                return rent_status;
            }

            public int getRoom_num() {
                return room_num;
            }

            public List<RoomsBean> getRooms() {
                return rooms;
            }

            public String getAddress() {
                return address;
            }

            public String getArea() {
                return area;
            }

            public boolean isIs_decorating() {
                return is_decorating;
            }

            public boolean isIs_whole() {
                return is_whole;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setBlock(String block) {
                this.block = block;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDecorating_end_at(Object decorating_end_at) {
                this.decorating_end_at = decorating_end_at;
            }

            public void setDecorating_start_at(Object decorating_start_at) {
                this.decorating_start_at = decorating_start_at;
            }

            public void setDisctrict(String disctrict) {
                this.disctrict = disctrict;
            }

            public void setDisctrict_block(String disctrict_block) {
                this.disctrict_block = disctrict_block;
            }

            public void setDoorplate(String doorplate) {
                this.doorplate = doorplate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_decorating(boolean is_decorating) {
                this.is_decorating = is_decorating;
            }

            public void setIs_whole(boolean is_whole) {
                this.is_whole = is_whole;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRent_status(String rent_status) {
                this.rent_status = rent_status;
            }

            public void setRoom_num(int room_num) {
                this.room_num = room_num;
            }

            /**
             * Stores the caller's list itself and leaves room_num unchanged.
             */
            public void setRooms(List<RoomsBean> rooms) {
                this.rooms = rooms;
            }

            @Override
            public String toString() {
                // Prints all sixteen fields, nesting each RoomsBean through its toString inside
                // the rooms list.
                return "HouseBean{" +
                        "rent_status='" + rent_status + '\'' +
                        ", disctrict_block='" + disctrict_block + '\'' +
                        ", is_whole=" + is_whole +
                        ", area='" + area + '\'' +
                        ", disctrict='" + disctrict + '\'' +
                        ", decorating_end_at=" + decorating_end_at +
                        ", room_num=" + room_num +
                        ", is_decorating=" + is_decorating +
                        ", address='" + address + '\'' +
                        ", city='" + city + '\'' +
                        ", decorating_start_at=" + decorating_start_at +
                        ", id=" + id +
                        ", block='" + block + '\'' +
                        ", doorplate='" + doorplate + '\'' +
                        ", remark='" + remark + '\'' +
                        ", rooms=" + rooms +
                        '}';
            }

            /**
             * Fifteen positional parameters, several of them adjacent Strings or booleans, so a
             * swapped argument compiles without warning; every value, including the rooms list, is
             * stored as given.
             */
            public HouseBean(String rent_status, String disctrict_block, boolean is_whole, String area,
                             String disctrict, Object decorating_end_at, int room_num, boolean is_decorating,
                             String address, String city, Object decorating_start_at, int id, String block,
                             String doorplate, List<RoomsBean> rooms) {
                this.rent_status = rent_status;
                this.disctrict_block = disctrict_block;
                this.is_whole = is_whole;
                this.area = area;
                this.disctrict = disctrict;
                this.decorating_end_at = decorating_end_at;
                this.room_num = room_num;
                this.is_decorating = is_decorating;
                this.address = address;
                this.city = city;
                this.decorating_start_at = decorating_start_at;
                this.id = id;
                this.block = block;
                this.doorplate = doorplate;
                this.rooms = rooms;
            }

            public static class RoomsBean implements Serializable {
                public RoomsBean() {
                    // A default room has empty rent_status, room_index and room_name and id -1,
                    // matching HouseBean's default id.
                    this("", "", "", -1);
                }

                private String rent_status;
                /**
                 * room_index is a String, not an int, so any comparison on it is textual unless a
                 * caller parses it.
                 */
                private String room_index;
                private String room_name;
                private int id;

                public int getId() {
                    return id;
                }

                public String getRent_status() {
                    return rent_status;
                }

                public String getRoom_index() {
                    return room_index;
                }

                public String getRoom_name() {
                    return room_name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setRent_status(String rent_status) {
                    this.rent_status = rent_status;
                }

                public void setRoom_index(String room_index) {
                    this.room_index = room_index;
                }

                public void setRoom_name(String room_name) {
                    this.room_name = room_name;
                }

                @Override
                public String toString() {
                    return "RoomsBean{" +
                            "rent_status='" + rent_status + '\'' +
                            ", room_index='" + room_index + '\'' +
                            ", room_name='" + room_name + '\'' +
                            ", id=" + id +
                            '}';
                }

                public RoomsBean(String rent_status, String room_index, String room_name, int id) {
                    this.rent_status = rent_status;
                    this.room_index = room_index;
                    this.room_name = room_name;
                    this.id = id;
                }
            }
        }
        /**
         * SmartDevice has no explicit constructor, so a new one has style and sid 0 and name null
         * until the setters run.
         */
        public static class SmartDevice implements Serializable {
            private int style;
            private String name;
            private int sid;


            public String getName() {
                return name;
            }

            public int getSid() {
                return sid;
            }

            public int getStyle() {
                return style;
            }


            public void setName(String name) {
                this.name = name;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public void setStyle(int style) {
                this.style = style;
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
         * SmartLock has no constructor or toString of its own: a new one has sid and status 0 and
         * null strings, and printing it shows only the class name and hash.
         */
        public static class SmartLock implements Serializable{
            private String facturer;
            private int sid;
            private String smartCode;
            private int status;

            public String getFacturer() {
                return facturer;
            }

            public int getSid() {
                return sid;
            }

            public String getSmartCode() {
                return smartCode;
            }

            public int getStatus() {
                return status;
            }

            public void setFacturer(String facturer) {
                this.facturer = facturer;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public void setSmartCode(String smartCode) {
                this.smartCode = smartCode;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
