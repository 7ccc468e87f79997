/*
 * Edits a list of contract segments, each with a start date, an end date and a monthly rent, and
 * returns the result to the caller. initView hands the launch extras to BlockContractPresenterImp.
 * initialize then receives the starting segments and builds the list. From then on, date taps,
 * rent edits and the two buttons go to the presenter, which answers through IBlockContractView
 * methods such as setStartDate, addContract and skipBack. mDatas is both the list the adapter
 * shows and the list passed to the presenter on the function click.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.BlockContractPresenter;
import com.velnevia.missouririver.presenter.imp.BlockContractPresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.IBlockContractView;
import com.velnevia.missouririver.widget.ExtendedEditText;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class BlockContractActivity extends BaseAppCompatActivity
    implements View.OnClickListener, IBlockContractView {

  private BlockContractPresenter mPresenter;
  private CommonAdapter mAdapter;
  private List<ContractDetail> mDatas = new ArrayList<>();
  /**
   * Kept from getBundleExtras and given to the presenter twice: in initView and again on the
   * function click.
   */
  private Bundle mBundle;

  @Override protected int getLayoutID() {
    return R.layout.activity_block_contract;
  }

  @Override protected void getBundleExtras(Bundle extras) {
    this.mBundle = extras;
  }

  @Override protected View getLoadingTargetView() {
    return null;
  }

  @Override protected boolean isApplyStatusBarTranslucency() {
    return true;
  }

  @BindView(R.id.myTitleBar)
  MyTitleBar myTitleBar;
  @BindView(R.id.rvContract)
  MyRecyclerView rvContract;
  @BindView(R.id.tvFunction)
  TextView tvFunction;
  @BindView(R.id.llContract)
  LinearLayout llContract;

  @Override protected void initView() {
    mPresenter = new BlockContractPresenterImp(getApplicationContext(), this);
    mPresenter.initialize(mBundle);

  }

  @Override public void initialize(List<ContractDetail> contracts) {
    // Appends rather than replaces, so a second call would add the segments again after the first
    // set.
    mDatas.addAll(contracts);

    rvContract.setLayoutManager(new LinearLayoutManager(this));
    rvContract.addItemDecoration(new DividerItemDecoration(this, 1));
    rvContract.setAdapter(mAdapter =
                              new CommonAdapter<ContractDetail>(this, R.layout.item_contract,
                                                                mDatas) {
                                @Override public void convert(ViewHolder holder,
                                                              ContractDetail contract,
                                                              final int position) {
                                  // Labels come from the row index, not from the data: row 0 reads
                                  // 分段1 and row 2 reads 分段3, so labels renumber when rows are
                                  // added.
                                  holder.setText(R.id.tvName, "分段" + (position + 1));
                                  // Each '.' in the stored time becomes '-' for display only; the
                                  // string in mDatas is unchanged.
                                  holder.setText(R.id.tvStartDate,
                                           contract.getAttributes().getStart_time().replace(".", "-"));
                                  holder.setText(R.id.tvEndDate,
                                           contract.getAttributes().getEnd_time().replace(".", "-"));

                                  ExtendedEditText etMoney =
                                      (ExtendedEditText) holder.getView(R.id.etMoney);
                                  // Recycled rows keep their old watchers, so those are cleared
                                  // before setText writes this row's rent. Otherwise an old
                                  // watcher would store the new text under the previous row's
                                  // position.
                                  etMoney.clearTextChangedListeners();
                                  // The rent is a double, so the field shows Java's default text
                                  // for it; for example, 1500 appears as 1500.0.
                                  etMoney.setText("" + contract.getAttributes().getMonth_rental());
                                  final TextWatcher watcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                      // Sends the raw text and this row's position on every
                                      // change. The value reaches mDatas only when the presenter
                                      // calls setMoney.
                                      mPresenter.setMoney(s.toString(), position);
                                    }
                                  };
                                  etMoney.removeTextChangedListener(watcher);
                                  holder.setOnClickListener(R.id.tvStartDate, new View.OnClickListener() {
                                    @Override @Instrumented public void onClick(View v) {
                                      VdsAgent.onClick(this, v);
                                      mPresenter.startDateClick(position);
                                    }
                                  });
                                  holder.setOnClickListener(R.id.tvEndDate, new View.OnClickListener() {
                                    @Override @Instrumented public void onClick(View v) {
                                      VdsAgent.onClick(this, v);
                                      mPresenter.endDateClick(position);
                                    }
                                  });
                                  // Attached only after setText, so writing the bound rent does
                                  // not itself call the presenter.
                                  etMoney.addTextChangedListener(watcher);
                                }
                              });
  }

  @Override protected void initListener() {
    // Both views use this activity as their listener; onClick below tells them apart by id.
    llContract.setOnClickListener(this);
    tvFunction.setOnClickListener(this);
  }

  @Override protected void setEventAfterInit() {

  }

  /**
   * Adds a segment at the end. The full refresh also relabels every row.
   */
  @Override public void addContract(ContractDetail detail) {
    mDatas.add(detail);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * The picked date string goes to the presenter with the row position. mDatas changes only when
   * the presenter calls setStartDate.
   */
  @Override public void selectStartDate(final int position) {
    DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
      @Override public void getDate(String s) {
        mPresenter.setStartDate(s, position);
      }
    });
  }

  /**
   * Refreshes the whole list, not just this row, so the new date appears with the dots shown as
   * dashes.
   */
  @Override public void setStartDate(String date, int position) {
    mDatas.get(position).getAttributes().setStart_time(date);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void selectEndDate(final int position) {
    DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
      @Override public void getDate(String s) {
        mPresenter.setEndDate(s, position);
      }
    });
  }

  @Override public void setEndDate(String date, int position) {
    mDatas.get(position).getAttributes().setEnd_time(date);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void skipBack(Intent intent) {
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * No redraw, so the rent field being typed in is not rewritten by setText.
   */
  @Override public void setMoney(double money, int position) {
    mDatas.get(position).getAttributes().setMonth_rental(money);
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
   * Handles the two views registered in initListener; any other id falls through and is ignored.
   */
  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.tvFunction:
        mPresenter.functionClick(mBundle, mDatas);
        break;
      case R.id.llContract:
        mPresenter.contractClick();
        break;
    }
  }
}
