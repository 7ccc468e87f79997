/*
 * Declares a parser from a response to province names, and a builder that makes the next Bundle
 * from an incoming Bundle plus the chosen province.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import java.util.List;

public interface ProvinceSelectInteractor extends BaseInteractor {

    List<String> analysisProvince(Object response);

    Bundle getCitySelectBundle(Bundle bundle, String province);
}
