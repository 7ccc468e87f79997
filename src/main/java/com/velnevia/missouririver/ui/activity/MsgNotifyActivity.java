/*
 * Builds a message-notification list out of rows that are each a MsgView: a fixed bill-notice row,
 * a helper row taken from locally stored push items, an announcement row and a morning-read row.
 * initView adds the bill row. Each time onViewVisable runs, the local database is read and two GET
 * requests are sent. The database reader posts Message objects that message() turns into the
 * helper row, and the request results come back through response_success, keyed by the request
 * type code. Later rows are inserted at index 0 of overlay, above the bill row. A tapped row opens
 * WebviewActivity with a URL, or WaterHelperActivity for the helper row.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevia.greendao.DaoMaster;
import com.velnevia.greendao.PushDao;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.model.ChenduStatus;
import com.velnevia.missouririver.model.PushItem;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.presenter.MsgNotifyPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import de.greenrobot.dao.AbstractDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgNotifyActivity extends HanBaseActivity {
    /**
     * Request paths handed to get() in onViewVisable for the morning-read status and the
     * announcement list.
     */
    public static final String GetMorningReadStatus = "api/v2/morningreadsstatus";
    public static final String GetAnnoun = "api/v2/mobile/announcement";
    public static final String TITLE = "消息通知";
    /**
     * Message codes: getHelperData posts msg_1 with the newest matching PushItem to build the
     * helper row, and msg_2 for unread items to show that row's time.
     */
    private static final int msg_1 = 86;
    private static final int msg_2 = 87;
    /**
     * Request type codes passed to get(), registered in inflateSet, and matched in
     * response_success.
     */
    private static final int msg_type_anouncement = 1395;
    private static final int msg_type_chendu = 1398;
    /**
     * Does nothing, and initView disables the refresh layout, so a swipe never calls it.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

        }
    };
    int itemLayoutId = R.layout.view_activity_msg_notify;
    LinearLayout overlay;
    SwipeRefreshLayout refreshLayout;
    MsgView zhangdantongzhi;
    MsgView<PushItem> helper;
    MsgView<AttributesEntity> gonggao;
    MsgView<ChenduStatus> chendu;
    /**
     * Shared by the announcement and morning-read rows to parse "yyyy-MM-dd HH:mm:ss" timestamps
     * into an hour:minute label.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private MsgNotifyPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_notify;
    }

    @Override
    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnabled(false);
        overlay = (LinearLayout) findViewById(R.id.overlay);
        // The bill row is built with null data, so onInit only sets the icon and title. On a tap,
        // the URL is read from the "key_message" preference at that moment, or "" if it is absent.
        zhangdantongzhi = new MsgView(this, null) {
            @Override
            public void onInit(Object o) {
                img2.setImageResource(R.drawable.leftbar_icon_bills);
                title.setText("账单通知");
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String str = sharedPreferences.getString("key_message", "");
                bundle.putString("url", str);
                Intent intent = new Intent(v.getContext(), WebviewActivity.class).putExtras(bundle);
                startActivity(intent);
            }
        };
        // Added without an index, so it stays at the bottom when the other rows are inserted at
        // index 0.
        overlay.addView(zhangdantongzhi);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        getHelperData();
        // The capacity is only an initial size; the map carries the two query parameters, asking
        // for page 1 with 2 items.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(5);
        map.put("page", "1");
        map.put("page_size", "2");
        get(msg_type_anouncement, null, map, GetAnnoun, false);
        get(msg_type_chendu, null, null, GetMorningReadStatus, false);
    }

    @Override
    public void response_error(int type, String error) {

    }

    @Override
    public void response_success(int type, byte[] body) {
        // The body is decoded with the platform default charset.
        String json = new String(body);
        switch (type) {
            case msg_type_anouncement:
                // Only the "data" field is kept; it is parsed below as a JSON array of
                // announcement entries.
                json = JsonUtils.getJsonValue(json, "data");
                JSONObject attributesNecessary = null;
                try {
                    JSONArray array = new JSONArray(json);
                    // Null entries are skipped, and the first non-null entry supplies
                    // attributesNecessary. The next pass then breaks. For example, with [null,
                    // {attributes}, {...}] the attributes come from index 1, and the loop stops at
                    // index 2.
                    for (int i = 0; i < array.length(); i++) {
                        if (array.isNull(i))
                            continue;
                        JSONObject tempJ0 = array.optJSONObject(i);
                        if (attributesNecessary != null)
                            break;
                        attributesNecessary = tempJ0.optJSONObject("attributes");
                        // If an entry has no object under "attributes", attributesNecessary is
                        // null and this call throws. The catch logs it, and the null check below
                        // returns.
                        Iterator<String> keys = attributesNecessary.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object object = attributesNecessary.opt(key);
                            LogUtil.log(key, object);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log("获取失败", e);
                }
                // If no attributes were found, no announcement row is added.
                if (attributesNecessary == null)
                    return;
                // The row is built only on the first successful response; later responses reuse
                // the same view and its first data.
                if (gonggao == null) {
                    // The attributes object is turned back into a JSON string and parsed into
                    // AttributesEntity.
                    gonggao = new MsgView<AttributesEntity>(this, JsonUtils.fromJson(AttributesEntity.class, String.valueOf(attributesNecessary))) {

                        @Override
                        public void onInit(AttributesEntity o) {
                            title.setText("公告");
                            img2.setImageResource(R.drawable.leftbar_icon_bulletin);
                            message.setText(o.title);
                            try {
                                // Hour and minute are printed without zero padding, so a time of
                                // 09:05:30 shows as "9:5". A parse failure, including a null
                                // created_at, is only printed and leaves the time text as it was.
                                calendar.setTime(format.parse(o.created_at));
                                time.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // The red dot is hidden on tap, and an empty or null url is sent as
                            // "".
                            redPoint.setVisibility(View.INVISIBLE);
                            Bundle bundle = new Bundle();
                            String str = t.url;
                            bundle.putString("url", TextUtils.isEmpty(str) ? "" : str);
                            Intent intent = new Intent(v.getContext(), WebviewActivity.class).putExtras(bundle);
                            startActivity(intent);
                        }
                    };

                }
                overlay.addView(gonggao, 0);
                break;
            case msg_type_chendu:
                // If the body cannot be parsed, nothing is stored and no row is added.
                ChenduStatus r = fromGson(json, ChenduStatus.class);
                if (r == null)
                    return;
                LogUtil.log("晨读状态", r);
                int is_read = r.is_read;
                // The three power-bi flags are written to preferences as strings on every
                // successful response, before the row check, so they refresh even when the row
                // already exists.
                sharedPreferences.edit().putString("show_power_bi", String.valueOf(r.show_powerbi)).putString("de_show_power_bi", String.valueOf(r.powerbi_caspain)).putString("ce_show_power_bi", String.valueOf(r.powerbi_volga)).apply();
                if (chendu == null) {
                    chendu = new MsgView<ChenduStatus>(this, r) {
                        @Override
                        public void onInit(ChenduStatus o) {
                            title.setText("水滴早读");
                            message.setText(MyTextHelper.value(o.morningread_title));
                            // The red dot shows only while is_read is 0.
                            redPoint.setVisibility(o.is_read == 0 ? View.VISIBLE : View.INVISIBLE);
                            try {
                                calendar.setTime(format.parse(o.morningread_created_at));
                                time.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            img2.setImageResource(R.drawable.leftbar_icon_morningreading);
                        }

                        @Override
                        public void onClick(View v) {
                            redPoint.setVisibility(View.INVISIBLE);
                            Bundle bundle = new Bundle();
                            // The URL is read from the "key_morning_read" preference at tap time,
                            // not when the row is built.
                            String url = sharedPreferences.getString("key_morning_read", "");
                            bundle.putString("url", url);
                            Intent intent = new Intent(v.getContext(), WebviewActivity.class).putExtras(bundle);
                            startActivity(intent);
                        }
                    };
                }
                overlay.addView(chendu, 0);
                break;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return overlay;
    }

    @Override
    public void inflateSet(Set<Integer> set) {
        super.inflateSet(set);
        set.add(msg_type_anouncement);
        set.add(msg_type_chendu);
    }

    @Override
    public void message(Message msg) {
        switch (msg.what) {
            // This acts only once the helper row exists. getHelperData posts msg_1 before any
            // msg_2 to the same handler, so the row is already built when msg_2 is handled.
            case msg_2:
                if (helper != null)
                    helper.time.setVisibility(View.VISIBLE);
                break;
            case msg_1:
                //水滴助手
                helper = new MsgView<PushItem>(this, (PushItem) msg.obj) {

                    @Override
                    public void onInit(PushItem o) {
                        img2.setImageResource(R.drawable.me_icon_shuidizhushou);
                        time.setText(o.getPush_Message_time());
                        title.setText("水滴助手");
                        message.setText(o.getToday().getToday_message_time() + "日剩余待办:" + o.getToday().getHall() + "个,租客账单" + o.getToday().getRoomrentorder() + "个,业主账单" + o.getToday().getHouserentorder() + "个,租客合同" + o.getToday().getRoomcontract() + "个,业主合同" + o.getToday().getHousecontract());
                    }

                    @Override
                    public void onClick(View v) {
                        // Hides the time that msg_2 made visible for unread items.
                        time.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(v.getContext(), WaterHelperActivity.class);
                        startActivity(intent);
                    }
                };
                overlay.addView(helper, 0);
                break;
        }
    }

    /**
     * Reads the push items stored for the current token from the "pushdb" database, highest id
     * first. Only the first matching item becomes a row; any unread matching item makes its time
     * visible.
     */
    private void getHelperData() {
        //水滴助手数据从本地数据库读取
        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this, "pushdb", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster pushDaoMaster = new DaoMaster(db);
        AbstractDao dao1 = pushDaoMaster.newSession().getPushDao();
        String orderBy = PushDao.Properties.Id.columnName + " DESC";
        String[] data = new String[]{SPHelper.getToken(this)};
        Cursor cursor = db.query(dao1.getTablename(), dao1.getAllColumns(), "TOKEN=?", data, null, null, orderBy, null);
        LogUtil.log(DatabaseUtils.dumpCursorToString(cursor));
        // Items whose pattern is not 1 (central) or 2 (otherwise) are skipped and do not advance
        // the counter i.
        int pattern = isCentral() ? 1 : 2;
        if (cursor != null) {
            int i = 0;
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("CONTENT"));
                PushItem pushItem = new Gson().fromJson(value, new TypeToken<PushItem>() {}.getType());
                LogUtil.log("获取到数据库的消息通知", pushItem);
                int p = pushItem.getPattern();
                if (p != pattern)
                    continue;
                // Only the first matching item posts msg_1. Each matching row with IS_READ 0 posts
                // its own msg_2. For example, with matching ids 9 (read) and 7 (unread), id 9
                // builds the row and id 7 shows its time.
                if (i == 0)
                    Message.obtain(handler, msg_1, pushItem).sendToTarget();
                if (cursor.getInt(cursor.getColumnIndex("IS_READ")) == 0)
                    Message.obtain(handler, msg_2).sendToTarget();
                i++;
            }
        }
        if (cursor != null)
            cursor.close();
        // Closing the opener also closes db, so this comes after the cursor is closed.
        helper.close();
    }

    @Override
    public void dofirstRequest() {

    }

    /**
     * One row of the list: the item layout is inflated into this frame, its five child views are
     * found, and the row listens for its own clicks. onInit runs at the end of the constructor, so
     * subclasses see t and the child views already set.
     */
    private static abstract class MsgView<T> extends FrameLayout implements View.OnClickListener {
        public TextView time;
        public TextView title;
        public TextView message;
        public ImageView img2;
        public ImageView redPoint;
        /**
         * The data given at construction; it is null for the bill row.
         */
        public T t;

        public MsgView(@NonNull Context context, T data) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.view_activity_msg_notify, this, true);
            this.redPoint = (ImageView) this.findViewById(R.id.ivWaterHelperRedDot);
            this.img2 = (ImageView) this.findViewById(R.id.imageView2);
            this.time = (TextView) this.findViewById(R.id.tvWaterHelperTime);
            this.title = (TextView) this.findViewById(R.id.tvWaterHelperTitle);
            this.message = (TextView) this.findViewById(R.id.tvWaterHelperContent);
            setOnClickListener(this);
            this.t = data;
            onInit(data);

        }

        public abstract void onInit(T data);
    }

    private static class Announcement {
        private String type;
        private String id;
        private AttributesEntity attributes;

        public AttributesEntity getAttributes() {
            return attributes;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setAttributes(AttributesEntity attributes) {
            this.attributes = attributes;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Announcement{" + "type='" + type + '\'' + ", id='" + id + '\'' + ", attributes=" + attributes + '}';
        }
    }

    /**
     * Public fields filled by JsonUtils.fromJson from the announcement attributes. created_at has
     * no accessor and is read directly in onInit.
     */
    public static class AttributesEntity {
        public String content;
        public String title;
        public int is_show;
        public String url;
        public String created_at;

        public String getContent() {
            return content;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "AttributesEntity{" + "content='" + content + '\'' + ", title='" + title + '\'' + ", is_show=" + is_show + ", url='" + url + '\'' + ", created_at='" + created_at + '\'' + '}';
        }
    }
}
