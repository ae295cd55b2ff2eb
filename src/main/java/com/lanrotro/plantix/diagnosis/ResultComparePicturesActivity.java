/*
 * Shows the user's plant photo above a swipeable pager of reference images so the two can be
 * compared, sometimes with pathogen details in a bottom sheet. Callers build the launch intent
 * with IntentBuilder, which always puts the photo URI and the reference URL list; onCreate reads
 * these extras back and throws if either is missing. When a pathogen id is present, the ViewModel
 * loads the pathogen and bindPathogen fills the images and the sheet on success; otherwise the
 * sheet is hidden and the images are bound at once. The sheet's button returns the pathogen id and
 * matching flag with RESULT_OK, while back returns RESULT_CANCELED.
 */
package com.lanrotro.plantix.diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.diagnosis.ui.SymptomsBottomSheetView;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ResultComparePicturesActivity extends SecondLevelActivity {

    /**
     * The constructor puts both extras that build checks, so build can only throw if they were
     * later removed through the public intent field.
     */
    public static final class IntentBuilder {
        /**
         * Each key is prefixed with the activity's class name, so it cannot clash with a plainly
         * named extra in the same intent.
         */
        public static final String EXTRA_PATHOGEN_ID = ResultComparePicturesActivity.class.getName() + ".EXTRA_PATHOGEN_ID";
        public static final String EXTRA_PATHOGEN_IS_MATCHING = ResultComparePicturesActivity.class.getName() + ".EXTRA_PATHOGEN_IS_MATCHING";
        public static final String EXTRA_PATHOGEN_IMAGE_URLS = ResultComparePicturesActivity.class.getName() + ".EXTRA_PATHOGEN_IMAGES";
        public static final String EXTRA_CROP_KEY = ResultComparePicturesActivity.class.getName() + ".EXTRA_CROP_KEY";
        public static final String EXTRA_IMAGE_URI = ResultComparePicturesActivity.class.getName() + ".EXTRA_IMAGE_URI";
        public static final String EXTRA_CURRENT_SHOWN_IMAGE_POS = ResultComparePicturesActivity.class.getName() + ".EXTRA_CURRENT_SHOWN_IMAGE_POS";

        public final Intent intent;

        public IntentBuilder(@NonNull Activity activity, @NonNull Uri imageUri, @NonNull Collection<AdaptiveUrl> imageUrls) {
            this.intent = new Intent(activity, ResultComparePicturesActivity.class);
            // Copied into an ArrayList because the extra must be Serializable; onCreate casts it
            // back to ArrayList, so each AdaptiveUrl must be Serializable too.
            this.intent.putExtra(IntentBuilder.EXTRA_PATHOGEN_IMAGE_URLS, new ArrayList<>(imageUrls));
            this.intent.putExtra(IntentBuilder.EXTRA_IMAGE_URI, imageUri);
        }

        /**
         * Set the current page of the image pager.
         */
        public IntentBuilder setCurrentCompareImage(int imageIndex) {
            // The index counts only images whose URI was not null in bindImages; onCreate uses 0
            // when this is never called.
            intent.putExtra(IntentBuilder.EXTRA_CURRENT_SHOWN_IMAGE_POS, imageIndex);
            return this;
        }

        public Intent build() {
            if (!intent.hasExtra(IntentBuilder.EXTRA_IMAGE_URI)) {
                throw new IllegalStateException("Image uri not defined!");
            }
            if (!intent.hasExtra(IntentBuilder.EXTRA_PATHOGEN_IMAGE_URLS)) {
                throw new IllegalStateException("Image urls not defined!");
            }
            return intent;
        }
    }

    /**
     * Extras of the result intent that the match button sends back to the caller.
     */
    public static final String RESULT_PATHOGEN_ID = ResultComparePicturesActivity.class.getName() + ".RESULT_PATHOGEN_ID";
    public static final String RESULT_PATHOGEN_IS_MATCHING = ResultComparePicturesActivity.class.getName() + ".RESULT_PATHOGEN_IS_MATCHING";

    @BindView(R.id.dialog_compare_pictures_top_image_pager)
    public ZoomableImagePager topImagesViewPager;
    @BindView(R.id.dialog_compare_pictures_image_pager)
    public ZoomableImagePager otherImagesPager;
    @BindView(R.id.dialog_compare_pictures_indicator)
    public PageIndicatorSwitchView pagerIndicator;
    @BindView(R.id.activity_compare_pictures_bottomSheet)
    public SymptomsBottomSheetView bottomSheet;
    @BindView(R.id.activity_compare_pictures_splitView)
    public View splitView;
    @BindView(R.id.root)
    public View root;

    /**
     * Read with a default of -1, and -1 selects the mode without the bottom sheet.
     */
    public int pathogenId;
    public boolean pathogenIsMatching;
    public int presetImagePosition;
    public List<AdaptiveUrl> pathogenImageUrls;
    public Uri imageUri;
    public String cropKey;

    /**
     * Fades the indicator out over 600 ms; it is held in a field so the same instance can be
     * removed from the view's queue before it is posted again.
     */
    public final Runnable hideIndicatorRunnable = () -> ViewCompat.animate(pagerIndicator)
            .setDuration(600)
            .alpha(0)
            .start();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_transparent_gray));
        setContentView(R.layout.activity_result_compare_pictures);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every view field used below is null without it.
        ButterKnife.bind(this);
        Intent activityIntent = getIntent();
        pathogenId = activityIntent.getIntExtra(IntentBuilder.EXTRA_PATHOGEN_ID, -1);
        cropKey = activityIntent.getStringExtra(IntentBuilder.EXTRA_CROP_KEY);
        pathogenIsMatching = activityIntent.getBooleanExtra(IntentBuilder.EXTRA_PATHOGEN_IS_MATCHING, false);
        presetImagePosition = activityIntent.getIntExtra(IntentBuilder.EXTRA_CURRENT_SHOWN_IMAGE_POS, 0);
        ArrayList<AdaptiveUrl> imageUrls = (ArrayList<AdaptiveUrl>) activityIntent.getSerializableExtra(IntentBuilder.EXTRA_PATHOGEN_IMAGE_URLS);
        if (imageUrls == null) {
            throw new IllegalArgumentException("No ImageUrls set!");
        }
        pathogenImageUrls = imageUrls;
        Uri imageUri = activityIntent.getParcelableExtra(IntentBuilder.EXTRA_IMAGE_URI);
        if (imageUri == null) {
            throw new IllegalArgumentException("No ImageUri set!");
        }
        this.imageUri = imageUri;
        pagerIndicator.attachTo(otherImagesPager);
        if (pathogenId != -1) {
            // Sizes the sheet so that, fully expanded, it stops below the status bar: a root
            // measured at 1920 px with a 72 px top inset gives a sheet 1848 px tall.
            ViewCompat.setOnApplyWindowInsetsListener(splitView, (v, insets) -> {
                int maxExpandedHeight = root.getMeasuredHeight();
                int statusBarHeight = insets.getSystemWindowInsetTop();
                ViewGroup.LayoutParams bottomSheetLayoutParams = bottomSheet.getLayoutParams();
                bottomSheetLayoutParams.height = maxExpandedHeight - statusBarHeight;
                bottomSheet.setLayoutParams(bottomSheetLayoutParams);
                // Consuming the insets stops them from being passed on to splitView's children.
                return insets.consumeSystemWindowInsets();
            });

            // Keeps the images clear of the collapsed sheet except for a 4 dp overlap: a 200 px
            // handle at 3 px per dp gives 200 - 12 = 188 px of bottom padding.
            bottomSheet.setOnPreparationDoneListener(bottomSheetHandleHeight -> splitView.setPadding(0, 0, 0, bottomSheetHandleHeight - PhoneDisplayUtils.dpToPx(4, this)));

            ResultComparePicturesViewModel model = new ViewModelProvider(this, new ResultComparePicturesViewModel.Factory())
                    .get(ResultComparePicturesViewModel.class);
            model.pathogenLiveData.observe(this, this::bindPathogen);
            // Setting the id starts the repository lookup through the ViewModel's switchMap; the
            // observer above then receives every resource state, but bindPathogen acts only on
            // success.
            model.pathogenIdLiveData.setValue(pathogenId);
        } else {
            // No pathogen to show, so the insets are still consumed, but the sheet is neither
            // sized nor shown.
            ViewCompat.setOnApplyWindowInsetsListener(splitView, (v, insets) -> insets.consumeSystemWindowInsets());
            bottomSheet.setVisibility(View.GONE);
            bindImages();
        }
    }

    /**
     * Fills the lower pager with the reference images and the upper pager with the user's photo;
     * it is called once in the images-only mode and again on each successful pathogen emission.
     */
    public final void bindImages() {
        HashSet<FullScreenImage> urisToShow = new LinkedHashSet<>();
        for (AdaptiveUrl imageUrl : pathogenImageUrls) {
            // URLs that give no URI at 1000 by 1000 are skipped, which shifts later positions:
            // with URLs a, b and c where b gives null, position 1 now shows c.
            Uri uri = imageUrl.getUri(1000, 1000);
            if (uri != null) {
                urisToShow.add(new FullScreenImage(uri));
            }
        }
        otherImagesPager.startLoading(urisToShow, presetImagePosition);

        // The indicator only appears for two or more images; on each page change it fades in over
        // 300 ms and fades out again 3 s after the last change.
        if (urisToShow.size() > 1) {
            pagerIndicator.setVisibility(View.VISIBLE);
            otherImagesPager.setOnSelectionChangedListener((oldImageNumber, newImageNumber) -> {
                // Drops the pending hide so quick swipes do not fade the indicator out mid-browse.
                pagerIndicator.removeCallbacks(hideIndicatorRunnable);
                ViewPropertyAnimatorCompat showAnimation = ViewCompat.animate(pagerIndicator);
                showAnimation.setDuration(300);
                showAnimation.alpha(1);
                showAnimation.start();
                pagerIndicator.postOnAnimationDelayed(hideIndicatorRunnable, 3000);
            });
            // Hides the indicator 3 s after opening even if the user never swipes.
            pagerIndicator.postOnAnimationDelayed(hideIndicatorRunnable, 3000);
        } else {
            // Stops any running fade so a hidden indicator is not animated later.
            pagerIndicator.clearAnimation();
            pagerIndicator.setVisibility(View.GONE);
        }
        // The upper pager always holds exactly one image, the user's photo, at position 0.
        topImagesViewPager.startLoading(Collections.singleton(new FullScreenImage(imageUri)), 0);
    }

    /**
     * Loading and error resources change nothing, so the images and sheet stay empty until a
     * success arrives.
     */
    public final void bindPathogen(@NonNull NetworkBoundResource<Pathogen> pathogenResource) {
        if (pathogenResource.isSuccess()) {
            bindImages();
            bottomSheet.pathogenInfoViewHolder.bindPathogen(pathogenResource.getData());
            View.OnClickListener matchClickListener = v -> {
                // Falls back to the key of Crop.ADDITIONAL when the launch intent carried no crop
                // key.
                UnifiedAnalytics.onDiagnosisMatchPathogen("compare_screen", cropKey != null ? cropKey : Crop.ADDITIONAL.getKey(), pathogenId);
                Intent intent = new Intent();
                intent.putExtra(RESULT_PATHOGEN_ID, pathogenId);
                intent.putExtra(RESULT_PATHOGEN_IS_MATCHING, pathogenIsMatching);
                // The result has to be set before finishing so the caller receives it.
                setResult(Activity.RESULT_OK, intent);
                supportFinishAfterTransition();
            };
            bottomSheet.pathogenInfoViewHolder.button.setVisibility(View.VISIBLE);
            bottomSheet.pathogenInfoViewHolder.button.setText(2131886176);
            bottomSheet.pathogenInfoViewHolder.button.setOnClickListener(matchClickListener);
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded bottom sheet is collapsed first instead of leaving the screen.
        BottomSheetBehavior behavior = bottomSheet.behavior;
        if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.collapse();
        } else {
            // Back with the sheet collapsed or hidden leaves the screen without a pathogen result.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Returns the id of this screen's toolbar view in the layout.
     */
    public int getToolbarIdResource() {
        return R.id.activity_compare_pictures_toolbar;
    }
}
