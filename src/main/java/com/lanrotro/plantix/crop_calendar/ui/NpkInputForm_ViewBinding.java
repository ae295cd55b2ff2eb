/*
 * Connects NpkInputForm's annotated fields to views from its layout and routes text edits to the
 * form's onTextChanged. The constructor looks up each view by id and casts it to the expected
 * type. It adds a TextWatcher to each of the four text fields, and each watcher calls
 * onTextChanged after the text changes. The watchers and their views are kept so unbind can detach
 * them. unbind also nulls the target's view fields and may run only once.
 */
package com.lanrotro.plantix.crop_calendar.ui;

import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class NpkInputForm_ViewBinding implements Unbinder {
  /**
   * The form being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private NpkInputForm target;

  /**
   * Each text field is kept together with its watcher so unbind can remove exactly that listener
   * from exactly that view.
   */
  private View nValueEdView;
  private TextWatcher nValueEdTextWatcher;
  private View pValueEdView;
  private TextWatcher pValueEdTextWatcher;
  private View kValueEdView;
  private TextWatcher kValueEdTextWatcher;
  private View areaValueEdView;
  private TextWatcher areaValueEdTextWatcher;

  /**
   * The form is its own layout root, so it serves as both the target and the view source.
   */
  public NpkInputForm_ViewBinding(NpkInputForm target) {
    this(target, target);
  }

  /**
   * Each required lookup fails when the id is absent from source. The description strings name the
   * field and method for that error message.
   */
  public NpkInputForm_ViewBinding(final NpkInputForm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.npk_input_form_n_valueEd, "field 'nValueEd' and method 'onTextChanged'");
    target.nValueEd = Utils.castView(view, R.id.npk_input_form_n_valueEd, "field 'nValueEd'", EditText.class);
    nValueEdView = view;
    nValueEdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Only afterTextChanged does work, so validation sees the final text. Programmatic setText
      // calls on the form also pass through here and revalidate.
      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(nValueEdTextWatcher);
    view = Utils.findRequiredView(source, R.id.npk_input_form_p_valueEd, "field 'pValueEd' and method 'onTextChanged'");
    target.pValueEd = Utils.castView(view, R.id.npk_input_form_p_valueEd, "field 'pValueEd'", EditText.class);
    pValueEdView = view;
    pValueEdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(pValueEdTextWatcher);
    view = Utils.findRequiredView(source, R.id.npk_input_form_k_valueEd, "field 'kValueEd' and method 'onTextChanged'");
    target.kValueEd = Utils.castView(view, R.id.npk_input_form_k_valueEd, "field 'kValueEd'", EditText.class);
    kValueEdView = view;
    kValueEdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(kValueEdTextWatcher);
    // The input layouts need no listeners, only a typed lookup.
    target.nEdLayout = Utils.findRequiredViewAsType(source, R.id.npk_input_form_n_valueInputLayout, "field 'nEdLayout'", TextInputLayout.class);
    target.pEdLayout = Utils.findRequiredViewAsType(source, R.id.npk_input_form_p_valueInputLayout, "field 'pEdLayout'", TextInputLayout.class);
    target.kEdLayout = Utils.findRequiredViewAsType(source, R.id.npk_input_form_k_valueInputLayout, "field 'kEdLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.npk_input_form_area_valueEd, "field 'areaValueEd' and method 'onTextChanged'");
    target.areaValueEd = Utils.castView(view, R.id.npk_input_form_area_valueEd, "field 'areaValueEd'", EditText.class);
    areaValueEdView = view;
    areaValueEdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(areaValueEdTextWatcher);
    target.areaEdLayout = Utils.findRequiredViewAsType(source, R.id.npk_input_form_area_valueInputLayout, "field 'areaEdLayout'", TextInputLayout.class);
    // calculateBtn is bound as a plain View, so the layout may use any view type for it.
    target.calculateBtn = Utils.findRequiredView(source, R.id.npk_input_form_calculateBtn, "field 'calculateBtn'");
    target.plotSizeUnitGroup = Utils.findRequiredViewAsType(source, R.id.npk_input_form_areaUnitGrp, "field 'plotSizeUnitGroup'", RadioGroup.class);
    target.weightUnitGroup = Utils.findRequiredViewAsType(source, R.id.npk_input_form_weightUnitGrp, "field 'weightUnitGroup'", RadioGroup.class);
    target.errorNpkValues = Utils.findRequiredViewAsType(source, R.id.npk_input_form_error_npkValues, "field 'errorNpkValues'", TextView.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.npk_input_form_resetBtn, "field 'resetBtn'", TextView.class);
    // Looks up the four text fields again, in N, P, K, area order, and builds the list the form
    // loops over for its emptiness check.
    target.editViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.npk_input_form_n_valueEd, "field 'editViews'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.npk_input_form_p_valueEd, "field 'editViews'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.npk_input_form_k_valueEd, "field 'editViews'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.npk_input_form_area_valueEd, "field 'editViews'", EditText.class));
  }

  /**
   * Throws IllegalStateException when called a second time. It clears the target reference first,
   * nulls every bound field on the form, then removes each watcher from the view it was added to
   * and drops both references.
   */
  @Override
  public void unbind() {
    NpkInputForm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nValueEd = null;
    target.pValueEd = null;
    target.kValueEd = null;
    target.nEdLayout = null;
    target.pEdLayout = null;
    target.kEdLayout = null;
    target.areaValueEd = null;
    target.areaEdLayout = null;
    target.calculateBtn = null;
    target.plotSizeUnitGroup = null;
    target.weightUnitGroup = null;
    target.errorNpkValues = null;
    target.resetBtn = null;
    target.editViews = null;

    ((TextView) nValueEdView).removeTextChangedListener(nValueEdTextWatcher);
    nValueEdTextWatcher = null;
    nValueEdView = null;
    ((TextView) pValueEdView).removeTextChangedListener(pValueEdTextWatcher);
    pValueEdTextWatcher = null;
    pValueEdView = null;
    ((TextView) kValueEdView).removeTextChangedListener(kValueEdTextWatcher);
    kValueEdTextWatcher = null;
    kValueEdView = null;
    ((TextView) areaValueEdView).removeTextChangedListener(areaValueEdTextWatcher);
    areaValueEdTextWatcher = null;
    areaValueEdView = null;
  }
}
