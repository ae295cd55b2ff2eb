/*
 * Wires the views of QaDebugActivity's layout into the activity's fields and clears them again.
 * The constructor fills the four fields from the source view, and unbind nulls them; unbind may
 * run only once per binding.
 */
package com.lanrotro.plantix.debug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.peat.GartenBank.R;

public class QaDebugActivity_ViewBinding implements Unbinder {
  public QaDebugActivity target;

  @UiThread
  public QaDebugActivity_ViewBinding(QaDebugActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the class given; the quoted field name goes
    // into the error raised when the view is missing or is of another type.
    target.optionsList = Utils.findRequiredViewAsType(source, R.id.options_list, "field 'optionsList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.qa_toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.qa_navigation, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.qa_drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QaDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsList = null;
    target.toolbar = null;
    target.navigationView = null;
    target.drawerLayout = null;
  }
}
