/*
 * Builds a dashboard card from a header row and an inner TableView that draws one of five charts
 * from JSON onto its Canvas. The header holds a title with a coloured swatch, a clickable range
 * label and an image slot that starts hidden. The chart kind comes from the view's content
 * description in the constructor or from setModeAndObject. Data arrives through setData or
 * setModeAndObject, which store it in TableView's package-private fields, restyle the header in
 * argumentChange and request a layout, so TableView re-measures its height before drawing.
 * setDateModeArray fills a ListAlert of NameCode ranges; changes to the label text report its
 * tagged NameCode to the OnItemClickListener, and for TYPE4 a radio row chooses between
 * month_chart and year_chart.
 */
package com.velnevia.missouririver.mvcwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.utils.utils_hz.ViewUtlis;
import com.velnevia.missouririver.window.ListAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 多个view的集合体
 */

public class MyTableView extends LinearLayout {
    /**
     * Text of the two radio buttons added for TYPE4. onCheckedChangeListener and drawType4 match
     * on these exact strings, so BUTTON_TEXT1 leads drawType4 to month_chart and BUTTON_TEXT2
     * leads it to year_chart; changing a string changes the button label and the chart selection
     * together.
     */
    static final String BUTTON_TEXT1 = "按月统计";
    static final String BUTTON_TEXT2 = "按年统计";
    /**
     * Chart kinds. Each string does three jobs: it is the content description that picks presets
     * in the constructor, the key into colorMap for the accent colour, and the title text.
     * TableView maps TYPE1 to TYPE5 to draw modes 0 to 4 in the same order.
     */
    public static final String TYPE1 = "现金流分析";
    public static final String TYPE2 = "入住情况";
    public static final String TYPE3 = "房态分析";
    public static final String TYPE4 = "租赁时长分析";
    public static final String TYPE5 = "账单收付分析";
    private TextView titleText;//表示标记，
    private TextView dateRangeModeText;//表示时间范围
    private ImageView shapeModeImg;//表示选择模型的按钮
    /**
     * The only TableView this layout accepts; onViewAdded throws for any other. It is child index
     * 1 after the constructor, and it moves to index 2 once addDateModeButtons inserts the radio
     * row above it.
     */
    private TableView tableView;
    /**
     * Created the first time the custom range is chosen and kept afterwards. timeOkListener reads
     * its two DatePickers, so it must exist before its OK button can be pressed.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Stored by setDateModeArray and called only from textListener, so selections are reported
     * through label text changes rather than directly from the alert.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Built once, by the first setDateModeArray call that yields at least one item; until then
     * clickListener has nothing to show.
     */
    private ListAlert<NameCode> listAlert;

    /**
     * Marker annotation for parameters that take one of the TYPE1 to TYPE5 strings. It declares no
     * values, retention or checks, so it documents the parameter without restricting it.
     */
    public @interface TYPE {

    }

    /**
     * Marker annotation for shape numbers. The pairs that getWantedHeight and onDraw act on are
     * TYPE1 with 0 or 1, TYPE2 with 2 or 3, TYPE3 with 1, TYPE4 with 0 and TYPE5 with 1; any other
     * pair measures to a height of 0 and draws nothing.
     */
    public @interface ShapeType {

    }

    /**
     * Turns a radio selection into a chart choice by passing the checked button's text to
     * setDescription, which drawType4 later reads as descri.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // A cleared group reports -1, and findViewById(-1) finds no view, so this return keeps
            // the cast below from meeting null.
            if (group.findViewById(checkedId) == null) return;
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            LogUtil.log("check事件", radioButton.getText(), Integer.toHexString(checkedId));
            // Switching on the button text, not on the id, keeps the mapping independent of the
            // ids generated in addDateModeButtons; text outside the two constants is ignored.
            switch (String.valueOf(radioButton.getText())) {
                case BUTTON_TEXT1:
                    setDescription(BUTTON_TEXT1);
                    break;
                case BUTTON_TEXT2:
                    setDescription(BUTTON_TEXT2);
                    break;
            }
        }
    };
    /**
     * Shared by both header controls; the view is compared by identity to decide which control was
     * tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == dateRangeModeText) {
                LogUtil.log("时间模式");
                // listAlert stays null until setDateModeArray finds at least one valid item, so
                // taps before that do nothing.
                if (listAlert != null)
                    listAlert.show();
                return;
            }
            // The image is GONE from the constructor onward; this branch only logs.
            if (v == shapeModeImg) {
                LogUtil.log("切换表格");
            }
        }
    };

    /**
     * Code-only construction: no attributes means an empty content description, so type and
     * shapeType stay unset until setModeAndObject supplies them.
     */
    public MyTableView(Context context) {
        this(context, null);
    }

