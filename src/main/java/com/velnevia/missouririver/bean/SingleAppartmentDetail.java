/*
 * Response holder with a status flag, a message, and data that pairs one apartment's summary
 * counts with a list of per-floor counts. Each level's toString concatenates its fields and its
 * children's toString output, so printing the root shows every floor; null references print as
 * null.
 */
package com.velnevia.missouririver.bean;

import java.util.List;

public class SingleAppartmentDetail {

    public boolean status;
    public String msg;
    public DataEntity data;

    @Override
    public String toString() {
        return "SingleAppartmentDetail{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataEntity {

        /**
         * ApartmentInfoEntity and FloorListInfoEntity here are nested types of this class; the
         * classes with the same names and fields in SingleFloorDetail are different types and
         * cannot be assigned to these.
         */
        public ApartmentInfoEntity apartment_info;
        public List<FloorListInfoEntity> floor_list_info;

        @Override
        public String toString() {
            return "DataEntity{" +
                    "apartment_info=" + apartment_info +
                    ", floor_list_info=" + floor_list_info +
                    '}';
        }

        /**
         * The apartment summary carries install, online, offline, power-up and power-off counts as
         * separate ints; none of them is computed from the others here.
         */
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
         * Per-floor entries keep only install, online and offline counts, plus the floor's id and
         * name.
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
