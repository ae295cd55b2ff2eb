/*
 * Shows the pathogen list for one crop, and asks the user to pick a crop first when none comes in
 * the launch Intent. onCreate sets up the list with a PathogensDelegateAdapter. It then either
 * calls onChangeCrop with the key from EXTRA_CROP_KEY or opens PathogensSelectCropActivity with
 * request code 0, and onActivityResult passes the chosen key back into onChangeCrop. onChangeCrop
 * updates the header, puts the key into the view model's cropKeyLiveData and observes
 * itemsLiveData. onBindPathogenList turns each result into progress, empty, retry, error or item
 * rows.
 */
package com.lanrotro.plantix.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.library.adapter.PathogensDelegateAdapter;
import com.lanrotro.plantix.library.delegate.PathogensActionListener;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.ui.PathogenItemDivider;
import com.lanrotro.plantix.library.ui.PathogenStageHeaderDivider;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

import java.io.IOException;
import java.util.List;

public class PathogensActivity extends BaseActivity implements PathogensActionListener {

    /**
     * The key is prefixed with the class name to keep it apart from other activities' extras.
     */
    public static final String EXTRA_CROP_KEY = PathogensActivity.class.getName() + ".EXTRA_CROP_KEY";
    @BindView(R.id.activity_pathogens_cropIcon)
    public ImageView cropImage;
    @BindView(R.id.activity_pathogens_cropName)
    public TextView subTitle;
    public PathogensViewModel viewModel;
    @BindView(R.id.activity_pathogens_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_pathogens_health_check_fab)
    public ExtendedFloatingActionButton fabHealthCheck;
    /**
     * Stays null in case there was no crop provided.
     */
    @Nullable
    public Hosts crop;

