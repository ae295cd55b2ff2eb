/*
 * Renders the summary row that lists the chosen assist types as a bulleted block and offers a
 * change-answer button. The titles are joined into one styled text with one bullet per type. The
 * button hands control back through the shared listener.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.boarding_bot.adapter.BoardingChatBotAdapter;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChosenAssistTypesChatBotItem;
import com.lanrotro.plantix.boarding.data.AssistType;

import java.util.List;

public class ChosenAssistTypesChatBotItemDelegate extends AbsChatBotItemModelDelegate<ChosenAssistTypesChatBotItem, ChosenAssistTypesChatBotItemDelegate.ViewHolder> {

    private final BoardingChatBotAdapter.OnActionListener actionListener;

    public ChosenAssistTypesChatBotItemDelegate(BoardingChatBotAdapter.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull ChatBotItemModel item, @NonNull List<ChatBotItemModel> items, int position) {
        return item instanceof ChosenAssistTypesChatBotItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final View itemRoot = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.boarding_bot_item_chosen_assists, parent, false);

        return new ViewHolder(itemRoot);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChosenAssistTypesChatBotItem item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        final List<AssistType> assistTypes = item.getAssistTypes();
        final Context context = holder.itemView.getContext();

        // For types A, B and C, the text becomes three bulleted lines A, B and C, with separators
        // only between them; an empty list leaves the text view empty.
        for (AssistType assistType : assistTypes) {
            // The bullet span covers only the appended title, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // the following separator out of it; the bullet gap is the d_4dp dimension in pixels.
            text.append(
                    context.getString(assistType.title),
                    new BulletSpan(context.getResources().getDimensionPixelSize(R.dimen.d_4dp)),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            final int index = assistTypes.indexOf(assistType);

            // Skips the separator after the last entry, so the block has no trailing blank line.
            if (index + 1 != assistTypes.size()) {
                // The line separator ends one bullet paragraph, so the next title starts its own
                // paragraph and gets its own bullet.
                text.append(System.getProperty("line.separator"));
            }
        }
        holder.textView.setText(text);
        // The row only signals the wish to change; it leaves the item's assist types as they are.
        holder.changeBtn.setOnClickListener(v -> actionListener.onChangeAssistType());

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.boarding_bot_item_chosen_assists_changeAnswer)
        View changeBtn;
        @BindView(R.id.boarding_bot_item_chosen_assists_typesTv)
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
