/*
 * Holds the pathogen_name and pathogen_class TextViews of the
 * fragment_diagnosis_content_pathogen_head layout under a LinearLayout root. bind finds both in
 * that order and builds the holder only when both exist. FragmentDiagnosisContentBinding calls it
 * for the view it finds under pathogen_head, so a failure here aborts that outer bind too. The
 * inflate overloads build the layout and pass its root to bind.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.diagnosis.R;

/**
 * Binds fragment_diagnosis_content_pathogen_head: the pathogen's name and class.
 */
public final class FragmentDiagnosisContentPathogenHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pathogenName;

  @NonNull
  public final TextView pathogenClass;

  private FragmentDiagnosisContentPathogenHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView pathogenName, @NonNull TextView pathogenClass) {
    this.rootView = rootView;
    this.pathogenName = pathogenName;
    this.pathogenClass = pathogenClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisContentPathogenHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout_ attributes get no parent to turn into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisContentPathogenHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_diagnosis_content_pathogen_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisContentPathogenHeadBinding bind(@NonNull View rootView) {
    int id;
    // If pathogen_class is absent, pathogen_name has already been found, but id now holds
    // R.id.pathogen_class and that name goes into the message.
    missingId: {
      id = R.id.pathogen_name;
      TextView pathogenName = ViewBindings.findChildViewById(rootView, id);
      if (pathogenName == null) {
        break missingId;
      }

      id = R.id.pathogen_class;
      TextView pathogenClass = ViewBindings.findChildViewById(rootView, id);
      if (pathogenClass == null) {
        break missingId;
      }

      return new FragmentDiagnosisContentPathogenHeadBinding((LinearLayout) rootView, pathogenName, pathogenClass);
    }
    // Reached only through a break, so id always names a view that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
