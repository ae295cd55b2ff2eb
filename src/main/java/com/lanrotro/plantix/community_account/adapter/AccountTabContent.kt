package com.lanrotro.plantix.community_account.adapter

import androidx.annotation.StringRes

/** One page of the account pager: its title and the rows it lists. */
data class AccountTabContent(
    val id: Int,
    @StringRes val titleRes: Int,
    val items: List<Any>,
)
