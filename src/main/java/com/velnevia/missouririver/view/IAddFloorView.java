/*
 * Form contract for adding a floor, showing the chosen apartment's name and address.
 */
package com.velnevia.missouririver.view;

public interface IAddFloorView extends BaseView {
    void close();

    void setApartmentName(String apartmentName, int flag);

    void skipApartmentResourceForResult();

    void setAddr(String addr);
}
