/*
 * Receives the whole list of PushItem entries in one call.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.PushItem;
import java.util.List;

public interface IWaterHelperView extends BaseView {

    void setData(List<PushItem> list);
}
