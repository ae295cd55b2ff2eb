/*
 * Fills the rank row: the reputation number, the rank icon and name from the rank presenter, and
 * one line with the follower and following counts. Views are looked up by id on every bind, and a
 * missing id ends in a NullPointerException from the !! operator.
 */
package com.lanrotro.plantix.community_account.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanrotro.plantix.community_account.model.CommunityRankItem
import com.lanrotro.plantix.res.R

class CommunityRankItemDelegate :
    AccountItemDelegate<CommunityRankItem>(CommunityRankItem::class.java, R.layout.account_rank_item) {

    override fun bind(item: CommunityRankItem, view: View) {
        view.findViewById<TextView>(R.id.account_rank_item_reputation)!!.text = item.reputation.toString()
        view.findViewById<ImageView>(R.id.account_rank_item_rankImage)!!.setImageResource(item.rank.iconRes)
        view.findViewById<TextView>(R.id.account_rank_item_rankTitle)!!.setText(item.rank.nameRes)
        // For 12 followers and 3 following this gives "<followers label> 12  •  <following label>
        // 3", with two spaces on each side of the bullet.
        view.findViewById<TextView>(R.id.account_rank_item_metaData)!!.text =
            "${view.context.getString(R.string.profile_followers_title)} ${item.followers}  \u2022  " +
                "${view.context.getString(R.string.profile_following)} ${item.following}"
    }
}
