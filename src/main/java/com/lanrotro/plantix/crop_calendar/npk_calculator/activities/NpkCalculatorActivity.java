/*
 * Runs the NPK fertilizer calculator screen for one crop cycle. An input form takes nitrogen,
 * phosphorus, potassium and plot size values, and a list shows matching fertilizer recipes. The
 * activity observes four LiveData streams from NpkCalculatorViewModel (NPK input, recipes, plot
 * size and weight unit) and passes each one to the form or the adapter. It calls setCropCycleId
 * last, and that call feeds the ViewModel's lookups. On calculate, the app bar is collapsed before
 * recipes are requested, and touches are consumed until it finishes. Checking or unchecking a
 * recipe stores that choice through the ViewModel and closes the screen.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.activities;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.transition.Transition;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.adapter.NpkCalculatorAdapter;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.ActionListener;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkFertilizerRecipeModel;
import com.lanrotro.plantix.crop_calendar.ui.NpkInputForm;
import com.lanrotro.plantix.database.tables.calendar.NpkCombination;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class NpkCalculatorActivity extends SecondLevelActivity implements ActionListener {
    /**
     * The key is prefixed with the class name. extractId throws when the key is absent, so the
     * activity needs to be launched through start().
     */
    private static final String EXTRA_CC_ID = NpkCalculatorActivity.class.getName() + ".EXTRA_CC_ID";

    @BindView(R.id.activity_nkp_calculator_input)
    NpkInputForm inputForm;
    @BindView(R.id.activity_nkp_calculator_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_nkp_calculator_appBar)
    AppBarLayout appBarLayout;

    /**
     * The adapter receives this activity, which implements ActionListener.
     */
    private final NpkCalculatorAdapter adapter = new NpkCalculatorAdapter(this);
    /**
     * Set while the app bar collapses before a recipe request. onCalculate ignores new calls while
     * it is true, and dispatchTouchEvent consumes every touch.
     */
    private boolean isAnimatingAppBar = false;
    private NpkCalculatorViewModel npkCalculatorViewModel;

    public static void start(@NonNull Context context, @NonNull String cropCycleId) {
        Intent intent = new Intent(context, NpkCalculatorActivity.class);
        intent.putExtra(EXTRA_CC_ID, cropCycleId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nkp_calculator);
        ButterKnife.bind(this);

        String cropCycleId = extractId(getIntent());

        // The initial weight unit comes from preferences and defaults to kilogram. Later changes
        // reach the adapter through the getWeightUnit observer.
        inputForm.bind(WeightUnit.byId(PeatPreferences.WEIGHT_UNIT.get(WeightUnit.Kilogram.id)));

        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Hides the soft keyboard as soon as the user starts dragging the recipe
                        // list.
                        KeyboardUtil.closeKeyboard(getCurrentFocus());
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        inputForm.setActionListener(this);
        inputForm.setAnimationPresenter(new NpkInputForm.AnimationPresenter() {
            @Override
            public ViewGroup getRootView() {
                return (ViewGroup) findViewById(R.id.root);
            }

            @Override
            public Transition getTransition(Transition animationTransition) {
                // Keeps RecyclerView children out of the form's transition, so the list is not
                // animated with the form.
                return animationTransition.excludeChildren(RecyclerView.class, true);
            }
        });

        // Both the list and the form show loading until the first LiveData values replace these
        // states.
        adapter.onLoad();
        inputForm.setLoading(true);

        npkCalculatorViewModel = ViewModelProviders.of(this).get(NpkCalculatorViewModel.class);
        npkCalculatorViewModel.getNpkCombination().observe(this, this::updateInput);
        npkCalculatorViewModel.getRecipes().observe(this, this::updateRecipes);
        npkCalculatorViewModel.getPlotSize().observe(this, this::updatePlotSizes);
        npkCalculatorViewModel.getWeightUnit().observe(this, adapter::changeWeightUnit);
        // Setting the id last feeds every ViewModel lookup that is keyed on it.
        npkCalculatorViewModel.setCropCycleId(cropCycleId);

        // Posted to the app bar's queue, so the elevation is applied on a later main-thread pass
        // rather than during onCreate.
        appBarLayout.post(() -> appBarLayout.setElevation(getResources().getDimensionPixelSize(R.dimen.d_4dp)));
        UnifiedAnalytics.onCalculatorOpened();
    }

    private void updatePlotSizes(Double plotSize) {
        // A null plot size becomes 0 for both the form and the adapter. The form shows it in the
        // plot size unit from preferences, which defaults to acre.
        appBarLayout.post(() -> {
            int unitId = PeatPreferences.PLOT_SIZE_UNIT.get(PlotSizeUnit.Acre.id);
            inputForm.bind(plotSize == null ? 0 : plotSize, PlotSizeUnit.byId(unitId));
        });
        recyclerView.post(() -> adapter.updatePlotSizes(plotSize == null ? 0 : plotSize));
    }

    private void updateRecipes(@NonNull NetworkBoundResource<NpkCalculatorViewModel.FertilizersRecipes> recipesResource) {
        // Maps the resource state to the UI. Null or loading keeps the list loading. Failure
        // clears loading, empties the list, shows a toast and reports the throwable. Empty clears
        // loading and empties the list.
        if (recipesResource == null || recipesResource.isLoading()) {
            adapter.onLoad();
        } else if (recipesResource.isFailure()) {
            inputForm.setLoading(false);
            adapter.onNoItems();
            Toaster.showError(R.string.error_generic_calculation_failed);
            CatchedExceptionHandler.printAndReport(recipesResource.getThrowable());
        } else if (recipesResource.isEmpty()) {
            inputForm.setLoading(false);
            adapter.onNoItems();
        } else if (recipesResource.isSuccess()) {
            inputForm.setLoading(false);
            NpkCalculatorViewModel.FertilizersRecipes fertilizersRecipes = recipesResource.getData();
            List<FertilizerRecipe> recipes = fertilizersRecipes.otherRecipes;
            if (recipes.isEmpty()) {
                adapter.onNoItems();
            } else {
                // Models get sequential ids starting at 1, so three recipes receive 1, 2 and 3.
                // Each model is marked selected when it equals the stored selected recipe, and
                // each takes the current preference weight unit.
                int id = 0;
                List<NpkFertilizerRecipeModel> recipeModels = new ArrayList<>();
                WeightUnit weightUnit = WeightUnit.byId(PeatPreferences.WEIGHT_UNIT.get(WeightUnit.Kilogram.id));
                for (FertilizerRecipe recipe : recipes) {
                    NpkFertilizerRecipeModel recipeModel = new NpkFertilizerRecipeModel(recipe.getId(), ++id, recipe);
                    recipeModel.setSelected(recipe.equals(fertilizersRecipes.selected));
                    recipeModel.setWeightUnit(weightUnit);
                    recipeModels.add(recipeModel);
                }
                adapter.updateRecipes(recipeModels);
            }
        }
    }

    private void updateInput(@NonNull NetworkBoundResource<NpkCombination> npkResource) {
        // The form stays in its loading state until a success arrives. A failure is only reported.
        inputForm.setLoading(true);
        if (npkResource.isSuccess()) {
            inputForm.setLoading(false);
            inputForm.bind(npkResource.getData());
        } else if (npkResource.isFailure()) {
            CatchedExceptionHandler.printAndReport(npkResource.getThrowable());
        }
    }

    @Override
    public void onCalculate(@NonNull NpkCombination combination, double hectareValue) {
        UnifiedAnalytics.onCalculatorCalculate();
        if (!isAnimatingAppBar) {
            isAnimatingAppBar = true;
            // When the NPK values differ from the last request, the list shows loading right away,
            // because a new query will follow.
            if (npkCalculatorViewModel.hasDifferentNpkValues(combination)) {
                adapter.onLoad();
            }
            // If the app bar is already collapsed, recipes are requested immediately and the flag
            // is cleared without animating.
            if (isAppBarCollapsed()) {
                isAnimatingAppBar = false;
                npkCalculatorViewModel.requestRecipesFor(combination, hectareValue);
                return;
            }
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    Budgie.t(offset);
                    // The bar is fully collapsed when |offset| equals the total scroll range; for
                    // example, a range of 200 and an offset of -200. The listener then removes
                    // itself, so the request happens once per collapse.
                    if (appBarLayout.getTotalScrollRange() == Math.abs(offset)) {
                        appBarLayout.removeOnOffsetChangedListener(this);
                        isAnimatingAppBar = false;
                        npkCalculatorViewModel.requestRecipesFor(combination, hectareValue);
                    }
                }
            });
            appBarLayout.setExpanded(false, true);
        }
    }

    private boolean isAppBarCollapsed() {
        // A range of 0 means there is nothing to collapse, so the bar counts as collapsed.
        int range = appBarLayout.getTotalScrollRange();
        if (range == 0) {
            return true;
        }
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                // Reads the current offset from the AppBarLayout.Behavior. Without coordinator
                // layout params or that behavior, the method returns false, and onCalculate waits
                // for the offset callback instead.
                return Math.abs(((AppBarLayout.Behavior) behavior).getTopAndBottomOffset()) == range;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while the bar animates consumes the event, so no view receives it.
        return isAnimatingAppBar || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSelectedRecipeChanged(NpkFertilizerRecipeModel recipeModel, boolean isChecked) {
        // Unchecking a recipe passes null, which clears the stored selection.
        saveAndFinish(isChecked ? recipeModel : null);
    }

    private void saveAndFinish(@Nullable NpkFertilizerRecipeModel selected) {
        UnifiedAnalytics.onCalculatorResultStored();
        npkCalculatorViewModel.storeSelection(selected == null ? null : selected.fertilizerRecipe);
        finish();
        // Applied after finish() so the screen slides out with the same back animation that
        // onBackPressed uses.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void resetNpkValues() {
        // The ViewModel re-emits the crop cycle id and reloads its data. The form and list go back
        // to loading until the new values arrive.
        npkCalculatorViewModel.reset();
        inputForm.setLoading(true);
        adapter.onLoad();
        Toaster.showShortText(R.string.npk_calculator_values_reset);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    private String extractId(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_CC_ID)) {
            return intent.getStringExtra(EXTRA_CC_ID);
        } else {
            throw new IllegalStateException("No host defined in start intent!");
        }
    }
}
