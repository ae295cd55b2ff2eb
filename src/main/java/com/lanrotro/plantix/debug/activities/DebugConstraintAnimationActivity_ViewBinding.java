/*
 * Links the three view fields of DebugConstraintAnimationActivity to views found by id in the
 * given source, and clears them again on unbind.
 */
package com.lanrotro.plantix.debug.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class DebugConstraintAnimationActivity_ViewBinding implements Unbinder {
  public DebugConstraintAnimationActivity target;

  public DebugConstraintAnimationActivity_ViewBinding(DebugConstraintAnimationActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field.
    target.goneBtn = Utils.findRequiredView(source, R.id.activity_debug_constraint_animations_gone, "field 'goneBtn'");
    target.invisibleBtn = Utils.findRequiredView(source, R.id.activity_debug_constraint_animations_invisible, "field 'invisibleBtn'");
    target.text = Utils.findRequiredView(source, R.id.activity_debug_constraint_animations_text, "field 'text'");
  }

  @Override
  public void unbind() {
    DebugConstraintAnimationActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goneBtn = null;
    target.invisibleBtn = null;
    target.text = null;
  }
}
