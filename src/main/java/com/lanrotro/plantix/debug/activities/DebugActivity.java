/*
 * Hosts a debug screen whose single list is rebuilt whole each time its content switches. onCreate
 * sets up the RecyclerView and adapter, then addInitialOptions fills it with the QA toggle,
 * feedback links and a Show button. Show swaps in the list from addDeveloperOptions, whose first
 * button swaps back, so both methods share the one adapter field and must run only after onCreate
 * has created it. Most buttons start another debug activity, flip or clear a stored preference, or
 * run a one-off action such as copying an identifier or forcing a crash.
 */
package com.lanrotro.plantix.debug.activities;

import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.boarding.BoardingLanguageActivity;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.fcm.FcmNotificationTestActivity;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.debug.activities.DebugTokenizationActivity;
import com.lanrotro.plantix.remote_config.RemoteConfigValueActivity;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.database.repositories.pesticides.PesticideRepositoryImpl;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.util.CopyTextHelper;
import com.lanrotro.plantix.util.CustomTabsHelper;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.user_properties.DebugUserPropertyActivity;
import com.lanrotro.plantix.util.BuildType;
import com.lanrotro.plantix.util.Toaster;

import org.jetbrains.annotations.NotNull;

public class DebugActivity extends SecondLevelActivity {

    /**
     * Created in onCreate and shared by both list builders; each updateList call replaces whatever
     * the list showed before.
     */
    public DebugItemsAdapter adapter;

