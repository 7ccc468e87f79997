package com.velnevia.missouririver.view;

import android.os.Bundle;

/**
 * Registration screen callbacks: setup with an int zone code, a countdown, a protocol screen
 * opened with a Bundle, and cleanup.
 */
public interface IRegistView extends BaseView {

    void initialize(int zone_codes);

    void startCount();

    void close();

    void skipProtocal(Bundle bundle);

    void releaseResource();
}
