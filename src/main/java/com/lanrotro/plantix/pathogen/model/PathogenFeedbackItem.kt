/*
 * Every feedback row is the same item; a change of feedbackGiven alone makes its content differ.
 */
package com.lanrotro.plantix.pathogen.model

data class PathogenFeedbackItem(
    val feedbackGiven: Boolean,
) : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenFeedbackItem

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this
}
