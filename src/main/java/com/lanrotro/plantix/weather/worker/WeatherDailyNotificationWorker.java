/*
 * Schedules a once-a-day background job that, when it runs, fetches and stores weather for the
 * device's last known location and posts a notification with the first stored forecast. schedule,
 * cancel and the opt-out branch of Handler all address the same unique work name
 * "weather_daily_notification", and the notification and its three pending intents share id
 * 1000101. doWork blocks on the fetch task, turns the condition icon into a bitmap and builds a
 * tap intent for MainActivity that carries a WeatherActivity intent in its list of activities to
 * open. Handler tracks the notification's actions by id and, for id 2, turns the feature off.
 */
package com.lanrotro.plantix.weather.worker;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.core.LocalizedResourcesProvider;
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.weather.repository.WeatherEntity;
import com.lanrotro.plantix.weather.repository.WeatherRepositoryImpl;
import com.lanrotro.plantix.weather.repository.CurrentWeather;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.WeatherRepository;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.Toaster;
import com.lanrotro.plantix.weather.WeatherActivity;
import com.lanrotro.plantix.weather.data.WeatherIcon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Fires the daily weather notification.
 * <ul>
 * <li>A fresh forecast is fetched for the last known location and stored by the {@link WeatherRepository}.</li>
 * <li>If there is no location available, the notification is skipped</li>
 * </ul>
 */
public class WeatherDailyNotificationWorker extends Worker {

    /**
     * These are injected through the constructor; doWork casts both repositories to their Impl
     * classes, so any other implementation fails with ClassCastException.
     */
    public final LocalizedResourcesProvider localizedResourcesProvider;
    public final WeatherRepository weatherRepository;
    public final UserRepository userRepository;

