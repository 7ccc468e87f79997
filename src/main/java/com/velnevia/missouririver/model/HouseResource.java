/*
 * Describes one scattered-style house and its rooms as an id plus an attributes object holding the
 * address and room list. The whole tree is Serializable, so every nested class must stay
 * Serializable too. Setters exist only for attributes and rooms, letting a caller replace the room
 * list wholesale.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分散式房源 {id, attributes{address, rooms}}
 */
public class HouseResource implements Serializable {

    private int id;
    private AttributesBean attributes;

    public int getId() {
        return id;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public static class AttributesBean implements Serializable {

        private String address;
        private List<RoomsBean> rooms;

        public String getAddress() {
            return address;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public void setRooms(List<RoomsBean> rooms) {
            this.rooms = rooms;
        }

        public static class RoomsBean implements Serializable {

            /**
             * Public as well as exposed by a getter, so direct writes and getId see the same
             * value.
             */
            public int id;
            private String name;
            public String rent_status;
            private int ammeter;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRent_status() {
                return rent_status;
            }

            public int getAmmeter() {
                return ammeter;
            }

            /**
             * 绑定电表时列表里的名字: 已装电表 (ammeter 1) 的房间标出 "(已绑定)".
             */
            public String getBindMeterName() {
                // Only the exact value 1 adds the suffix: name "101" with ammeter 1 gives
                // "101(已绑定)", while 0 or 2 leaves "101". A null name becomes "null(已绑定)" through
                // string concatenation.
                return ammeter == 1 ? name + "(已绑定)" : name;
            }
        }
    }
}
