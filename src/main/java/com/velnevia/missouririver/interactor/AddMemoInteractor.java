/*
 * Declares two methods: one returns a date String, the other saves a deadline with its content.
 */
package com.velnevia.missouririver.interactor;

public interface AddMemoInteractor extends BaseInteractor {

    String getTodayDate();

    void saveMemo(String deadline_at, String content);
}
