/*
 * Holds a four-level location tree: one city contains districts, each district contains blocks,
 * and each block contains areas. Only getters are exposed, so callers walk it top-down starting
 * from getDistricts.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 房源所在的城市/区/板块/小区
 */
public class HouseArea {

    private String city;
    /**
     * Null unless populated; nothing here creates an empty list, so check it before iterating at
     * any level.
     */
    private List<DistrictsBean> districts;

    public String getCity() {
        return city;
    }

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public static class DistrictsBean {

        private String district;
        private List<BlocksBean> blocks;

        public String getDistrict() {
            return district;
        }

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public static class BlocksBean {

            private String block;
            private List<AreasBean> areas;

            public String getBlock() {
                return block;
            }

            public List<AreasBean> getAreas() {
                return areas;
            }

            public static class AreasBean {

                private String area;

                public String getArea() {
                    return area;
                }
            }
        }
    }
}
