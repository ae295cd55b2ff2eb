/*
 * Renders EVENT items as a card with an image, a title, a done marker and a caption of start date
 * plus category. Binding styles the title by read state, registers a click that passes the item id
 * to the adapter callback, loads the image through the base class's loadImage, and builds the
 * caption from spans. In alpha builds a long press also opens a debug dialog with the item's
 * readable dump.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekEventItem;
import com.lanrotro.plantix.debug.dialog.DebugDialog;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.DateUtil;

import java.util.List;

public class CCWeekEventDelegate extends AbsCCEventDelegate<CCWeekEventItem, CCWeekEventDelegate.ViewHolder> {

    CCWeekEventDelegate() {
        super(EventItemType.EVENT);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View view = inflater.inflate(R.layout.cc_week_event_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CCWeekEventItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // Any child view shares the row's context, so the type view serves for resources and
        // styles.
        final Context context = viewHolder.type.getContext();
        final Resources resources = context.getResources();
        EventCategory eventCategory = item.getCategory();

        // GONE rather than INVISIBLE, so a row that is not done reserves no space for the icon.
        viewHolder.doneIcon.setVisibility(item.isDone() ? View.VISIBLE : View.GONE);

        // The image takes the event id as its transition name, so a shared-element transition can
        // match this image to its event.
        ViewCompat.setTransitionName(viewHolder.imageView, String.valueOf(item.id));

        // Read events get the medium-emphasis style and unread ones the plain style. The style is
        // reapplied on every bind because a recycled row keeps its previous appearance.
        viewHolder.title.setTextAppearance(context, item.event.isRead() ? com.lanrotro.plantix.R.style.Plantix_Subtitle2_MediumEmphasis : com.lanrotro.plantix.R.style.Plantix_Subtitle2);
        viewHolder.title.setText(item.getTitle());
        // callback is read when the click fires, not at bind time.
        viewHolder.itemView.setOnClickListener(view -> callback.open(item.id));

        loadImage(item.getImageName(), eventCategory, viewHolder.imageView);

        final int categoryColor = ContextCompat.getColor(context, eventCategory.color);
        final int categoryBackgroundColor = ContextCompat.getColor(context, eventCategory.backgroundColor);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // The caption reads "<date> • <category title>"; the first part carries the bullet and
        // spaces so the pill starts right after them.
        String firstPart = DateUtil.getFormattedAbsolute(item.getStartDate(), false) + " \u2022 ";
        String secondPart = context.getString(eventCategory.title);

        // Draws the category title as a pill in the category's text and background colours, with
        // 2dp corners, 4dp vertical padding and 8dp horizontal padding. The sizes come from
        // dimension resources.
        SmartTextStyleSpan smartTextStyleSpan = new SmartTextStyleSpan();
        smartTextStyleSpan.setBackgroundColor(categoryBackgroundColor)
                .setTextColor(categoryColor)
                .setCornerRadius(resources.getDimensionPixelSize(R.dimen.d_2dp))
                .setPaddingTop(resources.getDimensionPixelSize(R.dimen.d_4dp))
                .setPaddingBottom(resources.getDimensionPixelSize(R.dimen.d_4dp))
                .setPaddingStart(resources.getDimensionPixelSize(R.dimen.d_8dp))
                .setPaddingEnd(resources.getDimensionPixelSize(R.dimen.d_8dp));
        spanBuilder.append(firstPart, new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Caption_MediumEmphasis), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(secondPart, smartTextStyleSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span gives the category range the caption text appearance. Its bounds come from
        // the pill span, so they stay correct whatever length the date part has.
        spanBuilder.setSpan(new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Caption), spanBuilder.getSpanStart(smartTextStyleSpan), spanBuilder.getSpanEnd(smartTextStyleSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.type.setText(spanBuilder);

        if (BuildFlavor.ALPHA.isCurrent()) {
            viewHolder.itemView.setOnLongClickListener(view -> {
                new DebugDialog(context, item.toReadableString()).show();
                return true;
            });
        }
    }

    static class ViewHolder extends AbsCCEventViewHolder<View> {

        @BindView(R.id.cc_week_event_item_image) ImageView imageView;
        @BindView(R.id.cc_week_event_item_title) TextView title;
        @BindView(R.id.cc_week_event_item_doneIcon) View doneIcon;
        @BindView(R.id.cc_week_event_item_type) TextView type;

        ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
