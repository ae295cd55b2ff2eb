/*
 * Turns incoming links, either a Firebase dynamic link or the raw data of an Intent, into app
 * navigation Intents, stores the recognized ones in a Room table through the dao, and exposes
 * pending rows as LiveData. fetch resolves the link asynchronously and passes it to handleFetch on
 * the disk executor. handleFetch inserts a row only when buildDataFromLink can parse the link. The
 * getDeepLink methods re-parse each emitted row into a DeepLinkIntentData, delete rows that no
 * longer parse, and setHandled marks a row done by its link string. The getDeepLink* builders
 * produce share/welcome URIs whose query parameters the same parser reads back.
 */
package com.lanrotro.plantix.deeplink;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.base.repos.DeepLinkRepo;
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity;
import com.lanrotro.plantix.diagnosis_camera.CameraActivity;
import com.lanrotro.plantix.crop_calendar.activities.CCInformationActivity;
import com.lanrotro.plantix.data.database.room.PeatDatabase;
import com.lanrotro.plantix.data.database.room.daos.DeepLinkDao;
import com.lanrotro.plantix.data.database.room.entities.DeepLinkEntity;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.community.ComposePostActivity;
import com.lanrotro.plantix.community.NewPostArguments;
import com.lanrotro.plantix.community.PostDetailsActivity;
import com.lanrotro.plantix.community.CommunityFilterActivity;
import com.lanrotro.plantix.forum.user.activity.ProfileActivity;
import com.lanrotro.plantix.sign_in.legacy.SignInActivity;
import com.lanrotro.plantix.diagnosis_gallery.DiagnosisGalleryActivity;
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType;
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity;
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments;
import com.lanrotro.plantix.notifications.NotificationActivity;
import com.lanrotro.plantix.settings.SettingsActivity;
import com.lanrotro.plantix.ui.fragment.PeatFragment;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.CustomTabsHelper;
import com.lanrotro.plantix.util.DefValue;
import com.lanrotro.plantix.util.RateUtils;
import com.lanrotro.plantix.weather.WeatherActivity;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

/**
 * Keeps no parsed state of its own; only the database rows carry pending links between fetch and
 * the observers.
 */
public final class DeepLinkRepository implements DeepLinkRepo {
    /**
     * Lazily created process-wide instance, returned by every later getInstance call.
     */
    private static DeepLinkRepository instance;

    private final DeepLinkDao dao;
    private final AppExecutors executors;

    private DeepLinkRepository(PeatDatabase peatDatabase, AppExecutors executors) {
        this.executors = executors;
        // Every database read and write in this class goes through this dao.
        dao = peatDatabase.deepLinkDao();
    }

    /**
     * Builds the repository on first use from the App's database and executors, so App.get() must
     * already be initialised when this is first called.
     */
    public static DeepLinkRepository getInstance() {
        if (instance == null) {
            synchronized (DeepLinkRepository.class) {
                App app = App.get();
                PeatDatabase peatDatabase = app.getPeatDatabase();
                instance = new DeepLinkRepository(peatDatabase, app.getAppExecutors());
            }
        }
        return instance;
    }

    /**
     * Only resolves and stores the link; nothing is navigated here, observers of getDeepLink pick
     * up the stored row later.
     */
    @Override
    public void fetch(Intent intent) {
        // Initialize FirebaseAnalytics
        FirebaseAnalytics.getInstance(App.get());
        // FirebaseDynamicLinks.getInstance() returns a singleton instance.
        // getDynamicLink() returns a task that completes with a PendingDynamicLinkData if
        // a dynamic link is recognized, or null if one is not recognized.
        final FirebaseDynamicLinks firebaseDynamicLinks = FirebaseDynamicLinks.getInstance();
        firebaseDynamicLinks.getDynamicLink(intent)
                .addOnFailureListener(CatchedExceptionHandler::printAndReport)
                .addOnSuccessListener(linkData -> {
                    // handleFetch is moved to the disk executor because it inserts into the
                    // database; linkData may be null here, which handleFetch treats as no dynamic
                    // link.
                    executors.diskIO().execute(() -> handleFetch(linkData, intent));
                });
    }

