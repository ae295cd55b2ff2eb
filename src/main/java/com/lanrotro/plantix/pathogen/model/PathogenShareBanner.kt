package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.share.ShareApp

/** Share the pathogen through one of [shareApps]; [currentSharingApp] is busy while sharing. */
data class PathogenShareBanner(
    val isSharingInProgress: Boolean,
    val currentSharingApp: ShareApp?,
    val shareApps: List<ShareApp>,
) : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean = otherItem is PathogenShareBanner

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this
}
