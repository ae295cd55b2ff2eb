/*
 * Shows the pathogens of one crop at one crop stage; start passes both keys as required extras.
 * onCreate checks the extras, sets up the list with a PathogensDelegateAdapter and takes the
 * toolbar title from the CropStage. It then observes the view model's itemsLiveData, sets
 * stageSource to the crop and stage pair, and logs a tracking event. bindPathogens puts the lists
 * it receives into the adapter; retry sets stageSource again and the error action closes the
 * screen.
 */
package com.lanrotro.plantix.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.library.adapter.PathogensDelegateAdapter;
import com.lanrotro.plantix.library.delegate.PathogensActionListener;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.ui.PathogenItemDivider;
import com.lanrotro.plantix.library.ui.PathogenStageHeaderDivider;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

import java.util.List;

public class PathogensByStageActivity extends SecondLevelActivity implements PathogensActionListener {

    /**
     * Both extras are required, and onCreate throws IllegalStateException if either is absent.
     */
    public static final String EXTRA_CROP_KEY = PathogensByStageActivity.class.getName() + ".EXTRA_CROP_KEY";
    public static final String EXTRA_CROP_STAGE_KEY = PathogensByStageActivity.class.getName() + ".EXTRA_CROP_STAGE_KEY";

    public PathogensByStageViewModel viewModel;
    @BindView(R.id.activity_more_pest_and_diseases_list)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_pathogens_by_stage_fab)
    public ExtendedFloatingActionButton fabHealthCheck;

    public final PathogensDelegateAdapter adapter = new PathogensDelegateAdapter(this);

    /**
     * Unlike PathogensActivity.start, this adds no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, @NonNull String cropStageKey, @NonNull String cropKey) {
        Intent startIntent = new Intent(context, PathogensByStageActivity.class);
        startIntent.putExtra(EXTRA_CROP_KEY, cropKey);
        startIntent.putExtra(EXTRA_CROP_STAGE_KEY, cropStageKey);
        context.startActivity(startIntent);
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // The reverse slide animations are applied after the dispatcher has handled back.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extras are checked before setContentView, so an Intent missing either key fails
        // before any view is inflated.
        if (intent == null || !intent.hasExtra(EXTRA_CROP_KEY)) {
            throw new IllegalStateException("No crop defined in Intent!");
        }
        String cropKey = intent.getStringExtra(EXTRA_CROP_KEY);
        if (!intent.hasExtra(EXTRA_CROP_STAGE_KEY)) {
            throw new IllegalStateException("No crop stage defined in Intent!");
        }
        String cropStageKey = intent.getStringExtra(EXTRA_CROP_STAGE_KEY);

        setContentView(R.layout.activity_pathogens_by_stage);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new PathogenItemDivider(this, adapter));
        recyclerView.addItemDecoration(new PathogenStageHeaderDivider(this, adapter));
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        fabHealthCheck.getMainButton().setOnClickListener(v -> {
            Intent cameraIntent = FcmExecutors.createStartCameraIntent(this, "fab_library_by_stage");
            startActivity(cameraIntent);
        });

        CropStage cropStage = CropStage.byKey(cropStageKey);
        // The toolbar title is the name resource of the stage found for the stage key.
        setToolbarTitle(cropStage.nameRes);

        viewModel = new ViewModelProvider(this, new PathogensByStageViewModel.Factory()).get(PathogensByStageViewModel.class);
        viewModel.itemsLiveData.observe(this, this::bindPathogens);
        // Setting stageSource to the crop and stage pair is what feeds the items, and
        // onRetryButtonClicked sets the same value again to reload.
        viewModel.stageSource.setValue(new PathogensByStageViewModel.CropAndStageData(cropKey, cropStageKey));

        // Logs "library_open_stage" with stage_id and crop_id on every onCreate, so a recreated
        // activity logs it again.
        Bundle trackingData = new Bundle();
        trackingData.putString("stage_id", cropStageKey);
        trackingData.putString("crop_id", cropKey);
        Firebase.track("library_open_stage", trackingData);
    }

    /**
     * A null list and an empty list are treated the same way: progress shows only while the
     * adapter has no items, and otherwise the current rows stay. There is no empty, retry or error
     * row here because a plain list carries no failure state.
     */
    public final void bindPathogens(@Nullable List<PathogensItem> pathogensItems) {
        if (pathogensItems == null || pathogensItems.isEmpty()) {
            if (!adapter.hasItems) {
                // Only show progress when there is no content.
                adapter.showProgress();
            }
        } else {
            adapter.hasItems = true;
            adapter.isShowingProgress = false;
            adapter.updateItems(pathogensItems);
        }
    }

    @Override
    public int getToolbarIdResource() {
        // Returns the id of the toolbar view for SecondLevelActivity.
        return R.id.toolbar;
    }

    @Override
    public void onRetryButtonClicked() {
        PathogensByStageViewModel.CropAndStageData stageData = viewModel.stageSource.getValue();
        if (stageData != null) {
            // Setting the same source again triggers a reload
            viewModel.stageSource.setValue(stageData);
        }
    }

    @Override
    public void onErrorButtonClicked() {
        finish();
    }

    @Override
    public void openPathogenDetails(int id, String cropKey, String imageName) {
        // Same as PathogensActivity's detail launch except for the "pathogen_list_by_stage" source
        // tag.
        PathogenDetailActivity.IntentBuilder intentBuilder = new PathogenDetailActivity.IntentBuilder(this, id, 1, "pathogen_list_by_stage");
        intentBuilder.intent.putExtra(PathogenDetailActivity.IntentBuilder.EXTRA_FOR_CROP, cropKey);
        intentBuilder.intent.putExtra(PathogenDetailActivity.IntentBuilder.EXTRA_DEFAULT_IMAGE, imageName);
        startActivity(intentBuilder.intent);
    }

    @Override
    public void openMorePathogensFor(String cropStageKey, String cropKey) {
        // We are already here, there is no "show more"
    }
}
