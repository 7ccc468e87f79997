/*
 * Declares the calls for viewing, editing and deleting one apartment. getApartmentDetail takes an
 * id and returns nothing, while analysisApartment turns an untyped Object into an ApartmentDetail.
 * The ApartmentDetail then feeds getBoundBundle, and the region, plate and type pairs feed
 * updApartmentDetail.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentDetail;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;

public interface ApartmentDetailInteractor extends BaseInteractor {

    public void getApartmentDetail(String apartId);

    public ApartmentDetail analysisApartment(Object object);

    /**
     * The meter id is an int, while the apartment ids taken by getApartmentDetail and delApartment
     * are Strings.
     */
    public Bundle getBoundMeterDetailBundle(int meterId);

    public void delApartment(String apart_id);

    public void getRegion(String cityName);

    public void getPlate(String cityPath, String district);

    /**
     * Returns a raw List, as setPlate below does. Only setHouseType declares an element type.
     */
    public List setRegion(Object o);

    public List setPlate(Object o);

    /**
     * Unlike the add interfaces, whose getApatrmentTypes takes no arguments, this one takes a
     * boolean needRefresh.
     */
    void getApatrmentTypes(boolean needRefresh);

    List<CodeIdName> setHouseType(Object data);

    Bundle getBoundBundle(ApartmentDetail detail);

    /**
     * Takes an existing Bundle and an id and returns a Bundle.
     */
    Bundle getCentralOwnerContractbundle(Bundle bundle, String id);

    /**
     * The Bundle comes first. Then come eleven positional Strings, with remark among them and no
     * map.
     */
    void updApartmentDetail(Bundle bundle, String apart_name,
                            String cityPath,
                            String district,
                            String plate,
                            String address,
                            String story,
                            String room_num,
                            String remark,
                            String buildingNo,
                            String unitNo,
                            String typeName);

    String getCity(Intent data);
}
