/*
 * Shows the guide row in the boarding chat list. The delegate claims PlantixGuideChatBotItem
 * models, inflates the guide layout, and calls animateWaiting(true) on its PlantixGuideView after
 * each bind.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.boarding_bot.models.PlantixGuideChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.ui.PlantixGuideView;

import java.util.List;

public class PlantixGuideBotItemDelegate extends AbsChatBotItemModelDelegate<PlantixGuideChatBotItem, PlantixGuideBotItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(ChatBotItemModel item, List<ChatBotItemModel> items, int position) {
        return item instanceof PlantixGuideChatBotItem;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boarding_bot_item_plantix_guide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(PlantixGuideChatBotItem item, ViewHolder holder, List<Object> payloads) {
        // post queues the call on the view's message queue, so it runs after binding returns
        // instead of during it. The item and payloads are unused, and every rebind queues one more
        // call.
        holder.guideView.post(() -> holder.guideView.animateWaiting(true));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boarding_bot_item_plantix_guide_view)
        PlantixGuideView guideView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Sets guideView through the matching ViewBinding class, so the field must stay
            // non-private.
            ButterKnife.bind(this, itemView);
        }
    }
}
