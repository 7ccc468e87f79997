package com.velnevia.missouririver.ui.activity;

import android.support.annotation.ai;
import android.support.annotation.h;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @ai
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etUserName = d.b(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPwd = d.b(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvLogin = d.b(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvResetPwd = d.b(source, R.id.tvResetPwd, "field 'tvResetPwd'", TextView.class);
    target.tvRegist = d.b(source, R.id.tvRegist, "field 'tvRegist'", TextView.class);
    target.myTitleBar = d.b(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvMsg = d.b(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = d.b(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
  }

  @Override
  @h
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserName = null;
    target.etPwd = null;
    target.tvLogin = null;
    target.tvResetPwd = null;
    target.tvRegist = null;
    target.myTitleBar = null;
    target.tvMsg = null;
    target.llWait = null;

    this.target = null;
  }
}
