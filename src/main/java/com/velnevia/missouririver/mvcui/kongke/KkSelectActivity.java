/*
 * Lets the user pick a housing unit and hands it back to the caller through setResult. The
 * intent's "title" extra chooses the mode: a floor list passed in the intent; a room list either
 * fetched for one floor (request tag 3) or passed in the intent with rented rooms removed; or, for
 * any other title, a house or apartment list fetched with request tag 1 or 2, chosen by the
 * inherited isCentral flag. onViewVisable starts each mode, and fetched modes continue in
 * onResponseSuccess, which parses the reply into the nested Parcelable types and sets an
 * EasyAdapter on the one RecyclerView. Picking a floor reopens this activity for that floor's
 * rooms, and onActivityResult passes the child's result up to this activity's caller. Results use
 * the extras "obj" (the picked item), "obj2" (its name or address) and, in some modes, "obj3" and
 * "obj4" holding ids as strings.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.app.Activity;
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

/**
 * 选择　房源
 */
public class KkSelectActivity extends PythonBaseActivity {

    /**
     * Decodes the resource into a new bitmap through the inherited resources field, so each
     * adapter built below gets its own drawable.
     */
    private BitmapDrawable drawable(@DrawableRes int resId) {
        return new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, resId));
    }

    /**
     * One floor of a building, received in the floor mode through the intent's ArrayList extra; a
     * click sends its id on as the "obj2" extra.
     */
    public static class Floor implements Parcelable {
        @Override
        public String toString() {
            // Builds the row text from the name, eight spaces and the room counts; for example,
            // name "3F", room_total 10 and room_empty 4 give "3F        (共10个房间,空置4间)".
            return String.format(new StringBuilder(name).append("        ").append("(").append("共%d个房间,").append("空置%d间)").toString(),
                    room_total, room_empty);
        }

        public String name;
        public int room_empty;
        public int is_smart_device;
        public int num;
        public int room_total;
        public int id;

        public Floor() {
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

        /**
         * Reads back in the same order that writeToParcel wrote.
         */
        protected Floor(Parcel in) {
            this.name = in.readString();
            this.room_empty = in.readInt();
            this.is_smart_device = in.readInt();
            this.num = in.readInt();
            this.room_total = in.readInt();
            this.id = in.readInt();
        }

        /**
         * Lets getParcelableArrayListExtra and createTypedArrayList rebuild Floor objects;
         * CentralHouse uses it for its floors list.
         */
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
     * A house from the house search (request tag 1), parsed from each reply entry's attributes and
     * returned as "obj", with its address as "obj2".
     */
    public static class House implements Parcelable {
        /**
         * ammeter : 1
         * has_housecontract : true
         * type : decentralized
         * id : 1
         * housecontracts : []
         * rooms : [{"ammeter":1,"name":"的自负"},{"ammeter":1,"name":"db"}]
         */

        public int ammeter;
        public boolean has_housecontract;
        public String address;
        public String type;
        public int id;
        public List<Object> housecontracts;
        public List<Room> rooms;

        public House() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ammeter);
            dest.writeByte(this.has_housecontract ? (byte) 1 : (byte) 0);
            dest.writeString(this.address);
            dest.writeString(this.type);
            dest.writeInt(this.id);
            // housecontracts goes through writeList, so each element must be a type Parcel can
            // write; rooms uses the typed form and is rebuilt with Room.CREATOR.
            dest.writeList(this.housecontracts);
            dest.writeTypedList(this.rooms);
        }

        protected House(Parcel in) {
            this.ammeter = in.readInt();
            this.has_housecontract = in.readByte() != 0;
            this.address = in.readString();
            this.type = in.readString();
            this.id = in.readInt();
            // readList fills an existing list, so an empty ArrayList has to be created first.
            this.housecontracts = new ArrayList<Object>();
            in.readList(this.housecontracts, Object.class.getClassLoader());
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

        @Override
        public boolean equals(Object obj) {
            // Equality goes by id alone, so two House objects with the same id but different
            // addresses count as equal in calls such as List.contains or indexOf.
            return obj!=null && obj instanceof House && id == ((House)obj).id;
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
    }

    /**
     * An apartment building from request tag 2; a click returns it as "obj", its name as "obj2"
     * and its id as the string "obj3".
     */
    public static class CentralHouse implements Parcelable {

        @Override
        public boolean equals(Object obj) {
            // As in House, only the id decides equality.
            return obj != null && obj instanceof CentralHouse && ((CentralHouse) obj).id == this.id;

        }

        public CentralHouse() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes must match the reads in CentralHouse(Parcel), including
            // floors written last as a typed list.
            dest.writeInt(this.is_smart_device);
            dest.writeString(this.name);
            dest.writeString(this.address);
            dest.writeInt(this.room_total);
            dest.writeInt(this.room_empty);
            dest.writeInt(this.id);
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

        public int is_smart_device;
        public String name;
        public String address;
        public int room_total;
        public int room_empty;
        public int id;
        public List<Floor> floors;
    }

    /**
     * A room, either parsed from the floor-rooms reply or passed in through the intent; the
     * rent_status values this file checks are "rented" and "empty".
     */
    public static class Room implements Parcelable {
        /**
         * ammeter : 1
         * name : 的自负
         */

        public String rent_status;
        public int id;
        public int ammeter;
        public String customer_name;
        public String name;
        public int is_smart_device;

        public Room() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
        public void writeToParcel(Parcel dest, int flags) {
            // Room(Parcel) reads these five values back in this same order; add new fields to both
            // places at the same position.
            dest.writeString(this.rent_status);
            dest.writeInt(this.id);
            dest.writeInt(this.ammeter);
            dest.writeString(this.name);
            dest.writeInt(this.is_smart_device);
        }

        protected Room(Parcel in) {
            this.rent_status = in.readString();
            this.id = in.readInt();
            this.ammeter = in.readInt();
            this.name = in.readString();
            this.is_smart_device = in.readInt();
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

    /**
     * The one list on screen; initView sets it, and each mode gives it an adapter.
     */
    RecyclerView view;

    @Override
    public void initView() {
        view = (RecyclerView) findViewById(R.id.recycleView);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_select_house;
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries extras is forwarded; if the child is cancelled,
        // this screen stays open so the user can pick another floor.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getExtras() != null) {
                switch (requestCode) {
                    // 11 is the request code used when a floor row opens this activity in room
                    // mode; the child's Intent is passed up unchanged, so the caller gets the room
                    // extras that the room screen set.
                    case 11:
                        setResult(Activity.RESULT_OK, data);
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Pushes the content's first child down by the title bar's height so the list is not drawn
        // under it; nothing is padded when the title bar is null.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        if (viewGroup != null) {
            if (titleBar != null) {
                viewGroup.getChildAt(0).setPadding(0, titleBar.getHeight(), 0, 0);
            }
        }
        String title = getIntent().getStringExtra("title");
        // Stays null when there is no "obj" extra, and is then passed as null to
        // MapUtils.fromContentValues in the list request below.
        ContentValues values = null;
        if (getIntent().hasExtra("obj")) {
            //只接受 ContentValues 类型的查询参数，其它类型用 null 代替
            values = getIntent().getParcelableExtra("obj") instanceof ContentValues ? ((ContentValues) getIntent().getParcelableExtra("obj")) : null;
        }

        // The mode is chosen by comparing the title with the localized string resources, so the
        // caller must pass that exact resource text.
        if (TextUtils.equals(title, getString(R.string.ht_select_title3))) {
            ArrayList<Floor> arrayList = getIntent().getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
            // Floor mode shows the floors the caller passed in, with the side icon hidden and each
            // floor's toString as the row text.
            EasyAdapter<Floor> adapter = new EasyAdapter<Floor>(0, drawable(R.drawable.icon_no_message), arrayList) {
                @Override
                public void bindBean(ViewHodler holder, Floor bean) {
                    holder.setVisibility(R.id.ivItem, View.INVISIBLE)
                            .setText(R.id.tvItem, bean.toString());
                }

                @Override
                public void onItemClick(View view, Floor bean) {
                    super.onItemClick(view, bean);
                    // Opens a child copy of this activity in room mode for the clicked floor; its
                    // result comes back to onActivityResult under request code 11.
                    startActivityForResult(new Intent(view.getContext(), KkSelectActivity.class).putExtra("title", getString(R.string.ht_select_title5)).putExtra("obj2", bean.id), 11);
                }

                @Override
                public int getItemViewLayoutId(Floor bean) {
                    return R.layout.item_house_resource;
                }
            };
            view.setAdapter(adapter);
        } else if (TextUtils.equals(title, getString(R.string.ht_select_title5))) {
            if (getIntent().hasExtra("obj2")) {//楼层房间
                // my_floorId is set inside the URL expression so onResponseSuccess can return it
                // later as "obj4"; for floor id 7 the path becomes "api/v1/floors/7".
                request(newRequest(3, "GET", URL_GET_ROOMS_CENTRAL + (my_floorId = getIntent().getIntExtra("obj2", 0)), null), true);
            } else if (getIntent().hasExtra(EasyActivity.Key_ArrayList)) {//门店房间
                //此接口不在联网请求
                List<Room> arrayList = getIntent().getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
                //过滤已出租房间
                Iterator<Room> iterator = arrayList.iterator();
                // Removes through the Iterator so the list can shrink while it is walked; calling
                // list.remove inside a for-each loop would throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().rent_status, "rented")) {
                        iterator.remove();
                    }
                }
                EasyAdapter<Room> adapter = new EasyAdapter<Room>(0, drawable(R.drawable.icon_no_message), arrayList) {
                    @Override
                    public void bindBean(ViewHodler holder, Room bean) {
                        // Each remaining row is labelled 空置 because rented rooms were removed
                        // above; a room without a smart device keeps the icon's space (INVISIBLE)
                        // rather than collapsing it.
                        holder.setText(R.id.tvItem, bean.name)
                                .setText(R.id.rent_status, "空置")
                                .setVisibility(R.id.ivItem, bean.is_smart_device  > 0? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void onItemClick(View view, Room bean) {
                        super.onItemClick(view, bean);
                        // This mode returns only "obj" and "obj2", without the "obj3" and "obj4"
                        // ids that the fetched floor-room mode adds.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("obj2", bean.name).putExtra("obj", bean));
                        finish();
                    }

                    @Override
                    public int getItemViewLayoutId(Room bean) {
                        return R.layout.item_house_resource_1;
                    }

                };
                view.setAdapter(adapter);

            }
        } else {
            // Reached for any title that is neither floor nor room mode: isCentral picks the
            // apartment list (tag 2) or the house search (tag 1), and values supplies the query
            // parameters.
            request(newRequest(isCentral ? 2 : 1, "GET", isCentral ? URL_GET_APPARENTS : URL_GET_HOUSES, MapUtils.fromContentValues(values)), true);
        }

    }

    @Override
    public void onResponseError(int requestTag, int code, String msg) {

    }

    /**
     * All three paths are relative; the floor path gets the floor id appended in onViewVisable.
     */
    final String URL_GET_HOUSES = "api/v2/house/search";
    final String URL_GET_APPARENTS = "api/v1/apartmentinds/brief";
    final String URL_GET_ROOMS_CENTRAL = "api/v1/floors/";
    /**
     * 楼层id
     */
    private int my_floorId;

    @Override
    public void onResponseSuccess(int requestTag, byte[] bytes) {
        // requestTag is the first argument given to newRequest: 3 for floor rooms, 2 for
        // apartments, 1 for houses; any other tag is ignored.
        if (requestTag == 3) {
            String floor = new String(bytes);
            // The rooms list sits at data.attributes.rooms_info in the reply.
            List<Room> rooms = JsonUtils.parseList(Room.class, floor, "data", "attributes", "rooms_info");
            EasyAdapter<Room> adapter = new EasyAdapter<Room>(0, drawable(R.drawable.icon_no_message), rooms) {
                @Override
                public void bindBean(ViewHodler holder, Room bean) {
                    holder.setText(R.id.tvItem, bean.name);
                    String rent_status = bean.rent_status;
                    // Any rent_status other than "rented" or "empty" leaves the status view
                    // untouched for that row.
                    if ("rented".equals(rent_status)) {

                        holder.setText(R.id.rent_status, "已租");

                    } else if ("empty".equals(rent_status)) {
                        holder.setText(R.id.rent_status, "空置");

                    }
                    // Unlike the intent-supplied room mode, the icon here uses GONE, so its space
                    // collapses when there is no smart device.
                    holder.setVisibility(R.id.ivItem, bean.is_smart_device > 0 ? View.VISIBLE : View.GONE);

                }

                @Override
                public void onItemClick(View view, Room bean) {
                    super.onItemClick(view, bean);
                    // Both ids go out as strings: "obj3" is the room id and "obj4" is the floor id
                    // saved in onViewVisable.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("obj2", bean.name).putExtra("obj", bean).putExtra("obj3", String.valueOf(bean.id)).putExtra("obj4", String.valueOf(my_floorId)));
                    finish();
                }

                @Override
                public int getItemViewLayoutId(Room bean) {
                    return R.layout.item_house_resource_1;
                }
            };
            view.setAdapter(adapter);
        } else if (requestTag == 2) {
            String centralHouseJson = new String(bytes);
            // The apartments array is taken from data.attributes.apartments first, then parsed as
            // a plain list.
            String json = JsonUtils.getJsonValue(centralHouseJson, "data", "attributes", "apartments");
            List<CentralHouse> centralHouses = JsonUtils.parseList(CentralHouse.class, json);
            LogUtil.log(centralHouses);
            EasyAdapter<CentralHouse> adapter = new EasyAdapter<CentralHouse>(0, drawable(R.drawable.icon_no_apartment), centralHouses) {
                @Override
                public void bindBean(ViewHodler holder, CentralHouse bean) {
                    // The icon shows only when is_smart_device is exactly 1, while the room rows
                    // show it for any positive value.
                    holder.setText(R.id.tvItem, bean.name)
                            .setVisibility(R.id.ivItem, bean.is_smart_device == 1 ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void onItemClick(View view, CentralHouse bean) {
                    super.onItemClick(view, bean);
                    setResult(Activity.RESULT_OK, new Intent().putExtra("obj", bean).putExtra("obj2", bean.name).putExtra("obj3", String.valueOf(bean.id)));
                    finish();
                }

                @Override
                public int getItemViewLayoutId(CentralHouse bean) {
                    return R.layout.item_house_resource;
                }
            };
            view.setAdapter(adapter);
        } else if (requestTag == 1) {
            try {
                String houseJson = new String(bytes);
                JSONObject object = new JSONObject(houseJson);
                JSONArray array = object.optJSONArray("data");
                // With a missing or empty data array, the method returns before any adapter is
                // set, so the list is not updated.
                if (array == null || array.length() == 0)
                    return;
                // Gathers the attributes of each entry into one new JSON array so that JsonUtils
                // can parse a flat House list; entries with empty attributes text, or that are not
                // objects, are skipped.
                JSONStringer stringer = new JSONStringer();
                stringer.array();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp = array.optJSONObject(i);
                    if (temp != null) {
                        if (MyTextHelper.isEmpty(temp.optString("attributes")))
                            continue;
                        else
                            stringer.value(temp.optString("attributes"));
                    }
                }
                stringer.endArray();
                List<House> houses = JsonUtils.parseList(House.class, stringer.toString());
                EasyAdapter<House> adapter = new EasyAdapter<House>(0, drawable(R.drawable.icon_no_house), houses) {
                    @Override
                    public void bindBean(ViewHodler holder, House bean) {
                        holder.setText(R.id.tvItem, bean.address)
                                .setVisibility(R.id.ivItem, bean.ammeter == 1 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onItemClick(View view, House bean) {
                        super.onItemClick(view, bean);
                        // Returns the whole House as "obj" and its address, not a name, as "obj2".
                        Intent intent = new Intent().putExtra("obj2", bean.address).putExtra("obj", bean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public int getItemViewLayoutId(House bean) {
                        return R.layout.item_house_resource;
                    }
                };
                LogUtil.log(houses);
                view.setAdapter(adapter);


            } catch (Exception ce) {
                // A parse failure anywhere in the house branch is printed and logged, and no
                // adapter is set.
                ce.printStackTrace();
                LogUtil.log(ce.getMessage());
            }
        }

    }
}
