/*
 * Groups one floor's details, a list of floors and the apartment record, each held as a plain
 * reference with no copying or checks. CentrailApartmentLock has the same three fields, but this
 * class defines no toString of its own.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class CentrailApartmentGate {

    private FloorWithLockBean floor_info;
    private List<FloorWithLockBean> floor_list;
    private ApartmentBean apartment_info;

    public FloorWithLockBean getFloor_info() {
        return floor_info;
    }

    public void setFloor_info(FloorWithLockBean floor_info) {
        this.floor_info = floor_info;
    }

    public List<FloorWithLockBean> getFloor_list() {
        return floor_list;
    }

    public void setFloor_list(List<FloorWithLockBean> floor_list) {
        this.floor_list = floor_list;
    }

    public ApartmentBean getApartment_info() {
        return apartment_info;
    }

    public void setApartment_info(ApartmentBean apartment_info) {
        this.apartment_info = apartment_info;
    }

}
