/*
 * Searches meters by typed text and lists the matching houses. The text goes to the presenter,
 * with isCentral(), from either the confirm button or the keyboard's search action. The presenter
 * answers through initHouseData or setNoInfo. The first non-empty result builds the adapter on
 * that very list, and later results are copied into it. Tapping a row opens the meter detail
 * screen with a Dian filled from that row.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.SearchHouse;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoActivity;
import com.velnevia.missouririver.presenter.SearchDianBiaoPresenter;
import com.velnevia.missouririver.presenter.imp.SearchDianBiaoPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.view.ISearchDianBiaoView;

import java.util.List;

/**
 * Desc:搜索界面进行名字的搜索
 */

public class DianBiaoSearchActivity extends BaseAppCompatActivity implements View.OnClickListener,ISearchDianBiaoView{



    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.search_tv_sure)
    TextView search_tv_sure;
    @BindView(R.id.search_et_input)
    EditText search_et_input;
    @BindView(R.id.search_iv_clear)
    ImageView search_iv_clear;
    @BindView(R.id.ivEmptydb)
    ImageView ivEmptydb;
    @BindView(R.id.rvPowerHouse)
    PullToRefreshRecyclerView rvPowerHouse;

    private View mTargetView;
    private SearchDianBiaoPresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * After the first result this is the presenter's own list object, cleared and refilled in
     * place on later results.
     */
    private List<SearchHouse> housesData;
    /**
     * True until the adapter is built; chooses between creating the adapter and refreshing the
     * existing one.
     */
    boolean isFirstData = true;


    @Override
    public void clearSearchContent() {//清除输入的内容
        search_et_input.setText("");
    }

    @Override
    protected View getLoadingTargetView() {
        return mTargetView;
    }

    @Override
    public void initHouseData(List<SearchHouse> houses) {//更新数据传递所有的数组
        // An empty result shows the empty image and leaves housesData and the adapter alone, so a
        // later non-empty result still refreshes the same list.
        if (houses.size() < 1 ) { //查询结果为空时显示
            setNoInfo();
        } else {
            rvPowerHouse.setVisibility(View.VISIBLE);
            ivEmptydb.setVisibility(View.GONE);
            if(!isFirstData){
                housesData.clear();
                housesData.addAll(houses);
                mAdapter.notifyDataSetChanged();
                return;
            }
            // The first result list is used directly, not copied.
            housesData = houses;

            // 设置列表
            rvPowerHouse.setLayoutManager(new LinearLayoutManager(DianBiaoSearchActivity.this));
            rvPowerHouse.setAdapter(mAdapter = new CommonAdapter<SearchHouse>(DianBiaoSearchActivity.this,R.layout.item_search_house,housesData) {
                @Override
                public void convert(ItemViewHolder holder, final SearchHouse item, int position) {
                    // The title is the name plus "(子表)" when the type is "NODE", otherwise "(主表)";
                    // for name "A1" and type "NODE" it shows "A1(子表)". getAmmeterType must not be
                    // null, since equals is called on it.
                    holder.setText3(R.id.dev_id, item.getName()+ (item.getAmmeterType().equals("NODE") ? "(子表)" : "(主表)"));
                    holder.setText3(R.id.house_info, item.getHouseName() + " " + item.getRoomName());
                    // The flag icon and both arrears texts of the shared row layout are hidden for
                    // search results.
                    holder.setImageVisibility(R.id.icon_power_flag, View.GONE);
                    holder.setTextVisibility(R.id.qianfei_edu, View.GONE);
                    holder.setTextVisibility(R.id.qianfei_jine, View.GONE);
                    holder.setOnClickListener3(R.id.llItem_house, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The detail screen gets the row's house, room, id, name and type
                            // inside a Dian under "obj", with the title under "title".
                            DianBiaoActivity.Dian dian = new DianBiaoActivity.Dian();
                            dian.homeName = item.getHouseName();
                            dian.roomName = item.getRoomName();
                            dian.ammeterId = item.getId();
                            dian.ammeterCode = item.getName();
                            dian.ammeterType = item.getAmmeterType();
                            startActivity(new Intent(v.getContext(), DbDetailActivity.class).putExtra("obj", dian).putExtra("title", "电表详情"));
                        }
                    });
                }
            });
            mAdapter.notifyDataSetChanged();
            // Cleared only after the adapter exists, so later results take the refresh branch.
            isFirstData = false;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dian_biao_search;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        mPresenter = new SearchDianBiaoPresenterImp(getApplicationContext(),DianBiaoSearchActivity.this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        search_tv_sure.setOnClickListener(this);
        search_iv_clear.setOnClickListener(this);

        //确认查询
        search_et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware enter key reports IME_NULL, which is 0, the same value as
                // IME_ACTION_UNSPECIFIED, so it also triggers the search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search runs for a soft keyboard action with no key event, or on the key
                    // down of a hardware key.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 输入为空时不请求查询
                        if (search_et_input.getText().toString().equals("")){
                            rvPowerHouse.setVisibility(View.GONE);
                            ivEmptydb.setVisibility(View.VISIBLE);
                            ivEmptydb.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
                            // The empty-input case shows the same empty image as an empty result
                            // and sends no request.
                            return false;
                        }
                        // isCentral() is passed along with the text, so the same text can yield
                        // different results.
                        mPresenter.getSearch(search_et_input.getText().toString(),isCentral());
                    }
                }
                // The action is never marked as handled, so the editor's default handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_tv_sure://按钮搜索
                // Same empty check as the keyboard path; whitespace-only text is not equal to ""
                // and is searched.
                if (search_et_input.getText().toString().equals("")){
                    rvPowerHouse.setVisibility(View.GONE);
                    ivEmptydb.setVisibility(View.VISIBLE);
                    ivEmptydb.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
                    return;
                }
                mPresenter.getSearch(search_et_input.getText().toString(),isCentral());
                break;
            case R.id.search_iv_clear://清除
                // Clearing is routed through the presenter rather than done here.
                mPresenter.clearSearchContent();
                break;
            default:
                break;
        }
    }
    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void setNoInfo() {//无数据
        // Hides the list and shows the no-message image, the same steps as the empty-input
        // branches.
        rvPowerHouse.setVisibility(View.GONE);
        ivEmptydb.setVisibility(View.VISIBLE);
        ivEmptydb.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
    }
}
