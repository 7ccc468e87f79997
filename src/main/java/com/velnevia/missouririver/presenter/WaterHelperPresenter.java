/*
 * Push message list contract: getData loads the entries and setRead marks them read. The getters
 * format each PushItem's title, time, and client or owner account and agreement text, each with a
 * Sche variant.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.PushItem;

public interface WaterHelperPresenter extends BasePresenter {

    void getData();

    String getClientAccount(PushItem item);

    String getClientAccountSche(PushItem item);

    String getClientAgreement(PushItem item);

    String getClientAgreementSche(PushItem item);

    String getTitle(PushItem item);

    String getTitleSche(PushItem item);

    String getTime(PushItem item);

    void setRead();

    String getOwnerAccount(PushItem item);

    String getOwnerAccountSche(PushItem item);

    String getOwnerAgreement(PushItem item);

    String getOwnerAgreementSche(PushItem item);
}
