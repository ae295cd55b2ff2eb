/*
 * Base for the boarding list row delegates. Each instance is tied to one ConventionalItemType and
 * claims a row only when that row's type is the same. The shared Listener lets the rows read and
 * toggle the assist-type and farmer-type selections.
 */
package com.lanrotro.plantix.boarding.conventional_bot.delegate;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemType;
import com.lanrotro.plantix.boarding.data.AssistType;
import com.lanrotro.plantix.boarding.data.FarmerType;

import java.util.List;

public abstract class AbsConventionalItemModelDelegate<M extends ConventionalItemModel, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, ConventionalItemModel, VH> {

    protected final Listener listener;
    private final ConventionalItemType type;

    public AbsConventionalItemModelDelegate(ConventionalItemType type, Listener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected boolean isForViewType(ConventionalItemModel item, List<ConventionalItemModel> items, int position) {
        return item.getType() == this.type;
    }

    /**
     * The boarding activity implements this: isSelect drives each row's selected look, and
     * onSelect receives the toggled state.
     */
    public interface Listener {
        void onSelect(AssistType assistType, boolean selected);

        boolean isSelect(AssistType assistType);

        void onSelect(FarmerType farmerType, boolean selected);

        boolean isSelect(FarmerType farmerType);
    }


}
