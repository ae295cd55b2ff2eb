/*
 * Runs the focus crop selection screen, which has a three-column grid of available crops and a
 * horizontal strip of the chosen ones. Each list is fed by LiveData from
 * FocusCropSelectionViewModel. Taps reach the activity through the two adapter callbacks and pass
 * a 200 ms debounce before becoming addCrop or removeCrop calls. The view model's new lists then
 * flow back into bindAvailableList and bindSelectedList. A boolean intent extra chooses boarding
 * or settings mode, which sets the button label, the up button and where Next leads. Next stores
 * the selection and logs each chosen crop, while Back and the up button finish with
 * RESULT_CANCELED.
 */
package com.lanrotro.plantix.focus_crops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import com.lanrotro.plantix.core.BaseActivity;

import com.lanrotro.plantix.focus_crops.adapter.AvailableAdapter;
import com.lanrotro.plantix.focus_crops.adapter.SelectedAdapter;
import com.lanrotro.plantix.focus_crops.databinding.ActivityCropSelectionBinding;
import com.lanrotro.plantix.focus_crops.model.AvailableCropItem;
import com.lanrotro.plantix.focus_crops.model.SelectedCropItem;
import com.lanrotro.plantix.focus_crops.ui.ScaleAnimator;
import com.lanrotro.plantix.navigation.BoardingNavigation;
import com.lanrotro.plantix.tracking.AnalyticsService;
import com.lanrotro.plantix.ui.utils.ActivityTransitionExtensionsKt;
import com.lanrotro.plantix.ui.utils.UiUtils;
import com.lanrotro.plantix.uxcam.UXCamTracking;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint(BaseActivity.class)
public class FocusCropSelectionActivity extends Hilt_FocusCropSelectionActivity implements AvailableAdapter.Callback, SelectedAdapter.Callback {
  /**
   * Extra key made of the class name plus a suffix. The value true starts boarding mode; false, or
   * no extra at all, starts settings mode.
   */
  public static final String EXTRA_START_AS_BOARDING = FocusCropSelectionActivity.class.getName() + ".EXTRA_START_AS_BOARDING";
  
  /**
   * Both adapters are created with this activity as their callback, so adapter events arrive in
   * the Callback methods implemented below.
   */
  public final AvailableAdapter availableAdapter = new AvailableAdapter(this);
  
  public ActivityCropSelectionBinding binding;
  
  public FocusCropSelectionViewModel viewModel;
  
  /**
   * Stays null until bindSelectedList first runs, then records whether that first list had any
   * crops. The null check lets that first call set the strip's visibility without a transition.
   */
  @Nullable
  public Boolean hasInitialSelections = null;
  
  public boolean isBoardingMode;
  
  public boolean isOrnamentalInfoShown;
  
  /**
   * Stays false until bindSelectedList has run once, so the first delivery of the selected list
   * never triggers an auto-scroll.
   */
  public boolean isSelectedListBound;
  
  /**
   * Holds the time in ms of the last selection attempt. Starting at -1 makes the gap for the first
   * attempt far larger than 200 ms, so that attempt always runs.
   */
  public long lastSelectionChangeTime = -1L;
  
  public final SelectedAdapter selectedAdapter = new SelectedAdapter(this);
  
  @Inject
  public AnalyticsService analyticsService;
  
  @Inject
  public BoardingNavigation boardingNavigation;
  
  @Inject
  public UXCamTracking uxCam;
  
  @NonNull
  public static Intent getBoardingStartIntent(Context context) {
    Intent intent = getStartIntent(context);
    intent.putExtra(EXTRA_START_AS_BOARDING, true);
    return intent;
  }
  
  @NonNull
  public static Intent getSettingsStartIntent(Context context) {
    Intent intent = getStartIntent(context);
    intent.putExtra(EXTRA_START_AS_BOARDING, false);
    // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity))
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    return intent;
  }
  
  @NonNull
  private static Intent getStartIntent(Context context) {
    return new Intent(context, FocusCropSelectionActivity.class);
  }
  
  /**
   * Returns true only when the intent is non-null and carries the extra set to true. A null
   * intent, a missing extra or a false value all give settings mode.
   */
  public final boolean isStartedAsBoarding(Intent intent) {
    boolean isBoarding;
    if (intent != null && intent.hasExtra(EXTRA_START_AS_BOARDING) && 
      intent.getBooleanExtra(EXTRA_START_AS_BOARDING, false)) {
      isBoarding = true;
    } else {
      isBoarding = false;
    } 
    return isBoarding;
  }
  
