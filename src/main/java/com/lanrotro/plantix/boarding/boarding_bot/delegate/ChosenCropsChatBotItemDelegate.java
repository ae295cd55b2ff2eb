/*
 * Shows the chosen crops in a row with four fixed slots and a change-answer button. Each slot is
 * filled from the crop at the same index, or hidden when the list is too short, so at most the
 * first four crops appear. The button reports back through the shared listener without changing
 * the item.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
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
import com.lanrotro.plantix.boarding.boarding_bot.models.ChosenCropsChatBotItem;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public class ChosenCropsChatBotItemDelegate
        extends AbsChatBotItemModelDelegate<ChosenCropsChatBotItem, ChosenCropsChatBotItemDelegate.ViewHolder> {

    private final BoardingChatBotAdapter.OnActionListener actionListener;

    public ChosenCropsChatBotItemDelegate(BoardingChatBotAdapter.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull ChatBotItemModel item, @NonNull List<ChatBotItemModel> items, int position) {
        return item instanceof ChosenCropsChatBotItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final View itemRoot = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.boarding_bot_item_chosen_crops, parent, false);
        return new ViewHolder(itemRoot);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChosenCropsChatBotItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Slots are bound in order from index 0 to 3; for example, with two crops the first two
        // slots show and the last two are hidden.
        final List<Hosts> crops = item.getCrops();
        bindOrHide(0, crops, holder.c1Group, holder.c1Text, holder.c1Img);
        bindOrHide(1, crops, holder.c2Group, holder.c2Text, holder.c2Img);
        bindOrHide(2, crops, holder.c3Group, holder.c3Text, holder.c3Img);
        bindOrHide(3, crops, holder.c4Group, holder.c4Text, holder.c4Img);
        // Only signals the change request; the item's crop list is left untouched.
        holder.changeBtn.setOnClickListener(v -> actionListener.onChangeCrop());
    }

    /**
     * Fills one slot from the crop at index, or hides the slot; the text and icon come from
     * resource ids on the Hosts entry.
     */
    private void bindOrHide(int index,
                            List<Hosts> crops,
                            Group group,
                            TextView textView,
                            AppCompatImageView image) {
        // Same as index < size; with three crops, index 3 gives 3 >= 4, which is false, so the
        // fourth slot is hidden, and an empty list hides every slot.
        if (crops.size() >= index + 1) {
            final Hosts cropItem = crops.get(index);
            textView.setText(cropItem.translatedRes);
            image.setImageResource(cropItem.iconRes);
            // Set explicitly, because a recycled holder may have hidden this slot for an item with
            // fewer crops.
            group.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden slot takes up no layout space.
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of the four slots; ButterKnife fills them in the constructor before any
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boarding_bot_item_chosen_crops_changeAnswer)
        View changeBtn;
        @BindView(R.id.boarding_bot_item_chosen_crops_c1_text)
        TextView c1Text;
        @BindView(R.id.boarding_bot_item_chosen_crops_c1_img)
        AppCompatImageView c1Img;
        @BindView(R.id.boarding_bot_item_chosen_crops_c2_text)
        TextView c2Text;
        @BindView(R.id.boarding_bot_item_chosen_crops_c2_img)
        AppCompatImageView c2Img;
        @BindView(R.id.boarding_bot_item_chosen_crops_c3_text)
        TextView c3Text;
        @BindView(R.id.boarding_bot_item_chosen_crops_c3_img)
        AppCompatImageView c3Img;
        @BindView(R.id.boarding_bot_item_chosen_crops_c4_text)
        TextView c4Text;
        @BindView(R.id.boarding_bot_item_chosen_crops_c4_img)
        AppCompatImageView c4Img;
        @BindView(R.id.boarding_bot_item_chosen_crops_c1)
        Group c1Group;
        @BindView(R.id.boarding_bot_item_chosen_crops_c2)
        Group c2Group;
        @BindView(R.id.boarding_bot_item_chosen_crops_c3)
        Group c3Group;
        @BindView(R.id.boarding_bot_item_chosen_crops_c4)
        Group c4Group;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
