/*
 * Base for post details list delegates that pick items by PostDetailsModelType and share two
 * listeners set after construction. Two nested delegates, one for loading and one for no comments,
 * reuse the same bottom-space layout and a plain ViewHolder. They differ only in which of its two
 * children they show.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.adapter.PostDetailsActionListener;
import com.lanrotro.plantix.forum.post.details.adapter.AdapterListener;
import com.lanrotro.plantix.community.model.PostDetailsModel;
import com.lanrotro.plantix.community.model.PostDetailsModelType;

import java.util.List;

public abstract class AbsPostDetailsDelegate<M extends PostDetailsModel, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, PostDetailsModel, VH> {
    public final PostDetailsModelType type;
    /**
     * Both listeners start null and are assigned only through the setters or directly. Subclasses
     * that call them while binding need them set before the first bind.
     */
    public PostDetailsActionListener actionListener;
    public AdapterListener adapterListener;

    public AbsPostDetailsDelegate(PostDetailsModelType type) {
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull PostDetailsModel item, @NonNull List<PostDetailsModel> items, int position) {
        return type == item.getType();
    }

    public void setActionListener(PostDetailsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.adapterListener = listener;
    }

    /**
     * Holds only the item view. The nested delegates find their children by id on every bind
     * instead of caching them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class LoadingDelegate extends AbsPostDetailsDelegate<PostDetailsModel.Loading, ViewHolder> {
        public LoadingDelegate() {
            super(PostDetailsModelType.LOADING_COMMENTS);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_details_item_bottom_space, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PostDetailsModel.Loading item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
            // Both children are set on every bind, hiding the empty-state view and showing the
            // loading one. The row then shows exactly one of them, whatever the layout's default
            // visibilities are.
            holder.itemView.findViewById(R.id.post_details_item_bottom_space_empty).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.post_details_item_bottom_space_laoding).setVisibility(View.VISIBLE);
        }
    }

    public static class NoCommentsDelegate extends AbsPostDetailsDelegate<PostDetailsModel.NoComments, ViewHolder> {
        public NoCommentsDelegate() {
            super(PostDetailsModelType.NO_COMMENTS);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_details_item_bottom_space, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PostDetailsModel.NoComments item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
            holder.itemView.findViewById(R.id.post_details_item_bottom_space_empty).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.post_details_item_bottom_space_laoding).setVisibility(View.GONE);
        }
    }
}
