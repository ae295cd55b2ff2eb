/*
 * Renders the herbicides card on the home screen. Tapping it logs an analytics event and starts
 * the herbicide screen, and right-to-left layouts get a mirrored illustration.
 */
package com.lanrotro.plantix.home.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanrotro.plantix.util.FcmExecutors
import com.peat.GartenBank.R
import com.lanrotro.plantix.home.HomeFragment
import com.lanrotro.plantix.home.model.HomeItemModel
import com.lanrotro.plantix.home.model.HomeItemType
import com.lanrotro.plantix.tracking.Firebase

class HomeHerbicidesItemDelegate(
    homeItemActionListener: HomeItemActionListener
) : AbsHomeItemDelegate(
    HomeItemType.HERBICIDES,
    homeItemActionListener
) {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(inflate(R.layout.home_item_herbicides, parent))
    }

    override fun bindViewHolder(
        item: HomeItemModel,
        holder: RecyclerView.ViewHolder,
        payloads: Set<Any>
    ) {
        val viewHolder = holder as ViewHolder

        viewHolder.itemView.setOnClickListener {
            // The action listener must be a HomeFragment, or this cast throws when the card is
            // tapped; the fragment's context is then used to launch the activity.
            val homeFragment = homeItemActionListener as HomeFragment
            Firebase.track("herbicide_open", null)
            val context = homeFragment.requireContext()
            context.startActivity(FcmExecutors.createIntent(context, "herbicides.HerbicideActivity"))
        }

        // Mirror the illustration for right-to-left layouts
        if (viewHolder.itemView.resources.getBoolean(R.bool.is_rtl)) {
            // The non-null assertion throws if the inflated layout has no illustration view; a
            // scaleX of -1 flips the view horizontally.
            viewHolder.itemView.findViewById<View>(R.id.herbicides_illustration)!!.scaleX = -1f
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
