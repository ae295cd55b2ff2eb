/*
 * A crop picker screen that hands a list of chosen crops back to the activity that started it.
 * startForResult passes in the current selection. onCreate copies it into selectedCrops, and the
 * adapter's toggle callback then edits that list in place. Each time the view model emits focus
 * crops, bindFocusCrops rebuilds the grid: an optional focus-crop section with headers, then the
 * other crops sorted by name. The done action returns selectedCrops with RESULT_OK, system back
 * returns RESULT_CANCELED, and the search box callbacks filter the adapter.
 */
package com.lanrotro.plantix.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanrotro.plantix.community.adapter.CropSelectionDelegateAdapter;
import com.lanrotro.plantix.community.databinding.ActivityFilterSelectCropsBinding;
import com.lanrotro.plantix.community.model.CropModel;
import com.lanrotro.plantix.community.model.CropSelectionHeader;
import com.lanrotro.plantix.community.model.CropSelectionModel;
import com.lanrotro.plantix.community.model.UserSelectedCrops;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.crop_ui.CropPresentation;
import com.lanrotro.plantix.crop_ui.CropPresenter;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.focus_crop.FocusCrop;
import com.lanrotro.plantix.ui.legacy.ActionbarSearchBoxM3;
import com.lanrotro.plantix.ui.utils.ActivityTransitionExtensionsKt;
import com.lanrotro.plantix.ui.utils.UiUtils;
import com.lanrotro.plantix.uxcam.UXCamTracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

@AndroidEntryPoint(BaseActivity.class)
public class CropSelectionActivity extends Hilt_CropSelectionActivity implements ActionbarSearchBoxM3.QueryListener {

    /**
     * The keys are prefixed with this class's full name so they stay distinct from other screens'
     * keys. Callers read the chosen crops under RESULT_SELECTIONS.
     */
    public static final String RESULT_SELECTIONS = CropSelectionActivity.class.getName() + ".RESULT_SELECTIONS";
    public static final String EXTRA_PRE_SELECT = CropSelectionActivity.class.getName() + ".EXTRA_PRE_SELECT";

    /**
     * Shared selection state. It is filled from the launching intent, changed by the adapter
     * callback, read when items are rebuilt, and returned as the result.
     */
    public ArrayList<Crop> selectedCrops;
    public CropSelectionDelegateAdapter adapter;

    @Inject
    public UXCamTracking uxCamTracking;

