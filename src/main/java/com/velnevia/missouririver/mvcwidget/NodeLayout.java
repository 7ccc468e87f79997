/*
 * Builds a vertical list of node rows from a JSONArray and paints a marker column in the left
 * padding. setArray inflates one row per JSON object, tags the row with that object and adds it.
 * onDraw reads each row's tag for status_code and draws one gray line from the first marker to the
 * last, then a hollow circle or one of two icon bitmaps per row. A Handler, fed by an attach
 * listener, shortens each row's operator text to the width left beside its next sibling. The icons
 * and the handler are released on detach and rebuilt on attach.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class NodeLayout extends LinearLayout {
    
    public NodeLayout(Context context) {
        this(context, null);
    }
    
    public NodeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * The left padding (dp35) forms the marker column, because onDraw centres each marker at half
     * the row's left offset. setWillNotDraw(false) is needed, or a LinearLayout never calls
     * onDraw.
     */
    public NodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dp35), 0, 0, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        
        // Copies paint's flags, then fills white. onDraw uses it to paint the inside of status-0
        // circles over the connecting line.
        cPaint = new Paint(paint);
        cPaint.setColor(Color.WHITE);
        cPaint.setStyle(Paint.Style.FILL);
        radius = getResources().getDimensionPixelOffset(R.dimen.dp8);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        htPass = BitmapFactory.decodeResource(getResources(), R.drawable.ht_pass, options);
        options = new BitmapFactory.Options();
        options.inMutable = true;
        htRefused = BitmapFactory.decodeResource(getResources(), R.drawable.ht_refused, options);
    }
    
    /**
     * onDraw only checks this for null or empty; the per-row data it draws comes from the row
     * tags.
     */
    JSONArray array;
    
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow sets handler to null, so a view that is attached again gets a fresh
        // one here.
        if (handler == null) {
            handler = createHandler();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // Re-decodes any icon that onDetachedFromWindow recycled, so the status 1 and 2 markers
        // draw again.
        if (htPass == null || htPass.isRecycled()) {
            htPass = BitmapFactory.decodeResource(getResources(), R.drawable.ht_pass, options);
        }
        options = new BitmapFactory.Options();
        options.inMutable = true;
        if (htRefused == null || htRefused.isRecycled()) {
            htRefused = BitmapFactory.decodeResource(getResources(), R.drawable.ht_refused, options);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (htPass != null && !htPass.isRecycled()) {
            htPass.recycle();
        }
        if (htRefused != null && !htRefused.isRecycled()) {
            htRefused.recycle();
        }
        // Drops pending ellipsize messages before the handler is released. The listener
        // null-checks handler because it can run after this.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }
    
    @Override
    protected void onDraw(Canvas cvs) {
        super.onDraw(cvs);
        // A call to setArray that yields only non-object entries leaves array non-empty but adds
        // no rows, so both loops below simply do nothing.
        if (array == null || array.length() == 0) {
            return;
        }
        //每个节点分割线
        if (getChildCount() > 1) {
            // A marker's centre comes from a rect that spans x from 0 to the row's left edge and y
            // from the row's top to the bottom of its first child. For example, left 70, top 100,
            // first child top 10 and height 40 give a centre of (35, 125).
            LinearLayout child = (LinearLayout) getChildAt(0);
            View textNodeName = child.getChildAt(0);
            rect.set(0, child.getTop(), child.getLeft(), child.getTop() + textNodeName.getTop() + textNodeName.getHeight());
            int top = rect.centerX();
            int bottom = rect.centerY();
            child = (LinearLayout) getChildAt(getChildCount() - 1);
            textNodeName = child.getChildAt(0);
            rect.set(0, child.getTop(), child.getLeft(), child.getTop() + textNodeName.getTop() + textNodeName.getHeight());
            int bottom2 = rect.centerY();
            // top holds the marker x and bottom holds the first marker's y. The line is drawn
            // before the markers, so they cover its ends.
            cvs.drawLine(top, bottom, top, bottom2, paint);
        }
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            View textNodeName = child.getChildAt(0);
            rect.set(0, child.getTop(), child.getLeft(), child.getTop() + textNodeName.getTop() + textNodeName.getHeight());
            // The tag is the JSONObject set in setArray. optInt gives 0 when the key is absent, so
            // such rows get the hollow circle; codes other than 0, 1 and 2 draw nothing.
            int status = ((JSONObject) child.getTag()).optInt("status_code");
            int cx = rect.centerX();
            int cy = rect.centerY();
            switch (status) {
                case 0:
                    // The stroke circle is inset by half the stroke, so its outer edge sits at
                    // radius. With radius 16 and stroke 2, the stroke spans 14 to 16 and the white
                    // fill covers radius 14.
                    cvs.drawCircle(cx, cy, radius - paint.getStrokeWidth() / 2, paint);
                    cvs.drawCircle(cx, cy, radius - paint.getStrokeWidth(), cPaint);
                    break;
                case 1://通过
                    if (htPass == null || htPass.isRecycled()) {
                        // return ends the whole draw, so every later row is also left without a
                        // marker.
                        return;
                    }
                    // Reuses rect as a square of side 2*radius around the centre. temp covers the
                    // whole bitmap, so the icon is scaled into that square.
                    rect.left = cx - radius;
                    rect.top = cy - radius;
                    rect.right = cx + radius;
                    rect.bottom = cy + radius;
                    temp.set(0, 0, htPass.getWidth(), htPass.getHeight());
                    cvs.drawBitmap(htPass, temp, rect, null);
                    break;
                case 2://拒绝
                    if (htRefused == null || htRefused.isRecycled()) {
                        return;
                    }
                    rect.left = cx - radius;
                    rect.top = cy - radius;
                    rect.right = cx + radius;
                    rect.bottom = cy + radius;
                    temp.set(0, 0, htRefused.getWidth(), htRefused.getHeight());
                    cvs.drawBitmap(htRefused, temp, rect, null);
                    break;
            }
        }
    }
    Paint paint, cPaint;
    Rect rect = new Rect(), temp = new Rect();
    
    Bitmap htPass, htRefused;
    int radius;
    
    
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onDraw casts every child's tag to JSONObject, so a child must be tagged before it is
        // added; setArray calls setTag before addView.
        if (child.getTag() == null) {
            throw new IllegalArgumentException("No tag");
        }
    }
    
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * view.
     */
    Handler handler = createHandler();
    
    private Handler createHandler() {
        return new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the text view sent by the listener. Its width budget is the parent's
            // width minus the next sibling's. For example, 600 - 220 leaves 380px, and the text is
            // cut to that width with a trailing ellipsis.
            TextView textName = (TextView) msg.obj;
            ViewGroup parent = (ViewGroup) textName.getParent();
            TextView textNodeName = (TextView) parent.getChildAt(parent.indexOfChild(textName) + 1);
            float width = parent.getWidth() - textNodeName.getWidth();
            textName.setText(TextUtils.ellipsize(textName.getText(), textName.getPaint(), width, TextUtils.TruncateAt.END));
        }
    };
    }
    
    /**
     * Each call discards all rows and rebuilds them. Entries that are not JSON objects are
     * skipped.
     */
    public void setArray(JSONArray array) {
        this.array = array;
        removeAllViews();
        if (array == null || array.length() == 0) {
            return;
        }
        JSONObject object;
        for (int i = 0; i < array.length(); i++) {
            object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            // attachToRoot is false, so the row gets layout params from this parent without being
            // added. It is added only after its tag is set.
            LinearLayout child = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_sp_node, this, false);
            TextView textName = (TextView) child.findViewById(R.id.text_name);
            textName.setText(MyTextHelper.value(object.optString("operator")));
            // The listener fires once the row reaches the window, which is when ellipsizing is
            // queued.
            textName.addOnAttachStateChangeListener(listener);
            TextView textNodeName = (TextView) child.findViewById(R.id.text_nodeName);
            textNodeName.setText(new StringBuilder().append("(")
                    .append(MyTextHelper.value(object.optString("work_node_name"))).append(")").append(" . ")
                    .append(MyTextHelper.value(object.optString("status"))));
            ((TextView) child.findViewById(R.id.text_ymd)).setText(MyTextHelper.value(object.optString("created_date")));
            ((TextView) child.findViewById(R.id.text_hms)).setText(MyTextHelper.value(object.optString("created_time")));
            ((TextView) child.findViewById(R.id.text_note)).setText(MyTextHelper.value(object.optString("remark"), "没有备注信息"));
            
            child.setTag(object);
            addView(child);
        }
    }
    
    /**
     * One instance is shared by every row's text view.
     */
    View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // The work is queued rather than done inside the callback. Using what 0 with the view
            // as obj lets detach remove only this view's pending message.
            Message.obtain(handler, 0, v).sendToTarget();
        }
        
        @Override
        public void onViewDetachedFromWindow(View v) {
            if (handler != null) {
                handler.removeMessages(0, v);
            }
            // The listener removes itself, so attaching the same view again does not queue another
            // ellipsize.
            v.removeOnAttachStateChangeListener(this);
        }
    };
}
