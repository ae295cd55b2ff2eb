/*
 * Renders the loading row of the weather list. It builds its view in code as a full-size
 * FrameLayout with a centered indeterminate spinner, and it has nothing to bind because the row
 * carries no data.
 */
package com.lanrotro.plantix.weather.delegate;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.weather.data.WeatherItemType;
import com.lanrotro.plantix.weather.model.WeatherProgress;

import java.util.List;

public class WeatherProgressDelegate extends AbsWeatherDelegate<WeatherProgress, WeatherProgressDelegate.ViewHolder> {

    public WeatherProgressDelegate() {
        // Registers for PROGRESS, so the base class picks this delegate for items whose type is
        // PROGRESS.
        super(WeatherItemType.PROGRESS);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        FrameLayout rootView = new FrameLayout(parent.getContext());
        // MATCH_PARENT in both directions lets the spinner center within whatever space the
        // RecyclerView gives the row.
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootParams);
        ProgressBar progress = new ProgressBar(parent.getContext());
        progress.setIndeterminate(true);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        rootView.addView(progress, progressParams);
        return new ViewHolder(rootView);
    }

    /**
     * Left empty because the spinner has no state to update; a recycled row is shown exactly as it
     * was built.
     */
    @Override
    public void onBindViewHolder(@NonNull WeatherProgress weatherProgress, @NonNull ViewHolder viewHolder, @NonNull List<Object> list) {
    }

    /**
     * Holds only the root view; there are no child references because binding touches nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
