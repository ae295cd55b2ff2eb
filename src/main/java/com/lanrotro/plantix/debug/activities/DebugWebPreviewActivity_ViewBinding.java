/*
 * Connects the input field, send button and recycler view of DebugWebPreviewActivity to the views
 * with the matching ids, looked up under the given view or the window's decor view. unbind nulls
 * them all once, and a second unbind throws IllegalStateException.
 */
package com.lanrotro.plantix.debug.activities;

import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class DebugWebPreviewActivity_ViewBinding implements Unbinder {
  private DebugWebPreviewActivity target;

  public DebugWebPreviewActivity_ViewBinding(DebugWebPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DebugWebPreviewActivity_ViewBinding(DebugWebPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.inputUrl = Utils.findRequiredViewAsType(source, R.id.input_url, "field 'inputUrl'", TextInputLayout.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'send'", AppCompatButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DebugWebPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.inputUrl = null;
    target.send = null;
    target.recyclerView = null;
  }
}
