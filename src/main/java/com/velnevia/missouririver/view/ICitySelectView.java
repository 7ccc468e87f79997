/*
 * Displays a list of city name strings under a title that can be set.
 */
package com.velnevia.missouririver.view;

import java.util.List;

public interface ICitySelectView extends BaseView {

    void initialize();

    void setDatas(List<String> datas);

    void setTitleText(String titleText);
}
