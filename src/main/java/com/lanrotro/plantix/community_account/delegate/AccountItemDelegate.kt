/*
 * Base class for the account row delegates of the AdapterDelegates library. A delegate claims a
 * row when the row is an instance of its item class, inflates its one layout, and hands every bind
 * to the subclass's bind together with the row view. Payloads are ignored, so each bind redraws
 * the whole row.
 */
package com.lanrotro.plantix.community_account.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.lanrotro.plantix.community_account.model.AccountItem

/** Delegate for the account rows of type [I], inflated from [layoutRes]. */
abstract class AccountItemDelegate<I : AccountItem>(
    private val itemClass: Class<I>,
    @LayoutRes private val layoutRes: Int,
) : AbsListItemAdapterDelegate<I, AccountItem, AccountItemDelegate.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * isInstance also matches subclasses of the item class.
     */
    override fun isForViewType(item: AccountItem, items: MutableList<AccountItem>, position: Int): Boolean =
        itemClass.isInstance(item)

    /**
     * Not attached here; RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(item: I, holder: ViewHolder, payloads: MutableList<Any>) = bind(item, holder.itemView)

    abstract fun bind(item: I, view: View)
}
