/*
 * Stores and reads fertilizer data through a RoomDatabase across six tables: NPK combinations,
 * recipes tied to a combination, ingredients, recipe-to-ingredient amounts, the recipe chosen for
 * each crop cycle, and nutrient amounts per crop cycle. Each write method wraps one insertion
 * adapter, deletion adapter or shared statement in a transaction, and the transaction commits only
 * if that call returns without throwing. Each read method either runs its query at once and
 * returns the rows, or wraps the query in ComputableLiveData, whose observer on the tables it
 * reads triggers a new query after any write to them. Recipe reads fill nested relations in later
 * passes: recipe ids are gathered into a map, fetchRecipeIngredientAmounts loads their amount
 * rows, and it then calls fetchIngredientEntities to load the ingredient rows.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import android.database.Cursor;
import androidx.collection.ArrayMap;

import com.lanrotro.plantix.database.tables.calendar.CropCycleFertilizerRecipeEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleNutrientEntity;
import com.lanrotro.plantix.database.tables.calendar.IngredientAmountData;
import com.lanrotro.plantix.database.tables.calendar.IngredientEntity;
import com.lanrotro.plantix.database.tables.calendar.NpkCombinationEntity;
import com.lanrotro.plantix.database.tables.calendar.NpkRecipeData;
import com.lanrotro.plantix.database.tables.calendar.NpkRecipeEntity;
import com.lanrotro.plantix.database.tables.calendar.RecipeIngredientEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds one prepared adapter or shared statement per write operation, all created once in the
 * constructor and reused for every call on this instance.
 */
@SuppressWarnings({"deprecation"})
public class FertilizerCombinationDao_Impl extends FertilizerCombinationDao {
  // Every query, transaction and invalidation observer in this class goes through this database.
  private final RoomDatabase __db;

  // The six insertion adapters each pair an INSERT statement with a bind method that copies one
  // entity's fields into the statement's numbered parameters.
  private final EntityInsertionAdapter __insertionAdapterOfCropCycleFertilizerRecipeEntity;

  private final EntityInsertionAdapter __insertionAdapterOfNpkCombinationEntity;

  private final EntityInsertionAdapter __insertionAdapterOfNpkRecipeEntity;

  private final EntityInsertionAdapter __insertionAdapterOfIngredientEntity;

  private final EntityInsertionAdapter __insertionAdapterOfRecipeIngredientEntity;

  private final EntityInsertionAdapter __insertionAdapterOfCropCycleNutrientEntity;

  // Deletes npk_recipe rows by id alone, so any other fields on the entity passed in have no
  // effect.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNpkRecipeEntity;

  // Shared statements are taken with acquire and handed back with release, so one compiled
  // statement can be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNpkCombination;

