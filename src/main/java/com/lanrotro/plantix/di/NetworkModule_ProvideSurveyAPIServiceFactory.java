/*
 * Provides a SurveyAPIService for injection. Each get() takes a FirebaseFirestore from its
 * provider and hands it to NetworkModule.INSTANCE. The static method builds the service from a
 * Firestore instance the caller already holds.
 */
package com.lanrotro.plantix.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lanrotro.plantix.data.api.SurveyAPIService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideSurveyAPIServiceFactory implements Provider<SurveyAPIService> {
  private final Provider<FirebaseFirestore> firestore;

  public NetworkModule_ProvideSurveyAPIServiceFactory(Provider<FirebaseFirestore> firestore) {
    this.firestore = firestore;
  }

  @Override
  public SurveyAPIService get() {
    return provideSurveyAPIService(firestore.get());
  }

  public static SurveyAPIService provideSurveyAPIService(FirebaseFirestore firestore) {
    // A null service from the module makes this throw rather than return.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSurveyAPIService(firestore));
  }
}
