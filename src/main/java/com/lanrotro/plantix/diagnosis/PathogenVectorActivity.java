/*
 * Shows a virus-and-vector diagnosis: the user's photo, reference images in a pager, a list of
 * items, and a button to reject the detection. onCreate reads the VirusVectorBundle from the
 * intent, wires the list and the view model, then posts the image id and the virus/vector id pair
 * to the view model. Results come back through onBindVirusAndVector, onBindVector and
 * onBindUiItems. A failed load shows DiagnosisErrorFragment and stores a retry action that runs
 * once. The sade entrance sheet is scheduled only after both the images have loaded and a visible
 * entry status has arrived, and these two can arrive in either order.
 */
package com.lanrotro.plantix.diagnosis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.core.ui.SadeEntranceBottomSheetCallback;
import com.lanrotro.plantix.diagnosis.adapter.PathogenVectorAdapter;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorActionListener;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorSadeItem;
import com.lanrotro.plantix.diagnosis.ui.PathogenVectorItemBackgroundDecorator;
import com.lanrotro.plantix.diagnosis.ui.PathogenVectorItemDividers;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.HideEntry;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.SadeEntryStatus;
import com.lanrotro.plantix.domain.ShowPermissionScreenEntry;
import com.lanrotro.plantix.domain.ShowRetailerListEntry;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.library.adapter.PathogenDetectedPagerAdapter;
import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem;
import com.lanrotro.plantix.navigation.Navigator;
import com.lanrotro.plantix.navigation.VirusVectorBundle;
import com.lanrotro.plantix.pesticides.PesticideDetailActivity;
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.SadeEntranceBottomSheet;
import com.lanrotro.plantix.ui.SadeEntranceShowScheduler;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PathogenVectorActivity extends SecondLevelActivity implements PathogenVectorActionListener, DiagnosisErrorFragment.OnErrorFragmentCallback, SadeEntranceBottomSheetCallback {
    /**
     * Result extra key, set to true when the user rejects the pathogen. Prefixing it with the
     * class name keeps it apart from other extras the caller may read.
     */
    public static final String RESULT_PATHOGEN_CHANGED = PathogenVectorActivity.class.getName() + ".RESULT_PATHOGEN_CHANGED";

    @BindView(R.id.diagnosis_detected_toolbar_title)
    public TextView pathogenTitleTextView;
    @BindView(R.id.diagnosis_detected_toolbar_pathogenClass)
    public TextView pathogenClassTextView;
    @BindView(R.id.diagnosis_detected_toolbar_userImage)
    public ImageView userImageView;
    @BindView(R.id.activity_pathogen_vector_changeBtn)
    public MaterialButton changePathogenButton;
    @BindView(R.id.activity_pathogen_vector_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_pathogen_vector_imagePager)
    public ImagePagerView virusVectorImagePager;
    @BindView(R.id.activity_pathogen_vector_progress)
    public View progress;

    /**
     * The adapter gets this activity as its listener, so pesticide, sade and last-order clicks in
     * list rows land in the PathogenVectorActionListener methods below.
     */
    public final PathogenVectorAdapter adapter = new PathogenVectorAdapter(this);
    public final PathogenDetectedPagerAdapter imagePagerAdapter = new PathogenDetectedPagerAdapter();
    public PathogenVectorViewModel viewModel;
    public VirusVectorBundle bundle;
    /**
     * Retry action for the error fragment. It is set on empty or failed results and cleared after
     * one run in onErrorFragmentButtonClicked.
     */
    public Runnable onErrorButtonClickRunnable;
    /**
     * Set by the detectedCropLiveData observer. onBindUiItems, onPesticideClicked and
     * onSadeClicked call crop.getKey() or pass crop on, so it has to be set before those paths
     * run.
     */
    public Crop crop;
    /**
     * One of the gates in scheduleSadeEntrance; it becomes true only on a successful image load.
     */
    public boolean isDiagnosisLoaded = false;
    /**
     * Set when a sade screen is launched, so showSadeEntrance does not open the sheet again
     * afterwards.
     */
    public boolean isSadeOpened = false;
    /**
     * Non-null means the entrance has been scheduled, which happens at most once. onSadeClicked
     * cancels it but leaves it non-null, so it is never scheduled again.
     */
    public SadeEntranceShowScheduler sadeEntranceScheduler;
    public SadeEntryStatus sadeEntryStatus;

    /**
     * Stores the bundle under the same key onCreate reads, which otherwise throws. The
     * close-on-home-up extra is not set here, so this entry point keeps the default up icon.
     */
    public static void start(Activity activity, VirusVectorBundle bundle) {
        Intent intent = new Intent(activity, PathogenVectorActivity.class);
        intent.putExtra("Diagnosis.EXTRA_VIRUS_VECTOR_BUNDLE", bundle);
        activity.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pathogen_vector);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        VirusVectorBundle virusVectorExtra = intent.getParcelableExtra("Diagnosis.EXTRA_VIRUS_VECTOR_BUNDLE");
        // Without the bundle there are no ids to load, so the activity fails at once instead of
        // running with nulls.
        if (virusVectorExtra == null) {
            throw new IllegalStateException("No virus vector bundle defined in intent.");
        }
        bundle = virusVectorExtra;

        if (intent.getBooleanExtra("Diagnosis.EXTRA_VECTOR_CLOSE_ON_HOME_UP", false)) {
            setHomeUpButtonIcon(R.drawable.ic_close_black_24dp);
        }

        // Progress is shown before any query, so the photo, list and change button stay hidden
        // until a successful result arrives.
        showProgress();

        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.addItemDecoration(new PathogenVectorItemDividers(this, adapter));
        recyclerView.addItemDecoration(new PathogenVectorItemBackgroundDecorator(this, adapter));
        recyclerView.setAdapter(adapter);
        ViewModelProvider.Factory factory = new PathogenVectorViewModel.Factory();
        // The provider is scoped to this activity, so the same view model and its LiveData survive
        // a configuration change.
        viewModel = new ViewModelProvider(this, factory).get(PathogenVectorViewModel.class);
        viewModel.detectedCropLiveData.observe(this, detectedCrop -> crop = detectedCrop);

        // Subscribe for events:
        viewModel.uiItemsLiveData.observe(this, this::onBindUiItems);
        viewModel.vectorLiveData.observe(this, this::onBindVector);
        viewModel.imagesHolderLiveData.observe(this, this::onBindVirusAndVector);
        viewModel.sadeEntryStatusLiveData.observe(this, data -> {
            sadeEntryStatus = data;
            scheduleSadeEntrance();
        });

        // Fire all the queries:
        viewModel.imageIdLiveData.setValue(bundle.getImageId());
        // These two values are what the view model is asked to load. loadPathogenVector posts a
        // fresh id pair again to retry.
        viewModel.virusAndVectorIdLiveData.setValue(new PathogenVectorViewModel.VirusVectorIdHolder(bundle.getVirusId(), bundle.getVectorId()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the closing animation applies to the finishing
        // activity.
        overridePendingTransition(R.anim.stay, R.anim.activity_close_exit);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_pathogen_vector_toolbar;
    }

    /**
     * Handles four states. Loading shows progress. Empty and failure both hide the content and
     * show the error fragment with a retry; only their messages differ. Success fills the pager
     * and user image, marks the diagnosis loaded, and tries to schedule the sade entrance. Any
     * other state throws.
     */
    public final void onBindVirusAndVector(@NonNull NetworkBoundResource<PathogenVectorViewModel.VirusVectorAndUserImagesHolder> resource) {
        if (resource.isLoading()) {
            showProgress();
        } else if (resource.isEmpty()) {
            // A retry re-requests only the virus/vector pair; the image id posted in onCreate
            // stays as it was.
            onErrorButtonClickRunnable = this::loadPathogenVector;
            DiagnosisErrorFragment.show(getSupportFragmentManager(),
                    R.string.error_message_general_body,
                    R.string.error_message_report_button);
            userImageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            changePathogenButton.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else if (resource.isFailure()) {
            onErrorButtonClickRunnable = this::loadPathogenVector;
            DiagnosisErrorFragment.show(getSupportFragmentManager(),
                    R.string.error_image_not_found_title,
                    R.string.error_image_not_found_body);
            userImageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            changePathogenButton.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            PathogenVectorViewModel.VirusVectorAndUserImagesHolder holder = resource.getData();
            List<AdaptiveUrl> vectorVirusImages = holder.vectorVirusImages;
            Uri userImageUri = holder.userImageUri;

            // The image list is set on the adapter before the adapter is attached, so the pager
            // builds its first pages from these images.
            imagePagerAdapter.set(vectorVirusImages);
            virusVectorImagePager.setAdapter(imagePagerAdapter);

            // Show the user image once is has been loaded.
            Picasso.get().load(userImageUri)
                    .into(userImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(PathogenVectorActivity.this, R.string.error_could_not_load_image, Toast.LENGTH_LONG).show();
                        }
                    });

            // A tap on the pager or on the user photo opens the same comparison. The tapped index
            // is ignored, and the comparison starts from the pager adapter's current selection.
            imagePagerAdapter.onClickListener = (view, index) -> startResultComparePicturesActivity(userImageUri, vectorVirusImages);
            userImageView.setOnClickListener((view) -> startResultComparePicturesActivity(userImageUri, vectorVirusImages));

            userImageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            changePathogenButton.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);

            // Rebuilds the options menu now that the data is present.
            invalidateOptionsMenu();
            isDiagnosisLoaded = true;
            // This is the second of two triggers for scheduling; the other is the sade status
            // observer in onCreate.
            scheduleSadeEntrance();
        } else {
            throw new IllegalStateException("Unknown resource state: " + resource);
        }
    }

    /**
     * Logs the vector id, then opens the comparison screen at the image the pager currently shows.
     */
    public final void startResultComparePicturesActivity(Uri userImageUri, List<AdaptiveUrl> vectorVirusImages) {
        UnifiedAnalytics.onDiagnosisComparePathogen(this.bundle.getVectorId());
        ResultComparePicturesActivity.IntentBuilder builder = new ResultComparePicturesActivity.IntentBuilder(this, userImageUri, vectorVirusImages);
        builder.setCurrentCompareImage(imagePagerAdapter.currentSelection);
        startActivity(builder.build());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.activity_pathogen_vector_changeBtn)
    void revokePathogen() {
        UnifiedAnalytics.onDiagnosisChangePathogen();
        String imageId = viewModel.imageIdLiveData.getValue();
        if (imageId != null) {
            viewModel.diagnosisImageRepository.revokePathogenDetected(imageId);
        }

        Intent intent = new Intent();
        intent.putExtra(RESULT_PATHOGEN_CHANGED, true);
        setResult(Activity.RESULT_OK, intent);
        CropDetectedActivity.start(this, bundle.getImageId());
        supportFinishAfterTransition();
    }

    /**
     * Only a successful result updates the toolbar; loading and error states leave the title
     * unchanged. The pathogen class key is mapped to a string resource through
     * PathogenClass.byKey.
     */
    public final void onBindVector(@NonNull NetworkBoundResource<Pathogen> resource) {
        if (resource.isSuccess()) {
            Pathogen pathogenVector = resource.getData();
            int classStringRes = PathogenClass.byKey(pathogenVector.getPathogenClass()).appTranslation;
            pathogenTitleTextView.setText(pathogenVector.getName());
            pathogenClassTextView.setText(classStringRes);
        }
    }

    @SuppressWarnings("unchecked")
    public final void onBindUiItems(@NonNull NetworkBoundResource<List<PathogenVectorItem>> resource) {
        if (resource.isSuccess()) {
            List<PathogenVectorItem> newUiItems = resource.getData();
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new SimpleDiffCallback.Default(adapter.getItems(), newUiItems)
            );
            adapter.getItems().clear();
            adapter.getItems().addAll(newUiItems);
            diffResult.dispatchUpdatesTo(adapter);
            for (PathogenVectorItem item : newUiItems) {
                // Type 6 is the sade entrance item.
                if (item.getType() == 6) {
                    PathogenVectorSadeItem sadeItem = (PathogenVectorSadeItem) item;
                    if (sadeItem.getSadeEntryStatus() instanceof ShowRetailerListEntry) {
                        UnifiedAnalytics.onSadeDiscoverAction("pathogen_detected", "diagnosis", crop.getKey(), bundle.getVirusId());
                    }
                    // Only the first matching item is considered, so the event is logged at most
                    // once per result.
                    break;
                }
            }
        }
    }

    private void loadPathogenVector() {
        viewModel.virusAndVectorIdLiveData.setValue(new PathogenVectorViewModel.VirusVectorIdHolder(bundle.getVirusId(), bundle.getVectorId()));
    }

    /**
     * Hides the photo, list and change button while the spinner runs. The image pager is left as
     * it was.
     */
    public final void showProgress() {
        userImageView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        changePathogenButton.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorFragmentBackClicked() {
        finish();
    }

    @Override
    public void onErrorFragmentButtonClicked() {
        if (onErrorButtonClickRunnable != null) {
            onErrorButtonClickRunnable.run();
            // Clearing the action means a second click with no new error in between throws.
            onErrorButtonClickRunnable = null;
        } else {
            throw new IllegalStateException("No onErrorButtonClickRunnable defined!");
        }
    }

    @Override
    public void onPesticideClicked(PesticideItem pesticideItem) {
        // Opened from the diagnosis for the vector on the detected crop, as the pathogen details do.
        startActivity(PesticideDetailActivity.Companion.getStartIntent(this,
                new PlantProtectionProductArguments(pesticideItem.pesticide.getPesticideId(), "diagnosis", crop, bundle.getVectorId(), null)));
        overridePendingTransition(R.anim.activity_coming_from_right_enter, R.anim.activity_go_to_left_exit);
    }

    public final void showSadeEntrance() {
        // Once a sade screen has been opened, the scheduled callback does nothing.
        if (!isSadeOpened) {
            SadeEntranceBottomSheet sadeBottomSheet = new SadeEntranceBottomSheet();
            sadeBottomSheet.show(getSupportFragmentManager(), "SadeEntranceFragment");
        }
    }

    @Override
    public void onSadeEntranceNoThanksClicked() {
        UnifiedAnalytics.onSadeCollapseEntrySheet();
    }

    @Override
    public void onSadeEntranceOpenSadeClicked() {
        onSadeClicked(sadeEntryStatus);
    }

    @Override
    public void onSadeClicked(SadeEntryStatus sadeEntryStatus) {
        // Cancels any pending automatic sheet so it does not appear after the user has already
        // chosen a sade entry.
        if (sadeEntranceScheduler != null) {
            sadeEntranceScheduler.cancel();
        }
        // Only the retailer-list and permission-screen statuses are handled. Any other status,
        // including HideEntry, throws.
        if (sadeEntryStatus instanceof ShowRetailerListEntry) {
            isSadeOpened = true;
            UnifiedAnalytics.onSadeOpenAction("pathogen_detected", "diagnosis", crop.getKey(), bundle.getVirusId());
            Navigator.Sade.startSadeRetailerListForDiagnosis(this,
                    bundle.getVectorId(),
                    crop.getKey(),
                    bundle.getImageId()
            );
            overridePendingTransition(R.anim.activity_coming_from_right_enter, R.anim.activity_go_to_left_exit);
        } else if (sadeEntryStatus instanceof ShowPermissionScreenEntry) {
            isSadeOpened = true;
            UnifiedAnalytics.onSadeRequestLocation();
            Navigator.Sade.startSadeRequestLocation(this,
                    bundle.getVectorId(),
                    crop.getKey(),
                    bundle.getImageId()
            );
            overridePendingTransition(R.anim.activity_coming_from_right_enter, R.anim.activity_go_to_left_exit);
        } else {
            throw new IllegalStateException("Can't handle sade entrance data: " + sadeEntryStatus);
        }
    }

    @Override
    public void onLastSadeOrderClicked(int orderId) {
        // Opens the given past order, tied to the current diagnosis image.
        startActivity(Navigator.Sade.createStartSadeLastOrderIntent(this, orderId, bundle.getImageId()));
    }

    public final void scheduleSadeEntrance() {
        // All four conditions must hold. For example, if a ShowRetailerListEntry arrives while
        // isDiagnosisLoaded is false, nothing happens. The later successful image load sets the
        // flag and calls this method again, which creates the scheduler. HideEntry never
        // schedules, and an existing scheduler blocks a second one. The Handler is created on the
        // main thread, so showSadeEntrance runs there.
        if (isDiagnosisLoaded && sadeEntryStatus != null && !(sadeEntryStatus instanceof HideEntry) && sadeEntranceScheduler == null) {
            sadeEntranceScheduler = new SadeEntranceShowScheduler(getLifecycle(), this::showSadeEntrance, new Handler());
        }
    }
}
