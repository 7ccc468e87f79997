package com.velnevia.missouririver.ui.activity;

import android.support.annotation.ai;
import android.support.annotation.h;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  @ai
  public ResetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = d.b(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.etTel = d.b(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etCode = d.b(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvCode = d.b(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.etPwd = d.b(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvReset = d.b(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.tvPwdName = d.b(source, R.id.tvPwdName, "field 'tvPwdName'", TextView.class);
  }

  @Override
  @h
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.etTel = null;
    target.etCode = null;
    target.tvCode = null;
    target.etPwd = null;
    target.tvReset = null;
    target.tvPwdName = null;

    this.target = null;
  }
}
