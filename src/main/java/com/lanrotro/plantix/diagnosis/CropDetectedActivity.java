/*
 * Shows a captured plant image with a list of candidate pathogens, fed by a view model. onCreate
 * reads the required image id from the launch intent, sets up the list and observes two LiveData
 * streams. It then publishes the id to imageIdLiveData, and the error retry sets that same value
 * again. The image stream stores the loaded DiagnosisImageCropDetected, which the analytics and
 * community-post actions later read. Pathogen results become adapter rows applied through a
 * DiffUtil diff, and choosing a pathogen records it, opens the diagnosis screen and closes this
 * one.
 */
package com.lanrotro.plantix.diagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropDetected;
import com.lanrotro.plantix.diagnosis.adapter.CropDetectedAdapter;
import com.lanrotro.plantix.diagnosis.databinding.ActivityCropDetectedBinding;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedActionListener;
import com.lanrotro.plantix.diagnosis.model.CropDetectedCommunityItem;
import com.lanrotro.plantix.diagnosis.model.CropDetectedNoResultsItem;
import com.lanrotro.plantix.diagnosis.model.CropDetectedPathogenItem;
import com.lanrotro.plantix.diagnosis.model.CropDetectedResultCountItem;
import com.lanrotro.plantix.diagnosis.ui.CropDetectedItemDividerDecorator;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.image_ui.FullscreenImageFragment;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;
import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CropDetectedActivity extends SecondLevelActivity implements CropDetectedActionListener, DiagnosisErrorFragment.OnErrorFragmentCallback {

    /**
     * Key shared by getStartIntent and start; onCreate reads it back and throws if it is absent.
     */
    private static final String EXTRA_IMAGE_ID = "Diagnosis.EXTRA_IMAGE_ID";

    /**
     * Built at field initialization with this activity as listener, so row clicks come back to
     * onPathogenItemSelected and onCommunityItemClicked.
     */
    public final CropDetectedAdapter adapter = new CropDetectedAdapter(this);

    public CropDetectedViewModel viewModel;
    public ActivityCropDetectedBinding binding;
    public String imageId;
    /**
     * Null until imageLiveData first emits; onCommunityItemClicked does nothing while it is still
     * null.
     */
    public DiagnosisImageCropDetected diagnosisImageCropDetected;

    /**
     * Builds the same intent as start but returns it, so the caller decides how to launch it.
     */
    public static Intent getStartIntent(Context context, String imageId) {
        Intent intent = new Intent(context, CropDetectedActivity.class);
        intent.putExtra(EXTRA_IMAGE_ID, imageId);
        return intent;
    }

    public static void start(Context context, String imageId) {
        Intent intent = new Intent(context, CropDetectedActivity.class);
        intent.putExtra(EXTRA_IMAGE_ID, imageId);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 is acted on; any other combination gets
        // just the superclass handling.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Community post created for this result
                MainActivityStack.Builder builder = MainActivityStack.Builder.newInstance();
                // Brings the main activity stack forward with screen 1 selected, then this
                // activity finishes with its own transition animations.
                builder.setScreen(1);
                builder.bringToFront(this);

                supportFinishAfterTransition();
                overridePendingTransition(2130772012, 2130772017);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED, whereas the toolbar home button reports RESULT_OK; both
        // finish with the same pair of transition animations.
        setResult(RESULT_CANCELED);
        supportFinishAfterTransition();
        overridePendingTransition(2130772013, 2130772018);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_crop_detected_toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            supportFinishAfterTransition();
            overridePendingTransition(2130772013, 2130772018);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String imageId = getIntent().getStringExtra(EXTRA_IMAGE_ID);
        // A missing extra throws IllegalArgumentException, so any launcher must set
        // EXTRA_IMAGE_ID, as getStartIntent and start do.
        if (imageId != null) {
            this.imageId = imageId;
        } else {
            throw new IllegalArgumentException("No imageId set in intent.");
        }

        binding = ActivityCropDetectedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        hideToolbarTitle();
        setHomeUpButtonIcon(2131231052);
        binding.pathogenList.setLayoutManager(new LinearLayoutManager(this));
        // The divider decoration receives the same adapter instance that is installed on the list
        // just below.
        binding.pathogenList.addItemDecoration(new CropDetectedItemDividerDecorator(this, adapter));
        binding.pathogenList.setAdapter(adapter);

        CropDetectedViewModel.Factory viewModelFactory = new CropDetectedViewModel.Factory(getApplication());
        // ViewModelProvider scoped to this activity returns the same view model after a
        // configuration change, so loaded data survives while observers are registered again.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CropDetectedViewModel.class);
        viewModel.imageLiveData.observe(this, this::onBindImage);
        viewModel.diagnosisLiveData.observe(this, this::onBindPathogens);
        // Publishes the id whose results feed onBindImage and onBindPathogens.
        viewModel.imageIdLiveData.setValue(imageId);
    }

    public final void onBindImage(DiagnosisImageCropDetected diagnosisImageCropDetected) {
        // Stored for later clicks. The click listener captures imageUri from this emission, so
        // each new emission replaces both the picture and the listener.
        this.diagnosisImageCropDetected = diagnosisImageCropDetected;
        Uri imageUri = diagnosisImageCropDetected.getImageUri();
        Picasso.get()
                .load(imageUri)
                .into(binding.capturedImageView);

        binding.capturedImageView.setOnClickListener(view -> {
            FullscreenImageFragment.Builder builder = new FullscreenImageFragment.Builder();
            builder.addImage(new FullScreenImage(imageUri));
            builder.build().show(getSupportFragmentManager());
        });
    }

    public final void onBindPathogens(NetworkBoundResource<List<CropDetectedViewModel.CropDetectedPathogenHolder>> listResource) {
        // States are tested in a fixed order: loading, failure, empty, success. An empty resource
        // still shows the list with the no-results row, and a resource matching none of them
        // throws IllegalStateException.
        if (listResource.isLoading()) {
            binding.pathogenList.setVisibility(View.GONE);
            binding.progress.setVisibility(View.VISIBLE);
        } else if (listResource.isFailure()) {
            // On failure both the list and the spinner are hidden, leaving only the error
            // fragment. Its button callback retries and its back callback finishes this activity.
            DiagnosisErrorFragment.show(getSupportFragmentManager(), 2131886502, 2131886195);
            binding.pathogenList.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
        } else if (listResource.isEmpty()) {
            showPathogens(Collections.emptyList());
        } else if (listResource.isSuccess()) {
            showPathogens(listResource.getData());
        } else {
            throw new IllegalStateException("Unknown resource state: " + listResource);
        }
    }

    @Override
    public void onErrorFragmentBackClicked() {
        finish();
    }

    @Override
    public void onErrorFragmentButtonClicked() {
        viewModel.imageIdLiveData.setValue(imageId);
    }

    public final void showPathogens(List<CropDetectedViewModel.CropDetectedPathogenHolder> pathogens) {
        binding.pathogenList.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);


        // Raw list because rows of several types share it. Capacity is the pathogen count plus
        // two: one count or no-results row and one community row.
        List items = new ArrayList<>(pathogens.size() + 2);
        // For example, three pathogens give a count row holding 3, three pathogen rows and the
        // community row, five rows in all. Zero pathogens give the no-results row and the
        // community row.
        if (pathogens.size() > 0) {
            items.add(new CropDetectedResultCountItem(pathogens.size()));
            for (CropDetectedViewModel.CropDetectedPathogenHolder pathogenHolder : pathogens) {
                items.add(new CropDetectedPathogenItem(
                        pathogenHolder.crop,
                        pathogenHolder.pathogen,
                        pathogenHolder.isMatching,
                        pathogenHolder.pathogenImageUrls
                ));
            }

        } else {
            items.add(CropDetectedNoResultsItem.INSTANCE);
        }

        items.add(CropDetectedCommunityItem.INSTANCE);

        // The diff is calculated while the adapter still holds the old rows, because calculateDiff
        // reads them. Only then is the backing list replaced in place and the changes dispatched.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new SimpleDiffCallback.Default(adapter.getItems(), items));
        adapter.getItems().clear();
        adapter.getItems().addAll(items);
        diff.dispatchUpdatesTo(adapter);
    }

    @Override
    public void onPathogenItemSelected(int pathogenId, boolean isMatching) {
        // If the view model has no current id, the selection is not stored, but the result and
        // navigation below still happen.
        UnifiedAnalytics.onDiagnosisMatchPathogen("list_screen", diagnosisImageCropDetected.getCrop().getKey(), pathogenId);
        String currentImageId = viewModel.imageIdLiveData.getValue();
        if (currentImageId != null) {
            viewModel.storeSelectedPathogen(currentImageId, pathogenId);
        }

        setResult(Activity.RESULT_OK);

        // The pathogen screen shows a virus's vector itself.
        startActivity(DiagnosisActivity.Companion.getIntent(this, new PathogenDetectedArguments(imageId, pathogenId, false, true)));

        supportFinishAfterTransition();
        overridePendingTransition(2130772012, 2130772017);
    }

    @Override
    public void onCommunityItemClicked() {
        // Ignored until the image has been bound, because post creation needs its crop and image
        // URI.
        if (diagnosisImageCropDetected != null) {
            UnifiedAnalytics.onDiagnosisOpenCreatePost();
            viewModel.navigation.navigateToPostCreation(this, diagnosisImageCropDetected.getCrop(), diagnosisImageCropDetected.getImageUri(), "crop_detected");
            UnifiedAnalytics.onCommunityOpenCreatePost("crop_detected");
        }
    }
}
