/*
 * Binds the post_list_item_content layout: an included creator line plus three TextViews. bind
 * first resolves the user_content include and wraps it with PostListItemUserBinding.bind, then
 * looks up the title, text and answer-count views in order. The first missing view ends the
 * lookups with a NullPointerException naming its ID. The root must be a LinearLayout.
 * PostListItemWithVideoBinding nests this binding in turn.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;

/**
 * Binding for the text part of a post row: creator, title, text and number of answers.
 */
public final class PostListItemContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A nested binding, so callers reach the creator's image, name and tags through userContent.
     */
    @NonNull
    public final PostListItemUserBinding userContent;

    @NonNull
    public final TextView postContentTitle;

    @NonNull
    public final TextView postContentText;

    @NonNull
    public final TextView postContentAnswerCount;

    public PostListItemContentBinding(@NonNull LinearLayout rootView, @NonNull PostListItemUserBinding userContent, @NonNull TextView postContentTitle, @NonNull TextView postContentText, @NonNull TextView postContentAnswerCount) {
        this.rootView = rootView;
        this.userContent = userContent;
        this.postContentTitle = postContentTitle;
        this.postContentText = postContentText;
        this.postContentAnswerCount = postContentAnswerCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListItemContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_item_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListItemContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first; a failure inside the include is thrown by
            // PostListItemUserBinding.bind with the inner ID, such as user_tags.
            id = R.id.user_content;
            View userContentView = ViewBindings.findChildViewById(rootView, id);
            if (userContentView == null) {
                break missingId;
            }
            // Binds the include fully before the text views are looked up, so an incomplete
            // creator line fails before them.
            PostListItemUserBinding userContent = PostListItemUserBinding.bind(userContentView);

            // The three text lookups follow the same pattern: assign id, look up, break on null.
            id = R.id.post_content_title;
            TextView postContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (postContentTitle == null) {
                break missingId;
            }

            id = R.id.post_content_text;
            TextView postContentText = ViewBindings.findChildViewById(rootView, id);
            if (postContentText == null) {
                break missingId;
            }

            id = R.id.post_content_answer_count;
            TextView postContentAnswerCount = ViewBindings.findChildViewById(rootView, id);
            if (postContentAnswerCount == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new PostListItemContentBinding((LinearLayout) rootView, userContent, postContentTitle, postContentText, postContentAnswerCount);
        }
        // id still names the lookup that failed, for example post_content_answer_count when the
        // first three succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
