/*
 * Shows each drawable resource id in resIds as a square image. Side length comes from the d_24dp
 * dimension, and drawables load from the stored context rather than the parent's.
 */
package com.lanrotro.plantix.debug.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;

import java.util.List;

public class DrawableDebugAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Integer> resIds;

    public DrawableDebugAdapter(Context context, List<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(context);
        // Pixel size from the dimension resource, used for both width and height.
        int size = context.getResources().getDimensionPixelSize(R.dimen.d_24dp);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new ViewHolder(imageView);
    }

    /**
     * The raw adapter type leaves holder untyped, so it is cast to reach the image view; the
     * drawable is fetched again on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).imageView.setImageDrawable(ContextCompat.getDrawable(context, resIds.get(position)));
    }

    @Override
    public int getItemCount() {
        return resIds.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;
        public ViewHolder(@NonNull AppCompatImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
