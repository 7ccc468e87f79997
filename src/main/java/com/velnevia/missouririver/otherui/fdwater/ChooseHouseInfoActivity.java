/*
 * Reuses the house list and picking behaviour of JZWaterHouseListActivity and changes only the
 * first request. That request asks for the current user's houses, filtered by mode() as structure
 * type and by the area_name extra.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.net.Uri;

import com.velnevia.missouririver.application.MyApp;

/**
 * 选择主表 of one garden (分散式): the main meters of the houses in area_name, picked the way
 * JZWaterHouseListActivity picks them, with the same result extras.
 */
public class ChooseHouseInfoActivity extends JZWaterHouseListActivity {

    /**
     * User id 0 is sent when no user is logged in. The area name is URL-encoded, so spaces or
     * Chinese text survive in the query.
     */
    @Override
    public void dofirstRequest() {
        get(0, true, "watermeter/house/" + (MyApp.sUser == null ? 0 : MyApp.sUser.user) + "?houseStructureType=" + mode()
                + "&area=" + Uri.encode(getIntent().getStringExtra("area_name")));
    }
}
