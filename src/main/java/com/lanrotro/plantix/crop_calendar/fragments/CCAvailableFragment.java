/*
 * Shows the crop guides available at the user's location in a three-column grid. When the view is
 * created, it uses a last known location no older than one day, or else subscribes to live
 * updates, which may require permission, settings and GPS prompts. The results of those prompts
 * come back through onRequestPermissionsResult, onActivityResult and onResume. Each location goes
 * to CCAvailableViewModel, whose results reach bindAvailableList, which fills the adapter and
 * records every available crop. The adapter's callbacks either start guide creation for a crop or
 * open a dialog of active crops that have no guide.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.core.util.Consumer;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.crop_calendar.adapter.CCAvailableAdapter;
import com.lanrotro.plantix.crop_calendar.creation.activities.CropCycleCreateActivity;
import com.lanrotro.plantix.crop_calendar.delegate.CCAvailableGuidesModelDelegate;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemModel;
import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationPermissions;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.fragment.PeatFragment;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CCAvailableFragment extends PeatFragment implements CCAvailableGuidesModelDelegate.RequestLocationListener {
    public static final String TAG = CCAvailableFragment.class.getSimpleName();
    /**
     * Argument key for a Hosts crop whose guide creation should start on its own once the list
     * reports that crop as available.
     */
    public static final String ARGUMENT_START_CROP = CCAvailableFragment.class.getName() + ".ARGUMENT_START_CROP";
    @BindView(R.id.fragment_cc_available_list)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_cc_available_empty)
    View emptyText;
    private Hosts startCrop;
    private Unbinder unbinder;
    /**
     * The first callback starts guide creation for the chosen crop, and the second opens the crop
     * request dialog.
     */
    private final CCAvailableAdapter contentAdapter = new CCAvailableAdapter(this, hosts -> {
        startGuideCreation(hosts);
    }, () -> openCropSelection());
    private CCAvailableViewModel viewModel;
    private LocationProvider locationProvider;
    private LiveData<Location> locationLiveData;
    /**
     * Called with the failure when location updates can't start; null once a location arrived.
     */
    private Consumer<Exception> locationFailureListener;
    /**
     * Only the failure callback does anything: it forwards the API error to
     * locationFailureListener when one is set.
     */
    private final LocationProvider.OnStartUpdateListener locationUpdateListener = new LocationProvider.OnStartUpdateListener() {
        @Override
        public void onStartLocationUpdateWithAvailableLocationService(Activity activity) {
        }

        @Override
        public void onLocationServiceNotAvailable(Activity activity, ApiException apiError) {
            if (locationFailureListener != null) {
                locationFailureListener.accept(apiError);
            }
        }
    };
    /**
     * Set by onRequestGps so that the next resolvable location failure shows the settings dialog
     * once; pendingLocationUpdate then marks that onResume must restart updates.
     */
    private boolean pendingLocationServiceDialog = false;
    private boolean pendingLocationUpdate = false;
    /**
     * Crops that have a guide in the latest successful result; used to auto-start startCrop and to
     * leave those crops out of the request dialog.
     */
    private final Set<Hosts> allAvailableHosts = new HashSet<>();
    private OnCreationCanceledListener listener;

    public static CCAvailableFragment newInstance() {
        return new CCAvailableFragment();
    }

    @Override
    public void invokeAnalyticEvents() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the location and results survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(CCAvailableViewModel.class);
        locationProvider = new LocationProvider(requireActivity());
        PeatPreferences.CROP_GUIDE_VISITED.set(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_available, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Three columns; each item's span comes from its model, and a position with no model fills
        // the whole row of 3.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CCAvailableItemModel model = contentAdapter.getItemAt(position);
                return model == null ? 3 : model.getSpanCount();
            }
        });

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contentAdapter);
        return view;
    }

    @Override
    protected void onViewCreatedInternal(View view, Bundle bundle) {
        updateActionbarTitle();

        // The location is requested first because the view model loads guides only after a
        // location has been set.
        requestLocation();
        viewModel.getGuides().observe(getViewLifecycleOwner(), resource -> bindAvailableList(resource));
    }

    @Override
    protected void onConsumeArguments(Bundle arguments) {
        if (arguments.containsKey(ARGUMENT_START_CROP)) {
            startCrop = (Hosts) arguments.getSerializable(ARGUMENT_START_CROP);
        }
    }

    private void requestLocation() {
        // A fix up to one day old is used directly; otherwise the adapter goes to state 4 while
        // live updates are awaited.
        Location lastKnownLocation = LocationProvider.getLastKnownLocation(1L, TimeUnit.DAYS);
        if (lastKnownLocation != null) {
            setLocation(lastKnownLocation);
        } else {
            contentAdapter.updateState(4);
            subscribeToLocationUpdates();
        }
    }

    private void subscribeToLocationUpdates() {
        if (LocationPermissions.checkPermission()) {
            // Subscribes only when nothing observes the live data yet, so repeated calls do not
            // stack observers or listeners.
            if (locationLiveData == null || !locationLiveData.hasObservers()) {
                locationLiveData = locationProvider.locationLiveData;
                // A resolvable failure shows the settings dialog only if onRequestGps armed it,
                // and clears the flag so it shows once; any other failure is only reported.
                locationFailureListener = e -> {
                    if (e instanceof ResolvableApiException) {
                        if (pendingLocationServiceDialog) {
                            pendingLocationServiceDialog = false;
                            pendingLocationUpdate = true;
                            locationProvider.showLocationServicesDialog(requireActivity(), (ResolvableApiException) e, 99);
                        }
                        contentAdapter.updateState(3);
                    } else {
                        CatchedExceptionHandler.printAndReport(new IllegalStateException("Can't receive location.", e));
                    }
                };
                // Every emission clears pendingLocationUpdate. The first non-null location
                // detaches the observers and drops the failure listener, so later failures are
                // ignored, and then passes the location on.
                locationLiveData.observe(getViewLifecycleOwner(), location -> {
                    pendingLocationUpdate = false;
                    if (location != null) {
                        locationLiveData.removeObservers(getViewLifecycleOwner());
                        locationFailureListener = null;
                        setLocation(location);
                    }
                });
                locationProvider.requestLocationUpdates(requireActivity(), locationUpdateListener);
            }
        } else {
            showNoPermissionState();
        }
    }

    /**
     * State 2 when the open-settings dialog applies, state 1 when permission is simply missing; if
     * permission is granted, the state is left unchanged.
     */
    private void showNoPermissionState() {
        if (LocationPermissions.shouldShowOpenSettingsDialog(requireActivity())) {
            contentAdapter.updateState(2);
        } else if (!LocationPermissions.checkPermission()) {
            contentAdapter.updateState(1);
        }
    }

    /**
     * Request code 0 (settings) is answered in onActivityResult, and code 1 (permission prompt) in
     * onRequestPermissionsResult.
     */
    @Override
    public void onRequestPermissions() {
        if (LocationPermissions.shouldShowOpenSettingsDialog(requireActivity())) {
            LocationPermissions.showOpenSettingsDialog(this, 0);
        } else {
            LocationPermissions.checkPermission(this, true, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (LocationPermissions.checkPermission()) {
                requestLocation();
            } else {
                showNoPermissionState();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (LocationPermissions.checkPermission()) {
                requestLocation();
            } else {
                showNoPermissionState();
            }
        } else if (requestCode == 2) {
            // Request code 2 is the guide creation started for startCrop; only a cancellation of
            // it is passed to the listener.
            if (listener != null && resultCode == Activity.RESULT_CANCELED) {
                listener.onCreateCanceled();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts updates after the settings dialog set pendingLocationUpdate, and only while
        // permission holds.
        if (locationProvider != null && pendingLocationUpdate && LocationPermissions.checkPermission(this, true, 1)) {
            pendingLocationUpdate = false;
            contentAdapter.updateState(4);
            locationProvider.requestLocationUpdates(requireActivity(), locationUpdateListener);
        }
    }

    @Override
    public void onRequestGps() {
        // Arms the settings dialog for the next resolvable failure, then requests updates so that
        // such a failure can surface.
        pendingLocationServiceDialog = true;
        if (locationProvider != null && LocationPermissions.checkPermission(this, true, 1)) {
            locationProvider.requestLocationUpdates(requireActivity(), locationUpdateListener);
        }
    }

    private void setLocation(Location location) {
        viewModel.setLocation(location);
    }

    private void bindAvailableList(NetworkBoundResource<CCAvailableViewModel.Result> resource) {
        // Loading results are ignored, so the previous list stays until a final outcome arrives.
        if (resource.isLoading()) {
            return;
        }
        allAvailableHosts.clear();
        List<AvailableCropCycleHost> available;
        List<AvailableCropCycleHost> other;
        int state;
        if (resource.isSuccess()) {
            CCAvailableViewModel.Result result = resource.getData();
            available = result.availableGuides;
            other = result.otherGuides;
            allAvailableHosts.addAll(result.allAvailableHosts);
            // A success with no focus-crop guides gets state 0, the same as an empty result, while
            // a failure gets -1.
            state = available.isEmpty() ? 0 : 5;
        } else if (resource.isEmpty()) {
            available = Collections.emptyList();
            other = Collections.emptyList();
            state = 0;
        } else {
            available = Collections.emptyList();
            other = Collections.emptyList();
            state = -1;
        }

        // The empty text appears only for empty or failed results, not for a success whose
        // available list is empty.
        emptyText.setVisibility(resource.isEmpty() || resource.isFailure() ? View.VISIBLE : View.GONE);
        contentAdapter.setData(available, other, state);
        // A null startCrop never matches, because the set holds no null hosts. Clearing startCrop
        // after the launch stops later results from starting creation again.
        if (allAvailableHosts.contains(startCrop)) {
            recyclerView.post(() -> {
                startGuideCreationForResult(startCrop);
                startCrop = null;
            });
        }
    }

    /**
     * Started for a result with code 2, so a cancellation reaches onActivityResult;
     * startGuideCreation has no such return path.
     */
    private void startGuideCreationForResult(Hosts crop) {
        UnifiedAnalytics.onGuideCreateSelectCrop(crop.key);
        Intent intent = CropCycleCreateActivity.getStartIntent(requireContext(), crop);
        startActivityForResult(intent, 2);
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void startGuideCreation(Hosts crop) {
        UnifiedAnalytics.onGuideCreateSelectCrop(crop.key);
        CropCycleCreateActivity.start(requireContext(), crop);
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Returns null when the fragment is detached, since getString needs an attached context.
     */
    @Override
    protected String onCreateActionbarTitle() {
        if (!isAdded()) {
            return null;
        } else {
            return getString(R.string.tab_crop_calendar);
        }
    }

    private void openCropSelection() {
        CropSelectionDialog.Callback dialogCallback = (dialog, crop) -> {
            dialog.dismiss();
            requestCropGuideFor(crop);
        };

        // Copies the shared list so that removeAll leaves Hosts.allActiveList untouched; what
        // remains are active crops with no guide here.
        List<Hosts> hostsList = new ArrayList<>(Hosts.allActiveList);
        hostsList.removeAll(allAvailableHosts);

        new CropSelectionDialog.Builder(requireContext())
                .setCallback(dialogCallback)
                .setTitle(R.string.cc_user_request_crop_selection_title)
                .setCrops(hostsList)
                .show();
    }

    /**
     * Records the request only through a toast and an analytics event.
     */
    private void requestCropGuideFor(Hosts crop) {
        Toaster.showLongText(R.string.cc_user_request_feedback_text);
        UnifiedAnalytics.onGuideRequestCrop(crop.key);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setOnCreationCanceledListener(OnCreationCanceledListener listener) {
        this.listener = listener;
    }

    /**
     * Notified when the guide creation started for startCrop returns as cancelled.
     */
    interface OnCreationCanceledListener {
        void onCreateCanceled();
    }
}
