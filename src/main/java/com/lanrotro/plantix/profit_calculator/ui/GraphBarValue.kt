package com.lanrotro.plantix.profit_calculator.ui

/**
 * One bar of a graph: its id (unique in the graph), its value on the y axis and how it is drawn.
 */
data class GraphBarValue(
    val id: String,
    val value: Long,
    val presentation: GraphBarPresentation,
)
