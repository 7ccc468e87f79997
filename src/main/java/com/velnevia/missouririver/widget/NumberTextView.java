/*
 * Compound view that inflates number_text_layout and fills its two text views, a number and a
 * label. The constructor reads the number color and label text from the number_text styleable
 * attributes. The number starts at 0 and is changed later through setTvNumText.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;

public class NumberTextView extends LinearLayout {

    private TextView numberText;
    private TextView contentText;
    private int mNumberColor;
    private int mDefaultNum;
    private String mTextType;
    /**
     * Field initializers run after the LinearLayout constructor returns and before the rest of
     * this constructor, so resources are available here and the default is ready for the attribute
     * loop.
     */
    private final int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_FFFFFF);

    /**
     * Stores and shows the value as decimal text; the Integer is unboxed, so passing null throws
     * NullPointerException.
     */
    public void setTvNumText(Integer defaultNum) {
        this.mDefaultNum = defaultNum;
        numberText.setText(String.valueOf(mDefaultNum));
    }

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.number_text_layout, this, true);
        numberText = (TextView) findViewById(R.id.tv_no);
        contentText = (TextView) findViewById(R.id.tv_name);
        //通过Context拿到我们的自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs
                , R.styleable.number_text);
        int indexCount = typedArray.getIndexCount();
        mNumberColor = DEFAULT_TEXT_COLOR;
        // Only attributes that are set in XML are visited. Cases 0 and 1 are positions in the
        // number_text styleable, so reordering its attributes changes this mapping. When the color
        // attribute is absent, mNumberColor stays DEFAULT_TEXT_COLOR.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    mNumberColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 1:
                    mTextType = typedArray.getString(index);
                    break;
            }
        }
        //确保资源回收
        typedArray.recycle();
        // With no number set yet, mDefaultNum is 0 and the view shows 0; a missing text attribute
        // leaves mTextType null, which shows an empty label.
        numberText.setTextColor(mNumberColor);
        numberText.setText(String.valueOf(mDefaultNum));
        contentText.setText(mTextType);
    }
}
