/*
 * Shows a vertical list of Apartment items loaded by a presenter, which also decides whether each
 * row's icon is visible and handles row clicks. Setup starts in initView, which creates the
 * presenter and asks it to initialize. initialize() then builds the list, its spacing and its
 * empty view, and requests data using the bundle stored by getBundleExtras. The presenter reports
 * back through setApartments and the loading and network-error calls, and it can hand back a
 * result and end the screen through setResultParam and close.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.ApartmentResourcePresenter2;
import com.velnevia.missouririver.presenter.imp.ApartmentResourcePresenterImp2;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IApartmentResourceView2;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ApartmentResourceActivity extends BaseAppCompatActivity implements IApartmentResourceView2 {
    public final static int CODE = 587;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvApartment)
    MyRecyclerView rvApartment;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    private ApartmentResourcePresenter2 mPresenter;
    private CommonAdapter mAdapter;
    private List<Apartment> mDatas;
    private Bundle mBundle;
    /**
     * Pixel inset above and below each row, read from a dimension resource in initialize(); it
     * stays 0 until then.
     */
    int dividerOffset;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apartment_resource;
    }

    @Override
    protected void initView() {
        // mPresenter must be assigned here before initialize() runs, because both the row binding
        // and the data request call it.
        mPresenter = new ApartmentResourcePresenterImp2(this.getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Kept for initialize(), which passes it to the presenter's getApartment; if initialize()
        // runs before this, that call receives null.
        mBundle = bundle;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initialize() {
        // Created once and handed to the adapter below; later updates change this list's contents
        // rather than replacing the object.
        mDatas = new ArrayList<>();
        dividerOffset = getResources().getDimensionPixelOffset(R.dimen.list_divider_top);
        rvApartment.setLayoutManager(new LinearLayoutManager(this));
        rvApartment.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row is inset top and bottom by the same amount, so neighbouring rows are
                // separated by twice the offset. With an offset of 8px, the gap between two rows
                // is 16px and the first row sits 8px below the list top.
                outRect.set(0, dividerOffset, 0, dividerOffset);
            }
        });
        rvApartment.setAdapter(mAdapter = new CommonAdapter<Apartment>(this, R.layout.item_house_resource, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final Apartment apartment, int position) {
                holder.setText(R.id.tvItem, apartment.getName());
                // The presenter decides icon visibility for each apartment, so one row layout
                // serves both cases.
                holder.setImageVisibility(R.id.ivItem,mPresenter.getImageVisible(apartment));
                // The listener is set again on every bind, so a recycled row reports the apartment
                // it now shows rather than one it showed earlier.
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.apartmentItemClick(apartment);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_apartment));
        // flEmpty, which carries the no-apartment image, is registered as the recycler's empty
        // view.
        rvApartment.setEmptyView(flEmpty);

        // Data is requested only after the adapter and empty view are in place, so rows arriving
        // through setApartments have a list to fill.
        mPresenter.getApartment(mBundle);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    public void setApartments(List<Apartment> apartments) {
        LogUtil.log(apartments);
        // Replaces the whole list: the same list object the adapter was built with is cleared and
        // refilled, then notifyDataSetChanged rebinds every row. An empty input leaves no rows; a
        // null input throws NullPointerException at addAll after the old rows have already been
        // cleared.
        mDatas.clear();
        mDatas.addAll(apartments);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setResultParam(final Intent intent) {
        // Only records RESULT_OK with the given intent for the caller; the activity keeps running
        // until close() calls finish().
        setResult(Activity.RESULT_OK,intent);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    protected View getLoadingTargetView() {
        // The recycler is the view handed to the base class as the target for the loading and
        // network-error states.
        return rvApartment;
    }
}
