/*
 * Draws one selectable assist option row for each AssistTypeChatBotItem and reports taps to the
 * shared listener. The selection flag lives on the model, so the row's selected look survives
 * recycling and rebinding.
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
import com.lanrotro.plantix.boarding.boarding_bot.models.AssistTypeChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;

import java.util.List;

public class AssistTypeChatBotItemDelegate
        extends AbsChatBotItemModelDelegate<AssistTypeChatBotItem, AssistTypeChatBotItemDelegate.ViewHolder> {

    private final BoardingChatBotAdapter.OnActionListener onSelectAssistTypeListener;

    public AssistTypeChatBotItemDelegate(BoardingChatBotAdapter.OnActionListener onSelectAssistTypeListener) {
        this.onSelectAssistTypeListener = onSelectAssistTypeListener;
    }

    @Override
    protected boolean isForViewType(@NonNull ChatBotItemModel item, @NonNull List<ChatBotItemModel> items, int position) {
        return item instanceof AssistTypeChatBotItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final View itemRoot = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.boarding_bot_item_assist, parent, false);
        return new ViewHolder(itemRoot);
    }

    @Override
    protected void onBindViewHolder(@NonNull AssistTypeChatBotItem item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        holder.textView.setText(item.getAssistType().title);
        holder.imageView.setImageResource(item.getAssistType().illustration);
        // Restores the selected state from the model, because a recycled holder may still show the
        // previous item's state.
        holder.itemView.setSelected(item.isSelected());
        // Replaced on each bind, so a recycled row never reports the item it showed before.
        holder.itemView.setOnClickListener(view -> {
            // The view's state is flipped first and then copied into the model, which keeps the
            // two equal; for example, an unselected row becomes selected and item.isSelected()
            // turns true.
            view.setSelected(!view.isSelected());
            item.setSelected(view.isSelected());
            // The listener gets only the type, not whether it was just selected or deselected, and
            // it is called in both cases.
            onSelectAssistTypeListener.onSelectAssistType(item.getAssistType());
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.boarding_bot_item_assist_title)
        TextView textView;
        @BindView(R.id.boarding_bot_item_assist_image)
        AppCompatImageView imageView;

        /**
         * ButterKnife.bind fills the annotated fields, and it must run before onBindViewHolder
         * touches them.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
