package com.lanrotro.plantix.community.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.delegate.PostDetailsChanges;
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback;

import java.util.Collection;
import java.util.Collections;

/**
 * A row of the post details list (the post, a comment, or the loading / no-comments footer): its
 * type picks the delegate, and it tells the list differ whether another row is the same one and
 * which of its parts changed.
 */
public interface PostDetailsModel extends SimpleDiffCallback.DiffComparable<PostDetailsModel>,
        PayloadDiffCallback.PayloadGenerator<PostDetailsModel, PostDetailsChanges> {

    PostDetailsModelType getType();

    /** Footer row shown while the comments load. */
    class Loading implements PostDetailsModel {
        @Override
        public PostDetailsModelType getType() {
            return PostDetailsModelType.LOADING_COMMENTS;
        }

        @Override
        public boolean isSameItem(@NonNull PostDetailsModel otherItem) {
            return otherItem instanceof Loading;
        }

        @Override
        public boolean isSameContent(@NonNull PostDetailsModel otherItem) {
            return otherItem instanceof Loading;
        }

        @Override
        public Collection<PostDetailsChanges> generatePayloadFor(@NonNull PostDetailsModel differentItem) {
            return Collections.emptySet();
        }
    }

    /** Footer row shown when the post has no comments. */
    class NoComments implements PostDetailsModel {
        @Override
        public PostDetailsModelType getType() {
            return PostDetailsModelType.NO_COMMENTS;
        }

        @Override
        public boolean isSameItem(@NonNull PostDetailsModel otherItem) {
            return otherItem instanceof NoComments;
        }

        @Override
        public boolean isSameContent(@NonNull PostDetailsModel otherItem) {
            return otherItem instanceof NoComments;
        }

        @Override
        public Collection<PostDetailsChanges> generatePayloadFor(@NonNull PostDetailsModel differentItem) {
            return Collections.emptySet();
        }
    }
}
