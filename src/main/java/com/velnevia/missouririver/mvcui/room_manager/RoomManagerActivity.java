/*
 * Drives an apartment screen with two modes. A mode picker switches between a central layout
 * (text_dong with CentralRoomFragment) and another layout (ll_fensan with FsRoomFragment), and
 * each choice loads the next level from the server. Choices are chained through text watchers:
 * code stores the chosen object as a view's tag and then sets its text, and textListener reads
 * that tag to send the next request. In this way, apartment lists lead to floor requests, and
 * floor choices lead to room requests. Each request carries an integer code that onResponseSuccess
 * and onResponseError switch on. EventBus integer events re-run one level of the chain, and a
 * version check on the first request can open UpgrandActivity.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.bean.Mode;
import com.velnevia.missouririver.model.ApartHouseV4;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.HouseArea;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.upgrand.UpgrandActivity;
import com.velnevia.missouririver.ui.activity.AddApartmentActivity;
import com.velnevia.missouririver.ui.activity.AddCentralRoomActivity;
import com.velnevia.missouririver.ui.activity.AddFloorActivity;
import com.velnevia.missouririver.ui.activity.AddHouseActivity;
import com.velnevia.missouririver.ui.activity.ApartmentDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.CentralApartMenuView;
import com.velnevia.missouririver.widget.CentralApartPopWindow;
import com.velnevia.missouririver.window.ListAlert;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class RoomManagerActivity extends PythonBaseActivity {

    /**
     * Both fragments are created lazily by setTabSelection and are shown or hidden rather than
     * replaced. Response handlers call them directly, so a room or floor response must arrive only
     * after the matching mode's fragment exists.
     */
    private CentralRoomFragment centralRoomFragment;
    private FsRoomFragment fsRoomFragment;
    private TextView text_mode, text_dong, text_houseName, text_chooser, text_area, text_fensan_dong, text_detail;
    private LinearLayout ll_fensan;
    /**
     * modeWindow lists the modes, and decentralHouseWindow lists houseAdapter's apartments under
     * text_fensan_dong. Both are made focusable through windowRequestFocused.
     */
    private ListPopupWindow modeWindow, decentralHouseWindow;
    private CentralApartPopWindow centralHouseWindow;
    private AreaWindow areaWindow;
    private PopupWindow menuWindow;
    /**
     * Decoded lazily by the chooser background's draw and recycled in onDestroy. draw decodes it
     * again if it finds it recycled.
     */
    private Bitmap arrow;

    /**
     * Mode_Url serves the apartment lists for codes 3 and 5, and Url_GET_ROOMS serves the
     * per-floor room data for codes 2 and 10.
     */
    public final static String Mode_Url = "api/v4/aparthouse/apartlist", Url_GET_ROOMS = "api/v4/aparthouse/apartfloorstats";

    private FragmentManager fragmentManager;
    /**
     * draw reuses path and arr on every call to avoid allocating during drawing. getOutline builds
     * its own copies so that it never disturbs these shared fields.
     */
    private Path path = new Path();
    private float arr[] = new float[8];
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Background of text_chooser: a filled tab with square left corners and a half-height radius
     * on the right, plus a white arrow drawn near the right end.
     */
    private RectShape rectShape = new RectShape() {
        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setColor(ContextCompat.getColor(RoomManagerActivity.this, R.color.c_63B8FF));
            RectF rectF = rect();
            path.reset();
            Arrays.fill(arr, 0f);
            float r = rectF.height() * 0.5f;
            // The radii array holds x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Filling indices 2 to 5 rounds only the two right corners, each
            // with radius r.
            Arrays.fill(arr, 2, 6, r);
            path.addRoundRect(rectF, arr, Path.Direction.CW);
            canvas.drawPath(path, paint);
            if (arrow == null || arrow.isRecycled()) {
                arrow = BitmapFactory.decodeResource(resources, R.drawable.icon_arrow_down, options);
            }
            // Starts as a zero-size rect at the centre of the right rounded end. Insetting by the
            // negative value -r/4 grows it into a square of side r/2. For example, a height of 40
            // gives r = 20, so a 10x10 box is centred 20 px from the right edge.
            RectF arrowRect = new RectF(rectF.right - r, rectF.centerY(), rectF.right - r, rectF.centerY());
            float arrowScale = -r * 0.25f;
            arrowRect.inset(arrowScale, arrowScale);
            Matrix matrix = new Matrix();
            // ScaleToFit.CENTER fits the bitmap inside the box while keeping its aspect ratio, so
            // the arrow never stretches.
            matrix.setRectToRect(new RectF(0, 0, arrow.getWidth(), arrow.getHeight()), arrowRect, Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(arrow, matrix, arrowPaint);
        }

        @Override
        public void getOutline(Outline outline) {
            float[] arr = new float[8];
            Arrays.fill(arr, 0f);
            RectF rectF = rect();
            Arrays.fill(arr, 2, 6, rectF.height() * 0.5f);
            Path path = new Path();
            path.addRoundRect(rectF, arr, Path.Direction.CW);
            // Outlines only take effect from Lollipop on; they give the elevation set on
            // text_chooser a shadow matching the rounded shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) outline.setConvexPath(path);
        }
    };
    private ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
    /**
     * Floor picker bound to text_chooser. It is created on the first floor-list response and
     * refilled through addData on later ones.
     */
    private ListAlert<CentralFloor> floorListAlert;
    /**
     * Handles a pick in floorListAlert. The floor is stored under the R.id.tag1 tag before the
     * text changes, because the text change makes textListener read that tag and request the
     * floor's rooms. Choosing the floor already selected (matched by id) does nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            floorListAlert.dismiss();
            CentralFloor currentCentralFloor = (CentralFloor) text_chooser.getTag(R.id.tag1);
            CentralFloor newFloor = (CentralFloor) parent.getAdapter().getItem(position);
            if (newFloor.equals(currentCentralFloor)) return;
            text_chooser.setTag(R.id.tag1, newFloor);
            text_chooser.setText(newFloor.toString());
        }
    };
    /**
     * Apartments listed in decentralHouseWindow. It is refilled by list responses with code 3 and
     * cleared on each mode change.
     */
    private TextAdapter<ApartMaster> houseAdapter;
    private HashMap<Integer, String> names = new HashMap<>();

    /**
     * Among the views handed to setliteners, only text_fensan_dong (id R.id.tag1) has no case of
     * its own, so it is the one that reaches the default branch.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.text_dong:
                    if (centralHouseWindow.isShowing()) centralHouseWindow.dismiss();
                    else
                        PopwindowUtil.showPopupWindowLocation(text_dong, centralHouseWindow);
                    break;
                case R.id.tvAreaName:
                    areaWindow.showAsDropDown(v);
                    break;
                case R.id.text_appartment_detail:
                    // No apartment has been chosen yet, so there is nothing to open.
                    if (text_houseName.getTag() == null) return;
                    int id = ((ApartMaster) text_houseName.getTag()).getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("apartment_id", String.valueOf(id));
                    startActivity(new Intent(v.getContext(), ApartmentDetailActivity.class)
                            .putExtra("is_in_decentral", TextUtils.equals(text_detail.getText().toString(), "小区详情"))
                            .putExtras(bundle));
                    break;
                case R.id.text_mode:
                    if (centralHouseWindow != null && centralHouseWindow.isShowing()) {
                        centralHouseWindow.dismiss();
                    }
                    modeWindow.show();
                    break;
                case R.id.text_chooser:
                    if (floorListAlert != null) floorListAlert.show();
                    break;
                default:
                    // An empty list would open a blank popup, so the click is ignored until a list
                    // response has filled the adapter.
                    if (houseAdapter.isEmpty()) return;
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    // Shifts the popup left by the anchor's x position so that the full-width list
                    // starts at the window's left edge. For example, an anchor at x = 360 gets an
                    // offset of -360. The check skips the call when the offset already matches.
                    if (decentralHouseWindow.getHorizontalOffset() + location[0] != 0)
                        decentralHouseWindow.setHorizontalOffset(-location[0]);
                    decentralHouseWindow.show();
                    break;
            }

        }
    };

    public RoomManagerActivity() {
        // A mutable decode lets the arrow bitmap be reused. The SRC_ATOP white filter paints every
        // opaque pixel of the arrow white, whatever its original colour.
        options.inMutable = true;
        arrowPaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        names.put(3, "city");
        names.put(R.id.tag1, "district");
        names.put(R.id.tag2, "block");
        names.put(R.id.tag3, "area");
    }

    /**
     * Closes the three selection popups before the add menu opens. It needs initView to have built
     * all three windows first.
     */
    private void clearWindow() {
        if (modeWindow.isShowing()) modeWindow.dismiss();
        if (centralHouseWindow.isShowing()) centralHouseWindow.dismiss();
        if (decentralHouseWindow.isShowing()) decentralHouseWindow.dismiss();
    }


    /**
     * Runs after the text of a watched view changes and branches on that view's id. Each branch
     * reads the object that was stored as a tag before the text was set, so callers must always
     * set the tag first; a null tag stops the chain.
     */
    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable s, TextView textView) {
            Object tag = textView.getTag();
            switch (textView.getId()) {
                case R.id.tag1:
                    if (tag == null) return;
                    ApartMaster fensanMaster = (ApartMaster) tag;
                    text_houseName.setText(fensanMaster.getShow_name());
                    text_houseName.setTag(fensanMaster);
                    LinkedHashMap<String, Object> fensanParams = new LinkedHashMap<>();
                    fensanParams.put("apartment_id", fensanMaster.getId());
                    // Code 4 asks for the floor list of the chosen apartment; its response fills
                    // text_chooser.
                    request(newRequest(4, "GET", "api/v4/aparthouse/apartfloorlist", fensanParams), true);
                    break;
                case R.id.text_dong:
                    if (tag == null) return;
                    ApartMaster master = (ApartMaster) tag;
                    text_houseName.setText(master.getShow_name());
                    text_houseName.setTag(master);
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("apartment_id", master.getId());
                    request(newRequest(4, "GET", "api/v4/aparthouse/apartfloorlist", params), true);
                    break;
                case R.id.text_chooser:
                    if (textView.getTag(R.id.tag1) == null) return;
                    CentralFloor centralFloor = (CentralFloor) textView.getTag(R.id.tag1);
                    LinkedHashMap<String, Object> doorParams = new LinkedHashMap<>();
                    doorParams.put("floor_id", centralFloor.id);
                    // Code 10 sends room data to CentralRoomFragment and code 2 sends it to
                    // FsRoomFragment, chosen by the mode currently stored on text_mode.
                    request(newRequest(((Mode) text_mode.getTag()).isInCentral() ? 10 : 2, "GET", Url_GET_ROOMS, doorParams), true);
                    break;
                case R.id.text_mode:
                    if (tag == null) return;
                    Mode.reverseInstance();
                    Mode mode = (Mode) tag;
                    LogUtil.log("模式发生变化", mode.isInCentral() ? "集中" : "分散");
                    text_detail.setText(mode.isInCentral() ? "公寓详情" : "小区详情");
                    setTabSelection(mode.isInCentral() ? 0 : 1);
                    LinearLayout parent = (LinearLayout) textView.getParent();
                    if (mode.isInCentral()) {
                        // Slot 1 of the row holds either text_dong or ll_fensan. Only the one not
                        // yet attached (null parent) is swapped in, so picking the same layout
                        // twice leaves the row alone.
                        if (text_dong.getParent() == null) {
                            parent.removeViewAt(1);
                            parent.addView(text_dong, 1);
                        }
                    } else {
                        if (ll_fensan.getParent() == null) {
                            parent.removeViewAt(1);
                            parent.addView(ll_fensan, 1);
                        }
                    }
                    // Data from the old mode is dropped. The floor tag is cleared before
                    // text_chooser's text so that its text change finds no floor and sends no room
                    // request for a stale floor.
                    centralHouses.clear();
                    houseAdapter.clear();
                    text_chooser.setTag(R.id.tag1, null);
                    LinkedHashMap<String, Object> params2 = new LinkedHashMap<>();
                    params2.put("is_concentrated", mode.isInCentral() ? "1" : "0");
                    text_chooser.setText(null);
                    text_houseName.setText(null);
                    // Code 1 loads the central apartment tree and code 3 loads the flat apartment
                    // list. Both responses pick a first apartment, which continues the chain.
                    request(newRequest(mode.isInCentral() ? 1 : 3, "GET", mode.isInCentral() ? "api/v4/aparthouse/newapartlist" : Mode_Url, params2), true);
                    break;
            }
        }
    };

    @Override
    @NonNull
    public String baseUrl(int requestWhat) {
        return super.baseUrl(requestWhat);
    }

    @Override
    public void doFirstRequest() {
        // The version check only runs when the intent brings no title extra. It also sets up the
        // preferences that the code 99 response reads.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            sharedPreferences = getSharedPreferences("app3", Context.MODE_PRIVATE);
            LinkedHashMap<String, Object> version = new LinkedHashMap<>();
            version.put("terminal", "ANDROID");
            request(newRequest(99, "GET", "api/versions_3", version), false);
        }
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (centralRoomFragment != null)
            fragmentTransaction.hide(centralRoomFragment);
        if (fsRoomFragment != null)
            fragmentTransaction.hide(fsRoomFragment);
    }

    SharedPreferences sharedPreferences;

    /**
     * Re-requests room data for the selected floor, always as code 10. It does nothing while no
     * floor is selected.
     */
    public void getCentralRefresh() {
        if (text_chooser.getTag(R.id.tag1) == null) return;
        CentralFloor centralFloor = (CentralFloor) text_chooser.getTag(R.id.tag1);
        LinkedHashMap<String, Object> doorParams = new LinkedHashMap<>();
        doorParams.put("floor_id", centralFloor.id);
        request(newRequest(10, "GET", Url_GET_ROOMS, doorParams), true);
    }

    /**
     * Same as getCentralRefresh, but as code 2, so the response goes to FsRoomFragment.
     */
    public void getFsRefresh() {
        if (text_chooser.getTag(R.id.tag1) == null) return;
        CentralFloor centralFloor = (CentralFloor) text_chooser.getTag(R.id.tag1);
        LinkedHashMap<String, Object> doorParams = new LinkedHashMap<>();
        doorParams.put("floor_id", centralFloor.id);
        request(newRequest(2, "GET", Url_GET_ROOMS, doorParams), true);
    }

    /**
     * Hides both fragments, then adds the requested one on first use or shows it again afterwards.
     * An index other than 0 or 1 leaves both hidden. fragmentManager must already be set by
     * initTitleBar.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (centralRoomFragment == null) {
                    centralRoomFragment = new CentralRoomFragment();
                    fragmentTransaction.add(R.id.fragment_content, centralRoomFragment);
                } else fragmentTransaction.show(centralRoomFragment);
                break;
            case 1:

                if (fsRoomFragment == null) {
                    fsRoomFragment = new FsRoomFragment();
                    fragmentTransaction.add(R.id.fragment_content, fsRoomFragment);
                } else fragmentTransaction.show(fsRoomFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    public void initView() {
        com.zhy.autolayout.config.AutoLayoutConifg.getInstance().init(this);
        text_mode = (TextView) findViewById(R.id.text_mode);
        // Each watcher hands the view itself to textListener, so one listener can branch on the id
        // of whichever view changed.
        text_mode.addTextChangedListener(new MyTextHelper.Watacher(text_mode, textListener));
        text_dong = (TextView) findViewById(R.id.text_dong);
        text_dong.addTextChangedListener(new MyTextHelper.Watacher(text_dong, textListener));
        text_houseName = (TextView) findViewById(R.id.text_house_name);
        text_houseName.addTextChangedListener(new MyTextHelper.Watacher(text_houseName, textListener));
        text_detail = (TextView) findViewById(R.id.text_appartment_detail);
        text_chooser = (TextView) findViewById(R.id.text_chooser);
        // The shape fills the background by its bounds, so the rounded tab and arrow follow
        // text_chooser's size.
        text_chooser.setBackground(shapeDrawable);
        text_chooser.addTextChangedListener(new MyTextHelper.Watacher(text_chooser, textListener));
        ViewCompat.setElevation(text_chooser, 2);
        ll_fensan = new LinearLayout(this);
        // Takes text_dong's layout params so it can replace text_dong in the same slot of the row.
        ll_fensan.setLayoutParams(text_dong.getLayoutParams());
        for (int i = 0; i < 2; i++) {
            TextView textView = new TextView(this);
            // A width of 0 with weight 1 splits the row equally between the two views.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1f;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textsize_3));
            textView.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_2));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            if (i == 0) {
                text_area = textView;
                // These ids put the views into existing switch cases: tvAreaName opens areaWindow
                // on click, and R.id.tag1 is the textListener branch that requests floors.
                text_area.setId(R.id.tvAreaName);
                text_area.setText("位置");
            } else {
                text_fensan_dong = textView;
                text_fensan_dong.setText("房源");
                text_fensan_dong.setId(R.id.tag1);
            }
            ll_fensan.addView(textView, param);
        }
        text_area.addTextChangedListener(new MyTextHelper.Watacher(text_area, textListener));
        text_fensan_dong.addTextChangedListener(new MyTextHelper.Watacher(text_fensan_dong, textListener));

        setliteners(clickListener, text_mode, text_dong, text_detail, text_chooser, text_area, text_fensan_dong);

        modeWindow = new ListPopupWindow(this, null, 0, R.style.popup_list_style);
        windowRequestFocused(modeWindow);
        modeWindow.setAnchorView(text_mode);
        TextAdapter<Mode> modeTextAdapter = new TextAdapter<Mode>(this, Mode.getInstance(), text_mode) {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modeWindow.dismiss();
                if (textViewWeakReference == null || textViewWeakReference.get() == null)
                    return;
                // Re-picking the current mode returns early, so no reload happens. A new pick sets
                // the tag, then the first two characters of the name as text, and that text change
                // runs the mode branch of textListener.
                if (getItem(position).equals(textViewWeakReference.get().getTag())) return;
                Mode mode = getItem(position);
                textViewWeakReference.get().setTag(mode);
                textViewWeakReference.get().setText(mode.modeName.substring(0, 2));
            }
        };
        modeWindow.setOnItemClickListener(modeTextAdapter);
        modeWindow.setAdapter(modeTextAdapter);
        modeWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        centralHouseWindow = new CentralApartPopWindow(this);
        centralHouseWindow.setMenuViewOnSelectListener(new CentralApartMenuView.CentralApartSelectListener() {
            @Override
            public void getValue(ApartHouseV4.HouseGroupBean list1Data) {
                ApartMaster item = new ApartMaster();
                item.setId(list1Data.getId());
                item.setShow_name(list1Data.getHouse_info());
                text_dong.setTag(item);
                text_dong.setText(item.getShow_name());

            }

            @Override
            public void list0Click(ApartHouseV4 apartHouseV4) {
                // A first-level pick only fills the second list; nothing is requested until
                // getValue.
                centralHouseWindow.setList1Date(apartHouseV4.getHouse_group());
            }

            @Override
            public void dismiss() {
                centralHouseWindow.dismiss();
            }
        });
        areaWindow = new AreaWindow(this, new AreaWindow.onSelectLinster() {
            @Override
            public void selected(String cityName) {
                // The name shown in text_houseName no longer matches an apartment, so its tag is
                // cleared.
                text_houseName.setText(cityName);
                text_houseName.setTag(null);
                text_fensan_dong.setText(cityName);
                // 发起房源列表请求
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("is_concentrated", "0");
                params.put("area", cityName);
                // Code 5 lists apartments filtered by the chosen area. Its response picks the
                // first one and asks for its floors.
                request(newRequest(5, "GET", Mode_Url, params), true);

            }
        });
        houseAdapter = new TextAdapter<ApartMaster>(this, new ArrayList<ApartMaster>(), text_fensan_dong) {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                decentralHouseWindow.dismiss();
                if (textViewWeakReference == null || textViewWeakReference.get() == null)
                    return;
                // Picking the apartment already shown is ignored. Otherwise the tag is set before
                // the text so the floor request uses the new apartment, and text_houseName gets
                // the same apartment for the detail and add actions.
                if (getItem(position).equals(textViewWeakReference.get().getTag())) return;
                ApartMaster item = getItem(position);
                textViewWeakReference.get().setTag(item);
                textViewWeakReference.get().setText(item.getShow_name());
                text_houseName.setTag(item);
            }
        };
        decentralHouseWindow = new ListPopupWindow(this, null, 0, R.style.popup_list_style);
        windowRequestFocused(decentralHouseWindow);
        decentralHouseWindow.setAnchorView(text_fensan_dong);
        decentralHouseWindow.setOnItemClickListener(houseAdapter);
        decentralHouseWindow.setAdapter(houseAdapter);
        decentralHouseWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

    }

    @Override
    public int getLayoutres() {

        return R.layout.activity_room_manager;
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("right_icon", R.drawable.titlebar_adding).putExtra("search_icon", R.drawable.titlebar_search);
        // A caller-supplied title is kept, and the default is used only when none was passed.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title")))
            getIntent().putExtra("title", "公寓管理");
        super.initTitleBar();
        titleBar.findViewById(R.id.search_pic).setOnClickListener(picLinster);
        titleBar.findViewById(R.id.right_pic).setOnClickListener(picLinster);
        // An empty text with a null tag makes the mode branch of textListener return early, so
        // nothing loads until onViewVisable sets a real mode.
        text_mode.setText("");
        text_mode.setTag(null);

        // setTabSelection depends on this, so initTitleBar must run before the first mode change.
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        if (rootView != null && titleBar != null) {
            // Pushes the content below the title bar by the bar's measured height, which is only
            // known once the view is laid out.
            rootView.getChildAt(0).setPadding(0, titleBar.getHeight(), 0, 0);
        }
        text_mode.setTag(Mode.getInstance().get(0));
        // The tag is set before the text, so this text change runs the mode branch and starts the
        // first load for mode 0.
        text_mode.setText(Mode.getInstance().get(0).modeName.substring(0, 2));
        Mode.reverseInstance();
        // Registered here and unregistered in onDestroy. onMoonEvent only receives events while
        // registered.
        EventBus.getDefault().register(this);
    }

    View.OnClickListener picLinster = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.search_pic:
                    Bundle bundle = new Bundle();
                    bundle.putString("search_type", "search_apartment");
                    startActivity(new Intent(RoomManagerActivity.this, CentralSearchActivity.class).putExtras(bundle));
                    break;
                case R.id.right_pic:
                    clearWindow();
                    // The menu is built on the first tap and then reused. Each row maps by
                    // position to an add screen, guarded by a permission flag from
                    // MyApp.userPerssion.
                    if (menuWindow == null) {
                        menuWindow = new PopupWindow(RoomManagerActivity.this, null, 0, R.style.popup_list_style);
                        menuWindow.setFocusable(true);
                        menuWindow.setOutsideTouchable(true);
                        menuWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));
                        ListView listView = new ListView(RoomManagerActivity.this);
                        listView.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp1));
                        listView.setDivider(ContextCompat.getDrawable(view.getContext(), R.drawable.divider_hetongxiangqing));
                        listView.setAdapter(new ArrayAdapter<>(view.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name,
                                Arrays.asList(getResources().getStringArray(R.array.add_apart_house))));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                menuWindow.dismiss();
                                boolean isCentral = ((Mode) text_mode.getTag()).isInCentral();
                                Intent intent = new Intent();
                                switch (position) {
                                    case 0:
                                        if (MyApp.userPerssion.landlord_house_add || MyApp.userPerssion.apt_add) {
                                            intent.setClass(view.getContext(), AddApartmentActivity.class);
                                        } else {
                                            show("无添加公寓房源权限");
                                            return;
                                        }
                                        break;
                                    case 1:
                                        if (!MyApp.userPerssion.landlord_house_add) {
                                            show("无添加公寓房源权限");
                                            return;
                                        }
                                        intent.setClass(view.getContext(), AddHouseActivity.class);
                                        break;
                                    case 2:
                                        if (!MyApp.userPerssion.room_floor_add) {
                                            show("无添加楼层权限");
                                            return;
                                        }
                                        intent.setClass(view.getContext(), AddFloorActivity.class)
                                                .putExtra("apart_data", (Parcelable) (isCentral ? text_dong : text_houseName).getTag())
                                                .putExtra("isfs", !isCentral);
                                        break;
                                    case 3:
                                        if (!MyApp.userPerssion.landlord_house_addroom) {
                                            show("无添加房间权限");
                                            return;
                                        }
                                        CentralFloor centralFloor = (CentralFloor) text_chooser.getTag(R.id.tag1);
                                        // Adding a room needs a selected floor; with none
                                        // selected, nothing starts.
                                        if (centralFloor == null) return;
                                        intent.setClass(view.getContext(), AddCentralRoomActivity.class)
                                                .putExtra("apart_data", (Parcelable) (isCentral ? text_dong : text_fensan_dong).getTag())
                                                .putExtra("floor_name", centralFloor.name)
                                                .putExtra("floor_id", centralFloor.id)
                                                .putExtra("iscen", isCentral)
                                                .putExtra("isfs", !isCentral);
                                        break;
                                }
                                startActivity(intent);
                            }
                        });
                        menuWindow.setContentView(listView);
                        menuWindow.setWidth(resources.getDimensionPixelSize(R.dimen.dp125));
                        menuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            menuWindow.setElevation(30);
                    }
                    // Places the menu 20 px in from the window's right edge. For example, a width
                    // of 1080 with dp125 at 375 px gives 685. The negative y offset lifts it onto
                    // text_mode's own row.
                    int xOff = getWindow().getDecorView().getWidth() - resources.getDimensionPixelSize(R.dimen.dp125) - 20;
                    menuWindow.showAsDropDown(text_mode, xOff, -text_mode.getHeight());
                    break;
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Uses reflection to reach the mPopup field of ListPopupWindow and make the inner PopupWindow
     * focusable. Any failure is logged and swallowed, leaving the window with its default focus
     * behaviour.
     */
    private void windowRequestFocused(ListPopupWindow window) {
        try {
            Field mPopupField = window.getClass().getDeclaredField("mPopup");
            mPopupField.setAccessible(true);
            PopupWindow popupWindow = (PopupWindow) mPopupField.get(window);
            popupWindow.setFocusable(true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("反射失败", e);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (arrow != null && !arrow.isRecycled())
            arrow.recycle();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMoonEvent(Integer event) {
        switch (event) {
            case 0:
                LogUtil.log("小区或公寓更新了");
                Mode mode = (Mode) text_mode.getTag();
                if (mode == null) return;
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("is_concentrated", mode.isInCentral() ? "1" : "0");
                request(newRequest(mode.isInCentral() ? 1 : 3, "GET", mode.isInCentral() ? "api/v4/aparthouse/newapartlist" : Mode_Url, params), true);
                break;
            case 1:
                LogUtil.log("楼层更新了");
                LinkedHashMap<String, Object> floorParams = new LinkedHashMap<>();
                LogUtil.log("apartment_id", ((ApartMaster) text_houseName.getTag()).getId());
                floorParams.put("apartment_id", ((ApartMaster) text_houseName.getTag()).getId());
                request(newRequest(4, "GET", "api/v4/aparthouse/apartfloorlist", floorParams), false);
                break;
            case 2:
                LogUtil.log("房间更新了");
                CentralFloor centralFloor = (CentralFloor) text_chooser.getTag(R.id.tag1);
                Mode mode1 = (Mode) text_mode.getTag();
                // No floor or mode is selected, so there is nothing to reload.
                if (centralFloor == null || mode1 == null) return;
                LinkedHashMap<String, Object> doorParams = new LinkedHashMap<>();
                doorParams.put("floor_id", centralFloor.id);
                request(newRequest(mode1.isInCentral() ? 10 : 2, "GET", Url_GET_ROOMS, doorParams), true);
                break;
        }
    }

    @Override
    public void onResponseError(int requestCode, int responseCode, String result) {
        show("数据异常，请重试");
        // Only the room requests clear a fragment: codes 2 and 10 show an empty state and stop the
        // pull-to-refresh. Other codes only show the message.
        switch (requestCode) {
            case 2:
                fsRoomFragment.response_null();
                fsRoomFragment.setRefreshFalse();
                break;
            case 10:
                centralRoomFragment.response_null();
                centralRoomFragment.setRefreshFalse();
                break;
        }
    }

    List<ApartMaster> centralHouses = new ArrayList<>();

    @Override
    public void onResponseSuccess(int requestCode, byte[] responseBody) {
        // Decodes the bytes with the platform default charset. Any exception inside the switch is
        // caught and logged, so a bad response leaves the screen as it was.
        String result = new String(responseBody);
        LogUtil.log(requestCode, result);
        try {
            switch (requestCode) {
                case 1:
                    String isMerge = JsonUtils.getJsonValue(result, "data", "display_type");
                    ArrayList<ApartHouseV4> resultList = new ArrayList<>();
                    // When display_type is "1", data.apart_list holds groups that each carry their
                    // own apart_list, and these are flattened into one list. When it is "0", the
                    // list is parsed directly. Any other value leaves the list empty, and a
                    // missing value makes the switch throw, which the outer catch absorbs.
                    switch (isMerge) {
                        case "1":
                            JSONObject apt_list = new JSONObject(JsonUtils.getJsonValue(result, "data"));
                            JSONArray jsonArray = JsonUtil.getJsonArray(apt_list, "apart_list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String jsonValue = jsonArray.get(i).toString();
                                List<ApartHouseV4> apartments = JsonUtils.parseList(ApartHouseV4.class, jsonValue, "apart_list");
                                resultList.addAll(apartments);
                            }
                            break;
                        case "0":
                            resultList = (ArrayList<ApartHouseV4>) JsonUtils.parseList(ApartHouseV4.class, result, "data", "apart_list");
                            break;
                    }
                    // Only a non-empty first group changes the screen. Its first house is wrapped
                    // as an ApartMaster and set on the mode's apartment view, whose text change
                    // requests floors.
                    if (resultList.size() >= 1 && resultList.get(0).getHouse_group().size() >= 1) {
                        centralHouseWindow.setList0Date(resultList);
                        ApartHouseV4.HouseGroupBean groupBean = resultList.get(0).getHouse_group().get(0);//默认显示list0的第一个apartMaster
                        ApartMaster apartMaster = new ApartMaster();
                        apartMaster.setId(groupBean.getId());
                        apartMaster.setShow_name(groupBean.getHouse_info());
                        if (((Mode) text_mode.getTag()).isInCentral()) {
                            text_dong.setTag(apartMaster);
                            text_dong.setText(apartMaster.getShow_name());
                        } else {
                            text_fensan_dong.setTag(apartMaster);
                            text_fensan_dong.setText(apartMaster.getShow_name());
                        }
                    }
                    break;
                case 2:
                    fsRoomFragment.setFsData(result);
                    break;
                case 3:
                case 5:
                    List<ApartMaster> apartMasters = JsonUtils.parseList(ApartMaster.class, result, "data", "apart_list");
                    List<HouseArea> areas = JsonUtils.parseList(HouseArea.class, result, "data", "location_list");
                    // An empty list stops here, so the area window and the current apartment keep
                    // their old values.
                    if (apartMasters.isEmpty()) {
                        show("暂无数据");
                        return;
                    }
                    areaWindow.initCity(areas);
                    text_houseName.setText(apartMasters.get(0).getShow_name());
                    text_houseName.setTag(apartMasters.get(0));
                    text_fensan_dong.setTag(apartMasters.get(0));
                    // This text change on text_fensan_dong also makes textListener request floors
                    // for the first apartment.
                    text_fensan_dong.setText(apartMasters.get(0).getShow_name());
                    if (requestCode == 3) {
                        houseAdapter.clear();
                        houseAdapter.addAll(apartMasters);
                    } else {
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("apartment_id", apartMasters.get(0).getId());
                        request(newRequest(4, "GET", "api/v4/aparthouse/apartfloorlist", params), true);
                    }
                    break;
                case 4:
                    List<CentralFloor> floors = JsonUtils.parseList(CentralFloor.class, result, "data", "floors");

                    // With no floors, the floor choice is cleared and the fragment for the current
                    // mode shows its empty state.
                    if (floors.isEmpty()) {
                        text_chooser.setTag(R.id.tag1, null);
                        text_chooser.setText(null);
                        if (((Mode) text_mode.getTag()).isInCentral()) {
                            centralRoomFragment.response_null();
                        } else {
                            fsRoomFragment.response_null();
                        }
                    } else {
                        CentralFloor centralFloor = floors.get(0);
                        if (text_chooser.getTag(R.id.tag1) != null) {
                            if (!(text_chooser.getTag(R.id.tag1) instanceof CentralFloor))
                                throw new IllegalArgumentException("floor tag设置错误");
                            // Keeps the previous floor when the new list contains it past the
                            // first position, matched by id. For example, a kept floor with id 7
                            // at index 2 stays selected, while a floor missing from the list
                            // (index -1) falls back to the first one.
                            if (floors.indexOf(text_chooser.getTag(R.id.tag1)) > 0)
                                centralFloor = (CentralFloor) text_chooser.getTag(R.id.tag1);
                        }
                        // The tag goes before the text so that the text change requests rooms for
                        // this floor.
                        text_chooser.setTag(R.id.tag1, centralFloor);
                        text_chooser.setText(centralFloor.toString());
                    }
                    if (floorListAlert == null) {
                        floorListAlert = new ListAlert<>(this, "选择楼层", floors, text_chooser, onItemClickListener);
                    } else
                        floorListAlert.addData(floors);
                    LogUtil.log(text_chooser.getTag(R.id.tag1), floors);
                    break;
                case 10:
                    centralRoomFragment.setJzData(result);
                    break;

                case 99:
                    try {
                        String object = new String(responseBody);
                        JSONObject jsonObject = new JSONObject(object);
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        JSONObject j = jsonObject1.optJSONObject("attributes");
                        int cod = j.optInt("update_status");
                        switch (cod) {
                            case 1:
                                // For update_status 1, UpgrandActivity opens at most once per
                                // calendar day. A stored 0 counts as not today, so the first check
                                // always prompts. The stored time is refreshed on every such
                                // response, whether or not the prompt opens.
                                long l = sharedPreferences.getLong("istoday_first_appupgrade", 0);
                                sharedPreferences.edit().putLong("istoday_first_appupgrade", new Date().getTime()).apply();
                                if (!DateUtils.isToday(l)) {
                                    LogUtil.log("提示升级,今天还没有提示过");
                                    startActivity(new Intent(RoomManagerActivity.this, UpgrandActivity.class).putExtra("obj", object));
                                } else {
                                    LogUtil.log("提示升级但今天已经提示过");
                                }
                                break;
                            case 2:
                                // Status 2 opens UpgrandActivity on every check; any other status
                                // does nothing.
                                startActivity(new Intent(RoomManagerActivity.this, com.velnevia.missouririver.mvcui.upgrand.UpgrandActivity.class)
                                        .putExtra("obj", object));
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.log(e);
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.log("error   ", e);
        }
    }

    /**
     * One floor row from the floor-list response. Equality uses only id, so indexOf and the
     * re-pick checks match a floor across reloads even when its counts changed.
     */
    private static class CentralFloor {
        public int id, room_total, num, room_empty, is_smart_device;
        public String name;

        @Override
        public String toString() {
            return name + getNumShow();
        }

        public String getNumShow() {
            // Shows occupied rooms over total rooms. For example, 10 rooms with 4 empty gives
            // "(6/10)", and toString prefixes the name, as in "3F(6/10)".
            return "(" + (room_total - room_empty) + "/" + room_total + ")";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CentralFloor)) return false;
            CentralFloor that = (CentralFloor) o;
            return id == that.id;
        }
    }


    /**
     * An ArrayAdapter that is also its list's click listener; subclasses supply onItemClick. The
     * weakly held TextView's tag is the current selection, which getView compares against.
     */
    private abstract static class TextAdapter<T> extends ArrayAdapter<T> implements AdapterView.OnItemClickListener {
        WeakReference<TextView> textViewWeakReference;

        public TextAdapter(@NonNull Context context, @NonNull List<T> objects, @NonNull TextView textView) {
            super(context, R.layout.item_list_popupwindow, R.id.appartment_name, objects);
            textViewWeakReference = new WeakReference<>(textView);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View rootView = super.getView(position, convertView, parent);
            TextView textView = (TextView) rootView.findViewById(R.id.appartment_name);
            if (textViewWeakReference != null && textViewWeakReference.get() != null) {
                TextView refView = textViewWeakReference.get();
                // Highlights the item equal to the bound view's current tag and greys the others.
                // Because the tag is read on every bind, the highlight follows the latest
                // selection.
                textView.setTextColor(getItem(position).equals(refView.getTag()) ?
                        ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right) : Color.GRAY);
            }
            return rootView;
        }


    }
}
