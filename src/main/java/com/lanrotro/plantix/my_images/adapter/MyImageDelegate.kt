/*
 * Shows each MyImageItem as one image_diagnosis_item row in a RecyclerView list. It maps the
 * image's sync or diagnosis subtype to a numeric state, and that state sets the status icon, the
 * text and the image opacity. Each tap on the row's "more" button builds a popup menu. Its entries
 * depend on that state, the user's country and the build flavor. Chosen entries go to the optional
 * MyImagesActionListener or open a debug dialog, and tapping the row passes the image id, state
 * and pathogen id to openResult.
 */
package com.lanrotro.plantix.my_images.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.peat.GartenBank.R
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.my_images.MyImagesMenu
import com.lanrotro.plantix.my_images.dialog.DebugImageDialog
import com.lanrotro.plantix.my_images.models.MyImageItem
import com.lanrotro.plantix.util.BuildFlavor
import com.squareup.picasso.Picasso

/**
 * The listener may be null, but only delete uses a safe call. Share, post-to-community and row
 * taps use !!, so they throw when no listener is given.
 */
class MyImageDelegate(val actionListener: MyImagesActionListener?) :
    AbsListItemAdapterDelegate<MyImageItem, MyImageItem, MyImageDelegate.ViewHolder>() {

    /**
     * Returns true for every item, so this delegate renders every MyImageItem in the list it
     * serves.
     */
    override fun isForViewType(
        item: MyImageItem,
        items: List<MyImageItem>,
        position: Int
    ): Boolean = true

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; parent is passed
     * only so the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.image_diagnosis_item, parent, false)
        )
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted appcompat APIs, and the menu code below uses
     * them directly.
     */
    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(
        item: MyImageItem,
        holder: ViewHolder,
        payloads: List<Any>
    ) {
        val image = item.image
        // This when has no else, so it compiles only because it covers every subtype. The mapping
        // is: in sync 0, sync failed -1, crop group 1, crop 2, pathogen 3. The same number later
        // goes to openResult.
        val state = when (image) {
            is DiagnosisImageGallery.ImageInSync -> 0
            is DiagnosisImageGallery.ImageSyncFailed -> -1
            is DiagnosisImageGallery.CropGroupDetected -> 1
            is DiagnosisImageGallery.CropDetected -> 2
            is DiagnosisImageGallery.PathogenDetected -> 3
        }
        // Each branch assigns these vals exactly once. The trailing else is needed only because
        // state is an Int.
        val icon: Int
        val diagnosisText: String?
        val resultPathogenId: Int?
        when (state) {
            // pending
            0 -> {
                icon = R.drawable.circle_medium_grey
                diagnosisText = holder.itemView.resources.getString(R.string.my_images_pending)
                resultPathogenId = null
            }
            // failed
            -1 -> {
                icon = R.drawable.ic_sync_problem
                diagnosisText = holder.itemView.resources.getString(R.string.diagnosis_upload_error_failed)
                resultPathogenId = null
            }
            // no crop detected, no disease detected
            1, 2 -> {
                icon = R.drawable.circle_primary
                diagnosisText = holder.itemView.resources.getString(R.string.action_input_required)
                resultPathogenId = null
            }
            // pathogen detected
            3 -> {
                // In state 3 the item must carry a pathogen, or binding the row throws.
                val pathogen = item.pathogen
                        ?: throw IllegalStateException("Diagnosis state is PATHOGEN_DETECTED, but pathogen is null.")
                // 999999 is the id of a healthy result
                icon = if (pathogen.id == 999999) {
                    R.drawable.ic_check_circle_accent
                } else {
                    R.drawable.ic_error
                }
                // Only state 3 has a pathogen id; every other state passes null to openResult.
                resultPathogenId = pathogen.id
                diagnosisText = pathogen.name
            }
            else -> throw IllegalStateException("Can't handle diagnosis state: $state")
        }

        // Picasso loads the image asynchronously into the recycled view, so the bitmap may appear
        // after the text fields are set.
        Picasso.get().load(image.imageUri).into(holder.image, null);
        // Images still waiting to sync (state 0) are dimmed to half opacity.
        holder.image.alpha = if (state == 0) 0.5f else 1f
        holder.dateTv.text = item.dateString
        holder.icon.setImageResource(icon)
        holder.diagnosisTv.text = diagnosisText
        // The listener is replaced on every bind and captures this item and state, so a recycled
        // row never acts on the item it showed before.
        holder.moreBtn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Only CropDetected and PathogenDetected count as recognised. A CropGroupDetected
                // image (state 1) gets no share entry.
                val isCropRecognized =
                        state == 2 || state == 3
                val menu = MyImagesMenu(holder.moreBtn, item.userCountry)
                val context = menu.anchor.context
                // The menu is inflated again on each click, so visibility and icon changes never
                // carry over between rows.
                val menuBuilder = MenuBuilder(context)
                menuBuilder.setCallback(object : MenuBuilder.Callback {
                    override fun onMenuItemSelected(builder: MenuBuilder, selectedItem: MenuItem): Boolean {
                        onItemSelect(selectedItem)
                        return true
                    }

                    override fun onMenuModeChange(builder: MenuBuilder) {}
                })
                MenuInflater(context).inflate(R.menu.menu_my_image_list, menuBuilder)
                val flatListIconColor = ContextCompat.getColor(context, R.color.dark_grey)
                menu.colour(menuBuilder.findItem(R.id.action_delete_image).icon, flatListIconColor)
                val shareItem = menuBuilder.findItem(R.id.action_share_result)
                // Users in South Asian countries get the WhatsApp share icon, which is left
                // untinted. Everyone else gets the generic share icon, tinted dark grey. If no
                // crop is recognised, nothing is tinted and the entry is hidden.
                var isNeedColourIcon = false
                if (isCropRecognized) {
                    val isIndia = LanguageHelper.isCountryInSouthAsia(menu.userCountry)
                    shareItem.setIcon(if (isIndia) R.drawable.ic_share_whatsapp else R.drawable.ic_share)
                    isNeedColourIcon = !isIndia
                }
                if (isNeedColourIcon) {
                    menu.colour(shareItem.icon, flatListIconColor)
                }
                shareItem.isVisible = isCropRecognized
                val postToCommunityItem = menuBuilder.findItem(R.id.action_post_to_community)
                postToCommunityItem.isVisible = true
                menu.colour(postToCommunityItem.icon, flatListIconColor)
                val debugItem = menuBuilder.findItem(R.id.action_debug_image)
                // The debug entry is shown only in the ALPHA build flavor. Its icon is still
                // tinted in every build.
                debugItem.isVisible = BuildFlavor.ALPHA.isCurrent
                menu.colour(debugItem.icon, flatListIconColor)
                val popupHelper = MenuPopupHelper(context, menuBuilder, menu.anchor)
                // Popup menus normally hide icons; forcing them on makes the tinted icons visible.
                popupHelper.setForceShowIcon(true)
                popupHelper.gravity = Gravity.END
                popupHelper.show()
            }

            private fun onItemSelect(menuItem: MenuItem) {
                when (menuItem.itemId) {
                    R.id.action_delete_image -> {
                        actionListener?.delete(item.image.imageId)
                    }
                    // Share passes the row's adapter position, not the image id, so the listener
                    // must look up the item itself.
                    R.id.action_share_result -> actionListener!!.shareResult(holder.adapterPosition)
                    R.id.action_post_to_community -> actionListener!!.shareToCommunity(item.image, holder.image)
                    // The debug dialog needs no listener and opens straight from the item's image.
                    R.id.action_debug_image -> DebugImageDialog(holder.itemView.context, item.image).show()
                    else -> throw IllegalStateException("Can't handle menu entry : ${menuItem.itemId} in myImages menu for item!")
                }
            }

        })

        holder.itemView.setOnClickListener {
            // States -1 and 0 are passed too, so openResult must handle images that are pending or
            // failed.
            actionListener!!.openResult(image.imageId, state, resultPathogenId)
        }
    }

    /**
     * ButterKnife fills the lateinit fields in init, so they are ready before any bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.image_diagnosis_item_time)
        lateinit var dateTv: TextView

        @BindView(R.id.image_diagnosis_item_diagnosis)
        lateinit var diagnosisTv: TextView

        @BindView(R.id.image_diagnosis_item_icon)
        lateinit var icon: AppCompatImageView

        @BindView(R.id.image_diagnosis_item_image)
        lateinit var image: AppCompatImageView

        @BindView(R.id.image_diagnosis_item_more)
        lateinit var moreBtn: View

        init {
            ButterKnife.bind(this, view)
        }
    }

}
