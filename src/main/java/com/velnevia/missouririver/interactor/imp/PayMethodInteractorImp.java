/*
 * Turns the rent collection method chosen on screen into a result Intent that holds a display
 * string and a MapModel of request fields. getMethod supplies the choices from DataUtil.
 * getBackIntent matches the chosen label and passes the date or the day count to that method's
 * private map builder and display builder.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.PayMethodInteractor;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.PayMethodPresenter;
import com.velnevia.missouririver.presenter.imp.PayMethodPresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;

import java.util.List;

/**
 * 收租方式业务处理
 */

public class PayMethodInteractorImp extends BaseInteractorImp implements PayMethodInteractor {

    private Context mContext;
    private PayMethodPresenter mPresenter;

    public PayMethodInteractorImp(Context context, PayMethodPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public List<String> getMethod() {
        return DataUtil.getPayMethod(mContext);
    }

    @Override
    public Intent getBackIntent(String method, String fixedDate, String advanceDay) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        MapModel<String, String> map = null;
        String show = "";
        // method must not be null. A label that matches neither case leaves show empty and map
        // null, and both still go into the bundle.
        switch (method) {
            case "按固定日期收租":
                map = getFixDateMap(fixedDate);
                show = getFixDateShow(fixedDate);
                break;
            case "按账单开始时间提前收租":
                map = getAdvanceMap(advanceDay);
                show = getAdvanceShow(advanceDay);
                break;
        }
        bundle.putString("show", show);
        bundle.putSerializable("map_model", map);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The prefix 固定日期收租： has 7 characters, and longer input is taken to end in a two-character
     * day. For example, "固定日期收租：15" (9 characters) shows as the fixed label plus "/15号", while
     * shorter input shows the fixed label alone.
     */
    private String getFixDateShow(String str) {
        return str.length() > "固定日期收租：".length() ?
                DataMapUtil.payModeMap("fixed") + "/" + str.substring(str.length() - 2) + "号"
                : DataMapUtil.payModeMap("fixed");
    }

    private String getAdvanceShow(String str) {
        // The day count is shown as given, so "3" becomes the advanced label plus "/3天".
        return DataMapUtil.payModeMap("advanced") + "/" + str + "天";
    }

    private MapModel<String, String> getFixDateMap(String str) {
        MapModel<String, String> map = new MapModel<>();
        map.getMap().put("rent_pay_way", "fixed");
        // Uses the same length test as getFixDateShow: longer input keeps only its last two
        // characters, such as "15" from "固定日期收租：15", while shorter input such as "15" is stored
        // whole.
        if (str.length() > "固定日期收租：".length()) {
            map.getMap().put("fixed_pay_date", str.substring(str.length() - 2));
        } else {
            map.getMap().put("fixed_pay_date", str);
        }
        return map;

    }

    private MapModel<String, String> getAdvanceMap(String str) {
        MapModel<String, String> map = new MapModel<>();
        // The day count is stored as given under advanced_days.
        map.getMap().put("rent_pay_way", "advanced");
        map.getMap().put("advanced_days", str);
        return map;
    }
}
