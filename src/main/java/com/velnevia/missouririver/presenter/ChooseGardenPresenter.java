/*
 * Declares data loaders and an item click that receives the chosen name.
 */
package com.velnevia.missouririver.presenter;

public interface ChooseGardenPresenter extends BasePresenter {

    void getData();

    void itemClick(String name);

    void getWaterHouse();
}
