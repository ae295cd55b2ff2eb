/*
 * Builds the adapter delegates that let one RecyclerView adapter show a mixed List<StageListItem>:
 * a crop selection header, a diagnosis card, ad banners, rows of pathogens, stage headers, an
 * error view, a loading view and a header for more pathogens. Each function wraps
 * adapterDelegateViewBinding, which picks the delegate when an item has the first type argument's
 * type, inflates its binding, runs the setup block once per view holder and runs the bind block on
 * every bind. Clicks go out through the lambdas the caller passes in. The caller must register
 * these delegates with an adapter for them to take effect.
 */
package com.lanrotro.plantix.library.delegate

import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.crop_ui.CropStagePresentation
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.error_ui.databinding.ErrorContainerBinding
import com.lanrotro.plantix.library.databinding.LibraryAdvertisementItemBinding
import com.lanrotro.plantix.library.databinding.LibraryDiagnosisItemBinding
import com.lanrotro.plantix.library.databinding.LibraryStageListHeaderItemBinding
import com.lanrotro.plantix.library.databinding.LibraryStageListLoadingItemBinding
import com.lanrotro.plantix.library.databinding.LibraryStageListMoreHeaderItemBinding
import com.lanrotro.plantix.library.model.StageHeadItem
import com.lanrotro.plantix.library.model.StageListAdvertisementItem
import com.lanrotro.plantix.library.model.StageListCropSelectionItem
import com.lanrotro.plantix.library.model.StageListDiagnosisItem
import com.lanrotro.plantix.library.model.StageListErrorItem
import com.lanrotro.plantix.library.model.StageListItem
import com.lanrotro.plantix.library.model.StageListLoadingItem
import com.lanrotro.plantix.library.model.StageMoreHeadItem
import com.lanrotro.plantix.library.model.StagePathogensRowItem
import com.lanrotro.plantix.pathogen_ui.databinding.PathogensRowViewBinding
import com.lanrotro.plantix.pathogen_ui.databinding.PathogensStageHeadItemBinding
import com.lanrotro.plantix.pathogen_ui.model.PathogenRowItem
import com.lanrotro.plantix.ui.utils.dpToPx

object StageListItemDelegateFactory {

