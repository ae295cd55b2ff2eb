/*
 * Renders the summary row for the chosen farmer type, showing its title and illustration, and
 * routes the change-answer tap to the shared listener. The delegate keeps no state of its own;
 * everything shown comes from the bound item.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.annotation.NonNull;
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
import com.lanrotro.plantix.boarding.boarding_bot.models.ChosenFarmerTypeChatBotItem;
import com.lanrotro.plantix.boarding.data.FarmerType;

import java.util.List;

public class ChosenFarmerTypeChatBotItemDelegate extends AbsChatBotItemModelDelegate<ChosenFarmerTypeChatBotItem, ChosenFarmerTypeChatBotItemDelegate.ViewHolder> {

    private final BoardingChatBotAdapter.OnActionListener actionListener;

    public ChosenFarmerTypeChatBotItemDelegate(BoardingChatBotAdapter.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull ChatBotItemModel item, @NonNull List<ChatBotItemModel> items, int position) {
        return item instanceof ChosenFarmerTypeChatBotItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final View itemRoot = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.boarding_bot_item_chosen_farmer, parent, false);
        return new ViewHolder(itemRoot);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChosenFarmerTypeChatBotItem item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        // The title and illustration are resource ids, passed straight to setText and
        // setImageResource.
        final FarmerType farmerType = item.getFarmerType();
        holder.textView.setText(farmerType.title);
        holder.imageView.setImageResource(farmerType.illustration);
        // The tap only asks for a change; the item's farmer type is not modified here.
        holder.changeBtn.setOnClickListener(v -> actionListener.onChangeFarmerType());

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.boarding_bot_item_chosen_farmer_name)
        TextView textView;
        @BindView(R.id.boarding_bot_item_chosen_farmer_image)
        AppCompatImageView imageView;
        @BindView(R.id.boarding_bot_item_chosen_farmer_changeAnswer)
        View changeBtn;

        /**
         * ButterKnife.bind must run here, so that all three fields are set before onBindViewHolder
         * uses them.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
