/*
 * Turns parts of its own text into clickable, colored spans and reports which part was tapped.
 * Attributes give a comma-separated list of substrings, the link color and whether links are
 * underlined. initStyle runs once from the constructor: it finds each substring in the trimmed
 * text and attaches a span that calls the listener with that substring's position in the list.
 * Text set later gets no spans.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velnevia.missouririver.R;

/**
 * Desciption:字体颜色不同的TextView
 */
public class AutoLinkStyleTextView extends TextView {

    private String mLinkTextValue;
    private Context mContext;
    private OnClickListener mListener;
    /**
     * Field initializers run after the superclass constructor returns and before init, so
     * getResources works here and these defaults are in place when attributes are read.
     */
    private int DEFAULT_COLOR = getResources().getColor(R.color.c_000000);
    private int mTextColor = DEFAULT_COLOR;
    private boolean mShowLink = true;
    private int mLinkColor = getResources().getColor(R.color.c_000000);

    public AutoLinkStyleTextView(Context context) {
        this(context, null);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        initAttr(attrs);
        initStyle();
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.auto_link_style_textview);
        int indexCount = a.getIndexCount();

        // Only attributes present in XML are visited, so an absent one keeps its field default;
        // for example, mShowLink stays true.
        for (int i = 0; i < indexCount; i++) {
            int index = a.getIndex(i);
            // indices within R.styleable.auto_link_style_textview
            switch (index) {
                case 0:
                    mLinkColor = a.getColor(index, DEFAULT_COLOR);
                    break;
                case 1:
                    mTextColor = a.getColor(index, DEFAULT_COLOR);
                    break;
                case 2:
                    mLinkTextValue = a.getString(index);
                    break;
                case 3:
                    mShowLink = a.getBoolean(index, false);
                    break;
            }
        }

        a.recycle();
    }

    private void initStyle() {
        // A value without a comma is ignored entirely, so a single link needs a trailing comma:
        // "Terms," gives exactly one link.
        if (TextUtils.isEmpty(mLinkTextValue) || !mLinkTextValue.contains(",")) {
            return;
        }
        String[] links = mLinkTextValue.split(",");
        SpannableString spannableString = new SpannableString(getText().toString().trim());
        for (int i = 0; i < links.length; i++) {
            // position is the substring's index in the comma-split list and is kept even when an
            // earlier substring was not found.
            final int position = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override       //事件处理
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }

                @Override        //设置文本的样式
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(mLinkColor);
                    paint.setUnderlineText(mShowLink);
                }
            };
            // Only the first occurrence is linked. Example: text "Read Terms and Privacy" with
            // "Terms,Privacy" links 5 to 10 as position 0 and 15 to 22 as position 1. A substring
            // that is not found is skipped.
            int start = getText().toString().trim().indexOf(links[i]);
            if (start < 0) {
                continue;
            }
            spannableString.setSpan(clickableSpan, start,
                    start + links[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        // LinkMovementMethod is what delivers taps on the text to ClickableSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Overloads View's setOnClickListener with the nested interface. The field is read at tap
     * time, so this can be called after construction.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

}
