/*
 * Builds the language repository from five dependencies. get() resolves the application,
 * executors, API service, language DAO and settings from their providers and passes them to the
 * module's provide method. The static method lets callers that already hold all five values skip
 * the providers. Nothing is kept between calls, so any reuse of one repository depends on the
 * providers or the module, not on this class.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.database.room.daos.LanguageDao;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.languages.LanguageRepository;
import com.lanrotro.plantix.domain.settings.AppSettings;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LegacyAppModule_ProvideLanguageRepositoryFactory implements Provider<LanguageRepository> {
  private final Provider<Application> context;

  private final Provider<AppExecutors> appExecutors;

  private final Provider<ApeAPIService> apeAPIService;

  private final Provider<LanguageDao> languageDao;

  private final Provider<AppSettings> settings;

  public LegacyAppModule_ProvideLanguageRepositoryFactory(Provider<Application> context,
      Provider<AppExecutors> appExecutors, Provider<ApeAPIService> apeAPIService,
      Provider<LanguageDao> languageDao, Provider<AppSettings> settings) {
    this.context = context;
    this.appExecutors = appExecutors;
    this.apeAPIService = apeAPIService;
    this.languageDao = languageDao;
    this.settings = settings;
  }

  @Override
  public LanguageRepository get() {
    // Providers are resolved left to right in argument order; a provider that builds its value
    // lazily does its work here.
    return provideLanguageRepository(context.get(), appExecutors.get(), apeAPIService.get(),
        languageDao.get(), settings.get());
  }

  public static LanguageRepository provideLanguageRepository(Application context,
                                                             AppExecutors appExecutors, ApeAPIService apeAPIService,
                                                             LanguageDao languageDao, AppSettings settings) {
    // A null from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(LegacyAppModule.INSTANCE.provideLanguageRepository(context, appExecutors,
        apeAPIService, languageDao, settings));
  }
}
