/*
 * Shows one crop choice in the boarding chat list. The delegate claims CropChatBotItem models,
 * inflates a row with a label and an icon, and fills them from the item's crop. Tapping the icon
 * flips the item's selection and reports the crop to the shared action listener. A payload of 0
 * refreshes only the selection and enabled state.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.boarding_bot.adapter.BoardingChatBotAdapter;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.boarding_bot.models.CropChatBotItem;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public class CropChatBotItemDelegate extends AbsChatBotItemModelDelegate<CropChatBotItem, CropChatBotItemDelegate.ViewHolder> {

    private final BoardingChatBotAdapter.OnActionListener actionListener;

    public CropChatBotItemDelegate(BoardingChatBotAdapter.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(ChatBotItemModel item, List<ChatBotItemModel> items, int position) {
        return (item instanceof CropChatBotItem);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_selection_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CropChatBotItem item, ViewHolder holder, List<Object> payloads) {
        // Partial rebind: only refresh the selection state
        if(payloads.contains(0)) {
            holder.itemView.setSelected(item.isSelected());
            holder.imageView.setEnabled(item.isSelectable());
            return;
        }

        Hosts crop = item.getCrop();
        holder.textView.setText(crop.translatedRes);
        holder.imageView.setImageResource(crop.iconRes);
        holder.itemView.setSelected(item.isSelected());
        // The listener is set again on every full bind, so a recycled holder acts on the item it
        // now shows. It flips the icon's own selected state and copies the new value into the
        // model before reporting the crop.
        holder.imageView.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            item.setSelected(v.isSelected());
            actionListener.onSelectCrop(crop);
        });
        // A disabled icon does not respond to taps, so an item that is not selectable cannot be
        // toggled here.
        holder.imageView.setEnabled(item.isSelectable());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.crop_selection_item_icon)
        AppCompatImageView imageView;
        @BindView(R.id.crop_selection_item_text)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills imageView and textView through the matching ViewBinding class, which can
            // assign them because neither field is private.
            ButterKnife.bind(this, itemView);
        }
    }
}