  /**
   * Both Back and Next in settings mode leave through here, so both use the same exit transition.
   * The caller must set the result before this runs.
   */
  private void navigateBack() {
    supportFinishAfterTransition();
    ActivityTransitionExtensionsKt.doExitActivityTransition(this);
  }
  
  public final void scrollTo(int position) {
    RecyclerView.LayoutManager layoutManager = this.binding.activityCropSelectionSelectedList.getLayoutManager();
    if (layoutManager != null) {
      // A snap preference of 1 is LinearSmoothScroller.SNAP_TO_END, so the target crop stops flush
      // with the strip's end edge. The speed is 120 ms per inch: at 480 dpi that is 0.25 ms per
      // pixel, so a 1000 px scroll takes about 250 ms.
      RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
          @Override
          public int getHorizontalSnapPreference() {
            return 1;
          }
          
          @Override
          public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 120.0F / displayMetrics.densityDpi;
          }
        };
      smoothScroller.setTargetPosition(position);
      layoutManager.startSmoothScroll(smoothScroller);
    } 
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityTransitionExtensionsKt.doEnterActivityTransition(this);
    // This must run before initToolbar and the button setup below, because both read
    // isBoardingMode.
    this.isBoardingMode = isStartedAsBoarding(getIntent());
    this.binding = ActivityCropSelectionBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
          @Override
          public void handleOnBackPressed() {
            // The toolbar up button also ends here, so every exit except Next reports a cancel.
            FocusCropSelectionActivity.this.setResult(RESULT_CANCELED);
            FocusCropSelectionActivity.this.navigateBack();
          }
        });
    initToolbar();
    if (!this.isBoardingMode) {
      // Settings mode relabels the button as Save. Boarding mode keeps the existing label and
      // shows the boarding text instead.
      this.binding.activityCropSelectionNext.setText(com.lanrotro.plantix.res.R.string.action_save);
    } else {
      this.binding.activityCropSelectionBoardingText.setVisibility(View.VISIBLE);
    } 
    this.binding.activityCropSelectionList.setLayoutManager(new GridLayoutManager(this, 3));
    this.binding.activityCropSelectionList.setAdapter(this.availableAdapter);
    this.binding.activityCropSelectionSelectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    this.binding.activityCropSelectionSelectedList.setAdapter(this.selectedAdapter);
    this.binding.activityCropSelectionNext.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            // The crops are stored before leaving in both modes.
            FocusCropSelectionActivity.this.setResult(RESULT_OK);
            FocusCropSelectionActivity.this.storeSelectedFocusCrops();
            if (FocusCropSelectionActivity.this.isBoardingMode) {
              FocusCropSelectionActivity.this.boardingNavigation.navigateToUserSegmentation(FocusCropSelectionActivity.this);
            } else {
              FocusCropSelectionActivity.this.navigateBack();
            } 
          }
        });
    // The observers are added only after both adapters are attached, so the first values that
    // LiveData delivers bind straight into them.
    this.viewModel = new ViewModelProvider(this).get(FocusCropSelectionViewModel.class);
    this.viewModel.getAvailableCrops().observe(this, new Observer<List<AvailableCropItem>>() {
          public void onChanged(List<AvailableCropItem> availableCrops) {
            // Running item animations are finished first, so the item views are at rest when the
            // adapter receives the new list.
            FocusCropSelectionActivity.this.endItemAnimations(FocusCropSelectionActivity.this.binding.activityCropSelectionList);
            FocusCropSelectionActivity.this.bindAvailableList(availableCrops);
          }
        });
    this.viewModel.getSelectedCrops().observe(this, new Observer<List<SelectedCropItem>>() {
          public void onChanged(List<SelectedCropItem> selectedCrops) {
            FocusCropSelectionActivity.this.endItemAnimations(FocusCropSelectionActivity.this.binding.activityCropSelectionSelectedList);
            FocusCropSelectionActivity.this.bindSelectedList(selectedCrops);
            // Next stays disabled while nothing is selected, so storeSelectedFocusCrops can only
            // be reached with at least one crop chosen.
            FocusCropSelectionActivity.this.binding.activityCropSelectionNext.setEnabled(!selectedCrops.isEmpty());
          }
        });
    this.viewModel.getShowOrnamentalInfo().observe(this, new Observer<Boolean>() {
          public void onChanged(Boolean showInfo) {
            FocusCropSelectionActivity.this.showLegacyOrnamentalInfo(showInfo.booleanValue());
          }
        });
    this.uxCam.setScreenTag(getResources().getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl), getClass().getSimpleName());
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returning true marks the home event as consumed, so the superclass does not handle it a
    // second time.
    if (item.getItemId() == android.R.id.home) {
      getOnBackPressedDispatcher().onBackPressed();
      return true;
    } 
    return super.onOptionsItemSelected(item);
  }
  
  public final void endItemAnimations(RecyclerView recyclerView) {
    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
    if (itemAnimator != null)
      itemAnimator.endAnimations(); 
  }
  
  public final void bindSelectedList(@NonNull List<SelectedCropItem> selectedItems) {
    boolean hasGrown;
    // hasGrown is true only after the first bind, and only when the new list is longer than the
    // one the adapter holds. For example, going from 2 to 3 crops scrolls to position 2, while a
    // removal or the first delivery causes no scroll.
    int oldCount = this.selectedAdapter.getItemCount();
    if (this.isSelectedListBound && oldCount < selectedItems.size()) {
      hasGrown = true;
    } else {
      hasGrown = false;
    } 
    this.selectedAdapter.set(selectedItems);
    final boolean shouldAutoScroll = hasGrown;
    // The scroll and the animator setup are posted, so they run after the adapter has been given
    // the new list. The instanceof check installs a ScaleAnimator only once.
    this.binding.activityCropSelectionSelectedList.post(new Runnable() {
          public void run() {
            if (shouldAutoScroll)
              FocusCropSelectionActivity.this.scrollTo(selectedItems.size() - 1); 
            if (!(FocusCropSelectionActivity.this.binding.activityCropSelectionSelectedList.getItemAnimator() instanceof ScaleAnimator))
              FocusCropSelectionActivity.this.binding.activityCropSelectionSelectedList.setItemAnimator(new ScaleAnimator()); 
          }
        });
    boolean hasSelections = !selectedItems.isEmpty();
    // On the first call, visibility is set directly with no transition. Later calls animate only
    // when the shown state actually flips, and isShown also requires every ancestor to be visible.
    if (this.hasInitialSelections == null) {
      Boolean initialSelections = Boolean.valueOf(hasSelections);
      this.hasInitialSelections = initialSelections;
      this.binding.activityCropSelectionSelectedList.setVisibility(initialSelections ? View.VISIBLE : View.GONE);
    } else if (!hasSelections) {
      if (this.binding.activityCropSelectionSelectedList.isShown()) {
        prepareUiTransition();
        this.binding.activityCropSelectionSelectedList.setVisibility(View.GONE);
      } 
    } else if (!this.binding.activityCropSelectionSelectedList.isShown()) {
      prepareUiTransition();
      this.binding.activityCropSelectionSelectedList.setVisibility(View.VISIBLE);
    } 
    // The text shows the count against the view model's limit; for example, 3 selected with a
    // limit of 8 gives "3/8".
    this.binding.activityCropSelectionSelectedCount.setText(selectedItems.size() + "/" + this.viewModel.getMaxSelectableCropCount());
    // This flag is set last, so the hasGrown check above sees false on the very first call.
    this.isSelectedListBound = true;
  }
  
  public final void bindAvailableList(List<AvailableCropItem> availableItems) {
    this.availableAdapter.updateList(availableItems);
    this.binding.activityCropSelectionList.post(new Runnable() {
          public void run() {
            if (!(FocusCropSelectionActivity.this.binding.activityCropSelectionList.getItemAnimator() instanceof ScaleAnimator))
              FocusCropSelectionActivity.this.binding.activityCropSelectionList.setItemAnimator(new ScaleAnimator()); 
          }
        });
  }
  
  public final void initToolbar() {
    setSupportActionBar(this.binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayHomeAsUpEnabled(!this.isBoardingMode); 
  }
  
  public final void storeSelectedFocusCrops() {
    // The view model stores the crops first. Analytics then gets one onBoardingSelectCrop event
    // per crop key, read from the strip adapter's current items, in both modes.
    this.viewModel.storeFocusCrops();
    for (SelectedCropItem selectedCropItem : this.selectedAdapter.getItems())
      this.analyticsService.onBoardingSelectCrop(selectedCropItem.getCrop().getKey()); 
  }
  
  public final void showLegacyOrnamentalInfo(boolean show) {
    // Both values go through UiUtils.dpToPx, and the cast to int drops any fraction.
    int basePadding = (int)UiUtils.dpToPx(16);
    int infoPadding = (int)UiUtils.dpToPx(48);
    if (show) {
      // isOrnamentalInfoShown guards both branches, so a repeated LiveData value changes nothing
      // and only a real flip runs a transition.
      if (!this.isOrnamentalInfoShown) {
        this.isOrnamentalInfoShown = true;
        prepareUiTransition();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.binding.activityCropSelectionOrnamentalInfo.getLayoutParams();
        // The value -1 is ConstraintLayout's UNSET, so the info view drops its top link to the
        // grid and pins its bottom to the grid's bottom, sitting over the grid's lower edge. The
        // grid's bottom padding grows to 16 + 48 dp so that its last row can scroll clear of the
        // info view.
        layoutParams.topToBottom = -1;
        layoutParams.bottomToBottom = this.binding.activityCropSelectionList.getId();
        this.binding.activityCropSelectionOrnamentalInfo.setLayoutParams(layoutParams);
        View view = this.binding.activityCropSelectionList;
        view.setPadding(view.getPaddingLeft(), this.binding.activityCropSelectionList.getPaddingTop(), this.binding.activityCropSelectionList.getPaddingRight(), basePadding + infoPadding);
      } 
    } else if (this.isOrnamentalInfoShown) {
      this.isOrnamentalInfoShown = false;
      prepareUiTransition();
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.binding.activityCropSelectionOrnamentalInfo.getLayoutParams();
      // This reverses the show branch: the info view goes back below the grid, and the grid's
      // bottom padding returns to 16 dp.
      layoutParams.topToBottom = this.binding.activityCropSelectionList.getId();
      layoutParams.bottomToBottom = -1;
      this.binding.activityCropSelectionOrnamentalInfo.setLayoutParams(layoutParams);
      View view = this.binding.activityCropSelectionList;
      view.setPadding(view.getPaddingLeft(), this.binding.activityCropSelectionList.getPaddingTop(), this.binding.activityCropSelectionList.getPaddingRight(), basePadding);
    } 
  }
  
  public final void prepareUiTransition() {
    // This must be called before the layout change it animates, since beginDelayedTransition
    // records the current state and animates toward the next layout. The children of both lists
    // are excluded, so their items are left to the lists' own item animators.
    AutoTransition autoTransition = new AutoTransition();
    autoTransition.excludeChildren(this.binding.activityCropSelectionList.getId(), true);
    autoTransition.excludeChildren(this.binding.activityCropSelectionSelectedList.getId(), true);
    TransitionManager.beginDelayedTransition(this.binding.getRoot(), autoTransition);
  }
  
  @Override
  public void onSelectableCropClicked(AvailableCropItem availableCropItem) {
    // The add goes through changeSelection, so a tap within 200 ms of the previous attempt adds
    // nothing.
    changeSelection(new Runnable() {
          public void run() {
            FocusCropSelectionActivity.this.viewModel.addCrop(availableCropItem.getCrop());
          }
        });
  }
  
  @Override
  public void onDisabledCropClicked() {
    // The message tells the user that the maximum crop count has been reached.
    Toast.makeText(this, com.lanrotro.plantix.res.R.string.focus_crop_selection_max_count_reached, Toast.LENGTH_LONG).show();
  }
  
  @Override
  public void onRemove(SelectedCropItem selectedCropItem) {
    // The remove goes through the same debounce as adds, and both share one timestamp.
    changeSelection(new Runnable() {
          public void run() {
            FocusCropSelectionActivity.this.viewModel.removeCrop(selectedCropItem.getCrop());
          }
        });
  }
  
  // Ignores a change that follows the previous attempt within 200 ms.
  public final void changeSelection(Runnable selectionChange) {
    long now = System.currentTimeMillis();
    long sinceLastChange = now - this.lastSelectionChangeTime;
    if (sinceLastChange > 200L)
      selectionChange.run(); 
    // The timestamp is updated even when a change is ignored, so steady rapid tapping keeps being
    // dropped. For example, taps at 0, 150 and 300 ms run only the first; the next tap runs only
    // when it comes more than 200 ms after the previous tap.
    this.lastSelectionChangeTime = now;
  }
}