    public WeatherDailyNotificationWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams,
            UserRepository userRepository,
            WeatherRepository weatherRepository,
            LocalizedResourcesProvider localizedResourcesProvider
    ) {
        super(context, workerParams);
        this.userRepository = userRepository;
        this.weatherRepository = weatherRepository;
        this.localizedResourcesProvider = localizedResourcesProvider;
    }

    /**
     * Cancelling by the unique name stops pending and future runs of the scheduled job.
     */
    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork("weather_daily_notification");
    }

    public static void schedule(Context context) {
        // The remote-config value is passed to the preference lookup as its fallback.
        boolean showNotification = PeatPreferences.NOTIFICATIONS_NOTIFY_WEATHER.get(RemoteConfigValues.TEST_SHOW_WEATHER_NOTIFICATION.getValue());
        // Only schedule if the weather notification is enabled
        if (showNotification) {
            // The job runs only with a connected network, because doWork fetches the forecast.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // Calculate delay in seconds to 7:00 tomorrow
            var calendar = Calendar.getInstance();
            // The target is always tomorrow at 07:00, even before 7 today: at 22:30 the delay is
            // 8.5 hours, or 30600 seconds, and at 06:00 it is 25 hours.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long delay = (calendar.getTimeInMillis() - System.currentTimeMillis()) / 1000;

            PeriodicWorkRequest dailyRequest = new PeriodicWorkRequest.Builder(WeatherDailyNotificationWorker.class, 1, TimeUnit.DAYS)
                    .setConstraints(constraints)
                    .setInitialDelay(delay, TimeUnit.SECONDS)
                    .build();

            // REPLACE swaps out any existing job with that name, so each call restarts the daily
            // cycle from the new initial delay.
            WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(
                            "weather_daily_notification",
                            ExistingPeriodicWorkPolicy.REPLACE,
                            dailyRequest
                    );
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        // The location is requested with a 30-day limit; when none comes back, nothing is posted.
        var location = LocationProvider.getLastKnownLocation(30, TimeUnit.DAYS);
        // Do nothing if there is not location
        if (location != null) {
            var languageCode = ((UserRepositoryImpl) userRepository).getUserLanguage();
            WeatherRepositoryImpl repository = (WeatherRepositoryImpl) weatherRepository;
            CurrentWeather forecast;
            try {
                Task<WeatherResponse> fetchTask = repository.getWeatherFetchTask(location, languageCode);
                // Tasks.await blocks this background thread until the fetch finishes; a failed
                // task surfaces as ExecutionException and an interruption as InterruptedException,
                // and both leave forecast null.
                Tasks.await(fetchTask);
                if (fetchTask.isSuccessful() && fetchTask.getResult() != null) {
                    // The response is stored first, and the first returned entity becomes the
                    // forecast that is shown.
                    List<WeatherEntity> entities = repository.upsertWeather(fetchTask.getResult());
                    forecast = entities != null ? entities.get(0) : null;
                } else {
                    forecast = null;
                }
            } catch (ExecutionException | InterruptedException e) {
                forecast = null;
            }

            if (forecast != null) {
                Bitmap iconBitmap = null;
                // An unknown icon key leaves iconBitmap null, and the notification then has no
                // large icon.
                var weatherIcon = WeatherIcon.byKey(forecast.getIcon());
                if (weatherIcon != null) {
                    var context = App.get();
                    Drawable drawable = ContextCompat.getDrawable(context, weatherIcon.iconRes);
                    // The drawable is rasterised at its intrinsic size into an ARGB_8888 bitmap
                    // because the large icon must be a Bitmap, and its bounds are set to the full
                    // canvas before drawing.
                    iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    var canvas = new Canvas(iconBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }

                // The weather intent travels inside the MainActivity intent under OPEN_ACTIVITIES,
                // with OPEN_SCREEN set to 0.
                Intent weatherIntent = new Intent(App.get(), WeatherActivity.class);
                weatherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ArrayList<Intent> navIntents = new ArrayList<>();
                navIntents.add(weatherIntent);

                Intent openMainActivity = new Intent(App.get(), MainActivity.class);
                openMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openMainActivity.putExtra(MainActivityStack.OPEN_SCREEN, 0);
                if (!navIntents.isEmpty()) {
                    openMainActivity.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, navIntents);
                }

                NotificationReceiver.NotifyHandler notify = NotificationReceiver.NotifyHandler.WEATHER_DAILY;
                // The same request id 1000101 is used for all three pending intents and for the
                // notification itself.
                PendingIntent clickIntent = NotificationReceiver.getClickIntent(1000101, notify, openMainActivity, null);
                PendingIntent dismissIntent = NotificationReceiver.getDismissIntent(1000101, notify, null);
                PendingIntent deactivateIntent = NotificationReceiver.getDeactivateIntent(1000101, notify, null);

                // Strings are read from the provider's localized Resources rather than from the
                // App context.
                Resources resources = localizedResourcesProvider.getLocalizedResources();

                // Posted on channel "weather_daily": auto-cancel removes it on tap, the opt-out
                // action fires deactivateIntent, and clearing it fires dismissIntent.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), "weather_daily")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(resources.getString(R.string.weather_notification_title))
                        .setContentText(forecast.getSummary())
                        .setLargeIcon(iconBitmap)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .addAction(0, resources.getString(R.string.notification_action_opt_out), deactivateIntent)
                        .setContentIntent(clickIntent)
                        .setDeleteIntent(dismissIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                        .bigText(Html.fromHtml(forecast.getSummary() + "<br>" + forecast.getForecastSummary()));

                builder.setStyle(bigTextStyle);

                Notification notification = builder.build();

                var appContext = App.get();
                NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
                // Notifying with the fixed id 1000101 replaces the previous notification if it is
                // still showing.
                manager.notify(1000101, notification);
                Firebase.track("weather_send_notification", null);
            }
        }

        // Every path, including a missing location or a failed fetch, ends in Result.success, so
        // WorkManager does not retry and the job waits for its next daily run.
        return Result.success();
    }

    /**
     * Handles notification actions by id: ids 0 and 1 are only tracked, 2 turns the feature off,
     * and any other id throws.
     */
    public static class Handler implements NotificationReceiver.OnActionHandler {
        @Override
        public void onAction(int intentActionId, int notificationId, Bundle args) {
            switch (intentActionId) {
                case 0:
                    Firebase.track("weather_open_notification", null);
                    break;
                case 1:
                    Firebase.track("weather_dismiss_notification", null);
                    break;
                case 2:
                    // Opt-out stores false in the preference, cancels the same unique work that
                    // schedule enqueues, removes the shown notification by its id and then shows a
                    // long toast.
                    App context = App.get();
                    // Track user action and disable notifications
                    Bundle params = new Bundle();
                    params.putString("source", "notification_action");
                    Firebase.track("weather_opt_out_notification", params);
                    ((PeatPreferences.PreferenceImpl) PeatPreferences.NOTIFICATIONS_NOTIFY_WEATHER).set(false);
                    // Deactivate notification
                    WorkManager.getInstance(context).cancelUniqueWork("weather_daily_notification");
                    NotificationManagerCompat.from(context).cancel(notificationId);
                    Toaster.showLongText(R.string.info_notification_enable_in_settings);
                    break;
                default:
                    throw new IllegalArgumentException("Received non supported action in notification receiver.");
            }
        }
    }
}
