/*
 * Declares the operations behind a contract detail view. Many getters each derive one display
 * value, colour or flag from a parsed ContractDetail. Others build Android Bundles or read
 * Intents. The upd, batchUpd and upload methods change single fields or picture maps. Pictures
 * travel in maps keyed by Integer, the same key that the single-picture upload methods take as an
 * index.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;
import java.util.List;
import java.util.Map;

public interface ContractDetailInteractor extends BaseInteractor {

    /**
     * Each getter in this group takes a detail that is already parsed, so the caller must obtain
     * it first, for example from getContractDetail.
     */
    String getUserName(ContractDetail contractDetail);

    String getName(ContractDetail contractDetail);

    String getUserInfo(ContractDetail contractDetail);

    Drawable getUserDrawable(ContractDetail contractDetail);

    String getIdcard(ContractDetail contractDetail);

    String getIdcardType(ContractDetail contractDetail);

    String getIdcardPic(ContractDetail contractDetail);

    List<String> getIdcardType();

    String getTel(ContractDetail contractDetail);

    String getInfo(ContractDetail contractDetail);

    int getInfoBgColor(ContractDetail contractDetail);

    String getStatus(ContractDetail contractDetail);

    int getStatusColor(ContractDetail contractDetail);

    String getSuspendInfo(ContractDetail contractDetail);

    String getSuspendStatus(ContractDetail contractDetail);

    int getSuspendStatusColor(ContractDetail contractDetail);

    int getSuspendInfoBgColor(ContractDetail contractDetail);

    String getTitle(ContractDetail contractDetail);

    String getAdvanceDay(ContractDetail contractDetail);

    /**
     * getBlockContracts and getAdvanceDay are overloaded: one form reads an Intent, the other
     * takes the detail or a segment list.
     */
    String getBlockContracts(Intent data);

    String getAdvanceDay(Intent data);

    void delContract(Boolean isTransaction);

    /**
     * The visibility getters come in pairs, one taking a ContractDetail and one a Bundle, so the
     * same decision can be made from either source.
     */
    int getFunctionVisible(ContractDetail contractDetail);

    int getInfoVisible(ContractDetail contractDetail);

    int getStatusVisible(ContractDetail contractDetail);

    int getSuspendInfoVisible(ContractDetail contractDetail);

    int getTvTwoVisible(ContractDetail contractDetail);

    String getPayMode(ContractDetail contractDetail);

    String getRentMoney(ContractDetail contractDetail);

    String getDepositMoney(ContractDetail contractDetail);

    /**
     * Takes every editable field, both picture maps and the current detail in one call; apart from
     * the maps and the detail, every value is a string.
     */
    void uploadContract(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, String idcardType, String startTime, String endTime, String moneyPunishType, String payType, String rentMoney, String depositMoney);

    void getContract(Bundle bundle);

    /**
     * Turns a raw response string into a ContractDetail.
     */
    ContractDetail getContractDetail(String response);

    int getFunctionVisible(Bundle bundle);

    int getInfoVisible(Bundle bundle);

    int getStatusVisible(Bundle bundle);

    int getSuspendInfoVisible(Bundle bundle);

    int getTvTwoVisible(Bundle bundle);

    boolean isOwner();

    boolean isTenant();

    boolean isDecentral();

    void setContractPic(String images);

    void setIdcardPic(String images);

    void updName(String name, ContractDetail contractDetail);

    void updTel(String tel, ContractDetail contractDetail);

    void updIdcard(String idNum, ContractDetail contractDetail);

    /**
     * These picture maps share the Integer keys used by addIdcardPic, addContractPic and the
     * batchUpd methods.
     */
    void updIdcardPic(Map<Integer, Picture> mPictures, ContractDetail contractDetail);

    void updContractPic(Map<Integer, Picture> mPictures, ContractDetail contractDetail);

    void updRemarks(String remarks, ContractDetail contractDetail);

    Bundle getCotenantBundle();

    /**
     * Builds a Bundle from the same fields as uploadContract, with a Contract in place of the
     * string terms.
     */
    Bundle getContractBundle(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract);

    Bundle getContractsBundle();

    Bundle getPayMethodBundle();

    Bundle getAssetManageBundle();

    Bundle getIncidentalBundle(ContractDetail contractDetail, String startDate, String endDate);

    String getBlockContracts(List<ContractDetail.AttributesBean.SegmentInfoListBean> segmentInfoList);

    /**
     * These three setters each take an Intent and return nothing, so whatever they read is kept
     * inside the implementation.
     */
    void setPayMethodMap(Intent data);

    void setIncidentalMap(Intent data);

    void setBlockContractMap(Intent data);

    void addIdcardPic(Map<Integer, Picture> mPictures, Object pic);

    void addContractPic(Map<Integer, Picture> mPcIdcardJust, Object pic);

    void batchUpdIdcardPic(Map<Integer, Picture> mPcIdcardJust, ContractDetail contractDetail);

    void batchUpdContractPic(Map<Integer, Picture> mContractsList, ContractDetail contractDetail);

    void uploadIdcardPic(int index, Picture idcardPicture);

    void uploadContractPic(int index, Picture contractPicture);

    String getAttachMsg();

    String getDelPromptMsg();

    String getRentPrompt();

    boolean rentPrompt();

    boolean getConfirmOrder();
}
