/*
 * Sends user feedback to the server as one authenticated POST. The reply reaches the presenter
 * under the tag "feed_back".
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.FeedbackInteractor;
import com.velnevia.missouririver.presenter.FeedbackPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：用户反馈Interactor .
 */

public class FeedbackInteractorImp extends BaseInteractorImp implements FeedbackInteractor {
    private Context mContext;
    private FeedbackPresenter mPresenter;

    public FeedbackInteractorImp(Context context, FeedbackPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void feedback(String content, String contact) {
        Map<String, String> params = new HashMap<>();
        // Content and contact are joined with no separator into the single "detail" field, so
        // "help" and "mail" arrive as "helpmail".
        params.put("detail", content + contact);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext)); //请求携带的参数
        RequestUtil.post(mContext, header, params, MyApp.SApiconfig.getUrlFeedBack(), "feed_back", "", RequestUtil.mShowError, "", mPresenter);
    }
}
