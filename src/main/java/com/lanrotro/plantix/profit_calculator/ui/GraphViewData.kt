/*
 * Validates the input for the bar graph as soon as it is built: the y-axis labels and the bars,
 * which are keyed by id. Any broken rule makes require throw IllegalArgumentException.
 */
package com.lanrotro.plantix.profit_calculator.ui

data class GraphViewData(
    val yAxisValues: List<GraphYAxisValue>,
    val xAxisBarValues: List<GraphBarValue>,
) {
    init {
        require(yAxisValues.size == Y_AXIS_VALUES) {
            "Argument yAxisValues must contain 5 values."
        }
        // Exactly one y-axis value must be 0, because that value is the baseline for positive and
        // negative bars.
        require(yAxisValues.count { it.value == 0L } == 1) {
            "Argument yAxisValues contains no unique 0 value as zero point."
        }
        require(xAxisBarValues.map { it.id }.toSet().size == xAxisBarValues.size) {
            "Argument xAxisBarValues contains one or more values with same id. [Value Ids=${xAxisBarValues.map { it.id }}]"
        }
        val yAxisMaxValue = yAxisValues.maxOf { it.value }
        val yAxisMinValue = yAxisValues.minOf { it.value }
        // Each bar must lie within the y-axis range. Example: y values -50..200 accept a bar of
        // 200 but reject one of 201.
        require(xAxisBarValues.all { it.value >= yAxisMinValue && it.value <= yAxisMaxValue }) {
            "Argument xAxisBarValues contains bar values which are out of bounds of min/max y values. [Maximum=$yAxisMaxValue , Minimum=$yAxisMinValue , Bar values=${xAxisBarValues.map { it.value }}]"
        }
    }
    companion object {
        const val Y_AXIS_VALUES = 5
    }
}
