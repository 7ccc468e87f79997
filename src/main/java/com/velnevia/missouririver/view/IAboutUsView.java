/*
 * Screen contract that shows a version string and exposes three skip calls, each given a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

public interface IAboutUsView extends BaseView {
    void skipProtocal(Bundle bundle);

    void skipLog(Bundle bundle);

    void initialize();

    void setVersion(String version);

    void skipStatement(Bundle bundle);
}
