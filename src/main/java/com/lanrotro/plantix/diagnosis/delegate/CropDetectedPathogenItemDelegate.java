/*
 * Builds and fills the pathogen result rows of the crop-detected list, claiming items with type
 * code 0. onCreateViewHolder inflates the row and checks each required view in turn, binding the
 * nested image containers along the way. onBindViewHolder loads up to three reference images, sets
 * the first container's ratio from the image count, fills the title, bullet summary and button
 * label, and wires taps back to the activity. An image tap opens a comparison of the reference
 * images with the user's photo, but only while the activity holds a detected image. The button
 * reports the pathogen id and whether it matched.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.CropDetectedActivity;
import com.lanrotro.plantix.diagnosis.CompareImagesFragment;
import com.lanrotro.plantix.diagnosis.databinding.CropDetectedPathogenItemBinding;
import com.lanrotro.plantix.diagnosis.databinding.CropDetectedPathogenItemImageViewBinding;
import com.lanrotro.plantix.diagnosis.model.CropDetectedPathogenItem;
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.ui.RoundedCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CropDetectedPathogenItemDelegate extends CropDetectedItemDelegate<CropDetectedPathogenItem, CropDetectedPathogenItemDelegate.ViewHolder> {

    public final CropDetectedActionListener cropDetectedActionListener;

    public CropDetectedPathogenItemDelegate(CropDetectedActionListener cropDetectedActionListener) {
        super(0);
        this.cropDetectedActionListener = cropDetectedActionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = inflateView(R.layout.crop_detected_pathogen_item, parent);
        // Tracks the id of the view being looked up, for the error message if it is missing.
        int missingId = R.id.imageContainer1;
        // Each lookup is nested inside the success of the one before it, so when the chain falls
        // through, missingId still holds the id of the first view that was absent.
        View imageContainer1 = itemView.findViewById(R.id.imageContainer1);
        if (imageContainer1 != null) {
            // bind throws its own NullPointerException, naming the inner image view, if a
            // container lacks it; this happens before any later id is checked.
            CropDetectedPathogenItemImageViewBinding imageContainer1Binding = CropDetectedPathogenItemImageViewBinding.bind(imageContainer1);
            missingId = R.id.imageContainer2;
            View imageContainer2 = itemView.findViewById(R.id.imageContainer2);
            if (imageContainer2 != null) {
                CropDetectedPathogenItemImageViewBinding imageContainer2Binding = CropDetectedPathogenItemImageViewBinding.bind(imageContainer2);
                missingId = R.id.imageContainer3;
                View imageContainer3 = itemView.findViewById(R.id.imageContainer3);
                if (imageContainer3 != null) {
                    CropDetectedPathogenItemImageViewBinding imageContainer3Binding = CropDetectedPathogenItemImageViewBinding.bind(imageContainer3);
                    missingId = R.id.nutshellTextView;
                    TextView nutshellTextView = itemView.findViewById(R.id.nutshellTextView);
                    if (nutshellTextView != null) {
                        missingId = R.id.nutshellTitleTextView;
                        TextView nutshellTitleTextView = itemView.findViewById(R.id.nutshellTitleTextView);
                        if (nutshellTitleTextView != null) {
                            missingId = R.id.seeTreatmentButton;
                            MaterialButton seeTreatmentButton = itemView.findViewById(R.id.seeTreatmentButton);
                            if (seeTreatmentButton != null) {
                                missingId = R.id.titleTextView;
                                TextView titleTextView = itemView.findViewById(R.id.titleTextView);
                                if (titleTextView != null) {
                                    // The cast requires the inflated layout's root to be a
                                    // ConstraintLayout.
                                    CropDetectedPathogenItemBinding binding = new CropDetectedPathogenItemBinding((ConstraintLayout) itemView,
                                            imageContainer1Binding, imageContainer2Binding, imageContainer3Binding,
                                            nutshellTextView, nutshellTitleTextView, seeTreatmentButton, titleTextView);
                                    return new ViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if seeTreatmentButton is
        // absent, missingId was last set to R.id.seeTreatmentButton, and that resource name goes
        // into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NonNull CropDetectedPathogenItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        Pathogen pathogen = item.pathogen;
        int pathogenId = pathogen.getId();

        FrameLayout firstImageContainer = viewHolder.binding.imageContainer1.getRoot();
        List<AdaptiveUrl> pathogenImageUrls = item.pathogenImageUrls;
        // The loop walks all three containers, not the URLs, so containers past the URL count are
        // hidden. For example, with two URLs, indexes 0 and 1 load images, while index 2 is set to
        // GONE and loses its listener. URLs past the third are never shown in a container, but
        // they are still included in the comparison list.
        for (int index = 0; index < viewHolder.imageContainers.size(); index++) {
            CropDetectedPathogenItemImageViewBinding imageContainerViewHolder = viewHolder.imageContainers.get(index);
            FrameLayout imageContainer = imageContainerViewHolder.getRoot();
            RoundedCornerImageView imageView = imageContainerViewHolder.imageView;
            if (index < pathogenImageUrls.size()) {
                AdaptiveUrl adaptiveUrl = pathogenImageUrls.get(index);
                // The first image is shown larger than the others.
                int size;
                // The match is by view id against imageContainer1's root, so only index 0 requests
                // a 600 by 600 image and the others request 200 by 200.
                if (imageContainer.getId() == firstImageContainer.getId()) {
                    size = 600;
                } else {
                    size = 200;
                }
                // Picasso loads asynchronously into the recycled image view; calling into() again
                // on the same view replaces any request still pending for it.
                Picasso.get().load(adaptiveUrl.getUri(size, size)).into(imageView);
                // The index is copied into an effectively final local so the lambda can capture
                // the tapped position.
                int clickedImagePos = index;
                imageContainer.setOnClickListener((view) -> {
                    CropDetectedActivity activity = (CropDetectedActivity) cropDetectedActionListener;
                    // The check runs at tap time, not at bind time. A tap made before the activity
                    // has a detected image does nothing.
                    if (activity.diagnosisImageCropDetected != null) {
                        UnifiedAnalytics.onDiagnosisComparePathogen(pathogenId);
                        List<FullScreenImage> images = new ArrayList<>();
                        // Every URL is requested again at 600 by 600 for full screen, including
                        // the ones shown in the list at 200.
                        for (AdaptiveUrl url : pathogenImageUrls) {
                            images.add(new FullScreenImage(url.getUri(600, 600)));
                        }
                        // Opens the comparison with the user's photo at the tapped image.
                        CompareImagesFragment.Companion.show(activity.getSupportFragmentManager(), images,
                                activity.diagnosisImageCropDetected.getImageUri(), clickedImagePos);
                    }
                });
                // Visibility is set on every bind because rows are recycled: a container hidden
                // for a row with fewer images must be shown again here.
                imageContainer.setVisibility(View.VISIBLE);
            } else {
                imageContainer.setVisibility(View.GONE);
                // Clearing the listener stops a hidden, recycled container from still opening the
                // previous row's images.
                imageContainer.setOnClickListener(null);
            }
        }

        // The cast requires the first container to sit directly inside a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) firstImageContainer.getLayoutParams();
        // A single image gets the wider 5:3 ratio; two or more images get 4:3, and so does an
        // empty list, since 0 falls into the else branch.
        if (pathogenImageUrls.size() == 1) {
            layoutParams.dimensionRatio = "5:3";
        } else {
            layoutParams.dimensionRatio = "4:3";
        }
        // Setting the params again makes the view request a new layout, so the changed ratio takes
        // effect.
        firstImageContainer.setLayoutParams(layoutParams);

        viewHolder.binding.titleTextView.setText(pathogen.getName());
        viewHolder.binding.nutshellTextView.setText(StringUtils.formatBulletPoints(pathogen.getBulletPoints()));

        // The special pathogen id 999999 gets a different button label.
        int buttonTextRes;
        if (pathogenId == 999999) {
            buttonTextRes = 2131886183;
        } else {
            buttonTextRes = 2131886176;
        }

        // setText with an int treats it as a string resource id, not as a number to display.
        viewHolder.binding.seeTreatmentButton.setText(buttonTextRes);
        // The lambda reads item.pathogen and item.isMatching from the item bound at this moment,
        // and each bind replaces the listener, so a recycled row reports its current item.
        viewHolder.binding.seeTreatmentButton.setOnClickListener((view) ->
                ((CropDetectedActivity) cropDetectedActionListener).onPathogenItemSelected(item.pathogen.getId(), item.isMatching)
        );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CropDetectedPathogenItemBinding binding;
        /**
         * The three nested bindings are held in a fixed order, so onBindViewHolder can pair list
         * index i with image URL i.
         */
        public final List<CropDetectedPathogenItemImageViewBinding> imageContainers = new ArrayList<>();

        public ViewHolder(CropDetectedPathogenItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            imageContainers.add(binding.imageContainer1);
            imageContainers.add(binding.imageContainer2);
            imageContainers.add(binding.imageContainer3);
        }
    }
}
