/*
 * Shows a selectable list for choosing what a contract belongs to, and hands the chosen item back
 * to the caller through setResult. onViewVisable picks the mode from the "title" extra: a floor
 * list built from intent extras; a room list that is either fetched for a floor id or taken from
 * extras and filtered to unrented rooms; or otherwise a fetched list of houses or central
 * apartments, depending on isCentral. Each network reply arrives in onResponseSuccess keyed by
 * request code 1, 2 or 3, and is parsed into the nested Parcelable types and bound to the
 * RecyclerView through an EasyAdapter. Choosing a central apartment or a floor can start another
 * instance of this activity for a result, and onActivityResult passes that nested result straight
 * back up, so a room picked two screens deep reaches the first caller.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class HtSelectActivity extends PythonBaseActivity {
    /**
     * Relative endpoint paths. The floors path is completed by appending a floor id, so floor 12
     * gives "api/v1/floors/12".
     */
    final String URL_GET_HOUSES = "api/v2/house/search";
    final String URL_GET_APPARENTS = "api/v1/apartmentinds/brief";
    final String URL_GET_ROOMS_CENTRAL = "api/v1/floors/";
    /**
     * The single list on screen. Each mode replaces its adapter, so only the most recently bound
     * list is visible.
     */
    RecyclerView view;

    /**
     * Decodes a drawable resource into a bitmap-backed drawable for EasyAdapter's constructor,
     * using the inherited resources field.
     */
    private BitmapDrawable drawable(@DrawableRes int res) {
        return new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, res));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child, or one that returns no extras, falls through and leaves this screen
        // open so the user can choose again.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null)
            switch (requestCode) {
                case 11:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case 15:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }

    }

    /**
     * Floor id whose rooms were requested with code 3. It is set inside the request URL expression
     * in onViewVisable and read back when a room is clicked; it is 0 if the "obj2" extra held no
     * int.
     */
    private int my_floorId;

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_select_house;
    }

    @Override
    public void initView() {
        // The layout manager must be set before any adapter is attached, or the RecyclerView shows
        // nothing.
        view = (RecyclerView) findViewById(R.id.recycleView);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResponseError(int requestCode, int errorCode, String errorText) {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] result) {
        // The reply bytes are decoded with the platform default charset, then routed by the
        // request code that onViewVisable sent.
        String jsonstr = new String(result);
        switch (requestCode) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    // With a missing or empty "data" array, break leaves the switch without
                    // binding an adapter, so no list is shown for this reply.
                    JSONArray ja = jsonObject.optJSONArray("data");
                    if (ja == null || ja.length() == 0)
                        break;
                    // Builds a new JSON array whose elements are the text of each item's
                    // "attributes" field. Items that are not objects, or whose attributes are
                    // empty, are dropped; that text is what JsonUtils.parseList receives.
                    JSONStringer js = new JSONStringer();
                    js.array();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject obj = ja.optJSONObject(i);
                        // optString is called twice: once for the emptiness test and once for the
                        // value that is written.
                        if (obj != null && !MyTextHelper.isEmpty(obj.optString("attributes")))
                            js.value(obj.optString("attributes"));
                    }
                    js.endArray();
                    // Any parse failure in this block is caught below and only logged, leaving the
                    // list unbound.
                    final List<House> list = JsonUtils.parseList(House.class, js.toString());
                    EasyAdapter<House> adapter = new EasyAdapter<House>(0, drawable(R.drawable.icon_no_house), list) {
                        @Override
                        public void bindBean(EasyAdapter.ViewHodler holder, House bean) {
                            // The item icon is shown only when ammeter equals exactly 1; with
                            // GONE, the row takes no space for it.
                            holder.setText(R.id.tvItem, bean.address).setVisibility(R.id.ivItem, bean.ammeter == 1 ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public int getItemViewLayoutId(House item) {
                            return R.layout.item_house_resource;
                        }

                        @Override
                        public void onItemClick(View view, House data) {
                            super.onItemClick(view, data);
                            // Returns the house as a Parcelable under "obj" and its address text
                            // under "obj2", then closes this screen.
                            Intent intent = new Intent().putExtra("obj2", data.address).putExtra("obj", data);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    };
                    LogUtil.log(list);
                    view.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(e.getMessage());
                }
                break;
            case 2:
                // Reads the apartments array by following the key path data, attributes,
                // apartments. Unlike case 1, this branch has no try/catch.
                List<CentralHouse> data = JsonUtils.parseList(CentralHouse.class, JsonUtils.getJsonValue(jsonstr, "data", "attributes", "apartments"));
                LogUtil.log(data);
                EasyAdapter<CentralHouse> adapter = new EasyAdapter<CentralHouse>(0, drawable(R.drawable.icon_no_apartment), data) {
                    @Override
                    public void bindBean(EasyAdapter.ViewHodler holder, CentralHouse bean) {
                        // INVISIBLE keeps the icon's space, so names stay aligned whether or not
                        // an apartment has smart devices.
                        holder.setText(R.id.tvItem, bean.name).setVisibility(R.id.ivItem, bean.is_smart_device == 1 ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public int getItemViewLayoutId(CentralHouse item) {
                        return R.layout.item_house_resource;
                    }

                    @Override
                    public void onItemClick(View view, CentralHouse data) {
                        super.onItemClick(view, data);
                        // With "select_once" set, the apartment is not returned directly. Instead,
                        // a floor picker is opened with this apartment's floors, wrapped in a new
                        // ArrayList because putParcelableArrayListExtra needs one. Its eventual
                        // result comes back under request code 15.
                        if (getIntent().getBooleanExtra("select_once", false))
                            startActivityForResult(new Intent(view.getContext(), HtSelectActivity.class)
                                    .putExtra("title", getString(R.string.ht_select_title3))
                                    .putParcelableArrayListExtra("ArrayList", new ArrayList<Parcelable>(data.floors)), 15);
                        else {
                            // Direct return: the apartment under "obj", its name under "obj2" and
                            // its id as a string under "obj3".
                            setResult(RESULT_OK, new Intent().putExtra("obj", data).putExtra("obj2", data.name).putExtra("obj3", String.valueOf(data.id)));
                            finish();
                        }
                    }
                };
                view.setAdapter(adapter);
                break;
            case 3:
                LogUtil.log("获取楼层下的房间列表", jsonstr);
                // Parses the rooms found at the key path data, attributes, rooms_info for the
                // floor fetched with code 3.
                List<Room> listrooms = JsonUtils.parseList(Room.class, jsonstr, "data", "attributes", "rooms_info");
                EasyAdapter<Room> roomsAdapter = new EasyAdapter<Room>(0, drawable(R.drawable.icon_no_message), listrooms) {

                    @Override
                    public void bindBean(EasyAdapter.ViewHodler holder, Room bean) {
                        // Only a rent_status of exactly "rented" shows "已租" in the first colour.
                        // Any other value, including null, shows "空置" in the second colour. The
                        // device icon appears for any positive is_smart_device.
                        holder.setText(R.id.tvItem, bean.name).setText_and_color(R.id.rent_status,
                                TextUtils.equals(bean.rent_status, "rented") ? "已租" : "空置",
                                getResources().getColor(TextUtils.equals(bean.rent_status, "rented") ? R.color.textcolor_3_black_3 : R.color.textcolor_titlebar_right)).setVisibility(R.id.ivItem, bean.is_smart_device > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public int getItemViewLayoutId(Room item) {
                        return R.layout.item_house_resource_1;
                    }

                    @Override
                    public void onItemClick(View view, Room data) {
                        super.onItemClick(view, data);
                        // "obj4" returns the floor id that was
                        // stored when the room request was sent.
                        setResult(RESULT_OK, new Intent()
                                .putExtra("obj2", data.name)
                                .putExtra("obj", data)
                                .putExtra("obj3", String.valueOf(data.id))
                                .putExtra("obj4", String.valueOf(my_floorId)));
                        finish();
                    }
                };
                view.setAdapter(roomsAdapter);
                break;
        }
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Moves the first child of the content frame down by the title bar's height, so the list
        // starts below the bar. The step is skipped when either view is missing.
        ViewGroup frameLayout = (ViewGroup) findViewById(android.R.id.content);
        if (frameLayout != null && titleBar != null)
            frameLayout.getChildAt(0).setPadding(0, titleBar.getHeight(), 0, 0);
        String title = getIntent().getStringExtra("title");
        ContentValues contentValues = null;
        // The instanceof check means a Parcelable of another type under "obj" is ignored rather
        // than cast; contentValues then stays null.
        if (getIntent().hasExtra("obj") && getIntent().getParcelableExtra("obj") instanceof ContentValues)
            contentValues = getIntent().getParcelableExtra("obj");
        // Floor mode: the floors come only from the intent extra, and no request is sent.
        if (TextUtils.equals(title, getString(R.string.ht_select_title3))) {//楼层
            ArrayList<Floor> list = getIntent().getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
            EasyAdapter<Floor> adapter = new EasyAdapter<Floor>(0, drawable(R.drawable.icon_no_message), list) {
                @Override
                public void bindBean(EasyAdapter.ViewHodler holder, Floor bean) {
                    holder.setVisibility(R.id.ivItem, View.INVISIBLE).setText(R.id.tvItem, bean.toString());
                }

                @Override
                public int getItemViewLayoutId(Floor item) {
                    return R.layout.item_house_resource;
                }

                @Override
                public void onItemClick(View view, Floor data) {
                    super.onItemClick(view, data);
                    // Opens a room picker for the clicked floor, passing its id as an int under
                    // "obj2". This drives the code-3 request in the child, whose result returns
                    // here as request code 11.
                    Intent intent = new Intent(view.getContext(), HtSelectActivity.class)
                            .putExtra("title", getString(R.string.ht_select_title5))
                            .putExtra("obj2", data.id);
                    startActivityForResult(intent, 11);
                }
            };
            view.setAdapter(adapter);
        } else if (TextUtils.equals(title, getString(R.string.ht_select_title5))) {
            if (getIntent().hasExtra("obj2")) {
                // The assignment stores the floor id in my_floorId before the URL is built. For
                // example, an "obj2" of 12 requests "api/v1/floors/12" with code 3.
                request(newRequest(3, "GET", URL_GET_ROOMS_CENTRAL + (my_floorId = getIntent().getIntExtra("obj2", 0)), null), true);
            } else if (getIntent().hasExtra(EasyActivity.Key_ArrayList)) {//房间
                List<Room> data = getIntent().getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
                // Removes rented rooms through the iterator, because removing from the list inside
                // a for-each loop would throw ConcurrentModificationException. For example, rooms
                // [A rented, B vacant] leave only B, and every remaining row is labelled "空置".
                Iterator<Room> it = data.iterator();
                while (it.hasNext()) {
                    Room item = it.next();
                    if (TextUtils.equals(item.rent_status, "rented"))
                        it.remove();
                }
                EasyAdapter<Room> roomsAdapter = new EasyAdapter<Room>(0, drawable(R.drawable.icon_no_message), data) {
                    @Override
                    public void bindBean(EasyAdapter.ViewHodler holder, Room bean) {
                        holder.setText(R.id.tvItem, bean.name).setText(R.id.rent_status, "空置").setVisibility(R.id.ivItem, bean.is_smart_device > 0 ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public int getItemViewLayoutId(Room item) {
                        return R.layout.item_house_resource_1;
                    }

                    @Override
                    public void onItemClick(View view, Room data) {
                        super.onItemClick(view, data);
                        setResult(RESULT_OK, new Intent().putExtra("obj2", data.name).putExtra("obj", data));
                        finish();
                    }
                };
                view.setAdapter(roomsAdapter);
            }
        } else {//合同所属房间
            // The request code tells onResponseSuccess which parser to use: 2 for central
            // apartments, 1 for houses. The search parameters come from the ContentValues passed
            // as "obj", which may be null.
            request(newRequest(isCentral ? 2 : 1, "GET", isCentral ? URL_GET_APPARENTS : URL_GET_HOUSES, MapUtils.fromContentValues(contentValues)), true);
        }

    }

    /**
     * Parcelable house record returned under "obj". Its fields are filled by JsonUtils from the
     * reply in case 1.
     */
    public static class House implements Parcelable {
        public int ammeter;
        public boolean has_housecontract;
        public String address;
        public String type;
        public int id;
        public List<Object> housecontracts;
        public List<Room> rooms;

        @Override
        public boolean equals(Object obj) {
            // Equality depends on id alone, so two houses with the same id but different addresses
            // compare equal.
            return obj != null && obj instanceof House && id == ((House) obj).id;
        }

        public House() {
        }

        @Override
        public String toString() {
            return "House{" +
                    "ammeter=" + ammeter +
                    ", has_housecontract=" + has_housecontract +
                    ", address='" + address + '\'' +
                    ", type='" + type + '\'' +
                    ", id=" + id +
                    ", housecontracts=" + housecontracts +
                    ", rooms=" + rooms +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that the Parcel constructor reads back in the
            // same order; adding or reordering a field needs the same change in both places.
            dest.writeInt(this.ammeter);
            dest.writeByte(this.has_housecontract ? (byte) 1 : (byte) 0);
            dest.writeString(this.address);
            dest.writeString(this.type);
            dest.writeInt(this.id);
            dest.writeList(this.housecontracts);
            dest.writeTypedList(this.rooms);
        }

        protected House(Parcel in) {
            this.ammeter = in.readInt();
            this.has_housecontract = in.readByte() != 0;
            this.address = in.readString();
            this.type = in.readString();
            this.id = in.readInt();
            this.housecontracts = new ArrayList<Object>();
            // housecontracts is read with the Object class loader, so its elements come back as
            // whatever types readList can rebuild.
            in.readList(this.housecontracts, Object.class.getClassLoader());
            // rooms is rebuilt with Room.CREATOR, matching writeTypedList on the write side.
            this.rooms = in.createTypedArrayList(Room.CREATOR);
        }

        public static final Creator<House> CREATOR = new Creator<House>() {
            @Override
            public House createFromParcel(Parcel source) {
                return new House(source);
            }

            @Override
            public House[] newArray(int size) {
                return new House[size];
            }
        };
    }

    /**
     * Parcelable central apartment parsed in case 2. Its floors list feeds the floor picker when
     * "select_once" is set.
     */
    public static class CentralHouse implements Parcelable {
        public int is_smart_device;
        public String name;
        public String address;
        public int room_total, room_empty;
        public int id;
        public List<Floor> floors;//楼层

        @Override
        public boolean equals(Object obj) {
            return obj != null && obj instanceof CentralHouse && id == ((CentralHouse) obj).id;
        }

        public CentralHouse() {
        }

        @Override
        public String toString() {
            return "CentralHouse{" +
                    "is_smart_device=" + is_smart_device +
                    ", name='" + name + '\'' +
                    ", address='" + address + '\'' +
                    ", room_total=" + room_total +
                    ", room_empty=" + room_empty +
                    ", id=" + id +
                    ", floors=" + floors +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.is_smart_device);
            dest.writeString(this.name);
            dest.writeString(this.address);
            dest.writeInt(this.room_total);
            dest.writeInt(this.room_empty);
            dest.writeInt(this.id);
            // Floors are written as a typed list, so each Floor must keep its own writeToParcel
            // and CREATOR in step.
            dest.writeTypedList(this.floors);
        }

        protected CentralHouse(Parcel in) {
            this.is_smart_device = in.readInt();
            this.name = in.readString();
            this.address = in.readString();
            this.room_total = in.readInt();
            this.room_empty = in.readInt();
            this.id = in.readInt();
            this.floors = in.createTypedArrayList(Floor.CREATOR);
        }

        public static final Creator<CentralHouse> CREATOR = new Creator<CentralHouse>() {
            @Override
            public CentralHouse createFromParcel(Parcel source) {
                return new CentralHouse(source);
            }

            @Override
            public CentralHouse[] newArray(int size) {
                return new CentralHouse[size];
            }
        };
    }

    /**
     * One floor of a central apartment, passed between screens inside an ArrayList extra. Its
     * toString is the label shown in floor mode.
     */
    public static class Floor implements Parcelable {
        public String name;
        public int room_empty;
        public int num;
        public int room_total;
        public int id;
        public int is_smart_device;

        public Floor() {
        }

        @Override
        public String toString() {
            // Builds a format pattern from the name and then fills in the two counts. For example,
            // name "3F" with 10 rooms in total and 4 empty gives "3F        (共10个房间,空置4间)".
            return String.format(new StringBuilder(name).append("        ").append("(").append("共%d个房间,").append("空置%d间)").toString(),
                    room_total, room_empty);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.room_empty);
            dest.writeInt(this.is_smart_device);
            dest.writeInt(this.num);
            dest.writeInt(this.room_total);
            dest.writeInt(this.id);
        }

        protected Floor(Parcel in) {
            this.name = in.readString();
            this.room_empty = in.readInt();
            this.is_smart_device = in.readInt();
            this.num = in.readInt();
            this.room_total = in.readInt();
            this.id = in.readInt();
        }

        public static final Creator<Floor> CREATOR = new Creator<Floor>() {
            @Override
            public Floor createFromParcel(Parcel source) {
                return new Floor(source);
            }

            @Override
            public Floor[] newArray(int size) {
                return new Floor[size];
            }
        };
    }

    /**
     * Room record used in both room lists. It is returned under "obj" together with its name, and
     * in code-3 mode also its id and floor id.
     */
    public static class Room implements Parcelable {
        public String rent_status;
        public int id;
        public String customer_name;
        public int is_smart_device;
        public int ammeter;
        public String name;

        @Override
        public String toString() {
            return "Room{" +
                    "rent_status='" + rent_status + '\'' +
                    ", id=" + id +
                    ", ammeter=" + ammeter +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rent_status);
            dest.writeInt(this.id);
            dest.writeInt(this.ammeter);
            dest.writeString(this.name);
        }

        protected Room(Parcel in) {
            // Reads fields in the order writeToParcel wrote them; a mismatch would shift every
            // later value.
            this.rent_status = in.readString();
            this.id = in.readInt();
            this.ammeter = in.readInt();
            this.name = in.readString();
        }

        public Room() {
        }

        public static final Creator<Room> CREATOR = new Creator<Room>() {
            @Override
            public Room createFromParcel(Parcel source) {
                return new Room(source);
            }

            @Override
            public Room[] newArray(int size) {
                return new Room[size];
            }
        };
    }
}
