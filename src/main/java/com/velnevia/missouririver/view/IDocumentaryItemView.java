/*
 * Declares one page of documentary records with paged loading. Data is set or cleared, a filter
 * map is held, and separate success and error callbacks report loading and refreshing.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.Documentary;

import java.util.List;
import java.util.Map;

public interface IDocumentaryItemView extends BaseView {
    void initialize();

    void setDatas(List<Documentary> datas);

    /**
     * Takes a raw Map, so keys and values are not typed.
     */
    void setFilterMap(Map filterMap);

    void moveTop();

    void clearDatas();

    void loadSuccess();

    void loadError();

    void refreshSuccess();

    void refreshError();

    void skipDocumentarySchedule(Bundle bundle);

    void skipDocumentaryFilter(Bundle bundle);
}
