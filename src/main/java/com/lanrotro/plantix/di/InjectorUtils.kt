/*
 * Hands repositories to callers, mostly Java code, through static getters, and draws them from two
 * sources. For community, profile, language, pathogen and similar types it returns whatever the
 * Hilt singleton graph binds, looked up through the Dependencies entry point. For the rest it
 * assembles the arguments itself and passes them to each repository's own static factory. Those
 * arguments are DAOs from DatabaseProvider, services and executors taken from the Hilt graph,
 * PeatPreferences and RemoteConfigValues entries, and new CaughtExceptionHandlerImpl objects. The
 * only stored state is the application reference, so the application must exist before any getter
 * runs.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.App
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.repositories.CommunityFilterRepositoryImpl
import com.lanrotro.plantix.data.repositories.HerbicideRepositoryImpl
import com.lanrotro.plantix.weather.repository.WeatherDao_Impl
import com.lanrotro.plantix.weather.repository.WeatherRepositoryImpl
import com.lanrotro.plantix.deeplink.DeepLinkRepositoryImpl
import com.lanrotro.plantix.domain.AccountInfoRepository
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.CropAdvisoryRepository
import com.lanrotro.plantix.repositories.crop.CropRepository
import com.lanrotro.plantix.domain.DeepLinkRepository
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.domain.community.FeedRepository
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.location.GeoDataRepository
import com.lanrotro.plantix.domain.HerbicidesRepository
import com.lanrotro.plantix.domain.languages.LanguageRepository
import com.lanrotro.plantix.domain.PathogenAlertRepository
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.PesticideRepository
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.SadeRepository
import com.lanrotro.plantix.domain.community.TranslationRepository
import com.lanrotro.plantix.domain.community.UserFollowRepository
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.base.repos.WeatherRepository
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.remote_config.RemoteConfigValues
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl
import com.lanrotro.plantix.repositories.MediaStoreRepositoryImpl
import com.lanrotro.plantix.domain.MediaStoreRepository
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl
import com.lanrotro.plantix.repositories.community.api.CommunityApi
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend
import com.lanrotro.plantix.repositories.pathogen.PathogenAlertRepositoryImpl
import com.lanrotro.plantix.database.repositories.pesticides.PesticideRepositoryImpl
import com.lanrotro.plantix.repositories.sade.ConfirmPreOrderWorker
import com.lanrotro.plantix.repositories.sade.SadeRepositoryImpl
import com.lanrotro.plantix.domain.common.AppExecutors
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Provides static methods for injecting various classes needed for various activities. Repositories
 * the Hilt graph binds come from it through [Dependencies], so callers share its instances.
 */
object InjectorUtils {
    @JvmField
    val app: App = App.get()

    /**
     * Hilt implements this interface on the generated singleton component, so each method returns
     * what the graph binds in SingletonComponent. A method added here needs a matching binding in
     * a module installed there, or the Hilt build step fails.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        // Executors and the API client are never returned to callers directly. The hand-built
        // repositories below take them from here, so they share the graph's instances.
        fun appExecutors(): AppExecutors
        fun apiClient(): APIClient
        // Each of these accessors backs a one-line getter below, and the lifetime of what it
        // returns follows the scope of its binding in the graph.
        fun userRepository(): UserRepository
        fun commentRepository(): CommentRepository
        fun postRepository(): PostRepository
        fun languageRepository(): LanguageRepository
        fun userProfileRepository(): UserProfileRepository
        fun focusCropRepository(): FocusCropRepository
        fun pathogenRepository(): PathogenRepository
        fun fcmNotificationRepository(): FcmNotificationRepository
        fun userFollowRepository(): UserFollowRepository
        fun translationRepository(): TranslationRepository
        fun diagnosisImageRepository(): DiagnosisImageRepository
        fun feedRepository(): FeedRepository
    }

    private val dependencies: Dependencies
        get() = EntryPointAccessors.fromApplication(app, Dependencies::class.java)

    /**
     * The same Hilt-bound instance is also passed into the weather and pathogen-alert
     * repositories, so those share it with direct callers.
     */
    @JvmStatic
    fun getUserRepo(): UserRepository = dependencies.userRepository()

    @JvmStatic
    fun getHerbicideRepo(): HerbicidesRepository {
        // Each call makes a new CaughtExceptionHandlerImpl for DatabaseProvider before the DAO is
        // taken, and only the DAO reaches the herbicide repository.
        return HerbicideRepositoryImpl.getInstanceOrCreate(
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .herbicideDao()
        )
    }

    @JvmStatic
    fun getCommentRepo(): CommentRepository = dependencies.commentRepository()

    @JvmStatic
    fun getPostRepository(): PostRepository = dependencies.postRepository()

    @JvmStatic
    fun getCropRepo(): CropRepository {
        // This getter mixes sources: the API service and executors come from the Hilt graph and
        // the DAO from DatabaseProvider. All three are fetched on every call before the factory
        // receives them.
        return CropRepository.getInstanceOrCreate(
                dependencies.apiClient().apeAPIService,
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
                        .cropDao(),
                dependencies.appExecutors()
        )
    }

    @JvmStatic
    fun getLanguageRepository(): LanguageRepository = dependencies.languageRepository()

    @JvmStatic
    fun getFeedRepo(): FeedRepository = dependencies.feedRepository()

