/*
 * Maps UserProfileEntity to and from a user_profiles row. Inserts bind all 21 columns in the order
 * of the INSERT. Reads rebuild the entity from named columns and wrap it with two block flags
 * computed by EXISTS subqueries. Writes and one-shot reads run on the caller's thread, with each
 * write in its own transaction. The LiveData queries bind their arguments once and hold the pooled
 * statement until their Callable is finalized.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.MapStringIntConverter
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.UserProfileData
import com.lanrotro.plantix.data.database.room.entities.UserProfileEntity
import com.lanrotro.plantix.data.database.room.entities.UserProfileImageData
import com.lanrotro.plantix.data.database.room.entities.UserProfileMinimalData
import java.util.concurrent.Callable

/**
 * Written by hand in the form Room 2.6 generates. Backs UserProfileDao with the user_profiles
 * table; lists are stored as StringListConverter text, the tags map as MapStringIntConverter text.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class UserProfileDao_Impl(
  private val __db: RoomDatabase,
) : UserProfileDao() {
  /**
   * REPLACE deletes any row that clashes on a unique key and inserts the new one, so an upsert
   * overwrites every column, including synced_at, rather than merging the two rows.
   */
  private val __insertionAdapterOfUserProfileEntity = object : EntityInsertionAdapter<UserProfileEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_profiles` (`id`,`name`,`desc`,`img_url`,`title_img_url`,`country_iso`,`lang_iso`,`type`,`app_version`,`deleted`,`registered_at`,`rank`,`view_count`,`reputation`,`other_langs`,`most_rl_tags`,`focus_crops`,`adminArea`,`lat`,`lon`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Positions 1 to 21 follow the column list above. Nullable strings go through
    // bindStringOrNull, deleted is stored as 1 or 0, and the two lists and the tag map are stored
    // as the converters' text.
    protected override fun bind(statement: SupportSQLiteStatement, entity: UserProfileEntity) {
      statement.bindString(1, entity.uid)
      bindStringOrNull(statement, 2, entity.name)
      bindStringOrNull(statement, 3, entity.description)
      bindStringOrNull(statement, 4, entity.imageUrl)
      bindStringOrNull(statement, 5, entity.titleImageUrl)
      bindStringOrNull(statement, 6, entity.country)
      bindStringOrNull(statement, 7, entity.language)
      bindStringOrNull(statement, 8, entity.type)
      bindStringOrNull(statement, 9, entity.appVersion)
      statement.bindLong(10, if (entity.deleted) 1L else 0L)
      statement.bindLong(11, entity.registeredAt)
      statement.bindDouble(12, entity.rank)
      statement.bindLong(13, entity.viewCount.toLong())
      statement.bindLong(14, entity.reputation.toLong())
      statement.bindString(15, StringListConverter.fromListToString(entity.additionalLanguages))
      statement.bindString(16, MapStringIntConverter.fromMapToString(entity.mostRelatedTags))
      statement.bindString(17, StringListConverter.fromListToString(entity.focusCrops))
      bindStringOrNull(statement, 18, entity.adminArea)
      statement.bindDouble(19, entity.latitude)
      statement.bindDouble(20, entity.longitude)
      statement.bindLong(21, entity.syncedAt)
    }
  }

  private val __preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM user_profiles WHERE id = ?"
  }

  private val __preparedStmtOfUpdateProfileUserImage = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "UPDATE user_profiles SET img_url = ? WHERE id = ?"
  }

  /**
   * Checks that it is not inside a suspending transaction before blocking on the insert.
   */
  public override fun upsert(profile: UserProfileEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfUserProfileEntity.insert(profile)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(uid: String): Unit = execute(__preparedStmtOfDelete, uid)

  /**
   * Arguments are bound in placeholder order, img_url first and id second, so photoUrl comes
   * before uid here; swapping them would match no row unless some id equals the URL.
   */
  public override fun updateProfileUserImage(uid: String, photoUrl: String): Unit =
      execute(__preparedStmtOfUpdateProfileUserImage, photoUrl, uid)

  /**
   * Also observes blocked_user and blocked_by_user, because the two flags come from those tables,
   * so blocking or unblocking re-runs the query.
   */
  public override fun getProfileData(uid: String): LiveData<UserProfileData?> {
    val _statement = RoomSQLiteQuery.acquire(SELECT_PROFILE_DATA, 1)
    _statement.bindString(1, uid)
    return __db.invalidationTracker.createLiveData(arrayOf("user_profiles", "blocked_user", "blocked_by_user"), false, object : Callable<UserProfileData?> {
      public override fun call(): UserProfileData? = readProfileData(_statement)

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Runs the same query as getProfileData, once, on the calling thread; the pooled query is
   * released in finally.
   */
  public override fun getProfileDataSync(uid: String): UserProfileData? {
    __db.assertNotSuspendingTransaction()
    val _statement = RoomSQLiteQuery.acquire(SELECT_PROFILE_DATA, 1)
    _statement.bindString(1, uid)
    try {
      return readProfileData(_statement)
    } finally {
      _statement.release()
    }
  }

  /**
   * Builds one placeholder per uid (for example, three uids give IN (?,?,?)) and binds them in the
   * set's iteration order starting at 1. The set is fixed when the LiveData is created.
   */
  public override fun getProfileImages(uids: Set<String>): LiveData<List<UserProfileImageData>> {
    val _stringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT id, img_url FROM user_profiles WHERE id IN (")
    appendPlaceholders(_stringBuilder, uids.size)
    _stringBuilder.append(")")
    val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), uids.size)
    var _argIndex = 1
    for (_item in uids) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    return __db.invalidationTracker.createLiveData(arrayOf("user_profiles"), false, object : Callable<List<UserProfileImageData>?> {
      public override fun call(): List<UserProfileImageData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result = ArrayList<UserProfileImageData>(_cursor.count)
          while (_cursor.moveToNext()) {
            // Reads by position in the order the SELECT lists them: 0 is id and 1 is img_url,
            // which may be NULL.
            _result += UserProfileImageData(_cursor.getString(0), _cursor.stringOrNull(1))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    }) as LiveData<List<UserProfileImageData>>
  }

  public override fun getMinimalProfilesForLinkingOrderedBySynced(limit: Int): LiveData<List<UserProfileMinimalData>> {
    // The limit is bound once as a long and stays fixed for the life of the LiveData.
    val _statement = RoomSQLiteQuery.acquire("SELECT id, name, img_url FROM user_profiles ORDER BY synced_at DESC LIMIT ?", 1)
    _statement.bindLong(1, limit.toLong())
    return __db.invalidationTracker.createLiveData(arrayOf("user_profiles"), false, object : Callable<List<UserProfileMinimalData>?> {
      public override fun call(): List<UserProfileMinimalData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result = ArrayList<UserProfileMinimalData>(_cursor.count)
          while (_cursor.moveToNext()) {
            // A NULL name becomes an empty string, while the image URL stays nullable.
            _result += UserProfileMinimalData(_cursor.getString(0), _cursor.stringOrNull(1).orEmpty(), _cursor.stringOrNull(2))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    }) as LiveData<List<UserProfileMinimalData>>
  }

  /**
   * Reads only the first row and returns null when none matches. The constructor takes its
   * arguments by position, so their order must match UserProfileEntity's parameters.
   */
  private fun readProfileData(_statement: RoomSQLiteQuery): UserProfileData? {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      if (!_cursor.moveToFirst()) return null
      val _entity = UserProfileEntity(
        _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "name")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "desc")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "img_url")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "title_img_url")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "country_iso")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "lang_iso")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "type")),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "app_version")),
        _cursor.getInt(getColumnIndexOrThrow(_cursor, "deleted")) != 0,
        _cursor.getLong(getColumnIndexOrThrow(_cursor, "registered_at")),
        _cursor.getDouble(getColumnIndexOrThrow(_cursor, "rank")),
        _cursor.getInt(getColumnIndexOrThrow(_cursor, "view_count")),
        _cursor.getInt(getColumnIndexOrThrow(_cursor, "reputation")),
        StringListConverter.fromStringToList(_cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "other_langs"))),
        MapStringIntConverter.fromStringToMap(_cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "most_rl_tags"))),
        StringListConverter.fromStringToList(_cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "focus_crops"))),
        _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "adminArea")),
        _cursor.getDouble(getColumnIndexOrThrow(_cursor, "lat")),
        _cursor.getDouble(getColumnIndexOrThrow(_cursor, "lon")),
        _cursor.getLong(getColumnIndexOrThrow(_cursor, "synced_at")),
      )
      // Each EXISTS column is 0 or 1, read here as false or true: whether the user's id is in
      // blocked_user and whether it is in blocked_by_user.
      return UserProfileData(
        _entity,
        _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_blocked")) != 0,
        _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_blocking_me")) != 0,
      )
    } finally {
      _cursor.close()
    }
  }

  /**
   * Binds args as text in placeholder order and runs the update or delete in its own transaction.
   * The outer finally returns the shared statement even when execution throws.
   */
  private fun execute(statement: SharedSQLiteStatement, vararg args: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt = statement.acquire()
    args.forEachIndexed { index, value -> _stmt.bindString(index + 1, value) }
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  }

  public companion object {
    /**
     * Shared by getProfileData and getProfileDataSync, so both read the same columns and flags.
     */
    private const val SELECT_PROFILE_DATA: String =
        "SELECT user_profiles.*, EXISTS(SELECT 1 FROM blocked_user WHERE blocked_user.user_id = user_profiles.id) AS is_blocked, EXISTS(SELECT 1 FROM blocked_by_user WHERE blocked_by_user.user_id = user_profiles.id) AS is_blocking_me FROM user_profiles WHERE id = ?"

    /**
     * Returns an empty list; the converters used above are called directly on their objects.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

/**
 * Checks isNull first so that a SQL NULL comes back as Kotlin null rather than going through
 * getString.
 */
private fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

/**
 * Binds SQL NULL for a null value and text otherwise.
 */
private fun bindStringOrNull(statement: SupportSQLiteStatement, index: Int, value: String?) {
  if (value == null) statement.bindNull(index) else statement.bindString(index, value)
}
