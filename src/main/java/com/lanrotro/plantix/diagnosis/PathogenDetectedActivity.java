/*
 * Shows the diagnosis result for one image, whose id must arrive in the launch intent. The id is
 * handed to a view model, and four of its LiveData streams drive the screen. One stream fills the
 * app bar with the pathogen name, a class label, a pager of reference pictures and the user's
 * photo. Another moves the list below through loading, empty, failure and success, and each error
 * screen's button runs an action stored for that error. A bottom sheet offering the sade entry is
 * scheduled only after the list has loaded and a status other than HideEntry has arrived, in
 * either order.
 */
package com.lanrotro.plantix.diagnosis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.core.ui.SadeEntranceBottomSheetCallback;
import com.lanrotro.plantix.diagnosis.adapter.PathogenDetectedAdapter;
import com.lanrotro.plantix.diagnosis.adapter.PathogenDetectedImagePagerAdapter;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedActionListener;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedSadeItem;
import com.lanrotro.plantix.diagnosis.ui.PathogenDetectedItemBackgroundDecorator;
import com.lanrotro.plantix.diagnosis.ui.PathogenDetectedItemDividers;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected;
import com.lanrotro.plantix.domain.HideEntry;
import com.lanrotro.plantix.domain.SadeEntryStatus;
import com.lanrotro.plantix.domain.ShowPermissionScreenEntry;
import com.lanrotro.plantix.domain.ShowRetailerListEntry;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem;
import com.lanrotro.plantix.navigation.Navigator;
import com.lanrotro.plantix.pesticides.PesticideDetailActivity;
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.SadeEntranceBottomSheet;
import com.lanrotro.plantix.ui.SadeEntranceShowScheduler;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Serves as the action listener for list items, the error fragment and the sade bottom sheet, so
 * each of those calls back into the methods below.
 */
