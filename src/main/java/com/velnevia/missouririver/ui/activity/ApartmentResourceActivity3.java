/*
 * Lists Apartment2 items loaded by a presenter and, when one is chosen, opens a floor chooser for
 * it, then passes that screen's result back to this activity's caller. initView creates the
 * presenter; initialize() builds the list with a vertical divider and an empty view, then requests
 * data using the bundle saved by getBundleExtras. Rows are filled through setApartments, and a row
 * click goes to the presenter. skipChooseFloorActivity starts ChooseCentralFloorActivity with
 * request code 2. A RESULT_OK from a launched activity is forwarded with result code 4, and this
 * screen then finishes.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.ApartmentResourcePresenter;
import com.velnevia.missouririver.presenter.imp.ApartmentResourcePresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.IApartmentResourceView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ApartmentResourceActivity3 extends BaseAppCompatActivity implements IApartmentResourceView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvApartment)
    MyRecyclerView rvApartment;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    private ApartmentResourcePresenter mPresenter;
    private CommonAdapter mAdapter;
    private List<Apartment2> mDatas;
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apartment_resource;
    }

    @Override
    protected void initView() {
        // Must be assigned before initialize() runs, since the row click handler and the data
        // request both use it.
        mPresenter = new ApartmentResourcePresenterImp(this.getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Stored until initialize() passes it to getApartment; it is still null there if
        // initialize() runs before this.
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
        mDatas = new ArrayList<>();
        rvApartment.setLayoutManager(new LinearLayoutManager(this));
        // The literal 1 is DividerItemDecoration.VERTICAL, which draws a divider between the rows
        // of this vertical list.
        rvApartment.addItemDecoration(new DividerItemDecoration(this, 1));
        rvApartment.setAdapter(mAdapter = new CommonAdapter<Apartment2>(this, R.layout.item_apartment_resource, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final Apartment2 apartment, int position) {
                holder.setText(R.id.tvItem, apartment.getName());
                // Every row's icon is hidden, whatever the item.
                holder.setImageVisibility(R.id.ivItem,View.GONE);
                // Rebound on each bind, so a recycled row reports the Apartment2 it currently
                // shows.
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.apartmentItemClick(apartment);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_apartment));
        rvApartment.setEmptyView(flEmpty);

        // Requested last, once the adapter and the empty view exist.
        mPresenter.getApartment(mBundle);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    public void setApartments(List<Apartment2> apartments) {
        // The contents of the list object the adapter was created with are swapped, then every row
        // rebinds. A null list throws at addAll after the old rows have been cleared.
        mDatas.clear();
        mDatas.addAll(apartments);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setResultParam(final Intent intent) {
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
        return rvApartment;
    }

    @Override
    public void skipChooseFloorActivity(Apartment2 apartment) {
        // The chooser receives a fixed mode string plus the apartment's name and id; request code
        // 2 routes its reply back to onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("mode", "centralize_mode");
        bundle.putString("name", apartment.getName());
        bundle.putInt("id", apartment.getId());
        skipActivityForResult(getApplicationContext(), ChooseCentralFloorActivity.class, 2, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not examined, so RESULT_OK from any activity started for a result is
        // passed up with its data intent unchanged under result code 4, and this screen closes.
        // Any other result code leaves the list open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(4, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
