/*
 * Shows a filter screen: the presenter reads the launch extras and calls initialize with the
 * filter groups, and each group is listed with its options as single-choice tags, while two date
 * labels open date pickers. Tag picks, picked dates and the final confirm all go to the presenter,
 * which drives the view back through the IDocumentaryFilterView callbacks. backDocumentary ends
 * the flow by returning the presenter's intent to the caller. The presenter is created in initView
 * and must exist before any click or picker callback arrives.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.adapter.TagAdapter;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.FlowLayout;
import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.DocumentaryFilter;
import com.velnevia.missouririver.presenter.DocumentaryFilterPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryFilterPresenterImp;
import com.velnevia.missouririver.view.IDocumentaryFilterView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

/**
 * 筛选
 */
public class DocumentaryFilterActivity extends BaseAppCompatActivity implements View.OnClickListener, IDocumentaryFilterView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.llStartDate)
    LinearLayout llStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.llEndDate)
    LinearLayout llEndDate;
    @BindView(R.id.tvSelect)
    TextView tvSelect;

    /**
     * Created in initView; every click handler, tag listener and picker callback goes through it.
     */
    private DocumentaryFilterPresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * Launch extras, kept so the presenter can read them at startup and again when the filter is
     * confirmed.
     */
    private Bundle mBundle;
    private List<DocumentaryFilter> mDatas;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_documentary_filter;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Only stored here, because the presenter that reads the extras is created later, in
        // initView.
        mBundle = bundle;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        mPresenter = new DocumentaryFilterPresenterImp(getApplicationContext(), this);
        // The presenter reads the extras and is expected to call back initialize with the filter
        // groups.
        mPresenter.initialize(mBundle);
    }


    @Override
    public void initialize(List<DocumentaryFilter> datas) {
        // The list passed in is shown as is; each element becomes one row with a title and its own
        // tag group.
        mDatas = datas;
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        rvFilter.setAdapter(mAdapter = new CommonAdapter<DocumentaryFilter>(this, R.layout.item_documentary_filter, mDatas) {

            @Override
            public void convert(ViewHolder viewHolder, DocumentaryFilter bean, int position) {
                viewHolder.setText(R.id.tvTitle, bean.getTitle());
                TagFlowLayout tflFilter = (TagFlowLayout) viewHolder.getView(R.id.tflFilter);
                final LayoutInflater inflater = LayoutInflater.from(DocumentaryFilterActivity.this);
                // One TextView per option string, in the order of the group's getFilters list, so
                // a tag's position is its index in that list.
                TagAdapter tagAdapter =  new TagAdapter<String>(bean.getFilters()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String bean) {
                        TextView tv = (TextView) inflater.inflate(R.layout.item_tenant_from, null);
                        tv.setText(bean);
                        return tv;
                    }
                };
                // Limits each group to one selected tag.
                tflFilter.setMaxSelectCount(1);
                tflFilter.setAdapter(tagAdapter);
                tflFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The presenter is told only when isSelected finds the clicked tag in the
                        // layout's current selection list, so a click that leaves it unselected
                        // sends nothing; clicking the option at index 2 sends the group's key with
                        // getFilters().get(2).
                        if(tagAdapter.isSelected(tflFilter.getSelectedList(),position)){
                            mPresenter.tagClickEvent(bean.getKey(),bean.getFilters().get(position));
                        }
                        return true;
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        // Clicks are wired here by hand; the view binding for this screen attaches no listeners.
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.tvStartDate:
                mPresenter.startDateClickEvent();
                break;
            case R.id.tvEndDate:
                // The current start-date text goes along so the presenter can relate the end date
                // to it.
                mPresenter.endDateClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.tvSelect:
                // Both dates are read from the labels as currently displayed, and the extras go
                // along with them.
                mPresenter.filterClickEvent(mBundle,tvStartDate.getText().toString(),tvEndDate.getText().toString());
                break;
        }
    }

    @Override
    public void selectStartDate() {
        // The picked date string goes back to the presenter rather than straight into tvStartDate;
        // the label changes only when the presenter calls setStartDate.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.startDateClick(date);
            }
        });
    }

    @Override
    public void setStartDate(String startDate) {
        tvStartDate.setText(startDate);
    }

    @Override
    public void selectEndDate() {
        // Same round trip as the start date, ending in setEndDate.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.endDateClick(date);
            }
        });
    }

    @Override
    public void setEndDate(String endDate) {
        tvEndDate.setText(endDate);
    }


    @Override
    public void backDocumentary(Intent intent) {
        // Hands the presenter-built intent to the launching screen with RESULT_OK and closes this
        // one.
        setResult(RESULT_OK,intent);
        finish();
    }
}
