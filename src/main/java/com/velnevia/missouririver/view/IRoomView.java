/*
 * Shows Floor.AttributesBean.RoomsInfoBean entries with both a page title and a suspend title.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.Floor;
import java.util.List;

public interface IRoomView extends BaseView {

    void initialize();

    void setRooms(List<Floor.AttributesBean.RoomsInfoBean> attributesBeans);

    void setSuspendTitle(String title);

    void setTitle(String title);
}
