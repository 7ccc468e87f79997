/*
 * Turns server JSON responses into the app's model objects and lists. Most methods walk a fixed
 * chain of keys, usually starting at data and sometimes going through attributes and a further
 * key. At each step JsonUtil reads a value as text, and that text is parsed again as an object.
 * The last text goes to Gson, which uses a TypeToken when the result is a list. Null results and
 * failed parses (mostly JsonSyntaxException) are replaced with an empty list or a new model, while
 * the room, house, calendar and location parsers walk org.json objects by hand; analysisUser also
 * stores its result in MyApp.sUser.
 */
package com.velnevia.missouririver.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.model.CalendarModel;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.Announcement;
import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.model.DocumentaryStatistic;
import com.velnevia.missouririver.model.ModuleCard;
import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.model.ApartmentDetail;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.CentralAuthority;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.City;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.model.DecentralAuthority;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.model.Finance;
import com.velnevia.missouririver.model.FinanceDetail;
import com.velnevia.missouririver.model.FinanceRate;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.HouseBillMaster;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.model.OrderItem;
import com.velnevia.missouririver.model.PDItem;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.model.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Json字符串的方法
 */
public class JsonAnalysisUtil {

    /**
     * 解析获取公寓
     */
    public static List<Apartment> analysisApartment(Object o) {
        // Unwraps data, then attributes, then apartments, reading each value as text and parsing
        // it again as an object; the apartments text is then read by Gson as an array. For
        // example, {"data":{"attributes":{"apartments":[{...},{...}]}}} gives two Apartment items.
        String json = o.toString();
        List<Apartment> apartmentList;
        try {
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "attributes");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "apartments");

            Gson gson = new Gson();
            apartmentList = gson.fromJson(json, new TypeToken<List<Apartment>>() {
            }.getType());

