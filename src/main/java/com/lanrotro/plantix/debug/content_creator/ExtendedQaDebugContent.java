/*
 * Builds the large mixed QA debug page, with sections for account cards, crop advisory, tooltips
 * and boarding, operators and crop colors. Most buttons write static test fields or preferences
 * directly and then show a toast or a restart snackbar. The advisory section keeps two static
 * fields in step: a formatted fake day in GetCropAdvisoryTeaserEventsTask and a millisecond
 * timestamp in CropAdvisoryUtils. Picking a day, resetting and deleting teasers all call
 * removeAdvisoryTeaser. That method registers a one-shot LiveData observer and deletes stored
 * teasers for each focus crop.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.crop_calendar.util.CropAdvisoryUtils;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl;
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl;
import com.lanrotro.plantix.repositories.crop.FocusCropRepositoryImpl;
import com.lanrotro.plantix.tasks.calendar.GetCropAdvisoryTeaserEventsTask;
import com.lanrotro.plantix.util.Toaster;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ExtendedQaDebugContent extends DebugContentCreator {
    public ExtendedQaDebugContent(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    /**
     * Sections are appended in display order and separated by dividers. Within a section, the same
     * second string is passed to every item.
     */
    @Override
    @SuppressLint("VisibleForTests")
    public List<DebugItem> createContentList(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        DebugItemListBuilder builder = new DebugItemListBuilder();
        // Content entry Account screen News & Blog and Surveys content
        builder.addHead1("Account screen", "Account screen news blog survey");
        builder.addText("Set up specific items in the Account page, shown at home screen via 'Account Tab'.",
                "Account screen news blog survey");

        builder.addHead3("Rating", "Account screen news blog survey");
        builder.addButton("Show Rate card", "Account screen news blog survey", view -> {
            // This is a static call on the repository class and needs no instance. It only sets
            // the flag, and the toast confirms it.
            AccountInfoRepositoryImpl.setRateToShow();
            Toaster.showShortText("Rate activated.");
        });

        builder.addHead3("News & Blog", "Account screen news blog survey");
        builder.addButton("Set test url", "Account screen news blog survey", view -> {
            // The News and Survey buttons write separate test URL fields. Their clear buttons pass
            // null to the same setters.
            AccountInfoRepositoryImpl.setTestWebsUrl("https://youtu.be/DLzxrzFCyOs");
            Toaster.showShortText("News url set");
        });
        builder.addButton("Clear test url", "Account screen news blog survey", view -> {
            AccountInfoRepositoryImpl.setTestWebsUrl(null);
            Toaster.showShortText("Reset");
        });

        builder.addHead3("Surveys", "Account screen news blog survey");
        builder.addButton("Set test url", "Account screen news blog survey", view -> {
            AccountInfoRepositoryImpl.setTestSurveyUrl("https://youtu.be/DLzxrzFCyOs");
            Toaster.showShortText("Survey url set");
        });
        builder.addButton("Clear test url", "Account screen news blog survey", view -> {
            AccountInfoRepositoryImpl.setTestSurveyUrl(null);
            Toaster.showShortText("Reset");
        });

        builder.addDivider();

        // Content entry Advisory content
        builder.addHead1("Advisory ", "Advisory day fake teaser event");
        builder.addHideableText("Control options for the Crop Advisory. The advisory is shown on home as event items (And in an extra area for Advisories) and depends on the current day." +
                " This current day decides which advisory teaser items we show on the home screen and decides that the user can create an advisory or" +
                " gets specific information about the advisory state for his crop.", "Advisory day fake teaser event", adapter);

        builder.addHead3("Advisory teaser", "Advisory day fake teaser event");
        builder.addHideableText("Setup a day for the Crop Advisory. This day fakes a current season day, to receive for this day depending advisory events.\n" +
                "E.g. The current day is out of the session for a specific crop. In this case we show a \"Session is over\" item.\n" +
                "When you want to get real teaser events then set here a date, which is inside the session for the crop.", "Advisory day fake teaser event", adapter);
        builder.addButton("Set season day", "Advisory day fake teaser event",
                view -> {
                    // Locale.US keeps the formatted day in ASCII digits with the fixed yyyy-MM-dd
                    // pattern, whatever the device locale is.
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    final Calendar calendar = GregorianCalendar.getInstance();
                    // The picker opens at the previously spoofed day if one is set, otherwise at
                    // the current date from getInstance.
                    Long spoofedTimestamp = CropAdvisoryUtils.debugCurrentSystemMilliSeconds;
                    if (spoofedTimestamp != null) {
                        calendar.setTimeInMillis(spoofedTimestamp);
                    }
                    // DatePickerDialog reports a zero-based month, the same convention as
                    // Calendar.MONTH. That lets the values pass straight to calendar.set and back
                    // out through calendar.get.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(),
                            (datePicker, year, month, dayOfMonth) -> {
                                // set(year, month, day) changes only the date fields, so the hour
                                // and minute already in the calendar are kept. The stored
                                // timestamp therefore carries the current time of day, or the
                                // spoofed one.
                                calendar.set(year, month, dayOfMonth);
                                // Both debug fields come from the same calendar, so the string and
                                // the millisecond value always describe the same day. The reset
                                // button clears both together.
                                GetCropAdvisoryTeaserEventsTask.debugFakeDay = dateFormat.format(calendar.getTime());
                                CropAdvisoryUtils.debugCurrentSystemMilliSeconds = calendar.getTime().getTime();
                                // Clearing stored teasers makes the new fake day take effect when
                                // teasers load again, rather than showing items kept from the old
                                // day.
                                removeAdvisoryTeaser();
                                debugActivity.showRestartSnackbar(view);
                                Toaster.showShortDebugText("Set season day to: " + GetCropAdvisoryTeaserEventsTask.debugFakeDay);
                            }, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                });

        builder.addButton("Reset all changes.", "Advisory day fake teaser event",
                view -> {
                    // Setting both fields to null drops the override. The teasers are then removed
                    // so that they reload for the real day.
                    GetCropAdvisoryTeaserEventsTask.debugFakeDay = null;
                    CropAdvisoryUtils.debugCurrentSystemMilliSeconds = null;
                    removeAdvisoryTeaser();
                    debugActivity.showRestartSnackbar(view);
                });

        // The note is appended with RelativeSizeSpan(0.85f), so it renders at 85 percent of the
        // normal size. SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended
        // later. The line separator plus the leading newline leaves a blank line before the note.
        SpannableStringBuilder descriptionBuilder = new SpannableStringBuilder("You can test a loading behavior of teaser events (look and feel), with the following option. This will delete all teaser events an causes a reload (downloading via web) of the teasers");
        descriptionBuilder.append(System.lineSeparator());
        descriptionBuilder.append("\n(This loading also uses the configuration, set up by the previous options)", new RelativeSizeSpan(0.85f), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.addHideableText(descriptionBuilder, "Advisory day fake teaser event", adapter);


        // This does the same deletion as the two buttons above but leaves both debug day fields as
        // they are.
        builder.addButton("Delete all teaser events", "Advisory day fake teaser event",
                view -> {
                    removeAdvisoryTeaser();
                    debugActivity.showRestartSnackbar(view);
                });

        builder.addDivider();

        // Content entry Tooltips, boarding content
        builder.addHead1("Tooltips & Boarding", "Tooltips Boarding Operator Quickstart Camera");

        builder.addHead2("-Tooltips-", "Tooltips Boarding Operator Quickstart Camera");
        builder.addHideableText("You can reset specific tooltips, with the following options.\nWhen reset, the tooltip will appear again, like it was never shown before.",
                "Tooltips Boarding Operator Quickstart Camera", adapter);

        builder.addHead3("Quickstart", "Tooltips Boarding Operator Quickstart Camera");
        builder.addText("Shown at very first start of Plantix on the home screen.",
                "Tooltips Boarding Operator Quickstart Camera");
        // Setting the tooltip flag back to true makes the quickstart tooltip eligible to show
        // again. The operator button below does the same for its own flag.
        builder.addButton("Reset", "Tooltips Boarding Operator Quickstart Camera", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.TOOLTIP_SHOW_QUICKSTART).set(true);
            Toaster.showShortDebugText("Quickstart reset");
        });

        builder.addHead3("Operator-Button", "Tooltips Boarding Operator Quickstart Camera");
        builder.addText("Shown in Diagnosis: Crop- and Pathogen-detected.",
                "Tooltips Boarding Operator Quickstart Camera");
        builder.addButton("Reset", "Tooltips Boarding Operator Quickstart Camera", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.TOOLTIP_SHOW_OPERATOR_BUTTON).set(true);
            Toaster.showShortDebugText("Operator tooltips reset");
        });

        // Adds vertical space between the Tooltips and Boarding subsections; it does not start a
        // new section with a divider.
        builder.addSpace(1);

        builder.addHead2("-Boarding-", "Tooltips Boarding Operator Quickstart Camera");
        builder.addHideableText("Here you can restart the boarding of Plantix or reactivate specific behaviors of the boarding flow.",
                "Tooltips Boarding Operator Quickstart Camera", adapter);

        builder.addHead3("App Boarding", "Tooltips Boarding Operator Quickstart Camera");
        builder.addHideableText("With the following option, you can reset the boarding.\nTHIS WILL CLOSE THE APP AND YOU HAVE TO MANUALLY OPEN THE APP AGAIN!",
                "Tooltips Boarding Operator Quickstart Camera", adapter);
        // FIRST_BOARDING_DONE is set to false first, then finishAffinity closes this activity and
        // those below it in the task. The user has to relaunch the app by hand, as the text above
        // warns.
        builder.addButton("Boarding and close App", "Tooltips Boarding Operator Quickstart Camera", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.FIRST_BOARDING_DONE).set(false);
            debugActivity.finishAffinity();
        });

        builder.addHead3("Focus crop highlight", "Tooltips Boarding Operator Quickstart Camera");
        SpannableStringBuilder focusCropStringBuilder = new SpannableStringBuilder("Shows a little dot on a non selected focus crop on home screen.");
        focusCropStringBuilder.append(System.lineSeparator());
        // Same 85 percent note styling as in the advisory section.
        focusCropStringBuilder.append("\n(Only visible when you have selected a minimum of 2 focus crops!)", new RelativeSizeSpan(0.85f), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.addHideableText(focusCropStringBuilder, "Tooltips Boarding Operator Quickstart Camera", adapter);
        builder.addButton("Reset", "Tooltips Boarding Operator Quickstart Camera", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.FOCUS_CROP_ITEM_BOARDING_DONE).set(false);
            Toaster.showShortDebugText("Reset");
        });

        builder.addHead3("Camera - Photo guide", "Tooltips Boarding Operator Quickstart Camera");
        builder.addHideableText("This will reset the photo guide dialog, shown first time im camera, to reappear again.",
                "Tooltips Boarding Operator Quickstart Camera", adapter);
        // This button gives no toast or snackbar after re-enabling the photo guide flag.
        builder.addButton("Photo Guide again", "Tooltips Boarding Operator Quickstart Camera", view -> ((PeatPreferences.PrefImpl) PeatPreferences.SHOW_PHOTO_GUIDELINE).set(true));

        builder.addDivider();

        // Content entry Operator content
        builder.addHead1("Operator", "Operator-Configuration");
        SpannableStringBuilder operatorStringBuilder = new SpannableStringBuilder("Here you can activate the Operators features of Plantix. The feature is separated into multiple feature presentation. Operators is presented as buttons in:\n\n");
        // BulletSpan takes this value as the gap width in pixels between the bullet and the text,
        // not as a count of characters.
        int countSpaces = 15;
        // Each bullet line ends with a newline, so it forms its own paragraph and gets its own
        // bullet. The last one ends with a double newline to leave space below the list.
        operatorStringBuilder.append("Pathogen details\n", new BulletSpan(countSpaces), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        operatorStringBuilder.append("Diagnosis Pathogen detected\n", new BulletSpan(countSpaces), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        operatorStringBuilder.append("Diagnosis Crop detected\n\n", new BulletSpan(countSpaces), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.addHideableText(operatorStringBuilder, "Operator-Configuration", adapter);

        builder.addHead3("Fake door", "Operator-Configuration");
        builder.addHideableText("Shown for users were we have not activated Operators yet. But we want to teaser this users because of a future release.\n\n" +
                "When we show a fake we open the ability to the user to send his phone number to get informed later.", "Operator-Configuration", adapter);
        // Writes four operator roll values, in order CALL out, CALL, OPERATOR out and OPERATOR: 0,
        // 1, 99, 50. The other presets write the same four preferences with different numbers.
        builder.addButton("Activate operators fake door", "Operator-Configuration", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_CALL).set(0);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_CALL).set(1);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR).set(99);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OPERATOR).set(50);
            Toaster.showShortText("Fake door will be shown.");
        });

        builder.addHead3("Active door", "Operator-Configuration");
        builder.addHideableText("Shown for users were we have activated Operators but not fully.\nIn this case we show an active door to the user to open the ability to send us his phone number to get informed later.",
                "Operator-Configuration", adapter);
        // Active door writes 0, 0, 100, 0 to the same four roll preferences, in the same order.
        builder.addButton("Activate active door", "Operator-Configuration", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_CALL).set(0);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_CALL).set(0);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR).set(100);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OPERATOR).set(0);
            Toaster.showShortText("Active door will be shown.");
        });

        builder.addHead3("Fully Active operators", "Operator-Configuration");
        builder.addHideableText("Shown for users were we have fully activated Operators.\nIn this case open the ability to directly call us.", "Operator-Configuration", adapter);
        // Besides the telephone operator value, this writes 100, 50, 100, 50 to the four roll
        // preferences.
        builder.addButton("Activate call feature", "operator", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_TELEPHONE_OPERATOR).set("1337");
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_CALL).set(100);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_CALL).set(50);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR).set(100);
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OPERATOR).set(50);
            Toaster.showShortText("Operators fully activated.");
        });

        builder.addHead3("Reset configuration", "Operator-Configuration");
        builder.addHideableText("This will remove / reset all depending operators configuration.",
                "Operator-Configuration", adapter);
        // Removes all six operator preferences, including OPERATOR_TELEPHONE_USER, which no preset
        // on this page writes.
        builder.addButton("Reset Operators", "Operator-Configuration", view -> {
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_TELEPHONE_USER).remove();
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_TELEPHONE_OPERATOR).remove();
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_CALL).remove();
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_CALL).remove();
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR).remove();
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_ROLL_OPERATOR).remove();
            Toaster.showShortText("Reset");
        });

        builder.addDivider();

        // Content entry Crop content
        builder.addHead1("Crop content", "Crop");
        builder.addHideableText("Opens a crop colors activity, presents colors, used for all active crops in Plantix. This coloring is e.g. shown on home and advisory.\n\n" +
                "Note: This area just shows the colors, you can change coloring there a little bit, but this has no influences to the app itself (does not change the actual colors).", "Crop", adapter);
        // Pressing this only shows a toast through debugActivity.
        builder.addButton("Open Crop colors", "crop colors", (view) ->
                debugActivity.showToast("Open additional dev activity list."));
        return builder.build();
    }

    /**
     * Deletes stored advisory teasers for every focus crop currently in the repository. The crop
     * list arrives asynchronously through LiveData, so the deletion runs in the observer callback
     * and not before this method returns.
     */
    public final void removeAdvisoryTeaser() {
        // The cast gives access to getFocusCrops on the concrete repository returned by
        // InjectorUtils.
        LiveData<List<FocusCrop>> liveData = ((FocusCropRepositoryImpl) InjectorUtils.getFocusCropRepo())
                .getFocusCrops();
        Observer<List<FocusCrop>> observer = new Observer<List<FocusCrop>>() {
            @SuppressLint("VisibleForTests")
            @Override
            public void onChanged(List<FocusCrop> focusCrops) {
                // Null emissions are ignored and the observer stays registered until a non-null
                // list arrives.
                if (focusCrops != null) {
                    // Only the first non-null emission is needed
                    liveData.removeObserver(this);
                    // Teasers are deleted per crop key. An empty list deletes nothing but still
                    // removes the observer and shows the toast.
                    for (FocusCrop focusCrop : focusCrops) {
                        CropAdvisoryRepositoryImpl.getInstance().deleteTeasersFor(focusCrop.getCropKey());
                    }
                    Toaster.showShortDebugText("Removed");
                }

            }
        };
        // observeForever has no lifecycle owner, so the observer stays registered until the
        // removeObserver call above. LiveData requires this call on the main thread, which the
        // button click handlers run on.
        liveData.observeForever(observer);
    }
}
