/*
 * Displays one finance record field by field, each as preformatted text, with the money colour set
 * separately. promptDel asks before deleting, and close dismisses the screen.
 */
package com.velnevia.missouririver.view;

public interface IFinanceDetailView extends BaseView {

    void close();

    void setMoney(String money);

    void setMoneyColor(int color);

    void setHouse(String house);

    void setFeeName(String feeName);

    void setMoneyFlow(String flow);

    void setTarget(String target);

    void setPayMode(String payMode);

    void setDealDate(String dealDate);

    void setRemark(String remark);

    void setBillCycle(String billCycle);

    void setRoomType(String roomType);

    void setFlowType(String flowType);

    void promptDel();
}
