/*
 * Builds the landlord's house-contract list queries and the location lookups behind their filters.
 * Each query is sent as a GET through RequestUtil with a token Authorization header, and the
 * presenter and a string tag are passed along with it. Contract queries share one endpoint and one
 * status mapping: the labels 已到期, 待处理, 已退租 and 应处理 become status 1, 0, 2 and 3, and any other
 * label sends no status. Location lookups chain from city to district to block to area, with each
 * step's chosen name becoming the next request's keyword. The analysis methods turn a raw response
 * into models, and the remaining getters read HouseContract fields for display or navigation.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.OwnerContractInteractor;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.presenter.OwnerContractPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房东合同信息实现
 */

public class OwnerContractInteractorImp extends BaseInteractorImp implements OwnerContractInteractor {

    private Context mContext;

    /**
     * Passed to every request this class sends, together with a tag naming that request, such as
     * get_contract, get_contract_by_operate or get_area.
     */
    private OwnerContractPresenter mPresenter;

    public OwnerContractInteractorImp(Context context, OwnerContractPresenter presenter){
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * Unpaged query that sends page_size 20 and no page. A null area or "全部" drops the area
     * filter, and a null or empty status drops the status filter. Example: area "全部" and status
     * "已退租" send only page_size=20 and status=2.
     */
    @Override
    public void getContract(String area, String status) {

        Map<String,String> params = new HashMap<>();
        params.put("page_size","20");
        if(area != null && !area.equals("全部")){
            params.put("area",area);
        }
        if(status != null && !TextUtils.isEmpty(status)){
            // Labels outside the five cases, such as a misspelled one, fall through and send no
            // status, exactly like 全部状态.
            switch (status){
                case "全部状态":
                    break;
                case "已到期":
                    params.put("status",1+"");
                    break;
                case "待处理":
                    params.put("status",0+"");
                    break;
                case "已退租":
                    params.put("status",2+"");
                    break;
                case "应处理":
                    params.put("status",3+"");
                    break;
            }
        }
        Map<String,String> header = new HashMap<>();
        // The token is read from SPHelper on every call, so a token saved after this object was
        // built is used by the next request.
        header.put("Authorization","token "+SPHelper.getToken(mContext));
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlGetHouseContract(), "get_contract","", RequestUtil.mShowError,"",mPresenter);
    }

