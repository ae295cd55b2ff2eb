/*
 * Binds the post itself in post details. It inflates the details item layout into a
 * PostViewHolder. On each bind it hands over the base delegate's action listener, along with the
 * payloads converted into a set of changes.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.databinding.PostDetailsItemBinding;
import com.lanrotro.plantix.community.model.PostDetailsModelType;
import com.lanrotro.plantix.community.model.PostModel;

import java.util.List;

public class PostModelDelegate extends AbsPostDetailsDelegate<PostModel, PostViewHolder> {

    public PostModelDelegate() {
        super(PostDetailsModelType.POST);
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new PostViewHolder(PostDetailsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PostModel model, @NonNull PostViewHolder holder, @NonNull List<Object> payloads) {
        // Set before the holder binds, so link taps in the post text reach the current listener.
        model.getPostText().setLinkClickListener(actionListener.getTextLinkClickListener());
        holder.bind(model, actionListener, PostDetailsChanges.convert(payloads));
    }
}
