/*
 * Shows the diagnosis result for one stored image id taken from the start intent. It observes the
 * view model's stream, loads the photo into the header once, and maps each result's state to a
 * screen state. That screen state picks the result fragment for the container, the action-bar icon
 * and what a tap on the header opens. A result with no crop opens a crop dialog, whose choice is
 * stored and fed back through the same state handling. The options menu is built only once a
 * result exists, and the icon helpers animate only after the menu is set up.
 */
package com.lanrotro.plantix.diagnosis.activities;

import android.app.Activity;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.diagnosis_camera.CameraActivity;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.diagnosis.fragments.AbsResultFragment;
import com.lanrotro.plantix.diagnosis.fragments.ResultFragmentListener;
import com.lanrotro.plantix.diagnosis.fragments.ResultFragmentType;
import com.lanrotro.plantix.diagnosis.model.ResultScreenState;
import com.lanrotro.plantix.diagnosis.model.ResultStateModel;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.community.ComposePostActivity;
import com.lanrotro.plantix.community.DiagnosisPostArguments;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.repositories.common.Resource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.lanrotro.plantix.ui.animation.AnimationUtil;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.util.PicassoWrapper;

public class ResultActivity extends SecondLevelActivity implements ResultFragmentListener {

	private static final String EXTRA_STARTED_BY = ResultActivity.class.getSimpleName() + ".EXTRA_STARTED_BY";
	private static final String EXTRA_IMAGE_ID = ResultActivity.class.getSimpleName() + ".EXTRA_IMAGE_ID";

	/**
	 * Chooses the action-bar icon that handleMenuIcon shows: none, a camera shortcut or a compare
	 * link.
	 */
	enum MenuIconState {
		INVISIBLE, CAMERA, COMPARE
	}

