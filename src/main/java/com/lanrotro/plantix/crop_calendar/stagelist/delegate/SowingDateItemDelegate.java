/*
 * Renders the SOWING_DATE row as one styled line: a sowing or transplanting label, a space, then
 * the formatted date, each part with its own text appearance. Tapping the text reports the item's
 * date to the listener given at construction.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.delegate;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListItem;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListSowingDate;
import com.lanrotro.plantix.util.DateUtil;

import java.util.Date;
import java.util.List;

public class SowingDateItemDelegate extends AbsStageListItemDelegate<CCStageListSowingDate, SowingDateItemDelegate.ViewHolder> {

    private final OnSowingDateClickListener onSowingDateClickListener;

    public SowingDateItemDelegate(OnSowingDateClickListener onSowingDateClickListener) {
        super(CCStageListItem.Type.SOWING_DATE);
        this.onSowingDateClickListener = onSowingDateClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_stage_list_showing_date, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CCStageListSowingDate cropCalendarStage, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Any cultivation type other than DIRECT_SEEDING, null included, gets the transplanting
        // label.
        final boolean isDirectSowing = cropCalendarStage.cultivationType == CultivationType.DIRECT_SEEDING;
        Context context = holder.itemView.getContext();
        // The label is read from resources on each bind, so it follows the context it is bound in.
        final SpannableString sowingOrTransplantingText = SpannableString.valueOf(context.getString(isDirectSowing ? R.string.cc_creation_screen_title_sowing : R.string.cc_creation_screen_title_transplanting));
        final SpannableString dateText = SpannableString.valueOf(DateUtil.getFormattedAbsolute(cropCalendarStage.sowingDate, true));

        // Each span covers its whole piece and is exclusive at both ends, so the space appended
        // between the pieces takes neither style.
        sowingOrTransplantingText.setSpan(new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Body2), 0, sowingOrTransplantingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateText.setSpan(new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_TextButton), 0, dateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The builder copies the label's span, and appending dateText carries its span over, so
        // the final text keeps both styles.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sowingOrTransplantingText);
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(dateText);

        holder.textTv.setText(spannableStringBuilder);
        // The listener is replaced on every bind, so a recycled holder reports the date of the
        // item it currently shows.
        holder.textTv.setOnClickListener(view -> onSowingDateClickListener.onSowingDateClicked(cropCalendarStage.sowingDate));
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_stage_list_showing_date_tv)
        TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the date shown in the sowing row when that row is tapped.
     */
    public interface OnSowingDateClickListener {
        void onSowingDateClicked(Date sowingDate);
    }
}