    public static void startForResult(@NonNull Activity activity, @NonNull ArrayList<Crop> selected, int requestCode) {
        Intent intent = new Intent(activity, CropSelectionActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PRE_SELECT, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTransitionExtensionsKt.doEnterActivityTransition(this);
        final ActivityFilterSelectCropsBinding binding = ActivityFilterSelectCropsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the default back handling. It marks the result cancelled before finishing, so
        // crops toggled on this screen are not returned.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(Activity.RESULT_CANCELED);
                navigateBack();
            }
        });

        selectedCrops = getSelectedCrops();
        // Toggles edit selectedCrops directly. remove drops only the first element equal to the
        // crop.
        adapter = new CropSelectionDelegateAdapter((crop, isSelected) -> {
            if (isSelected) {
                selectedCrops.add(crop);
            } else {
                selectedCrops.remove(crop);
            }
        });

        binding.searchBox.setQueryListener(this);
        // A three-column grid in which each item reports its own width through spanCount. An item
        // with span 3 fills a row, and one with span 1 takes a third of it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CropSelectionModel item = adapter.getItems().get(position);
                // A null item gets the full row width of 3.
                return item == null ? 3 : item.spanCount();
            }
        });

        binding.activityFilterSelectCropsRv.setHasFixedSize(false);
        binding.activityFilterSelectCropsRv.setLayoutManager(gridLayoutManager);
        binding.activityFilterSelectCropsRv.setAdapter(adapter);
        // bindFocusCrops runs for each value the LiveData emits while the activity is at least
        // started. Each run rebuilds every item from the current selectedCrops.
        new ViewModelProvider(this).get(CropSelectionViewModel.class).getFocusCrops().observe(this, this::bindFocusCrops);
        uxCamTracking.setScreenTag(getResources().getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl), this.getClass().getSimpleName());

    }

    /**
     * Maps each FocusCrop to its Crop, keeping the order of the list, and replaces the adapter's
     * items.
     */
    public final void bindFocusCrops(List<FocusCrop> focusCrops) {
        List<Crop> focusCropList = new ArrayList<>(focusCrops.size());
        for (FocusCrop it : focusCrops) {
            focusCropList.add(it.getCrop());
        }
        adapter.updateItems(createSelectableCrops(selectedCrops, focusCropList));
    }

    public final List<CropSelectionModel> createSelectableCrops(List<Crop> preSelected, List<Crop> focusCropList) {
        // Starts from every Crop constant. removeAll then drops the focus crops, so none of them
        // is also listed among the other crops.
        List<Crop> allCrops = new ArrayList<>(Arrays.asList(Crop.values()));
        allCrops.removeAll(focusCropList); // focus crops get their own section
        List<CropModel> cropModels = new ArrayList<>(allCrops.size());
        for (Crop crop : allCrops) {
            CropPresenter cropPresenter = CropPresentation.get(crop);
            String cropName = getString(cropPresenter.getNameRes());
            // A crop starts checked when the incoming selection contains it, so checked states
            // survive a rebuild triggered by new focus crops.
            CropModel model = new CropModel(crop, cropName, cropPresenter.getDrawableRes(), preSelected.contains(crop));
            cropModels.add(model);
        }

        Collections.sort(cropModels, cropModelComparator);

        List<CropSelectionModel> items = new ArrayList<>();
        // Without focus crops there are no headers, and the list is just the sorted crops.
        if (!focusCropList.isEmpty()) {
            items.add(new CropSelectionHeader(com.lanrotro.plantix.res.R.string.home_card_crops_title));
            items.add(new UserSelectedCrops(focusCropList, preSelected));
            items.add(new CropSelectionHeader(com.lanrotro.plantix.res.R.string.post_filter_other_crops));
        }
        items.addAll(cropModels);
        return items;
    }

    /**
     * Crop.ADDITIONAL sorts after every other crop. The rest are ordered by name without regard to
     * case, so "apple" comes before "Banana", which comes before "cherry".
     */
    public final Comparator<CropModel> cropModelComparator = (o1, o2) -> {
        if (o1.crop == Crop.ADDITIONAL) {
            return 1;
        } else if (o2.crop == Crop.ADDITIONAL) {
            return -1;
        } else {
            return o1.name.compareToIgnoreCase(o2.name);
        }
    };

    public final ArrayList<Crop> getSelectedCrops() {
        final ArrayList<Crop> selectedCrops;
        // Uses the intent's list as extracted, so later toggles change that list. Without the
        // extra, the selection starts out empty.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PRE_SELECT)) {
            selectedCrops = getIntent().getParcelableArrayListExtra(EXTRA_PRE_SELECT);
        } else {
            selectedCrops = new ArrayList<>();
        }
        return selectedCrops;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_community_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem doneItem = menu.findItem(R.id.action_done_button);
        // The done item shows a MaterialButton as its action view. The button's click goes through
        // onOptionsItemSelected, so tapping it and choosing the menu item take the same path.
        final MaterialButton doneButton = doneItem.getActionView().findViewById(R.id.button);
        doneButton.setText(doneItem.getTitle());
        doneButton.setOnClickListener(view -> onOptionsItemSelected(doneItem));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow finishes without setting a result here, unlike system back, which sets
        // RESULT_CANCELED explicitly.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        } else if (item.getItemId() == R.id.action_done_button) {
            finishForResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void finishForResult() {
        setActivityResult();
        navigateBack();
    }

    public final void setActivityResult() {
        Intent result = new Intent();
        // Returns the whole current selection, including crops that were pre-selected and never
        // touched.
        result.putParcelableArrayListExtra(RESULT_SELECTIONS, selectedCrops);
        setResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onSendQuery(@NonNull final TextInputEditText searchBox, final CharSequence query) {
        // A null query is passed on as an empty string. The keyboard is then hidden and focus
        // leaves the box.
        String filterFor = query != null ? query.toString() : "";
        adapter.filterFor(filterFor);
        UiUtils.hideKeyboard(searchBox);
        searchBox.clearFocus();
    }

    @Override
    public void afterQueryChanged(@NonNull final TextInputEditText searchBox, final CharSequence query) {
        // Filters on each edit while the user types. A null query is skipped, so the previous
        // filter stays in place.
        if (query != null) {
            adapter.filterFor(query.toString());
        }
    }

    @Override
    public void onStopQuerying(@NonNull final TextInputEditText searchBox) {
        // Not used
    }

    /**
     * Every exit path ends here: finish, followed at once by the exit transition.
     */
    private void navigateBack() {
        finish();
        ActivityTransitionExtensionsKt.doExitActivityTransition(this);
    }
}
