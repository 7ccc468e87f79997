/*
 * Declares one Bundle getter for each help or guide entry, plus a single-argument analytics event
 * call.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

public interface HelpInteractor extends BaseInteractor {
    Bundle getHelpOneBundle();
    Bundle getHelpTwoBundle();
    Bundle getHelpThreeBundle();
    Bundle getHelpFourBundle();
    Bundle getHelpFiveBundle();
    Bundle getAccountQuestionBundle();
    Bundle getAddQuestionBundle();
    Bundle getAddOwnerGuideBundle();
    Bundle getAddTanentGuideBundle();
    Bundle getAddHouseGuideBundle();
    Bundle getChangeManagerBundle();
    void taskEventAnalytics(String eventId);
}
