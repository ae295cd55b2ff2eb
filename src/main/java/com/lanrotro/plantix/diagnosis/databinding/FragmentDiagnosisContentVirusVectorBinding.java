/*
 * Binds the virus-vector section: a LinearLayout root holding an info text and a nested vector
 * card. bind looks up the info box, then the card's root view, and passes that view to the card
 * binding's own bind. The card's six children are checked there, and the nested binding is exposed
 * as vectorCard. A missing view at either level throws NullPointerException naming the id.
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
 * Binds fragment_diagnosis_content_virus_vector: the hint and card of a virus's vector.
 */
public final class FragmentDiagnosisContentVirusVectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vectorInfoBox;

  @NonNull
  public final FragmentDiagnosisContentVectorCardBinding vectorCard;

  private FragmentDiagnosisContentVirusVectorBinding(@NonNull LinearLayout rootView, @NonNull TextView vectorInfoBox, @NonNull FragmentDiagnosisContentVectorCardBinding vectorCard) {
    this.rootView = rootView;
    this.vectorInfoBox = vectorInfoBox;
    this.vectorCard = vectorCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisContentVirusVectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisContentVirusVectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching happens through addView below
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_diagnosis_content_virus_vector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisContentVirusVectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vector_info_box;
      TextView vectorInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (vectorInfoBox == null) {
        break missingId;
      }

      id = R.id.vector_card;
      // The card is fetched as a plain View because the card's binding class, not this one, checks
      // its root type and children.
      View vectorCardView = ViewBindings.findChildViewById(rootView, id);
      if (vectorCardView == null) {
        break missingId;
      }
      // This call can throw on its own for a missing child inside the card, with that child's id
      // in the message rather than vector_card.
      FragmentDiagnosisContentVectorCardBinding vectorCard = FragmentDiagnosisContentVectorCardBinding.bind(vectorCardView);

      // The cast expects the layout root to be a LinearLayout, otherwise ClassCastException.
      return new FragmentDiagnosisContentVirusVectorBinding((LinearLayout) rootView, vectorInfoBox, vectorCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
