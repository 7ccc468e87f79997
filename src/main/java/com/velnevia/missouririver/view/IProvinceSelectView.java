/*
 * Lists province names and passes the chosen one onward in a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import java.util.List;

public interface IProvinceSelectView extends BaseView {

    void initialize();

    void setDatas(List<String> datas);

    void skipCitySelect(Bundle data);
}
