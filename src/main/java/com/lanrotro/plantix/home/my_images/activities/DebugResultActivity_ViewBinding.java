/*
 * Wires DebugResultActivity's text view to the view with id text inside a root view, and clears
 * that field again on unbind. Because target is set to null on the first unbind, a second call
 * throws IllegalStateException.
 */
package com.lanrotro.plantix.home.my_images.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.R;

public class DebugResultActivity_ViewBinding implements Unbinder {
  private DebugResultActivity target;

  @UiThread
  public DebugResultActivity_ViewBinding(DebugResultActivity target) {
    // The window's decor view is the root, so the lookup covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugResultActivity_ViewBinding(DebugResultActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
