/*
 * Builds the labels for a graph value axis. It rounds the largest absolute value up to a round
 * maximum that splits evenly into the steps, then lists labels from the top positive one down
 * through zero to the most negative one. invoke decides which sides of zero are needed, and
 * getGraphAxisSteps builds one side from the maximum that findBestPossibleMaxValue rounds.
 */
package com.lanrotro.plantix.profit_calculator.usecase

import androidx.annotation.VisibleForTesting
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow

class GetGraphAxisStepsUseCase {
    operator fun invoke(values: List<Long>, stepsCount: Int): List<Long> {
        require(stepsCount > 0) { "Number of axis steps must be positive." }
        require(stepsCount % 2 == 0) { "Number of axis steps must even." }
        require(values.isNotEmpty()) {
            "The list of values must not be empty, in order to show $stepsCount full steps."
        }
        // Zero counts as positive, so a list of only zeros yields the positive side and the zero
        // label but no negative side.
        val isPositiveValueIncluded = values.any { it >= 0 }
        val isNegativeValueIncluded = values.any { it < 0 }
        // With both signs present the steps are split between the two sides. For example,
        // stepsCount 4 with values -250 and 730 gives 2 steps per side and the result 800, 400, 0,
        // -400, -800.
        val stepsCountWithoutZero = if (isPositiveValueIncluded && isNegativeValueIncluded) stepsCount / 2 else stepsCount
        val maxAbsValue = values.maxOf { abs(it) }
        val axisSteps = getGraphAxisSteps(maxAbsValue, stepsCountWithoutZero)
        val resultList = ArrayList<Long>()
        if(isPositiveValueIncluded) {
            // First positive steps from far to near.
            resultList.addAll(axisSteps)
        }
        // Add zero step
        resultList.add(0)

        if(isNegativeValueIncluded) {
            // Add negative steps from near to far.
            resultList.addAll(axisSteps.reversed().map { it * -1 })
        }
        return resultList
    }

    @VisibleForTesting
    internal fun getGraphAxisSteps(rawMaxValue: Long, stepsCountWithoutZero: Int): List<Long> {
        // Round to min of 1 to prevent division by zero later.
        val bestFittingMaxValue = findBestPossibleMaxValue(
            rawMaxValue = max(1, rawMaxValue),
            stepsCountWithoutZero = stepsCountWithoutZero
        )
        val step = bestFittingMaxValue / stepsCountWithoutZero
        return (bestFittingMaxValue downTo step step step).toList()
    }

    @VisibleForTesting
    internal fun findBestPossibleMaxValue(rawMaxValue: Long, stepsCountWithoutZero: Int): Long {
        val roundsCount = getDigitsInLong(rawMaxValue) - 1
        val significantDigitValue = 10.0.pow(roundsCount).toInt()
        var maxValue = rawMaxValue
        // Rounding is skipped only when the value is already a multiple of both its leading-digit
        // unit and the step count, so the step computed from it divides exactly. For 730 with 3
        // steps the unit is 100 and ceil gives 800. The loop then raises it to 900, which divides
        // by 3.
        if (maxValue % stepsCountWithoutZero > 0 || maxValue % significantDigitValue > 0) {
            // Round on leading digits.
            maxValue = (ceil(maxValue.toDouble() / significantDigitValue) * significantDigitValue).toLong()
            // Round up until the value is suited for the axis count.
            while (maxValue % stepsCountWithoutZero > 0) {
                maxValue += significantDigitValue
            }
        }
        return maxValue
    }

    @VisibleForTesting
    internal fun getDigitsInLong(num: Long): Int {
        var length = 1
        val absValue = abs(num)
        // Counts decimal digits by comparing against growing powers of ten. For example, 730
        // passes 10 and 100 but not 1000, which gives 3.
        while (10.0.pow(length) <= absValue) {
            length++
        }
        return length
    }
}
