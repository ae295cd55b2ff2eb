/*
 * Gives typed access to the views of one gallery item card. The inflate method inflates the item
 * layout, attaches it if asked and hands the root to bind. The bind method looks up each required
 * child by id and stops at the first one that is absent. Only when all nine are found does it
 * build the binding through the constructor, with the card root as getRoot. Callers then read the
 * public final fields directly to fill and style the card.
 */
package com.lanrotro.plantix.diagnosis_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.diagnosis_gallery.R;

public final class DiagnosisGalleryItemBinding implements ViewBinding {
    
    /**
     * The card that getRoot returns; bind casts whatever root it receives to this type, so a root
     * that is not a MaterialCardView throws ClassCastException.
     */
    @NonNull
    public final MaterialCardView rootView;
    
    @NonNull
    public final AppCompatImageView chevron;
    
    @NonNull
    public final TextView date;
    
    @NonNull
    public final AppCompatImageView deleteIcon;
    
    @NonNull
    public final TextView diagnosisText;
    
    @NonNull
    public final AppCompatImageView errorIcon;
    
    @NonNull
    public final AppCompatImageView image;
    
    @NonNull
    public final TextView stageText;
    
    /**
     * A ConstraintLayout Barrier, so it has no drawing of its own and only positions the views
     * constrained to it.
     */
    @NonNull
    public final Barrier stateBarrier;
    
    @NonNull
    public final CircularProgressIndicator syncProgress;
    
    /**
     * Stores the views without checking them; bind is the path that has already rejected any
     * missing view before calling this.
     */
    public DiagnosisGalleryItemBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatImageView chevron, @NonNull TextView date,
            @NonNull AppCompatImageView deleteIcon, @NonNull TextView diagnosisText,
            @NonNull AppCompatImageView errorIcon, @NonNull AppCompatImageView image,
            @NonNull TextView stageText, @NonNull Barrier stateBarrier,
            @NonNull CircularProgressIndicator syncProgress) {
        this.rootView = rootView;
        this.chevron = chevron;
        this.date = date;
        this.deleteIcon = deleteIcon;
        this.diagnosisText = diagnosisText;
        this.errorIcon = errorIcon;
        this.image = image;
        this.stageText = stageText;
        this.stateBarrier = stateBarrier;
        this.syncProgress = syncProgress;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * The parent may be null only when attachToParent is false, because attaching calls
     * parent.addView and would throw NullPointerException on null.
     */
    @NonNull
    public static DiagnosisGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the item root itself rather than the parent,
        // which is the view bind needs; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.diagnosis_gallery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each search, the view's id is written into id, so a break leaves id holding the first
     * id that was not found. For example, if chevron is found but date is not, id equals R.id.date
     * and the thrown message carries the resource name of date.
     */
    @NonNull
    public static DiagnosisGalleryItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the shared error code below with a
        // single break, instead of repeating the throw.
        missingId: {
            id = R.id.chevron;
            AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
            if (chevron == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.delete_icon;
            AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.diagnosis_text;
            TextView diagnosisText = ViewBindings.findChildViewById(rootView, id);
            if (diagnosisText == null) {
                break missingId;
            }

            id = R.id.error_icon;
            AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.stage_text;
            TextView stageText = ViewBindings.findChildViewById(rootView, id);
            if (stageText == null) {
                break missingId;
            }

            id = R.id.state_barrier;
            Barrier stateBarrier = ViewBindings.findChildViewById(rootView, id);
            if (stateBarrier == null) {
                break missingId;
            }

            id = R.id.sync_progress;
            CircularProgressIndicator syncProgress = ViewBindings.findChildViewById(rootView, id);
            if (syncProgress == null) {
                break missingId;
            }

            return new DiagnosisGalleryItemBinding((MaterialCardView) rootView, chevron, date,
                    deleteIcon, diagnosisText, errorIcon, image, stageText, stateBarrier,
                    syncProgress);
        }
        // getResourceName gives the package:type/entry form of the id, which makes the message
        // point at the missing view's name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
