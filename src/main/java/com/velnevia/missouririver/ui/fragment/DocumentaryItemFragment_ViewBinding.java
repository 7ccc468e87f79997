/*
 * Binds the six views of DocumentaryItemFragment's layout, the list, refresh layout, filter, empty
 * image, empty container and top button, into its fields on construction and nulls them on unbind.
 * Each lookup is required and typed, so a missing id or a view of another type fails here, with
 * the quoted field name in the error. The fragment's listeners and presenter callbacks all use
 * these fields, so they are only valid between construction and unbind.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class DocumentaryItemFragment_ViewBinding<T extends DocumentaryItemFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DocumentaryItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvDocumentary = Utils.findRequiredViewAsType(source, R.id.rvDocumentary, "field 'rvDocumentary'", PullToRefreshRecyclerView.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: the target is nulled at the end, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDocumentary = null;
    target.rlRefresh = null;
    target.ivFilter = null;
    target.ivEmpty = null;
    target.flEmpty = null;
    target.ivTop = null;

    this.target = null;
  }
}
