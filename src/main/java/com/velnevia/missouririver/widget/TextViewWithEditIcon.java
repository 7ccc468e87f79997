/*
 * A TextView that shows an edit icon as its right compound drawable while it is clickable and
 * hides it when it is not. Each constructor runs init, which takes the icon from index 0 of the
 * my_textview styleable and falls back to R.drawable.modify. init then sizes the icon and shows
 * it, and setClickable toggles it afterwards.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velnevia.missouririver.R;

public class TextViewWithEditIcon extends TextView {
	
	private Drawable mDrawable;
	
	public TextViewWithEditIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	public TextViewWithEditIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public TextViewWithEditIcon(Context context) {
		super(context);
		init(context, null);
	}
	
	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.my_textview);
		mDrawable = a.getDrawable(0);
		if (mDrawable == null) {
			mDrawable = getResources().getDrawable(R.drawable.modify);
		}
		// setCompoundDrawables draws each drawable within its existing bounds, so without this the
		// icon would keep empty bounds and not appear.
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
		setEditIconVisible(true);
		a.recycle();
	}
	
	private void setEditIconVisible(boolean visible) {
		Drawable right = visible ? mDrawable : null;
		// The left, top and bottom drawables are passed back unchanged, so only the right slot
		// changes.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right,
				getCompoundDrawables()[3]);
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		if (clickable) {
			setEditIconVisible(true);
		} else {
			setEditIconVisible(false);
		}
	}
}
