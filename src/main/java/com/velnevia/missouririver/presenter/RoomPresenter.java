/*
 * Room screen contract with one call that loads floors from the given Bundle.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface RoomPresenter extends BasePresenter {

    void getFloor(Bundle bundle);
}
