/*
 * Renders the FILTER item: a title, a collapsible ChipGroup with one chip per event category, and
 * a button that shows or hides the group. Each bind copies and sorts the item's categories into a
 * delegate-wide list, wires the toggle button, and makes each listed category's chip visible while
 * hiding the rest. Tapping a chip toggles its category in the item's active filter. It then
 * recolours the chip, updates the title and reports the whole active set through the adapter
 * callback.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.content.res.ColorStateList;
import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekFilterItem;
import com.lanrotro.plantix.ui.util.ColorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCWeekFilterDelegate extends AbsCCEventDelegate<CCWeekFilterItem, CCWeekFilterDelegate.ViewHolder> {

    /**
     * Shared by every bind of this delegate and refilled from scratch each time. reviseFilterGroup
     * and its hiding loop read it, so they must run after the refill.
     */
    private final List<EventCategory> categories = new ArrayList<>();

    CCWeekFilterDelegate() {
        super(EventItemType.FILTER);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View view = inflater.inflate(R.layout.cc_week_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCWeekFilterItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        categories.clear();
        categories.addAll(item.getCategories());

        // Sorting fixes the order in which new chips are added; chips already in the group keep
        // their position.
        Collections.sort(categories, EventCategory.COMPARATOR);

        viewHolder.button.setOnClickListener(view -> {
            ViewGroup parent = (ViewGroup) viewHolder.itemView.getParent();

            // Posted to the parent, so the toggle runs after pending work and TransitionManager
            // animates the group appearing or disappearing. isShown picks the direction, so the
            // view's current state decides the toggle, and the item's open flag only records the
            // result.
            parent.post(() -> {
                TransitionManager.beginDelayedTransition(parent);
                if (viewHolder.filterGroup.isShown()) {
                    item.setOpen(false);
                    viewHolder.filterGroup.setVisibility(View.GONE);
                    viewHolder.button.setText(R.string.action_show);
                } else {
                    item.setOpen(true);
                    viewHolder.filterGroup.setVisibility(View.VISIBLE);
                    viewHolder.button.setText(R.string.action_hide);
                }
            });

        });

        // On a first bind the row may not be attached yet and the parent is null, so no transition
        // starts. Otherwise the row animates its layout change but excludes the chip group's
        // children, which get their own transition below.
        ViewGroup parent = (ViewGroup) viewHolder.itemView.getParent();
        if (parent != null) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.excludeChildren(viewHolder.filterGroup.getId(), true);

            TransitionManager.beginDelayedTransition(parent, autoTransition);
        }

        reviseFilterGroup(viewHolder, item);
    }

    private void reviseFilterGroup(ViewHolder viewHolder, CCWeekFilterItem item) {
        final ChipGroup group = viewHolder.filterGroup;

        // ORDERING_TOGETHER runs all of the group's changes at once, so chips appearing and
        // disappearing animate in parallel.
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setOrdering(TransitionSet.ORDERING_TOGETHER);
        TransitionManager.beginDelayedTransition(group, autoTransition);
        for (EventCategory category : categories) {
            // A chip's view id is its category's ordinal, so each category has at most one chip
            // and later binds find and reuse it. Example: the category with ordinal 3 gets a chip
            // with id 3.
            Chip chip = group.findViewById(category.ordinal());
            if (chip == null) {
                chip = (Chip) getLayoutInflater(group.getContext()).inflate(R.layout.cc_week_filter_chip, group, false);
                chip.setId(category.ordinal());
                // The tag stores the category so the hiding loop below can test membership with
                // categories.contains.
                chip.setTag(category);
                chip.setText(category.title);
                viewHolder.filterGroup.addView(chip);
            } else {
                chip.setVisibility(View.VISIBLE);
            }

            handleChipColoring(category, chip, item.getActiveFilter().contains(category));
            // The listener is replaced on every bind, so it always captures the current item and
            // holder.
            chip.setOnClickListener(view -> {
                if (item.getActiveFilter().contains(category)) {
                    item.removeFromFilter(category);
                } else {
                    item.addToFilter(category);
                }

                handleChipColoring(category, (Chip) view, item.getActiveFilter().contains(category));
                handleTitle(item, viewHolder.filterTitle);
                // Sends the full active filter after every tap; callback must already be set.
                callback.onFilter(item.getActiveFilter());
            });
        }

        // Chips whose category is no longer listed are hidden, not removed, so a later bind can
        // show them again.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!categories.contains(child.getTag())) {
                child.setVisibility(View.GONE);
            }
        }

        handleTitle(item, viewHolder.filterTitle);
    }

    /**
     * Checked chips take the category's colours with no border; unchecked chips are white with
     * dark grey text and a 1dp stroke.
     */
    private void handleChipColoring(EventCategory category, Chip chip, boolean isChecked) {
        if (isChecked) {
            int color = ContextCompat.getColor(chip.getContext(), category.color);
            chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(chip.getContext(), category.backgroundColor)));
            chip.setChipStrokeWidth(0);
            chip.setTextColor(color);
        } else {
            chip.setChipBackgroundColor(ColorHelper.getColor(chip.getContext(), R.color.white));
            chip.setTextColor(ContextCompat.getColor(chip.getContext(), R.color.dark_grey));
            chip.setChipStrokeWidth(chip.getResources().getDimensionPixelSize(R.dimen.d_1dp));
        }
    }

    private void handleTitle(CCWeekFilterItem item, TextView filterTitle) {
        // Compares counts only: 5 active of 5 categories gives the unfiltered title, while 4 of 5
        // gives the filtered one.
        if (item.getActiveFilter().size() == item.getCategories().size()) {
            filterTitle.setText(R.string.cc_week_filter_title_none);
        } else {
            filterTitle.setText(R.string.cc_week_filter_title_filtered);
        }
    }

    /**
     * Non-static unlike the other holders, so each holder keeps a reference to its enclosing
     * delegate.
     */
    class ViewHolder extends AbsCCEventViewHolder<View> {

        @BindView(R.id.cc_week_filter_item_title) TextView filterTitle;
        @BindView(R.id.cc_week_filter_item_filterGroup) ChipGroup filterGroup;
        @BindView(R.id.cc_week_filter_item_btn) MaterialButton button;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
