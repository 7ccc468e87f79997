package com.velnevia.missouririver.ui.activity;

import android.support.annotation.ai;
import android.support.annotation.h;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @ai
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = d.b(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.rlResetPwd = d.b(source, R.id.rlResetPwd, "field 'rlResetPwd'", RelativeLayout.class);
    target.rlClear = d.b(source, R.id.rlClear, "field 'rlClear'", RelativeLayout.class);
    target.tvLogout = d.b(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @h
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.rlResetPwd = null;
    target.rlClear = null;
    target.tvLogout = null;

    this.target = null;
  }
}
