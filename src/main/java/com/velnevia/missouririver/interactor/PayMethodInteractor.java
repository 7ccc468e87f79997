package com.velnevia.missouririver.interactor;

import android.content.Intent;

import java.util.List;

public interface PayMethodInteractor extends BaseInteractor {
    List<String> getMethod();

    /**
     * All three values go back as Strings, including advanceDay.
     */
    Intent getBackIntent(String method, String fixedDate, String advanceDay);
}
