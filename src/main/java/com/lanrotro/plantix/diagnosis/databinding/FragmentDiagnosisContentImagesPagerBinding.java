/*
 * Binds fragment_diagnosis_content_images_pager, whose root is itself a
 * PathogenDetectedImagesPager, so there are no children to resolve. bind checks for null and
 * casts. FragmentDiagnosisContentBinding calls it for the view found under pathogen_images_pager.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lanrotro.plantix.diagnosis.PathogenDetectedImagesPager;
import com.lanrotro.plantix.diagnosis.R;

/**
 * Binds fragment_diagnosis_content_images_pager: the pager of the pathogen's images.
 */
public final class FragmentDiagnosisContentImagesPagerBinding implements ViewBinding {
  @NonNull
  private final PathogenDetectedImagesPager rootView;

  /**
   * Private, so instances come only from bind.
   */
  private FragmentDiagnosisContentImagesPagerBinding(@NonNull PathogenDetectedImagesPager rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PathogenDetectedImagesPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisContentImagesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisContentImagesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diagnosis_content_images_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisContentImagesPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view that is not a PathogenDetectedImagesPager fails this cast with ClassCastException.
    return new FragmentDiagnosisContentImagesPagerBinding((PathogenDetectedImagesPager) rootView);
  }
}
