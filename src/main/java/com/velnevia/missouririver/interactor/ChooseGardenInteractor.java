/*
 * Declares two void fetches, each paired with a parse method that turns an untyped Object into
 * Strings.
 */
package com.velnevia.missouririver.interactor;

import java.util.List;

public interface ChooseGardenInteractor extends BaseInteractor {
    void getData();

    List<String> parseData(Object data);

    void getWaterHouse();

    List<String> parseWaterData(Object data);
}
