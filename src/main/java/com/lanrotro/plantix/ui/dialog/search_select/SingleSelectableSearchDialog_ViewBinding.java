/*
 * Assigns the dialog's title, search field and list from the layout, and makes the cancel button
 * dismiss the dialog through a debounced click listener. unbind nulls those three fields, detaches
 * the cancel listener and throws if bindings were already cleared.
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

public class SingleSelectableSearchDialog_ViewBinding implements Unbinder {
  public SingleSelectableSearchDialog target;

  public View view7f0a0229;

  public SingleSelectableSearchDialog_ViewBinding(final SingleSelectableSearchDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_list_search_title, "field 'dialogTitle'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_list_search_editText, "field 'searchView'", EditText.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.dialog_list_search_recyclerView, "field 'listRv'", RecyclerView.class);
    // The cancel view has no dialog field; it is stored in view7f0a0229 so that unbind can later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.dialog_search_selection_cancel, "method 'onCancelClick'");
    view7f0a0229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    SingleSelectableSearchDialog target = this.target;
    // A second unbind fails here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.searchView = null;
    target.listRv = null;

    view7f0a0229.setOnClickListener(null);
    view7f0a0229 = null;
  }
}