  // Only builds the adapters and statements; no SQL is run until one of the methods below is
  // called.
  public FertilizerCombinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCropCycleFertilizerRecipeEntity = new EntityInsertionAdapter<CropCycleFertilizerRecipeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a unique key of
        // crop_cycle_fertilizer_recipe replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `crop_cycle_fertilizer_recipe`(`crop_cycle_id`,`npk_id`,`recipe_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropCycleFertilizerRecipeEntity value) {
        // bindString does not accept null, so a missing crop cycle id is bound explicitly as SQL
        // NULL.
        if (value.cropCycleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cropCycleId);
        }
        stmt.bindLong(2, value.npkId);
        stmt.bindLong(3, value.npkRecipeId);
      }
    };
    this.__insertionAdapterOfNpkCombinationEntity = new EntityInsertionAdapter<NpkCombinationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is never written with a
        // literal 0 key. Any other id, for example 7, is written as 7 and, with OR REPLACE,
        // overwrites an existing row 7.
        return "INSERT OR REPLACE INTO `npk_combination`(`id`,`nitrogen_value`,`phosphorus_value`,`potassium_value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NpkCombinationEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.nitrogenValue);
        stmt.bindLong(3, value.phosphorusValue);
        stmt.bindLong(4, value.potassiumValue);
      }
    };
    this.__insertionAdapterOfNpkRecipeEntity = new EntityInsertionAdapter<NpkRecipeEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as for combinations: id 0 goes in as NULL, while a nonzero id replaces
        // the recipe row with that id.
        return "INSERT OR REPLACE INTO `npk_recipe`(`id`,`npk_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NpkRecipeEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.npkId);
      }
    };
    this.__insertionAdapterOfIngredientEntity = new EntityInsertionAdapter<IngredientEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps an existing ingredient when the new row clashes with it on a unique key.
        // Inserting the same list twice therefore leaves the first name in place rather than
        // overwriting it.
        return "INSERT OR IGNORE INTO `ingredient`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IngredientEntity value) {
        if (value.ingredientId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ingredientId);
        }
        if (value.productName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productName);
        }
      }
    };
    this.__insertionAdapterOfRecipeIngredientEntity = new EntityInsertionAdapter<RecipeIngredientEntity>(__db) {
      @Override
      public String createQuery() {
        // Also OR IGNORE, so a clashing recipe_ingredient row keeps its stored amount and the new
        // amount is dropped without an error.
        return "INSERT OR IGNORE INTO `recipe_ingredient`(`recipe_id`,`ingredient_id`,`amount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipeIngredientEntity value) {
        stmt.bindLong(1, value.recipeId);
        if (value.ingredientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ingredientId);
        }
        // The amount is stored as a floating-point value, and the readers below read it back with
        // getDouble.
        stmt.bindDouble(3, value.amount);
      }
    };
    this.__insertionAdapterOfCropCycleNutrientEntity = new EntityInsertionAdapter<CropCycleNutrientEntity>(__db) {
      @Override
      public String createQuery() {
        // id goes through nullif as in the other tables, and amount_opt is bound as an integer,
        // matching the getInt used when nutrients are read back.
        return "INSERT OR REPLACE INTO `crop_cycle_nutrients`(`id`,`crop_cycle_id`,`nutrient_name`,`unit`,`amount_opt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropCycleNutrientEntity value) {
        stmt.bindLong(1, value.id);
        if (value.cropCycleId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cropCycleId);
        }
        if (value.nutrientName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nutrientName);
        }
        if (value.unit == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.unit);
        }
        stmt.bindLong(5, value.amountOpt);
      }
    };
    this.__deletionAdapterOfNpkRecipeEntity = new EntityDeletionOrUpdateAdapter<NpkRecipeEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen by primary key only; the npk_id column is not part of the match.
        return "DELETE FROM `npk_recipe` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NpkRecipeEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every fertilizer-recipe choice for one crop cycle. A null id is bound as NULL,
        // and because NULL == NULL is not true in SQL, nothing is deleted in that case.
        final String _query = "DELETE FROM crop_cycle_fertilizer_recipe WHERE crop_cycle_id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNpkCombination = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the npk_combination row. Recipes or crop-cycle choices that point at it are
        // not changed by this statement.
        final String _query = "DELETE FROM npk_combination WHERE id == ?";
        return _query;
      }
    };
  }

  // Returns the row id reported by insertAndReturnId. If the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back.
  @Override
  public long insert(CropCycleFertilizerRecipeEntity crop) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCropCycleFertilizerRecipeEntity.insertAndReturnId(crop);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new row id. For an entity with id 0 this is the key that was assigned once nullif
  // passed NULL.
  @Override
  public long insert(NpkCombinationEntity npk) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNpkCombinationEntity.insertAndReturnId(npk);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same pattern as the combination insert; the returned id is what a recipe-ingredient or
  // crop-cycle row must reference as its recipe id.
  @Override
  public long insert(NpkRecipeEntity recipe) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNpkRecipeEntity.insertAndReturnId(recipe);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in one transaction, so a failure on any element rolls back the
  // earlier ones. An empty list commits without writing anything.
  @Override
  public void insertIngredients(List<IngredientEntity> ingredients) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfIngredientEntity.insert(ingredients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all amount rows in one transaction; rows that clash with existing ones are skipped
  // because of OR IGNORE.
  @Override
  public void insertRecipeIngredients(List<RecipeIngredientEntity> recipeIngredients) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecipeIngredientEntity.insert(recipeIngredients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every nutrient row in one transaction with OR REPLACE, so rows with matching nonzero
  // ids are overwritten.
  @Override
  public void insertNpkRecommendations(List<CropCycleNutrientEntity> nutrients) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropCycleNutrientEntity.insert(nutrients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes only the npk_recipe row; its recipe_ingredient rows and any crop cycle choice naming
  // it are left as they are by this method.
  @Override
  public void deleteRecipe(NpkRecipeEntity recipeEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNpkRecipeEntity.handle(recipeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction and released in the same finally that ends
  // it, so the shared statement is returned even when the delete throws.
  @Override
  public void delete(String cropCycleId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (cropCycleId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cropCycleId);
      }
      // executeUpdateDelete returns the count of removed rows, but this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Same acquire, bind, execute and release order as delete(String), with the combination id bound
  // as a long.
  @Override
  public void deleteNpkCombination(int npkId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNpkCombination.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, npkId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNpkCombination.release(_stmt);
    }
  }

  // The statement is bound once here and reused each time the LiveData recomputes, so the crop
  // cycle id is fixed for the life of the returned LiveData.
  @Override
  public LiveData<List<CropCycleNutrientEntity>> getNpkRecommendation(String forCropCycleId) {
    final String _sql = "SELECT * FROM crop_cycle_nutrients WHERE crop_cycle_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (forCropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forCropCycleId);
    }
    return new ComputableLiveData<List<CropCycleNutrientEntity>>() {
      private Observer _observer;

      @Override
      protected List<CropCycleNutrientEntity> compute() {
        // The observer is created and registered only on the first compute. The null check stops
        // later recomputes from adding duplicates.
        if (_observer == null) {
          _observer = new Observer("crop_cycle_nutrients") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // A weak observer lets the invalidation tracker drop this registration once the LiveData
          // is no longer reachable. Any write to crop_cycle_nutrients calls invalidate, which runs
          // compute again.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
          final int _cursorIndexOfNutrientName = _cursor.getColumnIndexOrThrow("nutrient_name");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfAmountOpt = _cursor.getColumnIndexOrThrow("amount_opt");
          // The list is sized from the row count. No matching rows, including a null id, gives an
          // empty list rather than null.
          final List<CropCycleNutrientEntity> _result = new ArrayList<CropCycleNutrientEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropCycleNutrientEntity _item;
            final String _tmpCropCycleId;
            _tmpCropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
            final String _tmpNutrientName;
            _tmpNutrientName = _cursor.getString(_cursorIndexOfNutrientName);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final int _tmpAmountOpt;
            _tmpAmountOpt = _cursor.getInt(_cursorIndexOfAmountOpt);
            // The constructor takes every column except id, so id is set on the built object
            // afterwards.
            _item = new CropCycleNutrientEntity(_tmpCropCycleId,_tmpNutrientName,_tmpUnit,_tmpAmountOpt);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is kept for as long as the LiveData may recompute and is released only
      // when this anonymous object is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<NpkCombinationEntity> getSelectedNpkCombinationFor(String forCropCycleId) {
    // The subquery yields the npk_id of the cycle's choice; if several rows match, SQLite uses the
    // first one. With no choice the subquery is NULL, nothing matches, and compute returns null.
    final String _sql = "SELECT * FROM npk_combination WHERE id == (SELECT npk_id FROM crop_cycle_fertilizer_recipe WHERE crop_cycle_id == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (forCropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forCropCycleId);
    }
    return new ComputableLiveData<NpkCombinationEntity>() {
      private Observer _observer;

      @Override
      protected NpkCombinationEntity compute() {
        if (_observer == null) {
          // Both tables are observed because changing either the chosen npk_id or the
          // combination's values changes this result.
          _observer = new Observer("npk_combination","crop_cycle_fertilizer_recipe") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNitrogenValue = _cursor.getColumnIndexOrThrow("nitrogen_value");
          final int _cursorIndexOfPhosphorusValue = _cursor.getColumnIndexOrThrow("phosphorus_value");
          final int _cursorIndexOfPotassiumValue = _cursor.getColumnIndexOrThrow("potassium_value");
          final NpkCombinationEntity _result;
          // Only the first row is read; any extra rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpNitrogenValue;
            _tmpNitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
            final int _tmpPhosphorusValue;
            _tmpPhosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
            final int _tmpPotassiumValue;
            _tmpPotassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
            _result = new NpkCombinationEntity(_tmpNitrogenValue,_tmpPhosphorusValue,_tmpPotassiumValue);
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<NpkRecipeData> getFor(String cropCycle) {
    // Looks up the recipe row chosen for a crop cycle, together with its ingredient amounts and
    // ingredient rows. If no recipe is chosen, the subquery is NULL and the result is null.
    final String _sql = "SELECT * From npk_recipe WHERE id == (SELECT recipe_id FROM crop_cycle_fertilizer_recipe WHERE crop_cycle_id == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropCycle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycle);
    }
    return new ComputableLiveData<NpkRecipeData>() {
      private  Observer _observer;

      @Override
      protected NpkRecipeData compute() {
        if (_observer == null) {
          // The result depends on all four tables, so a write to any of them triggers a recompute.
          _observer = new Observer("ingredient","recipe_ingredient","npk_recipe","crop_cycle_fertilizer_recipe") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The recipe row and the later relation queries run inside one transaction, so they are
        // read together rather than across separate writes.
        __db.beginTransaction();
        try {
          final NpkRecipeData _result;
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps each recipe id to the list that will hold its ingredient amounts. The list is
            // attached to the result now and filled later by fetchRecipeIngredientAmounts.
            final ArrayMap<Long, ArrayList<IngredientAmountData>> _collectionRecipeIngredients = new ArrayMap<Long, ArrayList<IngredientAmountData>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNpkId = _cursor.getColumnIndexOrThrow("npk_id");
            if (_cursor.moveToFirst()) {
              final NpkRecipeEntity _tmpRelationEntity;
              // The recipe entity is left null only when both id and npk_id are NULL. If just one
              // is NULL, getInt reads that column as 0.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNpkId))) {
                final int _tmpNpkId;
                _tmpNpkId = _cursor.getInt(_cursorIndexOfNpkId);
                _tmpRelationEntity = new NpkRecipeEntity(_tmpNpkId);
                _tmpRelationEntity.id = _cursor.getInt(_cursorIndexOfId);
              } else {
                _tmpRelationEntity = null;
              }
              _result = new NpkRecipeData();
              // A NULL recipe id gets no map entry, so recipeIngredients is not assigned for that
              // row.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<IngredientAmountData> _tmpRelation = _collectionRecipeIngredients.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<IngredientAmountData>();
                  _collectionRecipeIngredients.put(_tmpKey, _tmpRelation);
                }
                _result.recipeIngredients = _tmpRelation;
              }
              _result.relationEntity = _tmpRelationEntity;
            } else {
              _result = null;
            }
            // Runs even when no row was found; with an empty map, fetchRecipeIngredientAmounts
            // returns before any query.
            fetchRecipeIngredientAmounts(_collectionRecipeIngredients);
            // setTransactionSuccessful is reached only after the relations have loaded, so a
            // failing relation query rolls back the whole read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<NpkRecipeData>> getFor(int nitrogen, int phosphorus, int potassium) {
    // Finds every recipe for the combination with these exact nitrogen, phosphorus and potassium
    // values. If several combinations share the values, the subquery uses the first one SQLite
    // returns.
    final String _sql = "SELECT * FROM npk_recipe WHERE npk_id == (SELECT id FROM npk_combination WHERE nitrogen_value == ? AND phosphorus_value == ? AND potassium_value == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nitrogen);
    _argIndex = 2;
    _statement.bindLong(_argIndex, phosphorus);
    _argIndex = 3;
    _statement.bindLong(_argIndex, potassium);
    return new ComputableLiveData<List<NpkRecipeData>>() {
      private  Observer _observer;

      @Override
      protected List<NpkRecipeData> compute() {
        if (_observer == null) {
          // Observes the combination table as well, since editing a combination's values can
          // change which recipes match.
          _observer = new Observer("ingredient","recipe_ingredient","npk_recipe","npk_combination") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final List<NpkRecipeData> _result;
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<Long, ArrayList<IngredientAmountData>> _collectionRecipeIngredients = new ArrayMap<Long, ArrayList<IngredientAmountData>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNpkId = _cursor.getColumnIndexOrThrow("npk_id");
            // No matching combination gives an empty list, not null.
            _result = new ArrayList<NpkRecipeData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NpkRecipeEntity _tmpRelationEntity;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNpkId))) {
                final int _tmpNpkId;
                _tmpNpkId = _cursor.getInt(_cursorIndexOfNpkId);
                _tmpRelationEntity = new NpkRecipeEntity(_tmpNpkId);
                _tmpRelationEntity.id = _cursor.getInt(_cursorIndexOfId);
              } else {
                _tmpRelationEntity = null;
              }
              final NpkRecipeData _item;
              _item = new NpkRecipeData();
              if (!_cursor.isNull(_cursorIndexOfId)) {
                // A repeated recipe id reuses the list already in the map, so both items share one
                // ingredient list and it is filled once.
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<IngredientAmountData> _tmpRelation = _collectionRecipeIngredients.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<IngredientAmountData>();
                  _collectionRecipeIngredients.put(_tmpKey, _tmpRelation);
                }
                _item.recipeIngredients = _tmpRelation;
              }
              _item.relationEntity = _tmpRelationEntity;
              _result.add(_item);
            }
            // Must come after the loop, because the loop is what puts every recipe id into the
            // map.
            fetchRecipeIngredientAmounts(_collectionRecipeIngredients);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Same query and relation loading as the LiveData version, but it runs once on the calling
  // thread and returns the list directly.
  @Override
  public List<NpkRecipeData> getForTest(int nitrogen, int phosphorus, int potassium) {
    final String _sql = "SELECT * FROM npk_recipe WHERE npk_id == (SELECT id FROM npk_combination WHERE nitrogen_value == ? AND phosphorus_value == ? AND potassium_value == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nitrogen);
    _argIndex = 2;
    _statement.bindLong(_argIndex, phosphorus);
    _argIndex = 3;
    _statement.bindLong(_argIndex, potassium);
    __db.beginTransaction();
    try {
      final List<NpkRecipeData> _result;
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<IngredientAmountData>> _collectionRecipeIngredients = new ArrayMap<Long, ArrayList<IngredientAmountData>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfNpkId = _cursor.getColumnIndexOrThrow("npk_id");
        _result = new ArrayList<NpkRecipeData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final NpkRecipeEntity _tmpRelationEntity;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNpkId))) {
            final int _tmpNpkId;
            _tmpNpkId = _cursor.getInt(_cursorIndexOfNpkId);
            _tmpRelationEntity = new NpkRecipeEntity(_tmpNpkId);
            _tmpRelationEntity.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _tmpRelationEntity = null;
          }
          final NpkRecipeData _item;
          _item = new NpkRecipeData();
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<IngredientAmountData> _tmpRelation = _collectionRecipeIngredients.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<IngredientAmountData>();
              _collectionRecipeIngredients.put(_tmpKey, _tmpRelation);
            }
            _item.recipeIngredients = _tmpRelation;
          }
          _item.relationEntity = _tmpRelationEntity;
          _result.add(_item);
        }
        // The relation lists on each result item are empty until this call fills them in place.
        fetchRecipeIngredientAmounts(_collectionRecipeIngredients);
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        // This query is used only once, so it is released here rather than kept for recomputes.
        _statement.release();
      }
      // The return happens after the cursor is closed but before the outer finally ends the
      // transaction, which commits because it was marked successful above.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the nutrient query once and returns it directly, without a transaction because no
  // relation queries follow.
  @Override
  public List<CropCycleNutrientEntity> getNpkRecommendationTest(String forCropCycleId) {
    final String _sql = "SELECT * FROM crop_cycle_nutrients WHERE crop_cycle_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (forCropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forCropCycleId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
      final int _cursorIndexOfNutrientName = _cursor.getColumnIndexOrThrow("nutrient_name");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfAmountOpt = _cursor.getColumnIndexOrThrow("amount_opt");
      final List<CropCycleNutrientEntity> _result = new ArrayList<CropCycleNutrientEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropCycleNutrientEntity _item;
        final String _tmpCropCycleId;
        _tmpCropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
        final String _tmpNutrientName;
        _tmpNutrientName = _cursor.getString(_cursorIndexOfNutrientName);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final int _tmpAmountOpt;
        _tmpAmountOpt = _cursor.getInt(_cursorIndexOfAmountOpt);
        _item = new CropCycleNutrientEntity(_tmpCropCycleId,_tmpNutrientName,_tmpUnit,_tmpAmountOpt);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, the same order used by every
      // one-shot read in this class.
      _statement.release();
    }
  }

  // Reads every combination row with no filter; an empty table gives an empty list.
  @Override
  public List<NpkCombinationEntity> getAllCombos() {
    final String _sql = "SELECT * FROM npk_combination";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNitrogenValue = _cursor.getColumnIndexOrThrow("nitrogen_value");
      final int _cursorIndexOfPhosphorusValue = _cursor.getColumnIndexOrThrow("phosphorus_value");
      final int _cursorIndexOfPotassiumValue = _cursor.getColumnIndexOrThrow("potassium_value");
      final List<NpkCombinationEntity> _result = new ArrayList<NpkCombinationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NpkCombinationEntity _item;
        final int _tmpNitrogenValue;
        _tmpNitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
        final int _tmpPhosphorusValue;
        _tmpPhosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
        final int _tmpPotassiumValue;
        _tmpPotassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
        _item = new NpkCombinationEntity(_tmpNitrogenValue,_tmpPhosphorusValue,_tmpPotassiumValue);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds each recipe from its npk_id, then sets id separately because the constructor does not
  // take it.
  @Override
  public List<NpkRecipeEntity> getAllRecipes() {
    final String _sql = "SELECT * FROM npk_recipe";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNpkId = _cursor.getColumnIndexOrThrow("npk_id");
      final List<NpkRecipeEntity> _result = new ArrayList<NpkRecipeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NpkRecipeEntity _item;
        final int _tmpNpkId;
        _tmpNpkId = _cursor.getInt(_cursorIndexOfNpkId);
        _item = new NpkRecipeEntity(_tmpNpkId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null when no combination has this id.
  @Override
  public NpkCombinationEntity getCombinationById(int combinationId) {
    final String _sql = "SELECT * FROM npk_combination WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, combinationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNitrogenValue = _cursor.getColumnIndexOrThrow("nitrogen_value");
      final int _cursorIndexOfPhosphorusValue = _cursor.getColumnIndexOrThrow("phosphorus_value");
      final int _cursorIndexOfPotassiumValue = _cursor.getColumnIndexOrThrow("potassium_value");
      final NpkCombinationEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpNitrogenValue;
        _tmpNitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
        final int _tmpPhosphorusValue;
        _tmpPhosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
        final int _tmpPotassiumValue;
        _tmpPotassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
        _result = new NpkCombinationEntity(_tmpNitrogenValue,_tmpPhosphorusValue,_tmpPotassiumValue);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null when no recipe has this id; otherwise only the first row is read.
  @Override
  public NpkRecipeEntity getRecipeById(int recipeId) {
    final String _sql = "SELECT * FROM npk_recipe WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNpkId = _cursor.getColumnIndexOrThrow("npk_id");
      final NpkRecipeEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpNpkId;
        _tmpNpkId = _cursor.getInt(_cursorIndexOfNpkId);
        _result = new NpkRecipeEntity(_tmpNpkId);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The id and name columns map to ingredientId and productName, the same fields the ingredient
  // insert binds.
  @Override
  public List<IngredientEntity> getAllIngredients() {
    final String _sql = "SELECT * FROM ingredient";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIngredientId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("name");
      final List<IngredientEntity> _result = new ArrayList<IngredientEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IngredientEntity _item;
        final String _tmpIngredientId;
        _tmpIngredientId = _cursor.getString(_cursorIndexOfIngredientId);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item = new IngredientEntity(_tmpIngredientId,_tmpProductName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every amount row across all recipes, as stored, with no grouping by recipe.
  @Override
  public List<RecipeIngredientEntity> getAllRecipeIngredients() {
    final String _sql = "SELECT * FROM recipe_ingredient";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRecipeId = _cursor.getColumnIndexOrThrow("recipe_id");
      final int _cursorIndexOfIngredientId = _cursor.getColumnIndexOrThrow("ingredient_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final List<RecipeIngredientEntity> _result = new ArrayList<RecipeIngredientEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecipeIngredientEntity _item;
        final int _tmpRecipeId;
        _tmpRecipeId = _cursor.getInt(_cursorIndexOfRecipeId);
        final String _tmpIngredientId;
        _tmpIngredientId = _cursor.getString(_cursorIndexOfIngredientId);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item = new RecipeIngredientEntity(_tmpRecipeId,_tmpIngredientId,_tmpAmount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CropCycleFertilizerRecipeEntity> getAllCropCycleRecipes() {
    final String _sql = "SELECT * FROM crop_cycle_fertilizer_recipe";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
      final int _cursorIndexOfNpkId = _cursor.getColumnIndexOrThrow("npk_id");
      final int _cursorIndexOfNpkRecipeId = _cursor.getColumnIndexOrThrow("recipe_id");
      final List<CropCycleFertilizerRecipeEntity> _result = new ArrayList<CropCycleFertilizerRecipeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropCycleFertilizerRecipeEntity _item;
        final String _tmpCropCycleId;
        _tmpCropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
        final int _tmpNpkId;
        _tmpNpkId = _cursor.getInt(_cursorIndexOfNpkId);
        final int _tmpNpkRecipeId;
        _tmpNpkRecipeId = _cursor.getInt(_cursorIndexOfNpkRecipeId);
        // The constructor takes the crop cycle id, then the recipe id, then the npk id, which is
        // not the column order of the table.
        _item = new CropCycleFertilizerRecipeEntity(_tmpCropCycleId,_tmpNpkRecipeId,_tmpNpkId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the amount rows of one recipe as plain entities, without the joined ingredient rows
  // that fetchRecipeIngredientAmounts attaches.
  @Override
  public List<RecipeIngredientEntity> getRecipeIngredientsById(int recipeId) {
    final String _sql = "SELECT * FROM recipe_ingredient WHERE recipe_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRecipeId = _cursor.getColumnIndexOrThrow("recipe_id");
      final int _cursorIndexOfIngredientId = _cursor.getColumnIndexOrThrow("ingredient_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final List<RecipeIngredientEntity> _result = new ArrayList<RecipeIngredientEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecipeIngredientEntity _item;
        final int _tmpRecipeId;
        _tmpRecipeId = _cursor.getInt(_cursorIndexOfRecipeId);
        final String _tmpIngredientId;
        _tmpIngredientId = _cursor.getString(_cursorIndexOfIngredientId);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item = new RecipeIngredientEntity(_tmpRecipeId,_tmpIngredientId,_tmpAmount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills, in place, the lists held in the map, keyed by ingredient id. Each list is shared with
  // every IngredientAmountData that was given it, so they all see the loaded rows.
  private void fetchIngredientEntities(final ArrayMap<String, ArrayList<IngredientEntity>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to load, so the method returns before building a query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound variable limit
    if(_map.size() > 999) {
      ArrayMap<String, ArrayList<IngredientEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<IngredientEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          fetchIngredientEntities(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<IngredientEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        fetchIngredientEntities(_tmpInnerMap);
      }
      return;
    }
    // Builds one IN list with a placeholder per key; for three keys the query ends in IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name` FROM `ingredient` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding walks the same key set whose size gave the placeholder count, so every placeholder
    // gets exactly one value.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      // Without an id column, rows cannot be matched to map keys, so nothing is attached.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfIngredientId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("name");
      while(_cursor.moveToNext()) {
        String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a NULL id are skipped because no map key was built from a NULL.
        if (_tmpKey == null) {
          continue;
        }
        // Each matching row is appended to the list for its id, so an IngredientAmountData whose
        // ingredient has no row keeps an empty list.
        final ArrayList<IngredientEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final IngredientEntity _item_1;
          final String _tmpIngredientId;
          _tmpIngredientId = _cursor.getString(_cursorIndexOfIngredientId);
          final String _tmpProductName;
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
          _item_1 = new IngredientEntity(_tmpIngredientId,_tmpProductName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills, in place, each recipe's list of IngredientAmountData, keyed by recipe id. It then loads
  // the ingredient rows for every amount row it found.
  private void fetchRecipeIngredientAmounts(final ArrayMap<Long, ArrayList<IngredientAmountData>> _map) {
    Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound variable limit
    if(_map.size() > 999) {
      ArrayMap<Long, ArrayList<IngredientAmountData>> _tmpInnerMap = new ArrayMap<Long, ArrayList<IngredientAmountData>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          fetchRecipeIngredientAmounts(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<IngredientAmountData>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        fetchRecipeIngredientAmounts(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the three columns needed to build an amount row are selected, with one placeholder per
    // recipe id.
    _stringBuilder.append("SELECT `recipe_id`,`ingredient_id`,`amount` FROM `recipe_ingredient` WHERE `recipe_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("recipe_id");
      // Without a recipe_id column no row can be matched to a map key, so the lists are left
      // empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Collects the ingredient ids from all rows of this query, so one later call loads their
      // ingredient rows together.
      final ArrayMap<String, ArrayList<IngredientEntity>> _collectionIngredientEntity = new ArrayMap<String, ArrayList<IngredientEntity>>();
      final int _cursorIndexOfRecipeId = _cursor.getColumnIndexOrThrow("recipe_id");
      final int _cursorIndexOfIngredientId = _cursor.getColumnIndexOrThrow("ingredient_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      while(_cursor.moveToNext()) {
        Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        if (_tmpKey == null) {
          continue;
        }
        // A recipe id not in the map gets no list, so its row is skipped.
        final ArrayList<IngredientAmountData> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RecipeIngredientEntity _tmpIngredientRelationEntity;
          // The amount entity is null only when all three columns are NULL; otherwise any NULL
          // numeric column is read as 0.
          if (!(_cursor.isNull(_cursorIndexOfRecipeId) && _cursor.isNull(_cursorIndexOfIngredientId) && _cursor.isNull(_cursorIndexOfAmount))) {
            final int _tmpRecipeId;
            _tmpRecipeId = _cursor.getInt(_cursorIndexOfRecipeId);
            final String _tmpIngredientId;
            _tmpIngredientId = _cursor.getString(_cursorIndexOfIngredientId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            _tmpIngredientRelationEntity = new RecipeIngredientEntity(_tmpRecipeId,_tmpIngredientId,_tmpAmount);
          } else {
            _tmpIngredientRelationEntity = null;
          }
          final IngredientAmountData _item_1;
          _item_1 = new IngredientAmountData();
          // For example, recipe 4 using ingredients a and b and recipe 5 using a give keys a and
          // b. Both items for a share one list, so the ingredient row for a is loaded once and
          // seen by both.
          if (!_cursor.isNull(_cursorIndexOfIngredientId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfIngredientId);
            ArrayList<IngredientEntity> _tmpRelation_1 = _collectionIngredientEntity.get(_tmpKey_1);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<IngredientEntity>();
              _collectionIngredientEntity.put(_tmpKey_1, _tmpRelation_1);
            }
            _item_1.ingredientEntity = _tmpRelation_1;
          }
          _item_1.ingredientRelationEntity = _tmpIngredientRelationEntity;
          _tmpRelation.add(_item_1);
        }
      }
      // Called only after every row has added its ingredient id, so the ingredient rows for this
      // whole query are loaded in one call, or in chunks of 999 when there are more ids.
      fetchIngredientEntities(_collectionIngredientEntity);
    } finally {
      _cursor.close();
    }
  }
}
