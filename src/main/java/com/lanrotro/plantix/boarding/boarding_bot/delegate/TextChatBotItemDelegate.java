/*
 * Shows a plain text message in the boarding chat list. The delegate claims TextChatBotItemModel
 * models, inflates a single-text layout and puts the model's text into it.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.boarding_bot.models.TextChatBotItemModel;

import java.util.List;

public class TextChatBotItemDelegate extends AbsChatBotItemModelDelegate<TextChatBotItemModel, TextChatBotItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(ChatBotItemModel item, List<ChatBotItemModel> items, int position) {
        // instanceof is false for null, so a null item is never claimed by this delegate.
        return item instanceof TextChatBotItemModel;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boarding_bot_item_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextChatBotItemModel model, ViewHolder holder, List<Object> payloads) {
        // Payloads are ignored, so every bind, including a partial one, rewrites the whole text.
        holder.textView.setText(model.getText());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.boarding_bot_item_text_tv)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Sets textView through the matching ViewBinding class, which fails if the layout
            // lacks the id.
            ButterKnife.bind(this, itemView);
        }
    }
}
