/*
 * An expense tied to one crop, with an id, type, price and optional date and name.
 */
package com.lanrotro.plantix.domain.profit_calculator

import com.lanrotro.plantix.domain.crop.Crop

import java.util.Date

interface Expense {
    val id: Int
    val crop: Crop
    val date: Date?
    val name: String?
    val price: Long
    val type: ExpenseType
}
