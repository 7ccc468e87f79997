/*
 * Looks up the title bar, tab layout and pager by id in the inflated layout and assigns them to
 * DocumentaryFragment's fields, then nulls them again on unbind. Each lookup is required and
 * typed, and the quoted field name appears in the error raised when a view is missing or of
 * another type.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class DocumentaryFragment_ViewBinding<T extends DocumentaryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DocumentaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tlMenu = Utils.findRequiredViewAsType(source, R.id.tlMenu, "field 'tlMenu'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tlMenu = null;
    target.vpContent = null;

    this.target = null;
  }
}
