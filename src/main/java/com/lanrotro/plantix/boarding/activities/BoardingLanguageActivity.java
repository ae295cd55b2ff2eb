/*
 * Shows the boarding screen where the user picks an app language from a list and accepts the legal
 * notice. onCreate binds the views, attaches the RecyclerView adapter and asks the language
 * repository for its list. A connectivity receiver, registered in onResume and removed in onPause,
 * retries that load when a network comes up, but only while the adapter is still empty.
 * onLanguagesLoaded sorts the list and preselects the first entry unless it is English. Each later
 * pick calls onCurrentItemChanged, which retranslates the title, button and legal text into the
 * chosen locale and mirrors the layout for right-to-left languages. The accept button stores the
 * language and device country, schedules a periodic worker, logs analytics and moves on to sign-in
 * or the benefits screen.
 */
package com.lanrotro.plantix.boarding.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.account.SignInActivity;
import com.lanrotro.plantix.boarding.LanguageHelper;
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity;
import com.lanrotro.plantix.deeplink.DeepLinkRepositoryImpl;
import com.lanrotro.plantix.dialog.ExitAppDialog;
import com.lanrotro.plantix.domain.languages.Language;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_android.ChurnNotificationWorker;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.language.LanguageRepositoryImpl;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.LinkTransformationMethod;