    /**
     * Sends the same request as the String overload. Here area and area.getName() must be non-null
     * because equals is called on the name directly. A name of 全部 drops the area filter.
     */
    @Override
    public void getContract(Area area, String status) {

        Map<String,String> params = new HashMap<>();
        params.put("page_size","20");
        if(!area.getName().equals("全部")){
            params.put("area",area.getName());
        }
        if(!TextUtils.isEmpty(status)){
            switch (status){
                case "全部状态":
                    break;
                case "已到期":
                    params.put("status",1+"");
                    break;
                case "待处理":
                    params.put("status",0+"");
                    break;
                case "已退租":
                    params.put("status",2+"");
                    break;
                case "应处理":
                    params.put("status",3+"");
                    break;
            }
        }
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+SPHelper.getToken(mContext));
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlGetHouseContract(), "get_contract","", RequestUtil.mShowError,"",mPresenter);
    }

    /**
     * Paged query. Refresh always asks for page 1 and load asks for DataUtil.getPage(loadedCount). Any
     * other operate sends no page. operate must be non-null.
     */
    @Override
    public void getContract(int loadedCount, String operate, String area, String status) {
        Map<String,String> params = new HashMap<>();
        params.put("page_size",20+"");
        if(operate.equals("operate_refresh")) { //下拉
            params.put("page",1+"");
        }else if (operate.equals("operate_load")){ //上啦
            params.put("page",DataUtil.getPage(loadedCount));
        }
        // Unlike the Area overload, a null or empty area is accepted here and simply sends no area
        // filter.
        if(!TextUtils.isEmpty(area) && !area.equals("全部")){
            params.put("area",area);
        }
        if(!TextUtils.isEmpty(status)){
            switch (status){
                case "全部状态":
                    break;
                case "已到期":
                    params.put("status",1+"");
                    break;
                case "待处理":
                    params.put("status",0+"");
                    break;
                case "已退租":
                    params.put("status",2+"");
                    break;
                case "应处理":
                    params.put("status",3+"");
                    break;
            }
        }
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+SPHelper.getToken(mContext));
        // The tag differs from the unpaged queries, and operate is forwarded so refresh and
        // load requests can be told apart.
        RequestUtil.get(mContext,header, params,MyApp.SApiconfig.getUrlGetHouseContract(),"get_contract_by_operate",operate,RequestUtil.mShowError,"",mPresenter);
    }

    @Override
    public String getAddr(HouseContract contract) {
        return contract.getLocation();
    }

    @Override
    public String getEndDate(HouseContract contract) {
        return contract.getEnd_time();
    }

    /**
     * Maps show_status 0 to c_42B377, 1 to c_FF5153, 2 to c_CCCCCC and 3 to c_FFAE52, matching the
     * codes the status filter sends. Any other value keeps the c_42B377 default set on the first
     * line.
     */
    @Override
    public int getEndDateColor(HouseContract contract) {
        int color = mContext.getResources().getColor(R.color.c_42B377);
        switch (contract.getShow_status()){
            case 0:
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.c_FFAE52);
                break;
        }
        return color;
    }

    /**
     * Prefixes the rent with ¥ by plain string concatenation, so a month_rental of 1500 shows as
     * ¥1500 with no formatting or rounding.
     */
    @Override
    public String getMoney(HouseContract contract) {
        return "¥"+contract.getMonth_rental();
    }

    @Override
    public Bundle getSearchBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("search_type","search_house_contract");
        return bundle;
    }

    /**
     * Wraps the list item in a new Contract. The id and type are copied both onto the Contract and
     * onto its AttributesBean, and from is set to from_owner_list. The whole object is then stored
     * as a Serializable under "contract".
     */
    @Override
    public Bundle getContractBundle(HouseContract contract) {
        Bundle bundle = new Bundle();
        Contract contract1 = new Contract();
        contract1.setId(contract.getId());
        contract1.setType(contract.getType());
        contract1.setFrom("from_owner_list");
        Contract.AttributesBean attributesBean = new Contract.AttributesBean();
        attributesBean.setId(contract.getId());
        attributesBean.setType(contract.getType());
        contract1.setAttributes(attributesBean);
        bundle.putSerializable("contract",contract1);
        return bundle;
    }

    /**
     * Last step of the location chain: para=block with a block name as keyword, tagged get_area.
     * analysisArea reads the matching "area" key from the reply.
     */
    @Override
    public void getArea(String name) {

        Map<String,String> params = new HashMap<>();
        params.put("para","block");
        params.put("keyword",name);
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlSelectHouse(),"get_area","", RequestUtil.mShowError,"",mPresenter);

    }

    @Override
    public List<Area> analysisArea(Object response) {
        return JsonAnalysisUtil.analysisLocaltion(response.toString() , "area");
    }

    /**
     * First step of the location chain: para=all with no keyword, tagged get_city. The reply is
     * parsed by analysisCity under "city".
     */
    @Override
    public void getCity() {

        Map<String,String> params = new HashMap<>();
        params.put("para","all");
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlSelectHouse(),"get_city","", RequestUtil.mShowError,"",mPresenter);
    }

    @Override
    public List<Area> analysisCity(Object response) {
        return JsonAnalysisUtil.analysisLocaltion(response.toString() , "city");
    }

    /**
     * Second step: para=city with a city name as keyword, tagged get_district. The para value
     * names the level of the keyword, not the level of the result.
     */
    @Override
    public void getDistrict(String name) {

        Map<String,String> params = new HashMap<>();
        params.put("para","city");
        params.put("keyword",name);
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlSelectHouse(),"get_district","", RequestUtil.mShowError,"",mPresenter);
    }

    @Override
    public List<Area> analysisDistrict(Object response) {
        return JsonAnalysisUtil.analysisLocaltion(response.toString() , "district");
    }

    /**
     * Third step: para=district with a district name as keyword, tagged get_block. The reply is
     * parsed under "block" by analysisBlock.
     */
    @Override
    public void getBlock(String name) {

        Map<String,String> params = new HashMap<>();
        params.put("para","district");
        params.put("keyword",name);
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlSelectHouse(),"get_block","", RequestUtil.mShowError,"",mPresenter);

    }

    @Override
    public List<Area> analysisBlock(Object response) {
        return JsonAnalysisUtil.analysisLocaltion(response.toString() , "block");
    }

    /**
     * status must be non-null, because a switch on a null String throws. An empty, null or "全部"
     * area sends no area filter.
     */
    @Override
    public void getContractByStatus(String status ,String area) {

        Map<String,String> params = new HashMap<>();
        params.put("page_size",20+"");
        switch (status){
            case "全部状态":
                break;
            case "已到期":
                params.put("status",1+"");
                break;
            case "待处理":
                params.put("status",0+"");
                break;
            case "已退租":
                params.put("status",2+"");
                break;
            case "应处理":
                params.put("status",3+"");
                break;
        }
        if(!TextUtils.isEmpty(area) && !area.equals("全部")){
            params.put("area",area);
        }
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        // Shares the get_contract tag with the unpaged getContract overloads rather than using a
        // tag of its own.
        RequestUtil.get(mContext,header, params,MyApp.SApiconfig.getUrlGetHouseContract(),"get_contract","",RequestUtil.mShowError,"",mPresenter);
    }

    /**
     * Walks response, then data, then attributes, then results, where each level is read as a JSON
     * string. As soon as a level is missing or empty, it returns an empty list rather than null.
     */
    @Override
    public List<HouseContract> analysisContract(Object response) {

        List<HouseContract> contractList = new ArrayList<HouseContract>();

        //result
        JSONObject result = JsonUtil.toJsonObject(response.toString());
        //data
        String data = JsonUtil.getString(result,"data");
        JSONObject dataObject = JsonUtil.toJsonObject(data);
        if(dataObject == null){
            return contractList;
        }
        String atributes = JsonUtil.getString(dataObject,"attributes");
        if(TextUtils.isEmpty(atributes)){
            return contractList;
        }
        JSONObject attributeObject = JsonUtil.toJsonObject(atributes);
        if(attributeObject == null){
            return contractList;
        }
        String resultList = JsonUtil.getString(attributeObject,"results");
        if(TextUtils.isEmpty(resultList)){
            return contractList;
        }

        // A results string that is not valid JSON for a list of HouseContract throws
        // JsonSyntaxException, which is caught and turned into an empty list.
        try {
            Gson gson = new Gson();
            contractList = gson.fromJson(resultList, new TypeToken<List<HouseContract>>(){}.getType());
        }catch (JsonSyntaxException e){
            contractList = new ArrayList<HouseContract>();
        }
        return contractList;
    }
}
