/*
 * Implements ProfitCalculatorDao against one RoomDatabase. The insert and update adapters and the
 * four shared statements are built once per instance and reused, while each read acquires its own
 * query. Flow readers hand a Callable to CoroutinesRoom.createFlow, which re-runs it whenever a
 * listed table is invalidated; suspend writers go through CoroutinesRoom.execute and wrap their
 * statement in a transaction. bindExpense, readCrop and readExpense hold the column mapping that
 * the writers and readers share, and DateConverter turns the expense date into a timestamp and
 * back.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.DateConverter
import com.lanrotro.plantix.data.database.room.entities.CalculatorCropEntity
import com.lanrotro.plantix.data.database.room.entities.ExpenseEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("unchecked_cast")
public class ProfitCalculatorDao_Impl(
  db: RoomDatabase
) : ProfitCalculatorDao() {
  /**
   * The database that every adapter, statement and query below runs against; the adapters also
   * take it when they are constructed.
   */
  private val __db: RoomDatabase = db

  // IGNORE: a crop already in the calculator keeps its row and its sales.
  private val __insertionAdapterOfCalculatorCropEntity: EntityInsertionAdapter<CalculatorCropEntity> =
      object : EntityInsertionAdapter<CalculatorCropEntity>(db) {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `calculator_crop` (`crop_key`,`price_per_unit`,`yield_amount`,`yield_unit_id`,`revenue`) VALUES (?,?,?,?,?)"

    // Binds in the order of the column list in createQuery; yieldUnitId is an Int widened to Long.
    protected override fun bind(statement: SupportSQLiteStatement, entity: CalculatorCropEntity) {
      statement.bindString(1, entity.cropKey)
      statement.bindLong(2, entity.pricePerUnit)
      statement.bindLong(3, entity.yieldAmount)
      statement.bindLong(4, entity.yieldUnitId.toLong())
      statement.bindLong(5, entity.revenue)
    }
  }

  /**
   * REPLACE: when an expense's id is already stored, its row is deleted and written again with
   * these values.
   */
  private val __insertionAdapterOfExpenseEntity: EntityInsertionAdapter<ExpenseEntity> =
      object : EntityInsertionAdapter<ExpenseEntity>(db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `calculator_expense` (`id`,`crop_key`,`type_id`,`name`,`price`,`date`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: ExpenseEntity) {
      bindExpense(statement, entity)
    }
  }

  // A row whose id is not found is left alone and nothing is added.
  private val __updateAdapterOfExpenseEntity: EntityDeletionOrUpdateAdapter<ExpenseEntity> =
      object : EntityDeletionOrUpdateAdapter<ExpenseEntity>(db) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `calculator_expense` SET `id` = ?,`crop_key` = ?,`type_id` = ?,`name` = ?,`price` = ?,`date` = ? WHERE `id` = ?"

    // bindExpense fills the six SET positions, including id, and position 7 is the WHERE id. Both
    // come from the same field, so the row keeps its id.
    protected override fun bind(statement: SupportSQLiteStatement, entity: ExpenseEntity) {
      bindExpense(statement, entity)
      statement.bindLong(7, entity.id.toLong())
    }
  }

  /**
   * Each SharedSQLiteStatement compiles its SQL once; execute borrows it with acquire and gives it
   * back with release.
   */
  private val __preparedStmtOfUpdateSales: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
    public override fun createQuery(): String =
        "UPDATE calculator_crop SET price_per_unit = ?, yield_amount = ?, yield_unit_id = ?, revenue = ? WHERE crop_key = ?"
  }

  private val __preparedStmtOfDeleteExpense: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = "DELETE FROM calculator_expense WHERE id = ?"
  }

  private val __preparedStmtOfDeleteCrop: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = "DELETE FROM calculator_crop WHERE crop_key = ?"
  }

  private val __preparedStmtOfDeleteExpenses: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = "DELETE FROM calculator_expense WHERE crop_key = ?"
  }

  /**
   * The positions follow the column list of both expense adapters: id, crop_key, type_id, name,
   * price, date. The name and the converted date may be null, and are then bound as NULL rather
   * than left unbound.
   */
  private fun bindExpense(statement: SupportSQLiteStatement, entity: ExpenseEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindString(2, entity.cropKey)
    statement.bindLong(3, entity.typeId.toLong())
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpName)
    }
    statement.bindLong(5, entity.price)
    // The Date becomes a nullable Long timestamp; readExpense turns it back through
    // DateConverter.fromTimestampToDate.
    val _tmp: Long? = DateConverter.fromDateToTimestamp(entity.date)
    if (_tmp == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmp)
    }
  }

  public override fun getCalculatorCrops(): Flow<List<CalculatorCropEntity>> {
    val _statement: RoomSQLiteQuery = acquire("SELECT * FROM calculator_crop", 0)
    // false runs the query outside a transaction; the table list names what invalidates the flow,
    // so any write to calculator_crop re-runs call.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("calculator_crop"), object :
        Callable<List<CalculatorCropEntity>> {
      public override fun call(): List<CalculatorCropEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The cursor's row count sizes the list, and an empty table emits an empty list.
          val _result: MutableList<CalculatorCropEntity> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(readCrop(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query is re-run on each invalidation, so the statement is released only when this
      // callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getCalculatorCrop(cropKey: String): Flow<CalculatorCropEntity?> {
    val _statement: RoomSQLiteQuery = acquire("SELECT * FROM calculator_crop WHERE crop_key = ?", 1)
    // The key is bound only once, so every re-run of call queries the same crop.
    _statement.bindString(1, cropKey)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("calculator_crop"), object :
        Callable<CalculatorCropEntity?> {
      public override fun call(): CalculatorCropEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Only the first row is read; when no row has the key, moveToFirst is false and the flow
          // emits null.
          return if (_cursor.moveToFirst()) readCrop(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getAllExpenses(): Flow<List<ExpenseEntity>> =
      expensesFlow(acquire("SELECT * FROM calculator_expense", 0))

  public override fun getExpenses(cropKey: String): Flow<List<ExpenseEntity>> {
    val _statement: RoomSQLiteQuery = acquire("SELECT * FROM calculator_expense WHERE crop_key = ?", 1)
    _statement.bindString(1, cropKey)
    return expensesFlow(_statement)
  }

  /**
   * Both expense readers pass in a statement that is already bound; the callable below keeps it
   * for its whole life, as the crop readers do.
   */
  private fun expensesFlow(_statement: RoomSQLiteQuery): Flow<List<ExpenseEntity>> =
      CoroutinesRoom.createFlow(__db, false, arrayOf("calculator_expense"), object :
          Callable<List<ExpenseEntity>> {
    public override fun call(): List<ExpenseEntity> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _result: MutableList<ExpenseEntity> = ArrayList(_cursor.count)
        while (_cursor.moveToNext()) {
          _result.add(readExpense(_cursor))
        }
        return _result
      } finally {
        _cursor.close()
      }
    }

    protected fun finalize() {
      _statement.release()
    }
  })

  public override suspend fun getExpense(id: Int): ExpenseEntity? {
    val _statement: RoomSQLiteQuery = acquire("SELECT * FROM calculator_expense WHERE id = ?", 1)
    _statement.bindLong(1, id.toLong())
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<ExpenseEntity?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        return@Callable if (_cursor.moveToFirst()) readExpense(_cursor) else null
      } finally {
        _cursor.close()
        // This read runs only once, so the statement is released right after it instead of in
        // finalize.
        _statement.release()
      }
    })
  }

  public override suspend fun getMaxExpenseId(): Int? {
    val _statement: RoomSQLiteQuery = acquire("SELECT MAX(id) FROM calculator_expense", 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<Int?> {
      // With expense ids 3 and 8 stored, the single row holds 8 and the call returns 8.
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // MAX of an empty table is one NULL row.
        return@Callable if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * The true flag marks this as a transactional write for CoroutinesRoom.execute. The begin/end
   * pair inside does the commit, so the whole list goes in as one transaction and a failing insert
   * rolls back every crop in it.
   */
  public override suspend fun insertCrops(crops: List<CalculatorCropEntity>): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfCalculatorCropEntity.insert(crops)
      // Reached only when every insert has succeeded; without it, endTransaction rolls the
      // transaction back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Inserts or replaces one row by its id, with the same begin and commit pattern as insertCrops.
   */
  public override suspend fun insertExpense(expense: ExpenseEntity): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfExpenseEntity.insert(expense)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun updateExpense(expense: ExpenseEntity): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      // handle binds the entity and runs the UPDATE. Under OR ABORT a constraint failure throws,
      // which skips setTransactionSuccessful, so nothing is kept.
      __updateAdapterOfExpenseEntity.handle(expense)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun updateSales(
    cropKey: String,
    pricePerUnit: Long,
    yieldAmount: Long,
    yieldUnitId: Int,
    revenue: Long,
  ): Unit = execute(__preparedStmtOfUpdateSales) { _stmt ->
    _stmt.bindLong(1, pricePerUnit)
    _stmt.bindLong(2, yieldAmount)
    _stmt.bindLong(3, yieldUnitId.toLong())
    _stmt.bindLong(4, revenue)
    // cropKey comes first in the signature but last in the SQL, because the WHERE clause follows
    // the four SET values.
    _stmt.bindString(5, cropKey)
  }

  /**
   * An id with no row deletes nothing and does not throw.
   */
  public override suspend fun deleteExpense(id: Int): Unit =
      execute(__preparedStmtOfDeleteExpense) { _stmt -> _stmt.bindLong(1, id.toLong()) }

  public override suspend fun deleteCrop(cropKey: String): Unit =
      execute(__preparedStmtOfDeleteCrop) { _stmt -> _stmt.bindString(1, cropKey) }

  public override suspend fun deleteExpenses(cropKey: String): Unit =
      execute(__preparedStmtOfDeleteExpenses) { _stmt -> _stmt.bindString(1, cropKey) }

  /**
   * withTransaction wraps the body in one suspending transaction. The super body calls the
   * overridden deleteExpenses and deleteCrop, and their own transactions nest inside this one and
   * commit only when it ends.
   */
  public override suspend fun deleteCropWithExpenses(cropKey: String): Unit = __db.withTransaction {
    super@ProfitCalculatorDao_Impl.deleteCropWithExpenses(cropKey)
  }

  /**
   * Runs one shared write statement in a transaction; the statement goes back to its pool even
   * when it throws.
   */
  private suspend fun execute(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    // acquire lends out the shared compiled statement, and bind fills its parameters before the
    // transaction starts.
    val _stmt: SupportSQLiteStatement = statement.acquire()
    bind(_stmt)
    try {
      __db.beginTransaction()
      try {
        // The count of changed rows is ignored, so updating or deleting a row that is not there
        // ends normally.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  })

  /**
   * getColumnIndexOrThrow finds each column by name, so the mapping does not depend on the table's
   * column order; a missing column throws.
   */
  private fun readCrop(_cursor: Cursor): CalculatorCropEntity = CalculatorCropEntity(
    cropKey = _cursor.getString(getColumnIndexOrThrow(_cursor, "crop_key")),
    pricePerUnit = _cursor.getLong(getColumnIndexOrThrow(_cursor, "price_per_unit")),
    yieldAmount = _cursor.getLong(getColumnIndexOrThrow(_cursor, "yield_amount")),
    yieldUnitId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "yield_unit_id")),
    revenue = _cursor.getLong(getColumnIndexOrThrow(_cursor, "revenue")),
  )

  private fun readExpense(_cursor: Cursor): ExpenseEntity {
    // These two columns may hold NULL, so their indexes are kept for the isNull checks below.
    val _nameIndex: Int = getColumnIndexOrThrow(_cursor, "name")
    val _dateIndex: Int = getColumnIndexOrThrow(_cursor, "date")
    return ExpenseEntity(
      id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
      cropKey = _cursor.getString(getColumnIndexOrThrow(_cursor, "crop_key")),
      typeId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "type_id")),
      name = if (_cursor.isNull(_nameIndex)) null else _cursor.getString(_nameIndex),
      price = _cursor.getLong(getColumnIndexOrThrow(_cursor, "price")),
      date = DateConverter.fromTimestampToDate(if (_cursor.isNull(_dateIndex)) null else _cursor.getLong(_dateIndex)),
    )
  }

  public companion object {
    /**
     * The list is empty because DateConverter's functions are called directly, not through a
     * converter instance.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
