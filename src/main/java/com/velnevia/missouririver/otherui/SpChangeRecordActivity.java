/*
 * Shows one bill's change record. initData reads a BillDetail passed as the "billBean" intent
 * extra and writes its operate time, operator name and operate type into three header TextViews.
 * It then fills a RecyclerView with two cards: the changed content (flag 1) first and the original
 * content (flag 0) second. For "meter" orders each card shows the first fee entry's reading,
 * reading time and share state; for other orders each card shows a numbered text list of all fee
 * entries. initView and initListener must bind the views before initData runs, because initData
 * writes to them without checks.
 */
package com.velnevia.missouririver.otherui;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BaseModel;
import com.velnevia.missouririver.model.BillDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SpChangeRecordActivity extends HanBaseActivity {
    LinearLayout ll_meter;
    /**
     * Bound in initListener rather than initView; it receives its adapter at the end of initData.
     */
    RecyclerView rvPre;
    TextView tv_recycle, tv_account, tv_title;
    /**
     * Rebuilt on each initData call around a two-item list; it stays null when initData returns
     * early, and then rvPre gets no adapter.
     */
    private CommonAdapter mAdapter;
    /**
     * Taken from the intent in initData; every displayed value is read through its
     * getApproved_data().getData() chain.
     */
    BillDetail billDetail;

    /**
     * Gives the base class the root container ll_change_record, typed as a ViewGroup.
     */
    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.ll_change_record);
    }

    /**
     * Empty: the screen's content comes only from the intent extra read in initData.
     */
    @Override
    public void dofirstRequest() {

    }

    /**
     * Empty, so any handler message passed here is ignored.
     */
    @Override
    public void message(Message msg) {

    }

    /**
     * Empty, so an error for any tag leaves the screen unchanged.
     */
    @Override
    public void response_error(int tag, String reason) {

    }

    /**
     * Empty, so a response for any tag leaves the screen unchanged.
     */
    @Override
    public void response_success(int tag, byte[] bytes) {

    }

    /**
     * The inflated layout must contain every id looked up in initView and initListener, since the
     * found views are used without null checks.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_sp_change_record;
    }

    @Override
    public void initData() {
        //加载数据
        billDetail = (BillDetail) getIntent().getSerializableExtra("billBean");
        // Without the extra nothing is filled: the headers keep their layout text and the list
        // gets no adapter.
        if (billDetail == null) return;
        // A null string here leaves the TextView empty, because setText treats null as empty text.
        tv_recycle.setText(billDetail.getApproved_data().getData().getOperate_time());
        tv_account.setText(billDetail.getApproved_data().getData().getOperate_name());
        tv_title.setText(billDetail.getApproved_data().getData().getOperate_type());
        // When filled it holds two cards: index 0 is the new values (flag 1) and index 1 the old
        // values (flag 0), so the changed content is listed above the original.
        List<MeterDetail> oneFee = new ArrayList<>();
        // Stops after the headers when there are no order fees, leaving the list without an
        // adapter.
        if (billDetail.getApproved_data().getData().getOperate_content().getOrder_fees() == null) {
            return;
        }
        // Also stops when the old fee list is empty, so the card pair is shown only when original
        // fees exist.
        if (billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().size() <= 0)
            return;
        // Chooses the card layout by order type: "meter" shows a single reading, and any other
        // value shows every fee line. In both branches a missing ought-pay time or order cycle
        // becomes "" so the adapter can hide it.
        if (billDetail.getRent_order_type().equals("meter")) {
            //抄表数据在order_fees的0的位置
            oneFee.add(new MeterDetail(1, billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time().getNewX(), billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle().getNewX(), billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(0).isIs_share(), billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(0).getMeter_cuttent(), billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(0).getMeter_time()));
            // The old card mirrors the new one, reading getOld() instead of getNewX(). Only index
            // 0 of each fee list is read, so extra fee entries never appear for meter orders.
            oneFee.add(new MeterDetail(0, billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time().getOld(), billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle().getOld(), billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(0).isIs_share(), billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(0).getMeter_cuttent(), billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(0).getMeter_time()));
            // Binds the meter cards to item_meter_record, using the reading fields set by the
            // six-argument MeterDetail constructor.
            mAdapter = new CommonAdapter<MeterDetail>(this, R.layout.item_meter_record, oneFee) {
                @Override
                public void convert(ItemViewHolder holder, MeterDetail meterDetail, int position) {
                    /**
                     * 获取对应的数据
                     */
                    holder.setText3(R.id.pre_title, meterDetail.detailFlag == 0?"原来内容":"更改内容");
                    // A null or empty time hides its TextView instead of showing a blank line;
                    // this is why missing values were turned into "" above.
                    if(meterDetail.cycleTime==null||meterDetail.cycleTime.equals("")){
                        holder.setTextVisibility(R.id.pre_recycle, View.GONE);
                    }else {
                        holder.setText3(R.id.pre_recycle, meterDetail.cycleTime);
                    }
                    if (meterDetail.shouldTime==null||meterDetail.shouldTime.equals("")){
                        holder.setTextVisibility(R.id.pre_should_time,View.GONE);
                    }else {
                        holder.setText3(R.id.pre_should_time,"应处理时间："+meterDetail.shouldTime);
                    }

                    // Builds the reading line. For example, meterCurrent 12.5, meterTime "t" and
                    // isShare true give "抄表读数12.5 抄表时间t", then a line break and "分摊"; isShare
                    // false gives "不分摊" instead.
                    holder.setText3(R.id.pre_info, "抄表读数" + meterDetail.meterCurrent + " " + "抄表时间" + meterDetail.meterTime + (meterDetail.isShare ? "\n分摊" : "\n不分摊"));
                }
            };
        } else {
            //根据多项费用的集合循环插入数据
            StringBuilder feeBuilderNew = new StringBuilder();
            // Walks every new fee entry and appends one numbered line per entry, with the fields
            // separated by two spaces.
            for (int i = 0; i < billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().size(); i++) {
                // i + 1 is evaluated before the string join, so i = 0 writes "1." and i = 1 writes
                // "2.".
                feeBuilderNew.append(i + 1 + ".");
                // Each null field becomes "", leaving an empty slot between the separators instead
                // of the text "null".
                feeBuilderNew.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getFee_sort_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getFee_sort_name());
                feeBuilderNew.append("  ");
                feeBuilderNew.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getFee_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getFee_name());
                feeBuilderNew.append("  ");
                feeBuilderNew.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getFlow_type_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getFlow_type_name());
                feeBuilderNew.append("  ");
                feeBuilderNew.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getAmount() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getAmount());
                feeBuilderNew.append("  ");
                feeBuilderNew.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getIs_share_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getNewX().get(i).getIs_share_name());
                // Every line, the last one included, ends with a newline, so the finished text
                // ends with a trailing line break.
                feeBuilderNew.append("\n");
            }
            // New-value card built from the joined text. Its meter fields keep their defaults
            // (0.0, false, null), and this branch's adapter never reads them.
            oneFee.add(new MeterDetail(1, billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time().getNewX(), billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle().getNewX(), feeBuilderNew.toString()));

            // Same formatting over the old fee list, numbered from 1 again.
            StringBuilder feeBuilderOld = new StringBuilder();
            for (int i = 0; i < billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().size(); i++) {
                feeBuilderOld.append(i + 1 + ".");
                feeBuilderOld.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getFee_sort_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getFee_sort_name());
                feeBuilderOld.append("  ");
                feeBuilderOld.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getFee_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getFee_name());
                feeBuilderOld.append("  ");
                feeBuilderOld.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getFlow_type_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getFlow_type_name());
                feeBuilderOld.append("  ");
                feeBuilderOld.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getAmount() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getAmount());
                feeBuilderOld.append("  ");
                feeBuilderOld.append(billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getIs_share_name() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_fees().getOld().get(i).getIs_share_name());
                feeBuilderOld.append("\n");
            }
            // The old-value card is added second, after the new one.
            oneFee.add(new MeterDetail(0, billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOught_pya_time().getOld(), billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle() == null ? "" : billDetail.getApproved_data().getData().getOperate_content().getOrder_cycle().getOld(), feeBuilderOld.toString()));
            // Same binding as the meter adapter, except the info line shows the prebuilt fee text
            // as it is.
            mAdapter = new CommonAdapter<MeterDetail>(this, R.layout.item_meter_record, oneFee) {
                @Override
                public void convert(ItemViewHolder holder, MeterDetail meterDetail, int position) {
                    /**
                     * 获取对应的数据
                     */
                    holder.setText3(R.id.pre_title, meterDetail.detailFlag == 0?"原来内容":"更改内容");
                    if(meterDetail.cycleTime==null||meterDetail.cycleTime.equals("")){
                        holder.setTextVisibility(R.id.pre_recycle, View.GONE);
                    }else {
                        holder.setText3(R.id.pre_recycle, meterDetail.cycleTime);
                    }
                    if (meterDetail.shouldTime==null||meterDetail.shouldTime.equals("")){
                        holder.setTextVisibility(R.id.pre_should_time,View.GONE);
                    }else {
                        holder.setText3(R.id.pre_should_time,"应处理时间："+meterDetail.shouldTime);
                    }
                    // content was fully formatted in the loops above, including its numbering and
                    // line breaks.
                    holder.setText3(R.id.pre_info, meterDetail.content);
                }
            };
        }
        // Reached only when both fee checks pass; rvPre must already have its layout manager from
        // initListener.
        rvPre.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        // Binds the header TextViews that initData fills; they must be set before initData runs or
        // its setText calls fail.
        tv_recycle = (TextView) findViewById(R.id.tv_recycle);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_meter = (LinearLayout) findViewById(R.id.ll_meter);
    }

    @Override
    public void initListener() {
        // Looks up the list and gives it a vertical LinearLayoutManager; the method binds views
        // and registers no listeners.
        rvPre = (RecyclerView) findViewById(R.id.rvPre);
        rvPre.setLayoutManager(new LinearLayoutManager(this));
    }

    /***
     * 变更记录列表项实体类
     */
    public class MeterDetail {
        private int detailFlag;
        private String shouldTime;
        private String cycleTime;
        private double meterCurrent;
        private String meterTime;
        private boolean isShare;
        private String content;

        /**
         * Meter constructor: it leaves content null, a field only the fee adapter reads.
         */
        public MeterDetail(int detailFlag, String shouldTime, String cycleTime, boolean isShare, double meterCurrent, String meterTime) {
            this.detailFlag = detailFlag;
            this.shouldTime = shouldTime;
            this.cycleTime = cycleTime;
            this.isShare = isShare;
            this.meterCurrent = meterCurrent;
            this.meterTime = meterTime;
        }

        /**
         * 多项费用的数据
         *
         * @param detailFlag 修改信息标段
         * @param shouldTime 应处理时间
         * @param cycleTime  结算周期
         * @param content    修改的内容
         */
        public MeterDetail(int detailFlag, String shouldTime, String cycleTime, String content) {
            // Fee constructor: meterCurrent stays 0.0, isShare false and meterTime null, and none
            // of these are read by the fee adapter.
            this.detailFlag = detailFlag;
            this.shouldTime = shouldTime;
            this.cycleTime = cycleTime;
            this.content = content;
        }
    }

    /***
     * 收费实体类
     */
    public static class OneFee extends BaseModel {
        public int detailFlag;
        public String shouldTime;
        public String cycleTime;
        public List<FeeDetail> feeDetails;

        public void setDetailFlag(int detailFlag) {
            this.detailFlag = detailFlag;
        }

        public void setShouldTime(String shouldTime) {
            this.shouldTime = shouldTime;
        }

        public void setCycleTime(String cycleTime) {
            this.cycleTime = cycleTime;
        }

        public void setFeeDetails(List<FeeDetail> feeDetails) {
            this.feeDetails = feeDetails;
        }

        public int getDetailFlag() {
            return detailFlag;
        }

        public String getShouldTime() {
            return shouldTime;
        }

        public String getCycleTime() {
            return cycleTime;
        }

        public List<FeeDetail> getFeeDetails() {
            return feeDetails;
        }

        /**
         * Holds one fee entry's fields as strings, including a meter reading and time, each with a
         * getter and a setter.
         */
        public static class FeeDetail extends BaseModel {
            private String fee_sort_name;
            private String fee_name;
            private String flow_type_name;
            private String amount;
            private String is_share_name;
            private String meter_current;
            private String meter_time;

            public String getFee_sort_name() {
                return fee_sort_name;
            }

            public String getFee_name() {
                return fee_name;
            }

            public String getFlow_type_name() {
                return flow_type_name;
            }

            public String getAmount() {
                return amount;
            }

            public String getIs_share_name() {
                return is_share_name;
            }

            public String getMeter_current() {
                return meter_current;
            }

            public String getMeter_time() {
                return meter_time;
            }

            public void setFee_sort_name(String fee_sort_name) {
                this.fee_sort_name = fee_sort_name;
            }

            public void setFee_name(String fee_name) {
                this.fee_name = fee_name;
            }

            public void setFlow_type_name(String flow_type_name) {
                this.flow_type_name = flow_type_name;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setIs_share_name(String is_share_name) {
                this.is_share_name = is_share_name;
            }

            public void setMeter_current(String meter_current) {
                this.meter_current = meter_current;
            }

            public void setMeter_time(String meter_time) {
                this.meter_time = meter_time;
            }
        }
    }
}
