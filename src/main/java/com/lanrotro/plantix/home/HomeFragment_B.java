/*
 * Runs a home screen made of a two-column RecyclerView of home items, a focus-crop strip inflated
 * on first use, and an app-bar header that shows either the last diagnosed image or an empty
 * placeholder. onCreate gets HomeViewModel_B, and onViewCreated observes its focus-crop,
 * last-image and home-item LiveData, then starts a location lookup whose outcome is reported back
 * through setLocationData. Home-item lists reach the adapter only through one reusable ListUpdate
 * runnable, which also owns the crop-coloured decorations. User actions from the adapter, header
 * and focus-crop view arrive through the listener methods. The host activity must be a
 * MainActivity, because the last-image observer casts requireActivity() to it.
 */
package com.lanrotro.plantix.home;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.MainScreenFragment;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.camera2.CameraActivity;
import com.lanrotro.plantix.crop_calendar.CCEventDetailsActivity;
import com.lanrotro.plantix.crop_calendar.CCTeaserEventDetailsActivity;
import com.lanrotro.plantix.crop_calendar.CropAdvisoryActivity;
import com.lanrotro.plantix.crop_calendar.crop_info.CropInformationActivity;
import com.lanrotro.plantix.crop_calendar.dialog.SowingDateDialog;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.diagnosis.ResultActivityDelegate;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.fertilizer.NpkCalculatorActivity;
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity;
import com.lanrotro.plantix.home.adapter.HomeItemsAdapter;
import com.lanrotro.plantix.home.delegate.HomeItemActionListener;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.model.HomeLastImageItemModel;
import com.lanrotro.plantix.home.ui.CropColorDecoration;
import com.lanrotro.plantix.home.ui.FocusCropListView;
import com.lanrotro.plantix.home.ui.HomeCropAction;
import com.lanrotro.plantix.home.ui.HomeDistanceDecoration;
import com.lanrotro.plantix.home.ui.HomeFocusCropsView;
import com.lanrotro.plantix.home.ui.HomeItemsListData;
import com.lanrotro.plantix.home.ui.HomeLastImageView;
import com.lanrotro.plantix.home.ui.StickyActionButtonsDivider;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.library.PathogensActivity;
import com.lanrotro.plantix.location.LocationDelegate;
import com.lanrotro.plantix.location.LocationPermissions;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.my_images.MyImagesActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.NpaGridLayoutManager;
import com.lanrotro.plantix.util.Toaster;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements both listener interfaces so the adapter (built with this) and the focus-crop view
 * (given this via setCallback) call straight back into the fragment.
 */
public class HomeFragment_B extends MainScreenFragment implements HomeItemActionListener, FocusCropListView.OnSelectListener {

    /**
     * Bound in onCreateView and set to null by unbind in onDestroyView, so any code that runs
     * later must check it for null, as run() and resetContent() do.
     */
    @BindView(R.id.fragment_home_itemList)
    RecyclerView recyclerView;

    @BindView(R.id.fragment_home_focus_crops)
    ViewStub homeFocusCropsStub;

    /**
     * Header view that is cached and reused across createCollapsingContent calls; lastImageIsEmpty
     * records which layout it currently holds, so a switch between the populated and empty layouts
     * forces a fresh inflation.
     */
    @Nullable
    private View lastImageView;
    private boolean lastImageIsEmpty;
    /**
     * Stays false until the first last-image emission, and createCollapsingContent returns null
     * until then.
     */
    private boolean isLastImageLoaded;
    /**
     * Set when resetContent runs while no RecyclerView exists; onCreateView consumes it once.
     */
    private boolean hasPendingReset;
    /**
     * True while a location is still wanted (no permission yet, or the user asked); onResume
     * retries, and it is cleared only when a non-null location arrives.
     */
    private boolean isPendingFindLocation;

    @Nullable
    private HomeViewModel_B vm;
    @Nullable
    private Unbinder unbinder;
    @Nullable
    private LocationDelegate locationDelegate;
    /**
     * Fetched from the delegate once and then reused, so the service-state listener is registered
     * only on the first findLocation call that has permission.
     */
    @Nullable
    private LiveData<Location> locationLiveData;
    /**
     * Last item shown in the header; isSameContent against it skips repeated emissions.
     */
    @Nullable
    private HomeLastImageItemModel currentLastImageItem;
    /**
     * Created on the first non-null crop list and cleared in onDestroyView, so each new view
     * inflates the stub again.
     */
    @Nullable
    private HomeFocusCropsView homeFocusCropsView;

