/*
 * The same numbered segment row as FenduanHetongDetail, plus a payment-cycle line and a rent-free
 * mark on a zero amount.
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

public class FenduanHetongDetailKery extends LinearLayout {
    private TextView time;
    private TextView money;
    private TextView methodcyc;
    private LinearLayout llmethodcyc;

    public FenduanHetongDetailKery(Context context , String money_str , String time_str , String statmonth) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_inflate_fenduanhetong_detail_kery , this , true);
        llmethodcyc = (LinearLayout) findViewById(R.id.llmethodcyc);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
        methodcyc = (TextView) findViewById(R.id.methodcyc);

        // A statmonth of "0" hides the cycle line. Otherwise, for example, "3" shows "3月付".
        if (statmonth.equals("0")) {
            llmethodcyc.setVisibility(GONE);
        } else {
            methodcyc.setText(statmonth + "月付");
        }

        // Only the exact text of the yuan sign, a non-breaking space and "0.00" counts as zero.
        // The cycle line is then hidden whatever statmonth was, and "(免租)" follows the amount.
        if(money_str.equals("￥\u00a00.00")){
            llmethodcyc.setVisibility(GONE);
            money.setText(money_str + "(免租)");
        } else {
            money.setText(money_str);
        }

        time.setText(time_str);
    }

    /**
     * Numbers this row by its 1-based place among FenduanHetongDetailKery siblings in a
     * LinearLayout parent. FenduanHetongDetail rows are not counted.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup group = (ViewGroup) getParent();
        int index = 0;
        List<FenduanHetongDetailKery> list = new ArrayList<>();
        if (group instanceof LinearLayout) {
            for(int i = 0;i<group.getChildCount();i++){
                if(group.getChildAt(i) instanceof FenduanHetongDetailKery){
                    list.add((FenduanHetongDetailKery) group.getChildAt(i));
                }
            }
            index = list.indexOf(this);
            TextView hetong_num = (TextView) findViewById(R.id.hetong_num);
            hetong_num.append(String.valueOf(index + 1));

        }
    }
}
