package com.lanrotro.plantix.crop_ui

import android.os.Parcelable
import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.parcelize.Parcelize

/**
 * What the crop selection dialog lists: its sections of crops, an optional search field with
 * [searchHint], and an optional action button ([positiveActionTextRes], -1 for none). With
 * [selectGenericWhenNoSelection], the action chooses no crop (the dialog reports it as ignored).
 */
@Parcelize
data class CropSelectionArguments(
    val sections: List<CropSelectionSection>,
    val searchHint: String? = null,
    val showSearchView: Boolean = searchHint != null,
    @StringRes val positiveActionTextRes: Int = -1,
    val selectGenericWhenNoSelection: Boolean = false,
) : Parcelable

/** A titled group of crops; [infoBoxText] is shown under the title. */
@Parcelize
data class CropSelectionSection(
    val title: String,
    val items: List<CropSectionItem>,
    val infoBoxText: String? = null,
) : Parcelable

/** A crop of a section, with the name shown and an optional label. */
@Parcelize
data class CropSectionItem(
    val crop: Crop,
    val name: String,
    val label: String? = null,
    val isEnabled: Boolean = true,
) : Parcelable
