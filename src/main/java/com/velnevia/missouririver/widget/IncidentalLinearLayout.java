/*
 * Builds a vertical form of incidental fee rows inside this LinearLayout. It starts with only an
 * add row. Tapping that row opens a selection dialog, and the chosen names replace the list and
 * trigger a full rebuild: each name gets a fee row, optionally a handling-mode row, and divider
 * lines, and the add row moves to the bottom. Fee and mode views are indexed in two maps by a
 * fixed English key derived from the display name, and getFees reads those views back into a
 * key-to-string map. Styling comes from XML attributes read once in the constructor, so all later
 * rows share it.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IncidentalLinearLayout extends LinearLayout {

    /**
     * Fee entry views keyed by getIncidentalKey: normally an EditText, or a click-only TextView in
     * the room-contract water and power case. The map is cleared and refilled on every rebuild.
     */
    private Map<String, TextView> mIncidentalFees;

    /**
     * Handling-mode TextViews per key, filled only when mShowDealMode is true; getIncidentalFee
     * reads from it, so in that mode each fee key needs a matching entry here.
     */
    private Map<String, TextView> mIncidentalMode;

    private Context mContext;

    private float mHeight;

    private float mLineHeight;

    /**
     * Display names currently selected, in row order; replaced wholesale by the dialog result
     * rather than edited in place.
     */
    private ArrayList<String> mIncidentals;

    private IncidentalListener mListener;

    /**
     * Output map reused across getFees calls, so callers hold the same instance and see it
     * rewritten on the next call.
     */
    private Map<String, String> mFees;

    private float DEFAULT_TEXT_SZIE = 30f;

    private float DEFAULT_ITEM_HEIGHT = 84f;

    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    /**
     * Keeps 84 when the XML omits the attribute. The other dimension fields have no such
     * initializer and stay 0 when their attribute is absent, because init(AttributeSet) only
     * visits attributes that are present.
     */
    private float mChildOneMarginLeft = DEFAULT_ITEM_HEIGHT;

    private float mChildTwoMarginLeft = DEFAULT_ITEM_HEIGHT;

    /**
     * 文本大小
     */
    private float mTextSize;

    /**
     * 文本颜色
     */
    private int mTextColor;

    /**
     * 文本提示颜色
     */
    private int mTextHintColor;

    /**
     * 添加文本颜色
     */
    private int mAddTextColor;

    private int mLineColor;

    /**
     * 添加文本大小
     */
    private float mAddTextSize;

    /**
     * 添加文本
     */
    private String mAddText;

    /**
     * 添加图片
     */
    private Drawable mAddDrawable;

    /**
     * 右侧箭头图片
     */
    private Drawable mArrowRightDrawable;

    /**
     * 子元素二的键值
     */
    private String mChildTwoKeyName;

    /**
     * 左侧间距
     */
    private float mPaddingLeft;

    /**
     * 是否展示处理方式
     */
    private boolean mShowDealMode = true;

    /**
     * Compared against "roomcontracts" when fee rows are built, so setType must be called before
     * addIncidental to affect which kind of fee view is created.
     */
    private String mType = "";

    public IncidentalLinearLayout(Context context) {
        this(context, null);
    }

    public IncidentalLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before init() because addMore builds the first row from the parsed
     * sizes, colors and drawable.
     */
    public IncidentalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
        init();
    }

    private void init(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.my_incident);
        int count = array.getIndexCount();
        // getIndexCount covers only attributes actually set, so each getDimension or getColor
        // default here applies only if a present value cannot be resolved, not when the attribute
        // is missing.
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            // attribute indices within R.styleable.my_incident
            switch (attr) {
                case 0:
                    mHeight = array.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;

                case 1:
                    // The line height falls back to DEFAULT_TEXT_SZIE, 30, rather than a separate
                    // line default.
                    mLineHeight = array.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

                case 2:
                    mChildOneMarginLeft = array.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;

                case 3:
                    mChildTwoMarginLeft = array.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;

                case 4:
                    mChildTwoKeyName = array.getString(attr);
                    break;

                case 5:
                    mTextSize = array.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

                case 6:
                    mTextColor = array.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case 7:
                    mTextHintColor = array.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case 8:
                    mAddTextSize = array.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

                case 9:
                    mAddTextColor = array.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case 10:
                    mLineColor = array.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case 11:
                    mAddText = array.getString(attr);
                    break;

                case 12:
                    mAddDrawable = array.getDrawable(attr);
                    break;

                case 13:
                    mPaddingLeft = array.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

                case 14:
                    mArrowRightDrawable = array.getDrawable(attr);
                    break;

                case 15:
                    mShowDealMode = array.getBoolean(attr, true);
                    break;
            }
        }
        // Recycling returns the TypedArray to the framework pool; it must not be read afterwards.
        array.recycle();
    }

    private void init() {
        mIncidentals = new ArrayList<>();
        mIncidentalFees = new HashMap<>();
        mIncidentalMode = new HashMap<>();
        mFees = new HashMap<>();
        // Starts the layout with just the add row; no fee rows exist until a list is chosen.
        addMore();
    }

    /**
     * Appends the add row as the last child; addIncidental calls it after the fee rows so it ends
     * the list.
     */
    public void addMore() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, ((int) mHeight));
        // The row is indented by mChildOneMarginLeft, aligning it with the fee rows, while the
        // label sits mPaddingLeft away from the icon.
        lp.leftMargin = ((int) mChildOneMarginLeft);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mAddDrawable);
        TextView textView = new TextView(mContext);
        textView.setText(mAddText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAddTextSize);
        textView.setTextColor(mAddTextColor);
        LayoutParams childLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childLp.setMargins(((int) mPaddingLeft), 0, 0, 0);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // A listener returning false vetoes the dialog; with no listener set the
                    // dialog always opens.
                    if (!mListener.allowAddMore()) return;
                }
                DialogUtil.showIncidental(mContext, "添加杂费", mIncidentals, new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object object) {
                        // The maps are cleared before the rebuild so that views from removed rows
                        // are not left behind and read by getFees.
                        mIncidentals.clear();
                        mIncidentalFees.clear();
                        mIncidentalMode.clear();
                        // The unchecked cast requires the dialog to pass back an
                        // ArrayList<String>; this new list object replaces the one handed to the
                        // dialog.
                        mIncidentals = (ArrayList<String>) object;
                        addIncidental();
                    }
                });
            }
        });
        linearLayout.addView(imageView);
        linearLayout.addView(textView, childLp);
        addView(linearLayout, lp);
    }

    public void addIncidental() {
        // Removes every child, including the old add row, then rebuilds from mIncidentals. For
        // names A and B the order is: A fee, line, A mode, line, B fee, line, B mode, line, add
        // row, with the mode rows and their lines present only when mShowDealMode is true.
        removeAllViews();
        for (String s : mIncidentals) {
            addIncidentalType(s);
            addIncidentalMode(s);
        }
        addMore();
    }

    /**
     * Builds the key, chosen-mode and arrow row for one name and registers its mode view; does
     * nothing when mShowDealMode is false.
     */
    private void addIncidentalMode(String incidental) {
        if (mShowDealMode) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, ((int) mHeight));
            lp.leftMargin = ((int) mChildTwoMarginLeft);
            lp.rightMargin = ((int) mChildTwoMarginLeft);
            TextView tvKey = new TextView(mContext);
            tvKey.setTextColor(mTextColor);
            tvKey.setGravity(Gravity.CENTER_VERTICAL);
            tvKey.setText(mChildTwoKeyName);
            tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            LayoutParams childLp1 = new LayoutParams(
                    0, LayoutParams.WRAP_CONTENT);
            childLp1.weight = 1;
            final TextView tvMode = new TextView(mContext);
            tvMode.setGravity(Gravity.CENTER_VERTICAL);
            tvMode.setTextColor(mTextColor);
            // Starts on the first entry of R.array.deal_array, so getFees in mode display has mode
            // text even if the user never taps.
            tvMode.setText(mContext.getResources().getStringArray(R.array.deal_array)[0]);
            tvMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tvMode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> dealMode = DataUtil.getDealMode(mContext);
                    DialogUtil.showSingleList(mContext, mContext.getString(R.string.title_deal_mode), dealMode, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String item, int position) {
                            // Only the visible text changes; getIncidentalFee later reads the
                            // chosen mode back from this text.
                            tvMode.setText(item);
                        }

                        @Override
                        public String getContent(String item) {
                            return item;
                        }
                    });
                }
            });
            ImageView imageView = new ImageView(mContext);
            imageView.setImageDrawable(mArrowRightDrawable);
            linearLayout.addView(tvKey);
            linearLayout.addView(tvMode, childLp1);
            linearLayout.addView(imageView);
            addView(linearLayout, lp);
            addLine();
            // Names not handled by getIncidentalKey map to the empty key, so such rows share one
            // entry and the last one wins.
            mIncidentalMode.put(getIncidentalKey(incidental), tvMode);
        }
    }

    /**
     * Builds one row with the name label and fee input, registers the fee view under its key, and
     * follows it with a divider.
     */
    private void addIncidentalType(final String incidental) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, ((int) mHeight));
        lp.leftMargin = ((int) mChildOneMarginLeft);
        lp.rightMargin = ((int) mChildTwoMarginLeft);
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(incidental + "：");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        linearLayout.addView(textView);
        LayoutParams childLp = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        childLp.weight = 1;
        // Only when mode rows are hidden, the type is "roomcontracts" and the name is one of the
        // two mapped to water_fees or power_fees does the fee become a tap-to-choose TextView;
        // every other case gets an editable numeric field.
        if (!mShowDealMode && mType.equals("roomcontracts") && (incidental.equals("水费") || incidental.equals("电费"))) {
            TextView tvFee = new TextView(mContext);
            tvFee.setTextColor(mTextColor);
            tvFee.setGravity(Gravity.CENTER_VERTICAL);
            tvFee.setHintTextColor(mTextHintColor);
            tvFee.setHint("请选择费用");
            tvFee.setText("0");
            tvFee.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tvFee.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the display name, not the key; setFees accepts this same display
                        // name, so a value can be written back with it.
                        mListener.feeClick(incidental);
                    }
                }
            });
            linearLayout.addView(tvFee, childLp);
            mIncidentalFees.put(getIncidentalKey(incidental), tvFee);
        } else {
            EditText etFee = new EditText(mContext);
            etFee.setGravity(Gravity.CENTER_VERTICAL);
            etFee.setTextColor(mTextColor);
            etFee.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            etFee.setSingleLine(true);
            etFee.setText("0");
            etFee.setBackground(null);
            // Number class with the decimal flag and no signed flag, so values like 12.5 can be
            // typed but a minus sign cannot.
            etFee.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etFee.setPadding(0, 0, 0, 0);
            linearLayout.addView(etFee, childLp);
            mIncidentalFees.put(getIncidentalKey(incidental), etFee);
        }
        addView(linearLayout, lp);
        addLine();
    }

    /**
     * Maps a display name to the fixed English field key used in the fee maps; any unlisted name
     * yields an empty string rather than null.
     */
    private String getIncidentalKey(String fee) {
        String key = "";
        switch (fee) {
            case "水费":
                key = "water_fees";
                break;

            case "电费":
                key = "power_fees";
                break;

            case "燃气费":
                key = "gas_fees";
                break;

            case "物业费":
                key = "property_fees";
                break;

            case "服务费":
                key = "service_fees";
                break;

            case "保洁费":
                key = "cleaning_fees";
                break;

            case "维修费":
                key = "upkeep_fees";
                break;

            case "材料费":
                key = "material_fees";
                break;

            case "有线电视":
                key = "catv_fees";
                break;

            case "宽带":
                key = "internet_fees";
                break;

            case "卫生":
                key = "sanitation_fees";
                break;

            case "其他":
                key = "other_fees";
                break;

            case "优惠":
                key = "free_fees";
                break;
        }
        return key;
    }

    /**
     * Adds a divider row of mLineHeight height filled with mLineColor; when the line height
     * attribute is absent the row is 0 pixels tall.
     */
    private void addLine() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, ((int) mLineHeight));
        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);
        linearLayout.addView(view);
        addView(linearLayout, lp);
    }

    /**
     * First resets all thirteen known keys to "0", so fees without a row are reported as zero,
     * then overwrites each key that has a view with that view's current text.
     */
    public Map<String, String> getFees() {
        feeClean();
        for (Map.Entry<String, TextView> entry : mIncidentalFees.entrySet()) {
            if (!mShowDealMode) {
                mFees.put(entry.getKey(), entry.getValue().getText().toString());
            } else {
                // With mode rows shown, each value is the prefix from ValidateUtil.getModeValue
                // joined to the typed amount by string concatenation; the amount itself is not
                // parsed.
                String incidentalFee = getIncidentalFee(entry.getKey(), entry.getValue().getText().toString());
                mFees.put(entry.getKey(), incidentalFee);
            }
        }
        return mFees;
    }

    /**
     * Lists the same thirteen keys getIncidentalKey can produce; a key added there must also be
     * added here to get a zero default.
     */
    private void feeClean() {
        mFees.put("water_fees", "0");
        mFees.put("power_fees", "0");
        mFees.put("gas_fees", "0");
        mFees.put("property_fees", "0");
        mFees.put("service_fees", "0");
        mFees.put("cleaning_fees", "0");
        mFees.put("upkeep_fees", "0");
        mFees.put("material_fees", "0");
        mFees.put("catv_fees", "0");
        mFees.put("internet_fees", "0");
        mFees.put("sanitation_fees", "0");
        mFees.put("free_fees", "0");
        mFees.put("other_fees", "0");
    }

    private String getIncidentalFee(String incidentalKey, String fee) {
        // Requires a mode view under the same key, which addIncidentalMode registers for every fee
        // row while mShowDealMode is true.
        String mode = mIncidentalMode.get(incidentalKey).getText().toString();
        return ValidateUtil.getModeValue(mode) + fee;
    }

    public void setIncidentalListener(IncidentalListener listener) {
        mListener = listener;
    }

    public void setFees(String key, String value) {
        // Takes the display name and converts it to a key. It needs an existing row for that name,
        // because get returns null for a name not in the current list.
        mIncidentalFees.get(getIncidentalKey(key)).setText(value);
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    /**
     * Callback for the host: feeClick reports taps on choose-only fee rows, and allowAddMore can
     * block the add dialog.
     */
    public interface IncidentalListener {
        void feeClick(String key);

        boolean allowAddMore();
    }
}
