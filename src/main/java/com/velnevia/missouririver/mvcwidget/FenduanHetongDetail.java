/*
 * A row showing one segment's amount and time. When attached to a LinearLayout, it appends its
 * 1-based position among sibling FenduanHetongDetail views to the hetong_num text.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;

import java.util.ArrayList;
import java.util.List;

public class FenduanHetongDetail extends LinearLayout {
    private TextView time;
    private TextView money;

    public FenduanHetongDetail(Context context , String money_str , String time_str) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_inflate_fenduanhetong_detail , this , true);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
        money.setText(money_str);
        time.setText(time_str);
    }

    /**
     * Only siblings of this type present at attach time are counted, so the second such row
     * appends "2" whatever other views lie between. A parent of another type leaves the text
     * unchanged.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup group = (ViewGroup) getParent();
        int index = 0;
        List<FenduanHetongDetail> list = new ArrayList<>();
        if (group instanceof LinearLayout) {
            for(int i = 0;i<group.getChildCount();i++){
                if(group.getChildAt(i) instanceof FenduanHetongDetail){
                    list.add((FenduanHetongDetail) group.getChildAt(i));
                }
            }
            index = list.indexOf(this);
            TextView hetong_num = (TextView) findViewById(R.id.hetong_num);
            hetong_num.append(String.valueOf(index + 1));

        }
    }
}
