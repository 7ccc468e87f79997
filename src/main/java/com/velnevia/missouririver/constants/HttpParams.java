/*
 * Holds the names of the parameters sent in HTTP requests, one String constant per field. Every
 * value is lowercase with underscores. Interface fields are implicitly public static final, so
 * callers read them as compile-time constants and never create an instance.
 */
package com.velnevia.missouririver.constants;

/**
 * http请求私有常量
 */
public interface HttpParams {
    String ADDRESS = "address";
    String BOOK_TIME = "book_time";
    String CITY = "city";
    String COMMENTS = "comments";
    String PAY_METHOD = "pay_method";
    String CONTRACT_ID = "contract_id";
    String DISTRICT = "district";
    String EMERGENCY_CONTACT_NAME = "emergency_contact_name";
    String EMERGENCY_CONTACT_PHONE = "emergency_contact_phone";
    String HOUSE_TYPE = "house_type";
    String IS_WHOLE = "is_whole";
    String ORDER = "order";
    String OWNER_USER_ID = "owner_user_id";
    String PAGE = "page";
    String PAGE_SIZE = "page_size";
    String PHONE = "phone";
    String PRICE = "price";
    String REQUIREMENT = "requirement";
    String ROOM_ID = "room_id";
    String SEARCH = "search";
    String SERVER = "server";
    String SERVICE_ID = "service_id";
    String SEX = "sex";
}
