/*
 * Shows a diagnosis image together with a three-column grid of the crops in a detected crop group,
 * and lets the user confirm one crop or pick any crop from a selection dialog. onCreate reads the
 * image id from the intent, sets up the grid and the view model, observes the group data and then
 * passes the id to the view model. onBind fills the header image and the adapter. Either way of
 * choosing a crop goes through onCropSelected, which opens CropDetectedActivity. Its result
 * decides whether this screen closes or tells the view model to go back to the group selection.
 */
package com.lanrotro.plantix.diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropGroupDetected;
import com.lanrotro.plantix.diagnosis.adapter.CropGroupDetectedAdapter;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.crop_ui.CropPresentation;
import com.lanrotro.plantix.crop_ui.CropPresenter;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.image_ui.FullscreenImageFragment;
import com.lanrotro.plantix.crop_ui.CropSelectionArguments;
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory;
import com.lanrotro.plantix.crop_ui.CropSelectionDialog;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CropGroupDetectedActivity extends SecondLevelActivity {

    /**
     * Request code that onActivityResult uses to tell the CropDetectedActivity result apart from
     * results it passes on to super.
     */
    private static final int REQUEST_CROP_DETECTED = 1;
    @BindView(R.id.title_imageView)
    public ImageView titleImageView;
    @BindView(R.id.activity_crop_group_detected_list)
    public RecyclerView cropList;
    @BindView(R.id.activity_crop_group_detected_progress)
    public View progress;
    @BindView(R.id.activity_crop_group_detected_message)
    public View message;
    public CropGroupDetectedAdapter adapter;
    public String imageId;
    public CropGroupDetectedViewModel viewModel;

    public CropGroupDetectedActivity() {
        // The adapter is built in the constructor, so it exists before onCreate attaches it to the
        // list; its two callbacks route grid taps to onCropSelected and the add tile to
        // onAddCropClicked.
        adapter = new CropGroupDetectedAdapter(this::onCropSelected, this::onAddCropClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String imageId = intent.getStringExtra("Diagnosis.EXTRA_IMAGE_ID");
        // The image id is required; without the extra the screen fails at once, before any layout
        // is inflated.
        if (imageId == null) {
            throw new IllegalArgumentException("Image id is not defined!");
        }
        this.imageId = imageId;

        setContentView(R.layout.activity_result_crop_group_detected);
        ButterKnife.bind(this);
        // List and message stay invisible, with the progress view showing, until onBind has data
        // to display.
        showContent(false);

        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        cropList.setLayoutManager(layoutManager);
        // The 8dp gap is converted to pixels for the current screen density before it is used as
        // item padding.
        int spacing = PhoneDisplayUtils.dpToPx(8, this);
        cropList.addItemDecoration(new PaddingDecoration(spacing));
        cropList.setAdapter(adapter);
        setHomeUpButtonIcon(2131231050);
        progress.setVisibility(View.VISIBLE);

        // The provider scopes the view model to this activity, so the same instance and its
        // LiveData are reused when the activity is recreated.
        viewModel = new ViewModelProvider(this, new CropGroupDetectedViewModel.Factory(getApplication())).get(CropGroupDetectedViewModel.class);
        viewModel.getGroupDetected().observe(this, this::onBind);
        // The id is set only after the observer is registered; group data reaches the screen only
        // through onBind.
        viewModel.getImageIdLiveData().setValue(imageId);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_result_crop_group_detected_toolbar;
    }

    /**
     * Runs on every emission of the group data, so the click listener is replaced each time and
     * opens a full-screen viewer of the current image URI.
     */
    public final void onBind(DiagnosisImageCropGroupDetected groupDetected) {
        Uri imageUri = groupDetected.getImageUri();
        titleImageView.setOnClickListener(view -> {
            FullscreenImageFragment.Builder builder = new FullscreenImageFragment.Builder();
            builder.addImage(new FullScreenImage(imageUri));
            builder.build().show(getSupportFragmentManager());
        });

        Picasso.get()
                .load(imageUri)
                .noFade()
                .into(titleImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed image load shows an error toast; the crop grid is still filled
                        // below.
                        Toaster.showError(2131886500);
                    }
                });

        List<Crop> crops = groupDetected.getCropGroupCrops();
        // Each crop is turned into an item with its localized name and drawable, looked up through
        // CropPresentation.
        List<CropGroupDetectedAdapter.CropItem> cropItems = new ArrayList<>(crops.size());
        for (Crop crop : crops) {
            CropPresenter presenter = CropPresentation.get(crop);
            cropItems.add(new CropGroupDetectedAdapter.CropItem(getString(presenter.getNameRes()),
                    presenter.getDrawableRes(), crop));
        }
        // The adapter's own list is cleared and refilled, so an emission replaces the grid instead
        // of adding to it; an empty crop list leaves an empty grid but still reveals the content.
        adapter.cropItems.clear();
        adapter.cropItems.addAll(cropItems);
        adapter.notifyDataSetChanged();

        showContent(true);
        progress.setVisibility(View.GONE);
    }

    public final void showContent(boolean show) {
        // INVISIBLE keeps the views' layout space, unlike GONE, which is used for the progress
        // view.
        message.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        cropList.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public final void onAddCropClicked() {
        // Offers every Crop enum value as a single-choice list, so the user can pick a crop
        // outside the detected group.
        CropSelectionArguments arguments = CropSelectionArgumentsFactory.INSTANCE.createSingleCropSectionArguments(this, Arrays.asList(Crop.values()), false, -1);
        // The Kotlin callback must return Unit; the chosen crop goes down the same path as a tap
        // in the grid.
        CropSelectionDialog.Companion.show(this, arguments, crop -> {
            onCropSelected(crop);
            return Unit.INSTANCE;
        }, null);
    }

    /**
     * Logs the crop key, stores the choice in the view model and opens CropDetectedActivity for
     * the same image id, expecting a result under REQUEST_CROP_DETECTED.
     */
    public final void onCropSelected(Crop crop) {
        UnifiedAnalytics.onDiagnosisSelectCropGroup(crop.getKey());
        viewModel.cropSelected(crop);
        startActivityForResult(CropDetectedActivity.getStartIntent(this, imageId), REQUEST_CROP_DETECTED);
        overridePendingTransition(2130772012, 2130772017);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CROP_DETECTED) {
            // A confirmed result closes this screen as well; any other result, such as a cancel,
            // restores the group selection state in the view model.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                viewModel.backToGroupDetectedSelected();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
