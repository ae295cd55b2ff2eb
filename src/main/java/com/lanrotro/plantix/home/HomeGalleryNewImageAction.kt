package com.lanrotro.plantix.home

import com.lanrotro.plantix.domain.crop.Crop

/**
 * What the home screen does once a new diagnosis image has arrived.
 */
sealed interface HomeGalleryNewImageAction

object ScrollToGallery : HomeGalleryNewImageAction

data class AskToAddNewFocusCrop(val crop: Crop) : HomeGalleryNewImageAction
