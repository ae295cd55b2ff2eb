/*
 * Gives typed access to the one button of the not-translated dialog layout, whose root is a
 * LinearLayout; bind takes a view the caller has already inflated and wraps it together with that
 * button.
 */
package com.lanrotro.plantix.pathogen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.pathogen.R;

/** The views of the pathogen-not-translated dialog layout. */
public final class DialogPathogenDetailsNotTranslatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  private DialogPathogenDetailsNotTranslatedBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPathogenDetailsNotTranslatedBinding bind(@NonNull View rootView) {
    // When the button is absent, the resource name of its id goes into the NullPointerException
    // message, which shows which view the layout lacks.
    int id = R.id.button;
    MaterialButton button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new DialogPathogenDetailsNotTranslatedBinding((LinearLayout) rootView, button);
  }
}
