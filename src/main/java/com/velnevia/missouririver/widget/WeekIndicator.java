/*
 * Draws one row of seven weekday labels, each centred in one of seven equal-width columns spanning
 * the view. The label size and color default to 14sp and c_000000, and my_calendar attributes can
 * override them. initAttr must run before initPaint, which copies the resulting size and color
 * into the shared Paint. onDraw then places each label using the column width and row height kept
 * from the latest size change.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jason.mylibrary.util.DensityUtil;
import com.velnevia.missouririver.R;

public class WeekIndicator extends View {
	
	private static final int DEFAULT_TEXT_SIZE = 14;
	private static final int DEFAULT_HEIGHT = 20;
	private int mWeekTextColor;
	private float mWeekTextSize;
	private static final int TOTAL_COLS = 7;
	private int mColsSize;
	private int mRowsSize;
	private Paint mTextPaint;
	private Context mContext;
	
	public WeekIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initAttr(attrs);
		initCellSize();
		initPaint();
	}

	public WeekIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeekIndicator(Context context) {
		this(context, null);
	}
	
	private void drawWeekName(Canvas canvas) {
		
		String text = "";
		
		int cellSpace = mColsSize;
		
		// Each column 0 to 6 gets its own fixed label, so no column keeps the text of the column
		// before it.
		for (int col = 0; col < TOTAL_COLS; col++) {
			
			switch (col) {
			case 0:
				text = "\u65E5";
				break;
			case 1:
				text = "\u4E00";
				break;
			case 2:
				text = "\u4E8C";
				break;
			case 3:
				text = "\u4E09";
				break;
			case 4:
				text = "\u56DB";
				break;
			case 5:
				text = "\u4E94";
				break;
			case 6:
				text = "\u516D";
				break;
			}
			
			// Left edge of the column plus half the space left beside the text, e.g. with 100px
			// columns, column 2 and text 20px wide, x = 200 + 40 = 240.
			int xPos = (int) (cellSpace * col + ((cellSpace - mTextPaint.measureText(text)) / 2));
			// ascent is negative, so subtracting half of ascent plus descent moves the baseline
			// down far enough to centre the glyphs vertically in the row height.
			int yPos = (int) ((mRowsSize / 2) - (mTextPaint.ascent() + mTextPaint.descent()) / 2);
			
			canvas.drawText(text, xPos, yPos, mTextPaint);
		}
	}
	
	private void initAttr(AttributeSet attrs) {
		
		TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.my_calendar);
		
		int count = ta.getIndexCount();
		
		mWeekTextSize = DensityUtil.sp2px(mContext, DEFAULT_TEXT_SIZE);
		mWeekTextColor = mContext.getResources().getColor(R.color.c_000000);
		
		for (int i = 0; i < count; i++) {
			
			int itemId = ta.getIndex(i);
			// indexes within my_calendar: 21 is the week text size, 20 the week text color
			switch (itemId) {
			
			case 21:
				mWeekTextSize = ta.getDimension(itemId, DensityUtil.sp2px(mContext,
						DEFAULT_TEXT_SIZE));
				break;
			
			case 20:
				mWeekTextColor = ta.getColor(itemId, mContext.getResources().getColor(R.color.c_000000));
			}
		}
		
		ta.recycle();
	}
	
	private void initCellSize() {
		
		// This runs in the constructor before layout, when width and height are normally still 0;
		// onSizeChanged sets the values actually used for drawing.
		mColsSize = getWidth() / TOTAL_COLS;
		mRowsSize = getHeight();
	}
	
	private void initPaint() {
		
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(mWeekTextColor);
		mTextPaint.setTextSize(mWeekTextSize);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawWeekName(canvas);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// A wrap-content width keeps the parent's limit, so the row spans all the width it is
		// offered.
		if (widthMode == MeasureSpec.AT_MOST) {
			widthSize = MeasureSpec.getSize(widthMeasureSpec);
		}
		
		// A wrap-content height becomes 20dp; EXACTLY and UNSPECIFIED keep the spec size, which
		// may be 0 for UNSPECIFIED.
		if (heightMode == MeasureSpec.AT_MOST) {
			heightSize = DensityUtil.dip2px(mContext, DEFAULT_HEIGHT);
		}
		
		setMeasuredDimension(widthSize, heightSize);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Integer division drops the remainder: 703px gives 100px columns and leaves 3px empty on
		// the right.
		mColsSize = w / TOTAL_COLS;
		mRowsSize = h;
	}
}
