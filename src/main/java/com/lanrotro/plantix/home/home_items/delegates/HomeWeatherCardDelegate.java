/*
 * Shows the current weather on a home card together with a prompt for location access.
 * onBindViewHolder draws real weather when the item has it and placeholder weather otherwise. It
 * then picks one of three prompt states from item.state and shows the progress indicator while the
 * item is syncing. A click on the card opens WeatherActivity. The prompt button forwards to the
 * delegate's actionListener.onRequestLocation, and the listener decides how to act.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.transition.TransitionManager;
import androidx.appcompat.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.items.HomeWeatherCardItem;
import com.lanrotro.plantix.location.LocationPermissions;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;
import com.lanrotro.plantix.weather.WeatherActivity;
import com.lanrotro.plantix.weather.ui.CurrentWeatherHomeView;

import java.util.List;

public class HomeWeatherCardDelegate extends AbsHomeItemDelegate<HomeWeatherCardItem, HomeWeatherCardDelegate.ViewHolder> {

    public HomeWeatherCardDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(6, actionListener);
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(getInflater(parent.getContext()).inflate(R.layout.home_card_weather, parent, false));
    }

    @Override
    protected void onBindViewHolder(HomeWeatherCardItem homeWeatherCardItem, ViewHolder holder, @NonNull List<Object> payloads) {
        // Real weather is always shown with a delayed transition, so the swap from placeholder to
        // data animates.
        if(homeWeatherCardItem.getCurrentWeather() != null) {
            TransitionManager.beginDelayedTransition(holder.weatherView);
            holder.weatherView.bind(homeWeatherCardItem.getCurrentWeather());
        } else {
            // The placeholder transition runs only when the placeholder is not already showing.
            // Repeated binds without weather data therefore start no extra animation.
            if(!holder.weatherView.isFakeWeatherShown()) {
                TransitionManager.beginDelayedTransition(holder.weatherView);
            }
            holder.weatherView.showFakeWeather();
        }

        // state 0: location permission required, state 1: location service required
        if(homeWeatherCardItem.state == 0) {
            holder.onPermissionRequired();
        } else if(homeWeatherCardItem.state == 1) {
            holder.showRequireGps();
        } else {
            holder.dismissRequireContent();
        }

        // GONE rather than INVISIBLE, so the indicator takes no space when the item is not
        // syncing.
        holder.progress.setVisibility(homeWeatherCardItem.isSyncing() ? View.VISIBLE : View.GONE);
    }

    /**
     * An inner, non-static class, so that getDelegate can reach the enclosing delegate's
     * actionListener.
     */
    class ViewHolder extends LifeCycleViewHolder {
        @BindView(R.id.home_card_weather_view)
        CurrentWeatherHomeView weatherView;
        @BindView(R.id.home_card_weather_permissionGroup)
        View permissionContent;
        @BindView(R.id.home_card_weather_permissionText)
        TextView permissionText;
        @BindView(R.id.home_card_weather_permissionBtn)
        AppCompatButton permissionBtn;
        @BindView(R.id.home_card_weather_progress)
        View progress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife's debouncing listener drops a click that comes right after another one.
            // This keeps a double tap from starting WeatherActivity twice.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    Context context = getContext();
                    context.startActivity(WeatherActivity.Companion.getStartIntent(context));
                    // The slide animation can be set only through an Activity. For other contexts
                    // the activity starts with the default transition.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                    UnifiedAnalytics.onHomeCardOpenWeather();
                }
            });
        }

        private HomeWeatherCardDelegate getDelegate() {
            return HomeWeatherCardDelegate.this;
        }

        /**
         * Sets the permission text and shows the group for state 0.
         */
        private void onPermissionRequired() {
            permissionText.setText(R.string.home_card_weather_permission);
            permissionContent.setVisibility(View.VISIBLE);
            Context context = getContext();
            // The button label and listener are set only for an Activity context, because the
            // settings check needs an Activity.
            if(context instanceof Activity) {
                boolean showOpenSettingsDialog = LocationPermissions.shouldShowOpenSettingsDialog((Activity) context);
                // When the settings dialog should be shown, the label reads "open settings",
                // otherwise "allow". Both labels lead to the same onRequestLocation callback.
                permissionBtn.setText(showOpenSettingsDialog ? R.string.action_open_settings : R.string.action_allow);
                permissionBtn.setOnClickListener(view -> getDelegate().actionListener.onRequestLocation());
            }
        }

        /**
         * State 1 reuses the permission group with a location-service message and an OK button.
         */
        private void showRequireGps() {
            permissionContent.setVisibility(View.VISIBLE);
            permissionText.setText(R.string.weather_no_location_service_message);
            permissionBtn.setText(R.string.action_ok);
            // Same callback as the permission case. The listener tells the two states apart.
            permissionBtn.setOnClickListener(view -> getDelegate().actionListener.onRequestLocation());
        }

        private void dismissRequireContent() {
            permissionContent.setVisibility(View.GONE);
        }

    }
}
