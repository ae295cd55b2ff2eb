/*
 * Shows the boarding chat as a RecyclerView list whose rows are drawn by delegates picked per item
 * type. Callers push a complete new list through updateItems, which diffs it against the current
 * rows, refills the one backing list and then dispatches only the needed change notifications.
 * Taps inside rows reach the caller through a single OnActionListener, which is passed to every
 * delegate that takes one.
 */
package com.lanrotro.plantix.boarding.boarding_bot.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.AssistTypeChatBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.ChosenAssistTypesChatBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.ChosenCropsChatBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.ChosenFarmerTypeChatBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.CropChatBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.FarmerTypeChatBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.PlantixGuideBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.delegate.TextChatBotItemDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.data.AssistType;
import com.lanrotro.plantix.boarding.data.FarmerType;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.List;

public class BoardingChatBotAdapter extends AbsDelegationAdapter<List<ChatBotItemModel>> {

    /**
     * The one list object handed to setItems; updateItems refills it in place and never reassigns
     * it.
     */
    private final List<ChatBotItemModel> items;

    public BoardingChatBotAdapter(OnActionListener onActionListener) {
        this.items = new ArrayList<>();
        setItems(items);
        // Every delegate that takes the listener gets the same instance, so all row actions end up
        // in one handler.
        delegatesManager.addDelegate(new AssistTypeChatBotItemDelegate(onActionListener));
        delegatesManager.addDelegate(new CropChatBotItemDelegate(onActionListener));
        delegatesManager.addDelegate(new FarmerTypeChatBotItemDelegate(onActionListener));
        delegatesManager.addDelegate(new TextChatBotItemDelegate());
        delegatesManager.addDelegate(new ChosenAssistTypesChatBotItemDelegate(onActionListener));
        delegatesManager.addDelegate(new ChosenCropsChatBotItemDelegate(onActionListener));
        delegatesManager.addDelegate(new ChosenFarmerTypeChatBotItemDelegate(onActionListener));

        delegatesManager.addDelegate(new PlantixGuideBotItemDelegate());
    }

    public void updateItems(List<ChatBotItemModel> newItems) {
        // The diff is computed first, while items still holds the previous rows; clearing before
        // this would make it compare the new list against an empty one.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChatBotItemModel.Diff(this.items, newItems));
        this.items.clear();
        this.items.addAll(newItems);
        // Dispatched only after the refill, so the item count already matches the new rows when
        // RecyclerView applies the inserts, removals and moves.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row callbacks: the change methods fire from the change-answer buttons of summary rows, and
     * onSelectAssistType fires on every tap of an assist option, whether it becomes selected or
     * deselected.
     */
    public interface OnActionListener {

        void onChangeAssistType();

        void onChangeFarmerType();

        void onChangeCrop();

        void onSelectAssistType(AssistType assistType);

        void onSelectCrop(Hosts cropItem);

        void onSelectFarmerType(FarmerType farmerType);
    }
}
