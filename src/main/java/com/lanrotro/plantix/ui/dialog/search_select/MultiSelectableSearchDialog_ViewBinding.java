/*
 * Finds the title, search field and list in the search selection layout and assigns them to the
 * dialog. It also makes the cancel button dismiss the dialog through a debounced click listener.
 * unbind clears the three fields and the cancel listener, and throws if called twice.
 */
package com.lanrotro.plantix.ui.dialog.search_select;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class MultiSelectableSearchDialog_ViewBinding implements Unbinder {
  public MultiSelectableSearchDialog target;

  public View view7f0a0229;

  public MultiSelectableSearchDialog_ViewBinding(final MultiSelectableSearchDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_list_search_title, "field 'dialogTitle'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_list_search_editText, "field 'searchView'", EditText.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.dialog_list_search_recyclerView, "field 'listRv'", RecyclerView.class);
    // The cancel button has no field on the dialog; it is kept in view7f0a0229 only so that unbind
    // can detach its listener.
    view7f0a0229 = Utils.findRequiredView(source, R.id.dialog_search_selection_cancel, "method 'onCancelClick'");
    view7f0a0229.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    MultiSelectableSearchDialog target = this.target;
    // Clearing target first makes any later unbind call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.searchView = null;
    target.listRv = null;

    view7f0a0229.setOnClickListener(null);
    view7f0a0229 = null;
  }
}
