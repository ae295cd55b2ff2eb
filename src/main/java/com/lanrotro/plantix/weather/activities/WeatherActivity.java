/*
 * Shows a weather list for the device's location. The location comes from a stored fix up to one
 * day old, or from fresh updates requested through LocationProvider. onCreate connects the view
 * model's weather LiveData to onWeatherLoaded, which fills the adapter and turns swipe-to-refresh
 * on only after a successful load. requestLocation passes the first non-null location to the view
 * model, while permission and location-service problems appear as prompt rows in the adapter.
 * Results from settings screens, the service dialog and permission requests all lead back to
 * requestLocation or checkPermissionState, and they share the isUserAskedForLocationService flag.
 */
package com.lanrotro.plantix.weather.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProviders;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.util.CustomTabsHelper;
import com.lanrotro.plantix.util.PermissionUtils;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;
import com.lanrotro.plantix.user_properties.UserPropertyValues;
import com.lanrotro.plantix.weather.adapter.WeatherDelegateAdapter;
import com.lanrotro.plantix.weather.delegate.ActionListener;
import com.lanrotro.plantix.weather.model.WeatherModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WeatherActivity extends SecondLevelActivity implements ActionListener {
    /**
     * These request codes tell the results apart in onActivityResult and
     * onRequestPermissionsResult; REQUEST_SYSTEM_APP_SETTINGS is also passed to
     * adapter.showRequestPermission.
     */
    private static final int REQUEST_SYSTEM_APP_SETTINGS = 1;
    private static final int REQUEST_PERMISSION = 2;
    private static final int REQUEST_START_SERVICE = 3;

    @BindView(R.id.weather_swipe_refresh) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.weather_content) public RecyclerView content;

    public WeatherDelegateAdapter adapter;
    /**
     * Set once the location-services dialog has been shown, so it is not shown again until the
     * flag is reset; while it is set, a service that later becomes available gets recorded in
     * preferences and the user property.
     */
    public boolean isUserAskedForLocationService = false;
    public WeatherViewModel viewModel;
    /**
     * Kept so requestLocation can tell whether an observer is still attached before it adds
     * another.
     */
    public LiveData<Location> locationLiveData;
    /**
     * Created lazily on the first requestLocation call.
     */
    public LocationProvider locationProvider;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WeatherActivity.class));
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_weather_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);

        setToolbarTitle(R.string.weather_activity_title);
        WeatherViewModel.Factory factory = new WeatherViewModel.Factory();
        viewModel = ViewModelProviders.of(this, factory).get(WeatherViewModel.class);
        viewModel.getWeather().observe(this, this::onWeatherLoaded);

        adapter = new WeatherDelegateAdapter(this);
        content.setLayoutManager(new NpaLinearLayoutManager(this));
        content.addItemDecoration(new ItemDivider(this));
        content.setAdapter(adapter);

        // Refresh stays disabled until onWeatherLoaded sees a successful result.
        swipeRefreshLayout.setEnabled(false);

        // A fix at most one day old skips the permission and location-update flow entirely.
        Location location = LocationProvider.getLastKnownLocation(1L, TimeUnit.DAYS);
        if (location == null) {
            // checkPermissionState(true) may show a dialog; location is requested only when it
            // returns true, otherwise the adapter shows a prompt row.
            if(checkPermissionState(true)) {
                requestLocation(false);
            }
        } else {
            adapter.showProgress();
            viewModel.setLocation(location, false);
        }

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The pull spinner is dismissed at once, and requestLocation shows progress through
            // the adapter instead; clearing the flag lets the service dialog appear again, and
            // forceUpdate is true here only.
            swipeRefreshLayout.setRefreshing(false);
            isUserAskedForLocationService = false;
            requestLocation(true);
        });
    }

    /**
     * A null or failed resource leaves the current items in place and disables refresh; only
     * success replaces the items and enables it.
     */
    public final void onWeatherLoaded(@Nullable NetworkBoundResource<List<WeatherModel>> resource) {
        boolean success = resource != null && resource.isSuccess();
        if(success) {
            adapter.updateItems(resource.getData());
        }
        swipeRefreshLayout.setEnabled(success);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_weather_activity, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.dark_sky_branding_item:
                CustomTabsHelper.openCustomTab(this, "https://darksky.net/poweredby/");
                break;
            case R.id.change_temp_unit_item:
                // The chooser starts from the view model's current unit and passes the picked unit
                // back to the view model.
                FcmExecutors.show(this, viewModel.getSelectedTempUnit(), selectedUnit -> viewModel.setTemperatureUnit(selectedUnit));
                break;
        }
        return false;
    }

    /**
     * Nothing happens unless FcmExecutors.checkPermission() returns true; forceUpdate is captured
     * by the observer and passed to setLocation with the first non-null location.
     */
    public final void requestLocation(boolean forceUpdate) {
        if(locationProvider == null) {
            locationProvider = new LocationProvider(this);
        }
        if(FcmExecutors.checkPermission()) {
            adapter.showProgress();
            // Without this check, repeated calls would stack observers and call setLocation
            // several times. Because a pending observer is reused, a later call keeps the
            // forceUpdate value of the call that attached it, so a refresh during a pending
            // non-forced request still sends false.
            if(locationLiveData == null || !locationLiveData.hasObservers()) {
                locationLiveData = locationProvider.locationLiveData;
                locationLiveData.observe(this, (Location location) -> {
                    if (location != null) {
                        // Removing the observers after the first non-null fix makes this a
                        // one-shot read; null emissions are ignored and the observer keeps
                        // waiting.
                        locationLiveData.removeObservers(this);
                        viewModel.setLocation(location, forceUpdate);
                    }
                });
            }
            locationProvider.requestLocationUpdates(this, new LocationProvider.OnStartUpdateListener() {
                @Override
                public void onStartLocationUpdateWithAvailableLocationService(Activity activity) {
                    // The active state is recorded only after the user has been shown the dialog;
                    // ordinary starts leave the preference untouched.
                    if(isUserAskedForLocationService) {
                        PeatPreferences.IS_LOCATION_SERVICE_ACTIVE.set(true);
                        UserPropertyValues.USER_HAS_LOCATION_ACCESS.push(activity);
                    }
                }

                @Override
                public void onLocationServiceNotAvailable(Activity activity, ApiException exception) {
                    // Only resolvable failures get the system dialog, whose result returns to
                    // onActivityResult under REQUEST_START_SERVICE; other failures are reported
                    // and the adapter is left as it is.
                    if(exception instanceof ResolvableApiException) {
                        if(!isUserAskedForLocationService) {
                            isUserAskedForLocationService = true;
                            ResolvableApiException resolvableException = (ResolvableApiException) exception;
                            locationProvider.showLocationServicesDialog(activity, resolvableException, REQUEST_START_SERVICE);
                            PeatPreferences.IS_LOCATION_SERVICE_ACTIVE.set(false);
                            UserPropertyValues.USER_HAS_LOCATION_ACCESS.push(activity);
                        }
                        // The prompt row is shown on every resolvable failure, including when the
                        // dialog was skipped because it had already been shown.
                        adapter.showRequestPermission(2);
                    } else {
                        CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Can't receive location.", exception));
                    }
                }
            });
        }
    }

    /**
     * The settings-dialog case is checked first and wins. If neither condition holds, the method
     * returns true. With showDialogIfNeeded false, as in the result callbacks, only the adapter
     * row changes.
     */
    public final boolean checkPermissionState(boolean showDialogIfNeeded) {
        boolean granted = false;
        if(FcmExecutors.shouldShowOpenSettingsDialog(this)) {
            if(showDialogIfNeeded) {
               FcmExecutors.showOpenSettingsDialog(this, REQUEST_SYSTEM_APP_SETTINGS);
            }
            adapter.showRequestPermission(REQUEST_SYSTEM_APP_SETTINGS);
        } else if(!FcmExecutors.checkPermission(this, showDialogIfNeeded, REQUEST_PERMISSION)) {
            adapter.showRequestPermission(0);
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void updateLocationServiceState() {
        isUserAskedForLocationService = false;
        requestLocation(false);
    }

    @Override
    public void requestPermission() {
        FcmExecutors.checkPermission(this, true, REQUEST_PERMISSION);
    }

    @Override
    public void openAppPermissionSettings() {
        PermissionUtils.openSettings(this, REQUEST_SYSTEM_APP_SETTINGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens lead to a permission re-check. The flag becomes true only for
        // REQUEST_START_SERVICE, so a service enabled through the dialog gets recorded; returning
        // from app settings sets it false and records nothing.
        if(requestCode == REQUEST_SYSTEM_APP_SETTINGS || requestCode == REQUEST_START_SERVICE) {
            if (FcmExecutors.checkPermission()) {
                isUserAskedForLocationService = (requestCode == REQUEST_START_SERVICE);
                requestLocation(false);
            } else {
                // Still not permitted: the user property is pushed and the prompt row is refreshed
                // without a dialog.
                UserPropertyValues.USER_HAS_LOCATION_ACCESS.push(this);
                checkPermissionState(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The decision uses a fresh permission check rather than grantResults.
        if (requestCode == REQUEST_PERMISSION) {
            if (FcmExecutors.checkPermission()) {
                isUserAskedForLocationService = false;
                requestLocation(false);
            } else {
                UserPropertyValues.USER_HAS_LOCATION_ACCESS.push(this);
                checkPermissionState(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through mOnBackPressedDispatcher instead of super, followed by the
        // reverse slide animation.
        mOnBackPressedDispatcher.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * Inner class, because it reads the activity's adapter to find the last row.
     */
    public class ItemDivider extends DividerDecoration {
        /**
         * Both values are resolved once, when the decoration is created.
         */
        public final int dividerColor = getColor(R.color.soft_grey);
        public final int dividerHeight = getSize(R.dimen.d_2dp);

        public ItemDivider(Context context) {
            super(context);
        }

        @Override
        public Integer getDividerColor(int position) {
            return dividerColor;
        }

        @Override
        public int getDividerHeight(int position) {
            // Unattached rows and the last row get no divider; with 5 items, positions 0–3 get
            // dividerHeight and position 4 gets 0.
            int dividerHeight = this.dividerHeight;
            if(position == RecyclerView.NO_POSITION) {
                dividerHeight = 0;
            } else if(adapter.getItemCount() - 1 == position) {
                dividerHeight = 0;
            }
            return dividerHeight;
        }
    }
}
