/*
 * Wires the dukaan feature into the app-wide Hilt graph. It binds the product-request notification
 * handler, builds one DukaanRepositoryImpl and derives the dukaan use cases from it. Data flows
 * from DukaanAPIService, DukaanDao, ApeAPIService and PlantProtectionDao into the repository, and
 * from the repository into thin use-case wrappers. A few use cases read DukaanSettings or
 * RemoteConfigValue instead, and some are composed from other use cases. Only the repository is
 * cached, so every use case that takes a DukaanRepository shares that one object, while each
 * injection point gets its own use-case instance.
 */
package com.lanrotro.plantix.di

import android.content.Context
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.dukaan.DukaanProductRequestNotificationHandler
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.DukaanAPIService
import com.lanrotro.plantix.data.database.room.daos.DukaanDao
import com.lanrotro.plantix.data.database.room.daos.PlantProtectionDao
import com.lanrotro.plantix.data.repositories.DukaanRepositoryImpl
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.DukaanSettings
import com.lanrotro.plantix.domain.dukaan.usecase.CancelPendingProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.DeleteAllProductRequestsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.DeleteProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetDistanceUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanFeedbackSurveyUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanHomeSectionsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanProductDetailsVideosUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetOpenProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductCategoriesNearbyUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductPropertiesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductRequestUserContactDetailsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductRequestsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductVariantsAndPricesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductVariantsNearbyAndPricesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsBySearchQueryUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsForNpkUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsInCategoryNearbyPageUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetPromotedProductVideosUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductOffersNearbyUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductOffersUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductsInCategoryPageUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductsInCategoryUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopsNearbyUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.IsDukaanProductLikeBoardingShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.RemoveProductRequestUserContactDetailsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.RequestProductUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.ScheduleProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductRecentlyViewedUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetProductLikedUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetProductRequestUserContactDetailsUseCase
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionRepository
import com.lanrotro.plantix.domain.plant_protection.usecase.GetPlantProtectionForDukaanProductUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.partner_dukaan.product_request.notification.DukaanProductRequestNotificationHandlerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class DukaanModule {

    /**
     * Any request for DukaanProductRequestNotificationHandler, such as the one in
     * provideCancelPendingProductRequestUseCase, resolves to
     * DukaanProductRequestNotificationHandlerImpl. Dagger must be able to construct that impl
     * itself. This method carries no scope, so the instance lifetime follows whatever scope the
     * impl class declares.
     */
    @Binds
    abstract fun bindDukaanProductRequestNotificationHandler(
        impl: DukaanProductRequestNotificationHandlerImpl
    ): DukaanProductRequestNotificationHandler

    companion object {

        @Provides
        @Singleton
        fun provideDukaanRepository(
            dukaanAPIService: DukaanAPIService,
            dukaanDao: DukaanDao,
            buildInformation: BuildInformation,
            apeAPIService: ApeAPIService,
            plantProtectionDao: PlantProtectionDao,
            @ApplicationContext context: Context,
            appSettings: AppSettings,
            userSettingsRepository: UserSettingsRepository,
            remoteConfigValue: RemoteConfigValue,
        ): DukaanRepository = DukaanRepositoryImpl(
            dukaanAPIService = dukaanAPIService,
            dukaanDao = dukaanDao,
            isAlphaBuild = buildInformation.flavor == BuildInformation.Flavor.ALPHA,
            apeAPIService = apeAPIService,
            plantProtectionDao = plantProtectionDao,
            context = context,
            appSettings = appSettings,
            userSettingsRepository = userSettingsRepository,
            remoteConfigValue = remoteConfigValue,
        )

        /**
         * This provider is unscoped, so each injection gets a new GetShopUseCase around the
         * singleton repository. provideGetShopsUseCase builds on it, which means GetShopsUseCase
         * is handed its own fresh instance.
         */
        @Provides
        fun provideGetShopUseCase(dukaanRepository: DukaanRepository): GetShopUseCase =
            GetShopUseCase(dukaanRepository)

        @Provides
        fun provideGetShopsNearbyUseCase(dukaanRepository: DukaanRepository): GetShopsNearbyUseCase =
            GetShopsNearbyUseCase(dukaanRepository)

        @Provides
        fun provideScheduleProductRequestUseCase(dukaanRepository: DukaanRepository): ScheduleProductRequestUseCase =
            ScheduleProductRequestUseCase(dukaanRepository)

        @Provides
        fun provideSetDukaanProductRecentlyViewedUseCase(dukaanRepository: DukaanRepository): SetDukaanProductRecentlyViewedUseCase =
            SetDukaanProductRecentlyViewedUseCase(dukaanRepository)

        @Provides
        fun provideGetPromotedProductVideosUseCase(dukaanRepository: DukaanRepository): GetPromotedProductVideosUseCase =
            GetPromotedProductVideosUseCase(dukaanRepository)

        /**
         * GetProductUseCase is also consumed by both variants-and-prices providers below, and each
         * of them receives a separate instance.
         */
        @Provides
        fun provideGetProductUseCase(dukaanRepository: DukaanRepository): GetProductUseCase =
            GetProductUseCase(dukaanRepository)

        @Provides
        fun provideGetProductRequestUseCase(dukaanRepository: DukaanRepository): GetProductRequestUseCase =
            GetProductRequestUseCase(dukaanRepository)

        @Provides
        fun provideGetDukaanProductDetailsVideosUseCase(dukaanRepository: DukaanRepository): GetDukaanProductDetailsVideosUseCase =
            GetDukaanProductDetailsVideosUseCase(dukaanRepository)

        @Provides
        fun provideGetOpenProductRequestUseCase(dukaanRepository: DukaanRepository): GetOpenProductRequestUseCase =
            GetOpenProductRequestUseCase(dukaanRepository)

        @Provides
        fun provideGetProductCategoriesNearbyUseCase(dukaanRepository: DukaanRepository): GetProductCategoriesNearbyUseCase =
            GetProductCategoriesNearbyUseCase(dukaanRepository)

        @Provides
        fun provideGetProductsInCategoryNearbyPageUseCase(dukaanRepository: DukaanRepository): GetProductsInCategoryNearbyPageUseCase =
            GetProductsInCategoryNearbyPageUseCase(dukaanRepository)

        @Provides
        fun provideGetProductsBySearchQueryUseCase(dukaanRepository: DukaanRepository): GetProductsBySearchQueryUseCase =
            GetProductsBySearchQueryUseCase(dukaanRepository)

        @Provides
        fun provideGetProductsForNpkUseCase(dukaanRepository: DukaanRepository): GetProductsForNpkUseCase =
            GetProductsForNpkUseCase(dukaanRepository)

        @Provides
        fun provideDeleteProductRequestUseCase(dukaanRepository: DukaanRepository): DeleteProductRequestUseCase =
            DeleteProductRequestUseCase(dukaanRepository)

        @Provides
        fun provideDeleteAllProductRequestsUseCase(dukaanRepository: DukaanRepository): DeleteAllProductRequestsUseCase =
            DeleteAllProductRequestsUseCase(dukaanRepository)

        @Provides
        fun provideGetProductRequestsUseCase(dukaanRepository: DukaanRepository): GetProductRequestsUseCase =
            GetProductRequestsUseCase(dukaanRepository)

        /**
         * This use case feeds provideGetProductVariantsAndPricesUseCase. The nearby version in the
         * next provider feeds provideGetProductVariantsNearbyAndPricesUseCase instead.
         */
        @Provides
        fun provideGetShopProductOffersUseCase(dukaanRepository: DukaanRepository): GetShopProductOffersUseCase =
            GetShopProductOffersUseCase(dukaanRepository)

        @Provides
        fun provideGetShopProductOffersNearbyUseCase(dukaanRepository: DukaanRepository): GetShopProductOffersNearbyUseCase =
            GetShopProductOffersNearbyUseCase(dukaanRepository)

        /**
         * This provider and the next three take only DukaanSettings, not the repository. Contact
         * details and the like-boarding flag are therefore handled without going through
         * DukaanRepositoryImpl. Remove, get and set all receive DukaanSettings, which is the state
         * they have in common.
         */
        @Provides
        fun provideRemoveProductRequestUserContactDetailsUseCase(dukaanSettings: DukaanSettings): RemoveProductRequestUserContactDetailsUseCase =
            RemoveProductRequestUserContactDetailsUseCase(dukaanSettings)

        @Provides
        fun provideGetProductRequestUserContactDetailsUseCase(dukaanSettings: DukaanSettings): GetProductRequestUserContactDetailsUseCase =
            GetProductRequestUserContactDetailsUseCase(dukaanSettings)

        @Provides
        fun provideSetProductRequestUserContactDetailsUseCase(dukaanSettings: DukaanSettings): SetProductRequestUserContactDetailsUseCase =
            SetProductRequestUserContactDetailsUseCase(dukaanSettings)

        @Provides
        fun provideIsDukaanProductLikeBoardingShownUseCase(dukaanSettings: DukaanSettings): IsDukaanProductLikeBoardingShownUseCase =
            IsDukaanProductLikeBoardingShownUseCase(dukaanSettings)

        /**
         * These three providers take AppSettings alongside the repository. Getting likes and
         * setting a like are both handed the same singleton repository.
         */
        @Provides
        fun provideGetProductLikesUseCase(dukaanRepository: DukaanRepository, appSettings: AppSettings): GetProductLikesUseCase =
            GetProductLikesUseCase(dukaanRepository, appSettings)

        @Provides
        fun provideSetProductLikedUseCase(dukaanRepository: DukaanRepository, appSettings: AppSettings): SetProductLikedUseCase =
            SetProductLikedUseCase(dukaanRepository, appSettings)

        @Provides
        fun provideRequestProductUseCase(dukaanRepository: DukaanRepository, appSettings: AppSettings): RequestProductUseCase =
            RequestProductUseCase(dukaanRepository, appSettings)

        /**
         * These three combine the repository with UserSettingsRepository, which is also passed to
         * DukaanRepositoryImpl when it is constructed.
         */
        @Provides
        fun provideGetProductPropertiesUseCase(dukaanRepository: DukaanRepository, userSettingsRepository: UserSettingsRepository): GetProductPropertiesUseCase =
            GetProductPropertiesUseCase(dukaanRepository, userSettingsRepository)

        @Provides
        fun provideGetShopProductsUseCase(dukaanRepository: DukaanRepository, userSettingsRepository: UserSettingsRepository): GetShopProductsUseCase =
            GetShopProductsUseCase(dukaanRepository, userSettingsRepository)

        @Provides
        fun provideGetShopProductsInCategoryPageUseCase(dukaanRepository: DukaanRepository, userSettingsRepository: UserSettingsRepository): GetShopProductsInCategoryPageUseCase =
            GetShopProductsInCategoryPageUseCase(dukaanRepository, userSettingsRepository)

        /**
         * This provider receives the notification handler bound by
         * bindDukaanProductRequestNotificationHandler. One use case can therefore reach both the
         * repository and the request notifications.
         */
        @Provides
        fun provideCancelPendingProductRequestUseCase(dukaanRepository: DukaanRepository, notificationHandler: DukaanProductRequestNotificationHandler): CancelPendingProductRequestUseCase =
            CancelPendingProductRequestUseCase(dukaanRepository, notificationHandler)

        /**
         * This use case is composed from GetShopUseCase rather than from the repository. Dagger
         * resolves its parameter through provideGetShopUseCase.
         */
        @Provides
        fun provideGetShopsUseCase(getShopUseCase: GetShopUseCase): GetShopsUseCase =
            GetShopsUseCase(getShopUseCase)

        /**
         * The dependency chain runs from the singleton repository to GetShopProductOffersUseCase
         * and GetProductUseCase, then to this use case, then to GetShopProductsInCategoryUseCase.
         * Changing a constructor in the middle of that chain means updating the providers on both
         * sides of it.
         */
        @Provides
        fun provideGetProductVariantsAndPricesUseCase(getShopProductOffers: GetShopProductOffersUseCase, getProduct: GetProductUseCase): GetProductVariantsAndPricesUseCase =
            GetProductVariantsAndPricesUseCase(getShopProductOffers, getProduct)

        /**
         * This has the same shape as the provider above but is fed the nearby offers use case. The
         * two share no use-case instance, only the repository underneath.
         */
        @Provides
        fun provideGetProductVariantsNearbyAndPricesUseCase(getShopProductOffersNearby: GetShopProductOffersNearbyUseCase, getProduct: GetProductUseCase): GetProductVariantsNearbyAndPricesUseCase =
            GetProductVariantsNearbyAndPricesUseCase(getShopProductOffersNearby, getProduct)

        /**
         * This use case depends on the repository only indirectly, through
         * GetProductVariantsAndPricesUseCase.
         */
        @Provides
        fun provideGetShopProductsInCategoryUseCase(getProductVariantsAndPrices: GetProductVariantsAndPricesUseCase): GetShopProductsInCategoryUseCase =
            GetShopProductsInCategoryUseCase(getProductVariantsAndPrices)

        /**
         * These two are built from RemoteConfigValue alone and touch neither the repository nor
         * the DAOs.
         */
        @Provides
        fun provideGetDukaanHomeSectionsUseCase(remoteConfigValue: RemoteConfigValue): GetDukaanHomeSectionsUseCase =
            GetDukaanHomeSectionsUseCase(remoteConfigValue)

        @Provides
        fun provideGetDukaanFeedbackSurveyUseCase(remoteConfigValue: RemoteConfigValue): GetDukaanFeedbackSurveyUseCase =
            GetDukaanFeedbackSurveyUseCase(remoteConfigValue)

        /**
         * This use case takes no dependencies, and each injection creates a new
         * GetDistanceUseCase.
         */
        @Provides
        fun provideGetDistanceUseCase(): GetDistanceUseCase =
            GetDistanceUseCase()

        /**
         * This provider joins two features: the singleton DukaanRepository and the
         * PlantProtectionRepository, which LibraryModule provides as a singleton built on
         * ApeAPIService.
         */
        @Provides
        fun provideGetPlantProtectionForDukaanProductUseCase(
            dukaanRepository: DukaanRepository,
            plantProtectionRepository: PlantProtectionRepository,
        ): GetPlantProtectionForDukaanProductUseCase =
            GetPlantProtectionForDukaanProductUseCase(dukaanRepository, plantProtectionRepository)

        /**
         * Because this method is unscoped, APIClient's dukaanAPIService property is read again on
         * every injection. The singleton repository reads it only once, at construction.
         */
        @Provides
        fun provideDukaanAPIService(apiClient: APIClient): DukaanAPIService = apiClient.dukaanAPIService
    }
}
