/*
 * Renders a lettered group whose cities appear as tappable tags in a flow layout, and reports the
 * tapped city name to an optional listener. It claims City items whose letter is longer than one
 * character, so no item matches both this delegate and CityItemDelegate. Each bind builds a fresh
 * tag adapter over city.getCities().
 */
package com.velnevia.missouririver.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jason.mylibrary.adapter.TagAdapter;
import com.jason.mylibrary.delegate.ItemViewDelegate;
import com.jason.mylibrary.util.CommonViewHolder;
import com.jason.mylibrary.widget.FlowLayout;
import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.City;

public class PopCityItemDelegate implements ItemViewDelegate<City> {

    private OnClickListener mListener;
    private Context mContext;

    public interface OnClickListener {
        void onClick(String cityName);
    }

    /**
     * The context is used only to get a LayoutInflater for the tag views.
     */
    public PopCityItemDelegate(Context mContext) {
        this.mContext = mContext;
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_pop_city;
    }

    @Override
    public boolean isForViewType(City city, int position) {
        return city.getLetter().length() > 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final City city, int position, int num) {
        holder.setText2(R.id.tvLetter, city.getLetter());
        TagFlowLayout tagLayout = (TagFlowLayout) holder.findView(R.id.tflPopCity);
        // Each bind sets a new listener, which replaces the one from the holder's previous
        // binding, so a tap always refers to the city currently shown.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mListener != null) {
                    // This position is the tag index, which shadows the row position. It indexes
                    // city.getCities().
                    mListener.onClick(city.getCities().get(position));
                }
                return false;
            }
        });
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        TagAdapter adapter = new TagAdapter<String>(city.getCities()) {

            @Override
            public View getView(FlowLayout parent, int position, String city) {
                // Each tag is its own TextView inflated from item_city with no parent.
                TextView tv = (TextView) inflater.inflate(R.layout.item_city,
                        null);
                tv.setText(city);
                return tv;
            }
        };
        // Selection is capped at one tag before the adapter is set; the adapter supplies one tag
        // per entry in city.getCities().
        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(adapter);
    }
}
