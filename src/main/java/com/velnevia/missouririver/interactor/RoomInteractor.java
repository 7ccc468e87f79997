/*
 * Declares a floor fetch by String id and a parser from an untyped response to one Floor.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.Floor;

public interface RoomInteractor extends BaseInteractor {

    void getFloor(String id);

    Floor analysisFloor(Object response);
}
