/*
 * Renders comment rows: on each bind it wires link clicks, lets the holder draw with the converted
 * payloads, then reports the comment as seen.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.databinding.PostDetailsCommentItemBinding;
import com.lanrotro.plantix.community.model.CommentModel;
import com.lanrotro.plantix.community.model.PostDetailsModelType;

import java.util.List;

public class CommentModelDelegate extends AbsPostDetailsDelegate<CommentModel, CommentViewHolder> {

    public CommentModelDelegate() {
        super(PostDetailsModelType.COMMENT);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CommentViewHolder(PostDetailsCommentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentModel item, @NonNull CommentViewHolder holder, @NonNull List<Object> payloads) {
        // actionListener must be set before the first bind, since it is used here without a null
        // check.
        item.getCommentText().setLinkClickListener(actionListener.getTextLinkClickListener());
        holder.bind(item, actionListener, PostDetailsChanges.convert(payloads));
        // This runs on every bind, including payload-only rebinds, so the listener may be told
        // about the same comment more than once.
        actionListener.onCommentSeen(item.comment);
    }
}
