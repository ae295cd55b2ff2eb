/*
 * Renders a ComparePathogenItem.NonOpticalMatchItem as one row of a delegate-based list adapter.
 * isForViewType claims the item by class, onCreateViewHolder inflates the row and binds its views,
 * and onBindViewHolder fills them. Binding sets the title and class text and routes compare, match
 * and whole-row clicks to the shared CropDetectedActionListener. It also loads a crop-specific or
 * default pathogen image through Picasso. In alpha builds it adds, once per holder, a hidden debug
 * overlay that a tap on the image shows or hides.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.PathogenImageHelper;
import com.lanrotro.plantix.ui.animation.AnimationUtil;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.BuildFlavor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class NonOpticalMatchDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.NonOpticalMatchItem, ComparePathogenItem, NonOpticalMatchDelegate.ViewHolder> {
    /**
     * Shared by every row this delegate binds; each click handler calls into it with the row's
     * pathogen.
     */
    public final CropDetectedActionListener onActionClick;

    public NonOpticalMatchDelegate(CropDetectedActionListener onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        // Only the item's class decides; the list and position are not consulted.
        return item instanceof ComparePathogenItem.NonOpticalMatchItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still gives the row proper layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_compare_no_optical_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.NonOpticalMatchItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        final Pathogen pathogen = item.pathogen;
        // Assumes every item's pathogen is a PathogenData; any other Pathogen makes this cast
        // throw ClassCastException.
        final PathogenData pathogenData = (PathogenData) pathogen;
        // Id 999999 selects the healthy entry, which shows a fixed healthy string and no class
        // instead of the pathogen name and its translated class.
        final boolean isHealthy = pathogenData.pathogen.pathogenId == 999999;

        if(!isHealthy) {
            holder.title.setText(pathogenData.pathogen.name);
            holder.titleScientific.setText(PathogenClass.byKey(pathogenData.pathogen.pathogenClass).getClassTranslation(holder.itemView.getResources()));
        } else {
            holder.title.setText(R.string.diagnosis_result_compare_healthy);
            // Holders are recycled, so the class text must be cleared here or a previous row's
            // class would remain visible.
            holder.titleScientific.setText("");
        }

        // The compare button and the whole row share one listener. All listeners are set again on
        // every bind, so a recycled holder never acts on its previous pathogen.
        final View.OnClickListener onClick = v -> onActionClick.onCompareSinglePathogen(pathogen);
        holder.compareBtn.setOnClickListener(onClick);
        holder.matchBtn.setOnClickListener(v -> onActionClick.onPathogenMatched(v.getContext(), pathogen));
        holder.itemView.setOnClickListener(onClick);


        // targetCrop picks the crop-specific image out of the pathogen's images. Only when none
        // matches does the default image name take over.
        String targetCrop = item.targetCrop;
        // Clear previous pathogen image
        holder.image.setImageDrawable(null);
        // Load and set new image:
        String imageName = PathogenImageHelper.findImageNameForCrop(targetCrop, pathogenData.getPathogenImages());
        // Fallback: If we have no crop specific image use default image
        if (imageName == null) {
            imageName = pathogenData.getDefaultImageName();
        }
        // The chosen image name is turned into a Uri, passing the value 200 to createUri.
        Uri imageUri = FcmExecutors.createUri(imageName, 200);
        RequestCreator requestCreator = Picasso.get().load(imageUri);
        // The corner radius is d_8dp converted to pixels. The image is then resized to a d_78dp
        // square and center-cropped to fill it, and is loaded with no callback.
        requestCreator.transform(new RoundedCornersTransformation(imageUri, holder.image.getResources().getDimensionPixelSize(R.dimen.d_8dp)));
        requestCreator.resizeDimen(R.dimen.d_78dp, R.dimen.d_78dp);
        requestCreator.centerCrop();
        requestCreator.into(holder.image, null);

        // The debug overlay exists only in the alpha build flavor. Other flavors never touch
        // debugText.
        if (BuildFlavor.ALPHA.isCurrent()) {
            // debugText is null only on this holder's first alpha bind, so the overlay is created
            // and added to the layout once. Later binds reuse it.
            if (holder.debugText == null) {
                holder.debugText = new TextView(holder.itemView.getContext());
                holder.debugText.setTypeface(Typeface.MONOSPACE);
                holder.debugText.setTextColor(Color.WHITE);
                holder.debugText.setPadding(16, 16, 16, 16);
                holder.debugText.setBackgroundResource(R.drawable.background_rounded_corner_4dp);
                holder.debugText.setBackgroundTintList(ColorHelper.getColor(holder.itemView.getContext(), R.color.alpha_black_dark));
                final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                // The overlay is constrained to the image's start, top and bottom edges. That pins
                // it to the image's start and centres it vertically on the image.
                layoutParams.startToStart = holder.image.getId();
                layoutParams.bottomToBottom = holder.image.getId();
                layoutParams.topToTop = holder.image.getId();

                // The image's parent is cast to ViewGroup. ConstraintLayout params are used, so
                // that parent is expected to be a ConstraintLayout.
                final ViewGroup parent = (ViewGroup) holder.image.getParent();
                parent.addView(holder.debugText, layoutParams);
            }

            // The overlay shows the probability, a fixed optical flag of false, the pathogen id
            // and the target crop.
            holder.debugText.setText(
                    "     Probability: " + item.probability +
                            "\nIsOpticalMatched: " + false +
                            "\n     Pathogen id: " + pathogenData.pathogen.pathogenId +
                            "\n   TargetCrop id: " + item.targetCrop);

            // Every bind resets the overlay to gone, transparent and zero-scaled. A recycled row
            // then never shows an open overlay, and animateIn starts from a collapsed state.
            holder.debugText.setVisibility(View.GONE);
            holder.debugText.setAlpha(0f);
            holder.debugText.setScaleX(0f);
            holder.debugText.setScaleY(0f);
            // Giving the image its own listener makes it consume its taps, so in alpha builds
            // tapping the image toggles the overlay instead of firing the row's compare action.
            holder.image.setOnClickListener(v -> {
                if (holder.debugText.getVisibility() == View.VISIBLE) {
                    AnimationUtil.animateOut(holder.debugText, null);
                } else {
                    AnimationUtil.animateIn(holder.debugText);
                }

            });
        }
    }

    /**
     * Holds the row's views. Five of them are filled by ButterKnife through the generated binding,
     * and debugText is created lazily.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView titleScientific;
        public TextView compareBtn;
        public TextView matchBtn;
        /**
         * Stays null outside alpha builds and until the first alpha bind of this holder.
         */
        public TextView debugText = null;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five view fields through NonOpticalMatchDelegate$ViewHolder_ViewBinding
            // and fails if any required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
