/*
 * Shows an editable list of goods and returns the result to the calling screen. Each row shows a
 * name, a count changed by minus and plus buttons, and a money field. The activity only displays
 * and forwards: row clicks, money edits and the two top-level buttons all go to
 * AssetManagePresenterImp. The presenter is built in initView with this activity as its view and
 * answers through the IAssetManageView methods such as setDatas, reduce, plus and back. mDatas is
 * the one list the adapter draws, and it is also the list handed to the presenter on the add and
 * function clicks.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Goods;
import com.velnevia.missouririver.presenter.AssetManagePresenter;
import com.velnevia.missouririver.presenter.imp.AssetManagePresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IAssetManageView;
import com.velnevia.missouririver.widget.ExtendedEditText;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class AssetManageActivity extends BaseAppCompatActivity implements IAssetManageView {

  /**
   * Created in initView, which also passes this activity as the view. Every user action goes
   * through it.
   */
  private AssetManagePresenter mPresenter;
  private CommonAdapter mAdapter;
  /**
   * Owned by the activity and shared with the adapter by reference. setDatas therefore refills it
   * in place rather than replacing it.
   */
  private List<Goods> mDatas = new ArrayList<>();

  @Override protected int getLayoutID() {
    return R.layout.activity_asset_manage;
  }

  @Override protected void getBundleExtras(Bundle extras) {

  }

  @Override protected View getLoadingTargetView() {
    return null;
  }

  @Override protected boolean isApplyStatusBarTranslucency() {
    return true;
  }

  @BindView(R.id.myTitleBar)
  MyTitleBar myTitleBar;
  @BindView(R.id.etRemarks)
  EditText etRemarks;
  @BindView(R.id.rvAsset)
  MyRecyclerView rvAsset;
  @BindView(R.id.tvFunction)
  TextView tvFunction;

  @Override protected void initView() {
    // The presenter receives the application context, while the activity itself is passed
    // separately as the view.
    mPresenter = new AssetManagePresenterImp(getApplicationContext(), this);
    mPresenter.initialize();
  }

  /**
   * Builds the list and creates mAdapter. It must run before setDatas, reduce or plus, since all
   * three use mAdapter.
   */
  @Override public void initialize() {
    rvAsset.setLayoutManager(new LinearLayoutManager(this));
    // 1 is the orientation argument, equal to DividerItemDecoration.VERTICAL, giving a divider
    // line between rows.
    rvAsset.addItemDecoration(new DividerItemDecoration(this, 1));
    rvAsset.setAdapter(mAdapter =
                           new CommonAdapter<Goods>(this, R.layout.item_asset, mDatas) {
                             @Override public void convert(ViewHolder holder, final Goods goods,
                                                           final int position) {
                               holder.setText(R.id.tvType, goods.getName() + "：");
                               holder.setText(R.id.tvCount, "" + goods.getCount());
                               // Each listener captures the row position and the count shown at
                               // bind time. The presenter decides the new count and answers with
                               // reduce or plus, which update the model and redraw only that row.
                               holder.setOnClickListener(R.id.ivReduce, new View.OnClickListener() {
                                 @Override @Instrumented public void onClick(View v) {
                                   VdsAgent.onClick(this, v);
                                   mPresenter.reduceClick(position, goods.getCount());
                                 }
                               });
                               holder.setOnClickListener(R.id.ivPlus, new View.OnClickListener() {
                                 @Override @Instrumented public void onClick(View v) {
                                   VdsAgent.onClick(this, v);
                                   mPresenter.plusClick(position, goods.getCount());
                                 }
                               });

                               ExtendedEditText etMoney =
                                   (ExtendedEditText) holder.getView(R.id.etMoney);
                               // Rows are recycled, so watchers from an earlier binding are
                               // removed before setText. Otherwise, writing this row's money would
                               // fire a watcher still tied to another position and store the text
                               // in the wrong Goods.
                               etMoney.clearTextChangedListeners();
                               etMoney.setText(goods.getMoney());
                               etMoney.addTextChangedListener(new TextWatcher() {
                                 @Override public void beforeTextChanged(CharSequence s, int start,
                                                                         int count, int after) {

                                 }

                                 @Override public void onTextChanged(CharSequence s, int start,
                                                                     int before, int count) {

                                 }

                                 // Every change sends the full text and this row's position to the
                                 // presenter. The value reaches mDatas only through setMoney
                                 // below.
                                 @Override public void afterTextChanged(Editable s) {
                                   mPresenter.setMoney(s.toString(), position);
                                 }
                               });
                             }
                           });

  }

  @Override protected void initListener() {

  }

  @Override protected void setEventAfterInit() {

  }

  @Override public void reduce(int position, int count) {
    mDatas.get(position).setCount(count);
    mAdapter.notifyItemChanged(position);
  }

  @Override public void plus(int position, int count) {
    mDatas.get(position).setCount(count);
    mAdapter.notifyItemChanged(position);
  }

  /**
   * Stores the count without notifying the adapter, so the row keeps its current display until it
   * is next rebound.
   */
  @Override public void setCount(int count, int position) {
    mDatas.get(position).setCount(count);
  }

  @Override public void back(Intent intent) {
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Opens a goods picker titled 添加物品. On confirm, the dialog object itself, not a chosen item, is
   * passed to the presenter.
   */
  @Override public void selectGoods(List list) {
    DialogUtil.showGoods(this, "添加物品", list, new DialogUtil.DialogConfirmClickListener() {
      @Override public void onConfirmClick(Object dialog) {
        mPresenter.goodsSelected(dialog);
      }
    });
  }

  /**
   * Refills mDatas in place so the adapter, which holds the same list, shows the new rows. An
   * empty list empties the screen.
   */
  @Override public void setDatas(List datas) {
    mDatas.clear();
    mDatas.addAll(datas);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Only updates the model with no redraw. The EditText already shows the text, and rebinding the
   * row would call setText on the field being typed in.
   */
  @Override public void setMoney(String money, int position) {
    mDatas.get(position).setMoney(money);
  }

  @Override protected boolean toggleOverridePendingTransition() {
    return true;
  }

  @Override protected TransitionMode getOverridePendingTransitionMode() {
    return TransitionMode.RIGHT;
  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public void showNetworkError() {

  }

  /**
   * Bound by ButterKnife for both ids. Each branch passes the live mDatas, so the presenter sees
   * the edits made so far.
   */
  @OnClick({R.id.tvFunction, R.id.llAddAsset})
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.llAddAsset:
        mPresenter.addAssetClick(mDatas);
        break;
      case R.id.tvFunction:
        mPresenter.functionClick(mDatas);
        break;
    }
  }
}
