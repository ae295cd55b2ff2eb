/*
 * Shows a date picker that reports a chosen sowing date through a callback. show limits the
 * calendar to a range around the current time: from the maximum crop calendar age before now, plus
 * one day, up to the allowed future advisory time. PickerDialog tracks the day the user taps in
 * selectedDate. On OK it calls the listener only if that day differs from the initial date, then
 * closes. Cancel closes without a callback.
 */
package com.lanrotro.plantix.crop_calendar.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CalendarView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.advisory.CropAdvisoryConfig;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class SowingDateDialog {

    public static void show(Context context, Date date, final Callback callback) {
        // The method reference adapts the public Callback to the dialog's own listener interface.
        PickerDialog dialog = new PickerDialog(context, date, callback::onSelectDate);
        // Both bounds are computed from the clock at the moment the dialog is shown, not when the
        // date was stored.
        dialog.datePicker.setMinDate(System.currentTimeMillis() - CropAdvisoryRepository.MAX_AGE_CROP_CALENDAR_AFTER_SOWING + TimeUnit.DAYS.toMillis(1));
        dialog.datePicker.setMaxDate(System.currentTimeMillis() + CropAdvisoryConfig.MAX_TIME_FOR_FUTURE_CROP_ADVISORIES);
        dialog.show();
    }

    public interface Callback {
        void onSelectDate(Date date);
    }

    static class PickerDialog extends AppCompatDialog {
        @BindView(R.id.datePicker)
        CalendarView datePicker;
        private final OnDateSelectionListener listener;
        private final Date initDate;
        private Date selectedDate;

        PickerDialog(Context context, Date date, OnDateSelectionListener listener) {
            super(context);
            this.listener = listener;
            this.initDate = date;
            setContentView(R.layout.dialog_sowing_date_picker);
            ButterKnife.bind(this);
            // A null date opens the calendar on the current time.
            datePicker.setDate(date == null ? System.currentTimeMillis() : date.getTime());
            // Seeding selectedDate from the picker means pressing OK without tapping a day still
            // passes a non-null date.
            selectedDate = new Date(datePicker.getDate());
            // CalendarView reports a zero-based month, which matches what Calendar.MONTH expects
            // in createDate.
            datePicker.setOnDateChangeListener((CalendarView view, int year, int month, int dayOfMonth) -> selectedDate = createDate(year, month, dayOfMonth));
        }

        /**
         * Only year, month and day are set, so the returned Date keeps the current time of day.
         */
        private Date createDate(int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            return calendar.getTime();
        }

        /**
         * Compares calendar days in the default time zone, so two different times on the same day
         * count as equal.
         */
        private static boolean isSameDay(Date first, Date second) {
            Calendar a = Calendar.getInstance();
            a.setTime(first);
            Calendar b = Calendar.getInstance();
            b.setTime(second);
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                    && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }

        @OnClick(R.id.okButton)
        void onOkClicked() {
            // For example, if the dialog opened on 3 March and the user picks 3 March again, no
            // callback fires and the dialog just closes. With no initial date, any pick is
            // reported.
            if (initDate == null || !isSameDay(initDate, selectedDate)) {
                listener.onDateSelected(selectedDate);
            }

            dismiss();
        }

        @OnClick(R.id.cancelButton)
        void onCancelClicked() {
            dismiss();
        }

        @Override
        public void show() {
            super.show();
            // The width is changed after super.show() so the full-width layout applies to the
            // window that is now shown.
            maximizeWidth();
        }

        /**
         * Copies the window's current attributes so that only width and height change. If there is
         * no window, nothing happens.
         */
        private void maximizeWidth() {
            final Window dialogWindow = getWindow();
            WindowManager.LayoutParams layoutParams;

            if (dialogWindow != null) {
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialogWindow.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(layoutParams);
            }
        }

        interface OnDateSelectionListener {
            void onDateSelected(Date date);
        }
    }
}
