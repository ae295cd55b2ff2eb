/*
 * Supplies the language DAO by asking the module for it from the Room data source; each get() call
 * fetches the data source anew and keeps nothing.
 */
package com.lanrotro.plantix.di;

import com.lanrotro.plantix.data.database.room.RoomDataSource;
import com.lanrotro.plantix.data.database.room.daos.LanguageDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideLanguageDaoFactory implements Provider<LanguageDao> {
  private final Provider<RoomDataSource> dataSource;

  public DataModule_ProvideLanguageDaoFactory(Provider<RoomDataSource> dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public LanguageDao get() {
    return provideLanguageDao(dataSource.get());
  }

  public static LanguageDao provideLanguageDao(RoomDataSource dataSource) {
    // A null result from the module raises an exception rather than being returned.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideLanguageDao(dataSource));
  }
}
