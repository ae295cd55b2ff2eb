/*
 * Captures an InviteReferrals referral id from the install referrer and sends each referral event
 * only when its name is not yet in the stored tracked-event set. delegateInstallReferrer decodes
 * the referrer extra and then, on the disk I/O executor, parses it as a query string. When
 * utm_source is invitereferrals, it saves utm_campaign as the referral id and tracks the install
 * event. trackEvent only acts once a referral id is stored: it adds the event name to the
 * tracked-event preference and hands the event to the worker scheduler. getInstance lazily builds
 * one shared instance wired to the app's executors and preferences.
 */
package com.lanrotro.plantix.referrer;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.api.models.invite_referrer.InviteReferrals;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.ReferrerRepository;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReferrerRepositoryImpl implements ReferrerRepository {

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile ReferrerRepository instance = null;

    public final PeatPreferences.Pref<String> refIdPreference;
    public final PeatPreferences.Pref<Set<String>> trackedEventPreference;
    public final AppExecutors executors;
    public final InviteReferralsConfirmationWorker.Scheduler scheduler;
    public final CaughtExceptionHandler exceptionHandler;

    public ReferrerRepositoryImpl(@NonNull AppExecutors executors,
                                  @NonNull PeatPreferences.Pref<String> refIdPreference,
                                  @NonNull PeatPreferences.Pref<Set<String>> trackedEventPreference,
                                  @NonNull InviteReferralsConfirmationWorker.Scheduler scheduler,
                                  @NonNull CaughtExceptionHandler exceptionHandler) {
        this.executors = executors;
        this.refIdPreference = refIdPreference;
        this.trackedEventPreference = trackedEventPreference;
        this.scheduler = scheduler;
        this.exceptionHandler = exceptionHandler;
    }

    @NonNull
    public static ReferrerRepository getInstance() {
        if(instance == null) {
            synchronized (ReferrerRepositoryImpl.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if(instance == null) {
                    App app = App.get();
                    instance = new ReferrerRepositoryImpl(app.getAppExecutors(), PeatPreferences.INVITE_REFERRALS_ID, PeatPreferences.INVITE_REFERRAL_TRACKED_EVENTS, new InviteReferralsConfirmationWorker.SchedulerImpl(), new CaughtExceptionHandlerImpl());
                }
            }
        }
        return instance;
    }

    @NonNull
    public static String getUniqueEventName(@InviteReferrals.EventParam String event, @InviteReferrals.CustomEventParam String customEvent) {
        // A null custom event counts as empty, so ("install", null) gives "install" and
        // ("install", "install_finished") gives "installinstall_finished".
        if(customEvent == null) {
            customEvent = "";
        }
        return event + customEvent;
    }

    @Override
    public void delegateInstallReferrer(@NonNull Intent intent) {
        String rawReferrer = intent.getStringExtra("referrer");
        String referrer;
        try {
            // Malformed percent escapes throw IllegalArgumentException. Any decoding failure
            // leaves the referrer null, and the rest of the method is then skipped.
            referrer = rawReferrer == null ? null : URLDecoder.decode(rawReferrer, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            referrer = null;
        }

        if(referrer != null && !referrer.isEmpty()) {
            // The lambda needs an effectively final copy, because referrer is assigned in more
            // than one branch.
            String finalReferrer = referrer;
            executors.diskIO.execute(() -> {
                // utm_campaign is important here as we need the ir_ref parameter
                String query = finalReferrer;
                // The "?" prefix makes Uri.parse read the whole string as a query, so
                // "utm_source=invitereferrals&utm_campaign=abc" gives utm_campaign "abc".
                if(!finalReferrer.startsWith("?")) {
                    query = "?" + finalReferrer;
                }
                Uri uri = Uri.parse(query);
                String source = uri.getQueryParameter("utm_source");
                String medium = uri.getQueryParameter("utm_medium");
                String campaign = uri.getQueryParameter("utm_campaign");
                String content = uri.getQueryParameter("utm_content");

                // Referrers from any other source are ignored.
                if("invitereferrals".equals(source)) {
                    if(campaign != null && !campaign.isEmpty()) {
                        ((PeatPreferences.PrefImpl) refIdPreference).set(campaign);
                        trackEvent("install", "install_finished");
                    } else {
                        ((CaughtExceptionHandlerImpl) exceptionHandler).report(new IllegalArgumentException("Received inviteReferrals data, without utm_campaign (ir_ref id)"));
                    }
                }
            });
        }
    }

    /**
     * This runs on a worker thread because it reads and writes preferences.
     */
    @WorkerThread
    public final void trackEvent(@InviteReferrals.EventParam String event, @InviteReferrals.CustomEventParam String customEvent) {
        // Until a referral id is stored, no event is recorded or sent.
        String ref = refIdPreference.get("");
        if(ref != null && !ref.isEmpty()) {
            final String eventName = getUniqueEventName(event, customEvent);
            // An immutable empty default is enough here, because this read only checks membership.
            Set<String> trackedEvents = trackedEventPreference.get(Collections.emptySet());
            if (!trackedEvents.contains(eventName)) {
                // The set is read again with a mutable HashSet default, so add also works when
                // nothing has been stored yet.
                trackedEvents = trackedEventPreference.get(new HashSet<>());
                trackedEvents.add(getUniqueEventName(event, customEvent));

                ((PeatPreferences.PrefImpl) trackedEventPreference).set(trackedEvents);
                ((InviteReferralsConfirmationWorker.SchedulerImpl) scheduler).schedule(ref, event, customEvent);
            }
        }
    }

    @Override
    public void trackHealthCheckSuccessEvent() {
        // A successful health check is sent as a sale event, so the worker attaches a transaction
        // id to it.
        trackEvent("sale", "diagnosis_success");
    }
}
