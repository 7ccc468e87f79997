/*
 * Draws a dimming mask over its whole area with cut-outs over chosen views, then draws its own
 * children on top of the mask. setDate takes HoleBean entries, each a view plus a shape type, and
 * asks for a redraw. dispatchDraw rebuilds one even-odd Path on every frame from the views'
 * current window positions, so a hole follows its view if the view has moved since the list was
 * set.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnevia.missouririver.model.HoleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导蒙层：半透明黑色遮罩，在要高亮的控件处镂空
 * 镂空形状 shapeType: 0 矩形, 1 圆形, 2 椭圆
 */
public class GuideView extends RelativeLayout {

    public static final int TYPE_RECTANGLE = 0;
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_OVAL = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<HoleBean> mHoleList = new ArrayList<>();

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#B3000000"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDate(List<HoleBean> holeList) {
        mHoleList.clear();
        // The entries are copied into this view's own list, so later changes to the caller's list
        // are not seen. A null list leaves no holes.
        if (holeList != null) mHoleList.addAll(holeList);
        invalidate();
    }

    public void recycler() {
        // Clears the holes but asks for no redraw, so the mask changes only at the view's next
        // draw.
        mHoleList.clear();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // Even-odd fill covers each hole twice, once by the full-size rectangle and once by the
        // hole shape, so the hole stays unpainted. Where two holes overlap, the shared part is
        // covered three times and is dimmed again.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        int[] self = new int[2];
        getLocationInWindow(self);
        for (HoleBean hole : mHoleList) {
            View v = hole.getView();
            // A view with zero width has not been laid out yet and would give an empty hole.
            if (v == null || v.getWidth() == 0) continue;
            int[] loc = new int[2];
            v.getLocationInWindow(loc);
            // Subtracting this view's own window position turns the target's window coordinates
            // into this view's canvas coordinates.
            RectF r = new RectF(loc[0] - self[0], loc[1] - self[1],
                    loc[0] - self[0] + v.getWidth(), loc[1] - self[1] + v.getHeight());
            switch (hole.getShapeType()) {
                case TYPE_CIRCLE:
                    // The circle encloses the longer side: a 100 x 40 view gets a radius of 50,
                    // centred on the view.
                    path.addCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, Path.Direction.CW);
                    break;
                case TYPE_OVAL:
                    path.addOval(r, Path.Direction.CW);
                    break;
                // Any shape code other than circle or oval, including unknown values, is cut out
                // as a rectangle.
                default:
                    path.addRect(r, Path.Direction.CW);
                    break;
            }
        }
        canvas.drawPath(path, mPaint);
        super.dispatchDraw(canvas);
    }
}
