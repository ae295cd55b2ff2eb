package com.lanrotro.plantix.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.lanrotro.plantix.App
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.repositories.CommunityFilterRepositoryImpl
import com.lanrotro.plantix.data.repositories.DiagnosisImageRepositoryImpl
import com.lanrotro.plantix.data.repositories.FeedRepositoryImpl
import com.lanrotro.plantix.data.repositories.HerbicideRepositoryImpl
import com.lanrotro.plantix.data.repositories.LanguageRepositoryImpl
import com.lanrotro.plantix.data.repositories.TranslationRepositoryImpl
import com.lanrotro.plantix.data.repositories.WeatherRepositoryImpl
import com.lanrotro.plantix.deeplink.DeepLinkRepositoryImpl
import com.lanrotro.plantix.domain.AccountInfoRepository
import com.lanrotro.plantix.domain.CommentRepository
import com.lanrotro.plantix.domain.CommunityFilterRepository
import com.lanrotro.plantix.domain.CropAdvisoryRepository
import com.lanrotro.plantix.domain.CropRepository
import com.lanrotro.plantix.domain.DeepLinkRepository
import com.lanrotro.plantix.domain.DiagnosisImageRepository
import com.lanrotro.plantix.domain.FcmNotificationRepository
import com.lanrotro.plantix.domain.FeedRepository
import com.lanrotro.plantix.domain.FocusCropRepository
import com.lanrotro.plantix.domain.GeoDataRepository
import com.lanrotro.plantix.domain.HerbicidesRepository
import com.lanrotro.plantix.domain.LanguageRepository
import com.lanrotro.plantix.domain.PathogenAlertRepository
import com.lanrotro.plantix.domain.PathogenRepository
import com.lanrotro.plantix.domain.PesticideRepository
import com.lanrotro.plantix.domain.PostRepository
import com.lanrotro.plantix.domain.SadeRepository
import com.lanrotro.plantix.domain.TranslationRepository
import com.lanrotro.plantix.domain.UserFollowRepository
import com.lanrotro.plantix.domain.UserProfileRepository
import com.lanrotro.plantix.domain.UserRepository
import com.lanrotro.plantix.domain.WeatherRepository
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.location.GeoDataRepositoryImpl
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepositoryImpl
import com.lanrotro.plantix.remote_config.RemoteConfigValues
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl
import com.lanrotro.plantix.repositories.UserRepositoryImpl
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl
import com.lanrotro.plantix.repositories.community.CommentRepositoryImpl
import com.lanrotro.plantix.repositories.community.PostRepositoryImpl
import com.lanrotro.plantix.repositories.community.UserFollowRepositoryImpl
import com.lanrotro.plantix.repositories.community.UserProfileRepositoryImpl
import com.lanrotro.plantix.repositories.community.api.CommunityApi
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend
import com.lanrotro.plantix.repositories.crop.CropRepositoryImpl
import com.lanrotro.plantix.repositories.crop.FocusCropRepositoryImpl
import com.lanrotro.plantix.repositories.pathogen.PathogenAlertRepositoryImpl
import com.lanrotro.plantix.repositories.pathogen.PathogenRepositoryImpl
import com.lanrotro.plantix.repositories.pesticides.PesticideRepositoryImpl
import com.lanrotro.plantix.repositories.sade.ConfirmPreOrderWorker
import com.lanrotro.plantix.repositories.sade.SadeRepositoryImpl

/**
 * Provides static methods for injecting various classes needed for various activities.
 */
object InjectorUtils {
    @JvmField
    val app: App = App.get()

    @JvmStatic
    fun getUserRepo(): UserRepository = UserRepositoryImpl.getInstance()

    @JvmStatic
    fun getHerbicideRepo(): HerbicidesRepository {
        return HerbicideRepositoryImpl.getInstanceOrCreate(
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .herbicideDao()
        )
    }

