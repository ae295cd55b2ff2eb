/*
 * Renders WEEK_HEAD items as a week title line. The text is the week number, phrased one way for
 * pre-seedling weeks and another way for other stages. For the current week this text is placed in
 * a template and styled in two parts. The header is disabled once the week's end day has passed.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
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
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekHeadItem;

import java.util.List;

public class CCWeekHeadDelegate extends AbsCCEventDelegate<CCWeekHeadItem, CCWeekHeadDelegate.ViewHolder> {

    CCWeekHeadDelegate() {
        super(EventItemType.WEEK_HEAD);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View view = inflater.inflate(R.layout.cc_week_events_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCWeekHeadItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        Context context = viewHolder.itemView.getContext();
        Resources res = viewHolder.itemView.getResources();

        final SpannableStringBuilder spanBuilder;
        if (item.isCurrentWeek) {
            // The index of "%s" in the raw template marks where the week text starts after
            // formatting; without "%s" it would be -1, which setSpan rejects. Example: template
            // "%s (this week)" and week text "Week 5" give "Week 5 (this week)", with Subtitle2
            // over 0–6 and medium emphasis over 6–18.
            String template = res.getString(R.string.cc_week_range_current_head);
            int position = template.indexOf("%s");
            String filledTemplate = getStringFor(item, res);
            String text = String.format(template, filledTemplate);
            spanBuilder = new SpannableStringBuilder(text);
            spanBuilder.setSpan(new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Subtitle2),
                    position,
                    position + filledTemplate.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Subtitle2_MediumEmphasis),
                    position + filledTemplate.length(), text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanBuilder = new SpannableStringBuilder()
                    .append(
                            getStringFor(item, res),
                            new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Subtitle2),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
        }

        // Enabled while the end day is still in the future, so past weeks show the view's disabled
        // state. The test compares epoch milliseconds against the device clock.
        viewHolder.headerTv.setEnabled(item.endDay.getTime() > System.currentTimeMillis());
        viewHolder.headerTv.setText(spanBuilder);
    }

    /**
     * Pre-seedling weeks use a plural resource, with the week number as both the quantity and the
     * format argument; other stages use a plain format string.
     */
    private String getStringFor(CCWeekHeadItem item, Resources res) {
        return item.week.cropStage.is(CropStage.PreSeedling)
                ? res.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_weeks, item.week.weekNumber, item.week.weekNumber)
                : res.getString(R.string.cc_week_events_list_head, item.week.weekNumber);
    }

    static class ViewHolder extends AbsCCEventViewHolder<View> {

        @BindView(R.id.cc_week_events_text_item_textView) TextView headerTv;

        ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
