package com.velnevia.missouririver.view;

/**
 * Declares the quick-operation menu for house mode, with the same jumps as the apartment variant
 * but skipHouse in place of skipApartment.
 */
public interface IQuickOperateView extends BaseView {
    void skipFinance();

    void skipElectric();

    void skipMemo();

    void skipHouse();

    void skipTenant();

    void skipOwner();

    void skipDocumentary();

    void close();
}
