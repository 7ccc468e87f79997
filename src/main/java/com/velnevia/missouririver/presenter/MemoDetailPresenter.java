/*
 * Memo detail contract: initialize fills the screen from a Memo and saveMemo stores edited
 * content. datePicker and setDate handle the memo's date.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Memo;

public interface MemoDetailPresenter extends BasePresenter {

    void initialize(Memo memo);

    void saveMemo(Memo memo, String memoContent, String request);

    void setDate(String date);

    void datePicker();

    void functionOneClick(Memo memo);

    void functionTwoClick(Memo memo);
}
