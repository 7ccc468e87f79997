/*
 * Shows a list of Apartment2 entries for one building or area so the user can pick a floor or a
 * house, then passes the final room choice back to its caller. The extras bundle decides the flow.
 * A "mode" of "centralize_mode" titles the screen as floor selection and loads floors by the int
 * "id"; any other mode loads houses by the string "name". Taps go to the presenter's
 * floorItemClick, and skipChooseRoomActivity opens ChooseCentralRoomActivity for a result. A
 * RESULT_OK coming back from it becomes this screen's own result.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.ChooseCentralFloorPresenter;
import com.velnevia.missouririver.presenter.imp.ChooseCentralFloorPresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.IChooseCentralFloorView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseCentralFloorActivity extends BaseAppCompatActivity implements IChooseCentralFloorView {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Not bound by annotation; it is assigned in getLoadingTargetView, so that method has to have
     * run before initialize() configures the list.
     */
    private MyRecyclerView rvFloor;
    private List<Apartment2> mDatas;
    private CommonAdapter mAdapter;

    /**
     * Extras received in getBundleExtras; the whole bundle is handed to the presenter on every row
     * tap.
     */
    private Bundle mBundle;
    private ChooseCentralFloorPresenter mPresenter;
    /**
     * Set from the "mode" extra in initView; initialize() reads it again to pick a loader, so
     * initView must run first.
     */
    private String mode;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_central_floor;
    }


    @Override
    protected View getLoadingTargetView() {
        rvFloor = (MyRecyclerView) findViewById(R.id.rvFloor);
        return rvFloor;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The caller must supply a "mode" extra; only the exact value "centralize_mode" selects
        // the floor flow, and anything else selects the house flow.
        mode = mBundle.getString("mode");
        if (mode.equals("centralize_mode")) {
            myTitleBar.setTvTitleText("楼层选择");
        } else {
            myTitleBar.setTvTitleText("房源选择");
        }
        tvName.setText(mBundle.getString("name"));
        // The presenter gets the application context rather than the activity, plus this activity
        // as its view callback.
        mPresenter = new ChooseCentralFloorPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    public void initialize() {

        mDatas = new ArrayList<>();
        rvFloor.setLayoutManager(new LinearLayoutManager(this));
        // 1 is DividerItemDecoration's vertical orientation, which draws a divider between rows.
        rvFloor.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter is built over mDatas, which setData refills in place rather than replacing.
        rvFloor.setAdapter(mAdapter = new CommonAdapter<Apartment2>(this, R.layout.item_apartment_resource, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final Apartment2 apartment, int position) {
                holder.setText3(R.id.tvItem, apartment.getName());
                // Rows reuse the apartment item layout with its icon hidden, so only the name
                // shows.
                holder.setImageVisibility(R.id.ivItem, View.GONE);
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // apartment is final, so each listener captures its own row's item; the
                        // presenter decides what the tap does with it and the current bundle.
                        mPresenter.floorItemClick(mBundle, apartment);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_apartment));
        // flEmpty, showing the no-apartment icon, is registered as the list's empty view.
        rvFloor.setEmptyView(flEmpty);
        // Floors are requested by the numeric "id" extra and houses by the "name" extra; setData
        // is where the loaded items are applied.
        if (mode.equals("centralize_mode")) {
            mPresenter.getCentralFloorData(mBundle.getInt("id"));
        } else {
            mPresenter.getHouseData(mBundle.getString("name"));
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded. The returned intent becomes this screen's result and the
        // screen closes, so the caller receives the room choice directly. Any other result leaves
        // the user here to choose again.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; after it, the result is set to RESULT_CANCELED and
        // finish is called.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void skipChooseRoomActivity(Bundle bundle) {
        // Request code 3 opens the room picker; onActivityResult here checks only the result code,
        // not the request code.
        skipActivityForResult(getApplicationContext(), ChooseCentralRoomActivity.class, 3, bundle);
    }

    @Override
    public void setData(List<Apartment2> mDatas) {
        // The parameter shadows the field. The field list is cleared and refilled so the adapter
        // built on it sees the new items; for example, 12 loaded floors replacing an earlier 8
        // leave 12 rows.
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        mAdapter.notifyDataSetChanged();
    }
}
