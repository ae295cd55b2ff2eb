/*
 * Supplies the static "create post" card in the post list. It registers for the CREATE_POST item
 * type and inflates the card layout. On bind, it sends taps on either the whole card or its
 * ask-community button to the listener, with the source tag "feed_card".
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.community.adapter.OnCreatePostClickListener;
import com.lanrotro.plantix.community.databinding.PostListCreatePostItemBinding;
import com.lanrotro.plantix.community.model.PostListItemType;
import com.lanrotro.plantix.community.model.StaticPostListItem;

import java.util.List;

public class CreatePostItemDelegate extends AbsPostListItemDelegate<StaticPostListItem, CreatePostItemDelegate.ViewHolder> {

    @NonNull
    public final OnCreatePostClickListener listener;

    public CreatePostItemDelegate(@NonNull OnCreatePostClickListener listener) {
        super(PostListItemType.CREATE_POST);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        PostListCreatePostItemBinding binding = PostListCreatePostItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup,
                false
        );
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StaticPostListItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> list) {
        // One listener instance is shared by the button and the row, so both report the same
        // source. The item's content is not read because the card is static.
        View.OnClickListener clickListener = (v) -> listener.onCreatePostClicked("feed_card");
        viewHolder.button.setOnClickListener(clickListener);
        viewHolder.itemView.setOnClickListener(clickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the ask-community button is kept; the row itself is reached through itemView.
         */
        public final View button;

        public ViewHolder(PostListCreatePostItemBinding binding) {
            super(binding.getRoot());
            this.button = binding.askCommunityButton;
        }
    }
}
