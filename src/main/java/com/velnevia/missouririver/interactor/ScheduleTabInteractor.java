/*
 * Declares memo actions addressed by a list and a position, plus per-item type text and Bundles
 * for Memo, Bill and Contract items.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.Memo;
import java.util.List;

public interface ScheduleTabInteractor extends BaseInteractor {

    /**
     * Takes a raw List with an index, so the caller must pass a position inside that list's
     * bounds.
     */
    void deleteMemo(List memos, int position);

    void processedClick(List memos, int position);

    String getMemoType(Memo memo);

    Bundle getBillBundle(Bill bill);

    String getBillType(Bill bill);

    String getContractType(Contract contract);

    Bundle getContractBundle(Contract contract);
}
