/*
 * Builds a vertical list of node rows and paints a marker column in the left padding. The line
 * between markers is drawn segment by segment between consecutive rows, each segment coloured by
 * the lower row's status_code. Rows come either from a JSONArray, tagged with its objects, or from
 * a list of ApprovedRecordBean, tagged with a one-key JSONObject holding status_code, so onDraw
 * reads both the same way. An attach listener posts each operator text to a Handler, which
 * ellipsizes it to the width beside its next sibling. The icon bitmaps and the handler are freed
 * on detach and rebuilt on attach.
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
import com.velnevia.missouririver.model.BillDetailBean2;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NodeSpLayout extends LinearLayout {
    
    public NodeSpLayout(Context context) {
        this(context, null);
    }
    
    public NodeSpLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * setWillNotDraw(false) lets this LinearLayout's onDraw run. The dp35 left padding is the
     * column where markers and segments are painted.
     */
    public NodeSpLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dp35), 0, 0, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        
        // Copies paint's flags, then becomes a white fill for the inside of status-0 circles.
        cPaint = new Paint(paint);
        cPaint.setColor(Color.WHITE);
        cPaint.setStyle(Paint.Style.FILL);
        radius = getResources().getDimensionPixelOffset(R.dimen.dp8);
        htPass = BitmapFactory.decodeResource(getResources(), R.drawable.ht_pass);
        htRefused = BitmapFactory.decodeResource(getResources(), R.drawable.ht_refused);
    }
    
    /**
     * onDraw only checks this for null or empty. Both setArray overloads keep one entry per added
     * row.
     */
    JSONArray array;
    
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, the status 1 and 2 branches in onDraw return early because the icons are
        // recycled, until onAttachedToWindow decodes them again.
        if (htPass != null && !htPass.isRecycled()) {
            htPass.recycle();
        }
        if (htRefused != null && !htRefused.isRecycled()) {
            htRefused.recycle();
        }
        // Drops any ellipsize messages still queued before the handler is released;
        // onAttachedToWindow builds a new one.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (htPass == null || htPass.isRecycled()) {
            htPass = BitmapFactory.decodeResource(getResources(), R.drawable.ht_pass);
        }
        if (htRefused == null || htRefused.isRecycled()) {
            htRefused = BitmapFactory.decodeResource(getResources(), R.drawable.ht_refused);
        }
        // handler is null after a detach, so a view that is attached again gets a fresh Handler
        // here.
        if (handler == null) {
            handler = createHandler();
        }
    }
    
    @Override
    protected void onDraw(Canvas cvs) {
        super.onDraw(cvs);
        // An empty bean list leaves an empty JSONArray here, so nothing is drawn.
        if (array == null || array.length() == 0) {
            return;
        }
        //每个节点分割线
        int cx = 0, top = 0, bottom = 0;
        LinearLayout child;
        View textNodeName;
        if (getChildCount() > 1) {
            // Loops over consecutive pairs, from row i to row i+1, so n rows give n-1 segments.
            for (int i = 0; i < getChildCount() - 1; i++) {
                child = (LinearLayout) getChildAt(i);
                textNodeName = child.getChildAt(0);
                rect.set(i, child.getTop(), child.getLeft(), child.getTop() + textNodeName.getTop() + textNodeName.getHeight());
                cx = rect.centerX();
                top = rect.centerY();
                child = (LinearLayout) getChildAt(i + 1);
                textNodeName = child.getChildAt(0);
                rect.set(i, child.getTop(), child.getLeft(), child.getTop() + textNodeName.getTop() + textNodeName.getHeight());
                bottom = rect.centerY();
                // The colour comes from the lower row of the pair. For example, if row 2 has
                // status_code 1, the segment from row 1 to row 2 is green.
                JSONObject object = (JSONObject) child.getTag();
                int status = object.optInt("status_code");
                // Codes other than 0, 1 and 2 leave that segment undrawn, and paint keeps the
                // colour it was last given.
                switch (status) {
                    case 0:
                        paint.setColor(Color.WHITE);
                        cvs.drawLine(cx, top, cx, bottom, paint);
                        break;
                    case 1://通过
                        paint.setColor(Color.GREEN);
                        cvs.drawLine(cx, top, cx, bottom, paint);
                        break;
                    case 2://拒绝
                        paint.setColor(Color.RED);
                        cvs.drawLine(cx, top, cx, bottom, paint);
                        break;
                }
            }
        }
        //画每个节点图标
        for (int i = 0; i < getChildCount(); i++) {
            child = (LinearLayout) getChildAt(i);
            textNodeName = child.getChildAt(0);
            // The marker centre is half the row's left offset in x, and in y it is midway between
            // the row's top and the bottom of its first child.
            rect.set(0, child.getTop(), child.getLeft(), child.getTop() + textNodeName.getTop() + textNodeName.getHeight());
            int status = ((JSONObject) child.getTag()).optInt("status_code");
            cx = rect.centerX();
            int cy = rect.centerY();
            switch (status) {
                case 0:
                    // The segment loop leaves paint set to white, green or red, so it is reset to
                    // gray before each hollow circle.
                    paint.setColor(Color.GRAY);
                    // The stroke circle is inset by half the stroke width so its outer edge lands
                    // on radius. The white fill inset by the full stroke then hides the segment
                    // inside the circle.
                    cvs.drawCircle(cx, cy, radius - paint.getStrokeWidth() / 2, paint);
                    cvs.drawCircle(cx, cy, radius - paint.getStrokeWidth(), cPaint);
                    break;
                case 1://通过
                    if (htPass == null || htPass.isRecycled()) {
                        // return stops the whole draw, so rows after this one get no icon.
                        return;
                    }
                    // Reuses rect as a square of side 2*radius around the centre. temp covers the
                    // full bitmap, so the icon is scaled to fit.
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
        // onDraw casts each child's tag to JSONObject, so both setArray overloads set the tag
        // before addView.
        if (child.getTag() == null) {
            throw new IllegalArgumentException("No tag");
        }
    }
    
    /**
     * With no arguments, the Handler binds to the Looper of the thread constructing this view.
     */
    Handler handler = createHandler();
    
    private Handler createHandler() {
        return new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is the text view sent by the listener. The space for it is the parent's width
            // minus its next sibling's. For example, 500 - 180 leaves 320px, and the text is cut
            // there with a trailing ellipsis.
            TextView textName = (TextView) msg.obj;
            ViewGroup parent = (ViewGroup) textName.getParent();
            TextView textNodeName = (TextView) parent.getChildAt(parent.indexOfChild(textName) + 1);
            float width = parent.getWidth() - textNodeName.getWidth();
            textName.setText(TextUtils.ellipsize(textName.getText(), textName.getPaint(), width, TextUtils.TruncateAt.END));
        }
    };
    }
    
    /**
     * Each call clears all rows and rebuilds them. Entries that are not JSON objects are skipped.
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
            // The row is inflated with attachToRoot false so it gets this parent's layout params.
            // It is added only after the tag is set.
            LinearLayout child = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_sp_node, this, false);
            TextView textName = (TextView) child.findViewById(R.id.text_name);
            textName.setText(MyTextHelper.value(object.optString("operator")));
            // The listener queues the ellipsize once the text view is attached to the window.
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
     * Builds the same rows from beans. The tag is a JSONObject holding the status code, and the
     * array field holds those tags.
     */
    public void setArray(List<BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean> array) {
        // array is replaced even for a null or empty list, so onDraw then sees an empty array and
        // draws nothing.
        this.array = new JSONArray();
        removeAllViews();
        if (array == null || array.isEmpty()) {
            return;
        }
        BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean object;
        for (int i = 0; i < array.size(); i++) {
            object = array.get(i);
            if (object == null) {
                continue;
            }
            LinearLayout child = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_sp_node, this, false);
            TextView textName = (TextView) child.findViewById(R.id.text_name);
            textName.setText(object.getOperator());
            textName.addOnAttachStateChangeListener(listener);
            TextView textNodeName = (TextView) child.findViewById(R.id.text_nodeName);
            textNodeName.setText(new StringBuilder().append("(")
                    .append(object.getWork_node_name()).append(")").append(" . ")
                    .append(object.getStatus()));
            ((TextView) child.findViewById(R.id.text_ymd)).setText(object.getCreated_date());
            ((TextView) child.findViewById(R.id.text_hms)).setText(object.getCreated_time());
            ((TextView) child.findViewById(R.id.text_note)).setText(MyTextHelper.value(object.getRemark(), "没有备注信息"));
            
            // Only status_code is stored, because the tag is used only by onDraw's status lookups.
            JSONObject tag = new JSONObject(Collections.singletonMap("status_code", Integer.valueOf(object.getStatus_code())));
            // array grows by one entry per added row, matching the child count that onDraw walks.
            this.array.put(tag);
            child.setTag(tag);
            addView(child);
        }
    }
    
    View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // The message is posted rather than handled in place. what 0 with the view as obj lets
            // detach remove just this view's pending message.
            Message.obtain(handler, 0, v).sendToTarget();
        }
        
        @Override
        public void onViewDetachedFromWindow(View v) {
            handler.removeMessages(0, v);
            // The listener removes itself, so the same view attached again is not ellipsized a
            // second time.
            v.removeOnAttachStateChangeListener(this);
        }
    };
}
