/*
 * Builds TranslationRepository objects on top of a TranslationAPIService. get() fetches the
 * service from the stored provider on every call and passes it to the LegacyAppModule singleton.
 * Constructing the factory only keeps the provider and resolves nothing.
 */
package com.lanrotro.plantix.di;

import com.lanrotro.plantix.data.api.TranslationAPIService;
import com.lanrotro.plantix.domain.community.TranslationRepository;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LegacyAppModule_ProvideTranslationRepositoryFactory implements Provider<TranslationRepository> {
  private final Provider<TranslationAPIService> translationAPI;

  public LegacyAppModule_ProvideTranslationRepositoryFactory(
      Provider<TranslationAPIService> translationAPI) {
    this.translationAPI = translationAPI;
  }

  @Override
  public TranslationRepository get() {
    return provideTranslationRepository(translationAPI.get());
  }

  public static LegacyAppModule_ProvideTranslationRepositoryFactory create(
      Provider<TranslationAPIService> translationAPI) {
    return new LegacyAppModule_ProvideTranslationRepositoryFactory(translationAPI);
  }

  /**
   * Wraps the module call in a null check, so a repository is either returned non-null or a
   * NullPointerException is thrown instead.
   */
  public static TranslationRepository provideTranslationRepository(
      TranslationAPIService translationAPI) {
    return Preconditions.checkNotNullFromProvides(LegacyAppModule.INSTANCE.provideTranslationRepository(translationAPI));
  }
}
