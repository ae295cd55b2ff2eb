/*
 * Renders heading items of the debug list as plain TextViews inside a RecyclerView.
 * onCreateViewHolder builds the bare view, and onBindViewHolder sets size, text, background and
 * click handling from each DebugHeadItem. Items flagged as content entries get styled text from
 * getListEntryTextStyle, keyed by the same head style that picks the text size. Other heads are
 * black monospace text with no background.
 */
package com.lanrotro.plantix.debug.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.debug.model.DebugHeadItem;

import java.util.List;

public class DebugHeadItemDelegate extends AbsDebugItemDelegate<DebugHeadItem, RecyclerView.ViewHolder> {

    public DebugHeadItemDelegate() {
        super(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // The value is in raw pixels, as setPadding expects. Bottom padding is zero, so only the
        // top and sides are padded.
        int padding = 16;
        view.setPadding(padding, padding, padding, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DebugHeadItem debugItem, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        int headSize = debugItem.headStyle;
        ViewHolder viewHolder = (ViewHolder) holder;

        // Head styles 0, 1 and 2 go from the largest to the smallest text.
        switch (headSize) {
            case 0:
                // setTextSize with one argument takes scaled pixels, so these sizes follow the
                // user's font scale. Head styles outside 0 to 2 set no size here.
                viewHolder.head.setTextSize(24);
                break;
            case 1:
                viewHolder.head.setTextSize(20);
                break;
            case 2:
                viewHolder.head.setTextSize(16);
                break;
        }

        // Both branches set text and background because holders are recycled and a view may still
        // carry state from an item of the other kind. The click listener below is set on every
        // bind for the same reason.
        if (debugItem.isContentEntry) {
            viewHolder.head.setText(this.getListEntryTextStyle(headSize,
                    viewHolder.itemView.getContext(),
                    debugItem.getText()));
            viewHolder.itemView.setBackgroundResource(R.drawable.ripple_grey_bg_pale_grey);
        } else {
            viewHolder.head.setTextColor(Color.BLACK);
            viewHolder.head.setTypeface(Typeface.MONOSPACE);
            viewHolder.head.setText(debugItem.getText());
            // Clearing the background removes the ripple a recycled view may keep from a content
            // entry.
            viewHolder.itemView.setBackground(null);
        }
        viewHolder.itemView.setOnClickListener(debugItem.onClickListener);
    }

    /**
     * Wraps the text in the text-button appearance and scales it by head style. Style 0 enlarges
     * it by 1.25. Styles 1 and 2 enlarge it by 1.05 and add a 15-pixel bullet gap, and style 2
     * also prefixes five dots. The later setSpan calls cover the whole builder, prefix included.
     * Any other style yields an empty builder.
     */
    private SpannableStringBuilder getListEntryTextStyle(int headStyle, Context clickContext, CharSequence text) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        switch (headStyle) {
            case 0:
                spanBuilder.append(text, new TextAppearanceSpan(clickContext, R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new RelativeSizeSpan(1.25f), 0, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 1:
                spanBuilder.append(text, new TextAppearanceSpan(clickContext, R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new RelativeSizeSpan(1.05f), 0, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new BulletSpan(15), 0, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                // For style 2 and text "Crops", the result reads ".....Crops", all of it bulleted
                // and scaled.
                spanBuilder.append(".....", new TextAppearanceSpan(clickContext, R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.append(text, new TextAppearanceSpan(clickContext, R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new RelativeSizeSpan(1.05f), 0, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new BulletSpan(15), 0, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        return spanBuilder;
    }

    /**
     * Holds the TextView that is both the item root and the head, so itemView and head refer to
     * the same view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView head;

        public ViewHolder(TextView itemView) {
            super(itemView);
            head = itemView;
        }
    }
}
