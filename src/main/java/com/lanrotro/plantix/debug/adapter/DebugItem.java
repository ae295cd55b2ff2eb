/*
 * Describes one debug row and renders it. type picks how bindTo styles the TextView or button that
 * DebugActivityAdapter built for that type, and text, onClickListener and hideableTextShown supply
 * what appears. createText is the shared factory for the text-based views. isSameItem and
 * isSameContent serve the adapter's DiffUtil pass: id decides whether two instances are the same
 * row, and the other fields decide whether it must be rebound.
 */
package com.lanrotro.plantix.debug.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.Objects;

public class DebugItem implements SimpleDiffCallback.DiffComparable {
    /**
     * Plain or spanned content; for type 10 it follows a dotted prefix.
     */
    public CharSequence text;
    public View.OnClickListener onClickListener;
    /**
     * Read only by type 4: false shows a shortened preview ending in (More), and true shows the
     * full text ending in (Less).
     */
    public boolean hideableTextShown = false;
    /**
     * Matched by the adapter's Filterer; null keeps the row out of any search that trims to
     * non-empty.
     */
    public String filter;
    /**
     * Must be a type that onCreateViewHolder knows, 0 to 10.
     */
    public int type;
    /**
     * Items that share an id count as one row to DiffUtil, so a content change updates it in
     * place.
     */
    public final int id;

    public DebugItem(int id) {
        this.id = id;
    }

    public static View createText(@NonNull ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setTypeface(Typeface.MONOSPACE);
        // Pixels: 16 on the left, top and right and none below, so stacked text rows sit close.
        textView.setPadding(16, 16, 16, 0);
        textView.setTextSize(16);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void bindTo(@NonNull RecyclerView.ViewHolder holder) {
        // Set on every bind, even when null, so a recycled view does not keep the listener of the
        // row it showed before.
        holder.itemView.setOnClickListener(onClickListener);
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5: {
                TextView textView = (TextView) holder.itemView;
                textView.setText(text);
                // buttons (type 5) keep their own background
                if (type != 5) {
                    holder.itemView.setBackground(null);
                }
                break;
            }
            case 4: {
                if (!hideableTextShown) {
                    TextView textView = (TextView) holder.itemView;

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // Keeps min(20, length - 1) characters: a 50-character text shows its first
                    // 20, and a 10-character text shows its first 9.
                    builder.append(text.subSequence(0, Math.min(20, text.length() - 1)));
                    builder.append("...  ");
                    // The label gets the text-button look, spanning only its own characters.
                    builder.append("(More)", new TextAppearanceSpan(holder.itemView.getContext(), R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(builder);

                } else {
                    TextView textView = (TextView) holder.itemView;

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(text);
                    builder.append("  (Less)", new TextAppearanceSpan(holder.itemView.getContext(), R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(builder);
                }
                // Types 4, 8, 9 and 10 get a ripple background, which gives touch feedback.
                holder.itemView.setBackgroundResource(R.drawable.ripple_grey_bg_pale_grey);
                break;
            }
            case 8: {
                TextView textView = (TextView) holder.itemView;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text, new TextAppearanceSpan(holder.itemView.getContext(), R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Scales the whole text by 1.25 on top of the size set at creation.
                builder.setSpan(new RelativeSizeSpan(1.25f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
                holder.itemView.setBackgroundResource(R.drawable.ripple_grey_bg_pale_grey);
                break;
            }
            case 9: {
                TextView textView = (TextView) holder.itemView;

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text, new TextAppearanceSpan(holder.itemView.getContext(), R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.05f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // One bullet span over the whole text puts a single bullet, with a 15 px gap,
                // before it.
                builder.setSpan(new BulletSpan(15), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);

                holder.itemView.setBackgroundResource(R.drawable.ripple_grey_bg_pale_grey);
                break;
            }
            case 10: {
                TextView textView = (TextView) holder.itemView;

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The dots and the text each carry their own appearance span; size and bullet
                // spans then cover both.
                builder.append(".....", new TextAppearanceSpan(holder.itemView.getContext(), R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(text, new TextAppearanceSpan(holder.itemView.getContext(), R.style.Plantix_TextButton), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.05f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new BulletSpan(15), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);

                holder.itemView.setBackgroundResource(R.drawable.ripple_grey_bg_pale_grey);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean isSameItem(Object o) {
        DebugItem other = (DebugItem) o;
        return id == other.id;
    }

    @Override
    public boolean isSameContent(Object o) {
        DebugItem other = (DebugItem) o;
        // hideableTextShown is part of the content, so rows that differ only in expansion count as
        // changed. The listener is compared with equals.
        return Objects.equals(text, other.text) && Objects.equals(onClickListener, other.onClickListener)
                && Objects.equals(filter, other.filter) && type == other.type
                && hideableTextShown == other.hideableTextShown;
    }
}
