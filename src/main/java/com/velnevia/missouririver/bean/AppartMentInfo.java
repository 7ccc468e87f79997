/*
 * Nested data holder for an apartment listing: data leads to attributes, which carries total
 * counts and a list of apartments, each with its own list of floors. Every level is public fields
 * plus a toString that concatenates the fields and calls the toString of nested objects and lists.
 * Printing the root therefore prints the whole tree, and unset references print as null.
 */
package com.velnevia.missouririver.bean;

import java.util.List;

public class AppartMentInfo {
    public DataEntity data;

    @Override
    public String toString() {
        return "AppartMentInfo{" +
                "data=" + data +
                '}';
    }

    public static class DataEntity {
        public String type;
        public int id;
        public AttributesEntity attributes;

        @Override
        public String toString() {
            return "DataEntity{" +
                    "attributes=" + attributes +
                    ", type='" + type + '\'' +
                    ", id=" + id +
                    '}';
        }

        /**
         * total and room_total are separate counts kept side by side; apartments stays null until
         * assigned and then prints as null.
         */
        public static class AttributesEntity {
            public int room_total;
            public int total;
            public List<ApartmentsEntity> apartments;

            @Override
            public String toString() {
                return "AttributesEntity{" +
                        "room_total=" + room_total +
                        ", total=" + total +
                        ", apartments=" + apartments +
                        '}';
            }

            public static class ApartmentsEntity {
                /**
                 * is_smart_device is an int here, not a boolean, and a field of the same name also
                 * appears on each floor.
                 */
                public int is_smart_device;
                public String name;
                public String address;
                public int room_total;
                public int room_empty;
                public int id;
                public List<FloorsEntity> floors;

                @Override
                public String toString() {
                    return "ApartmentsEntity{" +
                            "is_smart_device=" + is_smart_device +
                            ", name='" + name + '\'' +
                            ", address='" + address + '\'' +
                            ", room_total=" + room_total +
                            ", room_empty=" + room_empty +
                            ", id=" + id +
                            ", floors=" + floors +
                            '}';
                }

                /**
                 * Its toString labels the output Floor rather than FloorsEntity, for example
                 * Floor{name='3F', room_empty=2, ...}, so log text uses that shorter name.
                 */
                public static class FloorsEntity {
                    public String name;
                    public int room_empty;
                    public int is_smart_device;
                    public int num;
                    public int room_total;
                    public int id;

                    @Override
                    public String toString() {
                        return "Floor{" +
                                "name='" + name + '\'' +
                                ", room_empty=" + room_empty +
                                ", is_smart_device=" + is_smart_device +
                                ", num=" + num +
                                ", room_total=" + room_total +
                                ", id=" + id +
                                '}';
                    }
                }
            }
        }
    }
}
