/*
 * Supplies SurveyResponseAPIService objects built on a FirebaseFirestore instance. get() fetches
 * the Firestore from the stored provider on each call and hands it to the provide method of the
 * NetworkModule singleton.
 */
package com.lanrotro.plantix.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lanrotro.plantix.data.api.SurveyResponseAPIService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideSurveyResponseAPIServiceFactory implements Provider<SurveyResponseAPIService> {
  private final Provider<FirebaseFirestore> firebaseDB;

  public NetworkModule_ProvideSurveyResponseAPIServiceFactory(
      Provider<FirebaseFirestore> firebaseDB) {
    this.firebaseDB = firebaseDB;
  }

  @Override
  public SurveyResponseAPIService get() {
    return provideSurveyResponseAPIService(firebaseDB.get());
  }

  public static NetworkModule_ProvideSurveyResponseAPIServiceFactory create(
      Provider<FirebaseFirestore> firebaseDB) {
    return new NetworkModule_ProvideSurveyResponseAPIServiceFactory(firebaseDB);
  }

  /**
   * Callers holding a FirebaseFirestore can use this directly; a null service from the module
   * becomes a NullPointerException, so the method returns a non-null service or throws.
   */
  public static SurveyResponseAPIService provideSurveyResponseAPIService(
      FirebaseFirestore firebaseDB) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSurveyResponseAPIService(firebaseDB));
  }
}