    /**
     * A dynamic link takes priority, and the raw Intent data is used only when the dynamic link
     * yields an empty string. A link is stored only if buildFromLink recognizes it now, so
     * unparseable links never reach the table.
     */
    private void handleFetch(@Nullable PendingDynamicLinkData linkData, @NonNull Intent intent) {
            String link = getLinkFromDynamicLinkData(linkData);

            if(link.isEmpty()) {
                // Fall back to the raw intent data.
                link = getLinkFromIntent(intent);
            }

            if(!link.isEmpty()) {
                DeepLinkIntent deepLinkIntent = buildFromLink(link);
                if (deepLinkIntent != null) {
                    // New rows start as not done with the current time; the stored link is the
                    // parsed link's getLink value, which setHandled later matches against.
                    DeepLinkEntity deepLinkEntity = new DeepLinkEntity(deepLinkIntent.getLink(), deepLinkIntent.getType(), false, System.currentTimeMillis(), 0);
                    dao.insert(deepLinkEntity);
                }
            }
    }

    private String getLinkFromIntent(@NonNull Intent intent) {
        Uri data = intent.getData();
        // An Intent without data gives an empty string, which handleFetch reads as no link at all.
        return data != null ? data.toString() : "";
    }

    /**
     * Returns an empty string when there is no data, no Uri, or the Uri is not a valid
     * java.net.URL. A malformed URL is reported and the empty result makes handleFetch fall back
     * to the Intent data.
     */
    private String getLinkFromDynamicLinkData(@Nullable PendingDynamicLinkData deepLinkData) {
        String deepLink = "";
        if (deepLinkData != null) {
            Uri deepLinkUri = deepLinkData.getLink();
            if (deepLinkUri != null) {
                try {
                    URL url = new URL(deepLinkUri.toString());
                    deepLink = url.toExternalForm();
                } catch (MalformedURLException e) {
                    CatchedExceptionHandler.printAndReport(e);
                }
            }
        }
        return deepLink;
    }

    @Override
    public DeepLinkIntent buildFromLink(@NonNull String link) {
        return buildDataFromLink(link);
    }

    /**
     * Picks the first branch whose marker appears in the decoded link, so order matters. For
     * example, getDeepLinkCreatePost yields
     * share/welcome?nav_name=community&action=community_create_post, which contains community and
     * must hit the share/welcome branch first. A link containing both community and web_link skips
     * the community branch and is treated as a web link. Returns null for anything unmatched.
     */
    private DeepLinkIntentData buildDataFromLink(String link) {
        Uri uri = Uri.parse(link);

        try {
            // The uri is parsed from the raw string; path matching uses the decoded string.
            link = URLDecoder.decode(link, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // On a decoding failure the raw link is kept and matching continues with it.
            CatchedExceptionHandler.printAndReport(e);
        }

        DeepLinkIntentData data = null;
        // Opaque URIs such as mailto: have no path or query to read, so they are rejected before
        // any branch.
        if (!uri.isHierarchical()) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't parse non hierarchical deepLink: " + link));
        } else if (link.contains("share/welcome")) {
            data = getStandardIntent(uri);
        } else if (link.contains("community") && !link.contains("web_link")) {
            data = getCommunityPostIntent(uri);
        } else if (link.contains("web_link")) {
            data = getWebLinkIntent(uri);
        } else if (link.contains("plant-disease")) {
            data = getPathogenIntent(uri);
        } else if (link.contains("share/post_detail")) {
            // Legacy Community Post
            data = getLegacyCommunityPostIntent(uri);
        } else if (link.contains("share/disease_detail")) {
            // Legacy Pathogen
            data = getLegacyPathogenIntent(uri);
        } else if (FirebaseAuth.getInstance().isSignInWithEmailLink(link)){
            data = getEmailSignInIntent(link);
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't parse path for deepLink: " + link));
        }

        // info_extra is read from the query of every recognized link and overrides the default
        // empty string only when present.
        if (data != null) {
            String infoExtra = getParam(uri, "info_extra");
            if (!infoExtra.isEmpty()) {
                data.infoExtra = infoExtra;
            }
        } else {
            Budgie.w("Could not build DeepLinkIntent from: " + link);
        }

        return data;
    }

