/*
 * Holds the views of one language row, language_selection_item: a LinearLayout root with the
 * language name, a preview text and a radio button. Both inflate methods create the layout and
 * pass it to bind. bind looks up the three children by id and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.lanrotro.plantix.languages_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.R;

/**
 * Binds language_selection_item.
 */
public final class LanguageSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final RadioButton radioButton;

  private LanguageSelectionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView languageName, @NonNull TextView previewText, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.languageName = languageName;
    this.previewText = previewText;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so bind always
    // receives the inflated root and not the parent; a given parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.language_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so a break out of this block leaves the missing
    // view's id for the message below.
    missingId: {
      id = R.id.language_name;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.preview_text;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast expects the root to be the layout's LinearLayout; any other view type fails here
      // with a ClassCastException.
      return new LanguageSelectionItemBinding((LinearLayout) rootView, languageName, previewText, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
