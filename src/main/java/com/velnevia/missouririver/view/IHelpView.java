/*
 * Declares the navigation targets of a help screen: a main screen, five numbered help pages and
 * two question screens, each reached with a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

public interface IHelpView extends BaseView {
    void skipMianActivity(Bundle bundle);

    void skipHelpOne(Bundle bundle);

    void skipHelpTwo(Bundle bundle);

    void skipHelpThree(Bundle bundle);

    void skipHelpFour(Bundle bundle);

    void skipHelpFive(Bundle bundle);

    void skipAddQuestion(Bundle bundle);

    void skipAccountQuestion(Bundle bundle);
}
