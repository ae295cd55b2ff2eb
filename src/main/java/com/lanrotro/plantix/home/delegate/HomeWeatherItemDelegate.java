/*
 * Shows the home weather card and refreshes it from each HomeWeatherItemModel. The holder finds
 * its views once and sets a row click that opens the weather screen, independent of the item. bind
 * fills the weather view from the item, or a placeholder when there is none, hides the progress
 * view, and uses the item's location state to show or hide the permission block, whose button
 * hands the request to the listener.
 */
package com.lanrotro.plantix.home.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.model.HomeWeatherItemModel;
import com.lanrotro.plantix.location.LocationPermissions;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.weather.WeatherActivity;
import com.lanrotro.plantix.weather.ui.CurrentWeatherHomeView;

import java.util.Set;

/**
 * Home list row with the current weather. Without weather a placeholder is shown; a missing
 * location permission or a disabled location service is shown with a button that asks for it.
 * A tap on the row opens the weather screen.
 */
public class HomeWeatherItemDelegate extends AbsHomeItemDelegate {

    public HomeWeatherItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.WEATHER, homeItemActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates the card layout unattached to parent.
        return new ViewHolder(inflate(R.layout.home_card_weather, parent));
    }

    @Override
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder holder, Set payloads) {
        ((ViewHolder) holder).bind((HomeWeatherItemModel) homeItemModel);
    }

    /**
     * Inner so the permission button can reach the outer listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CurrentWeatherHomeView weatherView;
        public final View permissionContent;
        public final TextView permissionText;
        public final AppCompatButton permissionBtn;
        public final View progress;

        public ViewHolder(View itemView) {
            super(itemView);
            weatherView = itemView.findViewById(R.id.home_card_weather_view);
            permissionContent = itemView.findViewById(R.id.home_card_weather_permissionGroup);
            permissionText = itemView.findViewById(R.id.home_card_weather_permissionText);
            permissionBtn = itemView.findViewById(R.id.home_card_weather_permissionBtn);
            progress = itemView.findViewById(R.id.home_card_weather_progress);
            // Set once here because the action does not depend on the bound item.
            itemView.setOnClickListener(v -> {
                Context context = v.getContext();
                context.startActivity(WeatherActivity.Companion.getStartIntent(context));
                // The slide transition can only be applied when the view's context is an Activity;
                // other contexts just start the screen.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                UnifiedAnalytics.onHomeCardOpenWeather();
            });
        }

        public void bind(HomeWeatherItemModel item) {
            if (item.currentWeather != null) {
                weatherView.bind(item.currentWeather, item.temperatureUnit);
            } else {
                weatherView.showFakeWeather();
            }
            // The progress is not used by this row; the weather arrives with the item.
            progress.setVisibility(View.GONE);
            // Only states 0 and 1 show the permission block; any other value hides it. For
            // example, a state of 2 leaves just the weather view visible.
            if (item.locationState == 0) {
                // Location permission missing
                permissionContent.setVisibility(View.VISIBLE);
                permissionText.setText(R.string.home_card_weather_permission);
                Context context = itemView.getContext();
                // Without an Activity context the settings check is skipped and the button reads
                // as an allow action.
                boolean openSettings = context instanceof Activity && LocationPermissions.shouldShowOpenSettingsDialog((Activity) context);
                permissionBtn.setText(openSettings ? R.string.action_open_settings : R.string.action_allow);
                // Both states route the tap to the same listener method; only the texts differ.
                permissionBtn.setOnClickListener(v -> homeItemActionListener.onRequestLocation());
            } else if (item.locationState == 1) {
                // Location service off
                permissionContent.setVisibility(View.VISIBLE);
                permissionText.setText(R.string.weather_no_location_service_message);
                permissionBtn.setText(R.string.action_ok);
                permissionBtn.setOnClickListener(v -> homeItemActionListener.onRequestLocation());
            } else {
                permissionContent.setVisibility(View.GONE);
            }
        }
    }
}
