/*
 * Declares four getters without arguments: three return Bundles and one returns a version String.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

public interface AboutUsInteractor extends BaseInteractor {

    public Bundle getProtocalBundle();

    public Bundle getStatementBundle();

    public Bundle getLogBundle();

    public String getVersion();


}
