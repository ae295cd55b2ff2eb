/*
 * Shows a full-screen comparison between the user's uploaded diagnosis image in the top pager and
 * reference pictures of a pathogen in the lower pager, with a bottom sheet describing the
 * pathogen. Callers launch it through start or getStartIntent. onCreate reads the image id and the
 * optional pathogen id from the intent, sizes the bottom sheet and observes the view model. Each
 * emitted result passes through bindData into the two pagers, the sheet and the optional match
 * button. Pressing that button stores the pathogen through the view model, sets RESULT_OK and
 * finishes the activity.
 */
package com.lanrotro.plantix.diagnosis.activities;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenImage;
import com.lanrotro.plantix.diagnosis.ui.CompareInfoBottomSheet;
import com.lanrotro.plantix.diagnosis.view_model.ResultComparePicturesViewModel;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;
import com.lanrotro.plantix.ui.view.Image;
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ResultComparePicturesActivity extends SecondLevelActivity {

    /**
     * Keys are prefixed with the full class name, which keeps them distinct from extras other
     * screens put into an intent.
     */
    private static final String EXTRA_PATHOGEN_ID = ResultComparePicturesActivity.class.getName() + ".EXTRA_PATHOGEN_ID";
    private static final String EXTRA_IMAGE = ResultComparePicturesActivity.class.getName() + ".EXTRA_IMAGE";
    private static final String EXTRA_SHOW_MATCH_BTN = ResultComparePicturesActivity.class.getName() + ".EXTRA_SHOW_MATCH_BTN";

    @BindView(R.id.dialog_compare_pictures_top_image_pager) ZoomableImagePager topImagesViewPager;
    @BindView(R.id.dialog_compare_pictures_image_pager) ZoomableImagePager otherImagesPager;
    @BindView(R.id.dialog_compare_pictures_indicator) IndefinitePagerIndicator pagerIndicator;
    @BindView(R.id.activity_compare_pictures_bottomSheet) CompareInfoBottomSheet bottomSheet;
    @BindView(R.id.activity_compare_match_btn) ExtendedFloatingActionButton matchBtn;
    @BindView(R.id.root) View root;

    /**
     * Assigned in onCreate and later used inside the match button's click listener, so
     * storePathogen always runs on the same instance that delivered the data.
     */
    private ResultComparePicturesViewModel viewModel;

    /**
     * Launches without waiting for a result, so the RESULT_OK set by the match button goes unused
     * on this path.
     */
    public static void start(Context context, int pathogenId, int imageId, final boolean showMatchBtn) {
        context.startActivity(getStartIntent(context, pathogenId, imageId, showMatchBtn));
    }

    /**
     * The intent that start uses, for a caller that waits for the result: RESULT_OK once the
     * user matched the pathogen.
     */
    public static Intent getStartIntent(Context context, int pathogenId, int imageId, final boolean showMatchBtn) {
        final Intent intent = new Intent(context, ResultComparePicturesActivity.class);
        intent.putExtra(EXTRA_IMAGE, imageId);
        intent.putExtra(EXTRA_PATHOGEN_ID, pathogenId);
        intent.putExtra(EXTRA_SHOW_MATCH_BTN, showMatchBtn);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen before the layout is inflated, which hides the status bar
        // while pictures are compared.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_compare_pictures);
        ButterKnife.bind(this);
        // The button starts hidden without animation; bindMatchButton shows it only when the
        // launch intent asks for it, so no button flashes up before data arrives.
        matchBtn.hideInstant();

        Intent intent = getIntent();
        // The image id is mandatory, and a launch without it crashes here. The pathogen id is
        // optional: when absent it becomes -1, which is passed to the view model unchanged.
        if(!intent.hasExtra(EXTRA_IMAGE)) {
            throw new IllegalArgumentException("No imageId set!");
        }
        final int pathogenId;
        int imageId = intent.getIntExtra(EXTRA_IMAGE, -1);
        if(intent.hasExtra(EXTRA_PATHOGEN_ID)) {
            pathogenId = intent.getIntExtra(EXTRA_PATHOGEN_ID,-1);
        } else {
            pathogenId = -1;
        }

        // The sheet's height is fixed to 75% of the screen height, truncated by the int cast. For
        // example, a 2340 px screen gives 1755 px.
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int height = PhoneDisplayUtils.getScreenHeight(this);
        layoutParams.height = (int)(height * 0.75f);
        bottomSheet.setLayoutParams(layoutParams);
        // Only the lower pager gets an indicator, because the top pager always holds exactly one
        // image.
        pagerIndicator.attachToViewPager(otherImagesPager);

        viewModel = ViewModelProviders.of(this).get(ResultComparePicturesViewModel.class);
        // The activity is the lifecycle owner, so bindData runs again for every emission while the
        // activity is alive, and each run rebinds all views.
        viewModel.getData(imageId, pathogenId).observe(this, this::bindData);
    }

    /**
     * Both branches bind the upload, the match button and the pathogen info. When the pathogen
     * image is missing, the lower pager is left untouched and a generic comparison error toast is
     * shown instead.
     */
    private void bindData(ResultComparePicturesViewModel.Result result) {
        if(result.getPathogenImage() != null) {
            bindTopImage(result.getImageUpload());
            bindBottomImages(result.getPathogenImage());
            bindMatchButton();
            bottomSheet.bindPathogen(result.getPathogen());
        } else {
            bindTopImage(result.getImageUpload());
            bindMatchButton();
            bottomSheet.bindPathogen(result.getPathogen());
            Toaster.showError(R.string.error_generic_image_comparison);
        }
    }

    private void bindMatchButton() {
        // The extra defaults to false, so an intent without it keeps the button hidden. When the
        // extra is true, each call replaces the click listener and shows the button again.
        if(getIntent() != null && getIntent().getBooleanExtra(EXTRA_SHOW_MATCH_BTN, false)) {
            matchBtn.setOnClickListener(view -> {
                UnifiedAnalytics.onDiagnosisMatchPathogen(false);
                // The pathogen is stored before the result is set and the activity finishes. The
                // result carries no data; RESULT_OK only tells the caller that a match was chosen.
                viewModel.storePathogen();
                setResult(RESULT_OK);
                supportFinishAfterTransition();
            });
            matchBtn.show();
        }
    }

    private void bindBottomImages(PathogenImage pathogenImage) {
        Collection<Image> data = map(pathogenImage);
        otherImagesPager.startLoading(data, 0);
        // The indicator appears only when there is something to page through. With zero or one
        // picture it is GONE, so it takes no space.
        if(data.size() > 1) {
            pagerIndicator.setVisibility(View.VISIBLE);
        } else {
            pagerIndicator.setVisibility(View.GONE);
        }
    }

    private void bindTopImage(DiagnosisImageUpload diagnosisImageUpload) {
        List<Image> topImages = new ArrayList<>();
        topImages.add(new Image.Simple(diagnosisImageUpload.getImageFileUri()));
        topImagesViewPager.startLoading(topImages, 0);
    }

    /**
     * Each image name becomes an HD URL. Names for which ImageUrlProvider returns null are
     * skipped, so the list can be shorter than the names, or empty.
     */
    private Collection<Image> map(PathogenImage pathogenImage) {
        List<Image> images = new ArrayList<>();
        for(String imageName : pathogenImage.getImageNames()) {
            final String url = ImageUrlProvider.getUrlHdFor(imageName);
            if(url != null) {
                images.add(new Image.Simple(Uri.parse(url)));
            }
        }
        return images;
    }

    /**
     * Supplies the id of the toolbar inside activity_compare_pictures that SecondLevelActivity
     * asks for.
     */
    @Override
    public int getToolbarIdResource() {
        return R.id.activity_compare_pictures_toolbar;
    }
}
