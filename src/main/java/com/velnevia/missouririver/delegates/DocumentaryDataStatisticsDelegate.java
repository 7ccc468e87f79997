/*
 * Renders the statistics header of a documentary list. It claims only adapter position 0, inflates
 * its layout, and passes the statistics from that row's Documentary attributes to a
 * DocumentaryStatisticLayout, which is then told to refresh. It works beside
 * DocumentaryItemDelegate, which claims every position above 0.
 */
package com.velnevia.missouririver.delegates;

import com.jason.mylibrary.delegate.ItemViewDelegate;
import com.jason.mylibrary.util.CommonViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.widget.DocumentaryStatisticLayout;

public class DocumentaryDataStatisticsDelegate implements ItemViewDelegate<Documentary> {

    private DocumentaryDataStatisticsDelegate.OnClickListener mListener;
    private String mTab;

    public DocumentaryDataStatisticsDelegate() {
    }

    public DocumentaryDataStatisticsDelegate(String tab) {
        mTab = tab;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_documentary_data_statistics;
    }

    @Override
    public boolean isForViewType(Documentary item, int position) {
        // The item is ignored, so whatever Documentary sits at position 0 is the one whose
        // statistics convert reads.
        return position == 0 ? true : false;
    }

    @Override
    public void convert(CommonViewHolder holder, Documentary documentary, int position, int childPosition) {
        DocumentaryStatisticLayout statisticLayout = (DocumentaryStatisticLayout) holder.findView(R.id.llStatistic);
        statisticLayout.setDatas(documentary.getAttributes().getStatistics());
        // setDatas only hands over the new list; this call is what makes the layout redraw with
        // it.
        statisticLayout.notifyDatasetChanged();
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
