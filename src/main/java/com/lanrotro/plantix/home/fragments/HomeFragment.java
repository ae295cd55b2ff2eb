/*
 * Home screen fragment that shows a list of home items from a view model, plus an app-bar panel
 * that binds the user's focus crops to posts and, behind a remote flag, to per-crop calendar
 * teasers. The view model's LiveData streams feed the item adapter and the panel. The panel exists
 * only after the host asks for action-bar content, so earlier crop updates are stored but not
 * bound. Location state goes to the view model as integer status codes, from a recent cached fix,
 * a live location stream, or a user request that onResume completes. Callback methods send user
 * actions to activities or main-stack screens, often with an analytics event.
 */
package com.lanrotro.plantix.home.fragments;

import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.boarding.activities.FocusCropSelectionActivity;
import com.lanrotro.plantix.camera2.CameraActivity;
import com.lanrotro.plantix.crop_calendar.detail.activities.CCEventDetailsActivity;
import com.lanrotro.plantix.crop_calendar.detail.activities.CCTeaserEventDetailsActivity;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.fragments.PostFragment;
import com.lanrotro.plantix.forum.post.details.activity.PostDetailsActivity;
import com.lanrotro.plantix.gather.ExpertGatherFabHandler;
import com.lanrotro.plantix.gather.PathogenPickerActivity;
import com.lanrotro.plantix.home.home_items.HomeItem;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.ui.HomeFocusCropsView;
import com.lanrotro.plantix.home.view_model.HomeFragmentViewModel;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationPermissions;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.bottomnav.BottomNavScreens;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fab_menu.MenuProvider;
import com.lanrotro.plantix.ui.fragment.FragmentLayoutPresenter;
import com.lanrotro.plantix.ui.fragment.PeatFragment;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends PeatFragment implements HomeItemAdapter.ActionListener, HomeFocusCropsView.Callback {
    @BindView(R.id.fragment_home_itemList) public RecyclerView homeItemsRv;
    /**
     * Created with the fragment and kept across view recreation; onDestroyView only detaches it
     * from the RecyclerView.
     */
    private HomeItemAdapter homeItemAdapter = new HomeItemAdapter(this);

    /**
     * Holds only the latest crop selection, replaced whole on each update; onPostLoaded skips
     * binding while it is empty.
     */
    private final Set<Hosts> userSelectedHosts = new HashSet<>();
    /**
     * Returned by onCreateAppBarSettings while the panel is open; onCreate sets its elevation to a
     * zero dimension.
     */
    private final FragmentLayoutPresenter.ViewRenderer.AppbarSettings openAppBarSettings = new FragmentLayoutPresenter.ViewRenderer.AppbarSettings();
    /**
     * One observer per crop, so re-observing a crop reuses the same instance; LiveData ignores a
     * repeated observe with the same observer and owner.
     */
    private final Map<Hosts, TeaserObserver> teaserObservers = new HashMap<>();

    private MenuProvider fabMenuHandler;
    private Unbinder unbinder;
    private HomeFocusCropsView homeSelectedFocusCropsView;
    private HomeFragmentViewModel viewModel;
    private LocationProvider locationProvider;
    private LiveData<Location> locationLiveData;
    private boolean appbarContentOpen = false;
    /**
     * Set by onRequestLocation and consumed by the next onResume, which then starts a location
     * search.
     */
    private boolean isPendingFindLocation = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and its LiveData outlive view recreation.
        viewModel = ViewModelProviders.of(this).get(HomeFragmentViewModel.class);
        openAppBarSettings.setElevationDimRes(R.dimen.d_0dp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills homeItemsRv through HomeFragment_ViewBinding; the returned unbinder clears it
        // again in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        homeItemsRv.setAdapter(homeItemAdapter);
        return root;
    }

    @Override
    protected void onViewCreatedInternal(View view, @Nullable Bundle savedInstanceState) {
        locationProvider = new LocationProvider(requireActivity());
        homeItemsRv.setHasFixedSize(true);
        homeItemsRv.setLayoutManager(new NpaLinearLayoutManager(view.getContext()));
        homeItemsRv.addItemDecoration(new PaddingDecoration(
                getResources().getDimensionPixelSize(R.dimen.d_8dp),
                1
        ));
        // Scroll to top on creation.
        homeItemsRv.post(() -> {
            // The post runs later; if the view was destroyed by then, unbind has already set the
            // field to null.
            if (homeItemsRv != null) {
                homeItemsRv.scrollToPosition(0);
            }
        });

        // Observers are tied to the view lifecycle, so they detach in onDestroyView and are
        // registered again for each new view.
        viewModel.getUserFocusCrops().observe(getViewLifecycleOwner(), this::onCropSelectedDataLoaded);
        viewModel.getPosts().observe(getViewLifecycleOwner(), this::onPostLoaded);
        viewModel.getHomeItems().observe(getViewLifecycleOwner(), this::onUpdateHomeItems);
        findLastKnownLocationIfNeeded();
    }

    private void onUpdateHomeItems(ArrayMap<Integer, HomeItem> homeItems) {
        // A null map is ignored and the previous items stay shown; values are copied to a new list
        // in the map's iteration order.
        if (homeItems != null) {
            homeItemAdapter.updateItems(new ArrayList<>(homeItems.values()));
        }
    }

    private void findLastKnownLocationIfNeeded() {
        // Uses a cached fix only if it is no older than 3 hours. Trace: fix and permission send
        // (2, fix); fix without permission sends (0, fix); no fix with permission starts
        // findLocation(null); neither sends (0, null).
        Location lastKnownLocation = LocationProvider.getLastKnownLocation(3, TimeUnit.HOURS);
        boolean isPermissionGranted = LocationPermissions.checkPermission();
        if (lastKnownLocation != null) {
            int status = isPermissionGranted ? 2 : 0;
            viewModel.setLocationData(status, lastKnownLocation);
        } else if (isPermissionGranted) {
            findLocation(null);
        } else {
            viewModel.setLocationData(0, null);
        }
    }

    /**
     * Does nothing without permission. lastResult is used only when location services are
     * unavailable and the error is resolvable.
     */
    private void findLocation(Location lastResult) {
        if (LocationPermissions.checkPermission()) {
            // Status 3 is sent before the search starts and stays if the service fails with a
            // non-resolvable error.
            viewModel.setLocationData(3, null);
            // Subscribes to the provider's stream only once; repeated calls while an observer is
            // still attached do not stack observers.
            if (locationLiveData == null || !locationLiveData.hasObservers()) {
                locationLiveData = locationProvider.locationLiveData;
                locationLiveData.observe(getViewLifecycleOwner(), location -> {
                    // Null emissions are skipped, so the status changes only when a real location
                    // arrives.
                    if (location != null) {
                        // Clearing the flag stops the next onResume from searching again.
                        isPendingFindLocation = false;
                        viewModel.setLocationData(2, location);
                    }
                });
            }
            locationProvider.requestLocationUpdates(requireActivity(), new LocationProvider.OnStartUpdateListener() {
                @Override
                public void onStartLocationUpdateWithAvailableLocationService(Activity activity) {
                }

                @Override
                public void onLocationServiceNotAvailable(Activity activity, ApiException exception) {
                    if (exception instanceof ResolvableApiException) {
                        viewModel.setLocationData(1, lastResult);
                    }
                }
            });
        }
    }

    /**
     * If the panel does not exist yet, only the stored set changes; the panel is closed and
     * rebound on every update.
     */
    private void onCropSelectedDataLoaded(Collection<Hosts> selectedCrops) {
        userSelectedHosts.clear();
        userSelectedHosts.addAll(selectedCrops);
        if (homeSelectedFocusCropsView != null) {
            homeSelectedFocusCropsView.closeUi();
            homeSelectedFocusCropsView.bindHosts(userSelectedHosts);
            if (RemoteConfigValues.SHOW_FEATURE_CROP_GUIDE.value()) {
                observeFocusCropTeasers(selectedCrops);
            }
        }
    }

    private void observeFocusCropTeasers(Collection<Hosts> selectedCrops) {
        for (Hosts crop : selectedCrops) {
            // The owner is the fragment, not the view lifecycle, so these subscriptions outlive
            // the view; TeaserObserver checks for a null panel.
            viewModel.getTeaserEventsFor(crop).observe(this, getOrCreateTeaserObserver(crop));
        }
    }

    private TeaserObserver getOrCreateTeaserObserver(Hosts crop) {
        TeaserObserver teaserObserver = teaserObservers.get(crop);
        if (teaserObserver == null) {
            teaserObserver = new TeaserObserver(crop);
            teaserObservers.put(crop, teaserObserver);
        }
        return teaserObserver;
    }

    /**
     * Checks run in order: no panel or no resource, then no selected crops, then the result.
     * Updates that arrive before the panel exists are dropped, and a resource that is neither
     * success nor failure changes nothing.
     */
    private void onPostLoaded(NetworkBoundResource<Map<Hosts, RichPost>> posts) {
        if (homeSelectedFocusCropsView == null || posts == null) {
            return;
        }
        if (userSelectedHosts.isEmpty()) {
            // No crops selected, nothing to bind posts to.
            return;
        }
        if (posts.isSuccess()) {
            homeSelectedFocusCropsView.bindPosts(posts.getData());
        } else if (posts.isFailure()) {
            CatchedExceptionHandler.printAndReport(posts.getThrowable());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // Posted to the view's queue, so it runs after onResume returns. A pending search
            // falls back to a cached fix no older than 3 hours. The view model refreshes on every
            // resume.
            view.post(() -> {
                if (isPendingFindLocation) {
                    isPendingFindLocation = false;
                    findLocation(LocationProvider.getLastKnownLocation(3, TimeUnit.HOURS));
                }
                if (viewModel != null) {
                    viewModel.update();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homeSelectedFocusCropsView != null) {
            homeSelectedFocusCropsView.closeUi();
        }
        // Must run before unbind, which sets homeItemsRv to null. Detaching keeps the long-lived
        // adapter from staying attached to the destroyed RecyclerView.
        homeItemsRv.setAdapter(null);
        unbinder.unbind();
    }

    @Override
    public FloatingActionButtonPresenter.Presentable onCreateFloatingActionButtonMenu(ViewGroup anchor) {
        // The handler is built once for the fragment's lifetime from the first anchor; later
        // anchors are ignored. The PARTNER flavor uses the expert-gather handler.
        if (fabMenuHandler == null) {
            if (BuildFlavor.PARTNER.isCurrent()) {
                fabMenuHandler = new ExpertGatherFabHandler(anchor);
            } else {
                fabMenuHandler = new DefaultCameraFabMenuHandler(anchor);
            }
        }
        return fabMenuHandler.getMenu();
    }

    @Override
    public View onCreateActionbarContent(ViewGroup parent) {
        // The panel is inflated once and reused, so later calls return it without using the new
        // parent.
        if (homeSelectedFocusCropsView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            homeSelectedFocusCropsView = (HomeFocusCropsView) inflater.inflate(R.layout.home_actionbar_content_selected_crops, parent, false);
            homeSelectedFocusCropsView.setCallback(this);
        }
        return homeSelectedFocusCropsView;
    }

    @Override
    public void onOpenCommunity(Context context) {
        Bundle arguments = new Bundle();
        // Opens main-stack screen 1 with the focus-crop flag set in its arguments.
        arguments.putBoolean(PostFragment.ARGUMENT_FOR_FOCUS_CROPS, true);
        UnifiedAnalytics.onHomeCardCropOpenCommunity();
        MainActivityStack.Builder.newInstance()
                .setScreen(1)
                .setArgumentBundle(arguments)
                .start();
    }

    @Override
    public void onOpenPost(Context context, String postId) {
        UnifiedAnalytics.onHomeCardCropOpenPost();
        PostDetailsActivity.show(context, postId);
    }

    @Override
    public void onOpenCropSelection(Context context) {
        UnifiedAnalytics.onHomeEditCrop();
        FocusCropSelectionActivity.startAsSettings(context);
        // The transition override applies only when the given context is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public void onOpenCropAdvisoryEvent(CropCycleEventTeaser teaser, Hosts crop) {
        // Full CropCycleEvent instances open the event details screen; any other teaser opens the
        // teaser details screen. The analytics event is sent after either launch.
        if (teaser instanceof CropCycleEvent) {
            CCEventDetailsActivity.IntentBuilder.getInstance(requireContext(), teaser.getId(), crop).start(requireContext());
        } else {
            CCTeaserEventDetailsActivity.IntentBuilder.getInstance(requireContext(), teaser.getId(), crop).start(requireContext());
        }
        UnifiedAnalytics.onHomeOpenTeaserEvent(teaser.getIdentifier(), crop.key);
    }

    @Override
    public void onOpenCropAdvisoryScreen() {
        MainActivityStack.Builder.newInstance()
                .setScreen(2)
                .start();
    }

    @Override
    public void onToggle(boolean pullToLoadOpen) {
        // The stored flag decides whether onCreateAppBarSettings returns the zero-elevation
        // settings or the default ones.
        appbarContentOpen = pullToLoadOpen;
        updateAppbarSettings();
    }

    @Override
    protected FragmentLayoutPresenter.ViewRenderer.AppbarSettings onCreateAppBarSettings() {
        if (appbarContentOpen) {
            return openAppBarSettings;
        } else {
            return super.onCreateAppBarSettings();
        }
    }

    @Override
    public void onOpenLibrary(Context context, Hosts crop) {
        UnifiedAnalytics.onHomeCardCropLibrary();
        Bundle arguments = new Bundle();
        // The library screen receives the crop key under "crop_id".
        arguments.putString("crop_id", crop.key);
        MainActivityStack.Builder.newInstance()
                .setScreen(BottomNavScreens.Library.POSITION)
                .setArgumentBundle(arguments)
                .start();
    }

    @Override
    public void onRequestLocation() {
        // Sends status 4 and marks a pending search; the next onResume runs findLocation.
        viewModel.setLocationData(4, null);
        isPendingFindLocation = true;

        FragmentActivity activity = requireActivity();
        // If the settings dialog is due, it is shown with request code 2. Otherwise, when
        // checkPermission(activity, true, 3) returns true and the host is MainActivity, the host
        // is asked for a location update.
        if (LocationPermissions.shouldShowOpenSettingsDialog(activity)) {
            LocationPermissions.showOpenSettingsDialog(activity, 2);
        } else if (LocationPermissions.checkPermission(activity, true, 3)) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).requestLocationUpdate(true);
            }
        }
    }

    @Override
    public void onEmptyGalleryClicked() {
        // PARTNER builds show a crop picker that opens the pathogen picker for the chosen crop and
        // then dismisses itself; other builds open the camera2 screen.
        if (BuildFlavor.PARTNER.isCurrent()) {
            CropSelectionDialog.Builder cropSelectionDialogBuilder = new CropSelectionDialog.Builder(requireContext());
            cropSelectionDialogBuilder.setCallback((dialog, crop) -> {
                PathogenPickerActivity.start(requireContext(), crop.key);
                dialog.dismiss();
            });
            cropSelectionDialogBuilder.show();
        } else {
            UnifiedAnalytics.onHomeEmptyGalleryOpenCamera();
            // "home" is the caller id the home screen reports when it opens the camera.
            CameraActivity.start(requireContext(), "home");
        }
    }

    @Override
    public void invokeAnalyticEvents() {

    }

    /**
     * Binds one crop's teaser results to the panel. The success, empty and failure checks are
     * independent rather than else-if, and failures are reported even when no panel exists.
     */
    private class TeaserObserver implements Observer<NetworkBoundResource<List<CropCycleEventTeaser>>> {
        private final Hosts crop;

        TeaserObserver(Hosts crop) {
            this.crop = crop;
        }

        @Override
        public void onChanged(@Nullable NetworkBoundResource<List<CropCycleEventTeaser>> teasers) {
            if (teasers == null) {
                return;
            }
            if (homeSelectedFocusCropsView != null) {
                if (teasers.isSuccess()) {
                    homeSelectedFocusCropsView.bindEventTeasers(crop, teasers.getData());
                }
                if (teasers.isEmpty()) {
                    // Remove the Teasers views
                    homeSelectedFocusCropsView.bindEventTeasers(crop, Collections.emptyList());
                }
            }
            if (teasers.isFailure()) {
                CatchedExceptionHandler.printAndReport(teasers.getThrowable());
            }
        }
    }
}
