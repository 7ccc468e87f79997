/*
 * Extends BaseView with a single close callback for the implementing screen.
 */
package com.velnevia.missouririver.view;

public interface AddGateWayView extends BaseView {

    void close();
}
