/*
 * Runs one tab of the record list: it loads pages through the interactor, sends taps to the filter
 * and schedule screens, and applies a filter returned from the filter screen. The operate string
 * given to getDatas controls how the result is handled, and the reply handlers match mType against
 * "operate_load" and "operate_refresh". A load adds a page without clearing, a refresh replaces
 * the list, and any other value counts as the first load, which shows the full loading view and
 * also replaces the list. Error replies use the same three-way split.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velnevia.missouririver.interactor.DocumentaryItemInteractor;
import com.velnevia.missouririver.interactor.imp.DocumentaryItemInteractorImp;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.DocumentaryStatistic;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.DocumentaryItemPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IDocumentaryItemView;

import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Request;

/**
 * (内容列表) 业务实现类
 */
public class DocumentaryItemPresenterImp extends BasePresenterImp implements DocumentaryItemPresenter {

    private IDocumentaryItemView IView;
    private DocumentaryItemInteractor mInteractor;

    public DocumentaryItemPresenterImp(Context context, IDocumentaryItemView DocumentaryItemIView) {
        super(context, DocumentaryItemIView);
        IView = DocumentaryItemIView;
        mInteractor = new DocumentaryItemInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object object, String mAction, String mType) {
        // Only "get_documentary" replies are handled; other actions are dropped.
        switch (mAction) {
            case "get_documentary":
                setDocumentary(object, mType);
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String mAction, String mType) {
        // Each mode stops its own indicator: refresh and load errors use the list's own callbacks,
        // and any other type, including the first load, hides the loading view. mType must not be
        // null, since equals is called on it.
        if (mType.equals("operate_refresh")) {
            IView.refreshError();
        } else if (mType.equals("operate_load")) {
            IView.loadError();
        } else {
            IView.hideLoading();
        }
    }

    @Override
    public void networkError(Request call, Exception error, String mAction) {
        // A network failure shows one error state, whatever the operate mode was.
        IView.showNetworkError();
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void getDatas(String tab, int loadedCount, String operate, Map filter) {
        // Only the first load, sent with a null or empty operate, shows the full loading view;
        // refresh and load-more end through their own success and error callbacks.
        if (TextUtils.isEmpty(operate)) {
            showLoading();
        }
        mInteractor.getDatas(tab, loadedCount, operate, filter);
    }

    @Override
    public void ivFilterClick(String tab) {
        // The interactor builds the filter screen's bundle from the tab name alone.
        IView.skipDocumentaryFilter(mInteractor.getFilterBundle(tab));
    }

    @Override
    public void documentaryClick(Documentary documentary, String tab) {
        // The schedule screen decides which panels to show from a "tab" entry in the bundle it
        // receives, so the tab is passed along with the tapped record.
        IView.skipDocumentarySchedule(mInteractor.getDocumentaryBundle(documentary, tab));
    }

    @Override
    public void ivTopClick() {
        IView.moveTop();
    }

    @Override
    public void onActivityResult(String tab, int loadedCount, String operate, Intent intent) {
        // Every link is checked, so a result without an Intent, extras or a "filter_model" entry
        // leaves the current filter unchanged. tab and loadedCount are not checked, so any
        // result carrying that extra is applied.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getSerializable("filter_model") != null) {
            // The cast expects the extra to be a MapModel. Its map replaces the view's filter, and
            // no reload is started here.
            MapModel model = (MapModel) intent.getExtras().getSerializable("filter_model");
            IView.setFilterMap(model.getMap());
        }
    }

    /**
     * 按加载方式给列表设置数据
     */
    private void setDocumentary(Object object, String mType) {
        // The items and the statistics are both parsed from the same reply object.
        List<Documentary> datas = mInteractor.analysisDocumentary(object);
        List<DocumentaryStatistic> statistics = mInteractor.analysisDocumentaryStatistics(object);
        LogUtil.log(datas, statistics);
        // Load-more adds the page as parsed, without reloadDocumentary and without clearing, so
        // earlier pages stay in the list.
        if (mType.equals("operate_load")) {
            IView.loadSuccess();
            IView.setDatas(datas);
        } else if (mType.equals("operate_refresh")) {
            IView.refreshSuccess();
            // Refresh and first load both pass the page and statistics through reloadDocumentary
            // and clear before setting, so the list is replaced; they differ only in which
            // indicator they stop.
            List<Documentary> documentaries = mInteractor.reloadDocumentary(datas, statistics);
            IView.clearDatas();
            IView.setDatas(documentaries);
        } else {
            hideLoading();
            List<Documentary> documentaries = mInteractor.reloadDocumentary(datas, statistics);
            IView.clearDatas();
            IView.setDatas(documentaries);
        }
    }
}
