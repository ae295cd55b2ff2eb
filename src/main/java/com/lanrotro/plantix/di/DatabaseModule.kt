/*
 * Builds the single Room-backed AppDatabase, exposes it as RoomDataSource, and hands out each DAO
 * by calling the matching accessor on that database. It also creates one AppSettingsImpl and
 * exposes it under each feature's settings interface. AppSettings and the database are then
 * combined into the singleton UserSettingsRepository. Only the database, AppSettingsImpl and the
 * user settings repository are scoped; every other provider is an upcast or an accessor call
 * repeated on each injection.
 */
package com.lanrotro.plantix.di

import android.content.Context
import com.lanrotro.plantix.data.database.AppSettingsImpl
import com.lanrotro.plantix.data.database.UserSettingsRepositoryImpl
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.database.room.RoomDataSource
import com.lanrotro.plantix.data.database.room.daos.FocusCropDao
import com.lanrotro.plantix.data.database.room.daos.PathogenDao
import com.lanrotro.plantix.data.database.room.daos.UserSelectedResultDao
import com.lanrotro.plantix.data.database.room.daos.CommentDao
import com.lanrotro.plantix.data.database.room.daos.CommentCopyDao
import com.lanrotro.plantix.data.database.room.daos.PostCopyDao
import com.lanrotro.plantix.data.database.room.daos.PlantProtectionDao
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao
import com.lanrotro.plantix.data.database.room.daos.DiagnosisImageDao
import com.lanrotro.plantix.data.database.room.daos.FertilizerDao
import com.lanrotro.plantix.data.database.room.daos.ProfitCalculatorDao
import com.lanrotro.plantix.data.database.room.daos.HerbicideDao
import com.lanrotro.plantix.data.database.room.daos.PathogenTrendDao
import com.lanrotro.plantix.data.database.room.daos.PostDao
import com.lanrotro.plantix.data.database.room.daos.UserFeedbackDao
import com.lanrotro.plantix.data.database.room.daos.WeatherDao
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao
import com.lanrotro.plantix.data.database.room.daos.UserProfileDao
import com.lanrotro.plantix.data.database.room.daos.UserFollowDao
import com.lanrotro.plantix.data.database.room.daos.PathogenAlertDao
import com.lanrotro.plantix.data.database.room.daos.DeepLinkDao
import com.lanrotro.plantix.data.database.room.daos.DukaanDao
import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import com.lanrotro.plantix.domain.community.CommunitySettings
import com.lanrotro.plantix.domain.crop.CropFeatureSettings
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisorySettings
import com.lanrotro.plantix.domain.dukaan.DukaanSettings
import com.lanrotro.plantix.domain.field_scouting.FieldScoutingSettings
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.sign_in.SignInSettings
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The app's database, its DAOs and the settings. One [AppSettingsImpl] backs every settings
 * interface.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        DatabaseProvider.getInstance(context, CaughtExceptionHandlerImpl())

    /**
     * A pure upcast: AppDatabase must implement RoomDataSource for this to compile, and anyone
     * asking for RoomDataSource gets the same singleton object.
     */
    @Provides
    fun provideRoomDataSource(database: AppDatabase): RoomDataSource = database

    /**
     * The DAO providers from here on carry no scope. Each injection calls the accessor again on
     * the one database, so DAOs from separate injections all work against the same database.
     */
    @Provides
    fun provideFocusCropDao(database: AppDatabase): FocusCropDao = database.focusCropDao()

    @Provides
    fun providePathogenDao(database: AppDatabase): PathogenDao = database.pathogenDao()

    @Provides
    fun provideUserSelectedResultDao(database: AppDatabase): UserSelectedResultDao =
        database.userSelectedResultDao()

    /**
     * Comments and posts each have a plain DAO here and a copy DAO further down; both kinds are
     * taken from the same database.
     */
    @Provides
    fun provideCommentDao(database: AppDatabase): CommentDao = database.commentDao()

    @Provides
    fun providePostDao(database: AppDatabase): PostDao = database.postDao()

    @Provides
    fun provideFcmNotificationDao(database: AppDatabase): FcmNotificationDao =
        database.fcmNotificationDao()

    @Provides
    fun provideUserProfileDao(database: AppDatabase): UserProfileDao = database.userProfileDao()

    @Provides
    fun provideUserFollowDao(database: AppDatabase): UserFollowDao = database.userFollowDao()

    @Provides
    fun providePathogenAlertDao(database: AppDatabase): PathogenAlertDao =
        database.pathogenAlertDao()

    @Provides
    fun provideDeepLinkDao(database: AppDatabase): DeepLinkDao = database.deepLinkDao()

    @Provides
    fun provideWeatherDao(database: AppDatabase): WeatherDao = database.weatherDao()

    @Provides
    fun provideHerbicideDao(database: AppDatabase): HerbicideDao = database.herbicideDao()

    @Provides
    fun provideDiagnosisImageDao(database: AppDatabase): DiagnosisImageDao =
        database.diagnosisImageDao()

    @Provides
    fun provideFertilizerDao(database: AppDatabase): FertilizerDao = database.fertilizerDao()

    @Provides
    fun provideProfitCalculatorDao(database: AppDatabase): ProfitCalculatorDao = database.profitCalculatorDao()

    @Provides
    fun provideUserFeedbackDao(database: AppDatabase): UserFeedbackDao = database.userFeedbackDao()

    @Provides
    fun providePathogenTrendDao(database: AppDatabase): PathogenTrendDao =
        database.pathogenTrendDao()

    @Provides
    fun provideCommunityBlockDao(database: AppDatabase): CommunityBlockDao =
        database.communityBlockDao()

    @Provides
    fun provideDukaanDao(database: AppDatabase): DukaanDao = database.dukaanDao()

    @Provides
    fun provideCommentCopyDao(database: AppDatabase): CommentCopyDao = database.commentCopyDao()

    @Provides
    fun providePostCopyDao(database: AppDatabase): PostCopyDao = database.postCopyDao()

    @Provides
    fun providePlantProtectionDao(database: AppDatabase): PlantProtectionDao =
        database.plantProtectionDao()

    @Provides
    @Singleton
    fun provideAppSettingsImpl(@ApplicationContext context: Context): AppSettingsImpl =
        AppSettingsImpl(context)

    /**
     * This provider and the ones after it only upcast the shared AppSettingsImpl. A value written
     * through one settings interface and read through another therefore goes to the same object.
     */
    @Provides
    fun provideAppSettings(settings: AppSettingsImpl): AppSettings = settings

    @Provides
    fun provideCommunitySettings(settings: AppSettingsImpl): CommunitySettings = settings

    @Provides
    fun provideSignInSettings(settings: AppSettingsImpl): SignInSettings = settings

    @Provides
    fun provideProfitCalculatorSettings(settings: AppSettingsImpl): ProfitCalculatorSettings =
        settings

    @Provides
    fun provideChatBotSettings(settings: AppSettingsImpl): ChatBotSettings = settings

    @Provides
    fun provideDukaanSettings(settings: AppSettingsImpl): DukaanSettings = settings

    @Provides
    fun provideCropFeatureSettings(settings: AppSettingsImpl): CropFeatureSettings = settings

    @Provides
    fun provideFieldScoutingSettings(settings: AppSettingsImpl): FieldScoutingSettings = settings

    @Provides
    fun provideCropAdvisorySettings(settings: AppSettingsImpl): CropAdvisorySettings = settings

    /**
     * A singleton built from AppSettings and RoomDataSource, which are the same AppSettingsImpl
     * and AppDatabase instances used everywhere else in the graph.
     */
    @Provides
    @Singleton
    fun provideUserSettingsRepository(
        appSettings: AppSettings,
        database: RoomDataSource
    ): UserSettingsRepository = UserSettingsRepositoryImpl(appSettings, database)
}
