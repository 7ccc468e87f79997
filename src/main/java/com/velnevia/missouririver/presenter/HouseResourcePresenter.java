/*
 * House resource list contract: getHouse loads from a Bundle and setHouse takes the response.
 * getIvItemVisible returns an int for an item's order resource status id.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import com.velnevia.missouririver.model.HouseResource;

public interface HouseResourcePresenter extends BasePresenter {

    void getHouse(Bundle bundle);

    void houseItemClick(HouseResource houseResource);

    int getIvItemVisible(String order_resource_status_id);

    void setHouse(Object json);
}
