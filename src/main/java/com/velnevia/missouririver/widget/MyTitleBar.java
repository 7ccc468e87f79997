/*
 * Builds a title bar entirely in code: a back icon pinned left, a centred title, and a
 * right-aligned row holding tvOne, ivOne, ivTwo and tvTwo from left to right. The right-hand views
 * start GONE, and each setter or listener setter makes its own view visible, so a screen shows
 * only what it configures. All sizes are given in dp and turned into pixels by dp. The back icon
 * finishes the hosting AppCompatActivity until setIvBackClickListener replaces that handler.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: a back icon on the left (finishes the screen unless a listener is set), the title in the
 * middle (android:text in the layout, or setTvTitleText), and on the right two icons (ivOne, ivTwo)
 * and two texts (tvOne, tvTwo), hidden until given a drawable, a text or a click listener.
 */
public class MyTitleBar extends RelativeLayout {
    private final ImageView ivBack;
    private final TextView tvTitle;
    private final ImageView ivOne;
    private final ImageView ivTwo;
    private final TextView tvOne;
    private final TextView tvTwo;

    /**
     * Each callback has one method and receives the view that was clicked.
     */
    public interface IvBackClickListener {
        void ivBackClick(View view);
    }

    public interface IvOneClickListener {
        void ivOneClick(View view);
    }

    public interface IvTwoClickListener {
        void ivTwoClick(View view);
    }

    public interface TvOneClickListener {
        void tvOneClick(View view);
    }

    public interface TvTwoClickListener {
        void tvTwoClick(View view);
    }

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        // A background set in the layout XML is kept; only a bar without one gets the default
        // colour.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#1E88E5"));
        }
        setMinimumHeight(dp(48));

        ivBack = new ImageView(context);
        ivBack.setImageResource(android.R.drawable.ic_media_previous);
        ivBack.setPadding(pad, pad, pad, pad);
        // A fixed 48dp square touch target; the 12dp padding on each side leaves 24dp for the
        // icon.
        LayoutParams back = new LayoutParams(dp(48), dp(48));
        back.addRule(ALIGN_PARENT_LEFT);
        back.addRule(CENTER_VERTICAL);
        addView(ivBack, back);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an AppCompatActivity context is finished; in any other context the default
                // back click does nothing.
                if (getContext() instanceof AppCompatActivity) {
                    ((AppCompatActivity) getContext()).finish();
                }
            }
        });

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.addRule(CENTER_IN_PARENT);
        addView(tvTitle, title);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);
        // Views join the row in the order they are created, so tvOne sits leftmost and tvTwo at
        // the right edge.
        tvOne = text(right, pad);
        ivOne = icon(right, pad);
        ivTwo = icon(right, pad);
        tvTwo = text(right, pad);

        if (attrs != null) {
            // Reads the standard android:text attribute from the layout. Index 0 matches the
            // array's single entry, and the TypedArray is recycled before the value is used.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                tvTitle.setText(text);
            }
        }
    }

    /**
     * Converts dp to pixels for the screen density and truncates the result: 12dp at density 2.75
     * gives 33.0, so 33px, and 48dp at density 1.5 gives 72px.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private TextView text(LinearLayout parent, int pad) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(pad, pad, pad, pad);
        // Starts GONE, so an unused text takes no space in the row.
        tv.setVisibility(GONE);
        parent.addView(tv);
        return tv;
    }

    private ImageView icon(LinearLayout parent, int pad) {
        ImageView iv = new ImageView(getContext());
        iv.setPadding(pad, pad, pad, pad);
        iv.setVisibility(GONE);
        // Icons get a fixed 44dp square; with 12dp padding on each side, 20dp is left for the
        // image.
        parent.addView(iv, new LinearLayout.LayoutParams(dp(44), dp(44)));
        return iv;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public void setTvTitleText(String text) {
        tvTitle.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setIvBackVisible(int visibility) {
        ivBack.setVisibility(visibility);
    }

    public void setIvBackDrawable(Drawable drawable) {
        ivBack.setImageDrawable(drawable);
    }

    /**
     * Setting a drawable also shows the icon, and it replaces any placeholder put in earlier by
     * setIvOneClickListener.
     */
    public void setIvOneDrawable(Drawable drawable) {
        ivOne.setImageDrawable(drawable);
        ivOne.setVisibility(VISIBLE);
    }

    public void setIvTwoDrawable(Drawable drawable) {
        ivTwo.setImageDrawable(drawable);
        ivTwo.setVisibility(VISIBLE);
    }

    public void setIvTwoVisible(int visibility) {
        ivTwo.setVisibility(visibility);
    }

    public void setTvTwoText(String text) {
        tvTwo.setText(text);
        tvTwo.setVisibility(VISIBLE);
    }

    /**
     * Returns whatever tvTwo shows, including the 确定 placeholder that setTvTwoClickListener puts
     * in when no text was set.
     */
    public String getTvTwoText() {
        return tvTwo.getText().toString();
    }

    public void setTvTwoVisible() {
        tvTwo.setVisibility(VISIBLE);
    }

    public void setTvTwoVisible(int visibility) {
        tvTwo.setVisibility(visibility);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the right-hand row closes up.
     */
    public void setTvTwoInvisible() {
        tvTwo.setVisibility(GONE);
    }

    /**
     * Replaces the default handler that finishes the activity; from then on the back icon only
     * calls this listener.
     */
    public void setIvBackClickListener(final IvBackClickListener listener) {
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ivBackClick(v);
            }
        });
    }

    public void setIvOneClickListener(final IvOneClickListener listener) {
        // The icon is shown when the listener is attached, so a screen that only sets a listener
        // still gets a tappable icon. A drawable set earlier is kept, and one set later replaces
        // the placeholder.
        show(ivOne, android.R.drawable.ic_menu_add);
        ivOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ivOneClick(v);
            }
        });
    }

    public void setIvTwoClickListener(final IvTwoClickListener listener) {
        show(ivTwo, android.R.drawable.ic_menu_more);
        ivTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ivTwoClick(v);
            }
        });
    }

    public void setTvOneClickListener(final TvOneClickListener listener) {
        // A text set earlier stays; only an empty text gets the default word.
        show(tvOne);
        tvOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.tvOneClick(v);
            }
        });
    }

    public void setTvTwoClickListener(final TvTwoClickListener listener) {
        show(tvTwo);
        tvTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.tvTwoClick(v);
            }
        });
    }

    /** A right-hand icon that has a listener shows, with a plain placeholder where the screen gives no drawable. */
    private void show(ImageView iv, int placeholder) {
        if (iv.getDrawable() == null) {
            iv.setImageResource(placeholder);
        }
        iv.setVisibility(VISIBLE);
    }

    /** A right-hand text that has a listener shows, with a word where the screen gives none. */
    private void show(TextView tv) {
        if (tv.getText().length() == 0) {
            tv.setText("确定");
        }
        tv.setVisibility(VISIBLE);
    }
}
