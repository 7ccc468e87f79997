/*
 * Draws a vertical strip of letters, each in an equal-height slot, and turns touches on it into
 * letter selections. setLetter stores the list and redraws. A press or drag maps the touch's y
 * position to a slot index, highlights that letter, reports it to the listener and shows it in an
 * optional TextView, while lifting the finger clears the highlight and hides that TextView. Colors
 * and text size come from styled attributes read once in the constructor.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnevia.missouririver.R;

import java.util.List;

/**
 * 字母侧边栏。choose为当前选中字母的索引，类型为int。
 */
public class CitySideBar extends View {

    private Context mContext;
    /**
     * Field initializers run after View's constructor, so getResources() works here; 30 is the
     * pixel fallback for the text size.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    //背景颜色,选择时的字体颜色
    private int mBarSelectBackgroundColor;
    private int mTextSelectColor;
    private float mTextSize;
    private int mTextColor;
    private int mBarBackgroundColor;

    private List<String> mLetters;

    private int choose = -1;
    /**
     * One Paint reused for every letter and reset after each, so the highlighted style never
     * carries over to the next letter.
     */
    private Paint paint = new Paint();
    private TextView tvDialog;
    private OnTouchingLetterChangedListener mListener;

    public CitySideBar(Context context){
        this(context,null);
    }

    public CitySideBar(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public CitySideBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.my_city_side_bar);

        // Defaults are set first because the loop only visits attributes present in XML;
        // background colors left unset stay 0, which is transparent.
        mTextSize = DEFAULT_TEXT_SZIE;
        mTextColor = DEFAULT_TEXT_COLOR;
        mTextSelectColor = DEFAULT_TEXT_COLOR;
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            // The case values are positions in the R.styleable.my_city_side_bar array.
            switch (index) {
                case 1://选中时背景颜色
                    mBarSelectBackgroundColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 3://选中时的字体颜色
                    mTextSelectColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 2://正常字母颜色
                    mTextColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 0://正常背景颜色
                    mBarBackgroundColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 4:
                    mTextSize = array.getDimension(index,DEFAULT_TEXT_SZIE);
                    break;
            }
        }
        array.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep any canvas state changed while drawing the letters from affecting
        // later drawing.
        canvas.save();
        drawLetter(canvas);
        canvas.restore();
    }

    /**
     * The list is kept by reference, so later changes to it show up on the next redraw.
     */
    public void setLetter(List<String> letters){
        mLetters = letters;
        notifyChanged();
    }

    private void drawLetter(Canvas canvas) {
        if (mLetters == null || mLetters.size() == 0) return;
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 520px bar with 26 letters gives 20px slots, and any remainder is
        // left blank at the bottom.
        int singleHeight = height / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            paint.setColor(mTextColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(mTextSize);
            if (i == choose) {//选中
                paint.setColor(mTextSelectColor);
                paint.setFakeBoldText(true);
            }
            // Centers each letter horizontally by subtracting half its measured width from the
            // midpoint.
            float xPos = width / 2 - paint.measureText(mLetters.get(i)) / 2;
            // The baseline sits at the bottom of slot i, so in the example above letter 0 is drawn
            // at y=20 and letter 25 at y=520.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(mLetters.get(i), xPos, yPos, paint);
            paint.reset();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mLetters == null || mLetters.size() == 0) return true;
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = mListener;
        // Maps the touch to a slot: y=130 on a 520px bar with 26 letters gives 6.5, which is
        // truncated to 6; indices outside the list are rejected below.
        final int c = (int) (y / getHeight() * mLetters.size());
        switch (action) {
            // Lifting the finger restores the normal background, clears the highlight and hides
            // the dialog text; down, move and cancel all take the default branch.
            case MotionEvent.ACTION_UP:
                setBackgroundColor(mBarBackgroundColor);
                choose = -1;
                notifyChanged();
                if (tvDialog != null) {
                    tvDialog.setVisibility(INVISIBLE);
                }
                break;

            default:
                setBackgroundColor(mBarSelectBackgroundColor);
                // The listener and the dialog update only when the slot changes, so dragging
                // within one letter reports it once.
                if (oldChoose != c) {
                    if (c >= 0 && c < mLetters.size()) {
                        choose = c;
                        notifyChanged();
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mLetters.get(c));
                        }

                        if (tvDialog != null) {
                            tvDialog.setText(mLetters.get(c));
                            tvDialog.setVisibility(VISIBLE);
                        }
                    }
                }
                break;
        }
        // Consuming every event keeps the whole gesture on this view, even when no letters are
        // set.
        return true;
    }

    /*
     * 刷新当前View
     */
    private void notifyChanged() {
        invalidate();
    }

    /*
     * 设置中间内容TextView
     */
    public void setTextView(TextView tvDialog) {
        this.tvDialog = tvDialog;
    }

    /*
     * 设置字母选中监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener Listener) {
        mListener = Listener;
    }


    /*
     * 字母选中回调接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

}
