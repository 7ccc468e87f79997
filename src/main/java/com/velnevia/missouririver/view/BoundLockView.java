/*
 * Extends BaseView with an Intent getter, a location text setter and a setter that hands the view
 * a GateWayListAdapter.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.adapter.GateWayListAdapter;

public interface BoundLockView extends BaseView{

    Intent getIntent();

    void setLocation(String location);

    void setAdapter(GateWayListAdapter adapter);
}
