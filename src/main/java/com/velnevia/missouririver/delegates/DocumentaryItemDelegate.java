/*
 * Binds each documentary row after the header, at adapter positions above 0. It fills the name,
 * urgency icon, phone and source, booking time, operator, status text and colour, and follow-up
 * time from the Documentary attributes. The tab string passed to the constructor is the only
 * setting that changes the layout, and it decides whether the schedule row shows. A click on the
 * row goes to the listener set through setListener, if there is one. Status, source and priority
 * labels come from DataMapUtil lookups.
 */
package com.velnevia.missouririver.delegates;

import android.graphics.Color;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.delegate.ItemViewDelegate;
import com.jason.mylibrary.util.CommonViewHolder;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.utils.DataMapUtil;

public class DocumentaryItemDelegate implements ItemViewDelegate<Documentary> {

    private OnClickListener mListener;
    private String mTab;

    public DocumentaryItemDelegate() {
    }

    public DocumentaryItemDelegate(String tab) {
        mTab = tab;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_documentary_item;
    }

    @Override
    public boolean isForViewType(Documentary item, int position) {
        // This is the complement of DocumentaryDataStatisticsDelegate, which takes position 0, so
        // every later position is an item row.
        return position > 0 ? true : false;
    }

    @Override
    public void convert(CommonViewHolder holder, final Documentary documentary, int position, int childPosition) {

        holder.setText2(R.id.tvName, documentary.getAttributes().getName());
        holder.setImageResource2(R.id.ivStatus, getStatus(documentary.getAttributes().getUrgency()));
        holder.setText2(R.id.tvTel, getTelInfo(documentary));
        holder.setText2(R.id.tvAppointmentTime, getDemand(documentary));
        holder.setText2(R.id.tvFollowName, documentary.getAttributes().getOperator_name());
        // Appending "" turns the status into a String before the DataMapUtil lookup, whatever its
        // type.
        holder.setText2(R.id.tvStatus, DataMapUtil.documentaryStatusMap(documentary.getAttributes().getStatus() + ""));
        // status_color must come without the leading '#', so "ff0000" becomes "#ff0000".
        // Color.parseColor throws IllegalArgumentException if the joined string is not a valid
        // colour.
        holder.setTextColor(R.id.tvStatus, Color.parseColor("#" + documentary.getAttributes().getStatus_color()));
        holder.setText2(R.id.tvDate, getDate(documentary.getAttributes().getOperated_at()));
        holder.setVisible(R.id.llSchedule, getScheduleVisible());

        holder.setOnClickListener2(R.id.llItem, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener is optional. Without setListener a click does nothing beyond the
                // VdsAgent call.
                if (mListener != null) {
                    mListener.documentaryItemClick(documentary);
                }
            }
        });
    }

    // The schedule row is hidden on the "unassigned" tab
    private boolean getScheduleVisible() {
        // With the no-argument constructor mTab is null and the schedule row is shown.
        return !"待分配".equals(mTab);
    }

    /**
     * Adds the follow-up label in front of the time. StringBuffer appends a null time as the text
     * "null".
     */
    private String getDate(String data) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("").append("跟进时间：").append(data).append("");

        return stringBuffer.toString();
    }

    /**
     * Uses the placeholder text whenever StringUtils.isEmpty returns true for the booking time.
     */
    private String getDemand(Documentary data) {
        StringBuffer sb = new StringBuffer();
        sb.append("预约时间：");
        if (!StringUtils.isEmpty(data.getAttributes().getBook_time())) {
            sb.append(data.getAttributes().getBook_time());
        } else {
            sb.append("无");
        }
        return sb.toString();
    }

    /**
     * Each part that StringUtils.isEmpty lets through is followed by '/'. So any non-empty result ends in a
     * separator, e.g. phone plus source gives "phone/source/" before trimming.
     */
    private String getTelInfo(Documentary data) {
        StringBuffer sb = new StringBuffer();
        if (!StringUtils.isEmpty(data.getAttributes().getPhone())) {
            sb.append(data.getAttributes().getPhone()).append("/");
        }

        if (!StringUtils.isEmpty(data.getAttributes().getSource())) {
            sb.append(DataMapUtil.documentarySourceMap(data.getAttributes().getSource())).append("/");
        }
        // Drop the trailing separator
        if (!StringUtils.isEmpty(sb.toString())) {
            // This runs only after at least one part was added, so the last character is always
            // '/'. For example, "A/B/" becomes "A/B", and with neither part the result stays
            // empty.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Maps the urgency code to a priority label through DataMapUtil and then picks the matching
     * icon. Any label other than the two listed falls back to the normal icon. A null label would
     * make the string switch throw NullPointerException.
     */
    private int getStatus(String status) {
        String priority = DataMapUtil.documentaryPriorityMap(status);
        int statusNum;
        switch (priority) {
            case "紧急":
                statusNum = R.drawable.icon_jinji;
                break;
            case "延后":
                statusNum = R.drawable.icon_yanhou;
                break;
            default:
                statusNum = R.drawable.icon_zhengchang;
                break;
        }
        return statusNum;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void documentaryItemClick(Documentary documentary);
    }
}
