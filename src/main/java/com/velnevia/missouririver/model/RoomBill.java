package com.velnevia.missouririver.model;

/**
 * 房间账单
 */
public class RoomBill extends BaseModel {
}
