/*
 * Inflates or binds the stage-list header row and exposes its crop chip button and crop text view.
 * inflate builds the row from library_stage_list_header_item and passes it to bind. bind looks up
 * both required children in order and throws, naming the first one it can't find.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_ui.CropChipButton;
import com.lanrotro.plantix.library.R;

public final class LibraryStageListHeaderItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CropChipButton cropSelectionButton;
    @NonNull
    public final TextView cropSelectionText;

    public LibraryStageListHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull CropChipButton cropSelectionButton, @NonNull TextView cropSelectionText) {
        this.rootView = rootView;
        this.cropSelectionButton = cropSelectionButton;
        this.cropSelectionText = cropSelectionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LibraryStageListHeaderItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the layout params be resolved while false keeps the row detached.
        // The row is added only when attachToParent is true, and that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.library_stage_list_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibraryStageListHeaderItemBinding bind(@NonNull View rootView) {
        // id follows the current lookup, so the failure message names the button when the button
        // is missing and the text view otherwise.
        int id = R.id.crop_selection_button;
        CropChipButton cropSelectionButton = (CropChipButton) ViewBindings.findChildViewById(rootView, id);
        if (cropSelectionButton != null) {
            id = R.id.crop_selection_text;
            TextView cropSelectionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cropSelectionText != null) {
                // The root is cast to ConstraintLayout without a check, so a root of another type
                // fails with ClassCastException.
                return new LibraryStageListHeaderItemBinding((ConstraintLayout) rootView, cropSelectionButton, cropSelectionText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
