/*
 * Lists area names sorted by the first letter of their spelled form, with a side letter bar for
 * jumping, and starts the next picking step for a tapped name. setData turns the presenter's
 * strings into SortModel entries through filledData, sorts them and refreshes the adapter. Letters
 * touched on the bar are turned into a list position, and move and smoothMoveToPosition scroll to
 * it. The "isWaterHouse" extra switches both the data source and the tap target. Any RESULT_OK
 * from a child screen is returned upward with result code 4.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.SortAdapter;
import com.velnevia.missouririver.model.SortModel;
import com.velnevia.missouririver.otherui.fdwater.ChooseHouseInfoActivity;
import com.velnevia.missouririver.presenter.ChooseGardenPresenter;
import com.velnevia.missouririver.presenter.imp.ChooseGardenPresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.CharacterParser;
import com.velnevia.missouririver.utils.PinyinComparator;
import com.velnevia.missouririver.view.IChooseGardenView;
import com.velnevia.missouririver.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseGardenActivity extends BaseAppCompatActivity implements IChooseGardenView {
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    private SortAdapter mAdapter;
    private CharacterParser characterParser;
    /**
     * Backing list handed to SortAdapter. Click positions index into it, so it must stay in the
     * sorted order the adapter shows.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private ChooseGardenPresenter mPresenter;
    private MyRecyclerView rvHouse;

    /**
     * Kept as a field because smoothMoveToPosition queries its first and last visible positions.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 目标项是否在最后一个可见项之后
     */
    private boolean move = false;
    /**
     * Last in-range position requested through move.
     */
    private int mIndex = 0;

    /**
     * Chooses between the water-house flow and the default flow for both loading and taps.
     */
    boolean isWaterHouse;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_garden;
    }


    @Override
    protected View getLoadingTargetView() {
        rvHouse = (MyRecyclerView) findViewById(R.id.rvHouse);
        return rvHouse;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key reads as false, which selects the default flow.
        isWaterHouse=extras.getBoolean("isWaterHouse");
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mPresenter = new ChooseGardenPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }


    @Override
    public void initialize() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sidebar.setTextView(dialog);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used. A position of -1 means no
                // entry has that section letter, and then nothing scrolls.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    move(position);
                }
            }
        });
        SourceDateList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvHouse.setLayoutManager(mLinearLayoutManager);
        rvHouse.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new SortAdapter(this, SourceDateList);
        rvHouse.setAdapter(mAdapter);
        // data is the tapped row's position in SourceDateList.
        mAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(View view, Integer data) {
                if (isWaterHouse){
                    // Water mode bypasses the presenter and opens the house-info picker with
                    // request code 201, passing the tapped name as "area_name".
                    startActivityForResult(new Intent(ChooseGardenActivity.this,ChooseHouseInfoActivity.class).putExtra("area_name",SourceDateList.get(data).getName()),201);
                }else {
                    // Otherwise the presenter handles the name; skipChooseHouseActivity is the
                    // view hook that opens the floor/house screen.
                    mPresenter.itemClick(SourceDateList.get(data).getName());
                }

            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_house));
        rvHouse.setEmptyView(flEmpty);

        if (isWaterHouse){
            // Loading follows the same flag as the tap handling.
            mPresenter.getWaterHouse();
        }else {
            mPresenter.getData();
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
    public void showToast(String msg) {
        show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not checked, so a RESULT_OK from the house-info picker (201) or from
        // the floor screen (2) is passed up with result code 4, and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(4, data);
            finish();
        }
    }

    @Override
    public void skipChooseHouseActivity(String name) {
        Bundle bundle = new Bundle();
        // Any mode other than "centralize_mode" makes ChooseCentralFloorActivity load houses by
        // name, so "sys_mode" selects that path.
        bundle.putString("mode", "sys_mode");
        bundle.putString("name", name);
        skipActivityForResult(getApplicationContext(), ChooseCentralFloorActivity.class, 2, bundle);

    }

    @Override
    public void setData(List<String> sourceDateList) {
        SourceDateList.clear();
        SourceDateList.addAll(filledData(sourceDateList));
        Collections.sort(SourceDateList, pinyinComparator);
        mAdapter.notifyDataSetChanged();
    }

    private List<SortModel> filledData(List<String> list) {
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            SortModel sortModel = new SortModel();
            String name = list.get(i);
            sortModel.setName(name);
            String pinyin = characterParser.getSelling(name);
            // The section letter is the first character of getSelling's result, upper-cased; for
            // example, a result starting with "b" gives "B". A digit or symbol fails the [A-Z]
            // test and the name goes under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Validates the target before scrolling; smoothMoveToPosition then picks how to scroll based
     * on where the target sits relative to the visible rows.
     */
    private void move(int position) {
        // Positions outside 0 to itemCount-1 only show an out-of-range toast. stopScroll ends any
        // running fling so it does not compete with the new smooth scroll.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mIndex = position;
            rvHouse.stopScroll();
            smoothMoveToPosition(position);
        } else {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(int n) {
        //  得到第一个可显示控件的位置
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        //得到最后一个可显示控件的位置
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // 然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rvHouse.smoothScrollToPosition(n);

        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = rvHouse.getChildAt(n - firstItem).getTop();
            // The item is already on screen. Its index among the visible child views is n minus
            // firstItem, and its top offset in pixels is how far to scroll to bring it to the top.
            // For example, firstItem 5 and n 8 give child 3; a top of 240 scrolls the list by 240
            // pixels.
            rvHouse.smoothScrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            rvHouse.smoothScrollToPosition(n);

            // Past the last visible item, smoothScrollToPosition only brings the target into view,
            // and move is set to true for that case.
            move = true;

        }
    }

}
