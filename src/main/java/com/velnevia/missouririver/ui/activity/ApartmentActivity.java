/*
 * Lists apartments as the groups of an expandable list, with each apartment's floors as its
 * children, driven by an ApartmentPresenter. The presenter fills the screen through the
 * IApartmentView callbacks: the clear methods empty the two backing lists, setApartment and
 * setFloor append to them and ask for a refresh, and expandGroup opens every group. Taps on a
 * group row, a floor row, the pinned header, the title bar icons and the popup menu items all go
 * to the presenter, which answers through the skip methods that open other screens. onResume asks
 * for the apartment list again each time the screen comes back.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.listener.PinnedHeaderExpandableListener;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomListActivity;
import com.velnevia.missouririver.presenter.ApartmentPresenter;
import com.velnevia.missouririver.presenter.imp.ApartmentPresenterImp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.IApartmentView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ApartmentActivity-公寓列表界面
 */
public class ApartmentActivity extends BaseAppCompatActivity implements IApartmentView,
        MyTitleBar.IvTwoClickListener, PopwindowUtil.PopwindowApartmentMenuListener,
        PinnedHeaderExpandableListener, PinnedHeaderExpandableListView.DatasChangedListener, MyTitleBar.IvOneClickListener {

    private ApartmentPresenter mPresenter;

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.elvApartment)
    ExpandableListView elvApartment;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.tvSuspendTitle)
    TextView tvSuspendTitle;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    /**
     * mApartments and mFloors are the same list objects handed to the adapter in initialize. They
     * are only ever cleared and refilled, never reassigned, because a new list would leave the
     * adapter showing the old one.
     */
    private List<Apartment> mApartments;
    private List<List<Apartment.FloorsBean>> mFloors;
    private ExpandableAdapter mAdapter;
    /*
    重写父类
     */

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apartment;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        mPresenter = new ApartmentPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected View getLoadingTargetView() {
        return llParent;
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvOneClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    public void initialize() {
        mApartments = new ArrayList<>();
        mFloors = new ArrayList<>();
        // The assignment inside setAdapter keeps mAdapter so that expandGroup and
        // notifyDatasetChanged can reach the adapter later.
        elvApartment.setAdapter(mAdapter =
                new ExpandableAdapter<Apartment, Apartment.FloorsBean>(this,
                        mApartments, mFloors, R.layout.item_apartment_title,
                        R.layout.item_apartment_content) {
                    // The header label is the apartment name, a line break, then the presenter's
                    // summary, looked up by groupPosition. convertGroup builds the same text, so
                    // the two should change together.
                    @Override
                    public void convertHeader(View itemView, int groupPosition, int itemType,
                                              int viewType) {
                        ((TextView) itemView.findViewById(R.id.tvApartmentName))
                                .setText(mApartments.get(groupPosition).getName() + "\n" +
                                        mPresenter.getApartmentInfo(mApartments.get(groupPosition)));
                    }

                    @Override
                    public void convertChild(ItemViewHolder holder,
                                             Apartment.FloorsBean item, final int groupPosition, final int childPosition) {
                        holder.setText(R.id.tvFloor, mPresenter.getFloor(item));
                        // The apartment is looked up in mApartments at click time by the captured
                        // groupPosition. If the list is refilled in between, the click uses
                        // whatever apartment now sits at that position.
                        holder.setOnClickListener(R.id.llFloor, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.childItemClick(mApartments.get(groupPosition), item);
                            }
                        });
                    }

                    @Override
                    public void convertGroup(ItemViewHolder holder, final Apartment item,
                                             int groupPosition) {
                        holder.setText(R.id.tvApartmentName, item.getName() + "\n" +
                                mPresenter.getApartmentInfo(item));
                        // A group-row click hands the presenter the Apartment captured when the
                        // row was bound, unlike groupClickEvent, which looks the apartment up by
                        // position.
                        holder.setOnClickListener(R.id.llApartment, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.groupItemClick(item);
                            }
                        });
                    }

                    // Every group reports the constant 2, and setGroupClickStatus discards any
                    // update, so the status never differs between groups.
                    @Override
                    public int getGroupClickStatus(int groupPosition) {
                        return 2;
                    }

                    @Override
                    public void setGroupClickStatus(int groupPosition, int status) {

                    }
                });

        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_apartment));
    }

    @Override
    public void ivTwoClick(View view) {
        // The popup reports the user's choice back to this activity through addRoom, addFloor and
        // addApartment.
        PopwindowUtil.showApartmentMenu(ApartmentActivity.this, this, myTitleBar);
    }

    @Override
    public void skipSearch(Bundle bundle) {
        skipActivity(ApartmentActivity.this, CentralSearchActivity.class, bundle);
    }

    /**
     * Menu choices do not open screens here; the presenter is asked first, and the skip methods
     * below are what actually open the add screens.
     */
    @Override
    public void addRoom() {
        mPresenter.addRoomClick();
    }

    @Override
    public void addFloor() {
        mPresenter.addFloorClick();
    }

    @Override
    public void addApartment() {
        mPresenter.addApartmentClick();
    }

    @Override
    public void skipApartmentDetail(Bundle bundle) {
        LogUtil.log(bundle);
        skipActivity(ApartmentActivity.this, ApartmentDetailActivity.class, bundle);
    }

    @Override
    public void clearApartment() {
        // Neither clear method notifies the adapter; setApartment and setFloor are the calls here
        // that trigger a refresh.
        mApartments.clear();
    }

    @Override
    public void clearFloor() {
        mFloors.clear();
    }

    @Override
    public void setApartment(List<Apartment> apartments) {
        LogUtil.log(apartments);
        // Appends rather than replaces, so without a prior clearApartment each reload would show
        // every apartment twice.
        mApartments.addAll(apartments);
        mPresenter.notifyDatasetChanged();
    }

    @Override
    public void setFloor(List<List<Apartment.FloorsBean>> floors) {
        // Unlike setApartment, this also asks the presenter to expand the groups once the refresh
        // has been requested.
        mFloors.addAll(floors);
        mPresenter.notifyDatasetChanged();
        mPresenter.expandGroup();
    }

    @Override
    public void skipRoom(Bundle bundle) {
        LogUtil.log(bundle);
        skipActivity(ApartmentActivity.this, RoomListActivity.class, bundle);
    }

    @Override
    public void expandGroup() {
        // Opens every group the adapter reports; for example, three apartments give groups 0, 1
        // and 2, and with none loaded the loop does nothing.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            elvApartment.expandGroup(i);
        }
    }

    @Override
    public void notifyDatasetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSuspendTitle(String name) {
        tvSuspendTitle.setText(name);
    }

    @Override
    public void groupClickEvent(int groupPosition) {
        // Maps the pinned header's position to the apartment now at that index and then follows
        // the same presenter path as a tapped group row.
        mPresenter.groupItemClick(mApartments.get(groupPosition));
    }

    @Override
    public void skipAddFloor() {
        skipActivity(ApartmentActivity.this, AddFloorActivity.class);
    }

    @Override
    public void skipAddRoom() {
        skipActivity(ApartmentActivity.this, AddCentralRoomActivity.class);
    }

    @Override
    public void skipAddApartment() {
        skipActivity(ApartmentActivity.this, AddApartmentActivity.class);
    }

    @Override
    public void ivOneClick(View view) {
        mPresenter.ivOneClick();
    }

    @Override
    public void toggleEmptyView() {
        // The same helper shows or hides flEmpty, depending on the flag.
        toggleShowEmpty(true, flEmpty, null);
    }

    @Override
    public void toggleOriginView() {
        toggleShowEmpty(false, flEmpty, null);
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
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
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after any of the screens opened above
        // finish, so the list is requested afresh each time.
        mPresenter.getApartment();
    }
}