    @JvmStatic
    fun getCommentRepo(): CommentRepository {
        // Each call makes a new CaughtExceptionHandlerImpl for DatabaseProvider and another for
        // the repository. It does so even when the database and repository already exist, so those
        // handler objects are built on every lookup.
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        val postDao = database.postDao()
        val commentDao = database.commentDao()
        val fcmNotificationDao = database.fcmNotificationDao()

        // This factory takes commentDao before postDao, while PostRepositoryImpl takes postDao
        // first. Keep each call in the order of its own factory.
        return CommentRepositoryImpl.getInstanceOrCreate(
                commentDao,
                postDao,
                fcmNotificationDao,
                app.appExecutors,
                getCommunityApi(),
                CaughtExceptionHandlerImpl()
        )
    }

    /**
     * The getters are ordinary eager calls. The comment, profile and pathogen repositories are
     * built before PostRepositoryImpl.getInstanceOrCreate runs, and getProfileRepo in turn calls
     * getFollowRepo and getCommunityApi. If any getter in this chain ever called getPostRepository
     * back, the calls would recurse until the stack overflows. The graph has to stay acyclic.
     */
    @JvmStatic
    fun getPostRepository(): PostRepository {
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        val postDao = database.postDao()
        val commentDao = database.commentDao()
        val fcmNotificationDao = database.fcmNotificationDao()
        // The DAOs here come from the database instance fetched just above. getCommentRepo and
        // getProfileRepo fetch it again on their own.
        return PostRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                getCommunityApi(),
                postDao,
                commentDao,
                fcmNotificationDao,
                getCommentRepo(),
                getProfileRepo(),
                getPathogenRepo(),
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getCropRepo(): CropRepository {
        return CropRepositoryImpl.getInstanceOrCreate(
                APIClient.getInstance().apeAPIService,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .cropDao(),
                app.appExecutors
        )
    }

    @JvmStatic
    fun getLanguageRepository(): LanguageRepository {
        return LanguageRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                APIClient.getInstance().apeAPIService,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .languageDao()
        )
    }

