/*
 * Holds every required view of the fragment_diagnosis_content layout, whose root is a
 * CoordinatorLayout. These are the app bar, collapsing toolbar, head container, toolbar, content
 * view, progress bar and media overlay, plus four nested bindings for the images pager, pathogen
 * head, virus vector and action buttons. bind looks up the ids in a fixed order and stores plain
 * views as found. The root view of each nested part is handed to that part's own bind before the
 * lookups go on. A missing id ends in a NullPointerException naming it. Both inflate overloads
 * build the tree and pass it through bind, and the private constructor leaves bind as the only way
 * to create an instance.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.diagnosis.PathogenDetectedContentView;
import com.lanrotro.plantix.diagnosis.R;
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay;

/**
 * Binds fragment_diagnosis_content: the pathogen screen of a diagnosis (head, images, vector, symptoms list, action buttons).
 */
public final class FragmentDiagnosisContentBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as the CoordinatorLayout it was cast to in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout pathogenHeadContent;

  /**
   * A binding object, not a view: its getRoot is the view found under id pathogen_images_pager.
   */
  @NonNull
  public final FragmentDiagnosisContentImagesPagerBinding pathogenImagesPager;

  @NonNull
  public final FragmentDiagnosisContentPathogenHeadBinding pathogenHead;

  @NonNull
  public final FragmentDiagnosisContentVirusVectorBinding virusVectorContent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final PathogenDetectedContentView content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MediaPlayerOverlay mediaPlayerOverlay;

  /**
   * Wraps the view with id diagnosis_action_buttons_group; the buttons are reached through this
   * binding's fields.
   */
  @NonNull
  public final FragmentDiagnosisContentActionButtonsBinding diagnosisActionButtonsGroup;

  private FragmentDiagnosisContentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout pathogenHeadContent, @NonNull FragmentDiagnosisContentImagesPagerBinding pathogenImagesPager, @NonNull FragmentDiagnosisContentPathogenHeadBinding pathogenHead, @NonNull FragmentDiagnosisContentVirusVectorBinding virusVectorContent, @NonNull MaterialToolbar toolbar, @NonNull PathogenDetectedContentView content, @NonNull ProgressBar progress, @NonNull MediaPlayerOverlay mediaPlayerOverlay, @NonNull FragmentDiagnosisContentActionButtonsBinding diagnosisActionButtonsGroup) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.pathogenHeadContent = pathogenHeadContent;
    this.pathogenImagesPager = pathogenImagesPager;
    this.pathogenHead = pathogenHead;
    this.virusVectorContent = virusVectorContent;
    this.toolbar = toolbar;
    this.content = content;
    this.progress = progress;
    this.mediaPlayerOverlay = mediaPlayerOverlay;
    this.diagnosisActionButtonsGroup = diagnosisActionButtonsGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the CoordinatorLayout root is returned; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_diagnosis_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the fields, and id always names the one being searched. For
    // example, with no toolbar in the layout and every nested bind succeeding, the first six
    // lookups pass and the message names toolbar.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.pathogen_head_content;
      LinearLayout pathogenHeadContent = ViewBindings.findChildViewById(rootView, id);
      if (pathogenHeadContent == null) {
        break missingId;
      }

      id = R.id.pathogen_images_pager;
      // Found as a plain View because only the binding built from it on the next step is kept.
      View pathogenImagesPagerView = ViewBindings.findChildViewById(rootView, id);
      if (pathogenImagesPagerView == null) {
        break missingId;
      }
      // This nested bind casts the view to PathogenDetectedImagesPager, so the view with this id
      // has to be of that type.
      FragmentDiagnosisContentImagesPagerBinding pathogenImagesPager = FragmentDiagnosisContentImagesPagerBinding.bind(pathogenImagesPagerView);

      id = R.id.pathogen_head;
      View pathogenHeadView = ViewBindings.findChildViewById(rootView, id);
      if (pathogenHeadView == null) {
        break missingId;
      }
      // This nested bind looks up pathogen_name and pathogen_class under the found view. If either
      // is missing it throws its own NullPointerException naming that id, and this method's later
      // lookups never run.
      FragmentDiagnosisContentPathogenHeadBinding pathogenHead = FragmentDiagnosisContentPathogenHeadBinding.bind(pathogenHeadView);

      id = R.id.virus_vector_content;
      View virusVectorContentView = ViewBindings.findChildViewById(rootView, id);
      if (virusVectorContentView == null) {
        break missingId;
      }
      // Delegates to the virus vector binding's bind before the remaining lookups continue.
      FragmentDiagnosisContentVirusVectorBinding virusVectorContent = FragmentDiagnosisContentVirusVectorBinding.bind(virusVectorContentView);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      PathogenDetectedContentView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.media_player_overlay;
      MediaPlayerOverlay mediaPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerOverlay == null) {
        break missingId;
      }

      id = R.id.diagnosis_action_buttons_group;
      View diagnosisActionButtonsGroupView = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisActionButtonsGroupView == null) {
        break missingId;
      }
      // The nested bind requires its three buttons under this view; an absent button is reported
      // by that bind, not by the message below.
      FragmentDiagnosisContentActionButtonsBinding diagnosisActionButtonsGroup = FragmentDiagnosisContentActionButtonsBinding.bind(diagnosisActionButtonsGroupView);

      // The cast assumes the layout root is a CoordinatorLayout.
      return new FragmentDiagnosisContentBinding((CoordinatorLayout) rootView, appbarLayout, collapsingToolbar, pathogenHeadContent, pathogenImagesPager, pathogenHead, virusVectorContent, toolbar, content, progress, mediaPlayerOverlay, diagnosisActionButtonsGroup);
    }
    // Reached only from a break in this method; failures inside the nested binds throw before
    // getting here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
