/*
 * Declares the no-argument navigation targets of a quick-operation menu for apartment-building
 * mode, plus close().
 */
package com.velnevia.missouririver.view;

public interface ICentralQuickOperateView extends BaseView {
    void skipFinance();

    void skipElectric();

    void skipMemo();

    void skipApartment();

    void skipTenant();

    void skipOwner();

    void skipDocumentary();

    void close();
}