    internal fun createCropSelectionItemDelegate(
        onChangeCropClicked: (
            currentCrop: Crop,
            userSelectedFocusCrops: List<Crop>,
            otherSelectableCrops: List<Crop>
        ) -> Unit
    ): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StageListCropSelectionItem, StageListItem, LibraryStageListHeaderItemBinding>(
            viewBinding = { layoutInflater, parent ->
                LibraryStageListHeaderItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // The listener is attached once when the holder is created, but it reads item at click
            // time, so it always reports the crops of the item currently bound to this holder.
            binding.cropSelectionButton.setOnClickListener {
                onChangeCropClicked(
                    item.currentCrop,
                    item.userSelectedFocusCrops,
                    item.otherSelectableCrops
                )
            }
            // A full bind has empty payloads. For a partial update, the first payload is read as a
            // collection of changes. For example, a payload of a non-empty set animates the
            // change, while an empty list or a non-collection payload just rebinds the crop
            // without animation.
            bind { payloads: List<Any> ->
                val cropsChanged = payloads.getOrNull(0) as? Collection<*>
                if (!cropsChanged.isNullOrEmpty()) {
                    // The delayed transition must start before the button is rebound, so the
                    // resulting layout change is animated.
                    TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
                }
                binding.cropSelectionButton.bindCrop(item.currentCrop)
            }
        }

    internal fun createDiagnosisItemDelegate(
        onDiagnosisItemClicked: () -> Unit
    ): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StageListDiagnosisItem, StageListItem, LibraryDiagnosisItemBinding>(
            viewBinding = { layoutInflater, parent ->
                LibraryDiagnosisItemBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ -> item is StageListDiagnosisItem }
        ) {
            // The whole card and its button both fire the same callback.
            binding.root.setOnClickListener { onDiagnosisItemClicked() }
            binding.button.setOnClickListener { onDiagnosisItemClicked() }
        }

    internal fun createAdvertisementItemDelegate(): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StageListAdvertisementItem, StageListItem, LibraryAdvertisementItemBinding>(
            viewBinding = { layoutInflater, parent ->
                LibraryAdvertisementItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            bind {
                // The banner is rebound on every bind, because a recycled holder may still show
                // another item's ad.
                binding.root.bindAdView(item.bannerAd)
            }
        }

    internal fun createPathogensRowItemDelegate(
        onPathogenClicked: (pathogenId: Int, pathogenImageName: String, treatmentType: PathogenTreatmentType, crop: Crop) -> Unit,
        onViewAllPathogensInStageClicked: (stage: CropStage, crop: Crop) -> Unit
    ): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StagePathogensRowItem, StageListItem, PathogensRowViewBinding>(
            viewBinding = { layoutInflater, parent ->
                PathogensRowViewBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // A tap on a pathogen always reports the PREVENTIVE treatment type, together with the
            // bound row's crop.
            binding.root.setOnRowItemClick { pathogen: PathogenRowItem ->
                onPathogenClicked(
                    pathogen.pathogen.id,
                    pathogen.pathogen.defaultImageName,
                    PathogenTreatmentType.PREVENTIVE,
                    item.crop
                )
            }
            binding.root.setOnViewAllClicked {
                onViewAllPathogensInStageClicked(
                    item.cropStage,
                    item.crop
                )
            }

            // The cast relies on the view having been inflated with the RecyclerView as its
            // parent, so its layout params are RecyclerView.LayoutParams. The 24dp bottom margin
            // is set once per holder, not on each bind.
            binding.root.layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
                bottomMargin = 24.dpToPx.toInt()
            }

            // bindPathogens takes a callback that runs after the row has been updated. The
            // payloads are accepted but not read, so every bind passes the full list and the flag
            // for the view-all card.
            bind { payloads: List<Any> ->
                binding.root.bindPathogens(item.pathogensRowItems, item.showViewAllCard) {
                    // Scroll back to the start only after the first update of this item.
                    if (item.isInitUpdate) {
                        // The flag lives on the item model, not on the holder, so the scroll reset
                        // happens only once per item even when it is rebound or moves to another
                        // holder. The flag is cleared before the scroll is posted, so later
                        // updates keep the user's scroll position.
                        item.isInitUpdate = false
                        // The scroll is deferred to the next animation frame, so it runs after the
                        // new contents have been laid out.
                        binding.root.postOnAnimation {
                            binding.root.scrollToPosition(0)
                        }
                    }
                }
            }
        }

    internal fun createStageHeadItemDelegate(
        onViewAllPathogensInStageClicked: (stage: CropStage, crop: Crop) -> Unit
    ): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StageHeadItem, StageListItem, PathogensStageHeadItemBinding>(
            viewBinding = { layoutInflater, parent ->
                PathogensStageHeadItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // The 24dp top margin separates each stage header from the content above it. It is set
            // once when the holder is created.
            binding.root.layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
                topMargin = 24.dpToPx.toInt()
            }
            binding.viewAllButton.setOnClickListener {
                onViewAllPathogensInStageClicked(item.cropStage, item.crop)
            }
            bind {
                // The stage enum is mapped to its active icon and its name string. The button is
                // shown or hidden on every bind, because recycled holders keep the previous
                // visibility.
                val cropStagePresenter = CropStagePresentation.get(item.cropStage)
                binding.stageIcon.setImageResource(cropStagePresenter.iconResActive)
                binding.stageName.setText(cropStagePresenter.nameRes)
                binding.viewAllButton.isVisible = item.showViewAllButton
            }
        }

    internal fun createErrorItemDelegate(
        onErrorButtonClicked: (errorType: FailureType) -> Unit
    ): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StageListErrorItem, StageListItem, ErrorContainerBinding>(
            viewBinding = { layoutInflater, parent ->
                ErrorContainerBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // The 100dp top padding pushes the error content down the screen. It is applied once
            // per holder.
            binding.root.updatePadding(top = 100.dpToPx.toInt())
            // The retry callback receives the failure type of the currently bound item, so the
            // caller can tell which kind of failure to retry.
            binding.root.setOnButtonClicked {
                onErrorButtonClicked(item.failureType)
            }
            bind {
                binding.root.bindError(item.failureType)
            }
        }


    /**
     * The loading and more-headers delegates have empty setup blocks, so their inflated layouts
     * are shown unchanged, with no binding or click handling.
     */
    internal fun createLoadingItemDelegate(): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StageListLoadingItem, StageListItem, LibraryStageListLoadingItemBinding>(
            viewBinding = { layoutInflater, parent ->
                LibraryStageListLoadingItemBinding.inflate(layoutInflater, parent, false)
            }
        ) { }

    internal fun createMorePathogensHeadItemDelegate(): AdapterDelegate<List<StageListItem>> =
        adapterDelegateViewBinding<StageMoreHeadItem, StageListItem, LibraryStageListMoreHeaderItemBinding>(
            viewBinding = { layoutInflater, parent ->
                LibraryStageListMoreHeaderItemBinding.inflate(layoutInflater, parent, false)
            }
        ) { }

}
