/*
 * CentralContract list contract whose refresh and load each report success or error, with
 * cleanDatas to drop the rows.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.CentralContract;

import java.util.List;

public interface ICentralOwnerContractView extends BaseView {

    void initialize();

    void setContractDatas(List<CentralContract> centralContractList);

    void refreshSuccess();

    void refreshError();

    void loadSuccess();

    void loadError();

    void cleanDatas();
}