    /**
     * The adapter gets this activity as its PathogensActionListener, and both item decorations
     * added in onCreate are given it too.
     */
    public final PathogensDelegateAdapter adapter = new PathogensDelegateAdapter(this);
    /**
     * Set by the first onChangeCrop, so "library_open" is logged once per activity instance even
     * when the user switches crops.
     */
    public boolean analyticsSend;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because starting an
     * activity from such a context needs a new task.
     */
    public static void start(Context context, String cropKey) {
        Intent startIntent = new Intent(context, PathogensActivity.class);
        if (!(context instanceof Activity)) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startIntent.putExtra(EXTRA_CROP_KEY, cropKey);
        context.startActivity(startIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used when the crop picker is opened from onCreate and from the
        // change-crop button.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String cropKey = data.getStringExtra(PathogensSelectCropActivity.RESULT_CROP_KEY);
                if (cropKey != null) {
                    // Progress shows at once, and the crop change itself runs on the list's next
                    // animation frame.
                    adapter.showProgress();
                    recyclerView.postOnAnimation(() -> onChangeCrop(cropKey));
                }
            } else if (crop == null) {
                // If no crop was selected and no crop is displayed yet -> exit the screen
                finish();
            } else {
                // The picker was cancelled while a crop is already shown, and observation was
                // removed before the picker opened, so it is attached again to rebind the current
                // crop's list.
                viewModel.itemsLiveData.observe(this, this::onBindPathogenList);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.activity_pathogens_homeUp)
    @Override
    public void onBackPressed() {
        // Goes through the dispatcher so that registered back callbacks run; the home-up button
        // also calls this method.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pathogens);

        ButterKnife.bind(this);
        PeatPreferences.LIBRARY_VISITED.set(true);

        Intent intent = getIntent();
        // ViewModelProvider keeps the same view model across configuration changes, so its
        // LiveData values outlive recreation.
        viewModel = new ViewModelProvider(this, new PathogensViewModel.Factory()).get(PathogensViewModel.class);

        recyclerView.addItemDecoration(new PathogenItemDivider(this, adapter));
        recyclerView.addItemDecoration(new PathogenStageHeaderDivider(this, adapter));
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Progress stays until the first result reaches onBindPathogenList.
        adapter.showProgress();

        fabHealthCheck.getMainButton().setOnClickListener(v -> {
            Intent healthCheckIntent = FcmExecutors.createStartCameraIntent(PathogensActivity.this, "fab_library");
            startActivity(healthCheckIntent);
        });

        // crop stays null only when the extra is missing; an unknown key makes resolveCrop throw
        // instead.
        crop = null;
        if (intent != null && intent.hasExtra(EXTRA_CROP_KEY)) {
            crop = resolveCrop(getIntent().getStringExtra(EXTRA_CROP_KEY));
        }

        if (crop != null) {
            onChangeCrop(crop.key);
        } else {
            // With no crop, the picker opens straight away, and the list is observed only once
            // onChangeCrop runs with the picked key.
            viewModel.itemsLiveData.removeObservers(this);
            PathogensSelectCropActivity.startForResult(this, crop, 0);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * States are checked in order: null or loading shows progress, then empty, failure and
     * success; a result that matches none of these leaves the list unchanged. Each other branch
     * sets hasItems and isShowingProgress before it calls updateItems.
     */
    public final void onBindPathogenList(@Nullable NetworkBoundResource<List<PathogensItem>> result) {
        // Stops any fling so the list is not scrolling while its rows are replaced.
        recyclerView.stopScroll();
        if (result == null || result.isLoading()) {
            adapter.showProgress();
        } else if (result.isEmpty()) {
            adapter.hasItems = false;
            adapter.isShowingProgress = false;
            adapter.updateItems(PathogensDelegateAdapter.EMPTY_ITEM);
        } else if (result.isFailure()) {
            Throwable t = result.getThrowable();
            // Only the throwable and its direct cause are checked, so an IOException nested two
            // levels deep gets the error row, not the retry row.
            if (t instanceof IOException || t.getCause() instanceof IOException) {
                adapter.hasItems = false;
                adapter.isShowingProgress = false;
                adapter.updateItems(PathogensDelegateAdapter.RETRY_ITEM);
            } else {
                adapter.hasItems = false;
                adapter.isShowingProgress = false;
                adapter.updateItems(PathogensDelegateAdapter.ERROR_ITEM);
            }
        } else if (result.isSuccess()) {
            List<PathogensItem> data = result.getData();
            adapter.hasItems = true;
            adapter.isShowingProgress = false;
            adapter.updateItems(data);
        }
    }

    /**
     * The crop is resolved first, so an unknown key throws before any view or LiveData is changed.
     * The icon, its 1dp border in the crop colour and the name are then set, and the key goes into
     * cropKeyLiveData before items are observed.
     */
    public final void onChangeCrop(String cropKey) {
        if (!analyticsSend) {
            analyticsSend = true;
            FcmExecutors.logEventWithParam("crop_id", cropKey, "library_open");
        }
        this.crop = resolveCrop(cropKey);
        cropImage.setImageResource(crop.iconRes);
        Drawable drawable = cropImage.getBackground();
        // The border is drawn only when the icon's background is a GradientDrawable.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(PhoneDisplayUtils.dpToPx(1, this), ContextCompat.getColor(this, crop.colorRes));
        }
        subTitle.setText(crop.translatedRes);
        viewModel.cropKeyLiveData.setValue(cropKey);
        viewModel.itemsLiveData.observe(this, this::onBindPathogenList);
    }

    /**
     * Returns the Hosts entry for the key or throws IllegalStateException with the key in the
     * message, so callers never receive null.
     */
    public final Hosts resolveCrop(String cropKey) {
        Hosts crop = Hosts.getByKey(cropKey);
        if (crop == null) {
            throw new IllegalStateException("Crop can't be resolved with key = '" + cropKey + "'!");
        }
        return crop;
    }

    @Override
    public void onRetryButtonClicked() {
        String cropKey = viewModel.cropKeyLiveData.getValue();
        // Does nothing if no key has been set yet.
        if (cropKey != null) {
            // Setting the same key again triggers a reload
            viewModel.cropKeyLiveData.setValue(cropKey);
        }
    }

    @Override
    public void onErrorButtonClicked() {
        finish();
    }

    @Override
    public void openPathogenDetails(int id, String cropKey, String imageName) {
        // The detail intent gets the pathogen id, the constant 1 and the source tag
        // "pathogen_list", then the crop key and default image name as extras.
        PathogenDetailActivity.IntentBuilder intentBuilder = new PathogenDetailActivity.IntentBuilder(this, id, 1, "pathogen_list");
        intentBuilder.intent.putExtra(PathogenDetailActivity.IntentBuilder.EXTRA_FOR_CROP, cropKey);
        intentBuilder.intent.putExtra(PathogenDetailActivity.IntentBuilder.EXTRA_DEFAULT_IMAGE, imageName);
        startActivity(intentBuilder.intent);
    }

    @Override
    public void openMorePathogensFor(String cropStageKey, String cropKey) {
        // The stage list opens with the same slide animations used for the crop picker.
        PathogensByStageActivity.start(this, cropStageKey, cropKey);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
