/*
 * Lists plain name strings, and a chosen name goes on to skipChooseHouseActivity as text.
 */
package com.velnevia.missouririver.view;

import java.util.List;

public interface IChooseGardenView extends BaseView {

    void initialize();

    void showToast(String msg);

    void skipChooseHouseActivity(String name);

    void setData(List<String> sourceDateList);
}