    /**
     * Starts this screen from any context; the intent carries no extras.
     */
    public static void start(@NotNull Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-cancelable dialog is shown before the content is set. Its only button has no
        // listener and just dismisses it, so taps made while the screen opens hit the dialog
        // rather than a list button.
        new AlertDialog.Builder(this)
                .setTitle("Prevent clicking on button dialog")
                .setMessage("Simply prevent unexpected buttons clicks when starting Activity")
                .setCancelable(false)
                .setPositiveButton("Gotcha!", null)
                .show();

        setContentView(R.layout.activity_debug);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initToolbar();

        setToolbarTitle("Debug activity");

        RecyclerView debugRv = findViewById(R.id.debug_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        debugRv.setLayoutManager(layoutManager);
        adapter = new DebugItemsAdapter();
        debugRv.setAdapter(adapter);
        // Must come after the adapter is created, since addInitialOptions writes its list into
        // adapter.
        addInitialOptions();
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    /**
     * Builds the intent with the clicked view's context but starts it from this activity.
     */
    public final void startAnActivity(@NotNull View view, @NotNull Class<? extends Activity> activity) {
        Context context = view.getContext();
        Intent intent = new Intent(context, activity);
        startActivity(intent);
    }

    public final void addInitialOptions() {
        DebugItemListBuilder listBuilder = new DebugItemListBuilder();
        listBuilder.addHead1("None-Developer options");
        // The stored flag defaults to false, so without a saved value the status reads [Inactive]
        // in red; when the flag is true it reads [Active] in green.
        boolean isActive = PeatPreferences.IS_QA_ACTIVITY_ACTIVE.get(false);
        @ColorInt int activeColor = ContextCompat.getColor(this, isActive ? R.color.green_positive : R.color.red);
        String enabledValueString = isActive ? "[Active]" : "[Inactive]";

        SpannableStringBuilder description = new SpannableStringBuilder();
        // The span covers only the bracketed status, so only that part takes the green or red
        // color.
        description.append("This option is: ").append(enabledValueString, new ForegroundColorSpan(activeColor), SPAN_INCLUSIVE_INCLUSIVE);
        description.append(System.lineSeparator()).append(System.lineSeparator());
        description.append("Activates options for non developers, this options can be found as own sub menu option in home settings overflow menu (The three dots top right).", new ForegroundColorSpan(ContextCompat.getColor(this, R.color.android_arrow_color)), SPAN_INCLUSIVE_INCLUSIVE);
        listBuilder.addText(description);
        // The label is read from the preference when the list is built, so it names the action the
        // next click will take.
        listBuilder.addButton((PeatPreferences.IS_QA_ACTIVITY_ACTIVE.get(false) ? "Deactivate" : "Activate") + " Options", view -> {
            boolean active = !PeatPreferences.IS_QA_ACTIVITY_ACTIVE.get(false);
            ((PeatPreferences.PreferenceImpl) PeatPreferences.IS_QA_ACTIVITY_ACTIVE).set(active);
            // Rebuilding the list here is what updates the status text and this button's label;
            // without it they would keep showing the old value.
            addInitialOptions();
            Toast.makeText(this, active ? "Activated" : "Deactivated", Toast.LENGTH_SHORT).show();
            // Restart the main activity stack so the changed option takes effect
            MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
            stackBuilder.recreate = true;
            stackBuilder.start();
        });


        listBuilder.addDivider();

        listBuilder.addHead1("Bug report and feature request");
        listBuilder.addButton("File Bug Report", view ->
                CustomTabsHelper.openCustomTab(this, FcmExecutors.getLink())
        );
        listBuilder.addButton("File Feature Request", view ->
                CustomTabsHelper.openCustomTab(this, "https://feedback.example/feature-request")
        );

        listBuilder.addDivider();

        listBuilder.addHead1("Developer options");
        listBuilder.addText("Shows options for developers");
        // Replaces the whole list with the developer options rather than appending them.
        listBuilder.addButton("Show", view -> addDeveloperOptions());

        // Hands the finished list to the adapter, replacing the developer list if it was showing.
        adapter.updateList(listBuilder.build());
    }

    public final void addDeveloperOptions() {
        DebugItemListBuilder listBuilder = new DebugItemListBuilder();
        listBuilder.addText("Hide options for developers");
        // Rebuilds the initial list, switching back without leaving the screen.
        listBuilder.addButton("Hide developer options", view -> addInitialOptions());

        listBuilder.addDivider();
        listBuilder.addHead1("App Update Check");
        // Stores 0L as the in-app update denial time, the earliest possible value, instead of
        // removing the key.
        listBuilder.addButton("Reset Timeout", view -> ((PeatPreferences.PreferenceImpl) PeatPreferences.IN_APP_UPDATE_DENIED_AT).set(0L));

        listBuilder.addHead1("Remote Config");
        listBuilder.addButton("Remote Config Values", view -> RemoteConfigValueActivity.start(this));

        listBuilder.addHead1("Posts");
        listBuilder.addButton("Open Post by Key", view -> startAnActivity(view, DebugOpenPostActivity.class));
        listBuilder.addButton("Show Post Key Request", view -> startAnActivity(view, DebugPostRequestActivity.class));
        listBuilder.addButton("Copy post keys", view -> {
            // Toggles the stored setting, then reads it back for the toast, so the message shows
            // what was actually saved.
            boolean enabled = !PeatPreferences.SETTING_COPY_POSTS_KEY_ENABLED.get(false);
            ((PeatPreferences.PreferenceImpl) PeatPreferences.SETTING_COPY_POSTS_KEY_ENABLED).set(enabled);
            Toast.makeText(view.getContext(), "Is enabled: " + PeatPreferences.SETTING_COPY_POSTS_KEY_ENABLED.get(false), Toast.LENGTH_LONG).show();
        });

        listBuilder.addHead1("Auto complete");
        listBuilder.addButton("Tokenize activity", view -> startAnActivity(view, DebugTokenizationActivity.class));

        listBuilder.addHead1("Pathogen Alert");
        // Removes the stored last pathogen id rather than writing a value, so the key is absent
        // again.
        listBuilder.addButton("Reset Last Pathogen", view -> ((PeatPreferences.PreferenceImpl) PeatPreferences.PATHOGEN_ALERT_LAST_P_ID).remove());

        listBuilder.addHead1("DebugAdjustTracking");
        listBuilder.addButton("Send a debug button clicked event", view ->
                AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DEBUG, null));

        listBuilder.addHead1("Boarding");
        listBuilder.addButton("Language Selection", view -> startAnActivity(view, BoardingLanguageActivity.class));

        listBuilder.addHead1("Camera results");
        listBuilder.addButton("Open split screen test", v -> startAnActivity(v, SplitScreenTestActivity.class));

        listBuilder.addHead1("Plantix UUID");
        listBuilder.addButton("Reset Plantix UUID (will logout user)", view -> {
            // On release builds only an error toast is shown and nothing is reset. On other builds
            // the user is signed out, but only when a profile exists, so a click without one does
            // nothing.
            if (BuildType.RELEASE.isCurrent()) {
                Toast.makeText(this, R.string.error_unexpected, Toast.LENGTH_SHORT).show();
                return;
            }
            UserRepositoryImpl userRepository = UserRepositoryImpl.getInstance();
            if (userRepository.hasProfile()) {
                userRepository.signOut();
            }
        });
        listBuilder.addButton("Copy uuid to clipboard", v -> {
            // The id is read at click time, so the copied value is whatever the repository holds
            // at that moment.
            String userId = UserRepositoryImpl.getInstance().getUserId();
            CopyTextHelper.copyTextToClipboard(userId, userId);
            Toast.makeText(App.get(), "Copied", Toast.LENGTH_SHORT).show();
        });

        listBuilder.addHead1("FCM notifications");
        listBuilder.addButton("Copy FCM registration token to Clipboard", view -> {
            // The token is fetched asynchronously and this listener runs when the task completes.
            // A non-empty token is copied, an empty one reports that none exists yet, and a failed
            // task or a null result shows the generic error.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    String token = task.getResult().getToken();
                    if (!token.isEmpty()) {
                        CopyTextHelper.copyTextToClipboard(token, token);
                        Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "No token yet.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.error_unexpected, Toast.LENGTH_SHORT).show();
                }
            });
        });

