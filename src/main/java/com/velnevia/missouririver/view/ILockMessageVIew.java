package com.velnevia.missouririver.view;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Declares a view that hosts lock message fragments, given through setFragments, and jumps to
 * device messages.
 */
public interface ILockMessageVIew extends BaseView {
    void initialize();

    void setFragments(List<Fragment> fragments);

    void skipDeviceMessage();
}
