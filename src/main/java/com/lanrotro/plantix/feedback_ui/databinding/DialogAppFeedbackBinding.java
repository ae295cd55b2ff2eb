/*
 * Typed view references for the app feedback dialog: two ViewStubs and a nested smiley-selection
 * binding under a RelativeLayout root. bind looks up each required child by id and builds the
 * nested binding from the selection_content view. If any lookup fails, it throws an exception that
 * names the missing resource.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.feedback_ui.R;

public final class DialogAppFeedbackBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  /**
   * The stubs are stored uninflated; the views they stand for exist only after something inflates
   * the stubs.
   */
  @NonNull
  public final ViewStub doBetterContentStub;

  @NonNull
  public final ViewStub positiveSelectionContentStub;

  @NonNull
  public final DialogFeedbackSmileySelectionContentBinding selectionContent;

  public DialogAppFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub doBetterContentStub, @NonNull ViewStub positiveSelectionContentStub,
      @NonNull DialogFeedbackSmileySelectionContentBinding selectionContent) {
    this.rootView = rootView;
    this.doBetterContentStub = doBetterContentStub;
    this.positiveSelectionContentStub = positiveSelectionContentStub;
    this.selectionContent = selectionContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves that child's id in id and breaks out of the block, so the code
    // after the block can name exactly which view was missing.
    missingId: {
      id = R.id.do_better_content_stub;
      ViewStub doBetterContentStub = ViewBindings.findChildViewById(rootView, id);
      if (doBetterContentStub == null) {
        break missingId;
      }

      id = R.id.positive_selection_content_stub;
      ViewStub positiveSelectionContentStub = ViewBindings.findChildViewById(rootView, id);
      if (positiveSelectionContentStub == null) {
        break missingId;
      }

      id = R.id.selection_content;
      View selectionContent = ViewBindings.findChildViewById(rootView, id);
      if (selectionContent == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws its own exception if any of its children
      // are missing.
      DialogFeedbackSmileySelectionContentBinding binding_selectionContent = DialogFeedbackSmileySelectionContentBinding.bind(selectionContent);

      // The root is cast without a check, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new DialogAppFeedbackBinding((RelativeLayout) rootView, doBetterContentStub,
          positiveSelectionContentStub, binding_selectionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