	@BindView(R.id.title_imageView)
	ImageView titleImageView;
	@BindView(R.id.collapsing_toolbar)
	CollapsingToolbarLayout collapsingToolbarLayout;
	@BindView(R.id.appbar)
	AppBarLayout appBarLayout;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.coordinator)
	CoordinatorLayout coordinatorLayout;
	@BindView(R.id.diagnosis_fragment_container)
	ViewGroup fragmentContainer;

	private int imageId;

	private DiagnosisResultStateViewModel viewModel;

	/**
	 * Set on the first loaded result, so the header image is loaded only once.
	 */
	private boolean imageLoaded;
	/**
	 * 0 means opened through start, 1 through startFromCamera. A value of 1 turns the up button
	 * into close and enables the camera icon.
	 */
	private int startedMode = 0;
	private boolean hasPhotoBtn = false;
	private MenuIconState menuIconState = MenuIconState.INVISIBLE;
	private boolean menuInitialized;
	/**
	 * Tracks whether the action-bar icon is currently scaled in. switchIcon and dismissIcon use it
	 * to choose between animating and setting directly.
	 */
	private boolean iconVisible;
	private boolean initialized;

	private MenuItem menuItem;
	private ImageView actionbarIcon;
	private View actionbarIconContainer;

	private ResultStateModel diagnosisResult;
	/**
	 * Remembered so that a step from SELECT_PATHOGEN to SHOW_RESULT can show the matched-feedback
	 * snackbar.
	 */
	private ResultScreenState lastScreenState = ResultScreenState.NONE;

	public static void start(Activity activity, int imageID) {
		activity.startActivity(getBaseIntent(activity, 0, imageID));
	}

	public static void startFromCamera(Activity activity, int imageID) {
		activity.startActivity(getBaseIntent(activity, 1, imageID));
	}

	private static Intent getBaseIntent(Activity activity, int startedBy, int imageID) {
		Intent intent = getStartIntent(activity, imageID);
		intent.putExtra(EXTRA_STARTED_BY, startedBy);
		return intent;
	}

	/**
	 * With a non-Activity context the intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires
	 * when starting an activity from outside an activity. This path sets no started-by extra, so
	 * onCreate skips both homeUpButton calls.
	 */
	public static Intent getStartIntent(Context context, int imageId) {
		Intent intent = new Intent(context, ResultActivity.class);
		intent.putExtra(EXTRA_IMAGE_ID, imageId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);
		ButterKnife.bind(this);

		// initAppBar reads the collapsing toolbar, so it must follow ButterKnife.bind.
		initAppBar();
		final Intent intent = getIntent();

		if (intent.hasExtra(EXTRA_STARTED_BY)) {
			startedMode = intent.getIntExtra(EXTRA_STARTED_BY, 0);

			if (isStartedViaCamera()) {
				homeUpButtonAsClose(false);
				hasPhotoBtn = true;
			} else {
				homeUpButtonAsBack(false);
			}
		}

		// A missing image id is a hard error. The -1 default is never returned, because hasExtra
		// was checked first.
		if (intent.hasExtra(EXTRA_IMAGE_ID)) {
			imageId = intent.getIntExtra(EXTRA_IMAGE_ID, -1);
		} else {
			throw new IllegalStateException(ResultActivity.class.getSimpleName() + " started without argument!");
		}

		// ViewModelProviders keeps the view model across configuration changes, so a recreated
		// activity sets the same id on the existing instance and keeps its cached state.
		viewModel = ViewModelProviders.of(this).get(DiagnosisResultStateViewModel.class);

		viewModel.geById(imageId).observe(this, resource -> onResultLoaded(resource));

	}

	private boolean isStartedViaCamera() {
		return startedMode == 1;
	}

	private void initAppBar() {
		final int statusBarHeight = PhoneDisplayUtils.getStatusBarHeight(this);
		AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
		// Shortens the collapsing toolbar's bottom margin by the status bar height. For example, a
		// 24px status bar turns a 0 margin into -24.
		params.bottomMargin -= statusBarHeight;
		collapsingToolbarLayout.setLayoutParams(params);
	}

	private void onResultLoaded(Resource<ResultStateModel> modelResource) {
		// Skips null and empty resources, so diagnosisResult is only ever replaced by a loaded
		// model.
		if (modelResource == null || modelResource.status.isEmpty()) return;

		diagnosisResult = modelResource.data;

		// Later results with a new state keep the picture loaded here.
		if (!imageLoaded) {
			imageLoaded = true;
			PicassoWrapper.get().load(diagnosisResult.getImageFileUri()).noFade().into(titleImageView);
		}

		handleState();
	}

	private void handleState() {
		if (diagnosisResult == null) return;

		final ResultScreenState screenState = ResultScreenState.map(diagnosisResult.getState());

		// NO_CROP returns before any fragment or menu change. The dialog callback changes the
		// model's state and calls this method again.
		if (screenState == ResultScreenState.NO_CROP) {
			showCropSelection();
			return;
		}

		ResultFragmentType resultFragmentType;
		switch (screenState) {
			case SELECT_PATHOGEN:
				titleImageView.setOnClickListener((v) -> openDetailedImageDialog(v));
				menuIconState = hasPhotoBtn ? MenuIconState.CAMERA : MenuIconState.INVISIBLE;
				resultFragmentType = ResultFragmentType.CropDetected;
				// Only SELECT_PATHOGEN and SHOW_RESULT update lastScreenState. SELECT_CROP leaves
				// it as it was.
				lastScreenState = ResultScreenState.SELECT_PATHOGEN;
				break;
			case SELECT_CROP:
				titleImageView.setOnClickListener((v) -> openDetailedImageDialog(v));
				menuIconState = hasPhotoBtn ? MenuIconState.CAMERA : MenuIconState.INVISIBLE;
				resultFragmentType = ResultFragmentType.CropGroupDetected;
				break;
			case SHOW_RESULT:
				titleImageView.setOnClickListener((v) -> {
					openCompareFor(diagnosisResult.getPathogenId(), imageId, false);
				});
				menuIconState = MenuIconState.COMPARE;
				resultFragmentType = ResultFragmentType.PathogenDetected;
				// The snackbar appears only when the previously recorded screen state was
				// SELECT_PATHOGEN.
				if (lastScreenState == ResultScreenState.SELECT_PATHOGEN) {
					Snackbar.make(coordinatorLayout, R.string.disease_detection_matched_feedback, Snackbar.LENGTH_LONG).show();
				}
				lastScreenState = ResultScreenState.SHOW_RESULT;
				break;
			// Any screen state other than NO_CROP and the three cases above throws.
			default:
				throw new IllegalStateException("Cant handle state: " + diagnosisResult);
		}

		// onCreateOptionsMenu returns false while no result exists, so the menu is invalidated
		// once, on the first handled state, to build it now.
		if (!initialized) {
			invalidateOptionsMenu();
		}

		// handleMenuIcon does nothing until the menu item exists. onCreateOptionsMenu calls it
		// again once the menu is built.
		handleMenuIcon();
		// Reuses a fragment already registered under the type's tag, otherwise creates one for
		// imageId.
		changeFragment(getOrCreate(resultFragmentType));
		initialized = true;
	}

	private void showCropSelection() {
		titleImageView.setOnClickListener((v) -> openDetailedImageDialog(v));

		// The dialog has no cancel button, and back finishes the activity, so the screen cannot
		// continue without a crop.
		new CropSelectionDialog.Builder(this).setCallback((dialog, crop) -> {
			dialog.dismiss();
			// The crop is stored through the view model, and the local model is set to
			// CROP_SELECTED so handleState sees the new state at once.
			viewModel.storeCrop(crop);
			diagnosisResult.setState(DiagnosisState.CROP_SELECTED);
			handleState();
		}).showAdditionalItem(true).hideCancelButton(true).setBackPressListener(() -> {
			finish();
			return true;
		}).show();
	}

	private void openDetailedImageDialog(View v) {
		UnifiedAnalytics.onResultImageOpen();
		FullscreenImageActivity.IntentBuilder imageBuilder = new FullscreenImageActivity.IntentBuilder();
		imageBuilder.images.add(new FullscreenImageActivity.IntentBuilder.ImageBundle(diagnosisResult.getImageFileUri(), null, null));
		imageBuilder.start(v.getContext());
	}

	private void handleMenuIcon() {
		// Nothing to do until onCreateOptionsMenu has found the menu item and its action view.
		if (menuItem == null) return;

		if (menuIconState == MenuIconState.COMPARE) {
			switchIcon(actionbarIcon, com.lanrotro.plantix.R.drawable.ic_compare);
			actionbarIconContainer.setOnClickListener(v -> openCompareFor(diagnosisResult.getPathogenId(), imageId, false));
		} else if (menuIconState == MenuIconState.CAMERA) {
			switchIcon(actionbarIcon, com.lanrotro.plantix.R.drawable.ic_camera);
			actionbarIconContainer.setOnClickListener(v -> onNewPhoto());
		} else {
			dismissIcon();
			actionbarIconContainer.setOnClickListener(null);
		}
	}

	/**
	 * Handles three cases. During menu setup the icon is set at full scale with no animation. If
	 * it is already visible, it animates out, swaps the drawable and animates back in. If it is
	 * hidden, the item is shown and the icon animates in via post after the next layout pass.
	 */
	public void switchIcon(ImageView actionbarTrashIcon, int drawable) {
		if (!menuInitialized) {
			actionbarTrashIcon.setImageResource(drawable);
			//TODO initial scale would be 0 so no icon is there if no menu is initialized
			actionbarTrashIcon.setScaleX(1);
			actionbarTrashIcon.setScaleY(1);
			iconVisible = true;
		} else if (iconVisible) {
			AnimationUtil.animateOut(actionbarTrashIcon, () -> {
				actionbarTrashIcon.setImageResource(drawable);
				AnimationUtil.animateIn(actionbarTrashIcon);
			});
		} else {
			menuItem.setVisible(true);
			iconVisible = true;
			actionbarTrashIcon.setImageResource(drawable);
			actionbarTrashIcon.post(() -> AnimationUtil.animateIn(actionbarTrashIcon));
		}
	}

	/**
	 * Mirrors switchIcon for hiding. It needs a non-null menuItem, which handleMenuIcon checks
	 * before calling.
	 */
	private void dismissIcon() {
		if (!menuInitialized) {
			//TODO initial scale would be 1 so an animation will be visible to remove the icon if no menu is initialized
			actionbarIcon.setScaleX(0);
			actionbarIcon.setScaleY(0);
			iconVisible = false;
			menuItem.setVisible(false);
		} else if (iconVisible) {
			iconVisible = false;
			AnimationUtil.animateOut(actionbarIcon, () -> menuItem.setVisible(false));
		} else if (menuItem.isVisible()) {
			menuItem.setVisible(false);
		}
	}

	/**
	 * A fragment found under the tag is reused only if it is an AbsResultFragment. Anything else
	 * leads to a new instance.
	 */
	private AbsResultFragment getOrCreate(ResultFragmentType resultFragmentType) {
		Budgie.v("Try to find fragment for : " + resultFragmentType.getTag());
		final Fragment absDiagnosisFragment = getSupportFragmentManager().findFragmentByTag(resultFragmentType.getTag());
		if (absDiagnosisFragment instanceof AbsResultFragment) {
			return (AbsResultFragment) absDiagnosisFragment;
		} else {
			return resultFragmentType.createFragment(imageId);
		}
	}

	private void changeFragment(AbsResultFragment absDiagnosisFragment) {
		final String tag = absDiagnosisFragment.getFragmentTag();

		// Each swap goes on the back stack, but onBackPressed finishes the activity instead of
		// popping it. commitAllowingStateLoss avoids an exception when state was already saved, at
		// the cost of losing the swap on restore.
		getSupportFragmentManager().beginTransaction()
				.addToBackStack(tag)
				.replace(fragmentContainer.getId(), absDiagnosisFragment, tag)
				.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void setActionbarScrollFlags(int scrollFlags) {
		// The flags go into the params object at once but take effect only through the posted
		// setLayoutParams. The app bar is expanded on a later pass as well.
		appBarLayout.post(() -> appBarLayout.setExpanded(true));
		AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
		params.setScrollFlags(scrollFlags);
		collapsingToolbarLayout.post(() -> collapsingToolbarLayout.setLayoutParams(params));
	}

	@Override
	public void openCompareFor(int pathogenId, int imageId, boolean dark) {
		ResultComparePicturesActivity.start(this, pathogenId, imageId, dark);
	}

	@Override
	public void createPost() {
		// The compose screen makes the post key itself; it takes the photo and the crop of the diagnosis.
		String cropKey = diagnosisResult.getCropKey();
		// A crop key that Crop does not contain leaves the crop null for the compose screen.
		Crop crop = Crop.contains(cropKey) ? Crop.fromKey(cropKey) : null;
		startActivity(ComposePostActivity.Companion.getStartIntent(this,
				new DiagnosisPostArguments(crop, diagnosisResult.getImageFileUri(), "result_screen")));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the menu hidden until a result arrives. handleState then
		// invalidates the menu to rebuild it.
		if (diagnosisResult == null) {
			return false;
		}
		// Stays false during setup so handleMenuIcon sets the icon without animation. It becomes
		// true afterward, so later changes animate.
		menuInitialized = false;
		getMenuInflater().inflate(R.menu.menu_result_activity, menu);
		menuItem = menu.findItem(R.id.menu_item_camera);
		actionbarIconContainer = menuItem.getActionView();
		actionbarIcon = actionbarIconContainer.findViewById(com.facebook.login.R.id.icon);
		//defaults to hidden actionbar btn
		actionbarIcon.setScaleX(0);
		actionbarIcon.setScaleY(0);
		iconVisible = false;
		handleMenuIcon();
		menuInitialized = true;
		return true;
	}

	public void onNewPhoto() {
		// Request code 969 is checked in onActivityResult.
		startActivityForResult(CameraActivity.Companion.getStartIntent(this, "result_screen"), 969);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful new photo closes this screen. A cancelled camera or any other request
		// leaves it open.
		if (requestCode == 969 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public int getToolbarIdResource() {
		return R.id.toolbar;
	}
}
