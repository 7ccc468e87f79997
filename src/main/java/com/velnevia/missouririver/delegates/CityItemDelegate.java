/*
 * Renders one city row in a letter-grouped city list and reports taps on the city name through an
 * optional listener. It claims only City items whose letter is exactly one character; longer
 * letters are left to other delegates.
 */
package com.velnevia.missouririver.delegates;

import android.view.View;

import com.jason.mylibrary.delegate.ItemViewDelegate;
import com.jason.mylibrary.util.CommonViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.City;

public class CityItemDelegate implements ItemViewDelegate<City> {

    private OnClickListener mListener;

    public interface OnClickListener {
        void onClick(String cityName);
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_all_city;
    }

    @Override
    public boolean isForViewType(City city, int position) {
        return city.getLetter().length() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final City city, int position, int num) {
        holder.setText2(R.id.tvLetter, city.getLetter());
        holder.setText2(R.id.tvCity, city.getCity());
        // The letter header is shown only when position equals the num the caller passes.
        // Otherwise it is hidden, so a reused holder does not keep a header from an earlier row.
        if (position == num) {
            holder.setVisible(R.id.tvLetter, true);
        } else {
            holder.setVisible(R.id.tvLetter, false);
        }
        holder.setOnClickListener2(R.id.tvCity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it can be set after rows are bound; with no
                // listener the tap does nothing.
                if (mListener != null) {
                    mListener.onClick(city.getCity());
                }
            }
        });
    }
}
