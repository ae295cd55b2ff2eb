package com.lanrotro.plantix.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lanrotro.plantix.data.api.SurveyAPIService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideSurveyAPIServiceFactory implements Provider {

  public static SurveyAPIService provideSurveyAPIService(FirebaseFirestore firestore) {
    // Throws if the module returns null for the given Firestore instance.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSurveyAPIService(firestore));
  }
}
