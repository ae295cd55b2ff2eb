package com.lanrotro.plantix.profit_calculator

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the edit screen: the id of the stored expense.
 */
@Parcelize
data class EditCropExpensesArguments(val expenseId: Int) : Parcelable
