/*
 * Holds typed references to the post_list_create_post_item layout: a card root, a clickable
 * content area and a button. inflate creates the layout unattached, optionally adds it to the
 * parent, then hands the root to bind. bind resolves click_content before ask_community_button and
 * throws for the first one missing. The root must be a MaterialCardView for the final cast.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.community.R;

/**
 * Binding for the post list card that invites to ask the community.
 */
public final class PostListCreatePostItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    /**
     * Typed only as View, so any widget at click_content satisfies the lookup.
     */
    @NonNull
    public final View clickContent;

    @NonNull
    public final Button askCommunityButton;

    public PostListCreatePostItemBinding(@NonNull MaterialCardView rootView, @NonNull View clickContent, @NonNull Button askCommunityButton) {
        this.rootView = rootView;
        this.clickContent = clickContent;
        this.askCommunityButton = askCommunityButton;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListCreatePostItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the card itself; when attaching is requested, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.post_list_create_post_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListCreatePostItemBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups in order; the first null breaks to the throw, with id naming that view.
        missingId: {
            id = R.id.click_content;
            View clickContent = ViewBindings.findChildViewById(rootView, id);
            if (clickContent == null) {
                break missingId;
            }

            id = R.id.ask_community_button;
            Button askCommunityButton = ViewBindings.findChildViewById(rootView, id);
            if (askCommunityButton == null) {
                break missingId;
            }

            return new PostListCreatePostItemBinding((MaterialCardView) rootView, clickContent, askCommunityButton);
        }
        // Resolves the numeric ID to its resource name so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