    private final HomeItemsAdapter homeItemsAdapter = new HomeItemsAdapter(this);
    /**
     * A single runnable instance lets a newer list replace a pending one instead of queuing behind
     * it.
     */
    private final ListUpdate listUpdate = new ListUpdate();

    public HomeFragment_B() {
        isLastImageLoaded = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = ViewModelProviders.of(this, new HomeViewModel_B.Factory()).get(HomeViewModel_B.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a context that implements LocationDelegate enables location lookup; otherwise
        // findLocation does nothing.
        if (context instanceof LocationDelegate) {
            locationDelegate = (LocationDelegate) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.addItemDecoration(new HomeDistanceDecoration(getResources(), homeItemsAdapter));
        NpaGridLayoutManager gridLayoutManager = new NpaGridLayoutManager(requireContext(), 2);
        // Each item decides its own width; with 2 columns, an item with span count 2 fills the row
        // and one with span count 1 takes half.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return homeItemsAdapter.getItems().get(position).getSpanCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(homeItemsAdapter);

        if (hasPendingReset) {
            // RecyclerView might not have been attached to the window...
            recyclerView.postOnAnimation(() -> recyclerView.smoothScrollToPosition(0));
        }
        // Cleared after scheduling so the reset happens only once.
        hasPendingReset = false;

        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState, Bundle arguments) {
        // Observers are tied to the view lifecycle so they detach on onDestroyView; a null crop
        // list leaves the strip unchanged.
        vm.getFocusCrops().observe(getViewLifecycleOwner(), crops -> {
            if (crops != null) {
                if (homeFocusCropsView == null) {
                    homeFocusCropsView = (HomeFocusCropsView) homeFocusCropsStub.inflate();
                    homeFocusCropsView.setCallback(this);
                }
                homeFocusCropsView.bindFocusCrops(crops);
            }
        });
        vm.getLastImageItem().observe(getViewLifecycleOwner(), lastImageItem -> {
            // Set even for a null item so createCollapsingContent can show the empty placeholder
            // instead of nothing.
            isLastImageLoaded = true;
            if (lastImageItem == null) {
                currentLastImageItem = null;
                ((MainActivity) requireActivity()).updateCollapsingContent();
            } else if (!lastImageItem.isSameContent(currentLastImageItem)) {
                currentLastImageItem = lastImageItem;
                // The LastImageItem got set.
                // Reset the image view to show diagnosis. And scroll AppBar to expand (->show last image).
                MainActivity activity = (MainActivity) requireActivity();
                activity.updateCollapsingContent();
                activity.expandAppBar();
                // Scroll list to top
                recyclerView.post(() -> recyclerView.scrollToPosition(0));
            }
        });
        vm.getHomeItems().observe(getViewLifecycleOwner(), homeItems -> {
            // Null or empty lists are ignored, so the adapter keeps its previous items.
            if (homeItems != null && !homeItems.homeItems.isEmpty()) {
                // Removing before posting means the latest data wins; for example, three emissions
                // within one frame produce a single adapter update with the third list.
                recyclerView.removeCallbacks(listUpdate);
                listUpdate.homeItemsData = homeItems;
                recyclerView.post(listUpdate);
            }
        });
        findLastKnownLocationIfNeeded();
    }

    /**
     * Chooses among three cases: a known location no older than 3 hours is reported with state 2
     * when permission is granted and 0 when it isn't; no such location with permission starts an
     * active lookup; neither marks the lookup pending and reports 0 with null.
     */
    private void findLastKnownLocationIfNeeded() {
        Location lastKnownLocation = LocationProvider.getLastKnownLocation(3, TimeUnit.HOURS);
        boolean hasLocationPermissions = LocationPermissions.checkPermission();
        if (lastKnownLocation != null) {
            vm.setLocationData(hasLocationPermissions ? 2 : 0, lastKnownLocation);
        } else if (hasLocationPermissions) {
            findLocation(null);
        } else {
            isPendingFindLocation = true;
            vm.setLocationData(0, null);
        }
    }

    /**
     * lastKnownLocation is reported alongside the waiting states until a real fix arrives. The
     * service-state listener keeps the lastKnownLocation of the call that created it, because it
     * is registered only when locationLiveData is still null.
     */
    private void findLocation(Location lastKnownLocation) {
        // Without a delegate nothing happens, and isPendingFindLocation keeps whatever value it
        // had.
        if (locationDelegate != null) {
            if (LocationPermissions.checkPermission()) {
                if (locationLiveData == null) {
                    locationLiveData = locationDelegate.getLocationLiveData();
                    locationDelegate.setLocationServiceStateListener(new LocationDelegate.LocationServiceStateListener() {
                        @Override
                        public void onLocationServiceActivationDenied() {
                            vm.setLocationData(1, lastKnownLocation);
                        }

                        @Override
                        public void onStartUpdateAfterLocationServiceConfirmed() {
                            vm.setLocationData(3, lastKnownLocation);
                        }
                    });
                }
                // Guards against adding a second observer when onResume retries while an earlier
                // lookup is still waiting.
                if (!locationLiveData.hasObservers()) {
                    vm.setLocationData(3, lastKnownLocation);
                    locationLiveData.observe(getViewLifecycleOwner(), location -> {
                        if (location != null) {
                            // One-shot: the first non-null fix removes the observer, clears the
                            // pending flag, reports state 2 and detaches the service-state
                            // listener.
                            locationLiveData.removeObservers(getViewLifecycleOwner());
                            isPendingFindLocation = false;
                            vm.setLocationData(2, location);
                            locationDelegate.setLocationServiceStateListener(null);
                        }
                    });
                    locationDelegate.requestLocationUpdate();
                }
            } else {
                // Permission is missing at this point, so the lookup stays pending and onResume
                // tries again.
                isPendingFindLocation = true;
                vm.setLocationData(0, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries with a last-known location no older than 3 hours, for example after the user
        // returns from a permission dialog or the settings screen.
        if (getView() != null && isPendingFindLocation) {
            getView().post(() -> findLocation(LocationProvider.getLastKnownLocation(3, TimeUnit.HOURS)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending update before unbind sets recyclerView to null; run() also checks
        // recyclerView for null in case one slips through.
        recyclerView.removeCallbacks(listUpdate);
        // Makes the next updateDivider discard the old decorations and build new ones for the new
        // RecyclerView instead of animating the old ones.
        listUpdate.invalidateDecorators();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cleared so the next view inflates the stub again and the header is rebuilt against its
        // new container.
        homeFocusCropsView = null;
        lastImageView = null;
    }

    @Override
    public void onCropActionClicked(Context context, HomeCropAction cropAction, FocusCrop focusCrop) {
        // Any other action is ignored.
        if (cropAction == HomeCropAction.FERTILIZER_CALCULATOR) {
            NpkCalculatorActivity.start(context, focusCrop.getCropKey());
        } else if (cropAction == HomeCropAction.PATHOGENS) {
            PathogensActivity.start(context, focusCrop.getCropKey());
        }
    }

    @Override
    public void openGallery(Context context) {
        UnifiedAnalytics.onHomeCardGallery();
        MyImagesActivity.start(context);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void openResult(Context context, DiagnosisState state, int resultId) {
        UnifiedAnalytics.onHomeCardGalleryItem();
        ResultActivityDelegate.startFromGallery(context, state, resultId);
    }

    @Override
    public void openCamera() {
        UnifiedAnalytics.onDiagnosisOpenCamera("gallery_card");
        CameraActivity.startForPhoto(requireContext());
    }

    @Override
    public void onRequestLocation() {
        // Set first so that, whatever dialog follows, onResume afterwards retries findLocation.
        isPendingFindLocation = true;
        FragmentActivity activity = requireActivity();
        if (LocationPermissions.shouldShowOpenSettingsDialog(activity)) {
            LocationPermissions.showOpenSettingsDialog(activity, 2);
        } else {
            // The update is requested only when this call returns true and a delegate exists; in
            // that case the delegate is told to ask the user to turn on the location service.
            boolean askUserPermission = LocationPermissions.checkPermission(activity, true, 3);
            if (askUserPermission && locationDelegate != null) {
                locationDelegate.setAskUserForLocationService(true);
                locationDelegate.requestLocationUpdate();
            }
        }
    }

    @Override
    public void openAdvisoryEvent(CropAdvisoryEventMinimal advisoryEventMinimal, String cropKey) {
        Activity activity = requireActivity();
        CCEventDetailsActivity.IntentBuilder.getInstance(activity, advisoryEventMinimal.getId(), cropKey)
                .start(activity);
        UnifiedAnalytics.onHomeOpenEvent(advisoryEventMinimal.getIdentifier(), cropKey);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void openTeaserEvent(CropAdvisoryEventMinimal advisoryEventMinimal, String cropKey) {
        Activity activity = requireActivity();
        CCTeaserEventDetailsActivity.IntentBuilder.getInstance(activity, advisoryEventMinimal.getId(), cropKey)
                .start(activity);
        UnifiedAnalytics.onHomeOpenTeaserEvent(advisoryEventMinimal.getIdentifier(), cropKey);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void openAdvisory(Hosts cropAdvisory) {
        Activity activity = requireActivity();
        CropAdvisoryActivity.start(activity, cropAdvisory.key);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        UnifiedAnalytics.onGuideOpen(cropAdvisory.key);
    }

    @Override
    public void startNewAdvisory(Hosts cropAdvisory) {
        Activity activity = requireActivity();
        // The activity is captured before the dialog opens; on confirmation the sowing date is
        // stored before the advisory screen is opened.
        SowingDateDialog.show(requireContext(), null, sowingDate -> {
            UnifiedAnalytics.onGuideCreateSuccess(cropAdvisory.key, sowingDate.getTime());
            vm.storeSowingDate(sowingDate, cropAdvisory.key);
            CropAdvisoryActivity.start(requireContext(), cropAdvisory.key);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            UnifiedAnalytics.onGuideOpen(cropAdvisory.key);
        });
    }

    @Override
    public void showCropInfo(FocusCrop crop) {
        CropInformationActivity.start(requireContext(), crop.getCropKey());
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onCropSelected(FocusCrop crop) {
        vm.selectFocusCrop(crop);
    }

    @Override
    public void onAddCropClicked(Context context) {
        UnifiedAnalytics.onHomeEditCrop();
        FocusCropSelectionActivity.startAsSettings(context);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public void onRequestCropAdvisory(Hosts cropAdvisory) {
        vm.storeAdvisoryRequest(cropAdvisory.key);
        Toaster.showLongText(R.string.cc_user_request_feedback_text);
    }

    @Override
    public void onAdvisoryWeekClicked(Hosts cropAdvisory, int week, boolean isAllowed) {
        Activity activity = requireActivity();
        CropAdvisoryActivity.startForWeek(activity, cropAdvisory.key, week, isAllowed);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        UnifiedAnalytics.onGuideOpen(cropAdvisory.key);
    }

    @Override
    public View createCollapsingContent(ViewGroup container) {
        if (!isLastImageLoaded) {
            // Loading is in progress -> show nothing.
            return null;
        }
        if (currentLastImageItem == null) {
            return getEmptyLastImageView(container);
        } else {
            return getLastImageView(container);
        }
    }

    private View getLastImageView(ViewGroup container) {
        // Reuses the cached view only when it holds the populated layout; if there is no cached
        // view or it holds the empty layout, a new one is inflated.
        if (lastImageView == null || lastImageIsEmpty) {
            final HomeLastImageView newLastImageView = (HomeLastImageView) LayoutInflater.from(requireContext())
                    .inflate(R.layout.home_item_last_image_b, container, false);

            newLastImageView.openGalleryBtn
                    .setOnClickListener(view -> openGallery(view.getContext()));
            newLastImageView.healthCheckBtn
                    .setOnClickListener(view -> openCamera());
            newLastImageView.healthCheckBtn.setTag("HEALTH_CHECK_BUTTON");
            // The click reads currentLastImageItem when the click happens, so a reused view opens
            // the latest result.
            newLastImageView.setOnClickListener(view -> openResult(view.getContext(), currentLastImageItem.diagnosisState, currentLastImageItem.image.getId()));
            lastImageView = newLastImageView;
        }
        ((HomeLastImageView) lastImageView).bind(currentLastImageItem.image, currentLastImageItem.diagnosisState, currentLastImageItem.pathogen);
        lastImageIsEmpty = false;
        return lastImageView;
    }

    private View getEmptyLastImageView(ViewGroup container) {
        // Mirrors getLastImageView: reinflates only when there is no cached view or it holds the
        // populated layout.
        if (!lastImageIsEmpty || lastImageView == null) {
            lastImageView = LayoutInflater.from(requireContext()).inflate(R.layout.home_item_last_image_empty_b, container, false);
            lastImageView.findViewById(R.id.home_item_gallery_healthCheck).setOnClickListener(view -> openCamera());
            lastImageView.findViewById(R.id.home_item_gallery_healthCheck).setTag("HEALTH_CHECK_BUTTON");
            lastImageView.setOnClickListener(view -> openCamera());
        }
        lastImageIsEmpty = true;
        return lastImageView;
    }

    @Override
    public void resetContent() {
        // With no view yet the scroll is deferred to onCreateView through hasPendingReset.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            hasPendingReset = true;
        }
    }

    @Override
    public int getAppbarScrollFlags() {
        // scroll | enterAlwaysCollapsed
        return 9;
    }

    /**
     * Carries the newest HomeItemsListData to the adapter on the UI thread, and adds or removes
     * the two crop-coloured decorations depending on whether the list contains a CROP_ACTIONS
     * item.
     */
    private class ListUpdate implements Runnable {

        /**
         * Starts true and is set true again by onDestroyView, so the first updateDivider after a
         * new view throws away any stale decorations.
         */
        boolean invalidateDecorators = true;
        /**
         * Holds the crop-actions state from the previous run, so the list scrolls to the top only
         * when actions go from absent to present; for lists without, with, with actions, only the
         * second run scrolls.
         */
        boolean hadCropActionsBefore;
        HomeItemsListData homeItemsData;

        private CropColorDecoration cropColorDecoration;
        private StickyActionButtonsDivider stickyActionButtonsDivider;

        @Override
        public void run() {
            if (recyclerView != null && homeItemsData != null) {
                homeItemsAdapter.updateItems(homeItemsData.homeItems);
                // Scroll to top if crop actions just got added.
                boolean hasCropActions = containsType(homeItemsData.homeItems, HomeItemType.CROP_ACTIONS);
                boolean hadAfter = hasCropActions;
                if (hadAfter) {
                    if (!hadCropActionsBefore) {
                        recyclerView.scrollToPosition(0);
                    }
                    hadCropActionsBefore = hadAfter;
                    updateDivider();
                } else {
                    removeCropActionsDivider();
                    hadCropActionsBefore = hadAfter;
                }
                // Cleared so that running again without new data does nothing; updateDivider reads
                // homeItemsData, so it must run before this line.
                homeItemsData = null;
            }
        }

        /**
         * If both decorations exist, it animates to the selected crop's colour. Otherwise it
         * creates both, adds them to the RecyclerView and attaches a callback that passes each
         * animated colour to the focus-crop indicator and, in its secondary shade, to the divider.
         */
        private void updateDivider() {
            if (invalidateDecorators) {
                removeCropActionsDivider();
            }

            @ColorInt int color = getColor(homeItemsData.selectedFocusCrop);
            @ColorInt int actionsDividerColor = Hosts.modifyToSecondaryColor(color);
            if (cropColorDecoration != null && stickyActionButtonsDivider != null) {
                cropColorDecoration.animateColorChange(color, recyclerView);
            } else {
                cropColorDecoration = new CropColorDecoration(color);
                stickyActionButtonsDivider = new StickyActionButtonsDivider(actionsDividerColor, getResources().getDimensionPixelSize(R.dimen.d_4dp));

                recyclerView.addItemDecoration(cropColorDecoration);
                recyclerView.addItemDecoration(stickyActionButtonsDivider);

                cropColorDecoration.attachColorizeCallback(newColor -> {
                    if (homeFocusCropsView != null) {
                        homeFocusCropsView.colorizeIndicator(newColor);
                    }
                    stickyActionButtonsDivider.setColor(Hosts.modifyToSecondaryColor(newColor), recyclerView);
                });
            }
            invalidateDecorators = false;
        }

        @ColorInt
        private int getColor(FocusCrop focusCrop) {
            if (focusCrop != null) {
                // With no selected crop, pale grey is used.
                return Hosts.getByKey(focusCrop.getCropKey(), Hosts.ADDITIONAL).getPrimaryColor(requireContext());
            } else {
                return ContextCompat.getColor(requireContext(), R.color.pale_grey);
            }
        }

        private boolean containsType(List<HomeItemModel> homeItems, HomeItemType type) {
            for (HomeItemModel homeItem : homeItems) {
                if (type.equals(homeItem.getType())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Only clears the animation and sets the flag; the decorations are actually removed later,
         * in updateDivider.
         */
        void invalidateDecorators() {
            invalidateDecorators = true;
            if (cropColorDecoration != null) {
                cropColorDecoration.clearAnimation();
            }
        }

        /**
         * Removes the decorations from the current RecyclerView and drops the references, so the
         * next updateDivider builds fresh ones.
         */
        private void removeCropActionsDivider() {
            if (cropColorDecoration != null) {
                cropColorDecoration.clearAnimation();
                recyclerView.removeItemDecoration(cropColorDecoration);
            }
            if (stickyActionButtonsDivider != null) {
                recyclerView.removeItemDecoration(stickyActionButtonsDivider);
            }
            cropColorDecoration = null;
            stickyActionButtonsDivider = null;
        }
    }
}
