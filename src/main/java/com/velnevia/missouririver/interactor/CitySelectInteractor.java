/*
 * Declares one method that turns an untyped Object into a list of city Strings.
 */
package com.velnevia.missouririver.interactor;

import java.util.List;

public interface CitySelectInteractor extends BaseInteractor {
    List<String> analysisCity(Object data);
}
