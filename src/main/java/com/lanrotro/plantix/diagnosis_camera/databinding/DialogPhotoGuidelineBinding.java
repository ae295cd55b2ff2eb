/*
 * Binds the views of the photo guideline dialog layout to typed fields. bind looks up nine
 * required children of a given root by ID in a fixed order. It either builds an instance holding
 * all of them or throws as soon as the first lookup fails, and the root itself must be a
 * ConstraintLayout. There is no inflate method here, so callers inflate the layout themselves and
 * pass its root to bind. An instance only stores references, and getRoot hands back that same
 * root.
 */
package com.lanrotro.plantix.diagnosis_camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.diagnosis_camera.R;

public final class DialogPhotoGuidelineBinding implements ViewBinding {
    /**
     * The root passed to bind, typed as ConstraintLayout because bind casts it to that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton dialogPhotoGuidelineBtn;

    @NonNull
    public final TextView dialogPhotoGuidelineNumberTip1;

    @NonNull
    public final TextView dialogPhotoGuidelineNumberTip2;

    @NonNull
    public final TextView dialogPhotoGuidelineNumberTip3;

    @NonNull
    public final TextView dialogPhotoGuidelineTip1;

    @NonNull
    public final TextView dialogPhotoGuidelineTip2;

    @NonNull
    public final TextView dialogPhotoGuidelineTip3;

    @NonNull
    public final TextView dialogPhotoGuidelineTitle;

    /**
     * Found by the dialog_root ID among the children of rootView, so it is a separate view from
     * the root.
     */
    @NonNull
    public final MaterialCardView dialogRoot;

    /**
     * Takes every view already resolved; bind supplies them in this parameter order, and the
     * assignments below mirror it.
     */
    public DialogPhotoGuidelineBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull MaterialButton dialogPhotoGuidelineBtn, @NonNull TextView dialogPhotoGuidelineNumberTip1,
                                        @NonNull TextView dialogPhotoGuidelineNumberTip2, @NonNull TextView dialogPhotoGuidelineNumberTip3,
                                        @NonNull TextView dialogPhotoGuidelineTip1, @NonNull TextView dialogPhotoGuidelineTip2,
                                        @NonNull TextView dialogPhotoGuidelineTip3, @NonNull TextView dialogPhotoGuidelineTitle,
                                        @NonNull MaterialCardView dialogRoot) {
        this.rootView = rootView;
        this.dialogPhotoGuidelineBtn = dialogPhotoGuidelineBtn;
        this.dialogPhotoGuidelineNumberTip1 = dialogPhotoGuidelineNumberTip1;
        this.dialogPhotoGuidelineNumberTip2 = dialogPhotoGuidelineNumberTip2;
        this.dialogPhotoGuidelineNumberTip3 = dialogPhotoGuidelineNumberTip3;
        this.dialogPhotoGuidelineTip1 = dialogPhotoGuidelineTip1;
        this.dialogPhotoGuidelineTip2 = dialogPhotoGuidelineTip2;
        this.dialogPhotoGuidelineTip3 = dialogPhotoGuidelineTip3;
        this.dialogPhotoGuidelineTitle = dialogPhotoGuidelineTitle;
        this.dialogRoot = dialogRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhotoGuidelineBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed.
        int id;
        // Each lookup sets id before searching and breaks out of this block on null, so reaching
        // the return means all nine views were found. Example: if the layout lacks
        // dialog_photo_guideline_tip2, the first five lookups succeed and the tip2 lookup returns
        // null. id is then left at tip2's value for the error below.
        MissingResId: {
            id = R.id.dialog_photo_guideline_btn;
            MaterialButton dialogPhotoGuidelineBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineBtn == null) {
                break MissingResId;
            }
            id = R.id.dialog_photo_guideline_number_tip1;
            TextView dialogPhotoGuidelineNumberTip1 = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineNumberTip1 == null) {
                break MissingResId;
            }
            id = R.id.dialog_photo_guideline_number_tip2;
            TextView dialogPhotoGuidelineNumberTip2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineNumberTip2 == null) {
                break MissingResId;
            }
            id = R.id.dialog_photo_guideline_number_tip3;
            TextView dialogPhotoGuidelineNumberTip3 = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineNumberTip3 == null) {
                break MissingResId;
            }
            id = R.id.dialog_photo_guideline_tip1;
            TextView dialogPhotoGuidelineTip1 = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineTip1 == null) {
                break MissingResId;
            }
            id = R.id.dialog_photo_guideline_tip2;
            TextView dialogPhotoGuidelineTip2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineTip2 == null) {
                break MissingResId;
            }
            id = R.id.dialog_photo_guideline_tip3;
            TextView dialogPhotoGuidelineTip3 = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineTip3 == null) {
                break MissingResId;
            }
            id = R.id.dialog_photo_guideline_title;
            TextView dialogPhotoGuidelineTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhotoGuidelineTitle == null) {
                break MissingResId;
            }
            id = R.id.dialog_root;
            MaterialCardView dialogRoot = ViewBindings.findChildViewById(rootView, id);
            if (dialogRoot == null) {
                break MissingResId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, which
            // bind's View parameter does not rule out.
            return new DialogPhotoGuidelineBinding((ConstraintLayout) rootView,
                    dialogPhotoGuidelineBtn, dialogPhotoGuidelineNumberTip1, dialogPhotoGuidelineNumberTip2,
                    dialogPhotoGuidelineNumberTip3, dialogPhotoGuidelineTip1, dialogPhotoGuidelineTip2,
                    dialogPhotoGuidelineTip3, dialogPhotoGuidelineTitle, dialogRoot);
        }
        // Turns the failing ID into its full resource name for the message.
        // Resources.getResourceName throws Resources.NotFoundException if the root's resources do
        // not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
