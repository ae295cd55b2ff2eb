/*
 * Renders a ComparePathogenItem.OpticalMatchItem as a list row in the same way as the non-optical
 * delegate: the same text rules, click routing and alpha-only debug overlay. The image differs: it
 * comes from the item's reference image and loads in two stages, a 200x200 version first and then
 * a 600x600 one. The holder's sd field records which HD Uri the current bind wants. HdCallback
 * checks it after the small image arrives, so a callback left over from an earlier bind of a
 * recycled holder loads nothing.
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
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.ui.animation.AnimationUtil;
import com.lanrotro.plantix.util.BuildFlavor;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class OpticalMatchDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.OpticalMatchItem, ComparePathogenItem, OpticalMatchDelegate.ViewHolder> {
    public final CropDetectedActionListener onActionClick;

    public OpticalMatchDelegate(CropDetectedActionListener onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        // Claims the item purely by its class, ignoring list and position.
        return item instanceof ComparePathogenItem.OpticalMatchItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The row is inflated without attaching, as RecyclerView adds it to parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_compare_item, parent, false);
        return new OpticalMatchDelegate.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.OpticalMatchItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast requires item.pathogen to be a PathogenData and throws ClassCastException
        // otherwise.
        PathogenData pathogenData = (PathogenData) item.pathogen;
        // Pathogen id 999999 is treated as the healthy entry, which gets a fixed healthy title and
        // an empty class line.
        final boolean isHealthy = pathogenData.pathogen.pathogenId == 999999;
        if(!isHealthy) {
            holder.pathogenName.setText(pathogenData.pathogen.name);
            holder.pathogenClass.setText(PathogenClass.byKey(pathogenData.pathogen.pathogenClass)
                    .getClassTranslation(holder.itemView.getResources()));
        } else {
            holder.pathogenName.setText(R.string.diagnosis_result_compare_healthy);
            // Empty text is set explicitly so a recycled holder does not keep the previous
            // pathogen's class.
            holder.pathogenClass.setText("");
        }

        // One listener serves both the compare button and the whole row. Every listener is
        // replaced on each bind, so clicks always refer to the pathogen now shown.
        final View.OnClickListener onClick = v -> onActionClick.onCompareSinglePathogen(pathogenData);
        holder.compareBtn.setOnClickListener(onClick);
        holder.matchBtn.setOnClickListener(v -> onActionClick.onPathogenMatched(v.getContext(), pathogenData));
        holder.itemView.setOnClickListener(onClick);


        // When referenceImage is null, nothing is loaded and the image stays empty after the
        // clearing below.
        AdaptiveUrl referenceImage = item.referenceImage;
        // Clear previous pathogen image
        Picasso.get().cancelRequest(holder.image);
        holder.image.setImageDrawable(null);
        // Resetting sd makes any HdCallback from an earlier bind fail its equals check, so that
        // callback cannot load an outdated HD image.
        holder.sd = null;

        if (referenceImage != null) {
            // Compressed referenceImage at 200x200px.
            Uri referenceImageUri = referenceImage.getUri(200, 200);
            // Larger referenceImage at 600x600px.
            holder.sd = referenceImage.getUri(600, 600);
            // When both Uris exist, the load is staged. With only the HD Uri, it is loaded
            // directly. If the 600x600 Uri is null, nothing is loaded even when a 200x200 Uri
            // exists.
            if (referenceImageUri != null && holder.sd != null) {
                // At first load a compressed 200x200 referenceImage and after onSuccess load
                // the 600x600 referenceImage.
                holder.imageHdCallback = holder.new HdCallback(holder.sd, holder.image);
                // The callback fires only after the small image succeeds and then starts the HD
                // load.
                Picasso.get().load(referenceImageUri).into(holder.image, holder.imageHdCallback);
            } else if (holder.sd != null) {
                // Load 600x600 referenceImage directly
                Picasso.get().load(holder.sd).into(holder.image, null);
            }
        }

        // The debug overlay is built and updated only in the alpha build flavor.
        if (BuildFlavor.ALPHA.isCurrent()) {
            // Created and added once per holder, on its first alpha bind. Later binds reuse the
            // same view.
            if (holder.debugText == null) {
                holder.debugText = new TextView(holder.itemView.getContext());
                holder.debugText.setTypeface(Typeface.MONOSPACE);
                holder.debugText.setTextColor(Color.WHITE);
                holder.debugText.setPadding(16, 16, 16, 16);
                holder.debugText.setBackgroundResource(R.drawable.background_rounded_corner_4dp);
                holder.debugText.setBackgroundTintList(ColorHelper.getColor(holder.itemView.getContext(), R.color.alpha_black_dark));
                final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.startToStart = holder.image.getId();
                // Unlike the non-optical row, the overlay is also tied to the image's end, which
                // centres it both horizontally and vertically over the image.
                layoutParams.endToEnd = holder.image.getId();
                layoutParams.bottomToBottom = holder.image.getId();
                layoutParams.topToTop = holder.image.getId();

                final ViewGroup parent = (ViewGroup) holder.image.getParent();
                parent.addView(holder.debugText, layoutParams);
            }

            // The text lists the probability, a fixed optical flag of true, the pathogen id and
            // the target crop.
            holder.debugText.setText(
                    "     Probability: " + item.probability +
                            "\nIsOpticalMatched: " + true +
                            "\n     Pathogen id: " + pathogenData.pathogen.pathogenId +
                            "\n   TargetCrop id: " + item.targetCrop);

            // Each bind collapses the overlay (gone, alpha 0, scale 0), so recycled rows start
            // hidden and animateIn grows it from nothing.
            holder.debugText.setVisibility(View.GONE);
            holder.debugText.setAlpha(0f);
            holder.debugText.setScaleX(0f);
            holder.debugText.setScaleY(0f);
            // The image's own listener takes its taps, so in alpha builds an image tap toggles the
            // overlay instead of triggering compare.
            holder.image.setOnClickListener(v -> {
                        if (holder.debugText.getVisibility() == View.VISIBLE) {
                            AnimationUtil.animateOut(holder.debugText, null);
                        } else {
                            AnimationUtil.animateIn(holder.debugText);
                        }

                    }
            );
        }
    }

    /**
     * The five view fields are bound by ButterKnife. The last three fields carry the per-bind
     * debug overlay and image-loading state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView pathogenName;
        public TextView pathogenClass;
        public TextView compareBtn;
        public TextView matchBtn;
        public TextView debugText = null;

        /**
         * Holds the HdCallback created by the most recent staged load.
         */
        public Callback imageHdCallback;
        /**
         * Holds the HD Uri the current bind wants, or null. HdCallback compares against it to
         * detect a stale callback.
         */
        public Uri sd;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five view fields through the generated
            // OpticalMatchDelegate$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        // Loads the larger image once the compressed one has been loaded,
        // as long as the holder still shows the same image.
        public class HdCallback implements Callback {

            /**
             * A weak reference does not keep the ImageView alive. If the view has been collected,
             * onSuccess does nothing.
             */
            public final WeakReference<ImageView> weakImageView;
            public final Uri referenceImageHD;

            /**
             * Captures the HD Uri this callback may load and the view to load it into.
             */
            public HdCallback(Uri referenceImageHD, ImageView imageView) {
                this.referenceImageHD = referenceImageHD;
                this.weakImageView = new WeakReference<>(imageView);
            }

            /**
             * Example: binding item A sets sd to uA and creates a callback for uA. The holder is
             * then rebound to B, so sd becomes uB. When A's small image later succeeds,
             * uA.equals(uB) is false and no HD load starts.
             */
            @Override
            public void onSuccess() {
                ImageView imageView = weakImageView.get();
                if (imageView != null && referenceImageHD != null && referenceImageHD.equals(sd)) {
                    RequestCreator requestCreator = Picasso.get().load(referenceImageHD);
                    // The small image already shown is used as the placeholder, so the view does
                    // not go blank while the 600x600 image loads.
                    requestCreator.placeholder(imageView.getDrawable());
                    requestCreator.into(imageView);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed small-image load is only logged, and no HD load is attempted.
                Budgie.e(e);
            }
        }
    }
}
