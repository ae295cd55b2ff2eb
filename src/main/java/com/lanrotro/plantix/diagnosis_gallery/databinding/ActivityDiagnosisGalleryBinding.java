/*
 * Holds typed references to the views of the activity_diagnosis_gallery layout. Both inflate
 * variants inflate that layout and pass its root to bind. bind finds the app bar, list, empty
 * screen and toolbar by id and builds the binding, or throws naming the first view it could not
 * find.
 */
package com.lanrotro.plantix.diagnosis_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.diagnosis_gallery.R;

public final class ActivityDiagnosisGalleryBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView content;

    /**
     * Kept only as a ViewBinding whose root is the found view, not as a typed binding of its
     * children.
     */
    @NonNull
    public final ViewBinding emptyScreen;

    @NonNull
    public final MaterialToolbar toolbar;

    public ActivityDiagnosisGalleryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                                           @NonNull RecyclerView content, @NonNull ViewBinding emptyScreen,
                                           @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.emptyScreen = emptyScreen;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiagnosisGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiagnosisGalleryBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand; a null parent with attachToParent
        // true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_diagnosis_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiagnosisGalleryBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup and breaks out on null, so after the block id names
        // the missing view. Lookups run appBar, content, empty_screen, toolbar, and only the first
        // missing one is reported.
        MissingResId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break MissingResId;
            }
            id = R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break MissingResId;
            }
            id = R.id.empty_screen;
            View emptyScreen = ViewBindings.findChildViewById(rootView, id);
            if (emptyScreen == null) {
                break MissingResId;
            }
            // A lambda ViewBinding whose getRoot returns the found view.
            ViewBinding binding_emptyScreen = () -> emptyScreen;
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break MissingResId;
            }
            // The root must be a CoordinatorLayout, else this cast throws ClassCastException.
            return new ActivityDiagnosisGalleryBinding((CoordinatorLayout) rootView, appBar, content,
                    binding_emptyScreen, toolbar);
        }
        // Reached only after a break; turns the id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
