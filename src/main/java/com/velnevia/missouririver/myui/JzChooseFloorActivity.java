/*
 * Lists the floors passed in the "floorList" extra by their bound meter name. When one is tapped,
 * it returns that floor bean and its index to the caller with RESULT_OK and closes. The list is
 * shown through StringAdapter, a small ArrayAdapter that turns each item into a single text row,
 * and the room picker reuses it. initData must run after initView, since it sets the adapter on
 * listView.
 */
package com.velnevia.missouririver.myui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JzChooseFloorActivity extends HanBaseActivity {
    /**
     * These are the extra keys the caller reads from the result Intent.
     */
    public static final String key_bean = "bean";
    public static final String key_position = "position";
    final public static String TITLE = "选择楼层";
    ArrayList<Apartment.FloorsBean> beanArrayList;
    ListView listView;
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Reports the click to the analytics agent before the result is built.
            VdsAgent.onItemClick(this, adapterView, view, i, l);
            Intent intent = new Intent();
            // The cast picks the Serializable putExtra overload, so each floor bean must also
            // implement Serializable or the cast throws. i indexes beanArrayList directly because
            // the adapter shows the same list in the same order.
            intent.putExtra(key_bean, (Serializable) beanArrayList.get(i)).putExtra(key_position, i);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_jz_choose_floor;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public ViewGroup getOverLayView() {
        return listView;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(clickListener);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public void initData() {
        // The "floorList" extra must be present, because StringAdapter keeps this list and reads
        // its size and items.
        beanArrayList = getIntent().getParcelableArrayListExtra("floorList");
        StringAdapter adapter = new StringAdapter<Apartment.FloorsBean>(this, beanArrayList) {
            @Override
            public String getText(Apartment.FloorsBean floorsBean) {
                return floorsBean.getBoundMeterName();
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void response_success(int id, byte[] response) {

    }

    @Override
    public void response_error(int id, String response) {

    }

    /**
     * Subclasses supply only getText, and every row comes from item_choose_floor.
     */
    public abstract static class StringAdapter<T> extends ArrayAdapter {
        private List<T> list;

        public StringAdapter(@NonNull Context context, @NonNull ArrayList<T> list) {
            // The resource id 0 is never used, because getView inflates its own row layout.
            super(context, 0, list);
            this.list = list;
        }

        public abstract String getText(T t);

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Reuses a recycled row when the list passes one, so only new rows are inflated.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_choose_floor, null);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(getText(list.get(position)));
            return convertView;
        }
    }
}
