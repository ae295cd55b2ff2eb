/*
 * Shows the transplanting date question of the crop calendar creation list as a card with idle,
 * open and done states, and passes the chosen date to the inherited callback. While the card is
 * open, the calendar is preset from the item's stored date. The OK button takes the calendar's
 * date. The don't-know button takes today's date and turns off sowing date tracking in
 * CropCalendarRepository. Both paths end in storeDate, which reports the date and then calls next;
 * in the idle and done states, a tap on the card calls stepBackTo with this item.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.animation.AnimatorInflater;
import com.google.android.material.button.MaterialButton;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.model.CCTransplantingDateItemModel;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CCTransplantingDateDelegate extends AbsCCCreationItemDelegate<CCTransplantingDateItemModel, CCTransplantingDateDelegate.ViewHolder> {

    public CCTransplantingDateDelegate() {
        super(CCQuestionItem.TRANSPLANTING_DATE);
    }


    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CCTransplantingDateDelegate.ViewHolder(getLayoutInflater(parent.getContext())
                .inflate(R.layout.cc_creation_transplanting_date_item, parent, false));
    }

    /**
     * The idle and done states make the whole card a tap target with click feedback. The open
     * state undoes all three settings, so taps on the card do nothing while the calendar is in
     * use.
     */
    @Override
    protected void bindIdleView(CCTransplantingDateItemModel item, ViewHolder holder, List<Object> payloads) {
        holder.card.setClickable(true);
        holder.card.setOnClickListener(view -> callback.stepBackTo(item));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    @Override
    protected void bindOpenView(CCTransplantingDateItemModel item, CCTransplantingDateDelegate.ViewHolder holder, List<Object> payloads) {
        final Date sowingDate = item.getSowingDate();
        // The listener is removed before setDate and attached again only afterwards, so no
        // listener, including one left from an item previously bound to this recycled holder, is
        // attached while the date is set.
        holder.calendarView.setOnDateChangeListener(null);

        // With no stored date, the calendar keeps whatever date it already shows.
        if (sowingDate != null) {
            holder.calendarView.setDate(sowingDate.getTime());
        }

        holder.calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> storeDate(item, year, month, dayOfMonth));
        holder.card.setOnClickListener(null);
        holder.card.setClickable(false);
        holder.card.setStateListAnimator(null);


        // Bind open view buttons
        holder.okBtn.setOnClickListener(view -> {
            // User selected date by hand
            CropCalendarRepository.getInstance().setPrefShouldTrackSowingDate(true);
            final Calendar selectedCal = Calendar.getInstance();
            // CalendarView.getDate returns milliseconds, so the value is split back into year,
            // zero-based month and day, letting this path share storeDate with the listener path.
            selectedCal.setTimeInMillis(holder.calendarView.getDate());
            storeDate(item, selectedCal.get(Calendar.YEAR), selectedCal.get(Calendar.MONTH), selectedCal.get(Calendar.DAY_OF_MONTH));
        });

        holder.notKnowingBtn.setOnClickListener(view -> {
            // User does not know the date. Store current one and do not track sowing from now on.
            CropCalendarRepository.getInstance().setPrefShouldTrackSowingDate(false);
            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            storeDate(item, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        });
    }

    @Override
    protected void bindDoneView(CCTransplantingDateItemModel item, ViewHolder holder, List<Object> payloads) {
        holder.selectedTv.setText(DateUtil.getFormattedAbsolute(item.getSowingDate(), true));

        holder.card.setClickable(true);
        holder.card.setOnClickListener(view -> callback.stepBackTo(item));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    /**
     * Starts from the current moment and replaces only the year, month and day, so the time of day
     * stays as it is now. For example, picking day 2 of month index 2 while the clock reads 14:30
     * yields that day at 14:30 local time. The month is zero-based, as in Calendar and
     * CalendarView, and the date is reported before next is called.
     */
    private void storeDate(CCTransplantingDateItemModel item, int year, int month, int dayOfMonth) {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        callback.onSowingDateResult(new Date(cal.getTimeInMillis()));
        callback.next(item);
    }

    static class ViewHolder extends AbsCCCreationItemViewHolder<View> {

        @BindView(R.id.cc_creation_sowing_date_item_open) View openState;
        @BindView(R.id.cc_creation_sowing_date_item_done) View doneState;
        @BindView(R.id.cc_creation_sowing_date_item_idle) View idleState;
        @BindView(R.id.cc_creation_sowing_date_item_open_chevron) View closeBtn;
        @BindView(R.id.cc_creation_sowing_date_item_selectedName) TextView selectedTv;
        // Known the time
        @BindView(R.id.cc_creation_sowing_date_item_calendarView) CalendarView calendarView;
        @BindView(R.id.cc_creation_sowing_date_item_okBtn) View okBtn;
        // User dont know the time
        @BindView(R.id.cc_creation_transplanting_date_item_dontKnowBtn) MaterialButton notKnowingBtn;

        /**
         * Assigned from itemView, so the layout's root must be a CardView or the cast in the
         * constructor throws.
         */
        CardView card;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.card = (CardView) itemView;
        }

        /**
         * These four getters give the base holder the state panels and the close button found by
         * binding.
         */
        @Override
        View getIdleStateView() {
            return idleState;
        }

        @Override
        View getOpenStateView() {
            return openState;
        }

        @Override
        View getDoneStateView() {
            return doneState;
        }

        @Override
        View getCloseBtn() {
            return closeBtn;
        }
    }
}
