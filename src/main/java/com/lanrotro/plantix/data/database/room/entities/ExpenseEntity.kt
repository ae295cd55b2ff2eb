package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One expense of a profit calculator crop; the date is stored as epoch milliseconds.
 */
@Entity(tableName = "calculator_expense", indices = [Index("crop_key")])
data class ExpenseEntity(
    @PrimaryKey
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("crop_key")
    val cropKey: String,
    @ColumnInfo("type_id")
    val typeId: Int,
    @ColumnInfo("name")
    val name: String?,
    @ColumnInfo("price")
    val price: Long,
    @ColumnInfo("date")
    val date: Date?,
)
