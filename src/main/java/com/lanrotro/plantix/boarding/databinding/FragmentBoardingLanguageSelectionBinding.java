/*
 * Gives typed access to the language list and next button of fragment_boarding_language_selection.
 * inflate loads the layout and passes the root to bind, which looks up both views in order and
 * throws with the name of the first missing one. The root is cast to LinearLayout, so the layout
 * must have one on top.
 */
package com.lanrotro.plantix.boarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.R;

/**
 * Binds fragment_boarding_language_selection.
 */
public final class FragmentBoardingLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final Button buttonNext;

  private FragmentBoardingLanguageSelectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView languageList, @NonNull Button buttonNext) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardingLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so a true attachToParent with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_boarding_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // language_list is looked up first. If both views are missing, the error names language_list.
    missingId: {
      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new FragmentBoardingLanguageSelectionBinding((LinearLayout) rootView, languageList, buttonNext);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
