/*
 * Holds the views of the vector card layout: a MaterialCardView root with a clickable row, an
 * image, a name, a class label, body text and a show-more button. inflate builds the layout
 * without attaching it, adds it to the parent by hand if asked, and hands the root to bind. bind
 * looks up each child by id in a fixed order and calls the private constructor only after all six
 * are found, so every public field of a built binding is non-null. A missing child ends the lookup
 * and throws with that id's resource name.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.diagnosis.R;

/**
 * Binds fragment_diagnosis_content_vector_card: the pest that carries the virus, with its text.
 */
public final class FragmentDiagnosisContentVectorCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout vectorClickView;

  @NonNull
  public final ImageView vectorImage;

  @NonNull
  public final TextView vectorName;

  @NonNull
  public final TextView vectorClass;

  @NonNull
  public final TextView vectorText;

  @NonNull
  public final MaterialButton vectorShowMoreButton;

  private FragmentDiagnosisContentVectorCardBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout vectorClickView, @NonNull ImageView vectorImage, @NonNull TextView vectorName, @NonNull TextView vectorClass, @NonNull TextView vectorText, @NonNull MaterialButton vectorShowMoreButton) {
    this.rootView = rootView;
    this.vectorClickView = vectorClickView;
    this.vectorImage = vectorImage;
    this.vectorName = vectorName;
    this.vectorClass = vectorClass;
    this.vectorText = vectorText;
    this.vectorShowMoreButton = vectorShowMoreButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisContentVectorCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisContentVectorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params here. When attachToParent is
    // true, addView is called on parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_diagnosis_content_vector_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisContentVectorCardBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the view that was missing,
    // not one found earlier.
    int id;
    missingId: {
      id = R.id.vector_click_view;
      LinearLayout vectorClickView = ViewBindings.findChildViewById(rootView, id);
      if (vectorClickView == null) {
        break missingId;
      }

      id = R.id.vector_image;
      ImageView vectorImage = ViewBindings.findChildViewById(rootView, id);
      if (vectorImage == null) {
        break missingId;
      }

      id = R.id.vector_name;
      TextView vectorName = ViewBindings.findChildViewById(rootView, id);
      if (vectorName == null) {
        break missingId;
      }

      id = R.id.vector_class;
      TextView vectorClass = ViewBindings.findChildViewById(rootView, id);
      if (vectorClass == null) {
        break missingId;
      }

      id = R.id.vector_text;
      TextView vectorText = ViewBindings.findChildViewById(rootView, id);
      if (vectorText == null) {
        break missingId;
      }

      id = R.id.vector_show_more_button;
      MaterialButton vectorShowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (vectorShowMoreButton == null) {
        break missingId;
      }

      // The cast expects the layout root to be a MaterialCardView; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentDiagnosisContentVectorCardBinding((MaterialCardView) rootView, vectorClickView, vectorImage, vectorName, vectorClass, vectorText, vectorShowMoreButton);
    }
    // If vector_image were absent, for example, id still holds R.id.vector_image and the message
    // ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
