/*
 * Turns incoming app links into stored records and later into ready-to-start intents. fetch hands
 * the link from Firebase dynamic link data, or else from the intent's data URI, to handleFetch on
 * the disk IO executor. handleFetch keeps a link only if buildDataFromLink can build it, and
 * stores it with that build's type number. getDeepLink watches the DAO for unhandled rows of one
 * type and rebuilds each row's intents from its stored link; rows that no longer build are
 * reported and deleted. buildDataFromLink checks for an email sign-in link first, then URL-decodes
 * the link, classifies it by regular expression and hands it to one builder per kind. Each result
 * holds a MainActivity intent with an optional follow-up activity intent.
 */
package com.lanrotro.plantix.deeplink;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.sign_in.legacy.SignInActivity;
import com.lanrotro.plantix.base.MainScreenFragment;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.crop_advisory.NotificationEventDetailsActivity;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.database.room.daos.DeepLinkDao;
import com.lanrotro.plantix.data.database.room.entities.DeepLinkEntity;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.DeepLinkIntent;
import com.lanrotro.plantix.domain.DeepLinkRepository;
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity;
import com.lanrotro.plantix.community.ComposePostActivity;
import com.lanrotro.plantix.community.NewPostArguments;
import com.lanrotro.plantix.community.PostDetailsActivity;
import com.lanrotro.plantix.community.CommunityFilterActivity;
import com.lanrotro.plantix.settings.LanguageSettingsActivity;
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType;
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity;
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments;
import com.lanrotro.plantix.library.PathogenViewModel;
import com.lanrotro.plantix.diagnosis_gallery.DiagnosisGalleryActivity;
import com.lanrotro.plantix.navigation.Navigator;
import com.lanrotro.plantix.notifications.NotificationActivity;
import com.lanrotro.plantix.pesticides.PesticideDetailActivity;
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments;
import com.lanrotro.plantix.settings.SettingsActivity;
import com.lanrotro.plantix.util.CustomTabsHelper;
import com.lanrotro.plantix.util.RateUtils;
import com.lanrotro.plantix.util.ResourceHelper;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.weather.WeatherActivity;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Each instance holds a single shared DAO and executor. The LINK_TYPE constants only classify
 * links; the type stored and queried is a separate number set per builder: 0 for campaign and
 * navigation, 1 for pathogen, 2 for community post, 3 for email sign-in, 4 for web link, 6 for
 * treatment, 7 for pending orders, 8 for advisory event. Legacy post and legacy pathogen links
 * reuse 2 and 1, so the same getDeepLink query serves them.
 */
public final class DeepLinkRepositoryImpl implements DeepLinkRepository {
    // Kinds of incoming links, as recognized by getDeepLinkType
    private static final int LINK_TYPE_CAMPAIGN = -1;
    private static final int LINK_TYPE_UNKNOWN = 0;
    private static final int LINK_TYPE_NAVIGATION = 1;
    private static final int LINK_TYPE_PATHOGEN = 2;
    private static final int LINK_TYPE_COMMUNITY_POST = 3;
    private static final int LINK_TYPE_WEB_LINK = 4;
    private static final int LINK_TYPE_TREATMENT = 5;
    private static final int LINK_TYPE_PENDING_ORDERS = 6;
    private static final int LINK_TYPE_ADVISORY_EVENT = 7;
    private static final int LINK_TYPE_LEGACY_POST = 8;
    private static final int LINK_TYPE_LEGACY_PATHOGEN = 9;

