/*
 * Extends BaseView with one setter that hands the view a list of support Fragments.
 */
package com.velnevia.missouririver.view;

import android.support.v4.app.Fragment;

import java.util.List;

public interface DailyLockView extends BaseView{
    void setAdapter(List<Fragment> fragments);
}