import butterknife.internal.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BoardingLanguageActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null before that call.
     */
    public RecyclerView languagePicker;
    public ProgressBar progressBar;
    public TextView title;
    public TextView legalText;
    public AppCompatButton buttonAgree;

    /**
     * Opens this screen as the root of a fresh task: NEW_TASK together with CLEAR_TASK removes
     * every activity already in the task, so back cannot return to the caller.
     */
    public static void start(@NonNull AppCompatActivity activity) {
        final Intent i = new Intent(activity, BoardingLanguageActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
    }

    /**
     * Shared by onLanguagesLoaded, onClickAccept and the row listeners; its selectedLanguage field
     * is the only record of the current pick.
     */
    public final Adapter languageAdapter = new Adapter();
    /**
     * Retries the language load on every connectivity broadcast that finds a network connected or
     * connecting; loadLanguages itself does nothing once the list has entries.
     */
    public BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            boolean isInternetAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if (isInternetAvailable) {
                loadLanguages();
            }
        }
    };
    /**
     * Set in onLanguagesLoaded just before a language can first be selected, so by the time
     * onClickAccept passes its null check it holds the device country.
     */
    public String deviceCountryIso;

    /**
     * Builds Resources for another locale without touching the activity's own: the configuration
     * is copied before setLocale, and a context made from the copy resolves strings and booleans
     * in desiredLocale.
     */
    public Resources getLocalizedResources(Locale desiredLocale) {
        Configuration conf = getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Subscribes only while the adapter is empty, so broadcasts after a successful load add no
     * more observers. If the list delivered is empty the adapter stays empty, and a later
     * broadcast subscribes again. The activity is passed as the lifecycle owner.
     */
    public final void loadLanguages()  {
        if (languageAdapter.getItemCount() == 0) {
            LanguageRepositoryImpl.getInstance()
                    .getLanguages()
                    .observe(this, this::onLanguagesLoaded);
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of leaving at once, the default back handling is handed to ExitAppDialog as the
        // callback for show.
        new ExitAppDialog(this).show(super::onBackPressed);
    }

    /**
     * Does nothing until a language is selected; the accept button also starts disabled.
     */
    public void onClickAccept() {
        if (languageAdapter.selectedLanguage != null) {
            PeatPreferences.TOOLTIP_SHOW_QUICKSTART.set(true);

            // Schedules the churn worker every 23 hours. The unique name with KEEP leaves an
            // already queued request in place, so accepting again does not restart its schedule.
            PeriodicWorkRequest periodicWork =
                    new PeriodicWorkRequest.Builder(
                            ChurnNotificationWorker.class,
                            23,
                            TimeUnit.HOURS)
                            .build();
            WorkManager.getInstance().enqueueUniquePeriodicWork(
                    "churn_notification_worker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    periodicWork);

            // The selection is cast to LanguageEntity, so the repository must deliver that
            // subtype; any other Language throws ClassCastException here.
            String languageIso = ((LanguageEntity) languageAdapter.selectedLanguage).languageIso;
            UserRepositoryImpl.getInstance().setUserLanguage(languageIso, true);
            UserRepositoryImpl.getInstance().setUserCountry(deviceCountryIso, true);
            onClickAcceptTerms();
            final Bundle eventProperties = new Bundle();
            eventProperties.putString("iso_code", ((LanguageEntity) languageAdapter.selectedLanguage).languageIso);
            Firebase.firebaseAnalytics.logEvent("boarding_accept_language", eventProperties);
            AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.BOARDING_ACCEPT_SELECTION, Firebase.hashedUserId);
        }
    }

    /**
     * Enables the two gallery components, then picks the next screen by device country: "IN" goes
     * to sign-in, and any other value, null included, goes to the benefits screen.
     */
    public void onClickAcceptTerms() {
        Budgie.t();

        final App app = App.get();

        final String pkg = app.getPackageName();
        final PackageManager pm = app.getPackageManager();

        // Enable the gallery entry-point components
        pm.setComponentEnabledSetting(new ComponentName(pkg, "com.lanrotro.plantix.diagnoseImageFromGallery"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // DONT_KILL_APP changes the component state without stopping the running process.
        pm.setComponentEnabledSetting(new ComponentName(pkg, "com.lanrotro.plantix.createPostFromGallery"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        App.get().setupFacebookSdk(true);

        // Putting the constant first keeps a null deviceCountryIso on the else branch instead of
        // throwing.
        if ("IN".equals(deviceCountryIso)) {
            SignInActivity.startFromBoarding(this);
        } else {
            BoardingBenefitsActivity.start(this);
        }
        // Follows the startActivity made in either branch above, so the slide animations apply to
        // that transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boarding);
        ButterKnife.bind(this);

        // Stays disabled until onLanguagesLoaded preselects a language or the user picks one.
        buttonAgree.setEnabled(false);

        // SRC_IN keeps the spinner drawable's shape and replaces its colour with the primary
        // colour.
        progressBar.getIndeterminateDrawable().setColorFilter(FcmExecutors.getPrimaryColor(this), PorterDuff.Mode.SRC_IN);
        languagePicker.setLayoutManager(new NpaLinearLayoutManager(this));
        languagePicker.setAdapter(languageAdapter);
        // Taps on links in the legal text are logged as boarding_open_privacy; LinkMovementMethod
        // is what makes those links respond to taps.
        final LinkTransformationMethod transformation =
                new LinkTransformationMethod(v -> Firebase.firebaseAnalytics.logEvent("boarding_open_privacy", null));
        legalText.setTransformationMethod(transformation);
        legalText.setMovementMethod(LinkMovementMethod.getInstance());

        // First load attempt; while the list stays empty, the connectivity receiver makes the
        // further attempts.
        loadLanguages();

        // A pending deep link opens the sign-in screen directly
        DeepLinkRepositoryImpl.getInstance()
                .getDeepLink(3)
                .observe(this, deepLinkEvent -> {
                    // Any non-null event replaces the whole task with sign-in, marked as started
                    // from boarding; a null event is ignored.
                    if (deepLinkEvent != null) {
                        final Intent i = SignInActivity.getIntent(this);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra(SignInActivity.EXTRA_IS_STARTED_IN_BOARDING, true);
                        startActivity(i);
                    }
                });
    }

    /**
     * An empty list is ignored and the spinner stays visible. Collections.sort is stable, so the
     * second sort by device language sets the main order. The earlier country order survives only
     * among entries the language comparator ranks equal.
     */
    public final void onLanguagesLoaded(List<Language> languages) {
        if (languages.size() > 0) {
            progressBar.setVisibility(View.INVISIBLE);
            languagePicker.setVisibility(View.VISIBLE);
            deviceCountryIso = LanguageHelper.getDeviceCountry(this);
            final String deviceLanguageIso = Locale.getDefault().getLanguage();
            // A single entry is not sorted, since its order cannot change.
            if (languages.size() > 1) {
                Collections.sort(languages, new LanguageHelper.ByCountryComparator(deviceCountryIso));
                Collections.sort(languages, new LanguageHelper.ByLanguageComparator(deviceLanguageIso));
            }

            Language firstLanguage = languages.get(0);
            // If the first entry has languageIso "en", nothing is preselected and the button stays
            // disabled, so the user must choose. Otherwise the first entry is preselected and
            // accept is enabled. Preselection does not call onCurrentItemChanged, so the texts
            // keep the activity's own locale until a row is tapped.
            if ("en".equals(((LanguageEntity) firstLanguage).languageIso)) {
                languageAdapter.selectedLanguage = null;
                // The list is refilled in place because the adapter's list field is final.
                languageAdapter.languages.clear();
                languageAdapter.languages.addAll(languages);
                languageAdapter.notifyDataSetChanged();
                buttonAgree.setEnabled(false);
            } else {
                languageAdapter.selectedLanguage = firstLanguage;
                languageAdapter.languages.clear();
                languageAdapter.languages.addAll(languages);
                languageAdapter.notifyDataSetChanged();
                buttonAgree.setEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balanced by the registration in onResume; the receiver is registered only between
        // onResume and onPause.
        unregisterReceiver(connectivityChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        // Listens for network connectivity changes, which feed the receiver's retry.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityChangeReceiver, filter);
    }

    /**
     * Runs when a row becomes checked. It resolves the language to a Locale and rewrites the
     * title, button and legal text from resources in that locale. The picker's children are
     * excluded from the delayed transition, so only the surrounding layout animates.
     */
    @SuppressWarnings("ConstantConditions")
    public void onCurrentItemChanged(Language language) {
        final Locale selectedLocale = LanguageRepositoryImpl.getInstance().asLocale(language);
        final AutoTransition autoTransition = new AutoTransition();
        autoTransition.excludeChildren(languagePicker.getId(), true);
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.root), autoTransition);

        final Resources localizedResources = getLocalizedResources(selectedLocale);
        final String welcomeMessage = localizedResources.getString(R.string.boarding_welcome_title);
        title.setText(welcomeMessage);
        buttonAgree.setText(localizedResources.getString(R.string.action_accept));

        final CharSequence legalNotice = localizedResources.getText(R.string.boarding_legal_notice);
        legalText.setText(legalNotice);
        // is_rtl comes from the selected locale's resources, so that locale's resource qualifiers
        // decide the direction, not the device setting.
        boolean isRtl = localizedResources.getBoolean(R.bool.is_rtl);

        final ConstraintLayout.LayoutParams textViewLayoutParams = (ConstraintLayout.LayoutParams) legalText.getLayoutParams();
        final ConstraintLayout.LayoutParams buttonLayoutParams = (ConstraintLayout.LayoutParams) buttonAgree.getLayoutParams();
        // RTL anchors the legal text to the parent's right and the button's right, and the button
        // to the parent's left. Both branches assign all four horizontal constraints on each view,
        // so anchors from an earlier pick never remain.
        if (isRtl) {
            textViewLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            textViewLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            textViewLayoutParams.leftToRight = buttonAgree.getId();
            textViewLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            buttonLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            buttonLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            buttonLayoutParams.rightToLeft = legalText.getId();
            buttonLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else {
            textViewLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            textViewLayoutParams.rightToLeft = buttonAgree.getId();
            textViewLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            textViewLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;

            buttonLayoutParams.leftToRight = legalText.getId();
            buttonLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            buttonLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            buttonLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        // Padding goes on the parent side and none on the button side. Example: with d_16dp
        // resolving to 32 px, LTR gives (32, 32, 0, 32) and RTL gives (0, 32, 32, 32).
        int padding = getResources().getDimensionPixelSize(R.dimen.d_16dp);
        legalText.setPadding( isRtl ? 0: padding, padding, isRtl ? padding : 0, padding);
        // Setting the edited params back makes the views lay out again with the new constraints.
        legalText.setLayoutParams(textViewLayoutParams);
        buttonAgree.setLayoutParams(buttonLayoutParams);

        if (isRtl) {
            languagePicker.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            languagePicker.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Any pick enables accept, English included, which onLanguagesLoaded left unselected.
        buttonAgree.setEnabled(true);
    }

    /**
     * Holds the languages and the one selected entry. The radios keep no lasting state: each bind
     * recomputes checked by comparing the row's language to selectedLanguage by identity.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        public final List<Language> languages = new ArrayList<>();
        public Language selectedLanguage;

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Language language = languages.get(position);
            final AppCompatRadioButton radio = holder.radio;
            final TextView textView = holder.textView;
            final Context context = radio.getContext();
            if (BuildFlavor.ALPHA.isCurrent()) {
                final LanguageEntity entity = (LanguageEntity) language;
                // Alpha builds add the ISO code, e.g. "Deutsch (de)".
                textView.setText(entity.languageName + " (" + entity.languageIso + ")");
            } else {
                textView.setText(((LanguageEntity) language).languageName);
            }
            // A recycled holder still carries the listener from its previous row, so it is removed
            // before setChecked or this bind would count as a user pick.
            radio.setOnCheckedChangeListener(null);
            radio.setChecked(selectedLanguage == language);
            radio.setOnClickListener(null);
            // The radio ignores direct taps; the row's click listener toggles it, so the whole row
            // is the touch target.
            radio.setClickable(false);
            textView.setTextAppearance(context, radio.isChecked() ? R.style.Language_selected_radio : R.style.Language_unselected_radio);
            // On becoming checked it records the pick, updates the screen texts and restyles this
            // row. It then rebinds the previous selection's row with payload 0. This adapter has
            // no payload-aware bind, so RecyclerView runs the full bind, which redraws that row
            // unchecked.
            radio.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    final Language previouslySelected = selectedLanguage;
                    selectedLanguage = language;
                    onCurrentItemChanged(language);
                    textView.setTextAppearance(context, radio.isChecked() ? R.style.Language_selected_radio : R.style.Language_unselected_radio);

                    if (previouslySelected != null) {
                        notifyItemChanged(languages.indexOf(previouslySelected), 0);
                    }
                }
            });
            // DebouncingOnClickListener filters rapid repeated taps before toggling the radio.
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    holder.radio.toggle();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_radio_button_right_template, parent, false));
        }

        /**
         * Its textView and radio fields are filled by ButterKnife.bind through
         * BoardingLanguageActivity$Adapter$ViewHolder_ViewBinding.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public AppCompatRadioButton radio;

            public ViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

}
