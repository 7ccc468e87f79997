/*
 * Attaches the help page's twelve views to a HelpActivity's fields and detaches them again. The
 * constructor resolves each id under source and assigns the result to the same-named field that
 * HelpActivity declares with @BindView. unbind nulls all twelve fields and the stored target, so
 * the binding no longer keeps the activity or its views reachable. No click listeners are
 * installed here; HelpActivity registers its own in initListener.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, makes the lookup throw an
    // IllegalStateException naming the field, so all twelve ids must be present in the layout
    // passed as source.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.rlHelpOne = Utils.findRequiredViewAsType(source, R.id.rlHelpOne, "field 'rlHelpOne'", RelativeLayout.class);
    target.rlHelpTwo = Utils.findRequiredViewAsType(source, R.id.rlHelpTwo, "field 'rlHelpTwo'", RelativeLayout.class);
    target.rlHelpThree = Utils.findRequiredViewAsType(source, R.id.rlHelpThree, "field 'rlHelpThree'", RelativeLayout.class);
    target.rlHelpFour = Utils.findRequiredViewAsType(source, R.id.rlHelpFour, "field 'rlHelpFour'", RelativeLayout.class);
    target.rlHelpFive = Utils.findRequiredViewAsType(source, R.id.rlHelpFive, "field 'rlHelpFive'", RelativeLayout.class);
    target.rlAccountQuestion = Utils.findRequiredViewAsType(source, R.id.rlAccountQuestion, "field 'rlAccountQuestion'", RelativeLayout.class);
    target.rlAddQuestion = Utils.findRequiredViewAsType(source, R.id.rlAddQuestion, "field 'rlAddQuestion'", RelativeLayout.class);
    target.addHouseGuide = Utils.findRequiredViewAsType(source, R.id.add_house_guide, "field 'addHouseGuide'", RelativeLayout.class);
    target.addOwnerGuide = Utils.findRequiredViewAsType(source, R.id.add_owner_guide, "field 'addOwnerGuide'", RelativeLayout.class);
    target.addTanentGuide = Utils.findRequiredViewAsType(source, R.id.add_tanent_guide, "field 'addTanentGuide'", RelativeLayout.class);
    target.changeManagerGuide = Utils.findRequiredViewAsType(source, R.id.change_manager_guide, "field 'changeManagerGuide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared, so calling unbind twice throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.rlHelpOne = null;
    target.rlHelpTwo = null;
    target.rlHelpThree = null;
    target.rlHelpFour = null;
    target.rlHelpFive = null;
    target.rlAccountQuestion = null;
    target.rlAddQuestion = null;
    target.addHouseGuide = null;
    target.addOwnerGuide = null;
    target.addTanentGuide = null;
    target.changeManagerGuide = null;

    this.target = null;
  }
}
