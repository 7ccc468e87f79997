/*
 * Collapses a bottom sheet when its dialog is dismissed: for a BottomSheetDialog it walks the
 * content frame to the first CoordinatorLayout, finds the child whose resource entry name is
 * "design_bottom_sheet", and sets that view's BottomSheetBehavior state to 4, STATE_COLLAPSED.
 * Other dialog types are ignored.
 */
package com.velnevia.missouririver.globlisteners;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 设置BottomSheetDialog塌陷状态
 */

public class OnDisListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialogInterface instanceof BottomSheetDialog) {
            BottomSheetDialog dialog = (BottomSheetDialog)dialogInterface;
            // The sheet is nested under the window content view, inside a CoordinatorLayout, so
            // the search starts here. With no content view there is nothing to collapse.
            FrameLayout content = (FrameLayout) dialog.findViewById(android.R.id.content);
            if (content == null)
                return;
            FrameLayout frameLayout = content;
            for (int m = 0; m < frameLayout.getChildCount(); m++) {
                View child = frameLayout.getChildAt(m);
                if (child instanceof CoordinatorLayout) {
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout)child;
                    Resources resources = coordinatorLayout.getResources();
                    for (int n = 0; n < coordinatorLayout.getChildCount(); n++) {
                        // The sheet is matched by its resource entry name rather than by an id
                        // constant.
                        if (TextUtils.equals(resources.getResourceEntryName(coordinatorLayout.getChildAt(n).getId()), "design_bottom_sheet")) {
                            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(coordinatorLayout.getChildAt(n));
                            behavior.setState(4);
                            // Only the first matching child is collapsed.
                            break;
                        }
                    }
                    // The loop stops after the first CoordinatorLayout, whether or not a sheet was
                    // found in it.
                    break;
                }
            }
        }
    }
}
