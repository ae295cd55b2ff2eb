/*
 * Supplies a radio group with one filter button per community feed type, in enum declaration
 * order. The group asks for the count, inflates each button from a template and binds it by index.
 * Binding sets the label, checks the button whose type matches activeFeedType and styles it as
 * selected or plain.
 */
package com.lanrotro.plantix.forum.post.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import com.peat.GartenBank.R
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.forum.CommunityFeedTypePresenter
import com.lanrotro.plantix.ui.view.PlantixRadioGroup

open class FeedsAdapter : PlantixRadioGroup.Adapter() {

    /**
     * Null leaves every button unchecked, and a change only affects buttons bound afterwards.
     */
    var activeFeedType: CommunityFeedType? = null

    val existingFeeds = ArrayList<CommunityFeedType>().apply {
        addAll(CommunityFeedType.values().toList())
    }

    override fun getCount(): Int {
        return existingFeeds.size
    }

    override fun getUniqueReference(index: Int): Any {
        return existingFeeds[index]
    }

    override fun onCreateRadioButton(group: ViewGroup, index: Int): RadioButton {
        return LayoutInflater.from(group.context)
            .inflate(R.layout.filter_radio_button_template, group, false) as RadioButton
    }

    override fun bindRadioButton(index: Int, button: RadioButton) {
        val type = existingFeeds[index]
        val feedsDisplayData = when (type) {
            CommunityFeedType.MY_COMMUNITY -> CommunityFeedTypePresenter(R.string.post_filter_type_local)
            CommunityFeedType.GLOBAL -> CommunityFeedTypePresenter(R.string.post_filter_type_global)
        }
        button.setText(feedsDisplayData.name)
        button.isChecked = type == activeFeedType
        button.setTextAppearance(
            button.context,
            if (button.isChecked) {
                R.style.Plantix_Body2_Selected
            } else {
                R.style.Plantix_Body2
            }
        )
    }
}
