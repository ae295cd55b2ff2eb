/*
 * Base for weather row delegates: each subclass is tied to one WeatherItemType, and the adapter
 * uses it for any item whose type matches that one.
 */
package com.lanrotro.plantix.weather.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.weather.data.WeatherItemType;
import com.lanrotro.plantix.weather.model.WeatherModel;

import java.util.List;

public abstract class AbsWeatherDelegate<M extends WeatherModel, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, WeatherModel, VH> {

    public final WeatherItemType type;

    public AbsWeatherDelegate(WeatherItemType type) {
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull WeatherModel weatherModel, @NonNull List<WeatherModel> list, int i) {
        // Identity comparison is exact for enum constants; the list and position are not used.
        return type == weatherModel.getType();
    }
}
