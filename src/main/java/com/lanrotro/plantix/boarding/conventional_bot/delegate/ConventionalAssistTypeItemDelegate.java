/*
 * Draws an assist-type row (title plus illustration) for items of type ASSIST. Its selected state
 * comes from the listener. A click asks the listener to flip that state, and the row is redrawn
 * only when the listener triggers a refresh.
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
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalAssistModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemType;

import java.util.List;

public class ConventionalAssistTypeItemDelegate extends AbsConventionalItemModelDelegate<ConventionalAssistModel, ConventionalAssistTypeItemDelegate.ViewHolder> {


    public ConventionalAssistTypeItemDelegate(Listener listener) {
        super(ConventionalItemType.ASSIST, listener);
    }

    @Override
    protected ConventionalAssistTypeItemDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boarding_bot_item_assist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ConventionalAssistModel item, ViewHolder viewHolder, List<Object> payloads) {
        viewHolder.textView.setText(item.assistType.title);
        viewHolder.imageView.setImageResource(item.assistType.illustration);

        // Selection is read from the listener on every bind, so a recycled holder never keeps an
        // earlier row's highlight.
        viewHolder.itemView.setSelected(listener.isSelect(item.assistType));
        // Sends the opposite of the current look: tapping a highlighted row sends false, which
        // removes it. The row itself is not changed here; it waits for the rebind caused by the
        // listener's refresh.
        viewHolder.itemView.setOnClickListener(v -> listener.onSelect(item.assistType, !viewHolder.itemView.isSelected()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boarding_bot_item_assist_image)
        AppCompatImageView imageView;
        @BindView(R.id.boarding_bot_item_assist_title)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