    @JvmStatic
    fun getCommunityFilterRepo(): CommunityFilterRepository {
        // No database, network or executor is passed here, only five PeatPreferences entries,
        // which the factory receives in this positional order.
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
        // The database is kept in a local for the DAO. A second, separate
        // CaughtExceptionHandlerImpl goes to the repository itself.
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        return DeepLinkRepositoryImpl.getInstanceOrCreate(
                dependencies.appExecutors(),
                database.deepLinkDao(),
                CaughtExceptionHandlerImpl()
        )
    }

    /**
     * WeatherDao_Impl is constructed directly around the database on every call, and the user
     * repository arrives through getUserRepo, that is, from Hilt.
     */
    @JvmStatic
    fun getWeatherRepo(): WeatherRepository {
        // The old weather tables are read through their own DAO on the app's database.
        return WeatherRepositoryImpl.getInstance(
                dependencies.apiClient().apeAPIService,
                dependencies.appExecutors(),
                WeatherDao_Impl(DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())),
                getUserRepo()
        )
    }

    @JvmStatic
    fun getAccountActivityRepository(): AccountInfoRepository {
        // Arguments are positional: executors and the web preview service, then three
        // RemoteConfigValues entries, then three PeatPreferences entries. Their order must match
        // the factory's parameter list.
        return AccountInfoRepositoryImpl.getInstanceOrCreate(
                dependencies.appExecutors(),
                dependencies.apiClient().webPreviewService,
                RemoteConfigValues.LATEST_ARTICLE_BLOG,
                RemoteConfigValues.LATEST_ARTICLE_NEWS,
                RemoteConfigValues.SHOW_HOME_SURVEY_CARD,
                PeatPreferences.SHOW_ACCOUNT_TAB_RED_DOT,
                PeatPreferences.SURVEY_LAST_DONE_URL,
                PeatPreferences.HOME_CARD_DIAGNOSIS_FEEDBACK_SHOW
        )
    }

    /**
     * No arguments are passed, so nothing from the Hilt graph or DatabaseProvider reaches this
     * repository through this call.
     */
    @JvmStatic
    fun getPesticideRepo(): PesticideRepository {
        // The repository takes the user repository, API service, executors and DAO itself.
        return PesticideRepositoryImpl.getInstance()
    }

    @JvmStatic
    fun getMediaRepo(): MediaStoreRepository {
        // The application's content resolver is used, so the repository holds nothing tied to an
        // activity's lifetime.
        return MediaStoreRepositoryImpl.getInstance(
                dependencies.appExecutors(),
                app.contentResolver
        )
    }

    @JvmStatic
    fun getProfileRepo(): UserProfileRepository = dependencies.userProfileRepository()

    @JvmStatic
    fun getCommunityApi(): CommunityApi {
        // Returned as the CommunityApi type, and given only a newly made
        // CaughtExceptionHandlerImpl.
        return FirebaseBackend.getInstanceOrCreate(
                CaughtExceptionHandlerImpl()
        )
    }

    @JvmStatic
    fun getFocusCropRepo(): FocusCropRepository = dependencies.focusCropRepository()

    @JvmStatic
    fun getPathogenRepo(): PathogenRepository = dependencies.pathogenRepository()

    @JvmStatic
    fun getCropAdvisoryRepo(): CropAdvisoryRepository = CropAdvisoryRepositoryImpl.getInstance()

    /**
     * Like getCropAdvisoryRepo, this factory takes no arguments and uses neither the Hilt graph
     * nor the database.
     */
    @JvmStatic
    fun getGeoDataRepo(): GeoDataRepository {
        return GeoDataRepository.getInstance()
    }

    @JvmStatic
    fun getFcmNotificationRepo(): FcmNotificationRepository = dependencies.fcmNotificationRepository()

    @JvmStatic
    fun getFollowRepo(): UserFollowRepository = dependencies.userFollowRepository()

    @JvmStatic
    fun getDiagnosisImageRepo(): DiagnosisImageRepository = dependencies.diagnosisImageRepository()

    @JvmStatic
    fun getTranslationRepo(): TranslationRepository = dependencies.translationRepository()

    @JvmStatic
    fun getPathogenAlertRepo(): PathogenAlertRepository {
        // The DAO, API service and executors are fetched on every call. The user repository comes
        // from Hilt, and the remote-config entry supplies the minimum quality setting.
        return PathogenAlertRepositoryImpl.getInstanceOrCreate(
                dependencies.appExecutors(),
                DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).pathogenAlertDao(),
                dependencies.apiClient().apeAPIService,
                getUserRepo(),
                RemoteConfigValues.PATHOGEN_ALERT_MIN_QUALITY
        )
    }

    @JvmStatic
    fun getSadeRepository(): SadeRepository {
        // Both DAOs are taken from this single database reference. Each call also builds a new
        // ConfirmPreOrderWorker.SchedulerImpl and exception handler and reads the sade service
        // from the Hilt API client.
        val db = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        return SadeRepositoryImpl.getInstanceOrCreate(
                dependencies.appExecutors(),
                db.sadeCropPathogensDao(),
                db.sadeDao(),
                PeatPreferences.USER_PHONE_NUMBER,
                PeatPreferences.SADE_USER_ROLL,
                PeatPreferences.SADE_ROLL_OUT,
                PeatPreferences.SADE_PENDING_ORDER_IMAGE_ID,
                dependencies.apiClient().sadeAPIService,
                ConfirmPreOrderWorker.SchedulerImpl(),
                CaughtExceptionHandlerImpl()
        )
    }
}
