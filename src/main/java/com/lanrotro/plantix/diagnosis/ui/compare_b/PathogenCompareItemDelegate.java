/*
 * Adapter delegate that renders each PathogenCompareItem in the compare list. It fills the title
 * and class text, shows a label for high probabilities and wires three click targets to the
 * OnActionClick callback. bindImage looks for a pathogen image that matches the item's target crop
 * and loads its thumbnail through Picasso. When no thumbnail URL results, it falls back to
 * showDefaultImage. Taps on the compare button and on the whole row both open the compare view for
 * the bound pathogen, while the match button reports that pathogen as chosen.
 */
package com.lanrotro.plantix.diagnosis.ui.compare_b;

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
import com.lanrotro.plantix.diagnosis.ui.CompareItem;
import com.lanrotro.plantix.diagnosis.ui.OnActionClick;
import com.lanrotro.plantix.diagnosis.ui.PathogenCompareItem;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PathogenImageHelper;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.List;

public class PathogenCompareItemDelegate extends AbsListItemAdapterDelegate<PathogenCompareItem, CompareItem, PathogenCompareItemDelegate.ViewHolder> {
    private final OnActionClick onActionClick;

    PathogenCompareItemDelegate(OnActionClick onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    protected boolean isForViewType(@NonNull CompareItem item, @NonNull List<CompareItem> items, int position) {
        return item instanceof PathogenCompareItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_compare_item_b, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PathogenCompareItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        Pathogen pathogen = item.getPathogen();
        // Healthy items show a fixed string and clear the class text, so a recycled holder does
        // not keep the class shown for an earlier item.
        if (item.isHealthy()) {
            viewHolder.title.setText(R.string.diagnosis_result_compare_healthy);
            viewHolder.titleScientific.setText("");
        } else {
            viewHolder.title.setText(pathogen.getName());
            // The stored class key is resolved through PathogenClass.byKey to its translated
            // display text.
            viewHolder.titleScientific.setText(PathogenClass.byKey(pathogen.getPathogenClass()).appTranslation);
        }

        // Show the label only for probabilities above 75.
        viewHolder.label.setVisibility((item.getProbability() > 75)? View.VISIBLE : View.GONE);

        // Every bind replaces the listeners, so a recycled holder always acts on the pathogen it
        // was last bound to.
        View.OnClickListener compareClicked = v -> onActionClick.openCompare(pathogen);

        viewHolder.compareBtn.setOnClickListener(compareClicked);

        viewHolder.matchBtn.setOnClickListener(v -> onActionClick.onPathogenChooseClicked(v.getContext(), pathogen));

        viewHolder.itemView.setOnClickListener(compareClicked);

        // The thumbnail is requested again on each bind, so Picasso replaces the image or request
        // left over from the holder's earlier item.
        bindImage(pathogen, item.getTargetCrop(), viewHolder.image);

    }

    private void bindImage(Pathogen pathogen, String targetCrop, ImageView imageView) {
        // The pathogen's images are copied into a new ArrayList before the crop lookup, so the
        // helper works on its own list.
        String imageName = PathogenImageHelper.findImageNameForCrop(targetCrop, new ArrayList<>(pathogen.getPathogenImages()));
        String url = ImageUrlProvider.getUrlThumbFor(imageName);
        // A null thumbnail URL for the crop-specific name falls back to the pathogen's default
        // image.
        if(url != null) {
            PicassoWrapper.get().load(url).into(imageView);
        } else {
            showDefaultImage(pathogen, imageView);
        }
    }

    private void showDefaultImage(Pathogen pathogen, ImageView viewHolder) {
        // Alpha is forced back to 1, so the default image is drawn fully opaque whatever alpha the
        // view had.
        viewHolder.setAlpha(1f);
        PicassoWrapper.get().load(ImageUrlProvider.getUrlThumbFor(pathogen.getDefaultImageName())).into(viewHolder);
    }

    /**
     * Holder for one pathogen row; Butter Knife fills its six view fields from the binding class
     * when the holder is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.disease_compare_item_image) ImageView image;
        @BindView(R.id.disease_compare_item_title) TextView title;
        @BindView(R.id.disease_compare_item_class) TextView titleScientific;
        @BindView(R.id.disease_compare_item_compareBtn) TextView compareBtn;
        @BindView(R.id.disease_compare_item_matchBtn) TextView matchBtn;
        @BindView(R.id.disease_compare_item_label) View label;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
