/*
 * Lists HouseBill entries, with load and refresh outcomes and cleanDatas to empty them; skipBill
 * and skipSearch hand on a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import com.velnevia.missouririver.model.HouseBill;
import java.util.List;

public interface IReadMeterView extends BaseView {

    void initialize();

    void cleanDatas();

    void setDatas(List<HouseBill> datas);

    void loadSuccess();

    void loadError();

    void refreshError();

    void refreshSuccess();

    void skipBill(Bundle data);

    void skipSearch(Bundle data);
}
