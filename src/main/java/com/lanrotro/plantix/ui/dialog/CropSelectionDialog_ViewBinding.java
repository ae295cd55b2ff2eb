/*
 * Wires the crop selection dialog's views to the dialog and attaches its listeners. The action
 * button runs the dialog's actionListener, if one is set, and then dismisses the dialog. The
 * search field re-runs the adapter's filter on every edit; the keyboard's search action also
 * filters and then closes the keyboard. unbind() must be called exactly once: it clears the
 * fields, detaches every listener it added and throws on a second call.
 */
package com.lanrotro.plantix.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.KeyboardUtil;

public class CropSelectionDialog_ViewBinding implements Unbinder {
  public CropSelectionDialog target;

  public View view7f0a01fd;

  public View view7f0a01ff;

  public TextWatcher view7f0a01ffTextWatcher;

  public CropSelectionDialog_ViewBinding(final CropSelectionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_crop_selection_actionButton, "field 'actionButton' and method 'onCancelClick'");
    target.actionButton = Utils.castView(view, R.id.dialog_crop_selection_actionButton, "field 'actionButton'", MaterialButton.class);
    view7f0a01fd = view;
    // DebouncingOnClickListener routes clicks through doClick and drops rapid repeat taps, so one
    // burst of taps dismisses the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // actionListener is read when the click happens, not at bind time, so a listener assigned
        // later is still used; with null the button only dismisses.
        View.OnClickListener actionListener = target.actionListener;
        if (actionListener != null) {
          actionListener.onClick(p0);
        }
        target.dismiss();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_crop_selection_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_crop_selection_search, "method 'onQueryEndClick' and method 'onQuery'");
    view7f0a01ff = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the search action is consumed; returning false for other actions leaves them to the
        // TextView's default handling.
        if (p1 == EditorInfo.IME_ACTION_SEARCH) {
          target.adapter.filter.filter(p0.getText());
          KeyboardUtil.closeKeyboard(target.getCurrentFocus());
          return true;
        }
        return false;
      }
    });
    // The watcher is kept in a field so that unbind can remove this exact instance from the search
    // view.
    view7f0a01ffTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Runs on every edit with the full current text, so clearing the field also re-filters
        // with an empty query.
        target.adapter.filter.filter(Utils.castParam(p0, "afterTextChanged", 0, "onQuery", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a01ffTextWatcher);
  }

  @Override
  public void unbind() {
    CropSelectionDialog target = this.target;
    // A second unbind fails here, before any view reference is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.recyclerView = null;

    // Listeners are detached before the references are dropped, so the views stop calling into a
    // dialog whose bindings are gone.
    view7f0a01fd.setOnClickListener(null);
    view7f0a01fd = null;
    ((TextView) view7f0a01ff).setOnEditorActionListener(null);
    ((TextView) view7f0a01ff).removeTextChangedListener(view7f0a01ffTextWatcher);
    view7f0a01ffTextWatcher = null;
    view7f0a01ff = null;
  }
}
