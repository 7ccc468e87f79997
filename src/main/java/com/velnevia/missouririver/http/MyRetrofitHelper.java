/*
 * Static shortcuts that send an HttpApi request on the io scheduler and deliver the result to the
 * given Observer on the Android main thread.
 */
package com.velnevia.missouririver.http;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyRetrofitHelper {
    /**
     * 审核详情
     */
    public static void httpApprovalDetail(int approvalId, Observer observer) {
        // Unwrapped through ServerResponseFunc, so the observer receives an ApprovalDetailBean, or
        // a ServerException in onError.
        MyRetrofit.getInstance().getRetrofitServiceImpl().httpApprovalDetail(approvalId)
                .map(new MyRetrofit.ServerResponseFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 合同 中 的 账单详情
     */
    public static void httpBillDetail(int orderId, Observer observer) {
        // Builds a full address, e.g. orderId 12 gives BASE_URL_JZ + "api/m4/roomorders/12"; the
        // reply is not unwrapped.
        String url = MyRetrofit.BASE_URL_JZ + "api/m4/roomorders/" + orderId;
        MyRetrofit.getInstance().getRetrofitServiceImpl().httpBillDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
