/*
 * Builds every Retrofit service the app calls from one shared OkHttp client and one Retrofit
 * instance, all created once in the constructor and exposed as final fields and getters. Each
 * request passes through the authentication, header and language interceptors in a fixed order,
 * and 401 responses go to a token refresh authenticator. Build information picks the base URL and
 * whether bodies are logged. Hilt supplies the instance, and classes it does not inject reach the
 * same provider through getInstance.
 */
package com.lanrotro.plantix.data.api;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.web_preview.api.WebPreviewService;
import com.squareup.moshi.Moshi;

import java.util.concurrent.TimeUnit;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One OkHttp client and one Retrofit instance back all ten services, so they share timeouts,
 * interceptors, authentication and base URL.
 */
public class APIClient {

    public final UploadAPIService uploadService;
    public final CommunityAPIService communityAPIService;
    public final TranslationAPIService translationAPIService;
    public final ApeAPIService apeAPIService;
    public final DukaanAPIService dukaanAPIService;
    public final WebPreviewService webPreviewService;
    public final LlamaAPIService llamaAPIService;
    public final GroundhogAPIService groundhogAPIService;
    public final SadeAPIService sadeAPIService;
    public final OperatorAPIService operatorAPIService;

    /**
     * The client Hilt provides; old classes reach it through {@link #getInstance()}.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface APIClientEntryPoint {
        APIClient apiClient();
    }

    public static APIClient getInstance() {
        // Resolves the entry point from the application object on every call, so it is usable
        // where constructor injection is not available.
        return EntryPointAccessors.fromApplication(App.get(), APIClientEntryPoint.class).apiClient();
    }

    /**
     * Requires the build information, token interceptor and settings; the flavor from
     * buildInformation is read several times below, for two interceptors and the base URL.
     */
    public APIClient(@NonNull BuildInformation buildInformation, @NonNull FirebaseTokenAuthInterceptor tokenAuthInterceptor, @NonNull AppSettings appSettings) {
        // A plain Moshi with no extra adapters, so JSON models must be handled by its built-in
        // reflection or annotation support.
        Moshi moshi = new Moshi.Builder().build();

        // OkHttp runs application interceptors in the order added: the flavor-based auth
        // interceptor first, then the token interceptor, the header interceptor and the language
        // interceptor. The read, write and connect limits are each 45 seconds.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .connectTimeout(45, TimeUnit.SECONDS)
                .addInterceptor(new ApeAuthInterceptor(buildInformation.getFlavor()))
                .addInterceptor(tokenAuthInterceptor)
                .addInterceptor(new HeaderInterceptor(buildInformation))
                .addInterceptor(new ApeLanguageHeaderInterceptor(appSettings, buildInformation.getFlavor()))
                .authenticator(new FirebaseTokenRefreshAuthenticator());

        // Added after every other interceptor, so in debug builds the logged request already
        // carries the headers those interceptors set; BODY level logs full bodies.
        if (buildInformation.isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(logging);
        }

        // Retrofit asks converter factories in the order added, so the scalars converter handles
        // String and primitive bodies, such as a Call<String>, as plain text before Moshi would
        // try to parse them as JSON.
        ScalarsConverterFactory textBaseConverterFactory = ScalarsConverterFactory.create();
        MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
        // ALPHA builds get the first base URL and every other flavor the second; absolute URLs on
        // a service method, as in the translation service, override it.
        final Retrofit retrofit = new Retrofit.Builder()
                .client(client.build())
                .addConverterFactory(textBaseConverterFactory)
                .addConverterFactory(converterFactory)
                .baseUrl(buildInformation.getFlavor() == BuildInformation.Flavor.ALPHA ? "https://service-dev.example/" : "https://service.example/")
                .build();

        // All ten services come from the same Retrofit instance and therefore share the client,
        // converters and base URL set above.
        communityAPIService = retrofit.create(CommunityAPIService.class);
        translationAPIService = retrofit.create(TranslationAPIService.class);
        apeAPIService = retrofit.create(ApeAPIService.class);
        webPreviewService = retrofit.create(WebPreviewService.class);
        dukaanAPIService = retrofit.create(DukaanAPIService.class);
        uploadService = retrofit.create(UploadAPIService.class);
        llamaAPIService = retrofit.create(LlamaAPIService.class);
        groundhogAPIService = retrofit.create(GroundhogAPIService.class);
        sadeAPIService = retrofit.create(SadeAPIService.class);
        operatorAPIService = retrofit.create(OperatorAPIService.class);
    }

    public CommunityAPIService getCommunityAPIService() {
        return communityAPIService;
    }

    public TranslationAPIService getTranslationAPIService() {
        return translationAPIService;
    }

    public UploadAPIService getUploadAPIService() {
        return uploadService;
    }

    public ApeAPIService getApeAPIService() {
        return apeAPIService;
    }

    public DukaanAPIService getDukaanAPIService() {
        return dukaanAPIService;
    }

    public WebPreviewService getWebPreviewService() {
        return webPreviewService;
    }

    public LlamaAPIService getLlamaAPIService() {
        return llamaAPIService;
    }

    public GroundhogAPIService getGroundhogAPIService() {
        return groundhogAPIService;
    }
}
