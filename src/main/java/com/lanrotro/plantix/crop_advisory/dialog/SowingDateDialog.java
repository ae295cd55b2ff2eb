/*
 * Shows a calendar dialog for choosing a sowing date within a window around the advisory clock's
 * current time, and reports the chosen day only when it differs from the starting day. show()
 * builds a PickerDialog, sets the calendar's earliest and latest days, then opens it. Inside the
 * dialog, selectedDate is first filled from the calendar once the view processes a posted task,
 * and is then replaced on every day tap. Pressing OK hands selectedDate to the listener if the day
 * changed, and cancel just closes the dialog. When a debug today date is configured, a notice
 * showing that date is made visible.
 */
package com.lanrotro.plantix.crop_advisory.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.lanrotro.plantix.core.advisory.CropAdvisoryConfig;
import com.lanrotro.plantix.crop_advisory.databinding.DialogSowingDatePickerBinding;
import com.lanrotro.plantix.date_ui.DateHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class SowingDateDialog {

    public static void show(@NonNull Context context, Date currentDate, @NonNull Callback callback) {
        long todayTime = CropAdvisoryConfig.getCurrentMilliseconds();
        // The method reference adapts the public Callback to the dialog's own listener interface,
        // so PickerDialog does not depend on the outer type.
        PickerDialog dialog = new PickerDialog(context, currentDate, callback::onSelectDate);
        // Adding one day moves the earliest selectable day one day inside the past allowance; with
        // a 30-day allowance, the earliest day is 29 days before today.
        dialog.datePicker.setMinDate(todayTime - CropAdvisoryConfig.MIN_TIME_FOR_PAST_CROP_ADVISORIES + TimeUnit.DAYS.toMillis(1));
        dialog.datePicker.setMaxDate(todayTime + CropAdvisoryConfig.MAX_TIME_FOR_FUTURE_CROP_ADVISORIES);
        dialog.show();
    }

    public static class PickerDialog extends AppCompatDialog {

        public final CalendarView datePicker;
        public final OnDateSelectionListener listener;
        public final Date initDate;
        /**
         * Null until the posted task runs; afterwards it holds the calendar's initial day or the
         * last day the user tapped.
         */
        public Date selectedDate;

        public PickerDialog(@NonNull Context context, Date date, @NonNull OnDateSelectionListener listener) {
            super(context);
            this.listener = listener;
            this.initDate = date;
            DialogSowingDatePickerBinding binding = DialogSowingDatePickerBinding.inflate(getLayoutInflater());
            datePicker = binding.datePickerContent.datePicker;
            setContentView(binding.getRoot());
            binding.okButton.setOnClickListener(v -> onOkClicked());
            binding.cancelButton.setOnClickListener(v -> onCancelClicked());
            Date debugTodayDate = CropAdvisoryConfig.debugTodayDate;
            if (debugTodayDate != null) {
                binding.debugDialogText.setText("Debug date is set! (" + DateHelper.getFormattedAbsoluteDate(debugTodayDate, false, true) + ")");
                binding.debugDialogText.setVisibility(View.VISIBLE);
            }

            // Captured at construction time and used as the starting day when no date was passed
            // in.
            long initDateMillis = CropAdvisoryConfig.getCurrentMilliseconds();
            // The posted task runs later than the min and max dates that show() sets right after
            // construction, so the initial date is applied after those bounds are in place.
            datePicker.post(() -> {
                datePicker.setDate(date != null ? date.getTime() : initDateMillis);
                // Read back from the calendar rather than copied from the argument, so
                // selectedDate matches what the calendar reports.
                selectedDate = new Date(datePicker.getDate());
            });
            datePicker.setOnDateChangeListener((calendarView, year, month, day) -> {
                // CalendarView passes a zero-based month, which matches Calendar.MONTH, so the
                // values go into createDate unchanged.
                selectedDate = createDate(year, month, day);
            });
        }
        /**
         * Only year, month and day are replaced on a calendar set to now, so the result keeps the
         * current hour, minute and second, not midnight.
         */
        public final Date createDate(int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            return calendar.getTime();
        }

        /**
         * Compares year and day of year in the default time zone, so two times on the same
         * calendar day compare equal.
         */
        private static boolean isSameDay(Date first, Date second) {
            Calendar a = Calendar.getInstance();
            a.setTime(first);
            Calendar b = Calendar.getInstance();
            b.setTime(second);
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                    && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }

        /**
         * The listener fires when there was no initial date or when the day changed; the dialog
         * closes in either case.
         */
        public final void onOkClicked() {
            // Only the day counts: the same day at another time of day is no change.
            if (initDate == null || !isSameDay(initDate, selectedDate)) {
                listener.onDateSelected(selectedDate);
            }
            dismiss();
        }

        public final void onCancelClicked() {
            dismiss();
        }

        @Override
        public void show() {
            super.show();
            // Runs after super.show(), so these layout params are the last ones written to the
            // shown window.
            maximizeWidth();
        }

        /**
         * Copies the current window attributes first so their other settings are kept, then makes
         * the dialog full width with wrap-content height; nothing happens if there is no window.
         */
        private void maximizeWidth() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = getWindow();
            if (window != null) {
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }

        public interface OnDateSelectionListener {
            void onDateSelected(@NonNull Date date);
        }
    }

    /**
     * The public shape that callers of show() implement; it receives the same Date that the dialog
     * passes to its listener.
     */
    public interface Callback {
        void onSelectDate(@NonNull Date date);
    }
}
