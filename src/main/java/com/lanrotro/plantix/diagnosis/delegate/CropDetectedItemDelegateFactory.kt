/*
 * Builds one adapter delegate for each CropDetectedItem subtype. Each delegate claims its rows
 * with an `is` check in `on` and inflates its own view binding. Code in `block` runs once when a
 * view holder is created, so margins, box styling and click listeners are fixed there. The `bind`
 * blocks refill the holder for each item it shows. Click listeners read `item` only when tapped,
 * so they report whatever item the holder is bound to at that moment, and the pathogen rows build
 * their bullet text through createBulletPoints and bulletSpace.
 */
package com.lanrotro.plantix.diagnosis.delegate

import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisAdvertisementItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisCropDetectedCommunityItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisCropDetectedEmptyItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisSelectPathogenItemBinding
import com.lanrotro.plantix.diagnosis.model.CropDetectedAdvertisementItem
import com.lanrotro.plantix.diagnosis.model.CropDetectedCommunityItem
import com.lanrotro.plantix.diagnosis.model.CropDetectedEmptyItem
import com.lanrotro.plantix.diagnosis.model.CropDetectedHeadItem
import com.lanrotro.plantix.diagnosis.model.CropDetectedItem
import com.lanrotro.plantix.diagnosis.model.CropDetectedPathogenItem
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.databinding.HighPriorityBoxBinding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.view.InfoBox

internal object CropDetectedItemDelegateFactory {

    /**
     * There is no bind block, so the icon, text and margins are set once per holder and are the
     * same for every head item.
     */
    internal fun createCropDetectedHeadItemDelegate(): AdapterDelegate<List<CropDetectedItem>> =
        adapterDelegateViewBinding<CropDetectedHeadItem, CropDetectedItem, HighPriorityBoxBinding>(
            viewBinding = { layoutInflater, parent ->
                HighPriorityBoxBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ -> item is CropDetectedHeadItem },
            block = {
                binding.root.setBoxType(InfoBox.BoxType.M3_HIGH_PRIORITY)
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Start and end margins are 16dp and the top margin is 8dp, each converted
                    // with dpToPx and cut to whole pixels.
                    marginEnd = 16.dpToPx.toInt()
                    marginStart = 16.dpToPx.toInt()
                    topMargin = 8.dpToPx.toInt()
                }
                binding.root.setIconRes(R.drawable.ic_info_outline)
                binding.root.setText(getString(R.string.diagnosis_crop_detected_head))
            }
        )

    internal fun createCropDetectedCommunityItemDelegate(
        onCommunityClicked: (CropDetectedCommunityItem) -> Unit,
    ): AdapterDelegate<List<CropDetectedItem>> {
        return adapterDelegateViewBinding<CropDetectedCommunityItem, CropDetectedItem, DiagnosisCropDetectedCommunityItemBinding>(
            viewBinding = { layoutInflater, parent ->
                DiagnosisCropDetectedCommunityItemBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ -> item is CropDetectedCommunityItem },
            block = {
                binding.root.setOnClickListener {
                    onCommunityClicked(item)
                }
            }
        )
    }

    /**
     * Nothing is set up or bound for the empty row, so it shows the inflated layout as it is.
     */
    internal fun createCropDetectedEmptyItemDelegate(): AdapterDelegate<List<CropDetectedItem>> {
        return adapterDelegateViewBinding<CropDetectedEmptyItem, CropDetectedItem, DiagnosisCropDetectedEmptyItemBinding>(
            viewBinding = { layoutInflater, parent ->
                DiagnosisCropDetectedEmptyItemBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ -> item is CropDetectedEmptyItem },
            block = {
            }
        )
    }

    /**
     * onImageClicked gets the tapped image along with the pathogen id, the user's own image if
     * there is one, and the whole preview list. onPathogenClicked gets the pathogen id and a crop
     * id that may be null.
     */
    internal fun createPathogenItemDelegate(
        onImageClicked: (
            imageUrl: AdaptiveUrl,
            pathogenId: Int,
            userImage: Uri?,
            images: List<AdaptiveUrl>,
        ) -> Unit,
        onPathogenClicked: (pathogenId: Int, cropId: String?) -> Unit,
    ): AdapterDelegate<List<CropDetectedItem>> {
        return adapterDelegateViewBinding<CropDetectedPathogenItem, CropDetectedItem, DiagnosisSelectPathogenItemBinding>(
            viewBinding = { layoutInflater, parent ->
                DiagnosisSelectPathogenItemBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ -> item is CropDetectedPathogenItem },
            block = {
                binding.button.setOnClickListener {
                    onPathogenClicked(item.pathogenId, item.cropId)
                }
                binding.previewImages.setOnImageClicked {
                    onImageClicked(it, item.pathogenId, item.userMadeImage, item.pathogenImages)
                }
                bind {
                    // Images and bullet text are set again for every item because a recycled
                    // holder still shows the previous item's content.
                    binding.previewImages.bindImages(item.pathogenImages)
                    binding.bulletPoints.setText(
                        CropDetectedItemDelegateFactory.createBulletPoints(
                            item.bulletPoints
                        )
                    )

                    // 999999 is the pathogen id of a healthy plant result
                    if (item.pathogenId == 999999) {
                        // The healthy result shows fixed strings in place of item.pathogenName,
                        // and its button offers show more instead of see diagnosis.
                        binding.name.setText(R.string.diagnosis_healthy_plant)
                        binding.subHead.setText(R.string.pathogen_characteristics)
                        binding.button.setText(R.string.action_show_more)
                    } else {
                        binding.name.text = item.pathogenName
                        binding.subHead.setText(R.string.pathogen_symptoms)
                        binding.button.setText(R.string.action_see_diagnosis)
                    }
                }
            }
        )
    }

    internal fun createAdvertisementItemDelegate(): AdapterDelegate<List<CropDetectedItem>> {
        return adapterDelegateViewBinding<CropDetectedAdvertisementItem, CropDetectedItem, DiagnosisAdvertisementItemBinding>(
            viewBinding = { layoutInflater, parent ->
                val binding = DiagnosisAdvertisementItemBinding.inflate(layoutInflater, parent, false)
                binding
            },
            on = { item, _, _ -> item is CropDetectedAdvertisementItem },
            block = {
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Only the bottom margin is zeroed, once per holder, and the other margins
                    // keep their layout values.
                    bottomMargin = 0
                }
                bind {
                    // The banner ad is passed to bindAdView on every bind, so each item's own ad
                    // reaches a recycled holder.
                    binding.root.bindAdView(item.bannerAd)
                }
            }
        )
    }

    /**
     * Folds the points into one builder. Each point is trimmed and appended under a BulletSpan
     * with a 15 pixel gap, and every point except the last is followed by a line break plus
     * bulletSpace. For [" a ", "b", "c"] the result is a, break, small break, b, break, small
     * break, c, and an empty list gives an empty builder.
     */
    fun createBulletPoints(bulletPoints: List<String>) = bulletPoints.foldIndexed(SpannableStringBuilder()) { index, builder, bulletPoint ->
        builder.append(bulletPoint.trim(), BulletSpan(15), 0).also {
            // index + 1 < size is true for every point except the last, so the text ends without a
            // trailing break.
            if (index + 1 < bulletPoints.size) {
                it.append(System.lineSeparator()).append(bulletSpace())
            }
        }
    }

    fun bulletSpace() = SpannableString(System.lineSeparator()).apply {
        // The span sets the extra line break to a 4dp text size (the true flag means dip), so the
        // blank line between bullets shows as only a small gap.
        setSpan(AbsoluteSizeSpan(4, true), 0, length, 0)
    }
}
