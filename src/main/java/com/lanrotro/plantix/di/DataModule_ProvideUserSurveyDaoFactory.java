/*
 * Hands out UserSurveyDao objects: each get() asks the stored provider for the RoomDataSource and
 * passes it to DataModule's provideUserSurveyDao.
 */
package com.lanrotro.plantix.di;

import com.lanrotro.plantix.data.database.room.RoomDataSource;
import com.lanrotro.plantix.data.database.room.daos.UserSurveyDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideUserSurveyDaoFactory implements Provider<UserSurveyDao> {
  private final Provider<RoomDataSource> database;

  public DataModule_ProvideUserSurveyDaoFactory(Provider<RoomDataSource> database) {
    this.database = database;
  }

  @Override
  public UserSurveyDao get() {
    return provideUserSurveyDao(database.get());
  }

  public static DataModule_ProvideUserSurveyDaoFactory create(
      Provider<RoomDataSource> database) {
    return new DataModule_ProvideUserSurveyDaoFactory(database);
  }

  /**
   * The static form can be called with a database already in hand, skipping the provider; a null
   * DAO from the module throws a NullPointerException.
   */
  public static UserSurveyDao provideUserSurveyDao(RoomDataSource database) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserSurveyDao(database));
  }
}
