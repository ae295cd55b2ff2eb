/*
 * Connects HomeFocusCropsView to its child views. It assigns every bound field by id and wires the
 * edit button to openCropSelection; on unbind it clears the fields and the edit button's listener.
 * The target must already contain its children, so construct it only after inflation has finished.
 */
package com.lanrotro.plantix.home.home_items.ui;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeFocusCropsView_ViewBinding implements Unbinder {
    private HomeFocusCropsView target;
    /**
     * Kept so unbind can detach the click listener after the editButton field has been set to
     * null.
     */
    private View editButtonView;

    public HomeFocusCropsView_ViewBinding(HomeFocusCropsView target) {
        this(target, target);
    }

    public HomeFocusCropsView_ViewBinding(final HomeFocusCropsView target, View source) {
        this.target = target;

        target.textTv = Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_text, "field 'textTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_title, "field 'titleTv'", TextView.class);
        // One lookup serves both the editButton field and the click binding.
        View button = Utils.findRequiredView(source, R.id.home_card_crop_selection_editBtn, "field 'editButton' and method 'openCropSelection'");
        target.editButton = button;
        editButtonView = button;
        // The debouncing listener ignores taps that arrive before the previous one has finished
        // dispatching, so a quick double tap opens crop selection only once.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openCropSelection(clickedView);
            }
        });
        target.middleDivider = Utils.findRequiredView(source, R.id.home_card_crop_selection_middleDivider, "field 'middleDivider'");
        target.firstDivider = Utils.findRequiredView(source, R.id.home_card_crop_selection_firstDivider, "field 'firstDivider'");
        target.communityContainer = Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_community, "field 'communityContainer'", HomeFocusCropsCommunityBtn.class);
        target.libraryContainer = Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_images, "field 'libraryContainer'", HomeFocusCropsLibraryBtn.class);
        target.highlighter = Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_highlighter, "field 'highlighter'", CropHighlightAnimation.class);
        target.selectionBackground = Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_background, "field 'selectionBackground'", SelectorBackground.class);
        target.advisoryContainer = Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_advisory, "field 'advisoryContainer'", HomeFocusCropsAdvisoryView.class);
        // The four buttons are listed in order c_1 to c_4, and HomeFocusCropsView maps host index
        // i to list index i, so this order decides which slot shows which crop. Every lookup is
        // required and throws instead of returning null, so listFilteringNull drops nothing here.
        target.cropBtns = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_c_1, "field 'cropBtns'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_c_2, "field 'cropBtns'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_c_3, "field 'cropBtns'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.home_card_crop_selection_c_4, "field 'cropBtns'", AppCompatImageView.class));
    }

    @Override
    public void unbind() {
        HomeFocusCropsView target = this.target;
        if (target == null) {
            // Unbinding twice throws, because target is cleared on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textTv = null;
            target.titleTv = null;
            target.editButton = null;
            target.middleDivider = null;
            target.firstDivider = null;
            target.communityContainer = null;
            target.libraryContainer = null;
            target.highlighter = null;
            target.selectionBackground = null;
            target.advisoryContainer = null;
            target.cropBtns = null;
            // Removes the listener so the button no longer refers back to the target through it.
            editButtonView.setOnClickListener(null);
            editButtonView = null;
        }
    }
}
