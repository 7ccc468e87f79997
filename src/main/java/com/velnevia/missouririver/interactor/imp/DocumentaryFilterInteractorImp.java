/*
 * Builds the filter groups shown for a list tab and collects the user's picks into one MapModel,
 * which is returned inside an Intent. getFilters chooses the groups from the tab code given by
 * DataMapUtil.documentaryTabMap. Each saveTag call stores one pick under its request key
 * ("source", "urgency" or "status") after mapping it with DataMapUtil. getDocumentaryBundle then
 * adds the date range and packs the map under "filter_model".
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.DocumentaryFilterInteractor;
import com.velnevia.missouririver.model.DocumentaryFilter;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.DocumentaryFilterPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryFilterPresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class DocumentaryFilterInteractorImp extends BaseInteractorImp implements DocumentaryFilterInteractor {

    private Context mContext;
    private DocumentaryFilterPresenter mPresenter;
    /**
     * Shared by saveTag and getDocumentaryBundle for the life of this object. A second pick for
     * the same key replaces the first, and the shown code never clears the map.
     */
    private MapModel<String, String> mMapModel = new MapModel<>();

    public DocumentaryFilterInteractorImp(Context context, DocumentaryFilterPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 获取筛选列表
     *
     * @param bundle
     * @return
     */
    @Override
    public List<DocumentaryFilter> getFilters(Bundle bundle) {
        // A missing or empty "tab" leaves tab as "", and the code goes on with whatever
        // documentaryTabMap returns for "".
        String tab = "";
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("tab")))
            tab = bundle.getString("tab");
        List<DocumentaryFilter> filters = new ArrayList<>();
        //客户来源
        DocumentaryFilter filter = new DocumentaryFilter();
        filter.setTitle("租客来源");
        filter.setKey("source");
        List<String> froms = DataUtil.getTenantFrom(mContext);
        // Puts "默认" at index 0 of the list returned by DataUtil, so it becomes the first option.
        froms.add(0, "默认");
        filter.setFilters(froms);
        filters.add(filter);
        // Tab code "1" gives source plus urgency (two groups). "2" gives source, urgency and a
        // five-option status group. "3" gives source plus a three-option status group. Any other
        // code gives only the source group.
        if (DataMapUtil.documentaryTabMap(tab).equals("1") || DataMapUtil.documentaryTabMap(tab).equals("2")) {
            DocumentaryFilter statusFilter = new DocumentaryFilter();
            statusFilter.setTitle("业务状态");
            statusFilter.setKey("urgency");
            List<String> priorities = DataUtil.getPriorities(mContext);
            priorities.add(0, "默认");
            statusFilter.setFilters(priorities);
            filters.add(statusFilter);
        }
        if (DataMapUtil.documentaryTabMap(tab).equals("2")) {
            DocumentaryFilter planFilter = new DocumentaryFilter();
            planFilter.setTitle("业务进度");
            planFilter.setKey("status");
            List<String> plans = new ArrayList<>();
            plans.add("默认");
            plans.add("待处理");
            plans.add("已去电");
            plans.add("已带看");
            plans.add("推迟");
            planFilter.setFilters(plans);
            filters.add(planFilter);
        } else if (DataMapUtil.documentaryTabMap(tab).equals("3")) {
            DocumentaryFilter planFilter = new DocumentaryFilter();
            planFilter.setTitle("业务进度");
            planFilter.setKey("status");
            List<String> plans = new ArrayList<>();
            plans.add("默认");
            plans.add("已签约");
            plans.add("无效");
            planFilter.setFilters(plans);
            filters.add(planFilter);
        }
        return filters;
    }

    @Override
    public void saveTag(String tagKey, String tagValue) {
        // Only the three known keys are stored, each converted by its own mapping. Any other key
        // is ignored.
        switch (tagKey) {
            case "source":
                mMapModel.getMap().put(tagKey, DataMapUtil.documentarySourceMap(tagValue));
                break;
            case "urgency":
                mMapModel.getMap().put(tagKey, DataMapUtil.documentaryPriorityMap(tagValue));
                break;
            case "status":
                mMapModel.getMap().put(tagKey, DataMapUtil.documentaryStatusMap(tagValue));
                break;
        }
    }

    @Override
    public Intent getDocumentaryBundle(Bundle bundle, String startDate, String endDate) {
        // The dates are stored as given, including null, and replace any earlier range.
        mMapModel.getMap().put("start_date", startDate);
        mMapModel.getMap().put("end_date", endDate);
        // A null bundle is replaced with a new one; otherwise the extras already in the caller's
        // bundle go into the Intent alongside "filter_model".
        if (bundle == null)
            bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putSerializable("filter_model", mMapModel);
        intent.putExtras(bundle);
        return intent;
    }
}
