/*
 * Declares a house-entry form contract. The city arrives as an Intent, and the region and plate
 * lookups take the choices made before them. saveClickEvent submits twelve Strings plus renovation
 * as a String-to-String map, all in a fixed order.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;

import java.util.Map;

/**
 * setRegion and setPlate take Object, unlike the String-typed show methods, so the compiler does
 * not check what reaches the setters.
 */
public interface AddHousePresenter extends BasePresenter {

    // 初始化数据
    void initData();

    // 选择城市
    void cityClickEvent();

    // 回调城市
    void setCity(Intent intent);

    // 选择区域
    void regionClickEvent(String city);

    // 回调区域
    void setRegion(Object region);

    // 加载区域
    void showRegion(String region);

    // 选择板块
    void plateClickEvent(String city, String region);

    // 回调板块
    void setPlate(Object plate);

    // 加载板块
    void showPlate(String plate);

    // 选择户型
    void houseTypeClickEvent();

    // 保存点击事件
    void saveClickEvent(String city, String areaName, String region, String plate, String address, String building, String unit, String floor, String houseNumber, String rentMode, String roomNumber, Map<String, String> renovation, String houseType);

    // 通知支付方式更改
    void notifyRentModeChanged(String rentMode);

    // 选择付款方式
    void rentModeClickEvent();

    // 回调付款方式
    void setRentMode(String rentMode);

    // 添加成功
    void addSuccess();

}
