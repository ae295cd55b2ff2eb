/*
 * Shows the sowing-date question of crop-calendar creation as a card with idle, open and done
 * states. In the open state the answer is submitted in any of three ways: tapping a day, pressing
 * OK with the calendar's current date, or "don't know", which submits today. Each path goes
 * through storeDate, which reports the date to the callback and then advances with next. OK and
 * "don't know" also record in CropCalendarRepository whether the sowing date should be tracked.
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
import com.lanrotro.plantix.crop_calendar.creation.model.CCSowingDateItemModel;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CCSowingDateDelegate extends AbsCCCreationItemDelegate<CCSowingDateItemModel, CCSowingDateDelegate.ViewHolder> {
    
    public CCSowingDateDelegate() {
        super(CCQuestionItem.SOWING_DATE);
    }

    @Override
    protected CCSowingDateDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CCSowingDateDelegate.ViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.cc_creation_sowing_date_item, parent, false));
    }

    /**
     * Makes an idle card tappable with press feedback; a tap calls stepBackTo to reopen this
     * question.
     */
    @Override
    protected void bindIdleView(CCSowingDateItemModel item, ViewHolder holder, List<Object> changedProperties) {
        holder.card.setClickable(true);
        holder.card.setOnClickListener((view) -> callback.stepBackTo((item)));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    @Override
    protected void bindOpenView(CCSowingDateItemModel item, ViewHolder holder, List<Object> changedProperties) {

        Date sowingDate = item.getSowingDate();

        // Cleared first so no listener from an earlier bind of this reused holder is attached
        // while the stored date is applied.
        holder.calendarView.setOnDateChangeListener(null);
        // With no stored date the calendar keeps whatever date it already shows.
        if (sowingDate != null) {
            holder.calendarView.setDate(sowingDate.getTime());
        }

        // Tapping a day submits at once and moves on, with no need to press OK. The tracking
        // preference is left unchanged on this path.
        holder.calendarView.setOnDateChangeListener((CalendarView view, int year, int month, int dayOfMonth) ->
        {
            storeDate(item, year, month, dayOfMonth);
        });

        // The open card ignores taps, so the step-back handler and animator from other states are
        // removed.
        holder.card.setOnClickListener(null);
        holder.card.setClickable(false);
        holder.card.setStateListAnimator(null);

        // Sets tracking to true, then splits the calendar's selected time in milliseconds back
        // into year, month and day for storeDate.
        holder.okBtn.setOnClickListener((v) -> {
            CropCalendarRepository.getInstance().setPrefShouldTrackSowingDate(true);
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTimeInMillis(holder.calendarView.getDate());

            int mYear = calendarDate.get(Calendar.YEAR);
            int mMonth = calendarDate.get(Calendar.MONTH);
            int mDay = calendarDate.get(Calendar.DAY_OF_MONTH);
            storeDate(item, mYear, mMonth, mDay);
        });

        // Sets tracking to false but still submits a date: today's, taken from the system clock.
        holder.notKnowingBtn.setOnClickListener((v) -> {
            CropCalendarRepository.getInstance().setPrefShouldTrackSowingDate(false);
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTimeInMillis(System.currentTimeMillis());

            int mYear = calendarDate.get(Calendar.YEAR);
            int mMonth = calendarDate.get(Calendar.MONTH);
            int mDay = calendarDate.get(Calendar.DAY_OF_MONTH);
            storeDate(item, mYear, mMonth, mDay);
        });
    }

    /**
     * Prints the stored date, then makes the card tappable to step back to this question.
     */
    @Override
    protected void bindDoneView(CCSowingDateItemModel item, ViewHolder holder, List<Object> changedProperties) {
        holder.selectedTv.setText(DateUtil.getFormattedAbsolute(item.getSowingDate(), true));
        holder.card.setClickable(true);
        holder.card.setOnClickListener((view) -> callback.stepBackTo((item)));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    /**
     * Starts from the current moment and replaces only year, month and day, so the hour, minute,
     * second and millisecond of the call time are kept. Month is zero-based as Calendar and
     * CalendarView use it, so 0 is January.
     */
    private void storeDate(CCSowingDateItemModel item, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        callback.onSowingDateResult(new Date(calendar.getTimeInMillis()));
        callback.next(item);
    }

    /**
     * The root view is cast to CardView, so the layout root must be one. The overrides hand the
     * base class the idle, open and done views and the close control.
     */
    static class ViewHolder extends AbsCCCreationItemViewHolder<View> {

        @BindView(R.id.cc_creation_sowing_date_item_open) View openState;
        @BindView(R.id.cc_creation_sowing_date_item_open_chevron) View closeBtn;
        @BindView(R.id.cc_creation_sowing_date_item_done) View doneState;
        @BindView(R.id.cc_creation_sowing_date_item_idle) View idleState;
        @BindView(R.id.cc_creation_sowing_date_item_selectedName) TextView selectedTv;
        @BindView(R.id.cc_creation_sowing_date_item_calendarView) CalendarView calendarView;
        @BindView(R.id.cc_creation_sowing_date_item_okBtn) View okBtn;
        @BindView(R.id.cc_creation_sowing_date_item_dontKnowBtn) MaterialButton notKnowingBtn;

        CardView card;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            card = (CardView) itemView;
        }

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
