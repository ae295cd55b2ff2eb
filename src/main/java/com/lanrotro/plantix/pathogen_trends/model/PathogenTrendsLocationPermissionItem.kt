package com.lanrotro.plantix.pathogen_trends.model

/**
 * Asks for what the trends need first: the location permission or the location service.
 */
data class PathogenTrendsLocationPermissionItem(
    val state: State,
) : PathogenTrendsItem {

    enum class State {
        NO_PERMISSION,
        PERMISSION_PERMANENT_DENIED,
        NO_LOCATION_SERVICE,
    }

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean =
        otherItem is PathogenTrendsLocationPermissionItem

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean = otherItem == this
}