public class PathogenDetectedActivity extends SecondLevelActivity implements PathogenDetectedActionListener,
        DiagnosisErrorFragment.OnErrorFragmentCallback, SadeEntranceBottomSheetCallback {

    @BindView(R.id.diagnosis_detected_toolbar_title)
    public TextView pathogenTitleTextView;
    @BindView(R.id.diagnosis_detected_toolbar_pathogenClass)
    public TextView pathogenClassTextView;
    @BindView(R.id.diagnosis_detected_toolbar_userImage)
    public ImageView appBarUserImageView;
    @BindView(R.id.activity_pathogen_detected_appBarImageContent)
    public View appbarImageContent;
    @BindView(R.id.activity_pathogen_detected_root)
    public ViewGroup root;
    @BindView(R.id.activity_pathogen_detected_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_pathogen_detected_progress)
    public View progress;
    @BindView(R.id.activity_pathogen_detected_imagePager)
    public ImagePagerView appBarImagePager;

    /**
     * Created with this activity as its action listener; the two item decorations added in
     * onCreate also take it.
     */
    public final PathogenDetectedAdapter adapter = new PathogenDetectedAdapter(this);
    public final PathogenDetectedImagePagerAdapter imagePagerAdapter = new PathogenDetectedImagePagerAdapter();
    public PathogenDetectedActivityViewModel viewModel;
    /**
     * Latest value from pathogenDetectedLiveData, null until the first emission; the sade and
     * pesticide click handlers read its crop and pathogen id.
     */
    public DiagnosisImagePathogenDetected pathogenDetectedImage;
    public String imageId;
    /**
     * Keeps the match feedback snackbar to one showing per activity instance, even when success is
     * delivered again.
     */
    public boolean feedbackShown;
    /**
     * Set after the first successful list load; together with sadeEntryStatus it gates
     * scheduleSadeEntrance.
     */
    public boolean isDiagnosisLoaded = false;
    /**
     * Becomes true once the user opens a sade screen, after which showSadeEntrance no longer shows
     * the bottom sheet.
     */
    public boolean isSadeOpened = false;
    /**
     * Non-null means the entrance has already been scheduled, so it is created at most once;
     * onSadeClicked cancels it.
     */
    public SadeEntranceShowScheduler sadeEntranceScheduler;

    /**
     * Set just before an error fragment is shown and cleared after it runs, so each error screen's
     * button has exactly one matching action.
     */
    public Runnable onErrorButtonClickRunnable;
    /**
     * Latest status from the view model; the bottom sheet's open button passes this value to
     * onSadeClicked.
     */
    public SadeEntryStatus sadeEntryStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String imageId = intent.getStringExtra("Diagnosis.EXTRA_IMAGE_ID");
        // Without an image id nothing can be loaded, so a missing extra ends start-up with an
        // exception.
        if(imageId == null) {
            throw new IllegalArgumentException("Image id is not defined!");
        }
        this.imageId = imageId;
        setContentView(R.layout.activity_pathogen_detected);
        hideToolbarTitle();
        // Must follow setContentView because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setHomeUpButtonIcon(2131231052);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PathogenDetectedItemDividers(this, adapter));
        recyclerView.addItemDecoration(new PathogenDetectedItemBackgroundDecorator(this, adapter));
        recyclerView.setAdapter(adapter);

        // The header parts stay hidden until onBindUiItems gets a successful list and makes them
        // visible.
        pathogenTitleTextView.setVisibility(View.GONE);
        pathogenClassTextView.setVisibility(View.GONE);
        appbarImageContent.setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this, new PathogenDetectedActivityViewModel.Factory())
                .get(PathogenDetectedActivityViewModel.class);
        viewModel.pathogenDetectedLiveData.observe(this, pathogenDetectedImage -> this.pathogenDetectedImage = pathogenDetectedImage);
        viewModel.pathogenImageHolderLiveData.observe(this, this::onBindPathogenData);
        viewModel.detectedUiLiveData.observe(this, this::onBindUiItems);
        // The status can arrive before or after the list has loaded, so scheduling is attempted
        // here and again at the end of a successful list load.
        viewModel.sadeEntryStatusLiveData.observe(this, sadeEntryStatus -> {
            this.sadeEntryStatus = sadeEntryStatus;
            scheduleSadeEntrance();
        });
        // The failure retry in onBindUiItems sets this same id again to request the data anew.
        viewModel.imageIdLiveData.setValue(imageId);

        viewModel.accountInfoRepository.setShowRedDot(true);
    }

    public int getToolbarIdResource() {
        return R.id.activity_pathogen_detected_toolbar;
    }

    /**
     * Null or non-success data is ignored, so the header keeps whatever it last showed.
     */
    public final void onBindPathogenData(NetworkBoundResource<PathogenDetectedActivityViewModel.PathogenAndImageHolder> data) {
        if (data != null && data.isSuccess()) {
            PathogenDetectedActivityViewModel.PathogenAndImageHolder dataPopup = data.getData();
            pathogenTitleTextView.setText(dataPopup.pathogen.getName());

            @StringRes
            int pathogenClassName;
            // This pathogen id gets a fixed label instead of a pathogen class
            if (dataPopup.pathogen.getId() == PathogenDetectedActivityViewModel.HEALTHY_PATHOGEN_ID) {
                pathogenClassName = 2131886811;
            } else {
                pathogenClassName = PathogenClass.byKey(dataPopup.pathogen.getPathogenClass()).appTranslation;
            }
            pathogenClassTextView.setText(pathogenClassName);
            // Replacing instead of appending keeps a repeated emission from duplicating pictures
            // in the pager.
            imagePagerAdapter.images.clear();
            imagePagerAdapter.images.addAll(dataPopup.pathogenImageUrls);
            imagePagerAdapter.notifyDataSetChanged();
            appBarImagePager.setAdapter(imagePagerAdapter);
            // A failed load of the user's photo shows a toast; a successful one needs no further
            // step.
            Picasso.get()
                    .load(dataPopup.userImageUri)
                    .into(appBarUserImageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(PathogenDetectedActivity.this, 2131886500, Toast.LENGTH_LONG).show();
                        }
                    });

            // Tapping a pager picture or the user photo opens the same comparison screen with the
            // same pathogen and images.
            imagePagerAdapter.onClickListener = (imageView, position) ->
                    startResultComparePicturesActivity(dataPopup.pathogen.getId(),
                            dataPopup.userImageUri,
                            dataPopup.pathogenImageUrls);
            appBarUserImageView.setOnClickListener(view ->
                    startResultComparePicturesActivity(dataPopup.pathogen.getId(),
                            dataPopup.userImageUri,
                            dataPopup.pathogenImageUrls));
        }
    }

    /**
     * States are checked as loading, empty, failure, then success; any other state throws.
     */
    public final void onBindUiItems(NetworkBoundResource<List<PathogenDetectedItem>> data) {
        if (data.isLoading()) {
            progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else if (data.isEmpty()) {
            progress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // An empty result leaves nothing to retry, so the error button closes the screen.
            onErrorButtonClickRunnable = this::finish;
            DiagnosisErrorFragment.show(getSupportFragmentManager(), 2131886498, 2131886159);

        } else if (data.isFailure()) {
            progress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // On failure the error button re-sets the image id so the data is requested again.
            onErrorButtonClickRunnable = () -> viewModel.imageIdLiveData.setValue(imageId);
            DiagnosisErrorFragment.show(getSupportFragmentManager(), 2131886502, 2131886195);

        } else if (data.isSuccess()) {
            List<PathogenDetectedItem> items = data.getData();
            AbsDelegationAdapter<List<PathogenDetectedItem>> adapter = this.adapter;
            // The diff is computed against the old list before it is cleared, since the adapter's
            // list is changed in place; dispatching then applies item-level updates.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback.Default(adapter.getItems(), items));
            adapter.getItems().clear();
            adapter.getItems().addAll(items);
            diffResult.dispatchUpdatesTo(adapter);
            pathogenTitleTextView.setVisibility(View.VISIBLE);
            pathogenClassTextView.setVisibility(View.VISIBLE);
            appbarImageContent.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (!feedbackShown) {
                feedbackShown = true;
                Intent intent = getIntent();
                int feedbackMessageId = -1;

                // Auto match is checked first, so when both extras are true only the auto match
                // message shows; -1 means no message.
                if (intent.getBooleanExtra("Diagnosis.EXTRA_SHOW_AUTO_MATCH_FEEDBACK", false)) {
                    feedbackMessageId = 2131886453;
                } else if (intent.getBooleanExtra("Diagnosis.EXTRA_SHOW_USER_MATCH_FEEDBACK", false)) {
                    feedbackMessageId = 2131886475;
                }

                if (feedbackMessageId != -1) {
                    Snackbar.make(root, feedbackMessageId, Snackbar.LENGTH_LONG).show();
                }
            }

            // Asks for the options menu to be rebuilt now that the result is loaded.
            invalidateOptionsMenu();

            // Only the first sade item counts; the discover event is logged only when its status
            // is ShowRetailerListEntry.
            for (PathogenDetectedItem item : items) {
                if (item instanceof PathogenDetectedSadeItem) {
                    PathogenDetectedSadeItem sadeItem = (PathogenDetectedSadeItem) item;
                    SadeEntryStatus sadeEntryStatus = sadeItem.getSadeEntryStatus();
                    String cropKey = sadeItem.getCrop().getKey();
                    int pathogenId = sadeItem.getPathogenId();
                    if (sadeEntryStatus instanceof ShowRetailerListEntry) {
                        UnifiedAnalytics.onSadeDiscoverAction("pathogen_detected", "diagnosis", cropKey, pathogenId);
                    }

                    break;
                }
            }

            isDiagnosisLoaded = true;
            scheduleSadeEntrance();

        } else {
            throw new IllegalStateException("Unknown resource state: " + data);
        }
    }

    @Override
    public void onErrorFragmentBackClicked() {
        finish();
    }

    @Override
    public void onErrorFragmentButtonClicked() {
        // The action is cleared after running, so a second click with no new error shown throws.
        if (onErrorButtonClickRunnable != null) {
            onErrorButtonClickRunnable.run();
            onErrorButtonClickRunnable = null;

        } else {
            throw new IllegalStateException("No onErrorButtonClickRunnable defined!");
        }
    }

    @Override
    public void onLastSadeOrderClicked(int pathogenId) {
        startActivity(Navigator.Sade.createStartSadeLastOrderIntent(this, pathogenId, imageId));
    }

    @Override
    public void onSadeClicked(SadeEntryStatus sadeEntryStatus) {
        // The user chose directly, so the pending bottom sheet is cancelled.
        if(sadeEntranceScheduler != null) {
            sadeEntranceScheduler.cancel();
        }
        // Both handled branches set isSadeOpened so a later scheduled sheet stays hidden; any
        // other status, including HideEntry or null, throws.
        if (sadeEntryStatus instanceof ShowRetailerListEntry) {
            isSadeOpened = true;
            Crop crop = pathogenDetectedImage.getCrop();
            int pathogenId = pathogenDetectedImage.getPathogenId();
            UnifiedAnalytics.onSadeOpenAction("pathogen_detected", "diagnosis", crop.getKey(), pathogenId);
            Navigator.Sade.startSadeRetailerListForDiagnosis(this, pathogenId, crop.getKey(), imageId);
            overridePendingTransition(2130772012, 2130772017);
        } else if (sadeEntryStatus instanceof ShowPermissionScreenEntry) {
            isSadeOpened = true;
            Crop crop = pathogenDetectedImage.getCrop();
            int pathogenId = pathogenDetectedImage.getPathogenId();
            UnifiedAnalytics.onSadeRequestLocation();
            Navigator.Sade.startSadeRequestLocation(this, pathogenId, crop.getKey(), imageId);
            overridePendingTransition(2130772012, 2130772017);
        } else {
            throw new IllegalStateException("Can't handle sade entry status: " + sadeEntryStatus);
        }
    }

    @Override
    public void onPesticideClicked(PesticideItem pesticideItem) {
        // Opened from the diagnosis for the detected pathogen on the detected crop.
        startActivity(PesticideDetailActivity.Companion.getStartIntent(this,
                new PlantProtectionProductArguments(
                        pesticideItem.pesticide.getPesticideId(),
                        "diagnosis",
                        pathogenDetectedImage.getCrop(),
                        pathogenDetectedImage.getPathogenId(),
                        null)));
        overridePendingTransition(2130772012, 2130772017);
    }

    public final void scheduleSadeEntrance() {
        // For example, a status arriving before the list only stores it; the later success call
        // then creates the scheduler with this activity's lifecycle and a new Handler.
        if (isDiagnosisLoaded && sadeEntryStatus != null && !(sadeEntryStatus instanceof HideEntry) && sadeEntranceScheduler == null) {
            sadeEntranceScheduler = new SadeEntranceShowScheduler(getLifecycle(), this::showSadeEntrance, new Handler());
        }
    }

    public final void showSadeEntrance() {
        // The sheet's buttons come back through onSadeEntranceOpenSadeClicked and
        // onSadeEntranceNoThanksClicked.
        if (!isSadeOpened) {
            new SadeEntranceBottomSheet().show(getSupportFragmentManager(), "SadeEntranceFragment");
        }
    }

    @Override
    public void onSadeEntranceOpenSadeClicked() {
        onSadeClicked(sadeEntryStatus);
    }

    @Override
    public void onSadeEntranceNoThanksClicked() {
        UnifiedAnalytics.onSadeCollapseEntrySheet();
    }

    public final void startResultComparePicturesActivity(int pathogenId, Uri userImageUri, List<AdaptiveUrl> pathogenImages) {
        UnifiedAnalytics.onDiagnosisComparePathogen(pathogenId);
        ResultComparePicturesActivity.IntentBuilder inputBuilder =
                new ResultComparePicturesActivity.IntentBuilder(this, userImageUri, pathogenImages);
        // The pager's current selection is passed so the comparison screen starts at the picture
        // the user was viewing.
        inputBuilder.setCurrentCompareImage(imagePagerAdapter.currentSelection);
        startActivity(inputBuilder.build());
    }
}
