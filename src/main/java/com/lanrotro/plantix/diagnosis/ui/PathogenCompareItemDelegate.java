/*
 * Adapter delegate that draws a PathogenCompareItem in the shared disease_compare_item layout. The
 * title shows either the pathogen name and scientific name or a healthy text. The label is shown
 * only above a probability of 75. Both the button and the row call openCompare with the pathogen.
 * The image is a thumbnail picked for the target crop, with the pathogen's default image used when
 * no thumbnail URL is found.
 */
package com.lanrotro.plantix.diagnosis.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PathogenImageHelper;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.List;

public class PathogenCompareItemDelegate extends AbsListItemAdapterDelegate<PathogenCompareItem, CompareItem, PathogenCompareItemDelegate.ViewHolder> {
    private final OnActionClick onActionClick;

    PathogenCompareItemDelegate(@NonNull OnActionClick onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    protected boolean isForViewType(@NonNull CompareItem item, @NonNull List<CompareItem> items, int position) {
        return item instanceof PathogenCompareItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_compare_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PathogenCompareItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        Pathogen pathogen = item.getPathogen();
        // Healthy entries get a fixed title instead of the pathogen's names.
        if (item.isHealthy()) {
            holder.title.setText(R.string.diagnosis_result_compare_healthy);
            // Holders are reused across pathogen rows, so the scientific text is cleared
            // explicitly; otherwise an earlier row's name would remain.
            holder.titleScientific.setText("");
        } else {
            holder.title.setText(pathogen.getName());
            holder.titleScientific.setText(pathogen.getScientificName());
        }
        // The check is strictly greater than, e.g. 80 shows the label while 75 hides it.
        holder.label.setVisibility(item.getProbability() > 75 ? View.VISIBLE : View.GONE);
        // The listener captures this item's pathogen, so a recycled holder always gets a fresh
        // listener on each bind.
        View.OnClickListener openCompareOnClickListener = (view) -> onActionClick.openCompare(pathogen);
        holder.matchBtn.setOnClickListener(openCompareOnClickListener);
        holder.itemView.setOnClickListener(openCompareOnClickListener);

        bindImage(pathogen, item.getTargetCrop(), holder.image);
    }

    private void bindImage(Pathogen pathogen, String targetCrop, ImageView imageView) {
        // Passes a fresh ArrayList of the pathogen's images and the target crop to
        // PathogenImageHelper to get an image name.
        String name = PathogenImageHelper.findImageNameForCrop(targetCrop, new ArrayList<>(pathogen.getPathogenImages()));
        String urlThumbFor = ImageUrlProvider.getUrlThumbFor(name);
        // A null thumbnail URL for that name makes the row fall back to the pathogen's default
        // image.
        if (urlThumbFor != null) {
            PicassoWrapper.get()
                    .load(urlThumbFor)
                    .into(imageView);
        } else {
            showDefaultImage(pathogen, imageView);
        }
    }

    /**
     * Fallback path: resets opacity to 1 and loads the thumbnail for the pathogen's default image
     * name.
     */
    private void showDefaultImage(Pathogen pathogen, ImageView imageView) {
        imageView.setAlpha(1f);
        String name = pathogen.getDefaultImageName();
        PicassoWrapper.get()
                .load(ImageUrlProvider.getUrlThumbFor(name))
                .into(imageView);
    }

    /**
     * Each delegate has its own view type in the delegates manager, so these holders never get the
     * padding and scale type the create-post delegate sets.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.disease_compare_item_image)
        ImageView image;
        @BindView(R.id.disease_compare_item_title)
        TextView title;
        @BindView(R.id.disease_compare_item_class)
        TextView titleScientific;
        @BindView(R.id.disease_compare_item_compareBtn)
        TextView matchBtn;
        @BindView(R.id.disease_compare_item_label)
        View label;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
