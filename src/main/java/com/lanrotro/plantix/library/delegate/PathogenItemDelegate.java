/*
 * Binds a pathogen row. It shows the pathogen's name and translated class, shows two alert labels
 * only when the item has a pathogen alert, and loads the default image with rounded corners. A tap
 * on the row opens the pathogen's details through the action listener. In the ALPHA build flavor,
 * a text overlay showing relevance and id is added once per view holder and toggled by tapping the
 * image. Holders are reused across items, so every visible state is set again on each bind.
 */
package com.lanrotro.plantix.library.delegate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.PathogenMinimal;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.library.model.PathogenMinimalItem;
import com.lanrotro.plantix.library.model.PathogensItemType;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.ui.animation.AnimationUtil;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.BuildFlavor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PathogenItemDelegate extends PathogensItemAdapterDelegate {
    public final PathogensActionListener actionListener;

    public PathogenItemDelegate(PathogensActionListener actionListener) {
        super(R.layout.pathogen_list_item, PathogensItemType.PATHOGEN);
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Object pathogenItem, RecyclerView.ViewHolder holder, List payload) {
        // The casts throw for any item that is not a `PathogenMinimalItem` or any holder that is
        // not this class's `ViewHolder`.
        PathogenMinimalItem item = (PathogenMinimalItem) pathogenItem;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(item.pathogenMinimal.getName());
        // The pathogen class key is resolved to a `PathogenClass`, and its label is read from the
        // row's own resources.
        String classTranslation = PathogenClass.byKey(item.pathogenMinimal.getPathogenClass())
                .getClassTranslation(viewHolder.itemView.getContext().getResources());
        viewHolder.klass.setText(classTranslation);
        // Both labels are always set one way or the other. A reused holder would otherwise keep
        // the labels visible from an earlier row that had an alert.
        if (item.hasPathogenAlert) {
            viewHolder.preventTv.setVisibility(View.VISIBLE);
            viewHolder.nearbyTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.preventTv.setVisibility(View.GONE);
            viewHolder.nearbyTv.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so that it captures the current item's id, crop
        // key and image name.
        viewHolder.itemView.setOnClickListener(view -> {
            actionListener.openPathogenDetails(item.pathogenMinimal.getId(), item.cropKey, item.pathogenMinimal.getDefaultImageName());
        });
        // The same URI is passed both to Picasso and to the corner transformation.
        Uri url = FcmExecutors.createUri(item.pathogenMinimal.getDefaultImageName(), 200);
        RequestCreator builder = Picasso.get()
                .load(url);

        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The corner radius is the pixel size of the `d_4dp` dimension, read once in the holder.
        builder.transform(new RoundedCornersTransformation(url, viewHolder.imageCorners))
                .into(viewHolder.imageView);
        if (BuildFlavor.ALPHA.isCurrent()) {
            PathogenMinimal pathogenMinimal = item.pathogenMinimal;
            // The overlay is built only the first time this holder is bound in ALPHA. Later binds
            // reuse the view kept in `debugText`, so the parent never gains a second copy.
            if (viewHolder.debugText == null) {
                viewHolder.debugText = new TextView(viewHolder.itemView.getContext());
                viewHolder.debugText.setTypeface(Typeface.MONOSPACE);
                viewHolder.debugText.setTextColor(Color.WHITE);
                // `setPadding` takes raw pixels, so the 16 is not scaled by screen density.
                viewHolder.debugText.setPadding(16, 16, 16, 16);
                viewHolder.debugText.setBackgroundResource(R.drawable.background_rounded_corner_4dp);
                viewHolder.debugText.setBackgroundTintList(
                        ColorHelper.getColor(viewHolder.itemView.getContext(), R.color.alpha_black_dark));
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Constraining all four edges to the image view places the overlay over the image
                // and centres it there. This relies on the image's parent being a ConstraintLayout
                // that accepts these layout params.
                layoutParams.startToStart = viewHolder.imageView.getId();
                layoutParams.endToEnd = viewHolder.imageView.getId();
                layoutParams.bottomToBottom = viewHolder.imageView.getId();
                layoutParams.topToTop = viewHolder.imageView.getId();
                ((ViewGroup) viewHolder.imageView.getParent()).addView(viewHolder.debugText, layoutParams);
            }
            // The text is refreshed on every bind. The overlay is then reset to hidden, fully
            // transparent and scaled to zero, so a reused holder never shows an overlay that was
            // opened for another row.
            viewHolder.debugText.setText("Relevance: " + pathogenMinimal.getRelevance() + "\nId: " + pathogenMinimal.getId() );
            viewHolder.debugText.setVisibility(View.GONE);
            viewHolder.debugText.setAlpha(0);
            viewHolder.debugText.setScaleX(0);
            viewHolder.debugText.setScaleY(0);
            viewHolder.imageView.setOnClickListener(viewButton -> {
                // The next tap is chosen from the current visibility: a visible overlay is
                // animated out, and any other state is animated in.
                if (viewHolder.debugText.getVisibility() == View.VISIBLE) {
                    AnimationUtil.animateOut(viewHolder.debugText);
                } else {
                    AnimationUtil.animateIn(viewHolder.debugText);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        public ImageView imageView;
        @BindView(R.id.text1)
        public TextView name;
        @BindView(R.id.text2)
        public TextView preventTv;
        @BindView(R.id.text3)
        public TextView nearbyTv;
        @BindView(R.id.textClass)
        public TextView klass;

        /**
         * Null until the holder is first bound in the ALPHA flavor.
         */
        @Nullable
        public TextView debugText;
        public final int imageCorners;

        public ViewHolder(View itemView) {
            super(itemView);
            debugText = null;
            // The binding must run before the lines below, because they read `imageView`, which
            // stays null until it is bound.
            ButterKnife.bind(this, itemView);
            imageView.getContext().getResources().getDimensionPixelSize(R.dimen.d_128dp);
            imageView.getContext().getResources().getDimensionPixelSize(R.dimen.d_72dp);
            imageCorners = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.d_4dp);
        }
    }
}
