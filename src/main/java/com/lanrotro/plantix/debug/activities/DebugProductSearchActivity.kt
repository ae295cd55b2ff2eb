/*
 * Debug screen that searches products as the user types and lists the hits. Each text change runs
 * the search use case on the IO dispatcher inside lifecycleScope. It then switches to the main
 * thread to refill the adapter's backing list and to swap the progress bar for the list. Only one
 * search job is kept in loadJob, and a new query or an emptied field cancels it first. Each row
 * shows the name, the id and a thumbnail, and its button opens the product details screen through
 * DukaanActivity.
 */
package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.databinding.ActivityDebugProductSearchBinding
import com.lanrotro.plantix.databinding.DebugProductListItemBinding
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsBySearchQueryUseCase
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import com.lanrotro.plantix.ui.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class DebugProductSearchActivity : Hilt_DebugProductSearchActivity() {
    private lateinit var binding: ActivityDebugProductSearchBinding
    private var products: List<DukaanProduct>? = null
    private var originItems: List<DukaanProduct> = emptyList()
    /**
     * Holds the latest search coroutine so the next query or an emptied field can cancel it; it is
     * null until the first search.
     */
    private var loadJob: Job? = null

    private val itemsAdapter = Adapter()

    @Inject
    lateinit var getProductsBySearchQuery: GetProductsBySearchQueryUseCase

    @Inject
    lateinit var buildInformation: BuildInformation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugProductSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = itemsAdapter
        // Labels which product catalogue is searched. The ALPHA flavor shows "Internal" and every
        // other flavor shows "Production", with that word coloured by the span (flags 0) appended
        // after the prefix.
        binding.flavorText.text = SpannableStringBuilder("Products in: ").append(
            if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) "Internal" else "Production",
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.primary_flickr_900)),
            0
        )

        // Starts in the content state, so no spinner shows before the first query.
        showContent()
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                // Every change that leaves text in the field starts a fresh search. Clearing the
                // field empties the list, cancels any running search and hides the spinner.
                if (query.isNotEmpty()) {
                    dispatchSearch(query)
                } else {
                    clearList()
                    loadJob?.cancel()
                    showContent()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Empties the list and shows the spinner at once, then runs the use case off the main thread.
     * Cancelling the old job first keeps a single search in flight, so typing "ab" after "a"
     * cancels the "a" search. The job belongs to lifecycleScope and is cancelled with the
     * activity.
     */
    private fun dispatchSearch(query: String) {
        Timber.i("Dispatch query: $query")
        clearList()
        showLoading()
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            // A result that is not Success becomes an empty list, so the screen shows no rows
            // rather than an error. At most 100 results are requested.
            val result = (getProductsBySearchQuery(query, maxResultSize = 100) as? Success)?.data.orEmpty()
            products = result
            // Adapter and view changes must happen on the main thread, hence the switch back from
            // IO before touching them.
            withContext(Dispatchers.Main) {
                updateAdapter(result)
                showContent()
            }
        }
    }

    /**
     * Posts to the view's message queue instead of setting the text directly, so texts from
     * consecutive calls are applied later in the order they were posted.
     */
    private fun showInfo(text: String) {
        binding.infoText.post {
            binding.infoText.text = text
        }
    }

    private fun showContent() {
        showInfo("")
        binding.list.isVisible = true
        binding.progress.isVisible = false
    }

    private fun showLoading() {
        showInfo("Loading products...")
        binding.list.isVisible = false
        binding.progress.isVisible = true
    }

    private fun clearList() {
        updateAdapter(emptyList())
    }

    /**
     * Replaces the adapter's list in place and redraws every row. The adapter keeps no other copy,
     * so rows change only through this method.
     */
    private fun updateAdapter(list: List<DukaanProduct>) {
        itemsAdapter.items.clear()
        itemsAdapter.items.addAll(list)
        itemsAdapter.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<ProductViewHolder>() {
        val items = mutableListOf<DukaanProduct>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            return ProductViewHolder(
                DebugProductListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private inner class ProductViewHolder(val binding: DebugProductListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DukaanProduct) {
            binding.name.text = item.name
            binding.productId.text = item.id
            // Opens the product details screen for this row's id, with "debug" as the second
            // argument.
            binding.openButton.setOnClickListener {
                it.context.startActivity(
                    DukaanActivity.getStartIntent(
                        it.context,
                        DukaanProductDetailsArguments(item.id, "debug")
                    )
                )
            }
            // Loads the THUMB size of the product's adaptive image URL through Coil.
            binding.image.load(AdaptiveUrl(item.imageUrl).getUri(AdaptiveSize.THUMB))
        }
    }
}
