/*
 * Base for the list row delegates. Each subclass is tied to one NpkItemType and claims only the
 * models of that type. It shares the listener and a lazily created LayoutInflater.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.delegate;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.ActionListener;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkCalculatorModel;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkItemType;

import java.util.List;

public abstract class AbsNpkItemDelegate<M extends NpkCalculatorModel, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, NpkCalculatorModel, VH> {
    protected final ActionListener actionListener;
    /**
     * Created on first use from the first context passed in and then reused.
     */
    private LayoutInflater inflater;
    private final NpkItemType type;

    /**
     * Package-private, so only delegates in this package can extend it.
     */
    AbsNpkItemDelegate(NpkItemType type, ActionListener actionListener) {
        this.type = type;
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull NpkCalculatorModel item, @NonNull List<NpkCalculatorModel> items, int position) {
        // The adapter picks a row's delegate by comparing the model's type with the type fixed at
        // construction.
        return type == item.getType();
    }

    LayoutInflater getLayoutInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }
}
