/*
 * A plain ExpandableListView subclass that adds only the standard constructors. It also declares
 * DatasChangedListener, the two-method callback that screens implement to swap between an empty
 * view and the list.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 公寓/楼层的分组列表 (公寓 → 楼层). Screens that show it tell empty from filled through
 * DatasChangedListener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /**
     * The list never calls these methods itself; they are for the screens that implement them.
     */
    public interface DatasChangedListener {
        /** 没有组: 显示空视图 */
        void toggleEmptyView();

        /** 有组: 显示列表 */
        void toggleOriginView();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
