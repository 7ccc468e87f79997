/*
 * Contract for the bill, contract and memo tabs of the schedule. Each row's look comes from
 * per-type getters: content text and color, point and status drawables, and a Bundle for opening
 * the item. Memos also have a processed label and background color. deleteClick and processedClick
 * act on the item at a position in the given list.
 */
package com.velnevia.missouririver.presenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.Memo;
import java.util.List;

public interface ScheduleTabPresenter extends BasePresenter {

    void billInitialize();

    void contractInitialize();

    void memoInitialize();

    int getBillContentColor(Bill bill);

    String getBillContent(Bill bill);

    Drawable getBillPointResource(Bill bill);

    Drawable getBillStatusResource(Bill bill);

    Bundle getBillBundle(Bill bill);

    int getContractContentColor(Contract contract);

    String getContractContent(Contract contract);

    Drawable getContractPointResource(Contract contract);

    Drawable getContractStatusResource(Contract contract);

    Bundle getContractBundle(Contract contract);

    int getMemoContentColor(Memo memo);

    String getMemoContent(Memo memo);

    Drawable getMemoPointResource(Memo memo);

    Drawable getMemoStatusResource(Memo memo);

    int getMemoProcessedBackgroundColor(Memo memo);

    String getMemoProcessed(Memo memo);

    void deleteClick(List memo, int position);

    void processedClick(List memo, int position);
}