    public MyTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the header row and TableView, then presets type and shapeType from the content
     * description. The presets are TYPE1 shape 1, TYPE2 shape 3, TYPE3 shape 1, TYPE4 shape 0 and
     * TYPE5 shape 1; a description outside these leaves type null and shapeType -1, so drawing
     * waits for setModeAndObject.
     */
    public MyTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The View super constructor has already applied any contentDescription from layout
        // attributes. A description that is not a jsonMap value only produces a log line;
        // construction continues.
        if (!MyTableView.jsonMap.containsValue(String.valueOf(getContentDescription()))) {
            LogUtil.log("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!you forgot set contentd");
        }
        // Goes through the overridden setOrientation below, which accepts only VERTICAL.
        setOrientation(VERTICAL);
        tableView = new TableView(context);
        LinearLayout inLayout = new LinearLayout(context);
        inLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Header height from resources; it is also reused as the width of the square image slot so
        // that slot stays square.
        int inLayoutH = getResources().getDimensionPixelSize(R.dimen.item_height);
        addView(inLayout, new LayoutParams(LayoutParams.MATCH_PARENT, inLayoutH));
        // tableView goes in at child index 1, right after the header; argumentChange tests that
        // index to add the TYPE4 radio row only once.
        addView(tableView);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_1));
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.msg_size));
        titleText.setTextColor(ContextCompat.getColor(context, R.color.textcolor_3_black_1));
        titleText.setSingleLine();
        // Zero width with weight 1 lets the title take the width left over after the range label
        // and the image, and setSingleLine keeps a long title from growing the row.
        LayoutParams textLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        textLayoutParams.weight = 1;
        inLayout.addView(titleText, textLayoutParams);
        dateRangeModeText = new TextView(context);
        dateRangeModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_4));
        dateRangeModeText.setGravity(Gravity.CENTER);
        // The down arrow on the right marks the label as a dropdown that opens listAlert.
        dateRangeModeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        dateRangeModeText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.msg_size));
        // textListener is passed to the watcher together with the label; its afterTextChanged is
        // the only place in this class that calls itemClickListener.
        dateRangeModeText.addTextChangedListener(new MyTextHelper.Watacher(dateRangeModeText, textListener));
        dateRangeModeText.setOnClickListener(clickListener);
        inLayout.addView(dateRangeModeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        shapeModeImg = new ImageView(context);
        shapeModeImg.setImageResource(R.drawable.icon_titlebar_more);
        shapeModeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Tints the image with the label's default text colour so both header controls share one
        // colour.
        shapeModeImg.setColorFilter(dateRangeModeText.getTextColors().getDefaultColor());
        shapeModeImg.setOnClickListener(clickListener);
        shapeModeImg.setVisibility(View.GONE);
        inLayout.addView(shapeModeImg, new LayoutParams(inLayoutH, LayoutParams.MATCH_PARENT));
        // String switch on the description; String.valueOf turns a null description into "null",
        // which matches no case instead of throwing.
        switch (String.valueOf(getContentDescription())) {
            case TYPE1:
                tableView.type = TYPE1;
                tableView.shapeType = 1;
                break;
            case TYPE2:
                tableView.type = TYPE2;
                tableView.shapeType = 3;
                break;
            case TYPE3:
                tableView.type = TYPE3;
                tableView.shapeType = 1;
                break;
            case TYPE4:
                tableView.type = TYPE4;
                tableView.shapeType = 0;
                break;
            case TYPE5:
                tableView.type = TYPE5;
                tableView.shapeType = 1;
                break;
        }
    }

    /**
     * Reports the NameCode held in the label's tag after its text changes. Every writer in this
     * class sets the tag before the text, so the listener receives the new selection and not the
     * old one.
     */
    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable s, TextView tv) {
            if (tv == dateRangeModeText) {
                if (itemClickListener != null)
                    itemClickListener.onMenuItemClick(MyTableView.this, (NameCode) tv.getTag());
                return;
            }
        }
    };

    /**
     * Parses range choices from a JSON array into NameCode items, stores the listener, shows the
     * first item on the label and builds the ListAlert on first use. The listener is stored before
     * parsing, so it is kept even when no item survives.
     */
    public void setDateModeArray(JSONArray dateArray, OnItemClickListener onItemClick) {
        List<NameCode> dateItems = new ArrayList<>();
        itemClickListener = onItemClick;
        JSONObject object;
        for (int i = 0; i < dateArray.length(); i++) {
            // Null entries, non-object entries and objects with neither name nor code are skipped;
            // a missing key reads as an empty string through optString. For
            // [{"name":"A","code":"a"}, null, {"x":1}] only the NameCode A/a is kept.
            if (dateArray.isNull(i)) continue;
            object = dateArray.optJSONObject(i);
            if (object != null) {
                if (object.has("name") || object.has("code")) {
                    dateItems.add(new NameCode(object.optString("name"), object.optString("code")));
                }
            }
        }
        // With no items the label keeps its previous tag and text and no alert is built.
        if (dateItems.isEmpty()) return;
        // Tag first, then text: the text change runs textListener, so the listener stored above
        // hears about the first item right away.
        dateRangeModeText.setTag(dateItems.get(0));
        dateRangeModeText.setText(String.valueOf(dateItems.get(0)));
        // Only the first call with items creates the alert; later calls update the label's tag and
        // text but the alert keeps the list it was built with. TYPE4 cards use a different alert
        // title string.
        if (listAlert == null)
            this.listAlert = new ListAlert<>(getContext(),
                    TextUtils.equals(getContentDescription(), TYPE4) ? "选择公寓" : "选择分类",
                    dateItems,
                    dateRangeModeText,
                    onItemClickListener);
    }

    /**
     * Handles a choice in listAlert. The choice counts as a change when its code differs from the
     * label's current tag; the custom code always counts, and for it the actual range is chosen in
     * a bottom-sheet dialog.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NameCode nameCode = (NameCode) parent.getAdapter().getItem(position);
            boolean isUpdate = false;
            // The cast is valid because the alert exists only after setDateModeArray has tagged
            // the label with a NameCode.
            if (!TextUtils.equals(((NameCode) dateRangeModeText.getTag()).code, nameCode.code)) {
                isUpdate = true;
            }
            // For custom the tag switches at once but the text does not; the label text, and so
            // the callback, waits until timeOkListener accepts a date range. Cancelling the dialog
            // leaves the custom tag with the old text.
            if (nameCode.code.equals("custom")) {
                isUpdate = true;
                dateRangeModeText.setTag(nameCode);
                // The dialog is built and styled once; its layout must provide views with ids
                // title, ok, picker_start_time and picker_end_time for the casts here and in
                // setMargin.
                if (bottomSheetDialog == null) {
                    bottomSheetDialog = new BottomSheetDialog(getContext());
                    bottomSheetDialog.setOnDismissListener(new OnDisListener());
                    bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                    ((TextView) bottomSheetDialog.findViewById(R.id.title)).setText("选择时间");
                    bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(timeOkListener);
                    // Must run after setContentView, because it looks up the pickers inside the
                    // dialog.
                    setMargin();
                }
                bottomSheetDialog.show();
            } else {
                // Picking the code already shown leaves tag and text unchanged, so no text change
                // occurs and no callback is made.
                if (isUpdate) {
                    dateRangeModeText.setTag(nameCode);
                    dateRangeModeText.setText(nameCode.name);
                }
            }
            // The alert is dismissed for every choice, including custom, where the bottom sheet
            // takes over.
            listAlert.dismiss();
        }
    };
    /**
     * Reads the two DatePickers, checks the order of the dates, writes them into the tagged
     * NameCode and updates the label, whose text change reports the range to itemClickListener.
     */
    View.OnClickListener timeOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ok) {
                DatePicker starttime = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                DatePicker endtime = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                String starDate = CalendarUtil.getdate(starttime.getYear(), starttime.getMonth(),
                        starttime.getDayOfMonth());

                String endDate = CalendarUtil.getdate(endtime.getYear(), endtime.getMonth(),
                        endtime.getDayOfMonth());

                // When CalendarUtil.compareInt(endDate, starDate) is negative, a toast is shown
                // and the dialog stays open; equal dates pass.
                if (CalendarUtil.compareInt(endDate, starDate) < 0) {
                    Toast.makeText(getContext(), "开始时间不能比结束时间早", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag holds the custom NameCode set in onItemClick. Any dots in the formatted
                // dates become dashes in stime and etime, while the label shows the dates
                // unchanged on two lines joined by "~".
                NameCode nameCode = (NameCode) dateRangeModeText.getTag();
                nameCode.setStime(starDate.replace(".", "-"));
                nameCode.setEtime(endDate.replace(".", "-"));
                dateRangeModeText.setTag(nameCode);
                dateRangeModeText.setText(new StringBuilder(starDate).append("~\n").append(endDate));
                bottomSheetDialog.dismiss();
            }
        }
    };

    /**
     * Limits both pickers to dates from CalendarUtil.getTime("2015-01-01") up to today, then
     * restyles the spinners inside them. It walks each picker's own children: child 0 must be a
     * LinearLayout whose child 0 is a LinearLayout holding the NumberPickers, otherwise the casts
     * throw ClassCastException.
     */
    private void setMargin() {
        DatePicker starttime = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker endtime = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        starttime.setMinDate(CalendarUtil.getTime("2015-01-01"));
        starttime.setMaxDate(CalendarUtil.getTime(CalendarUtil.today()));
        endtime.setMinDate(CalendarUtil.getTime("2015-01-01"));
        endtime.setMaxDate(CalendarUtil.getTime(CalendarUtil.today()));
        NumberPicker numberPicker = null;
        List<DatePicker> datePickers = new ArrayList<>();
        datePickers.add(starttime);
        datePickers.add(endtime);
        for (DatePicker datePicker : datePickers) {
            LinearLayout linearLayout1 = (LinearLayout) datePicker.getChildAt(0);
            linearLayout1 = (LinearLayout) linearLayout1.getChildAt(0);
            // Children that are not NumberPickers are skipped. Width 0 with weight 1 and no side
            // margins makes the spinners share the row equally; modifierNumberPicker then applies
            // the c_CCCCCC colour and the dp0_5 size.
            for (int i = 0; i < linearLayout1.getChildCount(); i++) {
                if (!(linearLayout1.getChildAt(i) instanceof NumberPicker))
                    continue;
                numberPicker = (NumberPicker) linearLayout1.getChildAt(i);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) numberPicker.getLayoutParams();
                layout.width = 0;
                layout.weight = 1;
                layout.leftMargin = 0;
                layout.rightMargin = 0;
                numberPicker.setLayoutParams(layout);
                NewFdLayout.modifierNumberPicker(numberPicker, ContextCompat.getColor(getContext(), R.color.c_CCCCCC), getResources().getDimensionPixelOffset(R.dimen.dp0_5));
            }
        }
    }

    /**
     * Replaces the chart data with an object. It needs type and shapeType already set, by the
     * constructor presets or by setModeAndObject; otherwise it only logs. Clearing array keeps a
     * single data source, and the layout request makes onMeasure recompute the height for the type
     * and shape.
     */
    public void setData(@NonNull JSONObject object) {
        if (tableView.type == null) {
            LogUtil.log("没有设置type类型");
            return;
        }
        if (tableView.shapeType == -1) {
            LogUtil.log("没有设置shape");
            return;
        }
        tableView.array = null;
        tableView.jsonObject = object;
        argumentChange();
        tableView.requestLayout();
    }

    /**
     * Same contract with a JSONArray. The chart code in onDraw reads only jsonObject, so with
     * array data every mode returns before drawing and only the measured height applies.
     */
    public void setData(@NonNull JSONArray object) {
        if (tableView.type == null) {
            LogUtil.log("没有设置type类型");
            return;
        }
        if (tableView.shapeType == -1) {
            LogUtil.log("没有设置shape");
            return;
        }
        tableView.jsonObject = null;
        tableView.array = object;
        argumentChange();
        tableView.requestLayout();
    }

    /***
     * 调用此函数意味着表格的shape 图形已经确定了
     */
    public void setShapeType(@ShapeType int type) {
        // Needs a type and existing data; either missing only logs. A shape that the type does not
        // support makes getWantedHeight return 0 and onDraw draw nothing.
        if (tableView.type == null) {
            LogUtil.log("没有设置type类型");
            return;
        }
        if (tableView.jsonObject == null && tableView.array == null) {
            LogUtil.log("data 没有设置");
            return;
        }
        tableView.shapeType = type;
        argumentChange();
        tableView.requestLayout();
    }

    /**
     * One-time setup of type, shape and array data together. It throws IllegalArgumentException
     * when a type is already set, which includes any view whose content description matched a TYPE
     * in the constructor; use setData there.
     */
    public void setModeAndObject(@TYPE String type, @ShapeType int shapeType, @NonNull JSONArray jsonArray) {
        if (this.tableView.type != null)
            throw new IllegalArgumentException("不可重复设置类型");
        tableView.type = type;
        tableView.shapeType = shapeType;
        tableView.array = jsonArray;
        tableView.jsonObject = null;
        argumentChange();
        tableView.requestLayout();
    }

    /**
     * Object version of the one-time setup, with the same IllegalArgumentException when a type
     * already exists.
     */
    public void setModeAndObject(@TYPE String type, @ShapeType int shapeType, @NonNull JSONObject object) {
        if (this.tableView.type != null)
            throw new IllegalArgumentException("不可重复设置类型");
        tableView.type = type;
        tableView.shapeType = shapeType;
        tableView.jsonObject = object;
        tableView.array = null;
        argumentChange();
        tableView.requestLayout();
    }

    /**
     * 只允许调用者setOrientation 为myTableView.VERTICAL，否则抛出 IllegalArgumentException
     */
    @Override
    public void setOrientation(int orientation) {
        // LinearLayout's constructor applies an orientation attribute from layout XML through this
        // method, so a horizontal value there throws during inflation rather than later.
        if (orientation != VERTICAL) throw new IllegalArgumentException("参数错误");
        super.setOrientation(orientation);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof TableView && child != tableView)
            throw new IllegalStateException(" dont add tableview");
    }

    /**
     * Adds the TYPE4 radio row with two pill-shaped buttons whose text and stroke colours follow
     * the check state, and selects the first button so drawType4 has a descri from the start.
     */
    private void addDateModeButtons() {
        int operationTextBtnHeight = getResources().getDimensionPixelSize(R.dimen.dp35);
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER);
        // Inserting at index 1 puts the row between the header and tableView and pushes tableView
        // to index 2, so the index test in argumentChange prevents a second row.
        addView(radioGroup, 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, operationTextBtnHeight));

        // A ColorStateList uses the first entry whose state set matches. The checked entry comes
        // first and the empty set matches anything, so the checked button gets the type colour
        // from colorMap and every other state gets 0xffcccccc.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        LogUtil.log(SELECTED_STATE_SET, StateSet.dump(SELECTED_STATE_SET), StateSet.dump(states[0]));
        int[] colors = new int[2];
        colors[0] = colorMap.get(tableView.type);
        states[1] = LinearLayout.EMPTY_STATE_SET;
        colors[1] = 0xffcccccc;
        ColorStateList colorStateList = new ColorStateList(states, colors);

        RadioButton radioButton;
        Rect rect = new Rect();
        // Builds both buttons in one loop; i picks the text, the left margin for the second button
        // and the initial check for the first.
        for (int i = 0; i < 2; i++) {
            rect.setEmpty();
            radioButton = new RadioButton(getContext());
            radioButton.setText(i == 0 ? BUTTON_TEXT1 : BUTTON_TEXT2);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_4));
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(colorStateList);
            // Padding scales with the measured text bounds: text bounds 30 px tall give 30 px on
            // the left and right and 15 px above and below.
            radioButton.getPaint().getTextBounds(String.valueOf(radioButton.getText()), 0, radioButton.length(), rect);
            int temp = rect.height() / 2;
            radioButton.setPadding(rect.height(), temp, rect.height(), temp);
            LogUtil.log(rect.toShortString(), "measureWidth", radioButton.getTextSize());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            // A 100 px corner radius makes the background a pill for any button under 200 px tall.
            // setStroke with a ColorStateList needs API 21; older versions get a fixed grey 1 px
            // stroke that does not change when checked.
            bg.setCornerRadius(100);
            bg.setColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                bg.setStroke(1, colorStateList);
            } else {
                bg.setStroke(1, 0xffcccccc);
            }
            // Elevation, stroke width and corner radius are raw pixels here, not dp, so they look
            // smaller on denser screens.
            ViewCompat.setElevation(radioButton, 3);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == 1) {
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp30);
            }
            radioButton.setBackground(bg);
            // onCheckedChanged looks the checked button up by id, so each button gets a generated
            // id on API 17 and later.
            if (Build.VERSION.SDK_INT >= 17) {
                radioButton.setId(LinearLayout.generateViewId());
            }
            // The first button starts checked, and its text goes straight to setDescription, so
            // the chart does not depend on the group reporting the initial check.
            if (i == 0) {
                radioButton.setChecked(true);
            }
            if (radioButton.isChecked()) {
                setDescription(String.valueOf(radioButton.getText()));
            }
            radioGroup.addView(radioButton, params);
        }
    }

    /**
     * Null or empty text is ignored. Otherwise descri changes which JSON chart drawType4 draws,
     * and a layout pass is requested.
     */
    public void setDescription(String descri) {
        if (TextUtils.isEmpty(descri)) return;
        tableView.descri = descri;
        tableView.requestLayout();
    }

    /**
     * Syncs the header with tableView.type: sets the content description to the type, gives the
     * title a colour swatch and the type as text, and for TYPE4 adds the radio row and drops any
     * tapped bar. colorMap.get is unboxed to int, so a type that is not a colorMap key throws
     * NullPointerException here.
     */
    private void argumentChange() {
        setContentDescription(tableView.type);
        // An existing ColorDrawable on the title is reused and only recoloured when the colour
        // differs. Otherwise a new swatch gets explicit bounds, which setCompoundDrawables
        // requires: with msg_size 10 px and text size 40 px it is 5 px wide and 30 px tall.
        Drawable drawable = titleText.getCompoundDrawables()[0];
        if (null != drawable && drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            if (colorDrawable.getColor() != colorMap.get(tableView.type))
                colorDrawable.setColor(colorMap.get(tableView.type));
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(colorMap.get(tableView.type));
            colorDrawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.msg_size) / 2, Math.round(titleText.getTextSize() * 0.75f));
            titleText.setCompoundDrawables(colorDrawable, null, null, null);
        }
        titleText.setText(tableView.type);
        // Only while tableView is still at index 1, meaning the radio row is not yet there, so
        // repeated data for a TYPE4 card adds one row.
        if (TextUtils.equals(tableView.type, TYPE4) && this.indexOfChild(tableView) == 1) {
            addDateModeButtons();
        }
        // New TYPE4 data removes the remembered tapped bar, so the next draw shows no bubble left
        // over from earlier data.
        if (TextUtils.equals(tableView.type, TYPE4))
            tableView.rectFSparseArray.remove(TableView.CLICK_TAG);
    }

    /**
     * Custom-drawn chart area. The outer class writes type, descri, shapeType, jsonObject and
     * array; onMeasure sizes the view from them, onDraw dispatches to the drawing for the type,
     * and for TYPE4 taps pick a bar whose value is drawn in a bubble.
     */
    private static class TableView extends View {
        /**
         * Key in rectFSparseArray for the tapped bar. The other keys are point indices written by
         * drawType4, and because SparseArray keeps keys sorted this one comes after them.
         */
        static final int CLICK_TAG = 10000;
        String type;
        String descri;
        int shapeType = -1;
        JSONObject jsonObject;
        JSONArray array;
        /**
         * Bar rectangles from the last drawType4 pass keyed by point index, plus the tapped bar
         * under CLICK_TAG; onSingleTapUp hit-tests against it.
         */
        SparseArray<RectF> rectFSparseArray = new SparseArray<>();
        private static final float WFACTOR = 0.75f;
        /**
         * Sizes given in dp and converted to pixels in the constructor, so the field holds pixels
         * after construction.
         */
        private int SIZEA = 235;
        private int SIZEB = 300;
        /**
         * Text sizes given in sp and converted to pixels in the constructor; the draw methods
         * switch fill_text_paint between these two sizes.
         */
        private float TEXTSIZE13 = 13;
        private float TEXTSIZE20 = 20;
        private float STROKE_WIDTH05 = .5f;
        private float STROKE_WIDTH1 = 1f;
        /**
         * Labels of the two TYPE1 rings. text1's measured width also sets spacing in
         * getWantedHeight, drawType3 and drawType5.
         */
        private String text1 = "流入现金";
        private String text2 = "流出现金";
        /**
         * Scratch rectangles, paths and paints shared by all draw methods; each method sets or
         * resets them before use, so their meaning changes from one chart to the next.
         */
        private RectF measureRectF = new RectF();
        private RectF drawRectF = new RectF();
        private Paint fill_text_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        private Paint line_strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        private Path drawPath = new Path();
        private Path tempPath = new Path();
        /**
         * Angles are scaled to this value rather than 360, so a slice holding the whole total
         * sweeps 359.9999 degrees and the arc's end point stays distinct from its start before the
         * line back to the centre.
         */
        private static final float ROUND = 359.9999f;
        private PathMeasure pathMeasure = new PathMeasure();
        private boolean isFix = true;//手动开关，是否固定右上角的单位显示

        /**
         * Sets the fill and stroke styles and converts the dp and sp fields to pixels using the
         * display metrics. The gesture detector is created here, after the listener field
         * initializer has already run.
         */
        public TableView(Context context) {
            super(context);
            fill_text_paint.setStyle(Paint.Style.FILL);
            line_strokePaint.setStyle(Paint.Style.STROKE);
            int unit = TypedValue.COMPLEX_UNIT_DIP;
            SIZEA = Math.round(TypedValue.applyDimension(unit, SIZEA, getResources().getDisplayMetrics()));
            SIZEB = Math.round(TypedValue.applyDimension(unit, SIZEB, getResources().getDisplayMetrics()));
            unit = TypedValue.COMPLEX_UNIT_SP;
            TEXTSIZE13 = TypedValue.applyDimension(unit, TEXTSIZE13, getResources().getDisplayMetrics());
            TEXTSIZE20 = TypedValue.applyDimension(unit, TEXTSIZE20, getResources().getDisplayMetrics());
            unit = TypedValue.COMPLEX_UNIT_DIP;
            STROKE_WIDTH05 = TypedValue.applyDimension(unit, STROKE_WIDTH05, getResources().getDisplayMetrics());
            STROKE_WIDTH1 = TypedValue.applyDimension(unit, STROKE_WIDTH1, getResources().getDisplayMetrics());
            // Keeps the view marked clickable; the touch events themselves all go to the detector.
            detector = new GestureDetector(context, listener);
            setClickable(true);
        }

        private GestureDetector detector;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns the detector's result. For ACTION_DOWN that is onDown's answer, and
            // returning false there ends the gesture for this view, so only TYPE4 charts receive
            // taps.
            return detector.onTouchEvent(event);
        }

        private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return TextUtils.equals(type, TYPE4);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hit-tests the rectangles from the last drawType4 pass. The first rectangle
                // containing the tap is copied under CLICK_TAG and a redraw is posted, which draws
                // the value bubble; a tap outside all bars posts nothing, so the current picture
                // stays.
                RectF rectF = null;
                for (int i = 0; i < rectFSparseArray.size(); i++) {
                    rectF = rectFSparseArray.valueAt(i);
                    if (rectF.contains(e.getX(), e.getY())) {
                        LogUtil.log("被选中的范围", rectF.toShortString());
                        rectF = new RectF(rectF);
                        break;
                    }
                    // Reset after each miss so that a miss on the last entry leaves null rather
                    // than that entry.
                    rectF = null;
                }
                if (rectF != null) {
                    rectFSparseArray.put(CLICK_TAG, rectF);
                    postInvalidate();
                }
                return super.onSingleTapUp(e);
            }
        };

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Without data, type or shape, the default View measurement stands. Otherwise the
            // width is the spec's size, whatever its mode, and the height comes from
            // getWantedHeight.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (jsonObject == null && array == null || type == null || shapeType == -1) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                LogUtil.log(MeasureSpec.toString(widthMeasureSpec), MeasureSpec.toString(heightMeasureSpec));
                setMeasuredDimension(width, getWantedHeight(width));
            }
        }

        /**
         * 根据类型和图形计算所需的高度
         */
        private int getWantedHeight(int width) {
            // Returns the chart height for a given width. Type is first mapped to a mode number
            // (TYPE1 0, TYPE2 1, TYPE3 2, TYPE4 3, TYPE5 4), then each mode accepts only its own
            // shape numbers; every other combination returns 0.
            int mode;
            switch (type) {
                case TYPE5:
                    mode = 4;
                    break;
                case TYPE1:
                    mode = 0;
                    break;
                case TYPE4:
                    mode = 3;
                    break;
                case TYPE2:
                    mode = 1;
                    break;
                case TYPE3:
                    mode = 2;
                    break;
                default:
                    mode = -1;
                    break;
            }
            switch (mode) {
                case 0:
                    if (shapeType == 0 || shapeType == 1) {
                        fill_text_paint.setTextSize(TEXTSIZE13);
                        int textHeight = ViewUtlis.getTextHeight(text1, fill_text_paint);
                        int textWidth = Math.round(ViewUtlis.getTextWidth(text1, fill_text_paint));
                        int msgSize = getResources().getDimensionPixelOffset(R.dimen.msg_size);
                        int gap = getResources().getDimensionPixelOffset(R.dimen.dp10);
                        // Shape 1 puts the pie beside its legend, so the pie gets half of what the
                        // label width leaves; shape 0 uses the full width. Example: width 1000,
                        // label width 100, label height 20, msg_size 10, gap 20 gives pie 450 and
                        // height (40 + 10 + 450) * 2 + 20 = 1020, room for two stacked rings.
                        int pieSize = shapeType != 0 ? (width - textWidth) / 2 : width;
                        return (textHeight * 2 + msgSize + pieSize) * 2 + gap;
                    }
                    break;
                case 1:
                    // TYPE2: shape 2 is square, shape 3 is three quarters of the width, so 1000 px
                    // wide gives 750 px.
                    if (shapeType == 2) return width;
                    if (shapeType == 3) return Math.round(width * 0.75f);
                    break;
                case 2:
                    // TYPE3 with shape 1 also uses three quarters of the width.
                    if (shapeType == 1) return Math.round(width * 0.75f);
                    break;
                case 3:
                    // TYPE4 with shape 0 is square.
                    if (shapeType == 0) return width;
                    break;
                case 4:
                    if (shapeType == 1) {
                        fill_text_paint.setTextSize(TEXTSIZE13);
                        // Integer division after rounding: width 1000 with a 100 px label gives
                        // 900 / 2 = 450, the side of the ring square beside the legend.
                        return Math.round(width - ViewUtlis.getTextWidth(text1, fill_text_paint)) / 2;
                    }
                    break;
            }
            // Unsupported combinations measure to 0 and the chart collapses.
            return 0;
        }

        @Override
        @SuppressLint("DrawAllocation")
        protected void onDraw(Canvas canvas) {
            // Returns early until data, type and shape all exist, maps the type to the same mode
            // numbers as getWantedHeight and draws the chart for that mode. Every branch reads
            // jsonObject and returns when the shape is not one its type supports.
            super.onDraw(canvas);
            if (jsonObject == null && array == null) return;
            if (type == null) return;
            if (shapeType == -1) return;
            LogUtil.log(type, jsonObject);
            int mode = -1;
            switch (type) {
                case TYPE1:
                    mode = 0;
                    break;
                case TYPE2:
                    mode = 1;
                    break;
                case TYPE3:
                    mode = 2;
                    break;
                case TYPE4:
                    mode = 3;
                    break;
                case TYPE5:
                    mode = 4;
                    break;
                default:
                    break;
            }
            switch (mode) {
                case 0: {
                    if (shapeType != 0 && shapeType != 1)
                        return;
                    if (jsonObject == null) return;
                    // Height of one ring block: the view minus dp10, halved, plus dp10. For a 1020
                    // px view and dp10 of 20 px that is 520, so the second ring starts 520 px
                    // down.
                    float halfHeight = (getHeight() - getResources().getDimension(R.dimen.dp10)) * 0.5f
                            + getResources().getDimension(R.dimen.dp10);
                    // Index 0 reads the in object and every later index reads out; a missing
                    // object skips its pass. Before the second pass the canvas moves down by
                    // halfHeight, so both rings reuse the same top-relative geometry.
                    for (int index = 0; index < jsonObject.length(); index++) {
                        JSONObject object = jsonObject.optJSONObject(index == 0 ? "in" : "out");
                        if (object == null) continue;
                        fill_text_paint.setTextSize(TEXTSIZE13);
                        line_strokePaint.setStrokeWidth(STROKE_WIDTH1);
                        int mainColor = Color.parseColor("#59ACFF");
                        fill_text_paint.setColor(mainColor);
                        line_strokePaint.setColor(mainColor);
                        if (index == 1) {
                            canvas.translate(0, halfHeight);
                        }
                        String label = index == 0 ? text1 : text2;
                        int textHeight = ViewUtlis.getTextHeight(label, fill_text_paint);
                        float textWidth = ViewUtlis.getTextWidth(label, fill_text_paint);
                        // 标题外框
                        measureRectF.set(getWidth() * 0.5f, 0, getWidth() * 0.5f, 0);
                        // The label pill starts as a zero-size rectangle at the top centre, moves
                        // down by stroke plus text height plus 1, then grows by half the text
                        // width plus text height plus stroke on each side and by text height plus
                        // stroke above and below. The corner radius equals the text height, so the
                        // ends are round.
                        float labelHeight = textHeight;
                        measureRectF.offset(0, line_strokePaint.getStrokeWidth() + labelHeight + 1);
                        measureRectF.inset(0 - textWidth * 0.5f - labelHeight - line_strokePaint.getStrokeWidth(),
                                0 - textHeight - line_strokePaint.getStrokeWidth());
                        canvas.drawRoundRect(measureRectF, labelHeight, labelHeight, line_strokePaint);
                        canvas.drawText(label,
                                measureRectF.left + labelHeight + line_strokePaint.getStrokeWidth(),
                                (measureRectF.height() + labelHeight - line_strokePaint.getStrokeWidth() * 2) * 0.5f,
                                fill_text_paint);
                        // The area under the pill, down to dp10 above the half line, is split at
                        // the pill's text start: the ring goes left of pieRight and the legend
                        // starts one label width further right.
                        drawRectF.set(0, measureRectF.bottom + getResources().getDimension(R.dimen.msg_size),
                                getWidth(), halfHeight - getResources().getDimension(R.dimen.dp10));
                        float pieRight = measureRectF.left + line_strokePaint.getStrokeWidth() * 0.5f + labelHeight;
                        float legendLeft = pieRight + textWidth;
                        measureRectF.set(drawRectF);
                        measureRectF.right = pieRight;
                        LogUtil.log(pieRight, legendLeft, (getWidth() - textWidth) * 0.5f, measureRectF.toShortString());
                        drawRectF.left = legendLeft;
                        // Squares the ring area around its centre, then the inner rectangle is
                        // inset by half the radius on each side, so the hole's radius is half the
                        // ring's.
                        float radius = Math.min(measureRectF.width(), measureRectF.height()) * 0.5f;
                        measureRectF.inset(measureRectF.width() * 0.5f - radius,
                                measureRectF.height() * 0.5f - radius);
                        tempRectf.set(measureRectF);
                        tempRectf.inset(radius * 0.5f, radius * 0.5f);
                        int[] colors = new int[]{
                                Color.parseColor("#87CBFF"),
                                Color.parseColor("#59ACFF"),
                                Color.parseColor("#3FD6FC"),
                                Color.parseColor("#27282A")
                        };
                        float[] values = new float[]{
                                (float) object.optDouble("rent_amount"),
                                (float) object.optDouble("deposit_amount"),
                                (float) object.optDouble("fees_amount")
                        };
                        // Slices come from rent_amount, deposit_amount and fees_amount. A missing
                        // amount reads as NaN from optDouble, which makes the total NaN, and then
                        // neither branch below draws a ring.
                        float totalValue = 0;
                        for (float value : values) {
                            totalValue += value;
                        }
                        // A zero total draws one grey full ring so the chart still shows its
                        // shape.
                        if (totalValue == 0) {
                            drawPath.reset();
                            tempPath.reset();
                            drawPath.addArc(measureRectF, 0, ROUND);
                            drawPath.lineTo(measureRectF.centerX(), measureRectF.centerY());
                            drawPath.close();
                            tempPath.addArc(tempRectf, 0, ROUND);
                            tempPath.lineTo(tempRectf.centerX(), tempRectf.centerY());
                            tempPath.close();
                            // Path.op needs API 19; below that the inner wedge is not removed and
                            // each slice is filled as a full wedge.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                drawPath.op(tempPath, Path.Op.DIFFERENCE);
                            }
                            fill_text_paint.setColor(0xffcccccc);
                            canvas.drawPath(drawPath, fill_text_paint);
                        } else if (totalValue > 0) {
                            for (int i = 0; i < values.length; i++) {
                                drawPath.reset();
                                tempPath.reset();
                                float startValue = 0;
                                for (int j = 0; j < i; j++) {
                                    startValue += values[j];
                                }
                                // Each slice starts at the running share of earlier values.
                                // Example: 50, 30 and 20 give slices from 0 sweeping 180, from 180
                                // sweeping about 108 and from 288 sweeping about 72.
                                float startAngle = startValue * ROUND / totalValue;
                                drawPath.addArc(measureRectF, startAngle, values[i] / totalValue * ROUND);
                                drawPath.lineTo(measureRectF.centerX(), measureRectF.centerY());
                                drawPath.close();
                                tempPath.addArc(tempRectf, startAngle, values[i] / totalValue * ROUND);
                                tempPath.lineTo(tempRectf.centerX(), tempRectf.centerY());
                                tempPath.close();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    drawPath.op(tempPath, Path.Op.DIFFERENCE);
                                }
                                fill_text_paint.setColor(colors[i]);
                                canvas.drawPath(drawPath, fill_text_paint);
                            }
                        }
                        drawRectF.inset(0, getResources().getDimension(R.dimen.dp10));
                        // Legend rows show the three amounts as their raw strings; total_amount
                        // goes through Double.parseDouble, so a missing or non-numeric value
                        // throws NumberFormatException during drawing.
                        String[] texts = new String[]{
                                "租金:￥" + object.optString("rent_amount"),
                                "押金:￥" + object.optString("deposit_amount"),
                                "杂费:￥" + object.optString("fees_amount"),
                                "总%s:￥" + AlgorithmUtil.getTwoDecimal(Double.parseDouble(object.optString("total_amount")))
                        };
                        // The legend area holds four rows plus a 0.35-row gap before the total.
                        // Example: a 435 px area gives 100 px rows at offsets 0, 100 and 200 and
                        // the total row at 335.
                        float rowHeight = drawRectF.height() / (texts.length + 0.35f);
                        for (int i = 0; i < texts.length; i++) {
                            fill_text_paint.setColor(colors[i]);
                            String text = texts[i];
                            float textSize = ViewUtlis.getTextHeight(text, fill_text_paint);
                            tempRectf.set(drawRectF);
                            tempRectf.top += (i != texts.length - 1 ? i : i + 0.35f) * rowHeight;
                            float top = tempRectf.top;
                            tempRectf.bottom = top + rowHeight;
                            float baseline = top + (textSize + rowHeight) * 0.5f;
                            if (i != texts.length - 1) {
                                measureRectF.set(tempRectf);
                                measureRectF.inset(0, measureRectF.height() * 0.25f);
                                // Each of the first three rows gets a square swatch half the row
                                // height tall, placed 70 px left of the legend area; its text
                                // starts one swatch height to the right of the swatch.
                                measureRectF.right = measureRectF.left + measureRectF.height() - 70;
                                measureRectF.left -= 70;
                                canvas.drawRoundRect(measureRectF, 5, 5, fill_text_paint);
                                tempRectf.left = measureRectF.right + measureRectF.height();
                            }
                            if (i == texts.length - 1) {
                                // The total row fills its %s with one of two labels chosen by
                                // index, one for the in ring and one for the out ring, and moves
                                // 70 px left to line up with the swatches.
                                text = String.format(Locale.CHINA, text, index == 0 ? "流入" : "流出");
                                tempRectf.left -= 70;
                            }
                            canvas.drawText(text, tempRectf.left, baseline, fill_text_paint);
                        }
                    }
                    break;
                }
                case 1:
                    // TYPE2 accepts shapes 2 and 3 and needs object data.
                    if (shapeType != 3 && shapeType != 2)
                        return;
                    if (jsonObject == null) return;
                    drawType2(canvas);
                    break;
                case 2:
                    // TYPE3 accepts only shape 1.
                    if (shapeType != 1) return;
                    if (jsonObject == null) return;
                    drawType3(canvas);
                    break;
                case 3:
                    // TYPE4 checks for object data inside drawType4.
                    if (shapeType != 0) return;
                    drawType4(canvas);
                    break;
                case 4:
                    // TYPE5 accepts only shape 1 and needs object data.
                    if (shapeType != 1) return;
                    if (jsonObject == null) return;
                    drawType5(canvas);
                    break;
            }
        }

        private void removeIndex(JSONArray array) {
            // Drops a leading 0 from the x values before they are drawn. JSONArray.remove exists
            // only from API 19, so older devices keep the 0; an empty array is left alone.
            if (array.length() == 0)
                return;
            if (array.optInt(0) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                array.remove(0);
            }
        }

        /**
         * 房态分析
         */
        private void drawType3(Canvas canvas) {
            // Draws TYPE3 from the chart object. With is_today 0 it is a four-series line chart
            // with a colour legend; otherwise it is a pie of the first end and renew counts with a
            // legend beside it and two counters below.
            String normalValue = "";
            JSONObject chartObject = jsonObject.optJSONObject("chart");
            if (chartObject == null) return;
            // is_today of 0, or a missing key, selects the line chart; any other value falls
            // through to the pie below.
            if (jsonObject.optInt("is_today") == 0) {
                float axisL = getResources().getDimensionPixelSize(R.dimen.dp25);
                // singleTextPanelH 表示单独一行文字的高度
                float singleTextPanelH = getResources().getDimensionPixelSize(R.dimen.msg_size);
                LogUtil.log("画折线");
                // The plot uses the top 75% of the view, with the y axis at dp25. Points are an
                // eighth of the width apart, and the first sits a fifth of that right of the axis:
                // an 800 px view gives points every 100 px starting 20 px past the axis.
                measureRectF.set(0, 0, getWidth(), getHeight() * 0.75f);
                fill_text_paint.setColor(Color.parseColor("#99999A"));
                fill_text_paint.setStrokeWidth(2);
                canvas.drawLine(axisL, measureRectF.bottom, measureRectF.right, measureRectF.bottom, fill_text_paint); //x轴
                canvas.drawLine(axisL, 0, axisL, measureRectF.bottom, fill_text_paint); //y轴
                float paddingLRatio = 0.2f;//每个点间隔视图x的长短 的比例
                float pointDistance = measureRectF.right / 8f;
                float paddingL = pointDistance * paddingLRatio;
                String valueStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "ydata", "values");
                String nameStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "ydata", "name");
                if (!TextUtils.isEmpty(valueStr) && !TextUtils.isEmpty(nameStr)) {
                    float yValue = 100;
                    float perY;
                    try {
                        JSONArray array = new JSONArray(valueStr);
                        perY = ((measureRectF.height()) / array.length());
                        // Y labels run from the last value down to the second, placed perY * (i +
                        // 1) from the top; the last value becomes yValue and the axis name goes at
                        // the top. Example: values [0,25,50,75,100] give labels 100, 75, 50 and 25
                        // at heights h/5 to 4h/5, and yValue 100.
                        for (int i = 0; i < array.length(); i++) {
                            if (i != array.length() - 1) {
                                canvas.drawText((array.get(array.length() - 1 - i).toString()),
                                        (axisL - (0.5f * ViewUtlis.getTextWidth(array.get(array.length() - 1 - i).toString(), fill_text_paint)) * 2) * 0.5f,
                                        (0.5f * ViewUtlis.getTextHeight(array.get(array.length() - 1 - i).toString(), fill_text_paint)) + perY * (i + 1), fill_text_paint);
                                canvas.drawCircle(axisL, perY * (i + 1), singleTextPanelH / 5f, fill_text_paint);

                            } else { //最后一个点
                                yValue = Float.parseFloat(array.get(i).toString());
                                canvas.drawText(nameStr, 0, perY * 0.5f, fill_text_paint);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    valueStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "xdata", "values");
                    nameStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "xdata", "name");
                    if (!TextUtils.isEmpty(valueStr) && !TextUtils.isEmpty(nameStr)) {
                        try {
                            JSONArray array = new JSONArray(valueStr);
                            for (int i = 0; i < array.length(); i++) {
                                float xPos = axisL + paddingL + pointDistance * i;
                                canvas.drawCircle(xPos, measureRectF.bottom, singleTextPanelH / 5f, fill_text_paint);
                                // Each x label drops its first five characters and only odd
                                // indices are written. A string shorter than five characters
                                // throws StringIndexOutOfBoundsException, which the JSONException
                                // handler does not catch.
                                String temp = array.get(i).toString().substring(5);
                                float textwidth = ViewUtlis.getTextWidth(temp, fill_text_paint) * 0.5f;
                                if (i % 2 == 1) {
                                    canvas.drawText(temp, xPos - textwidth, measureRectF.bottom + singleTextPanelH * 2.5f, fill_text_paint);
                                }
                                // The axis name is drawn right-aligned during the seventh point's
                                // pass, so it appears only when there are at least seven x values.
                                if (i == 6) {
                                    float rightTextWidth = ViewUtlis.getTextWidth(nameStr, fill_text_paint);
                                    canvas.drawText(nameStr, measureRectF.right - rightTextWidth, measureRectF.bottom + singleTextPanelH * 2.5f, fill_text_paint);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Four series in fixed order, each with its own colour; a missing array
                        // makes optJSONArray return null and the length call below throws.
                        List<JSONArray> seriesList = new ArrayList<>();
                        JSONObject object = jsonObject.optJSONObject("chart");
                        seriesList.add(object.optJSONArray("points_resigned"));
                        seriesList.add(object.optJSONArray("points_normalevi"));
                        seriesList.add(object.optJSONArray("points_unnormalevi"));
                        seriesList.add(object.optJSONArray("points_end"));
                        for (int i = 0; i < seriesList.size(); i++) {
                            switch (i) {
                                case 0:
                                    fill_text_paint.setColor(getResources().getColor(R.color.c_9370DB));
                                    break;
                                case 1:
                                    fill_text_paint.setColor(getResources().getColor(R.color.c_42B377));
                                    break;
                                case 2:
                                    fill_text_paint.setColor(getResources().getColor(R.color.c_FF7F66));
                                    break;
                                case 3:
                                    fill_text_paint.setColor(getResources().getColor(R.color.c_1B6FFF));
                                    break;
                            }
                            JSONArray series = seriesList.get(i);
                            float recordY = measureRectF.height();
                            float fixY;
                            // recordY carries the previous point's height between passes. From the
                            // second point on, a segment joins the two points and the previous
                            // point's v is written above it when it is at least the current v,
                            // below it otherwise, with zeros not written; the last point's v goes
                            // above it.
                            for (int j = 0; j < series.length(); j++) {
                                try {
                                    fixY = Float.parseFloat(JsonUtils.getJsonValue(series.get(j).toString(), "y"));
                                    if (j > 0) {
                                        canvas.drawLine(axisL + paddingL + (j - 1) * pointDistance,
                                                measureRectF.height() - recordY,
                                                axisL + paddingL + j * pointDistance,
                                                measureRectF.height() - measureRectF.height() * fixY / (yValue * 5f / 4f),
                                                fill_text_paint);
                                        int vale = Integer.parseInt(JsonUtils.getJsonValue(series.get(j - 1).toString(), "v"));
                                        float vWidth = ViewUtlis.getTextWidth(String.valueOf(vale), fill_text_paint) * 0.5f;
                                        float vHigh = ViewUtlis.getTextHeight(String.valueOf(vale), fill_text_paint) * 0.5f;
                                        if (vale >= Float.parseFloat(JsonUtils.getJsonValue(series.get(j).toString(), "v"))) {
                                            if (vale != 0)
                                                canvas.drawText(String.valueOf(vale), axisL + paddingL + (j - 1) * pointDistance - vWidth, measureRectF.height() - recordY - 1.2f * vHigh, fill_text_paint);
                                        } else if (vale != 0) {
                                            canvas.drawText(String.valueOf(vale), axisL + paddingL + (j - 1) * pointDistance - vWidth, measureRectF.height() - recordY + 2.6f * vHigh, fill_text_paint);
                                        }
                                        if (j == series.length() - 1) {
                                            int lastValue = Integer.parseInt(JsonUtils.getJsonValue(series.get(j).toString(), "v"));
                                            if (lastValue != 0)
                                                canvas.drawText(String.valueOf(lastValue), axisL + paddingL + j * pointDistance - vWidth, measureRectF.height() - measureRectF.height() * fixY / (yValue * 5f / 4f) - 1.2f * vHigh, fill_text_paint);
                                        }
                                    }
                                    // Height above the bottom for fixY, scaled so yValue sits at
                                    // 80% of the plot. With yValue 100 on a 500 px plot, y 100
                                    // lands 400 px up, which is 100 px from the top, level with
                                    // the label 100 at h/5.
                                    recordY = measureRectF.height() * fixY / (yValue * 5f / 4f);
                                    canvas.drawCircle(axisL + paddingL + j * pointDistance, measureRectF.height() - recordY, singleTextPanelH / 4f, fill_text_paint);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // 图例
                        tempRectf.set(0, measureRectF.bottom, getWidth(), getHeight());
                        // One legend row under the plot: four dots with labels on a shared
                        // baseline dropped by gap. The dot colours follow the series colours in
                        // the order points_end, points_normalevi, points_unnormalevi,
                        // points_resigned, and each next dot starts gap past the previous label's
                        // end.
                        float endWidth = ViewUtlis.getTextWidth("到期", fill_text_paint);
                        float normalWidth = ViewUtlis.getTextWidth("正常退租", fill_text_paint);
                        float abnormalWidth = ViewUtlis.getTextWidth("异常退租", fill_text_paint);
                        float halfTextHeight = ViewUtlis.getTextHeight("测试文字", fill_text_paint) * 0.5f;
                        float legendX = axisL + singleTextPanelH;
                        float gap = singleTextPanelH * 2;
                        float baseline = tempRectf.centerY() + halfTextHeight - singleTextPanelH / 3f + gap;
                        fill_text_paint.setTextSize(TEXTSIZE13);
                        fill_text_paint.setColor(getResources().getColor(R.color.c_1B6FFF));
                        float dotRadius = singleTextPanelH * 0.5f;
                        canvas.drawCircle(legendX, tempRectf.centerY() + gap, dotRadius, fill_text_paint);
                        legendX += gap;
                        canvas.drawText("到期", legendX, baseline, fill_text_paint);
                        legendX += endWidth;
                        fill_text_paint.setColor(getResources().getColor(R.color.c_42B377));
                        canvas.drawCircle(legendX + gap, tempRectf.centerY() + gap, dotRadius, fill_text_paint);
                        float step = singleTextPanelH * 4;
                        legendX += step;
                        canvas.drawText("正常退租", legendX, baseline, fill_text_paint);
                        legendX += normalWidth;
                        fill_text_paint.setColor(getResources().getColor(R.color.c_FF7F66));
                        canvas.drawCircle(legendX + gap, tempRectf.centerY() + gap, dotRadius, fill_text_paint);
                        legendX += step;
                        canvas.drawText("异常退租", legendX, baseline, fill_text_paint);
                        legendX += abnormalWidth;
                        fill_text_paint.setColor(getResources().getColor(R.color.c_9370DB));
                        canvas.drawCircle(legendX + gap, tempRectf.centerY() + gap, dotRadius, fill_text_paint);
                        canvas.drawText("续租", legendX + step, baseline, fill_text_paint);
                        return;
                    }
                }
                return;
            }
            // Pie branch: each value is v of the first element of a points array. A missing array
            // throws JSONException, which is caught, so that value and every later one stay empty
            // strings.
            String resignedValue = "";
            String endValue = "";
            String unnormalValue = "";
            try {
                resignedValue = JsonUtils.getJsonValue(chartObject.getJSONArray("points_resigned").get(0).toString(), "v");
                endValue = JsonUtils.getJsonValue(chartObject.getJSONArray("points_end").get(0).toString(), "v");
                unnormalValue = JsonUtils.getJsonValue(chartObject.getJSONArray("points_unnormalevi").get(0).toString(), "v");
                normalValue = JsonUtils.getJsonValue(chartObject.getJSONArray("points_normalevi").get(0).toString(), "v");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The top 66% holds the pie on the left and its legend on the right, split at the
            // centre with gap on each side, where gap is a fifth of text1's width; the pie square
            // is fitted after an extra gap + 12 px inset top and bottom. The bottom third holds
            // two counters.
            measureRectF.set(0, 0, getWidth(), getHeight() * 0.66f);
            tempRectf.set(0, measureRectF.bottom, getWidth(), getHeight());
            fill_text_paint.setTextSize(TEXTSIZE13);
            fill_text_paint.setColor(Color.parseColor("#99999A"));
            float gap = ViewUtlis.getTextWidth(text1, fill_text_paint) * 0.2f;
            drawRectF.set(measureRectF);
            drawRectF.left = drawRectF.centerX() + gap;
            measureRectF.right = measureRectF.centerX() - gap;
            measureRectF.inset(0, gap + 12);
            float radius = Math.min(measureRectF.width(), measureRectF.height()) * 0.5f;
            measureRectF.inset(measureRectF.width() * 0.5f - radius, measureRectF.height() * 0.5f - radius);
            // With no renewed and no ended contracts the pie is one grey disc and no values are
            // written on it.
            if (jsonObject.optInt("renew_contracts") + jsonObject.optInt("end_contracts") == 0) {
                fill_text_paint.setColor(0xffcccccc);
                canvas.drawArc(measureRectF, 0, 360, true, fill_text_paint);
            } else {
                fill_text_paint.setColor(Color.parseColor("#87CBFF"));
                // Math.max(..., 1) only guards the division. Example: end_contracts 3 and
                // renew_contracts 1 give an end slice of about 270 degrees from 0 and a renew
                // slice of about 90 starting where the end slice stops.
                float endRatio = (float) jsonObject.optInt("end_contracts")
                        / Math.max(jsonObject.optInt("renew_contracts") + jsonObject.optInt("end_contracts"), 1);
                float[] pos = new float[2];
                float[] tan = new float[2];
                float endSweep = endRatio * ROUND;
                canvas.drawArc(measureRectF, 0, endSweep, true, fill_text_paint);
                drawPath.reset();
                // arcTo plus PathMeasure give the midpoint of the slice's arc; the value text is
                // centred halfway between that point and the pie centre.
                drawPath.arcTo(measureRectF, 0, endSweep);
                pathMeasure.setPath(drawPath, false);
                if (pathMeasure.getPosTan(pathMeasure.getLength() * 0.5f, pos, tan)) {
                    fill_text_paint.setColor(Color.WHITE);
                    float x = measureRectF.centerX() + (pos[0] - measureRectF.centerX()) * 0.5f;
                    float y = measureRectF.centerY() + (pos[1] - measureRectF.centerY()) * 0.5f;
                    RectF textRect = new RectF(x, y, x, y);
                    textRect.inset(0 - ViewUtlis.getTextWidth(endValue, fill_text_paint) * 0.5f,
                            0 - ViewUtlis.getTextHeight(endValue, fill_text_paint) * 0.5f);
                    canvas.drawText(endValue, textRect.left, textRect.bottom, fill_text_paint);
                }
                float renewRatio = (float) jsonObject.optInt("renew_contracts")
                        / Math.max(jsonObject.optInt("renew_contracts") + jsonObject.optInt("end_contracts"), 1);
                canvas.save();
                drawPath.reset();
                float renewSweep = ROUND * renewRatio;
                drawPath.arcTo(measureRectF, endSweep, renewSweep);
                pathMeasure.setPath(drawPath, false);
                if (pathMeasure.getPosTan(pathMeasure.getLength() * 0.5f, pos, tan)) {
                    LogUtil.log("获取path的中间点的坐标", pos, tan);
                    // dx and dy run from the centre to the arc midpoint, a distance equal to the
                    // radius, so multiplying by 12 / radius moves the renew slice and its text 12
                    // px outward along the slice's bisector; save and restore keep that shift away
                    // from the legend.
                    float dx = pos[0] - measureRectF.centerX();
                    float dy = pos[1] - measureRectF.centerY();
                    // 续租扇区沿中线向外偏移
                    float offsetX = dx * 12 / radius;
                    float offsetY = dy * 12 / radius;
                    canvas.translate(offsetX, offsetY);
                    LogUtil.log("x偏移", offsetX, "偏移y", offsetY);
                    float x = measureRectF.centerX() + (pos[0] - measureRectF.centerX()) * 0.5f;
                    float y = measureRectF.centerY() + (pos[1] - measureRectF.centerY()) * 0.5f;
                    RectF textRect = new RectF(x, y, x, y);
                    textRect.inset(0 - ViewUtlis.getTextWidth(resignedValue, fill_text_paint) * 0.5f,
                            0 - ViewUtlis.getTextHeight(resignedValue, fill_text_paint) * 0.5f);
                    LogUtil.log(textRect.toShortString());
                    fill_text_paint.setColor(Color.parseColor("#4ED8DA"));
                    canvas.drawArc(measureRectF, endSweep, renewSweep, true, fill_text_paint);
                    fill_text_paint.setColor(Color.WHITE);
                    canvas.drawText(resignedValue, textRect.left, textRect.bottom, fill_text_paint);
                }
                canvas.restore();
            }
            // Legend rows beside the pie use the renew and end slice colours. The second mark sits
            // dp10 plus one mark height below the first, and its baseline is placed to match.
            String renewText = "续租数:" + resignedValue;
            String endText = "到期数:" + endValue;
            LogUtil.log("绘制右边的范围", drawRectF.toShortString());
            float firstBaseline = drawRectF.centerY() - getResources().getDimension(R.dimen.dp10) * 0.5f;
            float secondBaseline = drawRectF.centerY() + getResources().getDimension(R.dimen.dp10) * 0.5f
                    + ViewUtlis.getTextHeight(endText, fill_text_paint);
            float markSize = ViewUtlis.getTextHeight(renewText, fill_text_paint);
            float left = drawRectF.left;
            RectF markRect = new RectF(left, firstBaseline - markSize, left + markSize, firstBaseline);
            fill_text_paint.setColor(Color.parseColor("#4ED8DA"));
            canvas.drawRoundRect(markRect, 5, 5, fill_text_paint);
            canvas.drawText(renewText, markRect.right + markSize, firstBaseline, fill_text_paint);
            markRect.offset(0, getResources().getDimension(R.dimen.dp10) + markSize);
            fill_text_paint.setColor(Color.parseColor("#87CBFF"));
            canvas.drawRoundRect(markRect, 5, 5, fill_text_paint);
            canvas.drawText(endText, markRect.right + markSize, secondBaseline, fill_text_paint);
            // A thin divider across the top of the counter area separates it from the pie.
            line_strokePaint.setColor(Color.parseColor("#E9E9E9"));
            line_strokePaint.setStrokeWidth(STROKE_WIDTH05);
            drawPath.reset();
            LogUtil.log("drawText region ", tempRectf.toShortString());
            drawPath.moveTo(tempRectf.left, tempRectf.top);
            drawPath.lineTo(tempRectf.right, tempRectf.top);
            canvas.drawPath(drawPath, line_strokePaint);
            // The bottom area is split into halves; the second half is drawn by translating the
            // canvas half the width, so both passes compute positions as if in the left half. Each
            // block centres a TEXTSIZE20 value over its TEXTSIZE13 label, with a coloured dot
            // padding_right to the left of the value.
            for (int i = 0; i < 2; i++) {
                drawRectF.set(tempRectf);
                drawRectF.right = drawRectF.centerX();
                if (i == 1) {
                    canvas.save();
                    canvas.translate(tempRectf.width() * 0.5f, 0);
                }
                String value = i == 0 ? normalValue : unnormalValue;
                String label = i == 0 ? "正常退租数" : "异常退租数";
                fill_text_paint.setTextSize(TEXTSIZE20);
                fill_text_paint.setColor(Color.parseColor("#27282A"));
                float valueWidth = ViewUtlis.getTextWidth(value, fill_text_paint);
                float blockHeight = ViewUtlis.getTextHeight(value, fill_text_paint) + getResources().getDimension(R.dimen.dp10);
                fill_text_paint.setTextSize(TEXTSIZE13);
                float blockWidth = Math.max(valueWidth, ViewUtlis.getTextWidth(label, fill_text_paint));
                blockHeight += ViewUtlis.getTextHeight(label, fill_text_paint);
                fill_text_paint.setTextSize(TEXTSIZE20);
                drawRectF.inset((drawRectF.width() - blockWidth) * 0.5f, (drawRectF.height() - blockHeight) * 0.5f);
                fill_text_paint.setColor(Color.parseColor("#27282A"));
                canvas.drawText(value, drawRectF.centerX() - ViewUtlis.getTextWidth(value, fill_text_paint) * 0.5f,
                        drawRectF.top + ViewUtlis.getTextHeight(value, fill_text_paint), fill_text_paint);
                float dotSize = getResources().getDimension(R.dimen.msg_size);
                measureRectF.setEmpty();
                measureRectF.left = drawRectF.left - getResources().getDimension(R.dimen.padding_right);
                measureRectF.top = drawRectF.top + (ViewUtlis.getTextHeight(value, fill_text_paint) - dotSize) * 0.5f;
                measureRectF.right = measureRectF.left + dotSize;
                measureRectF.bottom = measureRectF.top + dotSize;
                fill_text_paint.setColor(Color.parseColor(i == 0 ? "#87CBFF" : "#4ED8DA"));
                canvas.drawCircle(measureRectF.centerX(), measureRectF.centerY(), dotSize * 0.5f, fill_text_paint);
                fill_text_paint.setTextSize(TEXTSIZE13);
                fill_text_paint.setColor(Color.parseColor("#99999A"));
                canvas.drawText(label, drawRectF.centerX() - ViewUtlis.getTextWidth(label, fill_text_paint) * 0.5f,
                        drawRectF.bottom, fill_text_paint);
                if (i == 1) {
                    canvas.restore();
                }
            }
            // Vertical separator between the two counters, inset by padding_right from the top and
            // bottom of the area.
            tempRectf.inset(0, getResources().getDimension(R.dimen.padding_right));
            canvas.drawLine(tempRectf.centerX(), tempRectf.top, tempRectf.centerX(), tempRectf.bottom, line_strokePaint);
        }

        /**
         * Scratch rectangle used by TYPE1's inner ring and legend rows, the legend areas of TYPE2,
         * TYPE3 and TYPE5, and the tap bubble of TYPE4.
         */
        private RectF tempRectf = new RectF();

        /**
         * 账单收付分析
         */
        private void drawType5(Canvas canvas) {
            // Draws TYPE5 as a ring on the left whose three slices step outward in radius, with a
            // legend of amounts on the right; the overdue row appears only when choice is today.
            fill_text_paint.setTextSize(TEXTSIZE13);
            float wordWidth = ViewUtlis.getTextWidth(text1, fill_text_paint);
            // The area spans 0 to getRight(), which equals the view width only when the view's
            // left edge sits at 0 in its parent; it is split at the centre, leaving one text1
            // width between ring and legend.
            tempRectf.set(0, 0, getRight(), getHeight());
            measureRectF.set(tempRectf);
            measureRectF.right = measureRectF.centerX() - wordWidth * 0.5f;
            tempRectf.left = tempRectf.centerX() + wordWidth * 0.5f;
            float radius = Math.min(measureRectF.width(), measureRectF.height()) * 0.5f;
            measureRectF.inset(measureRectF.width() * 0.5f - radius,
                    measureRectF.height() * 0.5f - radius);
            tempRectf.inset(tempRectf.width() * 0.5f - radius,
                    tempRectf.height() * 0.5f - radius);
            String[] titles = new String[]{
                    "到期账单金额:",
                    "逾期账单金额:",
                    "已收账单金额:"
            };
            // Amounts come from end_amount, due_amount and paid_amount; a missing amount is NaN,
            // the total becomes NaN and neither ring branch draws.
            float[] values = new float[]{
                    (float) jsonObject.optDouble("end_amount"),
                    (float) jsonObject.optDouble("due_amount"),
                    (float) jsonObject.optDouble("paid_amount")
            };
            float totalValue = 0;
            for (int i = 0; i < values.length; i++) {
                totalValue += values[i];
            }
            SparseIntArray colors = new SparseIntArray(5);
            colors.put(0, Color.parseColor("#59ACFF"));
            colors.put(1, Color.parseColor("#19D5E4"));
            colors.put(2, Color.parseColor("#3093F7"));
            // A zero total draws a grey ring whose inner rectangle is inset by a quarter of the
            // width, giving a hole half the outer radius.
            if (totalValue == 0) {
                fill_text_paint.setColor(0xffcccccc);
                drawPath.reset();
                tempPath.reset();
                drawPath.arcTo(measureRectF, 0, ROUND);
                drawPath.lineTo(measureRectF.centerX(), measureRectF.centerY());
                drawPath.close();
                RectF inRect = new RectF(measureRectF);
                inRect.inset(measureRectF.width() * 0.25f,
                        measureRectF.width() * 0.25f);
                tempPath.arcTo(inRect, 0, ROUND);
                tempPath.lineTo(inRect.centerX(), inRect.centerY());
                tempPath.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    drawPath.op(tempPath, Path.Op.DIFFERENCE);
                }
                canvas.drawPath(drawPath, fill_text_paint);

            } else if (totalValue > 0) {
                float[] ratios = new float[values.length];
                for (int i = 0; i < ratios.length; i++) {
                    ratios[i] = values[i] / totalValue;
                }
                LogUtil.log(values, ratios, totalValue);

                // The inner rectangle is shrunk to half size and each slice's outer edge grows
                // with its index. With an inner width of 200 px (radius 100) the outer radii are
                // about 167, 183 and 200 px, so the last slice reaches the full square.
                float singleGap = 1f / values.length;
                float R1 = ROUND;
                measureRectF.inset(measureRectF.width() * 0.25f, measureRectF.width() * 0.25f);
                RectF downRectF;
                for (int i = 0; i < values.length; i++) {
                    drawRectF.set(measureRectF);
                    // downRectF refers to the same object as drawRectF, so the inset below changes
                    // drawRectF too.
                    downRectF = drawRectF;
                    float extendValue = ((i + 1) * singleGap * 0.5f + 0.5f) * measureRectF.width() * 0.5f;
                    downRectF.inset(-extendValue, -extendValue);
                    drawPath.reset();
                    tempPath.reset();

                    fill_text_paint.setColor(colors.get(i));
                    LogUtil.log(i == 0 ? 0f : ratios[i - 1] * R1, ratios[i] * R1, "开始", "旋转的角度");
                    // Start angle is the sum of earlier ratios scaled to ROUND, so the slices meet
                    // edge to edge around the ring.
                    float startAngle = 0;
                    for (int j = 0; j < i; j++) {
                        startAngle += ratios[j];
                    }
                    startAngle = startAngle * ROUND;
                    float sweepAngle = ratios[i] * R1;
                    drawPath.arcTo(downRectF, startAngle, sweepAngle);
                    drawPath.lineTo(downRectF.centerX(), downRectF.centerY());
                    drawPath.close();
                    tempPath.arcTo(measureRectF, startAngle, sweepAngle);
                    tempPath.lineTo(measureRectF.centerX(), measureRectF.centerY());
                    tempPath.close();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        drawPath.op(tempPath, Path.Op.DIFFERENCE);
                    }
                    canvas.drawPath(drawPath, fill_text_paint);
                }

            }
            // Legend rows are singleH tall and spaced 1.1 row heights apart by index, so a skipped
            // row leaves its gap. A missing choice reads as an empty string and hides the overdue
            // row.
            float marginTop = getResources().getDimension(R.dimen.msg_size);
            tempRectf.inset(0, marginTop);
            float singleH = tempRectf.height() / titles.length;
            for (int i = 0; i < titles.length; i++) {
                // The amount is the float from values, so 1200 prints as "￥1200.0".
                String title = "￥" + values[i];
                String desc = titles[i];
                if (jsonObject.optString("choice").equals("today")
                        || !desc.equals("逾期账单金额:")) {
                    drawRectF.set(tempRectf);
                    drawRectF.bottom = drawRectF.top + singleH;
                    drawRectF.offset(0, i * singleH * 1.1f);
                    fill_text_paint.setColor(colors.get(i));
                    float singleTextSize = ViewUtlis.getTextHeight(desc, fill_text_paint);
                    measureRectF.set(drawRectF);
                    measureRectF.right = measureRectF.left + singleTextSize;
                    measureRectF.bottom = measureRectF.top + singleTextSize;
                    // A square swatch as tall as the description text starts the row; the
                    // description sits on its bottom edge less 5 px and the amount goes on the
                    // line below.
                    canvas.drawRoundRect(measureRectF, 5, 5, fill_text_paint);
                    canvas.drawText(desc, measureRectF.right + singleTextSize, measureRectF.bottom - 5, fill_text_paint);
                    canvas.drawText(title, measureRectF.right + singleTextSize, measureRectF.bottom + singleTextSize * 1.5f - 12, fill_text_paint);
                }
            }
        }

        /**
         * 租赁时长分析
         */
        private void drawType4(Canvas canvas) {
            // Draws TYPE4 as a bar chart from month_chart or year_chart, chosen by descri. It
            // records each bar's rectangle for tap hit-testing and, when the last tap hit a bar,
            // draws a value bubble above that bar.
            if (jsonObject == null) return;
            JSONObject object = null;
            // descri values other than the two button texts leave object null and the switch below
            // draws nothing.
            if (TextUtils.equals(descri, BUTTON_TEXT1)) {
                object = jsonObject.optJSONObject("month_chart");
            }
            if (TextUtils.equals(descri, BUTTON_TEXT2)) {
                object = jsonObject.optJSONObject("year_chart");
            }
            switch (String.valueOf(descri)) {
                case BUTTON_TEXT1:
                case BUTTON_TEXT2:
                    if (object == null) return;
                    // The tapped bar is read before the array is cleared and refilled with this
                    // pass's bars. The bubble is therefore drawn only on the pass right after a
                    // tap, and its value is found only if a new bar has exactly the same
                    // rectangle, since RectF equality compares coordinates.
                    RectF selectedRect = rectFSparseArray.get(CLICK_TAG);
                    rectFSparseArray.clear();
                    measureRectF.set(0f, 0, getWidth(), getHeight());
                    JSONObject xDataObject = object.optJSONObject("xdata");
                    String xName = xDataObject.optString("name");
                    JSONArray xValues = xDataObject.optJSONArray("values");
                    // Removes a leading 0 x value before labels and bars are laid out, so the
                    // first column shows the next value.
                    removeIndex(xValues);
                    JSONObject yDataObject = object.optJSONObject("ydata");
                    String yName = yDataObject.optString("name");
                    JSONArray yValues = yDataObject.optJSONArray("values");
                    JSONArray points = object.optJSONArray("points");
                    fill_text_paint.setTextSize(TEXTSIZE13);
                    fill_text_paint.setColor(Color.parseColor("#737373"));
                    line_strokePaint.setStrokeWidth(STROKE_WIDTH1);
                    line_strokePaint.setColor(Color.parseColor("#CCCCCC"));
                    float textHeight13 = ViewUtlis.getTextHeight(yName, fill_text_paint);
                    // Left margin for the y labels: the wider of the axis name and the largest y
                    // value, plus msg_size; labels are centred inside it.
                    float multip = Math.max(ViewUtlis.getTextWidth(yName, fill_text_paint),
                            ViewUtlis.getTextWidth(yValues.optString(yValues.length() - 1), fill_text_paint))
                            + getResources().getDimension(R.dimen.msg_size);
                    canvas.drawText(yName, (multip - ViewUtlis.getTextWidth(yName, fill_text_paint)) * 0.5f, textHeight13, fill_text_paint);
                    measureRectF.left += multip;
                    // The plot loses two text heights plus half a label height at top and bottom,
                    // leaving room for the axis name above and the x labels below.
                    measureRectF.inset(0, textHeight13 * 2 + ViewUtlis.getTextHeight(yValues.optString(0), fill_text_paint) * 0.5f);
                    if (isFix) {
                        measureRectF.right -= multip;
                        canvas.drawText(xName, getWidth() - ViewUtlis.getTextWidth(xName, fill_text_paint) - 2, getHeight() - textHeight13 * 0.5f, fill_text_paint);
                    }
                    float singleHeight = (measureRectF.height()) / (yValues.length() - 1);
                    String temp;
                    PointF pointF = new PointF();
                    for (int i = 0; i < yValues.length(); i++) {
                        temp = yValues.optString(i);
                        canvas.drawText(temp, (multip - ViewUtlis.getTextWidth(temp, fill_text_paint)) * 0.5f, measureRectF.bottom - singleHeight * i, fill_text_paint);
                        float tempY = measureRectF.bottom - singleHeight * i - ViewUtlis.getTextHeight(temp, fill_text_paint) * 0.5f;
                        // pointF is used as a pair of heights: x holds the y position of the
                        // bottom gridline and y that of the top one, which together scale the
                        // bars.
                        if (i == 0)
                            pointF.x = tempY;
                        if (i == yValues.length() - 1)
                            pointF.y = tempY;
                        canvas.drawLine(measureRectF.left, tempY, measureRectF.right, tempY, line_strokePaint);
                    }
                    // Bar width is the measured width of the text "2017"; the plot is inset by
                    // that width on both sides so edge bars stay inside.
                    float columnW = ViewUtlis.getTextWidth("2017", fill_text_paint);
                    // Spread of the y axis from the first to the last value, used as the divisor
                    // for bar heights.
                    float yValueFactor = (float) (yValues.optDouble(yValues.length() - 1) - yValues.optDouble(0));
                    if (isFix) {
                        measureRectF.inset(columnW, 0);
                        // Columns spread evenly across the plot: a 600 px plot with 7 x values
                        // gives columns 100 px apart starting at the plot's left edge.
                        float multip2 = measureRectF.width() / (xValues.length() - 1);
                        for (int i = 0; i < xValues.length(); i++) {
                            temp = xValues.optString(i);
                            fill_text_paint.setColor(Color.parseColor("#737373"));//文字颜色
                            canvas.drawText(temp, measureRectF.left + multip2 * i - ViewUtlis.getTextWidth(temp, fill_text_paint) * 0.5f, getHeight() - textHeight13 * 0.5f, fill_text_paint);
                            for (int j = 0; j < points.length(); j++) {
                                if (points.isNull(j)) continue;
                                JSONObject object1 = points.optJSONObject(j);
                                // For each x value the first point with a matching integer x
                                // becomes its bar; x values without a point get only a label.
                                if (object1.optInt("x") == xValues.optInt(i)) {
                                    float y = (float) object1.optDouble("v");
                                    drawRectF.setEmpty();
                                    float bottomY = pointF.x;
                                    drawRectF.left = measureRectF.left + multip2 * i - columnW * 0.5f;
                                    drawRectF.bottom = bottomY;
                                    drawRectF.right = measureRectF.left + multip2 * i - columnW * 0.5f + columnW;
                                    // Bars grow up from the bottom gridline in proportion to v.
                                    // Example: gridlines at 500 and 100 and a y range 0 to 40 give
                                    // a bar 100 px tall for v = 10, with its top at 400.
                                    drawRectF.top = bottomY - (pointF.x - pointF.y) * y / yValueFactor;
                                    fill_text_paint.setColor(Color.parseColor("#4ED8DA"));
                                    rectFSparseArray.put(j, new RectF(drawRectF));
                                    canvas.drawRect(drawRectF, fill_text_paint);
                                    break;
                                }
                            }

                        }
                    }
                    // The bubble sits dp10 above the bar's top and is dp30 tall, widened by half
                    // the bar width and shifted left a quarter width; the small triangle under it
                    // points at the bar.
                    if (selectedRect != null) {
                        tempRectf.set(selectedRect);
                        tempRectf.offset(0, -tempRectf.height());
                        tempRectf.bottom -= getResources().getDimension(R.dimen.dp10);
                        tempRectf.top = tempRectf.bottom - getResources().getDimension(R.dimen.dp30);
                        fill_text_paint.setColor(Color.parseColor("#4ED8DA"));
                        drawRectF.set(tempRectf);
                        drawRectF.inset(-drawRectF.width() * 0.25f, 0);
                        drawRectF.offset(-tempRectf.width() * 0.25f, 0);
                        drawPath.reset();
                        drawPath.addRoundRect(drawRectF, 5, 5, Path.Direction.CW);
                        drawPath.moveTo(drawRectF.right - tempRectf.width() * 0.25f, drawRectF.bottom);
                        drawPath.lineTo(drawRectF.right - tempRectf.width() * 0.375f, drawRectF.bottom + getResources().getDimension(R.dimen.dp10) * 0.5f);
                        drawPath.lineTo(drawRectF.right - tempRectf.width() * 0.5f, drawRectF.bottom);
                        drawPath.close();
                        canvas.drawPath(drawPath, fill_text_paint);
                        fill_text_paint.setMaskFilter(null);
                        for (int i = 0; i < rectFSparseArray.size(); i++) {
                            if (rectFSparseArray.valueAt(i).equals(selectedRect)) {
                                // The bar's key is the index into points, so the bubble shows that
                                // point's v.
                                JSONObject object1 = points.optJSONObject(rectFSparseArray.keyAt(i));
                                fill_text_paint.setColor(Color.WHITE);
                                temp = object1.optString("v");
                                canvas.drawText(temp,
                                        drawRectF.centerX() - ViewUtlis.getTextWidth(temp, fill_text_paint) * 0.5f,
                                        drawRectF.centerY() + ViewUtlis.getTextHeight(temp, fill_text_paint) * 0.5f,
                                        fill_text_paint);
                                break;
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * 入住情况
         */
        private void drawType2(Canvas canvas) {
            // Draws TYPE2. With is_today 0 it is a single-series line chart with one legend entry;
            // otherwise it is a half ring of empty rooms with the empty and occupied percentages
            // below.
            if (shapeType == 2
                    &&
                    jsonObject.optJSONObject("chart") == null)
                return;
            // is_today of 0, or a missing key, picks the line chart; any other value draws the
            // half ring further down.
            if (jsonObject.optInt("is_today") == 0) {
                float axisL = getResources().getDimensionPixelSize(R.dimen.dp25);
                float singleTextPanelH = getResources().getDimensionPixelSize(R.dimen.msg_size);
                LogUtil.log("画折线");
                measureRectF.set(0, 0, getWidth(), getHeight() * 0.75f);
                fill_text_paint.setColor(Color.parseColor("#99999A"));
                fill_text_paint.setStrokeWidth(2);
                canvas.drawLine(axisL, measureRectF.bottom, measureRectF.right, measureRectF.bottom, fill_text_paint); //x轴
                canvas.drawLine(axisL, 0, axisL, measureRectF.bottom, fill_text_paint); //y轴
                float paddingLRatio = 0.2f;//每个点间隔视图x的长短 的比例
                float pointDistance = measureRectF.right / 8f;
                float paddingL = pointDistance * paddingLRatio;
                // Axis layout and y scaling follow drawType3: values read in reverse become labels
                // and the last value becomes yValue.
                String valueStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "ydata", "values");
                String nameStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "ydata", "name");
                if (!TextUtils.isEmpty(valueStr) && !TextUtils.isEmpty(nameStr)) {
                    float yValue = 100;
                    float perY;
                    try {
                        JSONArray array1 = new JSONArray(valueStr);
                        perY = ((measureRectF.height()) / array1.length());
                        for (int i = 0; i < array1.length(); i++) {
                            if (i != array1.length() - 1) {
                                canvas.drawText((array1.get(array1.length() - 1 - i).toString()),
                                        (axisL - (0.5f * ViewUtlis.getTextWidth(array1.get(array1.length() - 1 - i).toString(), fill_text_paint)) * 2) * 0.5f,
                                        (0.5f * ViewUtlis.getTextHeight(array1.get(array1.length() - 1 - i).toString(), fill_text_paint)) + perY * (i + 1), fill_text_paint);
                                canvas.drawCircle(axisL, perY * (i + 1), singleTextPanelH / 5f, fill_text_paint);

                            } else { //最后一个点
                                yValue = Float.parseFloat(array1.get(i).toString());
                                canvas.drawText(nameStr, 0, perY * 0.5f, fill_text_paint);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    valueStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "xdata", "values");
                    nameStr = JsonUtils.getJsonValue(jsonObject.toString(), "chart", "xdata", "name");

                    if (!TextUtils.isEmpty(valueStr) && !TextUtils.isEmpty(nameStr)) {
                        try {
                            JSONArray array1 = new JSONArray(valueStr);
                            for (int i = 0; i < array1.length(); i++) {
                                float xPos = axisL + paddingL + pointDistance * i;
                                canvas.drawCircle(xPos, measureRectF.bottom, singleTextPanelH / 5f, fill_text_paint);
                                // Same x labelling as drawType3: the first five characters are
                                // dropped, odd indices are labelled and the axis name appears at
                                // the seventh point.
                                String temp = array1.get(i).toString().substring(5);
                                float v = ViewUtlis.getTextWidth(temp, fill_text_paint) * 0.5f;
                                if (i % 2 == 1) {
                                    canvas.drawText(temp, xPos - v, measureRectF.bottom + singleTextPanelH * 2.5f, fill_text_paint);
                                }
                                if (i == 6) {
                                    float textWidth = ViewUtlis.getTextWidth(nameStr, fill_text_paint);
                                    canvas.drawText(nameStr, measureRectF.right - textWidth, measureRectF.bottom + singleTextPanelH * 2.5f, fill_text_paint);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject object1 = jsonObject.optJSONObject("chart");
                        JSONArray list1 = object1.optJSONArray("points");
                        fill_text_paint.setColor(Color.parseColor("#59ACFF"));
                        float recordY = measureRectF.height();
                        float fixY;
                        for (int i = 0; i < list1.length(); i++) {
                            try {
                                fixY = Float.parseFloat(JsonUtils.getJsonValue(list1.get(i).toString(), "y"));
                                if (i > 0) {
                                    canvas.drawLine(axisL + paddingL + (i - 1) * pointDistance,
                                            measureRectF.height() - recordY,
                                            axisL + paddingL + i * pointDistance,
                                            measureRectF.height() - measureRectF.height() * fixY / (yValue * 5f / 4f),
                                            fill_text_paint);
                                    int vale = Integer.parseInt(JsonUtils.getJsonValue(list1.get(i - 1).toString(), "v"));
                                    float vWidth = ViewUtlis.getTextWidth(String.valueOf(vale), fill_text_paint) * 0.5f;
                                    float vHigh = ViewUtlis.getTextHeight(String.valueOf(vale), fill_text_paint) * 0.5f;
                                    float currentValue = Float.parseFloat(JsonUtils.getJsonValue(list1.get(i).toString(), "v"));
                                    // Unlike drawType3, zero values are written here, always above
                                    // the point, and the last point's value is written even when
                                    // it is 0.
                                    if (vale >= currentValue || vale == 0) {
                                        canvas.drawText(String.valueOf(vale), axisL + paddingL + (i - 1) * pointDistance - vWidth, measureRectF.height() - recordY - 1.2f * vHigh, fill_text_paint);
                                    } else {
                                        canvas.drawText(String.valueOf(vale), axisL + paddingL + (i - 1) * pointDistance - vWidth, measureRectF.height() - recordY + 2.6f * vHigh, fill_text_paint);
                                    }
                                    if (i == list1.length() - 1) {
                                        int lastValue = Integer.parseInt(JsonUtils.getJsonValue(list1.get(i).toString(), "v"));
                                        canvas.drawText(String.valueOf(lastValue), axisL + paddingL + i * pointDistance - vWidth, measureRectF.height() - measureRectF.height() * fixY / (yValue * 5f / 4f) - 1.2f * vHigh, fill_text_paint);
                                    }
                                }
                                recordY = measureRectF.height() * fixY / (yValue * 5f / 4f);
                                // Points are drawn at half singleTextPanelH radius, twice the size
                                // used by drawType3.
                                canvas.drawCircle(axisL + paddingL + i * pointDistance, measureRectF.height() - recordY, singleTextPanelH / 2f, fill_text_paint);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // One legend entry centred under the plot in the series colour.
                        tempRectf.set(0, measureRectF.bottom, getWidth(), getHeight());
                        float w = ViewUtlis.getTextWidth("入住率", fill_text_paint) * 0.5f;
                        float h = ViewUtlis.getTextHeight("入住率", fill_text_paint) * 0.5f;
                        fill_text_paint.setColor(Color.parseColor("#59ACFF"));
                        canvas.drawCircle(tempRectf.centerX() - w, tempRectf.centerY() + singleTextPanelH * 2, singleTextPanelH * 0.5f, fill_text_paint);
                        fill_text_paint.setTextSize(TEXTSIZE13);
                        canvas.drawText("入住率", tempRectf.centerX() - w + singleTextPanelH, tempRectf.centerY() + h - singleTextPanelH / 3f + singleTextPanelH * 2, fill_text_paint);
                        return;
                    }
                }
                return;
            }
            // 当天：半圆环展示空置房间
            measureRectF.set(0, 0, getWidth(), getHeight() * 0.66f);
            // The top 66% holds the half ring and the bottom third holds two percentages. "0" and
            // today_total_rooms mark the two ends of the half ring at its base.
            tempRectf.set(0, measureRectF.bottom, getWidth(), getHeight());
            measureRectF.inset(0, getResources().getDimension(R.dimen.padding_right));
            fill_text_paint.setTextSize(TEXTSIZE13);
            fill_text_paint.setColor(Color.parseColor("#99999A"));
            String totalRooms = jsonObject.optString("today_total_rooms");
            String emptyRooms = jsonObject.optString("today_empty_rooms");
            // Side margins take the wider of "0" and the total plus msg_size, so the end labels do
            // not overlap the ring.
            float sideWidth = Math.max(ViewUtlis.getTextWidth("0", fill_text_paint), ViewUtlis.getTextWidth(totalRooms, fill_text_paint))
                    + getResources().getDimension(R.dimen.msg_size);
            canvas.drawText("0", measureRectF.left, measureRectF.bottom, fill_text_paint);
            canvas.drawText(totalRooms, measureRectF.right - ViewUtlis.getTextWidth(totalRooms, fill_text_paint) - 2,
                    measureRectF.bottom, fill_text_paint);
            measureRectF.inset(sideWidth, 0);
            // Doubling the height and squaring around the centre puts the circle's centre on the
            // area's bottom edge. Example: a 600 by 200 area gives radius 200, a 400 by 400 square
            // centred on the bottom edge, and its upper half fills the area.
            float radius = Math.min(measureRectF.height(), measureRectF.width() * 0.5f);
            measureRectF.bottom += measureRectF.height();
            measureRectF.inset(measureRectF.width() * 0.5f - radius, measureRectF.height() * 0.5f - radius);
            drawRectF.set(measureRectF);
            // The inner rectangle is inset by a third of each half-size, so the hole's radius is
            // two thirds of the ring's: 200 px outer gives about 134 px inner.
            drawRectF.inset(drawRectF.width() * 0.5f * 0.33f, drawRectF.height() * 0.5f * 0.33f);
            LogUtil.log(measureRectF, drawRectF);
            int totalCount = jsonObject.optInt("today_total_rooms");
            // Math.max avoids division by zero when the total is 0. Example: 30 rooms with 12
            // empty give 0.4 and a 72 degree fill starting at the left end.
            float emptyRatio = (float) jsonObject.optInt("today_empty_rooms") / Math.max(totalCount, 1);
            float sweepAngle = emptyRatio * 180f;
            drawPath.reset();
            tempPath.reset();
            drawPath.moveTo(measureRectF.left, measureRectF.centerY());
            drawPath.arcTo(measureRectF, 180, 180);
            drawPath.lineTo(measureRectF.centerX(), measureRectF.centerY());
            drawPath.close();
            tempPath.moveTo(drawRectF.left, drawRectF.centerY());
            tempPath.arcTo(drawRectF, 180, 180);
            tempPath.lineTo(drawRectF.centerX(), drawRectF.centerY());
            tempPath.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                drawPath.op(tempPath, Path.Op.DIFFERENCE);
            }
            // The background half ring is grey when there are no rooms and light otherwise, and
            // the coloured fill is drawn only when the total is not zero.
            fill_text_paint.setColor(totalCount == 0 ? 0xffcccccc : Color.parseColor("#E9E9E9"));
            canvas.drawPath(drawPath, fill_text_paint);
            if (totalCount != 0) {
                fill_text_paint.setColor(Color.parseColor("#59ACFF"));
                drawPath.reset();
                tempPath.reset();
                drawPath.addArc(measureRectF, 180, sweepAngle);
                drawPath.lineTo(measureRectF.centerX(), measureRectF.centerY());
                drawPath.close();
                tempPath.addArc(drawRectF, 180, sweepAngle);
                tempPath.lineTo(drawRectF.centerX(), drawRectF.centerY());
                tempPath.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    drawPath.op(tempPath, Path.Op.DIFFERENCE);
                }
                canvas.drawPath(drawPath, fill_text_paint);
            }
            // The text goes inside the ring: the label sits on the circle's centre line and the
            // empty count above it in the larger size.
            measureRectF.bottom = measureRectF.centerY();
            fill_text_paint.setColor(Color.parseColor("#99999A"));
            canvas.drawText("空置房间数",
                    measureRectF.centerX() - ViewUtlis.getTextWidth("空置房间数", fill_text_paint) * 0.5f,
                    measureRectF.bottom, fill_text_paint);
            measureRectF.bottom -= ViewUtlis.getTextHeight("空置房间数", fill_text_paint)
                    + getResources().getDimension(R.dimen.msg_size);
            fill_text_paint.setTextSize(TEXTSIZE20);
            fill_text_paint.setColor(Color.parseColor("#59ACFF"));
            canvas.drawText(emptyRooms, measureRectF.centerX() - ViewUtlis.getTextWidth(emptyRooms, fill_text_paint) * 0.5f,
                    measureRectF.bottom, fill_text_paint);
            line_strokePaint.setColor(Color.parseColor("#E9E9E9"));
            line_strokePaint.setStrokeWidth(STROKE_WIDTH05);
            drawPath.reset();
            LogUtil.log("drawText region ", tempRectf.toShortString());
            drawPath.moveTo(tempRectf.left, tempRectf.top);
            drawPath.lineTo(tempRectf.right, tempRectf.top);
            canvas.drawPath(drawPath, line_strokePaint);
            for (int i = 0; i < 2; i++) {
                drawRectF.set(tempRectf);
                drawRectF.right = drawRectF.centerX();
                if (i == 1) {
                    canvas.save();
                    canvas.translate(tempRectf.width() * 0.5f, 0);
                }
                // Percentages use two decimals: 0.4 gives "40.00" for empty and "60.00" for
                // occupied.
                String value = String.format(Locale.CHINA, "%.2f",
                        i == 0 ? emptyRatio * 100f : (1f - emptyRatio) * 100f);
                String label = i == 0 ? "空置率" : "入住率";
                fill_text_paint.setTextSize(TEXTSIZE20);
                fill_text_paint.setColor(Color.parseColor("#27282A"));
                float valueWidth = ViewUtlis.getTextWidth(value, fill_text_paint);
                float blockHeight = ViewUtlis.getTextHeight(value, fill_text_paint) + getResources().getDimension(R.dimen.dp10);
                fill_text_paint.setTextSize(TEXTSIZE13);
                float blockWidth = Math.max(valueWidth, ViewUtlis.getTextWidth(label, fill_text_paint));
                blockHeight += ViewUtlis.getTextHeight(label, fill_text_paint);
                fill_text_paint.setTextSize(TEXTSIZE20);
                drawRectF.inset((drawRectF.width() - blockWidth) * 0.5f, (drawRectF.height() - blockHeight) * 0.5f);
                fill_text_paint.setColor(Color.parseColor("#27282A"));
                canvas.drawText(value + "%", drawRectF.centerX() - ViewUtlis.getTextWidth(value, fill_text_paint) * 0.5f,
                        drawRectF.top + ViewUtlis.getTextHeight(value, fill_text_paint), fill_text_paint);
                float dotSize = getResources().getDimension(R.dimen.msg_size);
                measureRectF.setEmpty();
                measureRectF.left = drawRectF.left - getResources().getDimension(R.dimen.padding_right);
                measureRectF.top = drawRectF.top + (ViewUtlis.getTextHeight(value, fill_text_paint) - dotSize) * 0.5f;
                measureRectF.right = measureRectF.left + dotSize;
                measureRectF.bottom = measureRectF.top + dotSize;
                fill_text_paint.setColor(Color.parseColor("#59ACFF"));
                canvas.drawCircle(measureRectF.centerX(), measureRectF.centerY(), dotSize * 0.5f, fill_text_paint);
                fill_text_paint.setTextSize(TEXTSIZE13);
                fill_text_paint.setColor(Color.parseColor("#99999A"));
                canvas.drawText(label, drawRectF.centerX() - ViewUtlis.getTextWidth(label, fill_text_paint) * 0.5f,
                        drawRectF.bottom, fill_text_paint);
                if (i == 1) {
                    canvas.restore();
                }
            }
            tempRectf.inset(0, getResources().getDimension(R.dimen.padding_right));
            canvas.drawLine(tempRectf.centerX(), tempRectf.top, tempRectf.centerX(), tempRectf.bottom, line_strokePaint);
        }


    }

    /**
     * One range choice with name and code from the JSON; stime and etime are filled only for the
     * custom range by timeOkListener.
     */
    public static class NameCode {
        public String stime;
        public String etime;
        public String name;
        public String code;

        public NameCode(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        /**
         * Returns the name, or "null" when name is null; setDateModeArray shows this text on the
         * label.
         */
        @Override
        public String toString() {
            return String.valueOf(name);
        }
    }

    /**
     * Maps JSON keys to the TYPE strings; the constructor checks the content description against
     * its values.
     */
    public static HashMap<String, String> jsonMap = new HashMap<>();

    /**
     * Accent colour per type, used for the title swatch and the checked radio text; argumentChange
     * unboxes it, so every type used must be a key here.
     */
    private static HashMap<String, Integer> colorMap = new HashMap<>();

    static {
        colorMap.put(TYPE1, Color.parseColor("#FFAE52"));
        colorMap.put(TYPE2, Color.parseColor("#FFAE52"));
        colorMap.put(TYPE3, Color.parseColor("#499DF2"));
        colorMap.put(TYPE4, Color.parseColor("#4ED8DA"));
        colorMap.put(TYPE5, Color.parseColor("#499DF2"));
        jsonMap.put("turnover_choices", TYPE1);
        jsonMap.put("rentinfo_choices", TYPE2);
        jsonMap.put("roomstat_choices", TYPE3);
        jsonMap.put("apartment_choices", TYPE4);
        jsonMap.put("orderflow_choices", TYPE5);
    }

    /**
     * Maps message numbers 5 to 9 to TYPE1 to TYPE5, in order.
     */
    public static SimpleArrayMap<Integer, String> MSGTYPE = new SimpleArrayMap<>();

    static {
        MSGTYPE.put(5, TYPE1);
        MSGTYPE.put(6, TYPE2);
        MSGTYPE.put(7, TYPE3);
        MSGTYPE.put(8, TYPE4);
        MSGTYPE.put(9, TYPE5);
    }

    /**
     * Called from textListener with this card and the label's tagged NameCode whenever the range
     * label's text changes, including the first item set by setDateModeArray.
     */
    public interface OnItemClickListener {
        void onMenuItemClick(MyTableView view, NameCode code);
    }

}
