package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentDetail;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;

public interface ApartmentDetailInteractor extends BaseInteractor {

    public void getApartmentDetail(String parseToken);

    public ApartmentDetail analysisApartment(Object object);

    public Bundle getBoundMeterDetailBundle(int position);

    public void delApartment(String parseToken);

    public void getRegion(String cityId);

    public void getPlate(String provinceId, String cityId);

    /**
     * Both setters return a raw List, so element types are unchecked for callers.
     */
    public List setRegion(Object o);

    public List setPlate(Object o);

    /**
     * Takes needRefresh, unlike the no-argument variant on AddApartmentInteractor.
     */
    void getApatrmentTypes(boolean needRefresh);

    List<CodeIdName> setHouseType(Object data);

    Bundle getBoundBundle(ApartmentDetail detail);

    Bundle getCentralOwnerContractbundle(Bundle bundle, String id);

    /**
     * oldBundle comes first. Then come the same positional Strings as addApartment, with remark
     * last instead of a map.
     */
    void updApartmentDetail(Bundle oldBundle, String parseToken,
                            String apartmentName,
                            String provinceId,
                            String cityId,
                            String plateId,
                            String houseTypeId,
                            String addr,
                            String coor_x,
                            String coor_y,
                            String phone,
                            String remark);

    String getCity(Intent data);
}
