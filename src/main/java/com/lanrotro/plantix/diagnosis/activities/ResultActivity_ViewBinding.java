/*
 * Binds the six view fields of ResultActivity from a root view, which defaults to the window's
 * decor view, and clears them on unbind. Each lookup is required and type-checked, so a missing id
 * or a wrong view class fails during binding, before the activity touches the fields.
 */
package com.lanrotro.plantix.diagnosis.activities;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message if the view is
    // absent or of another class.
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.title_imageView, "field 'titleImageView'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.diagnosis_fragment_container, "field 'fragmentContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first, then each field, so neither this binder nor the activity keeps the
    // bound views.
    this.target = null;

    target.titleImageView = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.coordinatorLayout = null;
    target.fragmentContainer = null;
  }
}
