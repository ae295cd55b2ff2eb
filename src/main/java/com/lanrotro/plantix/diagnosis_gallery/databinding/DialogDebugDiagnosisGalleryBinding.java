/*
 * Holds typed references to the views of the dialog_debug_diagnosis_gallery layout: three text
 * views, each followed by an image view, and a close button. Both inflate variants inflate that
 * layout and pass the root to bind. bind finds all seven children by id and builds the binding, or
 * throws naming the first one it could not find. Every field is final and set once in the
 * constructor, so a binding keeps the views it was bound to.
 */
package com.lanrotro.plantix.diagnosis_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.diagnosis_gallery.R;

public final class DialogDebugDiagnosisGalleryBinding implements ViewBinding {

    /**
     * The layout root; bind casts it to LinearLayout, so another root type fails there.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView dialogDebugGalleryImageId;

    @NonNull
    public final ImageView dialogDebugGalleryImageIdCopy;

    @NonNull
    public final TextView dialogDebugGalleryImageSessionId;

    @NonNull
    public final ImageView dialogDebugGalleryImageSessionIdCopy;

    @NonNull
    public final TextView dialogDebugGalleryImageMongoQuery;

    @NonNull
    public final ImageView dialogDebugGalleryImageMongoQueryCopy;

    @NonNull
    public final Button dialogDebugGalleryImageCloseBtn;

    public DialogDebugDiagnosisGalleryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogDebugGalleryImageId,
            @NonNull ImageView dialogDebugGalleryImageIdCopy,
            @NonNull TextView dialogDebugGalleryImageSessionId,
            @NonNull ImageView dialogDebugGalleryImageSessionIdCopy,
            @NonNull TextView dialogDebugGalleryImageMongoQuery,
            @NonNull ImageView dialogDebugGalleryImageMongoQueryCopy,
            @NonNull Button dialogDebugGalleryImageCloseBtn) {
        this.rootView = rootView;
        this.dialogDebugGalleryImageId = dialogDebugGalleryImageId;
        this.dialogDebugGalleryImageIdCopy = dialogDebugGalleryImageIdCopy;
        this.dialogDebugGalleryImageSessionId = dialogDebugGalleryImageSessionId;
        this.dialogDebugGalleryImageSessionIdCopy = dialogDebugGalleryImageSessionIdCopy;
        this.dialogDebugGalleryImageMongoQuery = dialogDebugGalleryImageMongoQuery;
        this.dialogDebugGalleryImageMongoQueryCopy = dialogDebugGalleryImageMongoQueryCopy;
        this.dialogDebugGalleryImageCloseBtn = dialogDebugGalleryImageCloseBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDebugDiagnosisGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout parameters from the layout file are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDebugDiagnosisGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when attaching is asked for, then adds the root by hand. A null
        // parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_debug_diagnosis_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDebugDiagnosisGalleryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup breaks out of this block on null. That skips the return, so control falls to
        // the throw below with id still set to the view that was not found.
        missingId: {
            id = R.id.dialog_debug_gallery_image_id;
            TextView dialogDebugGalleryImageId = ViewBindings.findChildViewById(rootView, id);
            if (dialogDebugGalleryImageId == null) {
                break missingId;
            }

            // id is overwritten before every lookup, so after a break its value always matches the
            // failing lookup. The order of these steps decides which view is reported when several
            // are absent.
            id = R.id.dialog_debug_gallery_image_idCopy;
            ImageView dialogDebugGalleryImageIdCopy = ViewBindings.findChildViewById(rootView, id);
            if (dialogDebugGalleryImageIdCopy == null) {
                break missingId;
            }

            id = R.id.dialog_debug_gallery_image_sessionId;
            TextView dialogDebugGalleryImageSessionId = ViewBindings.findChildViewById(rootView, id);
            if (dialogDebugGalleryImageSessionId == null) {
                break missingId;
            }

            id = R.id.dialog_debug_gallery_image_sessionIdCopy;
            ImageView dialogDebugGalleryImageSessionIdCopy = ViewBindings.findChildViewById(rootView, id);
            if (dialogDebugGalleryImageSessionIdCopy == null) {
                break missingId;
            }

            id = R.id.dialog_debug_gallery_image_mongoQuery;
            TextView dialogDebugGalleryImageMongoQuery = ViewBindings.findChildViewById(rootView, id);
            if (dialogDebugGalleryImageMongoQuery == null) {
                break missingId;
            }

            id = R.id.dialog_debug_gallery_image_mongoQueryCopy;
            ImageView dialogDebugGalleryImageMongoQueryCopy = ViewBindings.findChildViewById(rootView, id);
            if (dialogDebugGalleryImageMongoQueryCopy == null) {
                break missingId;
            }

            id = R.id.dialog_debug_gallery_image_closeBtn;
            Button dialogDebugGalleryImageCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogDebugGalleryImageCloseBtn == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new DialogDebugDiagnosisGalleryBinding((LinearLayout) rootView, dialogDebugGalleryImageId, dialogDebugGalleryImageIdCopy, dialogDebugGalleryImageSessionId, dialogDebugGalleryImageSessionIdCopy, dialogDebugGalleryImageMongoQuery, dialogDebugGalleryImageMongoQueryCopy, dialogDebugGalleryImageCloseBtn);
        }
        // This local shares its name with the block label; Java keeps labels and variables apart,
        // so both coexist.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException instead if the id is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
