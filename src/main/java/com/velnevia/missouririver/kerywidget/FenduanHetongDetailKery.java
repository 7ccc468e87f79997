/*
 * Shows one segment of a segmented contract, built in code from a preformatted amount, a time
 * period and a payment cycle. The cycle row is hidden when the cycle is "0" or when the amount is
 * the zero string, which is also labelled rent-free. On attach, the view numbers itself by its
 * position among the sibling segments in a LinearLayout parent.
 */
package com.velnevia.missouririver.kerywidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段合同查看方式
 */
public class FenduanHetongDetailKery extends LinearLayout {
    private LinearLayout llmethodcyc;
    private TextView methodcyc;
    private TextView money;
    private TextView time;

    public FenduanHetongDetailKery(Context context, String moneyBag, String timePeriod, String paymentMethod) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
       LayoutInflater.from(context).inflate(R.layout.view_inflate_fenduanhetong_detail_kery,this,true);
        llmethodcyc = (LinearLayout) findViewById(R.id.llmethodcyc);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
        methodcyc = (TextView) findViewById(R.id.methodcyc);
        // A cycle of "0" hides the cycle row. Otherwise "3", for example, is shown as "3月付".
        if (paymentMethod.equals("0")){
            llmethodcyc.setVisibility(View.GONE);
        }else {
            methodcyc.setText(paymentMethod+"月付");
        }

        // Only this exact string, a yuan sign, a no-break space and "0.00", counts as zero. Such
        // an amount hides the cycle row whatever the cycle is, and gets "(免租)" appended.
        if (moneyBag.equals("￥\u00a00.00")){
            llmethodcyc.setVisibility(View.GONE);
            money.setText(moneyBag+"(免租)");
        }else {
            money.setText(moneyBag);
        }
        time.setText(timePeriod);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup viewGroup = (ViewGroup) getParent();
        List<FenduanHetongDetailKery> fenduans = new ArrayList<>();
        // Counts only siblings of this class, so other children do not shift the numbering. For
        // example, the third segment gets "3".
        if (viewGroup instanceof LinearLayout) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof FenduanHetongDetailKery) {
                    fenduans.add((FenduanHetongDetailKery) child);
                }
            }
            int index = fenduans.indexOf(this);
            TextView addIcon = (TextView) findViewById(R.id.hetong_num);
            // Appends to the label text the layout already gives hetong_num rather than replacing
            // it.
            addIcon.append(String.valueOf((index + 1)));
        }
    }
}
