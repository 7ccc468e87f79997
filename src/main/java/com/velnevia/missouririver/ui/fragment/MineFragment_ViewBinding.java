/*
 * Binds MineFragment's annotated fields to views in an inflated layout and wires the clickable
 * rows to its onViewClicked handler. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. Every clickable row is also kept in a private field so
 * unbind can detach its listener later. unbind clears all the target's view fields, removes the
 * listeners and then drops the target, so a second call is detected and rejected.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared last by unbind; null means the bindings are gone.
   */
  protected T target;

  /**
   * The clickable rows are kept here, apart from the target's fields, because unbind nulls those
   * fields before it removes the listeners.
   */
  private View rlMemberClickView;
  private View rlOpinionClickView;
  private View rlHelpClickView;
  private View rlAboutUsClickView;
  private View rlSetClickView;
  private View rlUserClickView;
  private View rlMsgNotificationClickView;
  private View powerBiClickView;
  private View powerBiTwoClickView;

  /**
   * The target parameter is final because every anonymous click listener below captures it.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable row: it is looked up once, then cast into the field, stored for
    // unbind and given its listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the quoted text names the field in that error.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tvApartment, "field 'tvApartment'", TextView.class);
    // The description names both the field and the handler because this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rlMember, "field 'rlMember' and method 'onViewClicked'");
    // castView checks the view found above against RelativeLayout and fails with the field name if
    // the types differ.
    target.rlMember = Utils.castView(view, R.id.rlMember, "field 'rlMember'", RelativeLayout.class);
    // Kept so unbind can call setOnClickListener(null) on the same view.
    rlMemberClickView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every row sends the clicked view itself, and onViewClicked then chooses an action by its
        // id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOpinion, "field 'rlOpinion' and method 'onViewClicked'");
    target.rlOpinion = Utils.castView(view, R.id.rlOpinion, "field 'rlOpinion'", RelativeLayout.class);
    rlOpinionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHelp, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, R.id.rlHelp, "field 'rlHelp'", RelativeLayout.class);
    rlHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSet, "field 'rlSet' and method 'onViewClicked'");
    target.rlSet = Utils.castView(view, R.id.rlSet, "field 'rlSet'", RelativeLayout.class);
    rlSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUser, "field 'rlUser' and method 'onViewClicked'");
    target.rlUser = Utils.castView(view, R.id.rlUser, "field 'rlUser'", RelativeLayout.class);
    rlUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views show data only and get no listener, so they have no click-view field.
    target.tvMemberIntroduce = Utils.findRequiredViewAsType(source, R.id.tvMemberIntroduce, "field 'tvMemberIntroduce'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    target.ivShuiDi = Utils.findRequiredViewAsType(source, R.id.ivShuiDi, "field 'ivShuiDi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMsgNotification, "field 'rlMsgNotification' and method 'onViewClicked'");
    target.rlMsgNotification = Utils.castView(view, R.id.rlMsgNotification, "field 'rlMsgNotification'", RelativeLayout.class);
    rlMsgNotificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The red dot is set by visibility only and is not clickable, so it is bound without a
    // listener.
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.ivRedDot, "field 'ivRedDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.power_bi, "field 'powerBi' and method 'onViewClicked'");
    target.powerBi = Utils.castView(view, R.id.power_bi, "field 'powerBi'", RelativeLayout.class);
    powerBiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_bi_two, "field 'powerBiTwo' and method 'onViewClicked'");
    target.powerBiTwo = Utils.castView(view, R.id.power_bi_two, "field 'powerBiTwo'", RelativeLayout.class);
    powerBiTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops it from holding views after the layout is released;
    // its setters must not run after this.
    target.ivUser = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvCompany = null;
    target.tvApartment = null;
    target.rlMember = null;
    target.rlOpinion = null;
    target.rlHelp = null;
    target.rlAboutUs = null;
    target.rlSet = null;
    target.rlUser = null;
    target.tvMemberIntroduce = null;
    target.tvMember = null;
    target.ivShuiDi = null;
    target.rlMsgNotification = null;
    target.ivRedDot = null;
    target.powerBi = null;
    target.powerBiTwo = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    rlMemberClickView.setOnClickListener(null);
    rlMemberClickView = null;
    rlOpinionClickView.setOnClickListener(null);
    rlOpinionClickView = null;
    rlHelpClickView.setOnClickListener(null);
    rlHelpClickView = null;
    rlAboutUsClickView.setOnClickListener(null);
    rlAboutUsClickView = null;
    rlSetClickView.setOnClickListener(null);
    rlSetClickView = null;
    rlUserClickView.setOnClickListener(null);
    rlUserClickView = null;
    rlMsgNotificationClickView.setOnClickListener(null);
    rlMsgNotificationClickView = null;
    powerBiClickView.setOnClickListener(null);
    powerBiClickView = null;
    powerBiTwoClickView.setOnClickListener(null);
    powerBiTwoClickView = null;

    // Cleared last, so the guard above rejects any later unbind call.
    this.target = null;
  }
}
