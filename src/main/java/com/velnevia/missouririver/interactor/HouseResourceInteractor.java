/*
 * Declares a Bundle-driven fetch, a parser from an untyped Object to HouseResource items, and two
 * result-Intent builders, one taking a HouseResource and one without.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;
import com.velnevia.missouririver.model.HouseResource;
import java.util.List;

public interface HouseResourceInteractor extends BaseInteractor {

    void getHouse(Bundle bundle);

    Intent getResultIntent(HouseResource houseResource);

    Intent getResultIntent();

    List<HouseResource> getHouse(Object object);
}
