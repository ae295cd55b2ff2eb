/*
 * Lists the pathogens that a diagnosis image's upload did not mark as optical matches, so the user
 * can accept one or open a picture comparison for it. onCreate reads the image id from the
 * launching intent, passes it to the view model and observes its LiveData. Each result becomes
 * list items (a progress row, a retry row, or a header followed by pathogen rows) that are pushed
 * to the adapter. The imageUpload field is set only from delivered results and is read by the
 * click handlers. Observation stops while the comparison screen is open and restarts if that
 * screen returns without RESULT_OK.
 */
package com.lanrotro.plantix.diagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.domain.DiagnosisProbability;
import com.lanrotro.plantix.diagnosis.adapter.ComparePathogensAdapter;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedActionListener;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem.ForegroundHeaderItem;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem.NonOpticalMatchItem;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem.ProgressItem;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem.RetryItem;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComparePathogensActivity extends SecondLevelActivity implements CropDetectedActionListener {

    /**
     * The key is built from the class's simple name, so getStartIntent and getImageId always agree
     * on it.
     */
    private static final String EXTRA_IMAGE_ID = ComparePathogensActivity.class.getSimpleName() + ".EXTRA_IMAGE_ID";
    private ComparePathogensAdapter adapter;
    private ComparePathogensViewModel viewModel;
    private int imageId;
    @BindView(R.id.activity_pathogen_compare_list)
    RecyclerView compareList;
    private DiagnosisImageUpload imageUpload;

    /**
     * The adapter gets this activity as its CropDetectedActionListener, so its row actions arrive
     * in the listener methods below.
     */
    public ComparePathogensActivity() {
        this.adapter = new ComparePathogensAdapter(this);
    }

    public static Intent getStartIntent(Context context, final int imageId) {
        Intent intent = new Intent(context, ComparePathogensActivity.class);
        intent.putExtra(EXTRA_IMAGE_ID, imageId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_pathogen_compare);
        ButterKnife.bind(this);

        setToolbarTitle(R.string.diagnosis_result_pathogen_compare_toolbar);

        // getImageId throws if the extra is missing, so the activity fails here before any view
        // model work starts.
        imageId = getImageId(getIntent());

        ComparePathogensViewModel.Factory factory = new ComparePathogensViewModel.Factory();
        viewModel = ViewModelProviders.of(this, factory).get(ComparePathogensViewModel.class);
        // onRetry calls this same setter to reload, so passing the id is also how a reload is
        // requested.
        viewModel.setImageId(imageId);

        // Observing during onCreate delivers no value until the activity is started, so the
        // progress row that initUi adds shows first and the first result then replaces it.
        observeData();
        initUi();
    }

    private void observeData() {
        LiveData<ComparePathogensViewModel.Result> pathogenListLiveData = viewModel.getListOfPathogens();
        // The activity is the lifecycle owner, so the observer is dropped on destroy.
        // stopObserveData removes it earlier when needed.
        pathogenListLiveData.observe(this, this::onBindData);
    }

    private void stopObserveData() {
        viewModel.getListOfPathogens().removeObservers(this);
    }

    private void initUi() {
        adapter.showProgress();
        compareList.setLayoutManager(new NpaLinearLayoutManager(this));
        compareList.setAdapter(adapter);
        compareList.addItemDecoration(new SecondTextHeaderTopDistance());
        compareList.addItemDecoration(new NonOpticalMatchItemDivider());

        homeUpButtonAsBack(true);
    }

    /**
     * A null result is ignored and the list keeps its current rows.
     */
    private void onBindData(ComparePathogensViewModel.Result result) {
        if (result != null) {
            imageUpload = result.imageUpload;
            showResults(result.pathogensRes, imageUpload);
        }
    }

    /**
     * Builds a fresh item list on every result and lets the adapter diff it. If no status check
     * matches, the empty list clears the screen.
     */
    private void showResults(NetworkBoundResource<List<Pathogen>> pathogensRes, DiagnosisImageUpload imageUpload) {
        List<ComparePathogenItem> items = new ArrayList<>();
        if (pathogensRes.isSuccess()) {
            // A success with no non-optical-match pathogens maps to an empty list, so the screen
            // shows no rows rather than a header alone.
            items.addAll(mapCompareItemsList(pathogensRes.getData(), imageUpload));
        } else if (pathogensRes.isLoading()) {
            items.add(new ProgressItem());
        } else if (pathogensRes.isFailure() || pathogensRes.isEmpty()) {
            Toaster.showError(R.string.error_generic_network);
            items.add(new RetryItem());
        }
        adapter.dispatchUpdate(items);
    }

    private List<ComparePathogenItem> mapCompareItemsList(final List<Pathogen> commonPathogens, DiagnosisImageUpload imageUpload) {
        String cropKey = imageUpload.getCropKey();
        List<DiagnosisProbability> probabilities = imageUpload.getProbabilities();
        List<ComparePathogenItem> comparePathogenItems = new ArrayList<>();
        // Probabilities are indexed by peat id so that each pathogen can be looked up by its own
        // id. If two probabilities share an id, the later one wins.
        SparseArray<DiagnosisProbability> probabilitiesSparseArray = new SparseArray<>(probabilities.size());
        for (DiagnosisProbability probability : probabilities) {
            probabilitiesSparseArray.put(probability.getPeatId(), probability);
        }
        comparePathogenItems.add(new ForegroundHeaderItem(R.string.diagnosis_result_list_header_non_optical_match_B));

        for (Pathogen pathogen : commonPathogens) {
            DiagnosisProbability probability = probabilitiesSparseArray.get(pathogen.getId());
            // Pathogens flagged as optical matches are skipped. A pathogen with no probability
            // entry still gets a row, with value 0. For example, with probabilities for ids 12
            // (optical) and 40 (not optical), pathogen 12 is dropped, pathogen 40 gets its
            // probability, and pathogen 7 gets 0.
            boolean isOpticalMatch = probability != null && probability.isOpticalMatch();
            if (!isOpticalMatch) {
                int probabilityValue = probability != null ? probability.getProbability() : 0;
                comparePathogenItems.add(new NonOpticalMatchItem(pathogen, probabilityValue, cropKey));
            }
        }

        // Only the header item means there is nothing to show
        if (comparePathogenItems.size() > 1) {
            return comparePathogenItems;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void onRetry() {
        // Sends the same id again. The observer is still attached, so the reloaded result is
        // rendered through onBindData.
        viewModel.setImageId(imageId);
    }

    @Override
    public void onPathogenMatched(Context context, Pathogen pathogen) {
        // Uses the crop key of the upload from the most recent result.
        UnifiedAnalytics.onDiagnosisMatchPathogen("common_list", imageUpload.getCropKey(), pathogen.getId());
        // Stops rendering further results before the chosen pathogen is stored and the activity
        // closes with RESULT_OK.
        viewModel.getListOfPathogens().removeObservers(this);
        viewModel.storePathogen(pathogen);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCompareSinglePathogen(Pathogen pathogen) {
        UnifiedAnalytics.onDiagnosisComparePathogen(pathogen.getId());
        // Observation is paused while the comparison screen is open. onActivityResult resumes it
        // unless that screen confirms.
        stopObserveData();
        final Intent resultIntent = com.lanrotro.plantix.diagnosis.activities.ResultComparePicturesActivity
                .getStartIntent(this, pathogen.getId(), imageUpload.getId(), true);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(resultIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A confirmation on the comparison screen is passed up: this screen also returns
            // RESULT_OK and closes. Any other result, including back, re-attaches the observer,
            // which gets the current LiveData value again.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                observeData();
            }
        }
    }

    private int getImageId(final Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_IMAGE_ID)) {
            throw new IllegalStateException(ResultActivityBase.class.getSimpleName() + " started without argument!");
        }
        // The -1 default is never returned, because hasExtra was checked above.
        return intent.getIntExtra(EXTRA_IMAGE_ID, -1);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    @Override
    public void onCompareCommonPathogens() {
        // not supported
    }

    @Override
    public void onCreatePost(final Context context) {
        // not supported
    }

    @Override
    public void onPathogenItemSelected(int pathogenId, boolean isMatching) {
        // not supported: the compare list has no crop-detected pathogen rows
    }

    @Override
    public void onCommunityItemClicked() {
        // not supported: the compare list has no community row
    }

    /**
     * Draws a bottom divider only between two NonOpticalMatchItem rows that follow each other.
     * Height, colors and padding are fixed and resolved once, when initUi creates the decoration.
     */
    private class NonOpticalMatchItemDivider extends DividerDecoration {

        private final int dividerColor = getColor(R.color.soft_grey);
        private final int dividerBgColor = getColor(R.color.white);
        private final int dividerHeight = getSize(R.dimen.divider_height);
        private final int dividerPadding = getSize(R.dimen.d_16dp);

        private NonOpticalMatchItemDivider() {
            super(ComparePathogensActivity.this);
        }

        @Override
        public int getDrawSide(final int childPosition) {
            // Positions 0 and the last item always get NONE. BOTTOM is used only between two
            // consecutive NonOpticalMatchItems.
            if (childPosition > 0 && childPosition + 1 < adapter.getItemCount()) {
                ComparePathogenItem currentItem = adapter.getItems().get(childPosition);
                ComparePathogenItem nextItem = adapter.getItems().get(childPosition + 1);
                // With items [header, A, B, C], positions 1 and 2 get BOTTOM. Position 0 and the
                // last position, 3, get NONE.
                if (currentItem instanceof NonOpticalMatchItem && nextItem instanceof NonOpticalMatchItem) {
                    return BOTTOM;
                }
            }
            return NONE;
        }

        @Override
        protected int getDividerHeight(final int childPosition) {
            return dividerHeight;
        }

        @Override
        protected Integer getDividerColor(final int childPosition) {
            return dividerColor;
        }

        @Override
        protected Integer getDividerBackgroundColor(final int childPosition) {
            return dividerBgColor;
        }

        @Override
        protected int getDividerPadding(final int childPosition) {
            return dividerPadding;
        }
    }

    /**
     * Gives padding only to a NonOpticalMatchItem that is directly followed by a
     * ForegroundHeaderItem. Every other position gets NO_PADDING.
     */
    private class SecondTextHeaderTopDistance extends PaddingDecoration {

        private SecondTextHeaderTopDistance() {
            super(getResources().getDimensionPixelSize(R.dimen.d_16dp), 8);
        }

        @Override
        protected int[] overwritePaddingForPosition(final int childPosition, final int[] currentPadding) {
            // At a matching position, the padding passed in is kept as it is.
            return isTextHeadPosition(childPosition) ? currentPadding : NO_PADDING;
        }

        private boolean isTextHeadPosition(final int childPosition) {
            // The bounds check keeps childPosition + 1 a valid index, so the first and last
            // positions always return false.
            if (childPosition > 0 && childPosition + 1 < adapter.getItemCount()) {
                ComparePathogenItem currentItem = adapter.getItems().get(childPosition);
                ComparePathogenItem nextItem = adapter.getItems().get(childPosition + 1);
                return currentItem instanceof NonOpticalMatchItem && nextItem instanceof ForegroundHeaderItem;
            }
            return false;
        }
    }
}
