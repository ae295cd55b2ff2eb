package com.lanrotro.plantix.dukaan_ui

/** A shop promotion banner: its picture, opened on click by the screen that shows it. */
data class DukaanBanner(
    val imageUrl: String,
)
