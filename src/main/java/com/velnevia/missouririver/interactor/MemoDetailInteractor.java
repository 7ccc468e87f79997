/*
 * Declares the actions on one Memo: delete it, mark it processed or to-do, or save it with a new
 * date and content.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.Memo;

public interface MemoDetailInteractor extends BaseInteractor {

    void deleteMemo(Memo memo);

    void setMemoProcessed(Memo memo);

    void setMemoTodo(Memo memo);

    void setSaveMemo(Memo memo, String date, String content);
}
