/*
 * Used as ExpenseTypePresentation[type].nameRes by the chips of the expense input and by expense
 * rows. Each call builds a new presenter, which, being a data class, compares equal by its
 * resource.
 */
package com.lanrotro.plantix.profit_calculator.ui

import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.res.R

/**
 * Maps each ExpenseType to its name.
 */
internal object ExpenseTypePresentation {

    /**
     * The when has no else branch, so a new ExpenseType value needs its own branch here.
     */
    operator fun get(type: ExpenseType): ExpenseTypePresenter = when (type) {
        ExpenseType.SEEDS -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_seeds)
        ExpenseType.FERTILIZER -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_fertilizer)
        ExpenseType.PESTICIDES -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_pesticides)
        ExpenseType.LABOUR -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_labour)
        ExpenseType.MACHINERY -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_machinery)
        ExpenseType.IRRIGATION -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_irrigation)
        ExpenseType.LAND_RENT -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_land_rent)
        ExpenseType.TRANSPORT -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_transport)
        ExpenseType.OTHER -> ExpenseTypePresenter(R.string.profit_calculator_expense_type_other)
    }
}

/**
 * Wraps the string resource of one type's name.
 */
internal data class ExpenseTypePresenter(@StringRes val nameRes: Int)
