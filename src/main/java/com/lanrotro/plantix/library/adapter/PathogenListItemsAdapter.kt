/*
 * Shows a crop stage's pathogens in a RecyclerView through three view-binding delegates, one for
 * each PathogenListItem kind. Each delegate is registered under the view-type constant that
 * PathogenListItem.getSpanSize reads, so pathogens fill one of two columns while the head and the
 * health check card span the whole row. The caller passes whole lists to update, which diffs them
 * against the held items and animates the change. Rows read their item only when they are bound or
 * tapped.
 */
package com.lanrotro.plantix.library.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import coil.load
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.library.databinding.LibraryDiagnosisItemBinding
import com.lanrotro.plantix.library.databinding.LibraryPathogenListHeaderItemBinding
import com.lanrotro.plantix.library.databinding.LibraryPathogenListItemBinding
import com.lanrotro.plantix.library.model.PathogenItem
import com.lanrotro.plantix.library.model.PathogenListDiagnosisItem
import com.lanrotro.plantix.library.model.PathogenListHeadItem
import com.lanrotro.plantix.library.model.PathogenListItem
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

/**
 * The pathogens of a crop stage: a tap on a pathogen passes its id and image url to [onClick], the
 * health check card calls [onOpenCamera].
 */
class PathogenListItemsAdapter(
    onClick: (pathogenId: Int, previewImage: String?) -> Unit,
    onOpenCamera: () -> Unit,
) : ListDelegationAdapter<List<PathogenListItem>>() {

    init {
        // Starts empty, so the list shows no rows and the first update diffs against an empty
        // list, which inserts every row.
        items = mutableListOf()
        delegatesManager.addDelegate(
            PathogenListItem.VIEW_TYPE_HEAD,
            adapterDelegateViewBinding<PathogenListHeadItem, PathogenListItem, LibraryPathogenListHeaderItemBinding>(
                viewBinding = { inflater, parent -> LibraryPathogenListHeaderItemBinding.inflate(inflater, parent, false) },
                on = { item, _, _ -> item is PathogenListHeadItem },
            ) { }
        )
        delegatesManager.addDelegate(
            PathogenListItem.VIEW_TYPE_PATHOGEN,
            adapterDelegateViewBinding<PathogenItem, PathogenListItem, LibraryPathogenListItemBinding>(
                viewBinding = { inflater, parent -> LibraryPathogenListItemBinding.inflate(inflater, parent, false) }
            ) {
                // Set once per view holder, but item is read at tap time, so a recycled row
                // reports the pathogen it shows now. A null thumbnail uri reaches onClick as null.
                binding.root.setOnClickListener {
                    val image = AdaptiveUrl(item.pathogen.defaultImageName).getUri(AdaptiveSize.THUMB)
                    onClick(item.pathogen.id, image?.toString())
                }
                bind {
                    val pathogen = item.pathogen
                    binding.pathogenName.text =
                        if (item.showPathogenId) "${pathogen.name} (${pathogen.id})" else pathogen.name
                    binding.pathogenClass.setText(PathogenClassPresentation.get(pathogen.pathogenClass).title)
                    binding.pathogenImage.load(AdaptiveUrl(pathogen.defaultImageName).getUri(AdaptiveSize.THUMB))
                    binding.chevron.isVisible = true
                }
            }
        )
        delegatesManager.addDelegate(
            PathogenListItem.VIEW_TYPE_DIAGNOSIS,
            adapterDelegateViewBinding<PathogenListDiagnosisItem, PathogenListItem, LibraryDiagnosisItemBinding>(
                viewBinding = { inflater, parent -> LibraryDiagnosisItemBinding.inflate(inflater, parent, false) },
                on = { item, _, _ -> item is PathogenListDiagnosisItem },
            ) {
                // The root and the button both open the camera, so a tap anywhere on the card
                // works.
                binding.root.setOnClickListener { onOpenCamera() }
                binding.button.setOnClickListener { onOpenCamera() }
            }
        )
    }

    fun update(newItems: List<PathogenListItem>) {
        // The diff must be taken before items is replaced, because it compares the held list with
        // the new one.
        val diffResult = DiffUtil.calculateDiff(PayloadDiffCallback.Default(oldItems = items, newItems = newItems))
        // The new list must be in place before dispatch, because the notifications make
        // RecyclerView rebind from items. The copy keeps later changes to the caller's list out.
        items = newItems.toMutableList()
        diffResult.dispatchUpdatesTo(this)
    }
}