    @JvmStatic
    fun getFeedRepo(): FeedRepository {
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        // getPostRepository is evaluated before the getCommentRepo argument, and it already calls
        // getCommentRepo itself. One feed lookup therefore reaches the comment factory twice.
        return FeedRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                database,
                getCommunityFilterRepo(),
                UserRepositoryImpl.getInstance(),
                getPostRepository(),
                getCommentRepo(),
                database.feedDao(),
                database.postDao()
        )
    }

    @JvmStatic
    fun getCommunityFilterRepo(): CommunityFilterRepository {
        // The PeatPreferences constants are passed as they are. Nothing is read from them in this
        // class.
        return CommunityFilterRepositoryImpl.getInstanceOrCreate(
                PeatPreferences.COMM_FILTER_FILTER_CROPS,
                PeatPreferences.USER_RANK,
                PeatPreferences.COMM_FILTER_SORT_BY,
                PeatPreferences.COMM_FILTER_ACTIVE_FEED,
                PeatPreferences.COMM_FILTER_LANGUAGES
        )
    }

    @JvmStatic
    fun getDeepLinkRepo(): DeepLinkRepository {
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        return DeepLinkRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                database.deepLinkDao(),
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getWeatherRepo(): WeatherRepository {
        return WeatherRepositoryImpl.getInstanceOrCreate(
                APIClient.getInstance().apeAPIService,
                app.appExecutors,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .weatherDao(),
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getAccountActivityRepository(): AccountInfoRepository {
        // Several RemoteConfigValues and PeatPreferences constants sit side by side here. The
        // order must match the factory's parameter list, because a swap may still compile if the
        // types agree.
        return AccountInfoRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                APIClient.getInstance().newsService,
                RemoteConfigValues.LATEST_ARTICLE_BLOG,
                RemoteConfigValues.LATEST_ARTICLE_NEWS,
                RemoteConfigValues.SHOW_HOME_SURVEY_CARD,
                PeatPreferences.SHOW_ACCOUNT_TAB_RED_DOT,
                PeatPreferences.SURVEY_LAST_DONE_URL,
                PeatPreferences.HOME_CARD_DIAGNOSIS_FEEDBACK_SHOW
        )
    }

    @JvmStatic
    fun getPesticideRepo(): PesticideRepository {
        return PesticideRepositoryImpl.getInstanceOrCreate(
                UserRepositoryImpl.getInstance(),
                APIClient.getInstance().apeAPIService,
                app.appExecutors,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .pesticideDao(),
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getProfileRepo(): UserProfileRepository {
        val db = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())

        return UserProfileRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                db.userProfileDao(),
                db.fcmNotificationDao(),
                getCommunityApi(),
                UserRepositoryImpl.getInstance(),
                getFollowRepo(),
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getCommunityApi(): CommunityApi {
        // Comment, post, profile and follow repositories all get their CommunityApi through this
        // getter. Each call brings a new exception handler.
        return FirebaseBackend.getInstanceOrCreate(
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getFocusCropRepo(): FocusCropRepository {
        val db = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        // getProfileRepo runs before this factory, so a focus-crop lookup also goes through the
        // follow repository and the community API.
        return FocusCropRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                db,
                db.focusCropDao(),
                UserRepositoryImpl.getInstance(),
                getProfileRepo(),
                PeatPreferences.NOTIFICATIONS_NOTIFY_CROP_TOPICS,
                FirebaseAnalytics.getInstance(app)
        )
    }

    @JvmStatic
    fun getPathogenRepo(): PathogenRepository {
        return PathogenRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                APIClient.getInstance().apeAPIService,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .pathogenDao(),
                UserRepositoryImpl.getInstance(),
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getCropAdvisoryRepo(): CropAdvisoryRepository {
        val db = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        // db is passed together with three DAOs taken from it, so all four share one database
        // instance.
        return CropAdvisoryRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                APIClient.getInstance().apeAPIService,
                db,
                db.advisoryDao(),
                db.pathogenDao(),
                db.focusCropDao(),
                UserRepositoryImpl.getInstance(),
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getGeoDataRepo(): GeoDataRepository {
        return GeoDataRepositoryImpl.getInstanceOrCreate(
                app.appExecutors
        )
    }

    @JvmStatic
    fun getFcmNotificationRepo(): FcmNotificationRepository {
        val db = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        return FcmNotificationRepositoryImpl.getInstanceOrCreate(
                db.fcmNotificationDao(),
                app.appExecutors,
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getFollowRepo(): UserFollowRepository {
        return UserFollowRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).userFollowDao(),
                getCommunityApi()
        )
    }

    @JvmStatic
    fun getDiagnosisImageRepo(): DiagnosisImageRepository {
        return DiagnosisImageRepositoryImpl.getInstanceOrCreate(
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).diagnosisImageDao(),
                APIClient.getInstance().uploadService,
                app.appExecutors,
                PeatPreferences.LAST_IDENTIFIED_CROP_KEY,
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getTranslationRepo(): TranslationRepository {
        return TranslationRepositoryImpl.getInstanceOrCreate(
                APIClient.getInstance().translationAPIService
        )
    }

    @JvmStatic
    fun getPathogenAlertRepo(): PathogenAlertRepository {
        // PATHOGEN_ALERT_MIN_QUALITY is handed over as the constant. Nothing is evaluated here.
        return PathogenAlertRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).pathogenAlertDao(),
                APIClient.getInstance().apeAPIService,
                UserRepositoryImpl.getInstance(),
                RemoteConfigValues.PATHOGEN_ALERT_MIN_QUALITY
        )
    }

    @JvmStatic
    fun getSadeRepository(): SadeRepository {
        val db = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        // A new ConfirmPreOrderWorker.SchedulerImpl and a new exception handler are built on every
        // call, as are the DAO lookups.
        return SadeRepositoryImpl.getInstanceOrCreate(
                app.appExecutors,
                db.sadeCropPathogensDao(),
                db.sadeDao(),
                PeatPreferences.USER_PHONE_NUMBER,
                PeatPreferences.SADE_USER_ROLL,
                PeatPreferences.SADE_ROLL_OUT,
                PeatPreferences.SADE_PENDING_ORDER_IMAGE_ID,
                APIClient.getInstance().sadeAPIService,
                ConfirmPreOrderWorker.SchedulerImpl(),
                CaughtExceptionHandlerImpl()
        )
    }
}
