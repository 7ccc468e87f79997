/*
 * Declares the Retrofit endpoints for approvals, contracts and bills, roommates, work orders,
 * rooms, floors, passwords and verification codes, each returning an RxJava Observable. MyRetrofit
 * builds the implementation with BASE_URL_JZ as its base, so relative paths in annotations resolve
 * against that host. Methods taking @Url receive a complete address from the caller, as
 * MyRetrofitHelper builds for bill details. Replies typed BaseBean<T> can be unwrapped with
 * MyRetrofit.ServerResponseFunc. Replies typed Object come back as whatever the Gson converter
 * builds for untyped JSON. The graphic captcha is returned as a raw ResponseBody for the caller to
 * decode.
 */
package com.velnevia.missouririver.http;

import com.velnevia.missouririver.bean.base.BaseBean;
import com.velnevia.missouririver.model.ApprovalDetailBean;
import com.velnevia.missouririver.model.BillDetailBean2;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HttpApi {
    // 接口统一管理

    //审核处理
    @FormUrlEncoded
    @POST("api/m4/workbench/approvedprocess")
    Observable<BaseBean<Object>> httpApproval(@Field("work_approved_id") int work_approved_id, @Field("status") int status, @Field("remark") String remark);

    //审核详情
    @GET("api/v2/workbench/approveddetail")
    Observable<BaseBean<ApprovalDetailBean>> httpApprovalDetail(@Query("work_approved_id") int work_approved_id);

    //修改退租计划
    @FormUrlEncoded
    @PUT
    Observable<Object> httpSurrenderOfTenancyBillEdit(@Url String url, @FieldMap Map<String, Object> map);

    //渠道/添加楼栋
    @FormUrlEncoded
    @POST("api/v1/floors")
    Observable<Object> httpFloorAdd(@FieldMap Map<String, Object> map);

    //房间删除
    @DELETE
    Observable<Object> httpRoomDelete(@Url String url);

    //合同删除
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/v1/roomcontracts/{contractId}", hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Object> httpContractDelete(@Path("contractId") int contractId, @Field("keep") int keep);


    //增加室友
    @FormUrlEncoded
    @POST("api/v4/roomcontract/addroommate")
    Observable<Object> httpRoommateAdd(@FieldMap Map<String, Object> map);

    //更新室友
    @FormUrlEncoded
    @POST("api/v4/roomcontract/updateroommate")
    Observable<Object> httpRoommateUpdate(@FieldMap Map<String, Object> map);

    //删除室友
    @FormUrlEncoded
    @POST("api/v4/roomcontract/deleteroommate")
    Observable<Object> httpRoommateDelete(@FieldMap Map<String, Object> map);

    //工单改派
    @FormUrlEncoded
    @PATCH
    Observable<BaseBean<Object>> httpWorkOrderAssign(@Url String url, @Field("operate_type") int operateType, @Field("service_id") int service_id);

    //工单操作
    @FormUrlEncoded
    @PATCH
    Observable<BaseBean<Object>> httpWorkOrderOperation(@Url String url, @Field("operate_type") int operateType, @Field("remark") String remark);

    //工单绑定设备
    @FormUrlEncoded
    @POST("api/m4/workOrder/bindDeviceId")
    Observable<BaseBean<Object>> httpWorkOrderBindDeviceId(@FieldMap Map<String, Object> map);

    //工单增加附件
    @FormUrlEncoded
    @POST("api/v4/worktickets/create_worktickets_attachments")
    Observable<Object> httpWorkOrderAddAttachment(@Field("worktickets_id") int work_ticket_id, @Field("pictures") String pictures);

    //工单支出创建
    @FormUrlEncoded
    @POST("api/v4/worktickets/create_worktickets_orders")
    Observable<Object> httpWorkOrderAddOrder(@FieldMap Map<String, Object> map);

    //工单内部使用
    @FormUrlEncoded
    @POST("api/v4/add_internal_worktickets")
    Observable<BaseBean<Object>> httpWorkOrderCreateInternal(@FieldMap Map<String, Object> map);

    //工单创建
    @FormUrlEncoded
    @POST("api/v2/worktickets")
    Observable<BaseBean<Object>> httpWorkOrderCreate(@FieldMap Map<String, Object> map);

    //工单删除
    @DELETE
    Observable<Object> httpWorkOrderDelete(@Url String url);

    //设置新密码
    @FormUrlEncoded
    @PUT
    Observable<Object> httpSetPassword(@Url String url, @FieldMap Map<String, Object> map);

    //忘记密码
    @FormUrlEncoded
    @POST
    Observable<Object> httpResetPassword(@Url String url, @FieldMap Map<String, Object> map);

    //房间停用
    @FormUrlEncoded
    @PATCH("api/v4/roominfo/roomstop")
    Observable<BaseBean<Object>> httpRoomStop(@Field("room_id") int room_id, @Field("is_stop") boolean is_stop);

    //合同 中 退租账单的确认退租
    @FormUrlEncoded
    @PATCH
    Observable<BaseBean<Object>> httpBillConfirm(@Url String url, @FieldMap Map<String, Object> map);

    //合同 中 退租计划创建
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> httpSurrenderOfTenancy(@Url String url, @FieldMap Map<String, Object> map);

    //合同 中 账单详情
    @GET
    Observable<BillDetailBean2> httpBillDetail(@Url String url);

    //合同 中 账单修改
    @FormUrlEncoded
    @PUT
    Observable<Object> httpBillEdit(@Url String url, @FieldMap Map<String, Object> map);

    //合同 中 账单创建
    @FormUrlEncoded
    @POST("api/m4/roomorders")
    Observable<Object> httpBillCreate(@FieldMap Map<String, Object> map);

    //合同 中 账单token
    @GET("api/v2/requesttoken/get")
    Observable<Object> httpBillRequestToken();

    //获取图片验证码
    @GET
    Observable<ResponseBody> httpRefreshGraphicVerificationCode(@Url String url, @Query("phone") String phone, @Query("token") String token);

    //获取验证码
    @GET
    Observable<BaseBean<Object>> httpSendVerificationCode(@Url String url, @Query("phone") String phone, @Query("token") String token, @Query("count") int count, @Query("captcha") String captcha);

    //检查账户状态
    @GET
    Observable<Object> httpCheckAccountStatus(@Url String url);

}