            // Gson returns null for null or empty input, so a key missing anywhere in the chain
            // ends as an empty list instead of null.
            if (apartmentList == null) {
                apartmentList = new ArrayList<>();
            }

        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; this includes an apartments value that is an
            // object rather than an array, which also gives an empty list.
            apartmentList = new ArrayList<>();
        }
        return apartmentList;
    }

    /**
     * Reads the array directly under data, with no attributes level, into Apartment2 items; a
     * missing or unreadable array gives an empty list.
     */
    public static List<Apartment2> analysisApartment2(Object o) {
        String json = o.toString();
        List<Apartment2> apartmentList;
        try {
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            apartmentList = gson.fromJson(json, new TypeToken<List<Apartment2>>() {
            }.getType());

            if (apartmentList == null) {
                apartmentList = new ArrayList<>();
            }

        } catch (JsonSyntaxException e) {
            apartmentList = new ArrayList<>();
        }
        return apartmentList;
    }

    /**
     * 解析获取公寓详情
     */
    public static ApartmentDetail analysisApartmentDetail(Object o) {
        ApartmentDetail apartmentDetail;
        try {
            // Two levels deep: the object at data.attributes becomes one ApartmentDetail.
            String json = o.toString();
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "attributes");

            Gson gson = new Gson();
            apartmentDetail = gson.fromJson(json, ApartmentDetail.class);

            if (apartmentDetail == null) {
                apartmentDetail = new ApartmentDetail();
            }

        } catch (Exception e) {
            // Unlike most parsers here, this catches any Exception and logs its message, so
            // callers get a default ApartmentDetail in every failure case.
            apartmentDetail = new ApartmentDetail();
            LogUtil.log(e.getMessage(), "公寓详情解析失败!!!!!!!!!!!");
        }
        return apartmentDetail;
    }

    /**
     * 解析获取公寓部分数据
     */
    public static ApartmentIndex analysisApartmentIndex(Object o) {
        ApartmentIndex apartmentIndex;
        try {
            String json = o.toString();
            // The path is data, then attributes, then a second data key inside attributes, so the
            // index object sits three levels down.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "attributes");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            apartmentIndex = gson.fromJson(json, ApartmentIndex.class);

            if (apartmentIndex == null) {
                apartmentIndex = new ApartmentIndex();
            }

        } catch (JsonSyntaxException e) {
            apartmentIndex = new ApartmentIndex();
        }
        return apartmentIndex;
    }

    /**
     * 解析获取固定资产
     */
    public static List<AssetInfo> analysisAssets(Object o) {
        String json;
        List<AssetInfo> assetList;
        List<AssetInfo> tempList = new ArrayList<>();

        // The data lookup runs outside the try, so only Gson's own syntax errors are turned into
        // the empty list below.
        json = o.toString();
        json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

        try {
            Gson gson = new Gson();
            assetList = gson.fromJson(json, new TypeToken<List<AssetInfo>>() {
            }.getType());

            if (assetList == null) {
                assetList = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            assetList = new ArrayList<>();
        }
        return assetList;
    }

    /**
     * 解析获取微信获取的流水账单
     */
    public static List<AllocateInfo> analysisWXAssets(Object o) {
        String json;
        List<AllocateInfo> assetList;
        List<AllocateInfo> tempList = new ArrayList<>();

        // Same shape as analysisAssets, but the array under data is read as AllocateInfo records.
        json = o.toString();
        json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

        try {
            Gson gson = new Gson();
            assetList = gson.fromJson(json, new TypeToken<List<AllocateInfo>>() {
            }.getType());

            if (assetList == null) {
                assetList = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            assetList = new ArrayList<>();
        }
        return assetList;
    }

    /**
     * 解析获取房间详情
     */
    public static RoomDetail analysisRoomDetail(String json_org) {
        // Built by hand with org.json rather than Gson. Each early return below hands back this
        // untouched RoomDetail when the input, or its attributes, cannot be read as an object.
        RoomDetail roomDetail = new RoomDetail();
        String json;
        JSONArray json_arr;
        JSONObject json_obj;
        JSONObject root_obj;
        // Both lists start empty, so a missing key still leaves an empty list on the result once
        // it is attached.
        List<RoomDetail.AttributesBean.SmartDevice> smartDeviceList = new ArrayList<>();
        List<RoomDetail.AttributesBean.SmartDevice> smartLockList = new ArrayList<>();

        RoomDetail.AttributesBean.RoomBean roomBean = new RoomDetail.AttributesBean.RoomBean();
        try {

            root_obj = JsonUtil.toJsonObject(json_org);
            if (root_obj == null) {
                return roomDetail;
            }

            json = JsonUtil.getString(root_obj, "attributes");
            // attributes must be present, non-empty text that parses as an object; otherwise no
            // field is filled at all.
            if (json != null && !TextUtils.isEmpty(json)) {
                json_obj = JsonUtil.toJsonObject(json);
                if (json_obj == null) {
                    return roomDetail;
                }
            } else {
                return roomDetail;
            }

            // Location and address fields are copied as strings straight from attributes.
            roomDetail.getAttributes().setArea(JsonUtil.getString(json_obj, "area"));
            roomDetail.getAttributes().setLocation(JsonUtil.getString(json_obj, "location"));
            roomDetail.getAttributes().setAddress(JsonUtil.getString(json_obj, "address"));
            roomDetail.getAttributes().setRoom_show_name(JsonUtil.getString(json_obj, "room_show_name"));
            roomDetail.getAttributes().setDoorplate(JsonUtil.getString(json_obj, "doorplate"));
            roomDetail.getAttributes().setDistrict(JsonUtil.getString(json_obj, "district"));
            roomDetail.getAttributes().setBlock(JsonUtil.getString(json_obj, "block"));
            /**
             * 解析socket绑定的 智能设备
             */
            json = JsonUtil.getString(json_obj, "smart_device");
            // Falling back to "[]" makes the device loop further down run zero times instead of
            // failing on a missing key.
            if (json == null || TextUtils.isEmpty(json)) {
                json = "[]";
            }

            /**
             * 解析智能门锁
             */
            JSONObject attributes = root_obj.optJSONObject("attributes");
            if (attributes != null) {
                JSONArray jsonArray = attributes.optJSONArray("smart_lock");
                if (jsonArray != null) {
                    LogUtil.log("智能门锁的jsonArray", jsonArray.toString());
                }
                if (jsonArray != null && jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonItem = jsonArray.optJSONObject(i);
                        if (jsonItem != null) {
                            RoomDetail.AttributesBean.SmartDevice smartLock = new RoomDetail.AttributesBean.SmartDevice();
                            // The opt readers default missing keys to "" for strings and 0 for
                            // ints, so a partial lock entry still produces a SmartDevice.
                            smartLock.serial_num = jsonItem.optString("serial_num");
                            smartLock.lock_type = jsonItem.optInt("lock_type");
                            smartLock.serial_id = jsonItem.optInt("serial_id");
                            smartLock.status = jsonItem.optInt("status");
                            smartLockList.add(smartLock);
                        }
                    }
                }
                // Assigned whenever attributes is an object, even when no lock entries were found.
                roomDetail.getAttributes().smart_lock = smartLockList;
            }

            // The device text read before the lock block is parsed here; the lock block did not
            // touch json.
            json_arr = JsonUtil.toJsonArray(json);
            JSONObject json_obj_item;
            RoomDetail.AttributesBean.SmartDevice smartDevice;
            for (int i = 0; i < json_arr.length(); i++) {
                // JSONArray.get throws on a Java null, and a JSON null element comes back as
                // JSONObject.NULL, whose toString is "null"; the text test skips those entries so
                // only real objects reach the cast.
                if (json_arr.get(i) != null && !json_arr.get(i).toString().equals("null")) {
                    json_obj_item = (JSONObject) json_arr.get(i);
                    smartDevice = new RoomDetail.AttributesBean.SmartDevice();
                    smartDevice.setSid(JsonUtil.getInt(json_obj_item, "sid"));
                    smartDevice.setName(JsonUtil.getString(json_obj_item, "name"));
                    smartDevice.setStyle(JsonUtil.getInt(json_obj_item, "style"));
                    smartDeviceList.add(smartDevice);
                }
            }
            roomDetail.getAttributes().setSmart_device(smartDeviceList);

            /**
             * 解析socket绑定的 智能设备 结束
             */

            /**
             * 解析获取房间的详情
             */
            json = JsonUtil.getString(json_obj, "room");
            // A missing room becomes "{}", and a null parse becomes an empty object, so the
            // setters below still run with whatever JsonUtil returns for absent keys.
            if (json == null || TextUtils.isEmpty(json)) {
                json = "{}";
            }
            JSONObject room_obj = JsonUtil.toJsonObject(json);
            if (room_obj == null) {
                room_obj = new JSONObject();
            }
            roomBean.setId(JsonUtil.getInt(room_obj, "id"));
            roomBean.setName(JsonUtil.getString(room_obj, "name"));
            roomBean.setRoom_rent(JsonUtil.getString(room_obj, "room_rent"));
            roomBean.setStatus(JsonUtil.getString(room_obj, "status"));
            roomBean.setApartment_name(JsonUtil.getString(room_obj, "apartment_name"));
            roomBean.setFloor_num(JsonUtil.getInt(room_obj, "floor_num"));
            // The server key is remark while the setter is setRemarks.
            roomBean.setRemarks(JsonUtil.getString(room_obj, "remark"));
            roomDetail.getAttributes().setRoom(roomBean);

            /**
             * 解析获取房间的详情 结束
             */
            /**
             *  解析获取合同信息
             */
            json = JsonUtil.getString(json_obj, "contract");
            if (json == null || TextUtils.isEmpty(json)) {
                json = "{}";
            }
            // json_obj is reused here and no longer points at attributes, so every field taken
            // from attributes has to be read before this step.
            json_obj = JsonUtil.toJsonObject(json);
            if (json_obj == null) {
                json_obj = new JSONObject();
            }
            // Only the contract id is copied; no other contract field is read.
            roomDetail.getAttributes().getContract().setId(JsonUtil.getInt(json_obj, "id"));

            /**
             *  获取合同信息 结束
             */

        } catch (Exception e) {
            // Any exception, including a failed cast of an array element, discards the partly
            // filled result and returns a fresh RoomDetail.
            roomDetail = new RoomDetail();

        }
        return roomDetail;
    }

    /**
     * 解析获取房屋详情
     */
    public static HouseDetail analysisHouseDetail(String json_org) {
        // Mirrors analysisRoomDetail, but reads smart_lock from the same attributes object as the
        // devices and also fills the house block with its rooms.
        HouseDetail houseDetail = new HouseDetail();
        String json;
        JSONArray json_arr;
        JSONObject json_obj;
        JSONObject json_obj_item;
        List<HouseDetail.AttributesBean.SmartDevice> smartDeviceList = new ArrayList<>();
        List<HouseDetail.AttributesBean.SmartLock> smartLockList = new ArrayList<>();
        try {

            json_obj = JsonUtil.toJsonObject(json_org);
            if (json_obj == null) {
                return houseDetail;
            }

            // attributes must be non-empty text that parses as an object; otherwise the empty
            // HouseDetail is returned.
            json = JsonUtil.getString(json_obj, "attributes");
            if (json != null && !TextUtils.isEmpty(json)) {
                json_obj = JsonUtil.toJsonObject(json);
                if (json_obj == null) {
                    return houseDetail;
                }
            } else {
                return houseDetail;
            }

            houseDetail.getAttributes().setArea(JsonUtil.getString(json_obj, "area"));
            houseDetail.getAttributes().setLocation(JsonUtil.getString(json_obj, "location"));
            houseDetail.getAttributes().setAddress(JsonUtil.getString(json_obj, "address"));
            // room_rent is read from attributes itself, separately from the fields under house.
            houseDetail.getAttributes().setRoom_rent(JsonUtil.getString(json_obj, "room_rent"));
            /**
             * 解析socket绑定的 智能设备
             */
            json = JsonUtil.getString(json_obj, "smart_device");
            // "[]" lets the loop below run zero times when smart_device is missing.
            if (json == null || TextUtils.isEmpty(json)) {
                json = "[]";
            }
            json_arr = JsonUtil.toJsonArray(json);

            HouseDetail.AttributesBean.SmartDevice smartDevice;
            for (int i = 0; i < json_arr.length(); i++) {
                // Skips Java nulls and JSON nulls (JSONObject.NULL prints as "null") before
                // casting the element to an object.
                if (json_arr.get(i) != null && !json_arr.get(i).toString().equals("null")) {
                    json_obj_item = (JSONObject) json_arr.get(i);
                    smartDevice = new HouseDetail.AttributesBean.SmartDevice();
                    smartDevice.setSid(JsonUtil.getInt(json_obj_item, "sid"));
                    smartDevice.setName(JsonUtil.getString(json_obj_item, "name"));
                    smartDevice.setStyle(JsonUtil.getInt(json_obj_item, "style"));
                    smartDeviceList.add(smartDevice);
                }
            }
            houseDetail.getAttributes().setSmart_device(smartDeviceList);

            /**
             * 解析socket绑定的 智能门锁 start
             */
            json = JsonUtil.getString(json_obj, "smart_lock");
            // Locks use the same "[]" fallback and null-element skip as the devices; each lock
            // keeps status, smartCode, facturer and sid.
            if (json == null || TextUtils.isEmpty(json)) {
                json = "[]";
            }
            json_arr = JsonUtil.toJsonArray(json);
            HouseDetail.AttributesBean.SmartLock smartLock;
            for (int i = 0; i < json_arr.length(); i++) {
                if (json_arr.get(i) != null && !json_arr.get(i).toString().equals("null")) {
                    json_obj_item = (JSONObject) json_arr.get(i);
                    smartLock = new HouseDetail.AttributesBean.SmartLock();
                    smartLock.setStatus(JsonUtil.getInt(json_obj_item, "status"));
                    smartLock.setSmartCode(JsonUtil.getString(json_obj_item, "smartCode"));
                    smartLock.setFacturer(JsonUtil.getString(json_obj_item, "facturer"));
                    smartLock.setSid(JsonUtil.getInt(json_obj_item, "sid"));
                    smartLockList.add(smartLock);
                }
            }
            houseDetail.getAttributes().setSmart_lock(smartLockList);

            /**
             * 解析socket绑定的 智能门锁 end
             */

            /**
             * 解析获取房屋的详情
             */
            json = JsonUtil.getString(json_obj, "house");
            // A missing house block becomes an empty object, so every setter below still runs with
            // JsonUtil's result for an absent key.
            if (json == null || TextUtils.isEmpty(json)) {
                json = "{}";
            }
            JSONObject house_obj = JsonUtil.toJsonObject(json);
            if (house_obj == null) {
                house_obj = new JSONObject();
            }
            // Keys are passed exactly as the server spells them, including disctrict and
            // disctrict_block.
            houseDetail.getAttributes().getHouse().setRent_status(JsonUtil.getString(house_obj, "rent_status"));
            houseDetail.getAttributes().getHouse().setDisctrict_block(JsonUtil.getString(house_obj, "disctrict_block"));
            houseDetail.getAttributes().getHouse().setIs_whole(JsonUtil.getBoolean(house_obj, "is_whole"));
            houseDetail.getAttributes().getHouse().setArea(JsonUtil.getString(house_obj, "area"));
            houseDetail.getAttributes().getHouse().setDisctrict(JsonUtil.getString(house_obj, "disctrict"));
            houseDetail.getAttributes().getHouse().setDecorating_end_at(JsonUtil.getString(house_obj, "decorating_end_at"));
            houseDetail.getAttributes().getHouse().setRoom_num(JsonUtil.getInt(house_obj, "room_num"));
            houseDetail.getAttributes().getHouse().setIs_decorating(JsonUtil.getBoolean(house_obj, "is_decorating"));
            houseDetail.getAttributes().getHouse().setAddress(JsonUtil.getString(house_obj, "address"));
            houseDetail.getAttributes().getHouse().setCity(JsonUtil.getString(house_obj, "city"));
            houseDetail.getAttributes().getHouse().setDecorating_start_at(JsonUtil.getString(house_obj, "decorating_start_at"));
            houseDetail.getAttributes().getHouse().setId(JsonUtil.getInt(house_obj, "id"));
            houseDetail.getAttributes().getHouse().setBlock(JsonUtil.getString(house_obj, "block"));
            houseDetail.getAttributes().getHouse().setDoorplate(JsonUtil.getString(house_obj, "doorplate"));
            houseDetail.getAttributes().getHouse().setRemark(JsonUtil.getString(house_obj, "remark"));
            // rooms is read as an array; when absent it becomes an empty array and the loop adds
            // nothing.
            json_arr = JsonUtil.getJsonArray(house_obj, "rooms");
            if (json_arr == null) {
                json_arr = new JSONArray();
            }
            HouseDetail.AttributesBean.HouseBean.RoomsBean roomsBean;
            for (int i = 0; i < json_arr.length(); i++) {
                // Each room has its own try: a JSONException on one element replaces the rooms
                // list with a new empty list, and the loop then goes on, so rooms after that
                // element are added to the new list.
                try {

                    JSONObject room_obj = (JSONObject) json_arr.get(i);
                    if (room_obj != null) {
                        roomsBean = new HouseDetail.AttributesBean.HouseBean.RoomsBean();
                        roomsBean.setRent_status(JsonUtil.getString(room_obj, "rent_status"));
                        roomsBean.setRoom_index(JsonUtil.getString(room_obj, "room_index"));
                        roomsBean.setRoom_name(JsonUtil.getString(room_obj, "room_name"));
                        // Each RoomsBean is appended to the list held by the house, so the result
                        // depends on getRooms returning the list stored in the model.
                        roomsBean.setId(JsonUtil.getInt(room_obj, "id"));
                        houseDetail.getAttributes().getHouse().getRooms().add(roomsBean);
                    }

                } catch (JSONException e) {
                    houseDetail.getAttributes().getHouse().setRooms(new ArrayList<HouseDetail.AttributesBean.HouseBean.RoomsBean>());
                }
            }

            /**
             * 解析获取房屋的详情 结束
             */
            /**
             *  解析获取合同信息
             */
            json = JsonUtil.getString(json_obj, "contract");
            if (json == null || TextUtils.isEmpty(json)) {
                json = "{}";
            }
            // json_obj is reused for the contract, so nothing can be read from attributes after
            // this point.
            json_obj = JsonUtil.toJsonObject(json);
            if (json_obj == null) {
                json_obj = new JSONObject();
            }
            // Only the contract id is kept.
            houseDetail.getAttributes().getContract().setId(JsonUtil.getInt(json_obj, "id"));

            /**
             *  获取合同信息 结束
             */
        } catch (Exception e) {
            // Any other exception discards the partial result and returns a fresh HouseDetail.
            houseDetail = new HouseDetail();

        }


        return houseDetail;
    }

    /**
     * 解析获取账单
     */
    public static List<HouseBill> analysisBills(Object o) {
        String json;
        JSONObject jsonObject;

        // Walks data, attributes and results, checking after each step and returning the empty
        // bills list as soon as a level is missing, empty or not an object.
        ArrayList<HouseBill> bills = new ArrayList<>();
        json = o.toString();

        jsonObject = JsonUtil.toJsonObject(json);
        jsonObject = JsonUtil.toJsonObject(JsonUtil.getString(jsonObject, "data"));

        if (jsonObject == null) {
            return bills;
        }

        json = JsonUtil.getString(jsonObject, "attributes");
        if (TextUtils.isEmpty(json)) {
            return bills;
        }

        jsonObject = JsonUtil.toJsonObject(json);
        if (jsonObject == null) {
            return bills;
        }

        // results holds the bill array; its text is what Gson reads into HouseBill items.
        json = JsonUtil.getString(jsonObject, "results");
        if (TextUtils.isEmpty(json)) {
            return bills;
        }

        List<HouseBill> billList;

        try {
            Gson gson = new Gson();
            billList = gson.fromJson(json, new TypeToken<List<HouseBill>>() {
            }.getType());

            // Gson returns null for null input, which is replaced by an empty list.
            if (billList == null) {
                billList = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {

            billList = new ArrayList<>();
        }
        return billList;
    }


    /**
     * 解析获取某月某天的账单
     */
    public static List<Bill> analysisScheduleBills(Object o) {
        String json;
        List<Bill> billList;

        // The array directly under data becomes one Bill per element.
        json = o.toString();
        json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

        try {
            Gson gson = new Gson();
            billList = gson.fromJson(json, new TypeToken<List<Bill>>() {
            }.getType());

            if (billList == null) {
                billList = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            billList = new ArrayList<>();
        }
        return billList;
    }

    /**
     * 新解析获取每月账单
     */
    public static List<HouseBillMaster> analysisNewBills(Object o) {
        String json;
        List<HouseBillMaster> billList;

        // The array under data becomes HouseBillMaster items, with the usual empty-list fallback.
        json = o.toString();
        json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

        try {
            Gson gson = new Gson();
            billList = gson.fromJson(json, new TypeToken<List<HouseBillMaster>>() {
            }.getType());

            if (billList == null) {
                billList = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            billList = new ArrayList<>();
        }
        return billList;
    }

    /**
     * 解析获取点检信息
     */
    public static List<PDItem> analysisPD(Object o) {
        String json;
        List<PDItem> PDItems;

        // The array under data becomes PDItem records, with the usual empty-list fallback.
        json = o.toString();
        json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

        try {
            Gson gson = new Gson();
            PDItems = gson.fromJson(json, new TypeToken<List<PDItem>>() {
            }.getType());

            if (PDItems == null) {
                PDItems = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            PDItems = new ArrayList<>();
        }
        return PDItems;
    }

    /**
     * 解析获取城市列表
     */
    public static List<String> analysisCityList(Object o) {
        String json;
        List<String> cities;

        json = o.toString();
        // Reads the key result (singular), unlike the data-based parsers, as a plain array of name
        // strings.
        json = JsonUtil.getString(JsonUtil.toJsonObject(json), "result");

        try {
            Gson gson = new Gson();
            cities = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

            if (cities == null) {
                cities = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            cities = new ArrayList<>();
        }
        return cities;
    }

    /**
     * Groups come from results as objects holding letter and cities. The group whose letter is
     * popular becomes one City headed 热门城市 that carries all its names; every other group is
     * flattened into one City per name with the group letter. Example:
     * [{"letter":"popular","cities":["P","Q"]},{"letter":"B","cities":["X","Y"]}] gives three
     * entries: the 热门城市 block, then (B, X) and (B, Y).
     */
    public static List<City> analysisCity(Object o) {
        String json = o.toString();
        List<City> cities;
        try {
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "results");
            // Logs the raw results text before parsing.
            LogUtil.log(json);
            Gson gson = new Gson();
            //Gson gson 里底层parse的是json数组
            List<City> tempList = gson.fromJson(json, new TypeToken<List<City>>() {
            }.getType());
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            cities = new ArrayList<City>();
            for (City city : tempList) {
                // equals is called on getLetter() and the inner loop walks getCities() directly,
                // so each group is expected to carry both a letter and a cities list.
                if (city.getLetter().equals("popular")) {
                    cities.add(new City("热门城市", "", city.getCities()));
                } else {
                    for (String s : city.getCities()) {
                        cities.add(new City(city.getLetter(), s));
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            cities = new ArrayList<>();
        }
        return cities;
    }

    /**
     * 解析获取各省份更新了的区域信息
     */
    public static ArrayList<Area> analysisLocaltion(String json1, String ditrict_area) {
        // Walks data, attributes and houseinds, returning the empty list at the first missing,
        // empty or unreadable level.
        ArrayList<Area> pa_list = new ArrayList<>();
        //从服务器获取的json
        String json_fromServer;
        //从服务器获取的json解析得到的jsonarray
        JSONArray json_fromServer_arr;
        try {
            //解析每个省份的 区域json  开始
            json_fromServer = json1;
            if (TextUtils.isEmpty(json_fromServer)) {
                return pa_list;
            }
            // The caller supplies the whole response; data is unwrapped here rather than by the
            // caller.
            json_fromServer = JsonUtil.getString(JsonUtil.toJsonObject(json_fromServer), "data");
            if (TextUtils.isEmpty(json_fromServer)) {
                return pa_list;
            }
            JSONObject jsonObject = JsonUtil.toJsonObject(json_fromServer);
            if (jsonObject == null) {
                return pa_list;
            }
            json_fromServer = JsonUtil.getString(jsonObject, "attributes");
            if (TextUtils.isEmpty(json_fromServer)) {
                return pa_list;
            }
            jsonObject = JsonUtil.toJsonObject(json_fromServer);
            if (jsonObject == null) {
                return pa_list;
            }
            // houseinds must be an array; elements are read one by one below.
            json_fromServer_arr = JsonUtil.getJsonArray(jsonObject, "houseinds");
            if (json_fromServer_arr == null) {
                return pa_list;
            }
            for (int j = 0; j < json_fromServer_arr.length(); j++) {
                jsonObject = (JSONObject) json_fromServer_arr.get(j);
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    // The second argument is the key looked up in each houseinds element, so the
                    // same response yields a different list for each key. Elements whose value is
                    // null are skipped, and the value fills only the second Area field.
                    json_fromServer = JsonUtil.getString(jsonObject, ditrict_area);
                    if (json_fromServer != null) {
                        pa_list.add(new Area("", json_fromServer, "", ""));
                    }

                }
            }
            //解析每个省份的 区域json  结束
        } catch (JSONException e) {
            // A JSONException anywhere discards everything gathered so far and returns an empty
            // list.
            pa_list = new ArrayList<>();
        }
        return pa_list;
    }

    /**
     * 解析获取省份列表
     */
    public static List<String> analysisProvince(Object o) {
        String json;
        List<String> province;

        json = o.toString();
        // Like analysisCityList, the result key holds an array of plain strings.
        json = JsonUtil.getString(JsonUtil.toJsonObject(json), "result");

        try {
            Gson gson = new Gson();
            province = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

            if (province == null) {
                province = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            province = new ArrayList<>();
        }
        return province;
    }

    /**
     * Goes four levels down (data, attributes, meta, status_choices) and keeps only each choice's
     * name, in server order. Example: two choices named A and B give ["A", "B"]; the other
     * CodeIdName fields are dropped. A missing array leaves the list empty.
     */
    public static ArrayList<String> analysisCentralStatus(Object o) {
        String json;
        List<CodeIdName> temp;
        ArrayList<String> status = new ArrayList<>();

        try {

            json = o.toString();
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "attributes");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "meta");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "status_choices");

            Gson gson = new Gson();
            temp = gson.fromJson(json, new TypeToken<List<CodeIdName>>() {
            }.getType());

            if (temp != null) {
                for (CodeIdName c : temp) {
                    status.add(c.name);
                }
            }
        } catch (JsonSyntaxException e) {
            status = new ArrayList<>();
        }
        return status;
    }

    /**
     * The contract array sits at data.attributes.results and is read into CentralContract items.
     */
    public static List<CentralContract> analysisCentralContract(Object o) {
        String json;
        List<CentralContract> contract;

        try {
            json = o.toString();
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "attributes");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "results");

            Gson gson = new Gson();
            contract = gson.fromJson(json, new TypeToken<List<CentralContract>>() {
            }.getType());

            if (contract == null) {
                contract = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            contract = new ArrayList<>();
        }
        return contract;
    }

    /**
     * The contract array sits directly under data.
     */
    public static List<Contract> analysisContracts(Object o) {
        String json;
        List<Contract> contracts;

        try {
            json = o.toString();
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            contracts = gson.fromJson(json, new TypeToken<List<Contract>>() {
            }.getType());

            if (contracts == null) {
                contracts = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            contracts = new ArrayList<>();
        }
        return contracts;
    }

    /**
     * Takes the raw response string instead of an Object; the object under data is read into one
     * ContractDetail, and a syntax error yields a new ContractDetail.
     */
    public static ContractDetail analysisContractDetail(String json_org) {
        ContractDetail contractDetail;
        String json;
        try {
            json = json_org;
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            contractDetail = gson.fromJson(json, ContractDetail.class);

        } catch (JsonSyntaxException e) {
            contractDetail = new ContractDetail();
        }
        return contractDetail;
    }

    /**
     * The object under data becomes one FinanceDetail, replaced by a new one when Gson gives null
     * or fails.
     */
    public static FinanceDetail analysisFinanceDetail(Object o) {
        FinanceDetail financeDetail;
        String json;
        try {
            json = o.toString();
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            financeDetail = gson.fromJson(json, FinanceDetail.class);

            if (financeDetail == null) {
                financeDetail = new FinanceDetail();
            }
        } catch (JsonSyntaxException e) {
            financeDetail = new FinanceDetail();
        }
        return financeDetail;
    }

    /**
     * Reads from meta rather than data: the object at meta.countinfos becomes a single
     * FinanceRate.
     */
    public static FinanceRate analysisFinanceRate(Object o) {
        FinanceRate financeRate;
        String json;
        try {
            json = o.toString();
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "meta");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "countinfos");

            Gson gson = new Gson();
            financeRate = gson.fromJson(json, FinanceRate.class);

            if (financeRate == null) {
                financeRate = new FinanceRate();
            }
        } catch (JsonSyntaxException e) {
            financeRate = new FinanceRate();
        }
        return financeRate;
    }

    /**
     * The object under data becomes one Advertise, or a new Advertise on null or a syntax error.
     */
    public static Advertise analysisAdvertise(Object o) {
        Advertise advertise;
        String json;
        try {
            json = o.toString();
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            advertise = gson.fromJson(json, Advertise.class);

            if (advertise == null) {
                advertise = new Advertise();
            }
        } catch (JsonSyntaxException e) {
            advertise = new Advertise();
        }
        return advertise;
    }

    /**
     * The input is a bare JSON array of items, each with attributes. The returned map holds two
     * lists that line up by index: each house added also adds exactly one room list, empty when
     * its rooms are missing or unreadable, so room list i belongs to house i. Items skipped by
     * continue add to neither list.
     */
    public static Map<String, Object> analysisHouse(String s) {
        Map<String, Object> map;
        List<House> houses = new ArrayList<>();
        List<List<House>> rooms = new ArrayList<>();
        try {
            JSONArray array = JsonUtil.toJsonArray(s);
            // Both keys are present even when the input is not an array, so callers can read them
            // without checking.
            if (array == null) {
                map = new HashMap<>();
                map.put("house", houses);
                map.put("room", rooms);
                return map;
            }
            JSONObject object;
            for (int i = 0; i < array.length(); i++) {
                object = (JSONObject) array.get(i);
                if (object == null) {
                    continue;
                }

                // getString on org.json throws JSONException when attributes is missing, which
                // ends the whole parse in the catch rather than skipping only that item.
                String ss = object.getString("attributes");
                if (ss == null || TextUtils.isEmpty(ss)) {
                    continue;
                }

                JSONObject object1 = JsonUtil.toJsonObject(ss);
                if (object1 == null) {
                    continue;
                }
                House house = new House();
                // The int id is turned into text by appending "", so 42 becomes "42".
                house.setHouseId(JsonUtil.getInt(object1, "house_id") + "");
                house.setHouseRentStatus(JsonUtil.getString(object1, "rent_status"));
                house.setHouseName(JsonUtil.getString(object1, "name"));
                house.setArea(JsonUtil.getString(object1, "area"));
                house.setHouseCanRenew(JsonUtil.getBoolean(object1, "can_renew"));
                houses.add(house);

                String ss1 = JsonUtil.getString(object1, "rooms");
                if (ss1 == null || TextUtils.isEmpty(ss1)) {
                    rooms.add(new ArrayList<House>());
                } else {
                    JSONArray tArray = JsonUtil.toJsonArray(ss1);
                    if (tArray == null) {
                        rooms.add(new ArrayList<House>());
                    } else {
                        List<House> tTempRooms = new ArrayList<>();
                        for (int p = 0; p < tArray.length(); p++) {
                            // object is reused for room elements; the house item is no longer
                            // needed once its House has been added.
                            object = (JSONObject) tArray.get(p);
                            if (object == null) {
                                continue;
                            }
                            House tempRoom = new House();
                            // Rooms are identified by r_id, not id.
                            tempRoom.setRoomId(JsonUtil.getInt(object, "r_id") + "");
                            tempRoom.setRoomName(JsonUtil.getString(object, "name"));
                            tempRoom.setRoomRentStatus(JsonUtil.getString(object, "rent_status"));
                            tempRoom.setCustomerName(JsonUtil.getString(object, "customer_name"));
                            tempRoom.setRoomCanRenew(JsonUtil.getBoolean(object, "can_renew"));
                            tTempRooms.add(tempRoom);
                        }
                        rooms.add(tTempRooms);
                    }
                }
            }
            map = new HashMap<>();
            map.put("house", houses);
            map.put("room", rooms);
        } catch (JSONException e) {
            // On JSONException the map is rebuilt with empty lists, discarding houses parsed
            // before the error.
            map = new HashMap<>();
            map.put("house", new ArrayList<House>());
            map.put("room", new ArrayList<House>());
        }

        return map;
    }

    public static List<Apartment2> analysisHouseData(String s) {
        List<Apartment2> houses = new ArrayList<>();
        try {
            // The data text is parsed strictly with new JSONArray, so a non-array value throws
            // JSONException and the list comes back empty.
            String json = JsonUtil.getString(JsonUtil.toJsonObject(s), "data");
            JSONArray array = new JSONArray(json);
            Apartment2 apartment2;
            JSONObject object;
            for (int i = 0; i < array.length(); i++) {
                apartment2 = new Apartment2();
                object = (JSONObject) array.get(i);
                // getInt and getString on org.json throw when a key is missing, and the catch then
                // empties the whole list, so one incomplete element loses every result.
                apartment2.setId(object.getInt("id"));
                // The address value goes into the name field.
                apartment2.setName(object.getString("address"));
                houses.add(apartment2);
            }
        } catch (JSONException e) {
            houses = new ArrayList<>();
        }
        return houses;
    }

    public static List<Documentary> analysisDocumentaries(Object o) {
        String json;
        List<Documentary> docs;
        try {
            json = o.toString();
            // The array under data becomes Documentary items, with the usual empty-list fallback.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            docs = gson.fromJson(json, new TypeToken<List<Documentary>>() {
            }.getType());

            if (docs == null) {
                docs = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            docs = new ArrayList<>();
        }
        return docs;
    }

    public static List<Finance> analysisFinance(Object o) {
        String json;
        List<Finance> finance;
        try {
            json = o.toString();
            // The array under data becomes Finance items, with the usual empty-list fallback.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            finance = gson.fromJson(json, new TypeToken<List<Finance>>() {
            }.getType());

            if (finance == null) {
                finance = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            finance = new ArrayList<>();
        }
        return finance;
    }

    public static ArrayList<EventCell> analysisCalendar(String s) {
        ArrayList<EventCell> dates = new ArrayList<>();
        JSONObject object;
        try {
            object = JsonUtil.toJsonObject(s);
            JSONObject first_of_object = JsonUtil.toJsonObject(JsonUtil.getString(object, "theday"));
            int t_year = JsonUtil.getInt(first_of_object, "year");
            int t_month = JsonUtil.getInt(first_of_object, "month");
            JSONObject theduty_object = JsonUtil.toJsonObject(JsonUtil.getString(object, "calendar"));
            JSONArray array = JsonUtil.toJsonArray(JsonUtil.getString(theduty_object, "days"));
            // A missing days array becomes empty, so the loop adds nothing.
            if (array == null) {
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                // Null rows and null cells are skipped with the same text test used elsewhere,
                // since a JSON null prints as "null".
                if (array.get(i) != null && !array.get(i).toString().equals("null")) {
                    // Each row is read again from its own text as an array.
                    JSONArray array1 = JsonUtil.toJsonArray(array.get(i).toString());
                    for (int j = 0; j < array1.length(); j++) {
                        if (array1.get(j) != null && !array1.get(j).toString().equals("null")) {
                            JSONObject date_object = (JSONObject) array1.get(j);
                            if (JsonUtil.getString(date_object, "has_todos").equals("true")) {
                                EventCell event = new EventCell(new CalendarModel(t_year, t_month, JsonUtil.getInt(date_object, "day_number")), true, j, i);
                                dates.add(event);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            dates = new ArrayList<>();
        }
        return dates;
    }

    public static List<Memo> analysisMemos(Object o) {
        String json;
        List<Memo> memos;
        try {
            json = o.toString();
            // The array under data becomes Memo items, with the usual empty-list fallback.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            memos = gson.fromJson(json, new TypeToken<List<Memo>>() {
            }.getType());

            if (memos == null) {
                memos = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            memos = new ArrayList<>();
        }
        return memos;
    }

    public static List<OrderItem> analysisOrders(Object o) {
        String json;
        List<OrderItem> tData;
        try {
            // The response is unwrapped in one expression; the array under data becomes OrderItem
            // entries.
            json = JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "data");

            Gson gson = new Gson();
            tData = gson.fromJson(json, new TypeToken<List<OrderItem>>() {
            }.getType());

            if (tData == null) {
                tData = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            tData = new ArrayList<>();
        }
        return tData;
    }

    public static CentralAuthority analysisCentralAuthorities(Object o) {
        String json;
        CentralAuthority rule;
        try {
            json = o.toString();
            // The rules sit at data.attributes.concentrated and are read into one
            // CentralAuthority.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "attributes");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "concentrated");

            Gson gson = new Gson();
            rule = gson.fromJson(json, CentralAuthority.class);

            if (rule == null) {
                rule = new CentralAuthority();
            }
        } catch (JsonSyntaxException e) {
            rule = new CentralAuthority();
        }
        return rule;
    }

    public static DecentralAuthority analysisDecentralAuthorities(Object o) {
        String json;
        DecentralAuthority rule;
        try {
            json = o.toString();
            // Same path as analysisCentralAuthorities but ends at the distribute key, giving a
            // DecentralAuthority.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "attributes");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "distribute");

            Gson gson = new Gson();
            rule = gson.fromJson(json, DecentralAuthority.class);

            if (rule == null) {
                rule = new DecentralAuthority();
            }
        } catch (JsonSyntaxException e) {
            rule = new DecentralAuthority();
        }
        return rule;
    }

    public static List<String> analysisLetters(Object o) {
        List<String> letters;
        try {
            letters = new ArrayList<>();
            // The letters value is handled as text rather than parsed: brackets and double quotes
            // are removed and the rest is split on commas. Example: ["A","B"] becomes "A,B" and
            // then the entries A and B.
            Collections.addAll(letters, JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "letters").replace("[", "").replace("]", "").replace("\"", "").split(","));
            // 热 is inserted ahead of the server letters, so a successful parse always starts with
            // it.
            letters.add(0, "热");
        } catch (Exception e) {
            // Any exception, including one from calling replace on a missing value, gives an empty
            // list.
            letters = new ArrayList<>();
        }
        return letters;
    }

    public static Floor analysisFloor(Object o) {
        String json;
        Floor floor;
        try {
            // The object under data becomes one Floor, or a new Floor on null or a syntax error.
            json = JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "data");

            Gson gson = new Gson();
            floor = gson.fromJson(json, Floor.class);

            if (floor == null) {
                floor = new Floor();
            }
        } catch (JsonSyntaxException e) {
            floor = new Floor();
        }
        return floor;
    }

    public static Version analysisVersion(Object o) {
        Version version;
        String json;
        try {
            json = o.toString();
            // The object under data becomes one Version, with the usual new-object fallback.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");

            Gson gson = new Gson();
            version = gson.fromJson(json, Version.class);

            if (version == null) {
                version = new Version();
            }
        } catch (JsonSyntaxException e) {
            version = new Version();
        }
        return version;
    }

    public static User analysisUser(Object o) {
        User user;
        String json;
        try {
            json = o.toString();
            // The object under data is read as the signed-in User.
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "data");
            Gson gson = new Gson();
            user = gson.fromJson(json, User.class);
        } catch (JsonSyntaxException e) {
            user = new User();
        }

        // The shared MyApp.sUser is overwritten on every call, including with an empty User after
        // a syntax error, so code reading it sees the result of the latest call.
        MyApp.sUser = user;
        return user;
    }

    /**
     * 轮播图: data 下的数组 [{attributes{img_url, target_url}}]
     */
    public static List<Banner> analysisBanners(Object o) {
        List<Banner> banners;
        try {
            // A syntax error sets the result to null, and the return line turns null into an empty
            // list, covering both a missing data key and bad JSON.
            String json = JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "data");
            banners = new Gson().fromJson(json, new TypeToken<List<Banner>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            banners = null;
        }
        return banners == null ? new ArrayList<Banner>() : banners;
    }

    /**
     * 首页模块卡片: data 下的数组
     */
    public static List<ModuleCard> analysisModuleCards(Object o) {
        List<ModuleCard> cards;
        try {
            // Same pattern as analysisBanners: null from Gson or a syntax error ends as an empty
            // list.
            String json = JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "data");
            cards = new Gson().fromJson(json, new TypeToken<List<ModuleCard>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            cards = null;
        }
        return cards == null ? new ArrayList<ModuleCard>() : cards;
    }

    /**
     * 公告: data 下的数组 [{type, id, attributes{title, content, url, is_show, created_at}}]
     */
    public static List<Announcement> analysisAnnouncements(Object o) {
        List<Announcement> announcements;
        try {
            // Same pattern as analysisBanners, for the announcement array under data.
            String json = JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "data");
            announcements = new Gson().fromJson(json, new TypeToken<List<Announcement>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            announcements = null;
        }
        return announcements == null ? new ArrayList<Announcement>() : announcements;
    }

    /**
     * 购买会员: is_apply 为 "1" 表示已申请过
     */
    public static boolean analysisPurchaseMember(Object o) {
        // The constant comes first in equals, so a null from getString counts as false instead of
        // throwing.
        return "1".equals(JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "is_apply"));
    }

    /**
     * 意向客详情: data {id, attributes{...}}
     */
    public static Documentary analysisDocumentary(Object o) {
        Documentary documentary;
        try {
            // The single object under data becomes one Documentary, in contrast to the list read
            // by analysisDocumentaries.
            String json = JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "data");
            documentary = new Gson().fromJson(json, Documentary.class);
        } catch (JsonSyntaxException e) {
            documentary = null;
        }
        return documentary == null ? new Documentary() : documentary;
    }

    /**
     * 意向客统计: meta 下的 count [{num, verbose, color}]
     */
    public static List<DocumentaryStatistic> analysisDocumentaryStatistics(Object o) {
        List<DocumentaryStatistic> statistics;
        try {
            // The statistic array sits at meta.count; a missing level gives null text, which Gson
            // turns into null and the return line into an empty list.
            String json = JsonUtil.getString(JsonUtil.toJsonObject(o.toString()), "meta");
            json = JsonUtil.getString(JsonUtil.toJsonObject(json), "count");
            statistics = new Gson().fromJson(json, new TypeToken<List<DocumentaryStatistic>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            statistics = null;
        }
        return statistics == null ? new ArrayList<DocumentaryStatistic>() : statistics;
    }

    /**
     * 跟进员: data 下的数组 [{type, id, attributes{id, name, role, type}}]
     */
    public static List<User> analysisUsers(Object o) {
        List<User> users = new ArrayList<>();
        JSONArray data = JsonUtil.getJsonArray(JsonUtil.toJsonObject(o.toString()), "data");
        // The response text is parsed again here to get data as an object, for the case where data
        // is not an array.
        JSONObject one = JsonUtil.toJsonObject(o.toString()) == null ? null : JsonUtil.toJsonObject(o.toString()).optJSONObject("data");
        if (data == null && one != null) {
            // api/v1/operators answers data.attributes as the list (as PaidDetailActivity reads it)
            data = one.optJSONArray("attributes");
        }
        if (data == null) {
            return users;
        }
        Gson gson = new Gson();
        // Entries that are not objects give null from optJSONObject and are skipped; for the rest,
        // Gson reads the attributes object when it exists and the item itself otherwise.
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) continue;
            JSONObject attributes = item.optJSONObject("attributes");
            try {
                users.add(gson.fromJson((attributes != null ? attributes : item).toString(), User.class));
            } catch (JsonSyntaxException e) {
                // 跳过格式不对的一项
            }
        }
        return users;
    }

    /**
     * 电表读数 (api/v2/smart/power/read_ammeter_data): node, terminal, share, is_share under data
     * (its attributes when it has them).
     */
    public static com.velnevia.missouririver.model.Meter analysisPowerMeterValue(Object o) {
        // data is taken as an object and replaced by its attributes when that is an object too; if
        // data is missing, Gson is never called and a default Meter is returned.
        JSONObject root = JsonUtil.toJsonObject(o.toString());
        JSONObject data = root == null ? null : root.optJSONObject("data");
        if (data != null && data.optJSONObject("attributes") != null) data = data.optJSONObject("attributes");
        try {
            com.velnevia.missouririver.model.Meter meter = data == null ? null : new Gson().fromJson(data.toString(), com.velnevia.missouririver.model.Meter.class);
            return meter == null ? new com.velnevia.missouririver.model.Meter() : meter;
        } catch (JsonSyntaxException e) {
            return new com.velnevia.missouririver.model.Meter();
        }
    }

    /**
     * 房间的智能电表 (api/v2/smartdevice/check_smart): data (1 = a meter is bound), prepayment_moeny,
     * unit_price, is_share, is_power at the top level.
     */
    public static com.velnevia.missouririver.model.SmartMeter analysisSmartMeter(Object o) {
        try {
            // The whole response is read at the top level rather than under data, since its fields
            // sit there.
            com.velnevia.missouririver.model.SmartMeter meter = new Gson().fromJson(o.toString(), com.velnevia.missouririver.model.SmartMeter.class);
            return meter == null ? new com.velnevia.missouririver.model.SmartMeter() : meter;
        } catch (JsonSyntaxException e) {
            return new com.velnevia.missouririver.model.SmartMeter();
        }
    }

    /** Whether the room has a smart meter bound (check_smart's data is 1). */
    public static boolean analysisIsExistSmart(Object o) {
        // analysisSmartMeter replaces null and syntax errors with a new SmartMeter, so this
        // compares that object's data with 1 without a null check.
        return analysisSmartMeter(o).getData() == 1;
    }

    /** The data of a main-host answer, or its attributes when it has them; null when absent. */
    private static String powerData(Object o) {
        // data may be any JSON value, but attributes is unwrapped only when data is an object.
        // Examples: {"data":{"attributes":[...]}} and {"data":[...]} both give the array text,
        // while {"data":null} gives null rather than the text "null". The list, detail and config
        // power parsers below all start from this.
        JSONObject root = JsonUtil.toJsonObject(o.toString());
        Object data = root == null ? null : root.opt("data");
        if (data instanceof JSONObject && ((JSONObject) data).optJSONObject("attributes") != null) data = ((JSONObject) data).optJSONObject("attributes");
        return data == null || data == JSONObject.NULL ? null : data.toString();
    }

    /** 电表类型 (check_power_type): status, msg and data (the type) at the top level. */
    public static com.velnevia.missouririver.model.PowerType analysisPowerType(Object o) {
        try {
            // Status, msg and data are read from the top level of the response into one PowerType.
            com.velnevia.missouririver.model.PowerType type = new Gson().fromJson(o.toString(), com.velnevia.missouririver.model.PowerType.class);
            return type == null ? new com.velnevia.missouririver.model.PowerType() : type;
        } catch (JsonSyntaxException e) {
            return new com.velnevia.missouririver.model.PowerType();
        }
    }

    /** 电表列表 (get_power_meter): the houses or floors under data, each with its rooms' meters. */
    public static List<com.velnevia.missouririver.model.PowerMeter> analysisPowerMeter(Object o) {
        try {
            // A null from powerData skips Gson and ends as an empty list; otherwise the text is
            // read as an array of PowerMeter.
            String json = powerData(o);
            List<com.velnevia.missouririver.model.PowerMeter> list = json == null ? null
                    : new Gson().<List<com.velnevia.missouririver.model.PowerMeter>>fromJson(json, new TypeToken<List<com.velnevia.missouririver.model.PowerMeter>>() {
            }.getType());
            return list == null ? new ArrayList<com.velnevia.missouririver.model.PowerMeter>() : list;
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    /** 电表详情 (get_power_meter/{id}) under data. */
    public static com.velnevia.missouririver.model.PowerMeterDetail analysisPowerMeterDetail(Object o) {
        try {
            // The detail is read from the text powerData returns; null text or a syntax error
            // gives a new PowerMeterDetail.
            String json = powerData(o);
            com.velnevia.missouririver.model.PowerMeterDetail detail = json == null ? null : new Gson().fromJson(json, com.velnevia.missouririver.model.PowerMeterDetail.class);
            return detail == null ? new com.velnevia.missouririver.model.PowerMeterDetail() : detail;
        } catch (JsonSyntaxException e) {
            return new com.velnevia.missouririver.model.PowerMeterDetail();
        }
    }

    /** 电表分摊配置 (power_meter_config) under data. */
    public static com.velnevia.missouririver.model.PowerMeterConfig analysisPowerMeterConfig(Object o) {
        try {
            // Same unwrapping as the detail parser, read into one PowerMeterConfig with a
            // new-object fallback.
            String json = powerData(o);
            com.velnevia.missouririver.model.PowerMeterConfig config = json == null ? null : new Gson().fromJson(json, com.velnevia.missouririver.model.PowerMeterConfig.class);
            return config == null ? new com.velnevia.missouririver.model.PowerMeterConfig() : config;
        } catch (JsonSyntaxException e) {
            return new com.velnevia.missouririver.model.PowerMeterConfig();
        }
    }
}
