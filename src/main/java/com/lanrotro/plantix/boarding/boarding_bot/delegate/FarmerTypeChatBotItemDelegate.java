/*
 * Shows one farmer-type choice in the boarding chat list. The delegate claims
 * FarmerTypeChatBotItem models, inflates a row with a name and an illustration, and fills it from
 * the item's farmer type. The whole row acts as a toggle that records the choice on the item and
 * reports it to the shared action listener.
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
import com.lanrotro.plantix.boarding.boarding_bot.models.FarmerTypeChatBotItem;

import java.util.List;

public class FarmerTypeChatBotItemDelegate extends AbsChatBotItemModelDelegate<FarmerTypeChatBotItem, FarmerTypeChatBotItemDelegate.ViewHolder> {

    private final BoardingChatBotAdapter.OnActionListener actionListener;

    public FarmerTypeChatBotItemDelegate(BoardingChatBotAdapter.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(ChatBotItemModel item, List<ChatBotItemModel> items, int position) {
        return item instanceof FarmerTypeChatBotItem;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boarding_bot_item_farmer_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(FarmerTypeChatBotItem item, ViewHolder holder, List<Object> payloads) {
        // Payloads are ignored, so every bind, including a partial update, resets the text, the
        // image, the selection and the listener.
        holder.textView.setText(item.getFarmerType().title);
        holder.imageView.setImageResource(item.getFarmerType().illustration);
        holder.itemView.setSelected(item.isSelected());
        // The listener sits on the whole row and flips the row's own selected state, which was
        // just set from the item. The new value is stored in the model before the listener is
        // told, and re-registering on each bind keeps a recycled row tied to its current item.
        holder.itemView.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            item.setSelected(v.isSelected());
            actionListener.onSelectFarmerType(item.getFarmerType());
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boarding_bot_item_farmer_type_name)
        TextView textView;
        @BindView(R.id.boarding_bot_item_farmer_type_image)
        AppCompatImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds textView and imageView through the matching ViewBinding class, which throws if
            // either id is missing from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
