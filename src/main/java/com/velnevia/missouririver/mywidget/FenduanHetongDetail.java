/*
 * One row showing a money text and a time text, built only in code through the three-argument
 * constructor. When attached under a LinearLayout it numbers itself by appending its 1-based
 * position among sibling views of this same class to the hetong_num text.
 */
package com.velnevia.missouririver.mywidget;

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
 * 分短合同自定义View
 */
public class FenduanHetongDetail extends LinearLayout {
    private TextView money;
    private TextView time;


    public FenduanHetongDetail(Context context, String money, String time) {
        super(context);
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_inflate_fenduanhetong_detail, this, true);
        this.money = (TextView) findViewById(R.id.money);
        this.time = (TextView) findViewById(R.id.time);
        this.money.setText(money);
        this.time.setText(time);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获得一共有多少子View,是否包含自己
        ViewGroup parent = (ViewGroup) this.getParent();
        List<FenduanHetongDetail> fenduanHetongDetails = new ArrayList<>();
        // Other view types are skipped, so with a header followed by three of these rows, the
        // third row finds itself at index 2 and appends "3".
        if (parent instanceof LinearLayout) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childAt = parent.getChildAt(i);
                if (childAt instanceof FenduanHetongDetail) {
                    FenduanHetongDetail child = (FenduanHetongDetail) childAt;
                    fenduanHetongDetails.add(child);
                }
            }
            int index0 = fenduanHetongDetails.indexOf(this);
            TextView textView = (TextView) findViewById(R.id.hetong_num);
            // append adds to the existing text, so a row attached again gets a second number, and
            // rows already attached are not renumbered when a row is later inserted before them.
            textView.append(String.valueOf(index0 + 1));
        }
    }
}
