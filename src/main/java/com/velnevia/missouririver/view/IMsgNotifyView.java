/*
 * Shows the latest PushItem, a count of new items, or an empty state.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.PushItem;

public interface IMsgNotifyView extends BaseView {

    void initialize();

    void setHelperData(PushItem pushItem);

    void setNew(int count);

    void setEmpty();
}
