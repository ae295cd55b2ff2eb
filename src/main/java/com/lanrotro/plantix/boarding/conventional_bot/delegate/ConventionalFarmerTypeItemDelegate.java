/*
 * Draws a farmer-type row (name plus illustration) for items of type FARMER. The highlight comes
 * from the listener's single held choice. A click reports the flipped state, and the activity then
 * refreshes every row so that only the chosen one stays highlighted.
 */
package com.lanrotro.plantix.boarding.conventional_bot.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalFarmerModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemType;

import java.util.List;

public class ConventionalFarmerTypeItemDelegate extends AbsConventionalItemModelDelegate<ConventionalFarmerModel, ConventionalFarmerTypeItemDelegate.ViewHolder> {


    public ConventionalFarmerTypeItemDelegate(Listener listener) {
        super(ConventionalItemType.FARMER, listener);
    }

    @Override
    protected ConventionalFarmerTypeItemDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boarding_bot_item_farmer_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ConventionalFarmerModel item, ViewHolder viewHolder, List<Object> payloads) {
        viewHolder.textView.setText(item.farmerType.title);
        viewHolder.imageView.setImageResource(item.farmerType.illustration);

        // Read again on each bind, because choosing another farmer type changes which row should
        // be highlighted.
        viewHolder.itemView.setSelected(listener.isSelect(item.farmerType));
        // Tapping an unselected row sends true, which replaces any earlier choice in the activity;
        // tapping the selected row sends false and clears the choice.
        viewHolder.itemView.setOnClickListener(v -> listener.onSelect(item.farmerType, !viewHolder.itemView.isSelected()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boarding_bot_item_farmer_type_image)
        AppCompatImageView imageView;
        @BindView(R.id.boarding_bot_item_farmer_type_name)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