        listBuilder.addHead1("User Properties");
        listBuilder.addButton("Show UserProperty values", view -> startAnActivity(view, DebugUserPropertyActivity.class));

        listBuilder.addHead1("Tooltips");
        listBuilder.addButton("Open Debug Tooltips", view -> startAnActivity(view, DebugStaticTooltipBoxActivity.class));

        listBuilder.addHead1("Misc");
        listBuilder.addButton("Crash the app hard", view -> {
            // The log line is recorded before the throw so that it is attached to the crash
            // report; the exception leaves the click handler uncaught and ends the process.
            FirebaseCrashlytics.getInstance().log("This is triggered by a debug options.");
            throw new IllegalStateException("Expected UNCAUGHT exception for debug purposes.");
        });
        listBuilder.addButton("Track fake crash", view -> {
            FirebaseCrashlytics.getInstance().log("This is triggered by a debug options.");
            // Reports an exception through the caught-exception handler without throwing it, so
            // the app keeps running and a toast confirms the report.
            new CaughtExceptionHandlerImpl().report(new IllegalStateException("Expected CAUGHT exception for debug purposes."));
            Toast.makeText(this, "Crash tracked.", Toast.LENGTH_SHORT).show();
        });
        listBuilder.addButton("Open Pesticides Calc", view -> startAnActivity(view, DebugPesticideCalculatorActivity.class));
        listBuilder.addButton("Open Indicators", view -> startAnActivity(view, DebugIndicatorsActivity.class));
        listBuilder.addButton("Open Debug Notification", view -> startAnActivity(view, FcmNotificationTestActivity.class));
        listBuilder.addButton("Open copy database", v -> startAnActivity(v, DebugExtractDatabaseFileActivity.class));
        listBuilder.addButton("Reset Terms Of Use", view -> ((PeatPreferences.PreferenceImpl) PeatPreferences.LEGAL_TERMS_SHOWN_VERSION).remove());
        listBuilder.addButton("Open Debug History search", view -> startAnActivity(view, DebugSearchHistoryActivity.class));
        listBuilder.addButton("Open Debug simple search", view -> startAnActivity(view, DebugSearchActivity.class));
        listBuilder.addButton("Open Debug Animated vectors", view -> startAnActivity(view, DebugAnimatedVectorsActivity.class));
        listBuilder.addButton("Delete ALL pathogens", v -> {
            // Pathogens, their images, crop links and community tags are cleared in the app
            // database, one table after the other.
            App.get().getAppExecutors().diskIO().execute(() -> {
                // All four tables are cleared inside one task on the app's disk executor, in the
                // order listed; the click returns before they run, and nothing is shown when they
                // finish.
                for (String table : new String[]{"pathogen", "pathogen_image", "pathogen_crop", "pathogen_community_tag"}) {
                    App.get().getPeatDatabase().clearTable(table);
                }
            });
            // The cast gives access to the repository's executors and dao fields; deleteAll is
            // posted as its own task, apart from the table clears above.
            PesticideRepositoryImpl pesticideRepo = (PesticideRepositoryImpl) InjectorUtils.getPesticideRepo();
            pesticideRepo.executors.diskIO().execute(pesticideRepo.dao::deleteAll);
        });
        listBuilder.addButton("Show all toasts", v -> {
            // Flips a static flag that is not stored and lasts only as long as the process; the
            // toast then states the new value.
            if (Toaster.hardcodedToastAllowed) {
                Toaster.hardcodedToastAllowed = false;
                Toast.makeText(v.getContext(), "Hardcoded toasts NOT allowed.", Toast.LENGTH_LONG).show();
            } else {
                Toaster.hardcodedToastAllowed = true;
                Toast.makeText(v.getContext(), "Hardcoded toasts ALLOWED.", Toast.LENGTH_LONG).show();
            }
        });

        // Replaces the initial list with this one in the shared adapter.
        adapter.updateList(listBuilder.build());
    }
}
