/*
 * Implements the ButterKnife binding for PathogenListFilterDialog. It finds the recycler view and
 * the two buttons under the source view and assigns them to the dialog's fields. It also attaches
 * a debouncing click listener to the OK button that calls onClickActionFilter. unbind clears the
 * fields and that listener, and it may run only once.
 */
package com.lanrotro.plantix.library.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenListFilterDialog_ViewBinding implements Unbinder {
  private PathogenListFilterDialog target;

  private View actionFilterView;

  @UiThread
  public PathogenListFilterDialog_ViewBinding(PathogenListFilterDialog target) {
    // The one-argument form searches the dialog window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PathogenListFilterDialog_ViewBinding(final PathogenListFilterDialog target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.dialog_library_filter_recyclerView, "field 'listRv'", RecyclerView.class);
    View view;
    // The quoted description names the field and method in ButterKnife's error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.dialog_search_selection_ok, "field 'actionFilter' and method 'onClickActionFilter'");
    target.actionFilter = Utils.castView(view, R.id.dialog_search_selection_ok, "field 'actionFilter'", Button.class);
    // The view is kept so unbind can detach the click listener later.
    actionFilterView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionFilter();
      }
    });
    target.actionClear = Utils.findRequiredViewAsType(source, R.id.dialog_library_filter_clearAll, "field 'actionClear'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenListFilterDialog target = this.target;
    // The target is nulled first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.actionFilter = null;
    target.actionClear = null;

    // The listener is removed so the view stops calling into the unbound dialog.
    actionFilterView.setOnClickListener(null);
    actionFilterView = null;
  }
}
