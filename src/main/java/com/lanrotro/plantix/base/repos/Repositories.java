/*
 * Static entry point that hands out the app's repositories and the community API. Most getters
 * return a class's getInstance result. The post, comment and diagnosis image repositories come
 * from InjectorUtils instead, and they return types from the domain package. The weather
 * repository is assembled from the API client, the app executors, a DAO over the app database and
 * the user repository. The class keeps no fields, so every call just delegates.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.database.repositories.calendar.FertilizerRepository;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.deeplink.DeepLinkRepository;
import com.lanrotro.plantix.location.GeoDataRepository;
import com.lanrotro.plantix.repositories.CommunityFilterRepository;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.repositories.community.FeedRepository;
import com.lanrotro.plantix.domain.community.PostRepository;
import com.lanrotro.plantix.repositories.community.ProfileRepository;
import com.lanrotro.plantix.repositories.community.UserFollowRepository;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.weather.repository.WeatherDao_Impl;
import com.lanrotro.plantix.weather.repository.WeatherRepositoryImpl;

public final class Repositories {

    /**
     * The community API is the FirebaseBackend instance.
     */
    public static CommunityApi getCommunityApi() {
        return FirebaseBackend.getInstance();
    }

    public static UserProfileRepo getProfileRepo() {
        return ProfileRepository.getInstance();
    }

    public static CommunityFilterRepo getFilterRepo() {
        return CommunityFilterRepository.getInstance();
    }

    /**
     * The posts and comments come from the repositories the app's graph binds.
     */
    public static PostRepository getPostRepo() {
        return InjectorUtils.getPostRepository();
    }

    /**
     * Resolved through InjectorUtils, as getPostRepo is, rather than through a getInstance call.
     */
    public static CommentRepository getCommentRepo() {
        return InjectorUtils.getCommentRepo();
    }

    public static UserFollowRepo getFollowRepo() {
        return UserFollowRepository.getInstance();
    }

    public static FeedRepo getFeedRepo() {
        return FeedRepository.getInstance();
    }

    public static FertilizerComboRepo getFertilizerRepo() {
        return FertilizerRepository.getInstance();
    }

    public static DeepLinkRepo getDeepLinkRepo() {
        return DeepLinkRepository.getInstance();
    }

    /**
     * Each call builds a new WeatherDao_Impl and fetches the API service, executors and user
     * repository before calling WeatherRepositoryImpl.getInstance. Whether an earlier instance is
     * reused is up to that method.
     */
    public static WeatherRepo getWeatherRepo() {
        // The old weather tables are read through their own DAO on the app's database.
        return WeatherRepositoryImpl.getInstance(APIClient.getInstance().getApeAPIService(), App.get().getAppExecutors(),
                new WeatherDao_Impl(App.get().getPeatDatabase()), UserRepositoryImpl.getInstance());
    }

    /**
     * The diagnosis images come from the repository the app's graph binds.
     */
    public static DiagnosisImageRepository getDiagnosisImageRepo() {
        return InjectorUtils.getDiagnosisImageRepo();
    }

    public static GeoDataRepo getGeoDataRepo() {
        return GeoDataRepository.getInstance();
    }

}
