package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanProductVideo

/**
 * Orders a product's videos by their position, then by url so that equal positions keep a fixed
 * order.
 */
internal fun dukaanProductVideoComparator(): Comparator<DukaanProductVideo> =
    compareBy<DukaanProductVideo> { it.order }.thenBy { it.url }
