/*
 * Connects a SettingsInputView to its inflated layout. The constructor fills the title and text
 * fields from viewSource, sends touches on the text field to RippleEffectDelegate, and makes a
 * click anywhere on viewSource focus the field. Both listener hosts are kept in fields so unbind
 * can detach them, and unbind may run only once.
 */
package com.lanrotro.plantix.ui.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.RippleEffectDelegate;

public class SettingsInputView_ViewBinding implements Unbinder {
  public SettingsInputView target;

  public View view7f0a040a;

  public View viewSource;

  @SuppressLint("ClickableViewAccessibility")
  public SettingsInputView_ViewBinding(SettingsInputView target, View viewSource) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(viewSource, R.id.settings_input_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(viewSource, R.id.settings_input_text, "field 'text' and method 'onDelegateTouch'");
    target.text = Utils.castView(view, R.id.settings_input_text, "field 'text'", AppCompatEditText.class);
    view7f0a040a = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // OnClick would not fire while another touch listener is set, so the touch is delegated
        RippleEffectDelegate.delegate(p0, target, p1);
        // Returning false leaves the event unconsumed, so the text field still handles the touch
        // itself after the delegate has seen it.
        return false;
      }
    });
    this.viewSource = viewSource;
    // A click on the row outside the field moves focus into the field, so the whole row acts as
    // one input.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text.requestFocus();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsInputView target = this.target;
    // target is cleared before anything else, so a second call throws here rather than on the
    // nulled listener hosts.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;

    view7f0a040a.setOnTouchListener(null);
    view7f0a040a = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
