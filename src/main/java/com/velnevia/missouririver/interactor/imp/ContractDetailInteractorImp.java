/*
 * Backs a contract detail screen for two contract types, tenant ("roomcontracts") and owner
 * ("housecontracts"). It turns a ContractDetail into labels, colors and visibility flags, and
 * sends authorized fetch, update, delete and picture-upload requests; their results reach the
 * presenter under string tags such as "contract_detail". getContractDetail caches the parsed
 * detail in mContractDetail, and delContract, isOwner, isTenant, the bundle builders and the rent
 * prompts read that cache, so it must run first. Values returned from sub-screens are kept in
 * three maps that uploadContract merges into its PUT body. Pictures are held in maps keyed by slot
 * index, and an id of -1 marks a picture with only a local path that still needs uploading.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.ValidateUtil;
import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ContractDetailInteractor;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.ContractDetailPresenter;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ContractDetailInteractorImp extends BaseInteractorImp implements ContractDetailInteractor {

    private Context mContext;
    private ContractDetailPresenter mPresenter;
    /**
     * Cached parsed detail. Only getContractDetail sets it; until then it is null and every method
     * that reads it without a check will throw.
     */
    private ContractDetail mContractDetail;
    /**
     * Set by setPayMethodMap. uploadContract adds all its entries after the base fields, so any
     * key it shares with them replaces the entered value.
     */
    private Map<String, String> mPayMethodMap;//付款方式
    /**
     * Set by setBlockContractMap or by getBlockContracts(List), which fills "start_time",
     * "end_time" and "month_rental". uploadContract merges it after the base fields, so these keys
     * replace the single start, end and rent values typed on the form.
     */
    private Map<String, String> mBlockContractMap;//分段合同
    /**
     * Set by setIncidentalMap. uploadContract merges it last, so its keys win over those of the
     * other two maps.
     */
    private Map<String, String> mIncidentalMap;//杂费项


    /**
     * The context supplies resources, the saved token, toasts and request plumbing; the presenter
     * receives loading calls, parsed pictures and request results.
     */
    public ContractDetailInteractorImp(Context context, ContractDetailPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public String getUserName(ContractDetail contractDetail) {
        // Chooses the label for the name row by contract type; any other type gives "". getType()
        // must be non-null, because a switch on a null String throws NullPointerException.
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = "租客姓名：";
                break;
            case "housecontracts":// 业主合同
                text = "业主姓名：";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    @Override
    public String getName(ContractDetail contractDetail) {
        // Reads the customer fields for tenant contracts and the owner fields for owner contracts;
        // an unknown type yields "".
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = contractDetail.getAttributes().getCustomer_name();
                break;
            case "housecontracts":// 业主合同
                text = contractDetail.getAttributes().getOwner_name();
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    @Override
    public String getUserInfo(ContractDetail contractDetail) {
        // Section heading text chosen by contract type, or "" for any other type.
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = "租客信息";
                break;
            case "housecontracts":// 业主合同
                text = "业主信息";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    @Override
    public Drawable getUserDrawable(ContractDetail contractDetail) {
        // Tenant contracts get the yellow rectangle and owner contracts the blue one. Any other
        // type returns null, so callers must handle a missing drawable.
        Drawable drawable = null;
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                // setBounds sizes the drawable to its minimum width and height; a drawable has
                // empty bounds until they are set, so it would draw as nothing where the caller
                // does not size it.
                drawable = mContext.getResources().getDrawable(R.drawable.rectangleyellow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                break;
            case "housecontracts":// 业主合同
                drawable = mContext.getResources().getDrawable(R.drawable.rectangleblue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                break;
            default:
                break;
        }
        return drawable;
    }

    @Override
    public String getIdcard(ContractDetail contractDetail) {
        // Identity number from the customer or owner fields; unknown types keep "".
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = contractDetail.getAttributes().getCustomer_id_number();
                break;
            case "housecontracts":// 业主合同
                text = contractDetail.getAttributes().getOwner_id_number();
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public String getIdcardType(ContractDetail contractDetail) {
        // Maps the stored id-type code to display text through DataMapUtil.idcardTypeMap. An
        // unknown contract type passes "" to the mapper, so the result is whatever the mapper
        // gives for an empty code.
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = DataMapUtil.idcardTypeMap(contractDetail.getAttributes().getCustomer_id_type());
                break;
            case "housecontracts":// 业主合同
                text = DataMapUtil.idcardTypeMap(contractDetail.getAttributes().getOwner_id_type());
                break;
            default:
                text = DataMapUtil.idcardTypeMap("");
                break;
        }
        return text;
    }

    @Override
    public String getIdcardPic(ContractDetail contractDetail) {
        // Returns the raw stored id-picture string of the matching party; unknown types give "".
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = contractDetail.getAttributes().getCustomer_id_pictures();
                break;
            case "housecontracts":// 业主合同
                text = contractDetail.getAttributes().getOwner_id_pictures();
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public List<String> getIdcardType() {
        // Selectable identity document types, supplied by DataUtil for this context.
        return DataUtil.getIdcardType(mContext);
    }

    @Override
    public String getTel(ContractDetail contractDetail) {
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = contractDetail.getAttributes().getCustomer_phone();
                break;
            case "housecontracts":// 业主合同
                text = contractDetail.getAttributes().getOwner_phone();
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public String getInfo(ContractDetail contractDetail) {
        // For tenant contracts the location and room name are joined with no separator, e.g.
        // location "A" and room "101" give "A101"; owner contracts show the location alone.
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = contractDetail.getAttributes().getLocation() + contractDetail.getAttributes().getRoom_name();
                break;
            case "housecontracts":// 业主合同
                text = contractDetail.getAttributes().getLocation();
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public int getInfoBgColor(ContractDetail contractDetail) {
        // Always white; the detail is not consulted.
        int color = R.color.c_FFFFFF;
        return color;
    }

    @Override
    public String getStatus(ContractDetail contractDetail) {
        // show_status 0 to 3 map to pending, expired, moved out and needs handling; any other
        // value keeps the default pending label.
        String text = "待处理";
        switch (contractDetail.getAttributes().getShow_status()) {
            case 0:
                text = "待处理";
                break;
            case 1:
                text = "已到期";
                break;
            case 2:// 已退租
                text = "已退租";
                break;
            case 3:// 应处理
                text = "应处理";
                break;
        }
        return text;
    }

    @Override
    public int getStatusColor(ContractDetail contractDetail) {
        // Colors follow the same codes as getStatus; codes outside 0 to 3 keep the first (green)
        // color.
        int color = R.color.c_42B377;
        switch (contractDetail.getAttributes().getShow_status()) {
            case 0:
                color = R.color.c_42B377;
                break;
            case 1:
                color = R.color.c_FF5153;
                break;
            case 2:// 已退租
                color = R.color.c_CCCCCC;
                break;
            case 3:// 应处理
                color = R.color.c_FFAE52;
                break;
        }
        return color;
    }

    @Override
    public String getSuspendInfo(ContractDetail contractDetail) {
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = contractDetail.getAttributes().getLocation();
                break;
            case "housecontracts":// 业主合同
                text = contractDetail.getAttributes().getLocation();
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public String getSuspendStatus(ContractDetail contractDetail) {
        String text = "待处理";
        switch (contractDetail.getAttributes().getShow_status()) {
            case 0:
                text = "待处理";
                break;
            case 1:
                text = "已到期";
                break;
            case 2:// 已退租
                text = "已退租";
                break;
            case 3:// 应处理
                text = "应处理";
                break;
        }
        return text;
    }

    @Override
    public int getSuspendStatusColor(ContractDetail contractDetail) {
        int color = R.color.c_42B377;
        switch (contractDetail.getAttributes().getShow_status()) {
            case 0:
                color = R.color.c_42B377;
                break;
            case 1:
                color = R.color.c_FF5153;
                break;
            case 2:// 已退租
                color = R.color.c_CCCCCC;
                break;
            case 3:// 应处理
                color = R.color.c_FFAE52;
                break;
        }
        return color;
    }

    @Override
    public int getSuspendInfoBgColor(ContractDetail contractDetail) {
        // Only codes 1 and 2 change the background; 0, 3 and any other code keep c_EEF9F3. Code 2
        // reuses the grey used for its status text.
        int color = R.color.c_EEF9F3;
        switch (contractDetail.getAttributes().getShow_status()) {
            case 1:
                color = R.color.c_FFEEEE;
                break;
            case 2:// 已退租
                color = R.color.c_CCCCCC;
                break;
        }
        return color;
    }

    @Override
    public String getTitle(ContractDetail contractDetail) {
        // Page title by contract type; unknown types give "".
        String text = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":// 租客合同
                text = "租客合同详情";
                break;
            case "housecontracts":// 业主合同
                text = "业主合同详情";
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public String getAdvanceDay(ContractDetail contractDetail) {
        // Builds "<pay mode>/<n>号" for the "fixed" pay way, using the fixed pay date, and "<pay
        // mode>/<n>天" otherwise, using the advance days. Example: way "fixed" and date 5 give
        // "<mode>/5号". A null pay way skips the prefix and falls to the days branch, e.g. "3天".
        StringBuffer advanceDay = new StringBuffer();
        if (contractDetail.getAttributes().getRent_pay_way() != null) {
            advanceDay.append(DataMapUtil.payModeMap(contractDetail.getAttributes().getRent_pay_way()));
            advanceDay.append("/");
        }
        if (contractDetail.getAttributes().getRent_pay_way() != null && contractDetail.getAttributes().getRent_pay_way().equals("fixed")) {
            advanceDay.append(contractDetail.getAttributes().getFixed_pay_date());
            advanceDay.append("号");
        } else {
            advanceDay.append(contractDetail.getAttributes().getAdvanced_days());
            advanceDay.append("天");
        }
        return advanceDay.toString();
    }

    @Override
    public String getBlockContracts(Intent data) {
        if (data == null) {
            return "";
        }
        return String.valueOf(data.getExtras().get("show"));
    }

    @Override
    public String getAdvanceDay(Intent data) {
        return String.valueOf(data.getExtras().get("show"));
    }

    @Override
    public void delContract(Boolean isTransaction) {
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("keep", isTransaction ? "1" : "0");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        if (mContractDetail.getType().equals("roomcontracts")) {// 租客合同详情
            RequestUtil.delete(mContext, headers, params, MyApp.SApiconfig.getUrlRoomContractDetail() + "/" + mContractDetail.getId(), "del_contract_detail", "", RequestUtil.mShowError, "", mPresenter);
        } else {// 业主合同详情
            RequestUtil.delete(mContext, headers, params, MyApp.SApiconfig.getUrlHouseContractDetail() + "/" + mContractDetail.getId(), "del_contract_detail", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public int getFunctionVisible(ContractDetail contractDetail) {
        int size = 0;
        if (contractDetail.getAttributes().getStatus().equals("active")) {
            size = View.VISIBLE;
        } else {
            size = View.GONE;
        }
        return size;
    }

    @Override
    public int getInfoVisible(ContractDetail contractDetail) {
        // The reverse of the others: active contracts get INVISIBLE, which hides the view but
        // keeps its layout space, and any other status makes it visible.
        int size = 0;
        if (contractDetail.getAttributes().getStatus().equals("active")) {
            size = View.INVISIBLE;
        } else {
            size = View.VISIBLE;
        }
        return size;
    }

    @Override
    public int getStatusVisible(ContractDetail contractDetail) {
        int size = 0;
        if (contractDetail.getAttributes().getStatus().equals("active")) {
            size = View.VISIBLE;
        } else {
            size = View.GONE;
        }
        return size;
    }

    @Override
    public int getSuspendInfoVisible(ContractDetail contractDetail) {
        int size = 0;
        if (contractDetail.getAttributes().getStatus().equals("active")) {
            size = View.VISIBLE;
        } else {
            size = View.GONE;
        }
        return size;
    }

    @Override
    public int getTvTwoVisible(ContractDetail contractDetail) {
        int size = 0;
        if (contractDetail.getAttributes().getStatus().equals("active")) {
            size = View.VISIBLE;
        } else {
            size = View.GONE;
        }
        return size;
    }

    @Override
    public String getPayMode(ContractDetail contractDetail) {
        return new StringBuffer().append(DataMapUtil.payCycleMap(contractDetail.getAttributes().getPay_method_f() + "")).toString();
    }

    @Override
    public String getRentMoney(ContractDetail contractDetail) {
        return new StringBuffer().append(contractDetail.getAttributes().getMonth_rental()).toString();
    }

    @Override
    public String getDepositMoney(ContractDetail contractDetail) {
        return new StringBuffer().append(contractDetail.getAttributes().getDeposit()).toString();
    }

    @Override
    public void uploadContract(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, String idcardType, String startTime, String endTime, String moneyPunishType, String payType, String rentMoney, String depositMoney) {
        if (!TextUtils.isEmpty(tel) && !ValidateUtil.isMobile(tel)) {
            ToastUtils.showShort(mContext, "请输入正确手机号");
            return;
        } else if (!TextUtils.isEmpty(idcard) && TextUtils.isEmpty(idcardType)) {
            ToastUtils.showShort(mContext, "请选择证件类型");
            return;
        } else if (TextUtils.isEmpty(rentMoney)) {//房屋租金
            ToastUtils.showShort(mContext, "请输入房屋租金");
            return;
        } else if (TextUtils.isEmpty(depositMoney)) {//房屋押金
            ToastUtils.showShort(mContext, "请输入房屋押金");
            return;
        }
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        // A null detail or null type adds neither party's identity fields; the shared fields below
        // are still added.
        if (contractDetail != null && contractDetail.getType() != null && contractDetail.getType().equals("roomcontracts")) {// 租客合同
            params.put("customer_name", name);
            params.put("customer_phone", tel);
            // The chosen type text goes through the same idcardTypeMap used for display, to get
            // the value that is sent.
            params.put("customer_id_type", DataMapUtil.idcardTypeMap(idcardType));
            params.put("customer_id_number", idcard);
            // getUploadPic sends only uploaded picture ids, each followed by a comma, e.g. "5,6,".
            params.put("customer_id_pictures", getUploadPic(idcardMap));
        } else if (contractDetail != null && contractDetail.getType() != null) {// 业主合同
            params.put("owner_name", name);
            params.put("owner_phone", tel);
            params.put("owner_id_type", DataMapUtil.idcardTypeMap(idcardType));
            params.put("owner_id_number", idcard);
            params.put("owner_id_pictures", getUploadPic(idcardMap));
        }
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("pay_method_f", DataMapUtil.payCycleMap(payType));
        params.put("month_rental", rentMoney);
        params.put("deposit", depositMoney);
        params.put("pictures", getUploadPic(contractMap));
        params.put("comments", remarks);

        // The three side maps go in after the base fields, so a block contract's "month_rental"
        // replaces the rentMoney typed on the form.
        if (mPayMethodMap != null) {
            params.putAll(mPayMethodMap);
        }
        if (mBlockContractMap != null) {
            params.putAll(mBlockContractMap);
        }
        if (mIncidentalMap != null) {
            params.putAll(mIncidentalMap);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The endpoint is chosen as in delContract, but from the passed detail; the result is
        // tagged "update_contract_detail".
        if (contractDetail.getType().equals("roomcontracts")) {// 租客合同详情
            RequestUtil.put(mContext, headers, params, MyApp.SApiconfig.getUrlRoomContractDetail() + "/" + contractDetail.getId(), "update_contract_detail", "", RequestUtil.mShowError, "", mPresenter);
        } else {// 业主合同详情
            RequestUtil.put(mContext, headers, params, MyApp.SApiconfig.getUrlHouseContractDetail() + "/" + contractDetail.getId(), "update_contract_detail", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public void getContract(Bundle bundle) {
        Contract contract = (Contract) bundle.getSerializable("contract");
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        if (contract.getAttributes().getType().equals("roomcontracts")) {
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlRoomContractDetail() + "/" + contract.getAttributes().getId(), "contract_detail", "", RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlHouseContractDetail() + "/" + contract.getAttributes().getId(), "contract_detail", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public ContractDetail getContractDetail(String response) {
        // Parses the response and caches it; later calls without a detail argument read this
        // cached object.
        mContractDetail = JsonAnalysisUtil.analysisContractDetail(response);
        return mContractDetail;
    }

    @Override
    public int getFunctionVisible(Bundle bundle) {
        Contract contract = (Contract) bundle.getSerializable("contract");
        // The status is numeric here, and 2 means 已退租.
        return contract.getAttributes().getStatus() == 2 ? View.GONE : View.VISIBLE;//已退租
    }

    @Override
    public int getInfoVisible(Bundle bundle) {
        Contract contract = (Contract) bundle.getSerializable("contract");
        // This is the reverse of the others: VISIBLE when terminated and INVISIBLE
        // otherwise, so the view keeps its space.
        return contract.getAttributes().getStatus() == 2 ? View.VISIBLE : View.INVISIBLE;//已退租
    }

    @Override
    public int getStatusVisible(Bundle bundle) {
        Contract contract = (Contract) bundle.getSerializable("contract");
        return contract.getAttributes().getStatus() == 2 ? View.GONE : View.VISIBLE;//已退租
    }

    @Override
    public int getSuspendInfoVisible(Bundle bundle) {
        Contract contract = (Contract) bundle.getSerializable("contract");
        return contract.getAttributes().getStatus() == 2 ? View.GONE : View.VISIBLE;//已退租
    }

    @Override
    public int getTvTwoVisible(Bundle bundle) {
        Contract contract = (Contract) bundle.getSerializable("contract");
        return contract.getAttributes().getStatus() == 2 ? View.GONE : View.VISIBLE;//已退租
    }

    @Override
    public boolean isOwner() {
        boolean isOwner = false;
        if (mContractDetail == null) {
            return false;
        }
        switch (mContractDetail.getType()) {
            case "roomcontracts":// 租客合同
                isOwner = false;
                break;
            case "housecontracts":// 业主合同
                isOwner = true;
                break;
            default:
                break;
        }
        return isOwner;
    }

    @Override
    public boolean isTenant() {
        boolean isTenant = false;
        if (mContractDetail == null) {
            return false;
        }
        switch (mContractDetail.getType()) {
            case "roomcontracts":// 租客合同
                isTenant = true;
                break;
            case "housecontracts":// 业主合同
                isTenant = false;
                break;
            default:
                break;
        }
        return isTenant;
    }

    @Override
    public boolean isDecentral() {
        return MyApp.SApiconfig instanceof ApiDecentralConfig;
    }

    @Override
    public void setContractPic(String images) {
        if (TextUtils.isEmpty(images)) {
            return;
        }
        String[] picArr = images.split(";");
        for (String pic : picArr) {
            if (!TextUtils.isEmpty(pic)) {
                String[] temp = pic.split(",");
                mPresenter.setContractPic(new Picture(Integer.parseInt(temp[0]), temp[1]), false);
            }
        }
    }

    @Override
    public void setIdcardPic(String images) {
        if (TextUtils.isEmpty(images)) {
            return;
        }
        String[] picArr = images.split(";");
        for (String pic : picArr) {
            if (!TextUtils.isEmpty(pic)) {
                String[] temp = pic.split(",");
                mPresenter.setIdcardPic(new Picture(Integer.parseInt(temp[0]), temp[1]), false);
            }
        }
    }

    @Override
    public void updName(String name, ContractDetail contractDetail) {
        contractDetail.getAttributes().setCustomer_name(name);
    }

    @Override
    public void updTel(String tel, ContractDetail contractDetail) {
        contractDetail.getAttributes().setCustomer_phone(tel);
    }

    @Override
    public void updIdcard(String idNum, ContractDetail contractDetail) {
        contractDetail.getAttributes().setCustomer_id_number(idNum);
    }

    @Override
    public void updIdcardPic(Map<Integer, Picture> mPictures, ContractDetail contractDetail) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Picture> map : mPictures.entrySet()) {
            Picture picture = map.getValue();
            if (picture.getId() != -1) {
                sb.append(picture.getId());
                sb.append(",");
            }
        }
        contractDetail.getAttributes().setCustomer_id_pictures(sb.toString());
    }

    @Override
    public void updContractPic(Map<Integer, Picture> mPictures, ContractDetail contractDetail) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Picture> map : mPictures.entrySet()) {
            Picture picture = map.getValue();
            if (picture.getId() != -1) {
                sb.append(picture.getId());
                sb.append(",");
            }
        }
        contractDetail.getAttributes().setPictures(sb.toString());
    }

    @Override
    public void updRemarks(String remarks, ContractDetail contractDetail) {
        contractDetail.getAttributes().setComments(remarks);
    }

    @Override
    public Bundle getCotenantBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public Bundle getContractBundle(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract) {
        if (contractDetail == null || contractDetail.getType() == null) {
            return null;
        }
        if (contractDetail.getType().equals("roomcontracts")) {// 租客合同
            contractDetail.getAttributes().setCustomer_name(name);
            contractDetail.getAttributes().setCustomer_phone(tel);
            contractDetail.getAttributes().setCustomer_id_number(idcard);
            contractDetail.getAttributes().setCustomer_id_pictures(getPic(idcardMap));
        } else {// 业主合同
            contractDetail.getAttributes().setOwner_name(name);
            contractDetail.getAttributes().setOwner_phone(tel);
            contractDetail.getAttributes().setOwner_id_number(idcard);
            contractDetail.getAttributes().setOwner_id_pictures(getPic(idcardMap));
        }
        contractDetail.getAttributes().setPictures(getPic(contractMap));
        contractDetail.getAttributes().setComments(remarks);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contract_detail", contractDetail);
        bundle.putSerializable("contract", contract);
        return bundle;
    }

    @Override
    public Bundle getContractsBundle() {
        Bundle bundle = new Bundle();
        if (mContractDetail != null) {
            bundle.putSerializable("contract_detail", mContractDetail);
        }
        return bundle;
    }

    @Override
    public Bundle getPayMethodBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public Bundle getAssetManageBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public Bundle getIncidentalBundle(ContractDetail contractDetail, String startDate, String endDate) {
        Bundle bundle = new Bundle();
        if (mContractDetail != null) {
            bundle.putInt("room_id", mContractDetail.getAttributes().getRoom());
            bundle.putString("start_date", startDate);
            bundle.putString("end_date", endDate);
            bundle.putString("contract_type", mContractDetail.getType());
            bundle.putSerializable("contract_detail", mContractDetail);
        }
        return bundle;

    }

    @Override
    public String getBlockContracts(List<ContractDetail.AttributesBean.SegmentInfoListBean> segmentInfoList) {
        if (segmentInfoList.isEmpty()) {
            return "无";
        }
        StringBuffer startTime = new StringBuffer();
        StringBuffer endTime = new StringBuffer();
        StringBuffer price = new StringBuffer();
        for (ContractDetail.AttributesBean.SegmentInfoListBean bean : segmentInfoList) {
            startTime.append(bean.getStart_time().replace(".", "-"));
            startTime.append(",");
            endTime.append(bean.getEnd_time().replace(".", "-"));
            endTime.append(",");
            price.append(bean.getMonth_rental());
            price.append(",");
        }
        // Drops the trailing comma from each list; the empty checks keep deleteCharAt from running
        // on an empty buffer.
        if (!StringUtils.isEmpty(startTime.toString())) {
            startTime.deleteCharAt(startTime.length() - 1);
        }
        if (!StringUtils.isEmpty(endTime.toString())) {
            endTime.deleteCharAt(endTime.length() - 1);
        }
        if (!StringUtils.isEmpty(price.toString())) {
            price.deleteCharAt(price.length() - 1);
        }
        mBlockContractMap = new HashMap<>();
        mBlockContractMap.put("start_time", startTime.toString());
        mBlockContractMap.put("end_time", endTime.toString());
        mBlockContractMap.put("month_rental", price.toString());
        return "有";
    }

    @Override
    public void setPayMethodMap(Intent data) {
        MapModel mapModel = (MapModel) data.getExtras().getSerializable("map_model");
        if (mapModel == null) {
            mPayMethodMap = new HashMap<>();
        } else {
            mPayMethodMap = mapModel.getMap();
        }
    }

    @Override
    public void setIncidentalMap(Intent data) {
        MapModel mapModel = (MapModel) data.getExtras().getSerializable("map_model");
        if (mapModel == null) {
            mIncidentalMap = new HashMap<>();
        } else {
            mIncidentalMap = mapModel.getMap();
        }
    }

    @Override
    public void setBlockContractMap(Intent data) {
        MapModel mapModel = (MapModel) data.getExtras().getSerializable("map_model");
        if (mapModel == null) {
            mBlockContractMap = new HashMap<>();
        } else {
            mBlockContractMap = mapModel.getMap();
        }
    }

    @Override
    public void addIdcardPic(Map<Integer, Picture> mPictures, Object pic) {
        String pictures = pic.toString();
        String images[] = pictures.split("~");
        JSONObject jsonObject = JsonUtil.toJsonObject(images[0]);
        String url = JsonUtil.getString(jsonObject, "url");
        int id = JsonUtil.getInt(jsonObject, "id");
        mPictures.put(Integer.parseInt(images[1]), new Picture(id, url));
    }

    @Override
    public void addContractPic(Map<Integer, Picture> mPcIdcardJust, Object pic) {
        String pictures = pic.toString();
        String images[] = pictures.split("~");
        JSONObject jsonObject = JsonUtil.toJsonObject(images[0]);
        String url = JsonUtil.getString(jsonObject, "url");
        int id = JsonUtil.getInt(jsonObject, "id");
        mPcIdcardJust.put(Integer.parseInt(images[1]), new Picture(id, url));
    }

    @Override
    public void batchUpdIdcardPic(Map<Integer, Picture> mPcIdcardJust, ContractDetail contractDetail) {
        for (Map.Entry<Integer, Picture> map : mPcIdcardJust.entrySet()) {
            Picture idcardPicture = map.getValue();
            if (idcardPicture.getId() != -1) {
                continue;
            }
            HashMap<String, String> headers = new HashMap<>();
            PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(idcardPicture.getUrl()));
            RequestUtil.uploadPicture(mContext, "upload_idcard_picture", headers, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, mPresenter);
        }
    }

    @Override
    public void batchUpdContractPic(Map<Integer, Picture> mContractsList, ContractDetail contractDetail) {
        for (Map.Entry<Integer, Picture> map : mContractsList.entrySet()) {
            Picture contractPicture = map.getValue();
            if (contractPicture.getId() != -1) {
                continue;
            }
            HashMap<String, String> headers = new HashMap<>();
            PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(contractPicture.getUrl()));
            RequestUtil.uploadPicture(mContext, "upload_contract_picture", headers, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, mPresenter);
        }
    }

    @Override
    public void uploadIdcardPic(int index, Picture idcardPicture) {
        if (idcardPicture == null || TextUtils.isEmpty(idcardPicture.getUrl())) {
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(idcardPicture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_idcard_picture", headers, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, index, mPresenter);
    }

    @Override
    public void uploadContractPic(int index, Picture contractPicture) {
        if (contractPicture == null || TextUtils.isEmpty(contractPicture.getUrl())) {
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(contractPicture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_contract_picture", headers, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, index, mPresenter);
    }

    @Override
    public String getAttachMsg() {
        return "同时删除已确认账单和流水";
    }

    @Override
    public String getDelPromptMsg() {
        return "删除该合同时，是否同时删除该合同已确定过的账单信息？";
    }

    @Override
    public String getRentPrompt() {
        if (mContractDetail == null) {
            return "您还有未收账单未处理，是否确认退租？";
        }
        return "您还有" + mContractDetail.getAttributes().getUn_confirm_order_num() + "个未收账单未处理，是否确认退租？";
    }

    @Override
    public boolean rentPrompt() {
        if (mContractDetail.getAttributes() == null || mContractDetail.getAttributes().getUn_confirm_order_num().equals("0")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean getConfirmOrder() {
        return mContractDetail.getAttributes().is_confirm_order();
    }

    /**
     * 通过上传单张照片返回的信息组织图片数据结构
     *
     * @param mPictures 图片集合
     * @return 返回图片数据结构
     */
    private String getPic(Map<Integer, Picture> mPictures) {
        // Keeps only uploaded pictures (id not -1), writes each as "id,url;", then drops the final
        // ";". E.g. entries (5,"x"), (-1,"y"), (6,"z") iterated in that order give "5,x;6,z". An
        // empty result skips the deletion.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Picture> map : mPictures.entrySet()) {
            Picture picture = map.getValue();
            if (picture.getId() != -1) {
                sb.append(picture.getId());
                sb.append(",");
                sb.append(picture.getUrl());
                sb.append(";");
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取要上传的图片信息
     *
     * @param mPictures 图片集合
     * @return 返回图片数据结构
     */
    private String getUploadPic(Map<Integer, Picture> mPictures) {
        // Unlike getPic this writes ids only and keeps the trailing comma, e.g. "5,6,". An empty
        // or fully pending map gives "".
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Picture> map : mPictures.entrySet()) {
            Picture picture = map.getValue();
            if (picture.getId() != -1) {
                sb.append(picture.getId());
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
