/*
 * Response holder shaped like SingleAppartmentDetail, but its data also carries floor_info, a list
 * of detailed entries beside the apartment summary and per-floor counts. Its nested types repeat
 * that class's field layout yet are separate classes, so a change to one set does not reach the
 * other. Each toString builds its text by concatenation, descending through lists, with quotes
 * around string fields and null for unset references.
 */
package com.velnevia.missouririver.bean;

import java.util.List;

public class SingleFloorDetail {

    public boolean status;
    public String msg;
    public DataEntity data;

    @Override
    public String toString() {
        return "SingleFloorDetail{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataEntity {

        public ApartmentInfoEntity apartment_info;

        /**
         * floor_info holds full records with id, serial and uuid strings, location, price and
         * status, while floor_list_info holds only counts per floor.
         */
        public List<FloorInfoEntity> floor_info;

        public List<FloorListInfoEntity> floor_list_info;

        @Override
        public String toString() {
            return "DataEntity{" +
                    "apartment_info=" + apartment_info +
                    ", floor_info=" + floor_info +
                    ", floor_list_info=" + floor_list_info +
                    '}';
        }

        public static class ApartmentInfoEntity {
            public int apartment_id;
            public int install_count;
            public int online_count;
            public int power_up_count;
            public int offline_count;
            public String apartment_name;
            public int power_off_count;

            @Override
            public String toString() {
                return "ApartmentInfoEntity{" +
                        "apartment_id=" + apartment_id +
                        ", install_count=" + install_count +
                        ", online_count=" + online_count +
                        ", power_up_count=" + power_up_count +
                        ", offline_count=" + offline_count +
                        ", apartment_name='" + apartment_name + '\'' +
                        ", power_off_count=" + power_off_count +
                        '}';
            }
        }

        /**
         * master is typed Object, so it accepts any value, including null, and prints through that
         * value's own toString.
         */
        public static class FloorInfoEntity {
            public int id;
            public int style;
            public String serial_id;
            public String uuid;
            public String apartment;
            public String room;
            public String room_type;
            public String name;
            public Object master;
            public int status;
            public int floor;
            public int apartment_id;
            public String apartment_location;
            /**
             * price is a double, so fractional amounts are kept; status, online, style and floor
             * are plain ints with no range checks here.
             */
            public double price;
            public int online;

            @Override
            public String toString() {
                // Example: a record with id 5 and name A prints as FloorInfoEntity{id=5, ...,
                // name='A', ...}, with every field in declaration order.
                return "FloorInfoEntity{" +
                        "id=" + id +
                        ", style=" + style +
                        ", serial_id='" + serial_id + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", apartment='" + apartment + '\'' +
                        ", room='" + room + '\'' +
                        ", room_type='" + room_type + '\'' +
                        ", name='" + name + '\'' +
                        ", master=" + master +
                        ", status=" + status +
                        ", floor=" + floor +
                        ", apartment_id=" + apartment_id +
                        ", apartment_location='" + apartment_location + '\'' +
                        ", price=" + price +
                        ", online=" + online +
                        '}';
            }
        }

        /**
         * Per-floor counts; floor_id and floor_name identify which floor each set of numbers
         * refers to.
         */
        public static class FloorListInfoEntity {
            public int offline_count;
            public String floor_name;
            public int install_count;
            public int floor_id;
            public int online_count;

            @Override
            public String toString() {
                return "FloorListInfoEntity{" +
                        "offline_count=" + offline_count +
                        ", floor_name='" + floor_name + '\'' +
                        ", install_count=" + install_count +
                        ", floor_id=" + floor_id +
                        ", online_count=" + online_count +
                        '}';
            }
        }
    }
}
