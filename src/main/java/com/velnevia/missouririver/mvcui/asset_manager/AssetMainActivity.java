/*
 * Shows the asset-management home screen. On first load it sends one GET for equipment counts and
 * writes six status counts and a total into the header. A three-column grid of shortcut tiles
 * comes from the "equipment_list" intent extra. The tiles, the six count views and the total label
 * each check a flag on the shared MyApp.userPerssion object before starting another screen, and
 * show a message instead when that flag is off. ButterKnife.bind in initView must run before any
 * view field is used, because the response handler and every listener read those bound fields.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.Card;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.NumberTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//资产管理的入口页面
public class AssetMainActivity extends PythonBaseActivity {
    @BindView(R.id.total_account)
    TextView total_account;//资产总计
    /**
     * tv1 to tv6 show, in order, the used, idle, unused, service, scrap and lost counts from the
     * equipment response. Tapping one opens the asset list filtered by a status code chosen in
     * onViewClicked.
     */
    @BindView(R.id.tv1)
    NumberTextView tv1;
    @BindView(R.id.tv2)
    NumberTextView tv2;
    @BindView(R.id.tv3)
    NumberTextView tv3;
    @BindView(R.id.tv4)
    NumberTextView tv4;
    @BindView(R.id.tv5)
    NumberTextView tv5;
    @BindView(R.id.tv6)
    NumberTextView tv6;
    @BindView(R.id.rv_asset)
    RecyclerView rv_asset;//跳转到资产分类页面的几个按钮，也需要权限控制
    /**
     * Relative path of the equipment summary endpoint, the only request this screen sends, always
     * with request code 1.
     */
    private static String URL_EQUIPMENT = "api/v4/equipment/info";

    /**
     * Grid adapter, kept as a field so initView can attach it to rv_asset and then fill it with
     * the intent's tile list.
     */
    private EasyAdapter<Card.NextPage> adapter;

    @Override
    public void doFirstRequest() {
        // Fetches the summary once. The reply arrives in onResponseSuccess, which fills the count
        // views.
        request(newRequest(1, "GET", URL_EQUIPMENT, null), true);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Errors are ignored, so after a failed request the count views keep whatever text they
     * already had.
     */
    @Override
    public void onResponseError(int stateCode, int requestCode, String stringInputStream) {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes_responses) {
        // Every success response is parsed the same way whatever its requestCode, which holds
        // because doFirstRequest sends only code 1. The body is first narrowed to its "data"
        // member, and each count is then read from that JSON text.
        String stringInputStream = new String(bytes_responses);
        LogUtil.log(requestCode, stringInputStream);
        String json = JsonUtils.getJsonValue(stringInputStream, "data");
        try {
            tv1.setTvNumText(JsonUtil.getInt(new JSONObject(json), "equipment_used"));
            tv2.setTvNumText(JsonUtil.getInt(new JSONObject(json), "equipment_idle"));
            tv3.setTvNumText(JsonUtil.getInt(new JSONObject(json), "equipment_unused"));
            tv4.setTvNumText(JsonUtil.getInt(new JSONObject(json), "equipment_service"));
            tv5.setTvNumText(JsonUtil.getInt(new JSONObject(json), "equipment_scrap"));
            tv6.setTvNumText(JsonUtil.getInt(new JSONObject(json), "equipment_lost"));
            total_account.setText(JsonUtils.getJsonValue(json, "equipment_amount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Binding must come first, because the grid, the count views and total_account are all
        // null until it runs.
        ButterKnife.bind(this);
        // Tile list supplied by the launching screen. Each entry's type decides its icon, the
        // permission it checks and the screen it opens.
        ArrayList<Card.NextPage> source = getIntent().getParcelableArrayListExtra("equipment_list");
        rv_asset.setLayoutManager(new GridLayoutManager(this, 3));
        rv_asset.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.c_FFFFFF, 15));
        // The adapter maps each tile's type string twice: once to an icon in bindBean and again to
        // a destination in onItemClick. Both mappings must be changed together when a type is
        // added.
        adapter = new EasyAdapter<Card.NextPage>(0, null) {
            @Override
            public int getItemViewLayoutId(Card.NextPage bean) {
                return R.layout.asset_text_layout;
            }

            @Override
            public void bindBean(ViewHodler holder, Card.NextPage bean) {
                int id = -1;
                // String.valueOf turns a null type into the text "null", which matches no case. In
                // that case id stays -1 and resid stays 0. Note that "room_equipment_list" is
                // shown with the service_equipment icon.
                switch (String.valueOf(bean.type)) {
                    case "add_equipment":
                        id = 0;
                        break;
                    case "room_equipment_list":
                        id = 1;
                        break;
                    case "allocate_equipment":
                        id = 2;
                        break;
                    case "scrap_equipment":
                        id = 3;
                        break;
                    case "lost_equipment":
                        id = 4;
                        break;
                    case "inventory_view":
                        id = 5;
                        break;
                }
                int resid = 0;
                switch (id) {
                    case 0:
                        resid = R.drawable.add_equipment;
                        break;
                    case 1:
                        resid = R.drawable.service_equipment;
                        break;
                    case 2:
                        resid = R.drawable.allocate_equipment;
                        break;
                    case 3:
                        resid = R.drawable.scrap_equipment;
                        break;
                    case 4:
                        resid = R.drawable.lost_equipment;
                        break;
                    case 5:
                        resid = R.drawable.icon_inventory_view;
                        break;
                }
                // The icon is square, with each side twice the padding_right dimension, and is
                // placed above the title. For example, a 12 px padding gives a 24 x 24 px icon.
                int key = getResources().getDimensionPixelOffset(R.dimen.padding_right) * 2;
                holder.setText(R.id.tv_type, bean.title).setTextDrawable(R.id.tv_type, resid, new Rect(0, 0, key, key), Gravity.TOP);
            }

            @Override
            public void onItemClick(View view, Card.NextPage next_page) {
                super.onItemClick(view, next_page);
                Intent intent = new Intent();
                Class clz = null;
                int which = -1;
                // Same type-to-index mapping as in bindBean. An unknown type leaves which at -1,
                // so no case matches, clz stays null and the click does nothing.
                switch (String.valueOf(next_page.type)) {
                    case "add_equipment":
                        which = 0;
                        break;
                    case "room_equipment_list":
                        which = 1;
                        break;
                    case "allocate_equipment":
                        which = 2;
                        break;
                    case "scrap_equipment":
                        which = 3;
                        break;
                    case "lost_equipment":
                        which = 4;
                        break;
                    case "inventory_view":
                        which = 5;
                        break;
                }
                switch (which) {
                    case 0:
                        // Each branch checks its own permission flag first and returns after
                        // showing a message, so no screen starts without that flag.
                        if (!MyApp.userPerssion.add_equipment) {
                            show("无添加资产权限");
                            return;
                        }
                        clz = AddAssetActivity.class;
                        intent.putExtra("title", "新增资产");
                        break;
                    case 1:
                        if (!MyApp.userPerssion.room_equipment_list) {
                            show("无查看资产清单权限");
                            return;
                        }
                        clz = AllocateMainActivity.class;
                        // Type "room_equipment_list" opens AllocateMainActivity titled "维修资产" and
                        // passes title-bar icon resources as extras.
                        intent.putExtra("title", "维修资产").putExtra("right_icon", R.drawable.titlebar_adding).putExtra("search_icon", R.drawable.titlebar_search);
                        break;
                    case 2:
                        if (!MyApp.userPerssion.allocate_equipment) {
                            show("无调配资产权限");
                            return;
                        }
                        clz = AssetListActivity.class;
                        // Cases 2 to 4 all open AssetListActivity and tell it which list to show
                        // through DATA_TYPE, using the values 2, 3 and 4, equal to the case index.
                        intent.putExtra(AssetListActivity.DATA_TYPE, 2);
                        break;
                    case 3:
                        if (!MyApp.userPerssion.scrap_equipment) {
                            show("无报废资产权限");
                            return;
                        }
                        clz = AssetListActivity.class;
                        intent.putExtra(AssetListActivity.DATA_TYPE, 3);
                        break;
                    case 4:
                        if (!MyApp.userPerssion.lost_equipment) {
                            show("无遗失资产权限");
                            return;
                        }
                        clz = AssetListActivity.class;
                        intent.putExtra(AssetListActivity.DATA_TYPE, 4);
                        break;
                    case 5:
                        if (!MyApp.userPerssion.inventory_view) {
                            show("无查看盘点管理权限");
                            return;
                        }
                        clz = PdianMainActivity.class;
                        intent.putExtra("title", "盘点管理").putExtra("right_icon", R.drawable.titlebar_adding).putExtra("search_icon", R.drawable.titlebar_search);
                        break;
                }
                if (clz == null) {
                    return;
                }
                // The target class is set last because it is only known after the switch.
                intent.setClass(view.getContext(), clz);
                startActivity(intent);
            }
        };
        rv_asset.setAdapter(adapter);
        adapter.addData(source);
        // Attached here rather than through @OnClick, so the total label reacts to clicks only
        // after initView has run.
        total_account.setOnClickListener(totalAccountClickListener);
    }

    View.OnClickListener totalAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Needs the asset-list permission, then opens the full asset list with no status_code,
            // passing only the title-bar icon extras.
            if (id == R.id.total_account) {
                if (!MyApp.userPerssion.room_equipment_list) {
                    show("无查看资产清单权限");
                    return;
                }
                startActivity(
                        new Intent(AssetMainActivity.this, AssetListActivity.class).putExtra("right_icon", R.drawable.titlebar_adding).putExtra("search_icon", R.drawable.titlebar_search)
                );
            }
        }
    };

    @Override
    public int getLayoutres() {
        return R.layout.activity_asset_main;
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6})
    public void onViewClicked(View view) {
        // A single permission flag gates all six count views. It is the same flag checked by the
        // total label and the "room_equipment_list" tile.
        if (!MyApp.userPerssion.room_equipment_list) {
            show("无查看资产清单权限");
            return;
        }
        Intent intent = new Intent(view.getContext(), AssetListActivity.class);
        // Maps each count view to the status_code extra that AssetListActivity receives. tv1
        // (used) sends 6, and tv2 to tv6 send 1 to 5 in display order; for example, tapping the
        // scrap count tv5 sends 4.
        switch (view.getId()) {
            case R.id.tv1:
                intent.putExtra("status_code", 6);
                break;
            case R.id.tv2:
                intent.putExtra("status_code", 1);
                break;
            case R.id.tv3:
                intent.putExtra("status_code", 2);
                break;
            case R.id.tv4:
                intent.putExtra("status_code", 3);
                break;
            case R.id.tv5:
                intent.putExtra("status_code", 4);
                break;
            case R.id.tv6:
                intent.putExtra("status_code", 5);
                break;
        }
        startActivity(intent);
    }
}
