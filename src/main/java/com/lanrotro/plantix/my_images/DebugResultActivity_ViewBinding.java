package com.lanrotro.plantix.my_images;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DebugResultActivity_ViewBinding implements Unbinder {
  public DebugResultActivity target;

  public DebugResultActivity_ViewBinding(DebugResultActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, so a broken layout fails in onCreate.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugResultActivity target = this.target;
    // unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