    /**
     * Volatile so the unsynchronized first null check in getInstanceOrCreate sees a fully built
     * instance written by another thread.
     */
    public static volatile DeepLinkRepositoryImpl instance;
    public final AppExecutors executors;
    public final DeepLinkDao dao;
    /**
     * Every parse failure in this class goes here instead of being thrown, and the builder then
     * returns null.
     */
    public final CaughtExceptionHandler exceptionHandler;
    public DeepLinkRepositoryImpl(AppExecutors executors, DeepLinkDao dao, CaughtExceptionHandler exceptionHandler) {
        this.executors = executors;
        this.dao = dao;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Double-checked locking: the arguments are used only by the call that creates the instance.
     * Later calls return the existing instance and ignore whatever they pass.
     */
    public static DeepLinkRepositoryImpl getInstanceOrCreate(AppExecutors executors, DeepLinkDao dao, CaughtExceptionHandler exceptionHandler) {
        if (instance == null) {
            synchronized (DeepLinkRepositoryImpl.class) {
                if (instance == null) {
                    instance = new DeepLinkRepositoryImpl(executors, dao, exceptionHandler);
                }
            }
        }
        return instance;
    }

    /** The shared instance, built with the app's executors and database on first use. */
    public static DeepLinkRepositoryImpl getInstance() {
        // A new handler is made on every call, but it only takes effect when this call creates the
        // instance.
        CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();
        return getInstanceOrCreate(App.get().getAppExecutors(),
                App.get().getPeatDatabase().deepLinkDao(),
                exceptionHandler);
    }

    /**
     * Returns at once; the parsed link becomes visible only through the LiveData from getDeepLink
     * once the insert has run.
     */
    public void fetch(final Intent intent, final PendingDynamicLinkData linkData) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                handleFetch(linkData, intent);
            }
        });
    }

    /**
     * Runs on the disk IO thread, since dao.insert is a blocking database write. The link from
     * linkData wins over the intent's data URI. intent must be non-null whenever linkData yields
     * no usable link, because getData is called on it.
     */
    public final void handleFetch(PendingDynamicLinkData linkData, Intent intent) {
        String linkUrl = "";
        if(linkData != null) {
            Uri deepLink = null;
            if (linkData.getLink() != null) {
                deepLink = linkData.getLink();
            }

            if(deepLink != null) {
                try {
                    // Round-trips through java.net.URL to check the link's form. On
                    // MalformedURLException the error is reported and linkUrl stays empty, so the
                    // intent's data URI is tried instead.
                    final URL url = new URL(deepLink.toString());
                    linkUrl = url.toExternalForm();
                } catch (MalformedURLException ex) {
                    exceptionHandler.report(ex);
                }
            }
        }

        if(linkUrl.isEmpty()) {
            Uri uri = intent.getData();
            if(uri != null) {
                linkUrl = uri.toString();
            }
        }

        if(!linkUrl.isEmpty()) {
            // The build here only checks that the link is usable and yields its type number; links
            // that cannot be built are never stored.
            final DeepLinkIntentData deepLink = buildDataFromLink(linkUrl);
            if (deepLink != null) {
                // Stores the raw, undecoded link together with the current time. The intents
                // themselves are not stored, and toDeepLinkIntent rebuilds them from this string.
                DeepLinkEntity deepLinkEntity = new DeepLinkEntity(
                        linkUrl,
                        deepLink.getType(),
                        false,
                        System.currentTimeMillis(),
                        0);
                dao.insert(deepLinkEntity);
            }
        }

    }

    @Override
    public void setHandled(final String deepLink) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                dao.setDone(deepLink);
            }
        });
    }

    @Override
    public LiveData<DeepLinkIntent> getDeepLink(int type) {
        // type is the stored type number (for example 1 for pathogen links), not a LINK_TYPE
        // constant. Transformations.map runs its function on the main thread, so each emitted row
        // is rebuilt there by buildDataFromLink.
        return Transformations.map(dao.getNotHandledDeepLinkOfType(type), this::toDeepLinkIntent);
    }

    /**
     * A null row gives a null emission. A row that no longer builds is reported, deleted in the
     * background, and also emitted as null.
     */
    private DeepLinkIntent toDeepLinkIntent(final DeepLinkEntity entity) {
        if (entity == null) {
            return null;
        }

        final DeepLinkIntentData built = buildDataFromLink(entity.link);
        DeepLinkIntentData deepLink = null;
        if (built != null) {
            // Keeps entity.link rather than the decoded link that was built, so the result names
            // the same string that was inserted. createdAt comes from the row, not from the build.
            deepLink = new DeepLinkIntentData(entity.link, built.intent, built.destinationIntent, built.type);
            deepLink.infoExtra = built.infoExtra;
            deepLink.createdAt = entity.createdAt;
        } else {
            exceptionHandler.report(new IllegalStateException("DeepLink from database, could not be build. Link: " + entity.link));
            executors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    dao.delete(entity);
                }
            });
        }
        return deepLink;

    }

    /**
     * Returns null for any link it cannot build, after reporting the reason. It is called both
     * from handleFetch and from toDeepLinkIntent.
     */
    public final DeepLinkIntentData buildDataFromLink(final String deepLinkString) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Checked on the raw string before URL-decoding. A match opens MainActivity with no screen
        // (-1) and the email sign-in screen as its only follow-up, under type 3.
        if (firebaseAuth.isSignInWithEmailLink(deepLinkString)) {
            ArrayList<Intent> followUpIntents = new ArrayList<>();

            Intent followUpIntent = SignInActivity.getEmailLinkIntent(App.get(), deepLinkString);
            followUpIntents.add(followUpIntent);

            Intent fallbackNavigationIntent = createMainActivityFallBackNavigationIntent(
                    -1,
                    followUpIntents
            );

            return new DeepLinkIntentData(deepLinkString, fallbackNavigationIntent, followUpIntent, 3);
        }

        String deepLink = deepLinkString;
        try {
            // Turns percent escapes back into characters, for example "%3A%2F%2F" into "://", so
            // that embedded links match the patterns below; URLDecoder also turns '+' into a
            // space. If decoding throws, for instance on a broken "%" escape, the raw string is
            // used.
            deepLink = URLDecoder.decode(deepLinkString, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            exceptionHandler.report(e);
        }

        IncomingDeepLink parsedDeepLink = new IncomingDeepLink(deepLink);

        // Opaque URIs have no path or query to read segments and parameters from, so they are
        // rejected here before classification.
        if (!parsedDeepLink.uri.isHierarchical()) {
            exceptionHandler.report(new IllegalArgumentException("Can't parse non hierarchical deepLink: " + deepLink));
            return null;
        }

        DeepLinkIntentData deepLinkIntentData = null;
        // Each builder reports its own failure and returns null. Every success goes through
        // createDeepLinkIntentData, so it has a MainActivity intent and the builder's type number.
        switch (getDeepLinkType(parsedDeepLink)) {
            case LINK_TYPE_CAMPAIGN:
                // Nothing to do, just open the app
                deepLinkIntentData = createDeepLinkIntentData(parsedDeepLink.link, null, -1, 0);
                break;
            case LINK_TYPE_UNKNOWN:
                exceptionHandler.report(new IllegalArgumentException("Could not parse deepLink: " + deepLink));
                break;
            case LINK_TYPE_NAVIGATION:
                deepLinkIntentData = getDataForNavigationLink(parsedDeepLink);
                break;
            case LINK_TYPE_PATHOGEN:
                deepLinkIntentData = getIntentForPathogenLink(parsedDeepLink);
                break;
            case LINK_TYPE_COMMUNITY_POST:
                deepLinkIntentData = getIntentForCommunityLink(parsedDeepLink);
                break;
            case LINK_TYPE_WEB_LINK:
                deepLinkIntentData = getIntentForWebLink(parsedDeepLink);
                break;
            case LINK_TYPE_TREATMENT:
                deepLinkIntentData = getIntentForTreatmentLink(parsedDeepLink);
                break;
            case LINK_TYPE_PENDING_ORDERS:
                // Exact path match with no follow-up data read from the link; stored under type 7.
                deepLinkIntentData = createDeepLinkIntentData(
                        parsedDeepLink.link,
                        Navigator.Sade.createStartSadeIntentForPendingOrder(App.get()),
                        -1,
                        7);
                break;
            case LINK_TYPE_ADVISORY_EVENT:
                deepLinkIntentData = getIntentForAdvisoryEventLink(parsedDeepLink);
                break;
            case LINK_TYPE_LEGACY_POST:
                deepLinkIntentData = getIntentFromLegacyShareLink(parsedDeepLink);
                break;
            case LINK_TYPE_LEGACY_PATHOGEN:
                deepLinkIntentData = getIntentFromLegacyShareLinkForPathogen(parsedDeepLink);
                break;
            default:
                exceptionHandler.report(new IllegalStateException("Missing state for parsing deepLink: " + deepLink));
        }

        if (deepLinkIntentData != null) {
            // An optional info_extra query parameter is copied onto any successful result.
            // Otherwise infoExtra stays "".
            String infoExtra = parsedDeepLink.getParam("info_extra");
            if (infoExtra != null) {
                deepLinkIntentData.infoExtra = infoExtra;
            }
        }

        return deepLinkIntentData;
    }

    /**
     * destination goes in as OPEN_SCREEN, with -1 where no screen is chosen. The follow-up intents
     * go in as OPEN_ACTIVITIES, and that extra is left out entirely when the list is empty.
     * FLAG_ACTIVITY_NEW_TASK is set because the intent is built from the application context.
     */
    private static Intent createMainActivityFallBackNavigationIntent(int destination, ArrayList<Intent> followUpIntents) {
        Intent fallbackNavigationIntent = new Intent(App.get(), MainActivity.class);
        fallbackNavigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fallbackNavigationIntent.putExtra(MainActivityStack.OPEN_SCREEN, destination);
        if (!followUpIntents.isEmpty()) {
            fallbackNavigationIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, followUpIntents);
        }
        return fallbackNavigationIntent;
    }

    /**
     * A null destinationIntent gives an empty follow-up list, so only MainActivity opens. The same
     * object is also kept as destinationIntent on the result.
     */
    private static DeepLinkIntentData createDeepLinkIntentData(String link, Intent destinationIntent, int destination, int type) {
        ArrayList<Intent> followUpIntents = new ArrayList<>();
        if (destinationIntent != null) {
            followUpIntents.add(destinationIntent);
        }
        Intent fallbackNavigationIntent = createMainActivityFallBackNavigationIntent(destination, followUpIntents);
        return new DeepLinkIntentData(link, fallbackNavigationIntent, destinationIntent, type);
    }

    /**
     * Three optional query parameters are combined. nav_name picks the bottom screen, tab_name
     * picks a child tab within it, and action picks one follow-up activity.
     */
    private DeepLinkIntentData getDataForNavigationLink(IncomingDeepLink parsedDeepLink) {
        String navName = parsedDeepLink.getParam("nav_name");
        String tabName = parsedDeepLink.getParam("tab_name");
        String action = parsedDeepLink.getParam("action");

        int destination = -1;
        if (navName != null && !navName.isEmpty()) {
            for (NavigationParamMapping mapping : NavigationParamMapping.values()) {
                // Case-insensitive: "?nav_name=COMMUNITY" gives destination 1. An unknown or
                // missing name leaves -1, and then no tab is looked up either.
                if (mapping.paramVar.equalsIgnoreCase(navName)) {
                    destination = mapping.id;
                    break;
                }
            }
        }

        Bundle argumentsBundle = null;
        // A tab counts only if it is not the NO_TAB sentinel, its name matches case-insensitively,
        // and its bottomNavId equals the destination already chosen.
        if (destination != -1 && tabName != null && !tabName.isEmpty()) {
            for (TabParamMapping mapping : TabParamMapping.values()) {
                if (!TabParamMapping.NO_TAB.equals(mapping)
                        && mapping.paramVar.equalsIgnoreCase(tabName) && destination == mapping.bottomNavId) {
                    argumentsBundle = new Bundle();
                    argumentsBundle.putInt(MainScreenFragment.ARGUMENT_SHOW_CHILD_FRAGMENT, mapping.childFragmentId);
                    break;
                }
            }
        }

        Intent actionIntent = null;
        if (action != null && !action.isEmpty()) {
            // Unlike nav_name, action is matched case-sensitively, so "Weather" falls to the
            // default case and is reported.
            switch (action) {
                case "community_profile":
                    // The follow-up here is a second MainActivity intent that opens screen 2,
                    // which is the id of ACCOUNT.
                    actionIntent = createMainActivityFallBackNavigationIntent(2, new ArrayList<Intent>());
                    break;
                case "settings":
                    actionIntent = new Intent(App.get(), SettingsActivity.class);
                    break;
                case "language_selection":
                    actionIntent = LanguageSettingsActivity.getStartIntent(App.get());
                    break;
                case "focus_crops":
                    actionIntent = FocusCropSelectionActivity.getSettingsStartIntent(App.get());
                    break;
                case "community_notification":
                    actionIntent = NotificationActivity.getStartIntent(App.get());
                    break;
                case "weather":
                    actionIntent = new Intent(App.get(), WeatherActivity.class);
                    break;
                case "playstore_rate":
                    actionIntent = RateUtils.getGoToPlayStoreIntent(App.get());
                    break;
                case "community_filter":
                    actionIntent = new Intent(App.get(), CommunityFilterActivity.class);
                    break;
                case "community_create_post":
                    actionIntent = ComposePostActivity.Companion.getStartIntent(App.get(), new NewPostArguments("deeplink"));
                    break;
                case "diagnosis_camera":
                    actionIntent = FcmExecutors.createStartCameraIntent(App.get(), "deeplink");
                    break;
                case "gallery":
                    actionIntent = DiagnosisGalleryActivity.Companion.getStartIntent(App.get());
                    break;
                case "debug":
                    // Outside the ALPHA flavor the debug action yields no follow-up and is not
                    // reported.
                    if (BuildFlavor.ALPHA.isCurrent()) {
                        actionIntent = new Intent(App.get(), QaDebugActivity.class);
                    }
                    break;
                default:
                    exceptionHandler.report(new IllegalArgumentException("No case for nav_name: " + action));
            }
        }

        // Navigation results use type 0. The tab bundle goes on the MainActivity intent, not on
        // the follow-up. For example, "?nav_name=home&action=weather" opens screen 0 with
        // WeatherActivity as follow-up.
        DeepLinkIntentData deepLinkIntentData = createDeepLinkIntentData(parsedDeepLink.link, actionIntent, destination, 0);
        if (argumentsBundle != null) {
            deepLinkIntentData.intent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, argumentsBundle);
        }
        return deepLinkIntentData;
    }

    /**
     * Needs a positive id from path segment 2. The crop from segment 4 is optional, and so is a
     * tab taken from the text after '#'. The result opens no screen (-1) and uses type 1.
     */
    private DeepLinkIntentData getIntentForPathogenLink(IncomingDeepLink parsedDeepLink) {
        Integer peatId = getPathogenIdFromPathogenLink(parsedDeepLink);
        DeepLinkIntentData intent = null;
        if (peatId != null) {
            Crop crop = getCropFromPathogenLink(parsedDeepLink);
            int preselectedTab = -1;
            String tabNamePreSelection = null;

            // Only a '#' past the first character counts. For "...#treat_now", fromSymbolOn is
            // "treat_now". A trailing '#' leaves an empty string, which is ignored, so the default
            // tab is used.
            int posOfSymbol = parsedDeepLink.link.indexOf('#');
            if (posOfSymbol > 0 && posOfSymbol < parsedDeepLink.link.length()) {
                String fromSymbolOn = parsedDeepLink.link.substring(parsedDeepLink.link.indexOf('#') + 1);
                if (!fromSymbolOn.isEmpty()) {
                    tabNamePreSelection = fromSymbolOn;
                }
            }

            if (tabNamePreSelection != null) {
                if ("treat_now".equals(tabNamePreSelection)) {
                    preselectedTab = PathogenViewModel.TAB_TREAT_NOW;
                } else if ("preventive".equals(tabNamePreSelection)) {
                    preselectedTab = PathogenViewModel.TAB_PREVENTIVE;
                } else {
                    // note: if preselected tabName cannot be identified the error is reported and
                    // the default tab will be opened as fallback
                    exceptionHandler.report(new IllegalArgumentException("Could not parse preselected tab for pathogen deepLink. Link: " + parsedDeepLink.link));

                    preselectedTab = -1;

                }
            }

            // Default tab used when no tab name was given or the name was not recognized.
            // createPathogenDetailIntent maps it to a treatment type the same way it maps any tab.
            final int DETAIL_TAB_ID = 1;
            if (preselectedTab != -1) {
                intent = createDeepLinkIntentData(
                        parsedDeepLink.link,
                        createPathogenDetailIntent(peatId, preselectedTab, crop),
                        -1,
                        1
                );
            } else {
                intent = createDeepLinkIntentData(
                        parsedDeepLink.link,
                        createPathogenDetailIntent(peatId, DETAIL_TAB_ID, crop),
                        -1,
                        1
                );
            }
        }
        if (intent == null) {
            exceptionHandler.report(new IllegalArgumentException("Could not parse peat id for pathogen deepLink. Link:" + parsedDeepLink.link));
        }
        return intent;
    }

    /**
     * The pathogen details screen for a link. Tab 1 of the old details screen held the preventive
     * measures (the "#preventive" link tab, also the default); tab 0 ("#treat_now") the treatment.
     */
    private static Intent createPathogenDetailIntent(int peatId, int tab, Crop crop) {
        // Only TAB_TREAT_NOW yields TREAT_NOW; any other tab value, including the default
        // DETAIL_TAB_ID, yields PREVENTIVE.
        PathogenTreatmentType treatmentType = tab == PathogenViewModel.TAB_TREAT_NOW ? PathogenTreatmentType.TREAT_NOW : PathogenTreatmentType.PREVENTIVE;
        return PathogenDetailsActivity.Companion.getIntent(App.get(),
                new PathogenDetailsArguments(peatId, "deep_link", treatmentType, crop, null));
    }

    /**
     * Path segment 4 is upper-cased with the default locale and passed to Crop.fromKey. A missing
     * or empty segment gives null silently. A key that fromKey rejects with
     * IllegalArgumentException is reported and also gives null, so the link still opens without a
     * crop.
     */
    public final Crop getCropFromPathogenLink(IncomingDeepLink deepLink) {
        String cropString = deepLink.getPathSegment(4);
        Crop crop = null;
        if (cropString != null && !cropString.isEmpty()) {
            try {
              crop = Crop.fromKey(cropString.toUpperCase(Locale.getDefault()));
            } catch (IllegalArgumentException ex) {
                exceptionHandler.report(ex);
            }
        }

     return crop;
    }

    /**
     * The post id is path segment 3. The result opens screen 1, the COMMUNITY id, under the post
     * details screen, and uses type 2.
     */
    private DeepLinkIntentData getIntentForCommunityLink(IncomingDeepLink parsedDeepLink) {
        DeepLinkIntentData intent = null;
        String postId = parsedDeepLink.getPathSegment(3);
        if (postId != null && !postId.isEmpty()) {
            Intent postDetailsIntent = PostDetailsActivity.Companion.getStartIntent(App.get(), postId);
            intent = createDeepLinkIntentData(parsedDeepLink.link, postDetailsIntent, 1, 2);
        } else {
            exceptionHandler.report(new IllegalArgumentException("Could not parse post id for community post deepLink. Link:" + parsedDeepLink.link));
        }
        return intent;
    }

    /**
     * The event id is path segment 3 and goes to the event details screen with source "deep_link";
     * no screen is opened (-1) and the type is 8.
     */
    private DeepLinkIntentData getIntentForAdvisoryEventLink(IncomingDeepLink parsedDeepLink) {
        DeepLinkIntentData intent = null;
        String eventId = parsedDeepLink.getPathSegment(3);
        if(eventId != null && !eventId.isEmpty()) {
            Intent eventDetailIntent = NotificationEventDetailsActivity.getStartIntent(App.get(), eventId, null, "deep_link");
            intent = createDeepLinkIntentData(
                    parsedDeepLink.link,
                    eventDetailIntent,
                    -1,
                    8
            );
        } else {
            exceptionHandler.report(new IllegalArgumentException("Could not parse advisory link. DeepLink:" + parsedDeepLink.link));
        }
        return intent;
    }

    /**
     * String.matches must match the whole decoded link, and the leading ".+" requires at least one
     * character, such as the scheme, before the host. Patterns are tried in order and the first
     * match wins; \w{2} is the two-character language segment. If nothing matches, the result is
     * LINK_TYPE_UNKNOWN.
     */
    private int getDeepLinkType(IncomingDeepLink deepLinkType) {
        int type = LINK_TYPE_UNKNOWN;

        // For example, a path like "/en/share/welcome?nav_name=home" matches, because the trailing
        // ".*" also takes the query.
        if (deepLinkType.link.matches(".+app-host\\.example/\\w{2}/share/welcome.*")) {
            type = LINK_TYPE_NAVIGATION;
        } else if (deepLinkType.link.matches(".+app-host\\.example/\\w{2}/library/treatment/.+")) {
            type = LINK_TYPE_TREATMENT;
        } else if (deepLinkType.link.matches(".+app-host\\.example/\\w{2}/advisory/event/.+")) {
            type = LINK_TYPE_ADVISORY_EVENT;
        }  else if (deepLinkType.link.matches(".+app-host\\.example/plant-disease/\\w{2}/\\d+(/[\\w-]+(/[a-zA-Z]+)?(#\\w+)?)?")) {
             type = LINK_TYPE_PATHOGEN;
        } else if(deepLinkType.link.matches(".+app-host\\.example/community/\\w{2}/post/-[\\w-]+(/.+)?")
                || deepLinkType.link.matches(".+staging\\.backend-host\\.example/community/\\w{2}/post/-[\\w-]+(/.+)?")) {
            type = LINK_TYPE_COMMUNITY_POST;
        } else if (deepLinkType.link.matches(".+app-host\\.example/web_link/https?://.+")) {
            type = LINK_TYPE_WEB_LINK;
        } else if (deepLinkType.link.matches(".+app-host\\.example/select_your_retailer")) {
            type = LINK_TYPE_PENDING_ORDERS;
        } else if (deepLinkType.link.matches(".+app-host\\.example/share/disease_detail/.+")){
            type = LINK_TYPE_LEGACY_PATHOGEN;
        } else if (deepLinkType.link.matches(".+app-host\\.example/share/post_detail/.+")){
            type = LINK_TYPE_LEGACY_POST;
        } else if(deepLinkType.link.matches(".+app-host\\.example/campaign/\\w{2}")) {
            type = LINK_TYPE_CAMPAIGN;
        }

        return type;
    }

    /**
     * Opens the embedded URL in a Custom Tab when a provider package is found, and otherwise in a
     * plain ACTION_VIEW intent. No screen is opened (-1) and the type is 4.
     */
    private DeepLinkIntentData getIntentForWebLink(IncomingDeepLink deepLink) {
        DeepLinkIntentData intent = null;
        String link = null;
        int posOfWebLink = deepLink.link.lastIndexOf("web_link/");
        if (posOfWebLink > 0) {
            link = deepLink.link.substring(posOfWebLink + 9);
            if (link.isEmpty()) {
                link = null;
            }
        }
        if(link != null) {
            // The Custom Tab gets the default share item, the theme's colorPrimary as toolbar
            // color and ic_clear as close icon.
            Intent customTabIntent = new CustomTabsIntent.Builder()
                    .addDefaultShareMenuItem()
                    .setToolbarColor(ResourceHelper.getColorByAttribute(App.get(), R.attr.colorPrimary))
                    .setCloseButtonIcon(BitmapFactory.decodeResource(App.get().getResources(), R.drawable.ic_clear))
                    .build()
                    .intent;
            Uri uri = Uri.parse(link);
            // When a provider is found, the Custom Tab intent is pinned to that package and given
            // the link as its data.
            String packageNameToUse = CustomTabsHelper.getPackageNameToUse();
            if (packageNameToUse == null) {
                // No custom tabs provider, fall back to a plain view intent
                customTabIntent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                customTabIntent.setPackage(packageNameToUse);
                customTabIntent.setData(uri);
            }
            intent = createDeepLinkIntentData(deepLink.link, customTabIntent, -1, 4);
        } else {
            exceptionHandler.report(new IllegalArgumentException("Could not parse web-link. DeepLink:" + deepLink.link));
        }

        return intent;
    }


    /**
     * The treatment id is path segment 3 and goes to the pesticide details screen with source
     * "deep_link"; no screen is opened (-1) and the type is 6.
     */
    private DeepLinkIntentData getIntentForTreatmentLink(IncomingDeepLink deepLink) {
        DeepLinkIntentData intent = null;
        String treatmentID = deepLink.getPathSegment(3);
        if(treatmentID != null && !treatmentID.isEmpty()) {
           Intent pesticideIntent = PesticideDetailActivity.Companion.getStartIntent(App.get(),
                   new PlantProtectionProductArguments(treatmentID, "deep_link", null, null, null));
            intent = createDeepLinkIntentData(deepLink.link, pesticideIntent, -1, 6);
        } else {
            exceptionHandler.report(new IllegalArgumentException("Could not parse treatment link. DeepLink:" + deepLink.link));
        }
        return intent;
    }

    /**
     * Reads the post_id query parameter; only null is rejected, so an empty value is passed on as
     * the id. The result uses the same screen 1 and type 2 as current community links.
     */
    private DeepLinkIntentData getIntentFromLegacyShareLink(IncomingDeepLink deepLink) {
        DeepLinkIntentData intent = null;
        String postId = deepLink.getParam("post_id");
        if(postId != null) {
            Intent postDetailsIntent = PostDetailsActivity.Companion.getStartIntent(App.get(), postId);
            intent = createDeepLinkIntentData(deepLink.link, postDetailsIntent, 1, 2);
        }
        if (intent == null) {
            exceptionHandler.report(new IllegalArgumentException("Could not parse post id for legacy community post deepLink. Link:" + deepLink.link));
        }

        return intent;
    }


    /**
     * Reads the peat_id query parameter, which must parse to a positive int. The result opens the
     * default tab with no crop under type 1, the same type as current pathogen links.
     */
    private DeepLinkIntentData getIntentFromLegacyShareLinkForPathogen(IncomingDeepLink deepLink) {
        DeepLinkIntentData intent = null;
        String peatId = deepLink.getParam("peat_id");
        if(peatId != null) {

            try {
                int peatIdParsed = Integer.parseInt(peatId);
                if (peatIdParsed > 0) {
                    final int DETAIL_TAB_ID = 1;
                    Intent pathogenIntent = createPathogenDetailIntent(peatIdParsed, DETAIL_TAB_ID, null);
                    intent = createDeepLinkIntentData(deepLink.link, pathogenIntent, -1, 1);
                }
            } catch (NumberFormatException ex) {
                exceptionHandler.report(new IllegalArgumentException("Could not parse peat id for legacy pathogen deepLink. Link:" + deepLink.link, ex));
            }
        }
        // Reports every failure path: a missing parameter, a non-positive id and a non-numeric id.
        if (intent == null) {
            exceptionHandler.report(new IllegalArgumentException("Could not parse peat id for legacy pathogen deepLink. Link:" + deepLink.link));
        }

        return intent;
    }

    /**
     * Reads path segment 2 and accepts only a positive int. A missing, empty, zero or negative
     * value gives null. Text that is not a number, or is too large for an int, is reported and
     * also gives null.
     */
    public final Integer getPathogenIdFromPathogenLink(IncomingDeepLink deepLink) {
        String peatIdString = deepLink.getPathSegment(2);
        Integer peatId = null;
        if (peatIdString != null && !peatIdString.isEmpty()) {
            try {
                int parsed = Integer.parseInt(peatIdString);
                if (parsed > 0) {
                    peatId = parsed;
                }
            } catch (NumberFormatException ex) {
                exceptionHandler.report(new IllegalArgumentException("Could not parse peat id for pathogen deepLink. Link: " + deepLink.link, ex));
            }
        }

        return peatId;
    }

    /**
     * intent is always the MainActivity intent; destinationIntent is the follow-up screen and may
     * be null, as it is for campaign and navigation links without an action.
     */
    public static class DeepLinkIntentData implements DeepLinkIntent {
        public final String link;
        public final int type;
        /**
         * Set only when rebuilt from a database row in toDeepLinkIntent; it stays 0 for results
         * built straight from a link.
         */
        public long createdAt;
        public final Intent intent;
        /**
         * Never null: the only assignments copy a non-null info_extra parameter or another
         * result's value.
         */
        public String infoExtra = "";
        public final Intent destinationIntent;

        public DeepLinkIntentData(String link, Intent intent, Intent destinationIntent, int type) {
            this.link = link;
            this.type = type;
            this.intent = intent;
            this.destinationIntent = destinationIntent;
        }


        @Override
        public String getLink() {
            return link;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public Intent getDestinationIntent() {
            // With no follow-up screen, callers get the MainActivity intent instead, so the result
            // is never null for built data.
            return destinationIntent != null ? destinationIntent : intent;
        }

        @Override
        public String getInfoExtra() {
            return infoExtra;
        }

        @Override
        public long getCreatedAt() {
            return createdAt;
        }
    }

    /**
     * Maps nav_name values to the OPEN_SCREEN ids passed to MainActivity. Ids 1 and 2 are also
     * used directly by the community post builders and by the community_profile action.
     */
    public enum NavigationParamMapping {
        HOME("home", 0),
        COMMUNITY("community", 1),
        ACCOUNT("account", 2);
        public final String paramVar;
        public final int id;
        NavigationParamMapping(String paramVar, int id){
            this.paramVar = paramVar;
            this.id = id;
        }
    }

    /**
     * NO_TAB is a sentinel with -1 ids and is excluded from matching in getDataForNavigationLink.
     */
    public enum TabParamMapping {
        NO_TAB("noTab", -1, -1);
        public final String paramVar;
        public final int bottomNavId;
        public final int childFragmentId;
        TabParamMapping(String paramVar, int bottomNavId, int childFragmentId){
            this.paramVar = paramVar;
            this.bottomNavId = bottomNavId;
            this.childFragmentId = childFragmentId;
        }
    }
}
