/*
 * Adapts Paging 3's PagingDataAdapter so that AdapterDelegatesManager handles view creation,
 * binding, view-type lookup and holder lifecycle callbacks. Each list-based call passes the
 * current snapshot() with the adapter position, so delegates can see the whole loaded list.
 * Binding is skipped for positions whose item is still a null placeholder. Delegates have to be
 * added to delegatesManager before the RecyclerView asks for view types or view holders.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.view.ViewGroup
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class AbsPagingDataDelegateAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) : PagingDataAdapter<T, RecyclerView.ViewHolder>(
    diffCallback, mainDispatcher, workerDispatcher
) {

    /**
     * This is public so that subclasses or callers can register delegates. Every view type the
     * adapter reports comes from this manager.
     */
    val delegatesManager = AdapterDelegatesManager<List<T>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unlike snapshot(), getItem tells Paging that this position was accessed, which can start
        // loading nearby pages. A null item is a placeholder and is not bound.
        if (getItem(position) == null) {
            return
        }
        // The snapshot can hold nulls at placeholder positions. Only the item at this position is
        // known to be non-null here.
        delegatesManager.onBindViewHolder(snapshot() as List<T>, position, holder, null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (getItem(position) == null) {
            return
        }
        delegatesManager.onBindViewHolder(snapshot() as List<T>, position, holder, payloads)
    }

    override fun getItemViewType(position: Int): Int {
        // This is not guarded like binding, so delegates may be asked for the type of a
        // placeholder position that has a null entry.
        return delegatesManager.getItemViewType(snapshot() as List<T>, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return delegatesManager.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewDetachedFromWindow(holder)
    }

    fun withLoadStateHeaderAndFooter(
        config: ConcatAdapter.Config,
        header: LoadStateAdapter<*>,
        footer: LoadStateAdapter<*>
    ): ConcatAdapter {
        // Each call adds another listener. The header follows the prepend state and the footer
        // follows the append state.
        addLoadStateListener { loadStates: CombinedLoadStates ->
            header.loadState = loadStates.prepend
            footer.loadState = loadStates.append
        }
        // The argument order sets the display order: header first, then the paged items, then the
        // footer.
        return ConcatAdapter(config, header, this, footer)
    }
}
