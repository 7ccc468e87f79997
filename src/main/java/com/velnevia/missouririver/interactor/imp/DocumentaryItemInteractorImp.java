/*
 * Loads one tab's list page by page and prepares the bundles used to open the detail and filter
 * screens. getDatas builds paging, tab and filter parameters and sends a GET whose reply reaches
 * the presenter tagged "get_documentary", with the operate value passed along. The analysis
 * methods turn replies into lists. reloadDocumentary puts a statistics-only item at the front of
 * the list.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.DocumentaryItemInteractor;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.DocumentaryStatistic;
import com.velnevia.missouririver.presenter.DocumentaryItemPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryItemPresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentaryItemInteractorImp extends BaseInteractorImp implements DocumentaryItemInteractor {
    private Context mContext;
    private DocumentaryItemPresenter mPresenter;

    public DocumentaryItemInteractorImp(Context context, DocumentaryItemPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 获取意向客
     *
     * @param tab
     * @param loadedCount
     * @param operate
     */
    @Override
    public void getDatas(String tab, int loadedCount, String operate) {
        // Same request with an empty filter map, so only paging and tab parameters are sent.
        getDatas(tab, loadedCount, operate, new HashMap<String, String>());
    }

    /**
     * 获取意向客Bundle
     *
     * @param documentary
     * @param tab
     * @return
     */
    @Override
    public Bundle getDocumentaryBundle(Documentary documentary, String tab) {
        Bundle bundle = new Bundle();
        // These keys match the ones read by the detail, schedule and filter interactors
        // ("documentary_id" and "tab").
        bundle.putString("documentary_id", documentary.getId());
        bundle.putString("tab", tab);
        return bundle;
    }

    /**
     * 解析意向客
     *
     * @param jsonObject
     * @return
     */
    @Override
    public List<Documentary> analysisDocumentary(Object jsonObject) {
        return JsonAnalysisUtil.analysisDocumentaries(jsonObject);
    }

    /**
     * 获取筛选的Bundle
     *
     * @param tab
     * @return
     */
    @Override
    public Bundle getFilterBundle(String tab) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        return bundle;
    }

    /**
     * 获取意向客
     *
     * @param tab
     * @param loadedCount
     * @param operate
     * @param filter
     */
    @Override
    public void getDatas(String tab, int loadedCount, String operate, Map filter) {
        Map<String, String> params = new HashMap<>();
        // Pages hold 20 items. Only "operate_load" asks for a later page, taken from
        // DataUtil.getPage(loadedCount - 1). Any other load type starts again at page 1.
        params.put("page_size", "20");
        if (operate.equals("operate_load"))
            params.put("page", DataUtil.getPage(loadedCount - 1));
        else
            params.put("page", "1");
        // The tab name is converted to its code and sent as "title".
        params.put("title", DataMapUtil.documentaryTabMap(tab));
        // The filter entries are added last, so a filter key that matches an earlier key (for
        // example "page") replaces that earlier value.
        params.putAll(filter);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        // operate is passed along with the request, so the presenter can tell a load-more reply
        // from any other load type.
        RequestUtil.get(
                mContext,
                header,
                params,
                MyApp.SApiconfig.getUrlGetDocumentary(),
                "get_documentary",
                operate,
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    /**
     * 解析意向客统计数据
     *
     * @param jsonObject
     * @return
     */
    @Override
    public List<DocumentaryStatistic> analysisDocumentaryStatistics(Object jsonObject) {
        return JsonAnalysisUtil.analysisDocumentaryStatistics(jsonObject);
    }

    /**
     * 重组意向客统计数据
     *
     * @param documentaries
     * @param documentaryStatistics
     */
    @Override
    public List<Documentary> reloadDocumentary(List<Documentary> documentaries, List<DocumentaryStatistic> documentaryStatistics) {
        // Creates an empty record whose only content is the statistics and inserts it at index 0
        // of the list passed in, which is changed in place; 20 loaded items become 21. The new
        // Documentary must return non-null attributes.
        Documentary documentary = new Documentary();
        documentary.getAttributes().setStatistics(documentaryStatistics);
        documentaries.add(0, documentary);
        return documentaries;
    }
}