    /**
     * Type 3; unlike the other builders it stores the decoded link string rather than the Uri
     * text, and opens sign-in on top of the main stack.
     */
    private DeepLinkIntentData getEmailSignInIntent(String link) {
        Intent actionIntent = SignInActivity.getEmailLinkIntent(App.get(), link);
        Intent intent = MainActivityStack.Builder.newInstance().nextIntent(actionIntent).build();
        return new DeepLinkIntentData(link, intent, 3);
    }

    // The pathogen details screen opened on its default section, as the old details screen was.
    private static Intent createPathogenDetailIntent(int peatId) {
        return PathogenDetailsActivity.Companion.getIntent(App.get(),
                new PathogenDetailsArguments(peatId, "deep_link", PathogenTreatmentType.TREAT_NOW, null, null));
    }

    /**
     * Reads the id from the peat_id query parameter. Only a positive integer gives a type 1 result
     * opening details over the library screen; an empty, zero, negative or non-numeric id returns
     * null and is reported.
     */
    private DeepLinkIntentData getLegacyPathogenIntent(Uri uri) {
        DeepLinkIntentData data = null;
        String stringPeatId = getParam(uri, "peat_id");
        if (!stringPeatId.isEmpty()) {
            try {
                int peatId = Integer.parseInt(stringPeatId);
                if (peatId > 0) {
                    Intent actionIntent = createPathogenDetailIntent(peatId);
                    Intent intent = MainActivityStack.Builder.newInstance().setScreen(MainActivityStack.SCREEN_LIB).nextIntent(actionIntent).build();
                    data = new DeepLinkIntentData(uri.toString(), intent, 1);
                }
            } catch (NumberFormatException e) {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse peat id for legacy pathogen deepLink. Link:" + uri.toString(), e));
            }
        }

        if (data == null) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse peat id for legacy pathogen deepLink. Link:" + uri.toString()));
        }
        return data;
    }

    /**
     * Reads post_id from the query; any non-empty value is accepted without further checks and
     * opens post details over screen 1, which is the community id in NavigationParamMapping.
     */
    private DeepLinkIntentData getLegacyCommunityPostIntent(Uri uri) {
        DeepLinkIntentData data = null;
        String postId = getParam(uri, "post_id");
        if (!postId.isEmpty()) {
            Intent actionIntent = PostDetailsActivity.Companion.getStartIntent(App.get(), postId);
            Intent intent = MainActivityStack.Builder.newInstance().setScreen(1).nextIntent(actionIntent).build();
            data = new DeepLinkIntentData(uri.toString(), intent, 2);
        }

        if (data == null) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse post id for legacy community post deepLink. Link:" + uri.toString()));
        }
        return data;
    }

    /**
     * Takes the id from the third path segment, so for a path /a/b/57 the segments are [a, b, 57]
     * and the id is 57. It then applies the same positive-integer rule and library stack as the
     * legacy pathogen form.
     */
    private DeepLinkIntentData getPathogenIntent(Uri uri) {
        DeepLinkIntentData data = null;
        String peatIdString = getPathAt(uri, 2);
        if (peatIdString != null && !peatIdString.isEmpty()) {
            try {
                int peatId = Integer.parseInt(peatIdString);
                if (peatId > 0) {
                    Intent actionIntent = createPathogenDetailIntent(peatId);
                    Intent intent = MainActivityStack.Builder.newInstance().setScreen(MainActivityStack.SCREEN_LIB).nextIntent(actionIntent).build();
                    data = new DeepLinkIntentData(uri.toString(), intent, 1);
                }
            } catch (NumberFormatException e) {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse peat id for pathogen deepLink. Link:" + uri.toString(), e));
            }
        }

        if (data == null) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse peat id for pathogen deepLink. Link:" + uri.toString()));
        }
        return data;
    }

    private DeepLinkIntentData getCommunityPostIntent(Uri uri) {
        DeepLinkIntentData data = null;
        // The post id is the fourth path segment; getPathAt returns null when the path is shorter,
        // which is why the null check comes first.
        String postId = getPathAt(uri, 3);
        if (postId != null && !postId.isEmpty()) {
            Intent actionIntent = PostDetailsActivity.Companion.getStartIntent(App.get(), postId);
            Intent intent = MainActivityStack.Builder.newInstance().setScreen(1).nextIntent(actionIntent).build();
            data = new DeepLinkIntentData(uri.toString(), intent, 2);
        }

        if (data == null) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse post id for community post deepLink. Link:" + uri.toString()));
        }
        return data;
    }

    /**
     * The target is everything after web_link/ in the Uri text, opened as a Custom Tab with type 4
     * and no main activity stack underneath.
     */
    private DeepLinkIntentData getWebLinkIntent(Uri uri) {
        DeepLinkIntentData data = null;
        String url = getLinkAfterPath(uri, "web_link");
        if (!url.isEmpty()) {
            Intent intent = CustomTabsHelper.getCustomTabIntent(url);
            data = new DeepLinkIntentData(uri.toString(), intent, 4);
        }

        if (data == null) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse web-link. DeepLink:" + uri.toString()));
        }
        return data;
    }

    /**
     * Never returns null. An unknown or missing nav_name leaves the builder's default screen, a
     * tab is applied only when the screen is known, and an action Intent is stacked on top when
     * one exists. Example: nav_name=guide&tab_name=guide_created_list gives screen 2 with child
     * fragment 1.
     */
    private DeepLinkIntentData getStandardIntent(Uri uri) {
        DeepLinkIntentData data;

        String navName = getParam(uri, "nav_name");
        String tabName = getParam(uri, "tab_name");
        String action = getParam(uri, "action");

        MainActivityStack.Builder builder = MainActivityStack.Builder.newInstance();
        int screenId = NavigationParamMapping.getIdMappingForParam(navName);
        // -1 is the sentinel from getIdMappingForParam for no matching nav_name.
        if (screenId != -1) {
            builder.setScreen(screenId);
            Bundle bundle = TabParamMapping.getBundleForParam(tabName, screenId);
            if (bundle != null) {
                builder.setArgumentBundle(bundle);
            }
        }

        Intent actionIntent = getActionIntentForStandardDeepLink(action);
        if (actionIntent != null) {
            builder.nextIntent(actionIntent);
        }

        Intent intent = builder.build();
        data = new DeepLinkIntentData(uri.toString(), intent, 0);

        return data;
    }

    /**
     * Returns null for an empty or unknown action, so the standard link then opens only the main
     * screen. debug gives an Intent only on the ALPHA flavor and otherwise returns null without a
     * report.
     */
    private Intent getActionIntentForStandardDeepLink(@Nullable String action) {
        Intent actionIntent = null;
        if (action != null && !action.isEmpty()) {
            switch (action) {
                case "community_profile":
                    actionIntent = ProfileActivity.getShowMyProfileIntent(App.get());
                    break;
                case "debug":
                    if (BuildFlavor.ALPHA.isCurrent()) {
                        actionIntent = new Intent(App.get(), QaDebugActivity.class);
                    }
                    break;
                case "settings":
                    actionIntent = new Intent(App.get(), SettingsActivity.class);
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
                    actionIntent = CameraActivity.Companion.getStartIntent(App.get(), "deeplink");
                    break;
                case "gallery":
                    actionIntent = DiagnosisGalleryActivity.Companion.getStartIntent(App.get());
                    break;
                case "guide_info":
                    actionIntent = CCInformationActivity.getIntent(App.get());
                    break;
                default:
                    CatchedExceptionHandler.printAndReport(new IllegalArgumentException("No case for nav_name: " + action));
                    break;
            }
        }
        return actionIntent;
    }

    /**
     * Callers test the result with isEmpty, so an absent parameter is expected to come back as the
     * empty fallback rather than null.
     */
    private String getParam(Uri uri, String parameterName) {
        return DefValue.get(uri.getQueryParameter(parameterName), "");
    }

    /**
     * Returns null with a warning when the path has no segment at index; the index is zero-based.
     */
    private String getPathAt(Uri uri, int index) {
        List<String> segments = uri.getPathSegments();
        String path = null;
        if (segments.size() > index) {
            path = uri.getPathSegments().get(index);
        } else {
            Budgie.w("Can't get path at position: " + index);
        }
        return path;
    }

    private String getLinkAfterPath(@NonNull Uri url, @NonNull String path) {
       String stringUrl = url.toString();
       int index = stringUrl.indexOf(path);
       if (index < 0) {
           return "";
       }
       int beginIndex = index + path.length() + 1;
       return beginIndex < stringUrl.length() ? stringUrl.substring(beginIndex) : "";
    }

    @Override
    public LiveData<DeepLinkIntent> getDeepLink() {
        // Rows store only the link, so the Intent is rebuilt on every emission. A row that no
        // longer parses is deleted and the observer receives null. Because Transformations.map
        // runs on the main thread, the delete is sent to the disk executor.
        return Transformations.map(dao.getNotDone(), deepLinkEntity -> {
            DeepLinkIntentData data = null;
            if (deepLinkEntity != null) {
                data = buildDataFromLink(deepLinkEntity.link);
                if (data != null) {
                    // Carries the row's creation time so observers can tell how old the pending
                    // link is.
                    data.setCreatedAt(deepLinkEntity.createdAt);
                } else {
                    CatchedExceptionHandler.printAndReport(new IllegalStateException("DeepLink from database, could not be build. Link: " + deepLinkEntity.link));
                    delete(deepLinkEntity);
                }
            }
            return data;
        });
    }

    @Override
    public LiveData<DeepLinkIntent> getDeepLink(int type) {
        return Transformations.map(dao.getNotHandledDeepLinkOfType(type), deepLinkEntity -> {
            DeepLinkIntentData data = null;
            if (deepLinkEntity != null) {
                data = buildDataFromLink(deepLinkEntity.link);
                if (data != null) {
                    data.setCreatedAt(deepLinkEntity.createdAt);
                } else {
                    CatchedExceptionHandler.printAndReport(new IllegalStateException("DeepLink from database, could not be build. Link: " + deepLinkEntity.link));
                    delete(deepLinkEntity);
                }
            }
            return data;
        });
    }

    /**
     * Runs on the disk executor because callers include the main-thread LiveData mapping.
     */
    private void delete(DeepLinkEntity deepLinkEntity) {
        executors.diskIO().execute(() -> dao.delete(deepLinkEntity));
    }

    @Override
    public void setHandled(String deepLink) {
        executors.diskIO().execute(() -> dao.setDone(deepLink));
    }

    @Override
    public Uri getDeepLinkCreatePost(@Nullable String infoExtra) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("app-links.example")
                .appendEncodedPath("share/welcome")
                .appendQueryParameter("nav_name", NavigationParamMapping.COMMUNITY.paramVar)
                .appendQueryParameter("action", "community_create_post");

        if (infoExtra != null) {
            builder.appendQueryParameter("info_extra", infoExtra);
        }
        return builder.build();
    }

    @Override
    public Uri getDeepLinkDiagnosis(@Nullable String infoExtra) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("app-links.example")
                .appendEncodedPath("share/welcome")
                .appendQueryParameter("action", "diagnosis_camera");

        if (infoExtra != null) {
            builder.appendQueryParameter("info_extra", infoExtra);
        }
        return builder.build();
    }

    @Override
    public Uri getDeepLinkAdvisory(@Nullable String infoExtra) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("app-links.example")
                .appendEncodedPath("share/welcome")
                .appendQueryParameter("nav_name", NavigationParamMapping.GUIDE.paramVar);

        if (infoExtra != null) {
            builder.appendQueryParameter("info_extra", infoExtra);
        }
        return builder.build();
    }

    @Override
    public Uri getDeepLinkLibrary(@Nullable String infoExtra) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("app-links.example")
                .appendEncodedPath("share/welcome")
                .appendQueryParameter("nav_name", NavigationParamMapping.LIBRARY.paramVar);

        if (infoExtra != null) {
            builder.appendQueryParameter("info_extra", infoExtra);
        }
        return builder.build();
    }

    /**
     * Result of parsing one link: the link, its type code and the Intent are fixed at
     * construction, while createdAt and infoExtra are filled in afterwards by the repository.
     */
    private static class DeepLinkIntentData implements DeepLinkIntent {
        private final String link;
        private final int type;
        private final Intent intent;
        /**
         * Stays 0 unless the object was built from a database row.
         */
        private long createdAt;
        /**
         * Defaults to empty so getInfoExtra never returns null when the link had no info_extra.
         */
        private String infoExtra = "";

        private DeepLinkIntentData(String link, Intent intent, int type) {
            this.link = link;
            this.type = type;
            this.intent = intent;
        }

        @Override
        public String getLink() {
            return link;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public long getCreatedAt() {
            return createdAt;
        }

        @Override
        public int getType() {
            return type;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        @Override
        public String getInfoExtra() {
            return infoExtra;
        }
    }

    /**
     * Maps a tab_name to a child fragment index, valid only under the given bottom screen; both
     * entries belong to the guide screen.
     */
    private enum TabParamMapping {
        GUIDE_AVAILABLE("guide_available_list", NavigationParamMapping.GUIDE.id, 0),
        GUIDE_CREATED("guide_created_list", NavigationParamMapping.GUIDE.id, 1);

        private final String paramVar;
        private final int bottomNavId;
        private final int childFragmentId;

        TabParamMapping(String paramVar, int bottomNavId, int childFragmentId) {
            this.paramVar = paramVar;
            this.bottomNavId = bottomNavId;
            this.childFragmentId = childFragmentId;
        }

        /**
         * Returns a Bundle only when the name matches case-insensitively and the screen id matches
         * too. For example, guide_available_list under screen 2 gives child 0, under screen 1 it
         * gives null.
         */
        private static Bundle getBundleForParam(String paramVar, int bottomNavId) {
            Bundle bundle = null;
            if (paramVar != null && !paramVar.isEmpty() && bottomNavId != -1) {
                for (TabParamMapping mapping : TabParamMapping.values()) {
                    if (mapping.paramVar.equalsIgnoreCase(paramVar) && bottomNavId == mapping.bottomNavId) {
                        bundle = new Bundle();
                        bundle.putInt(PeatFragment.ARGUMENT_SHOW_CHILD_FRAGMENT, mapping.childFragmentId);
                        break;
                    }
                }
            }
            return bundle;
        }
    }

    /**
     * Maps nav_name values to bottom screen ids; getDeepLink* builders also use paramVar to write
     * these names, so renaming one changes both the links and their parsing.
     */
    private enum NavigationParamMapping {
        HOME("home", 0),
        COMMUNITY("community", 1),
        GUIDE("guide", 2),
        LIBRARY("library", MainActivityStack.SCREEN_LIB);

        private final String paramVar;
        private final int id;

        NavigationParamMapping(String paramVar, int id) {
            this.paramVar = paramVar;
            this.id = id;
        }

        /**
         * Case-insensitive lookup returning -1 for a null, empty or unknown name; the first match
         * wins.
         */
        private static int getIdMappingForParam(String paramVar) {
            int id = -1;
            if (paramVar != null && !paramVar.isEmpty()) {
                for (NavigationParamMapping mapping : NavigationParamMapping.values()) {
                    if (mapping.paramVar.equalsIgnoreCase(paramVar)) {
                        id = mapping.id;
                        break;
                    }
                }
            }
            return id;
        }
    }
}
