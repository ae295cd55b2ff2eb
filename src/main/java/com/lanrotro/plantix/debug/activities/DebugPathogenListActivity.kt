/*
 * Shows a debug list of pathogens from the pathogen repository, with searches by crop or by
 * id/name and a per-crop product lookup through the Dukaan repository. loadData fills the cached
 * pathogens list and builds originItems from it. Each search filters originItems and hands the
 * result to updateAdapter, so originItems stays the unfiltered base. lastSelectedCrop is shared
 * state: crop searches and product loads set it, text search and clear search reset it, and list
 * items and the image viewer read it so the user is not asked for a crop again. Longer work runs
 * in lifecycleScope coroutines, with showLoading and showContent switching the controls around it.
 */
package com.lanrotro.plantix.debug.activities

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.databinding.ActivityDebugPathogenListBinding
import com.lanrotro.plantix.databinding.DebugPathogenListItemBinding
import com.lanrotro.plantix.debug_drawer.dialog.TextInputDialog
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.lanrotro.plantix.image_ui.FullscreenImageFragment
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import com.lanrotro.plantix.partner_dukaan.PathogenProductsArguments
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import com.lanrotro.plantix.pathogen_ui.PathogenImageHelper
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Hilt fills the injected repositories and build information during super.onCreate, so they are
 * only read after that call.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DebugPathogenListActivity : Hilt_DebugPathogenListActivity() {

    /**
     * Assigned in onCreate before any click handler or coroutine can touch the views.
     */
    private lateinit var binding: ActivityDebugPathogenListBinding
    /**
     * Null means no crop context. The crop search, the product search and product loads from a
     * list item set it. The text search and clear search reset it.
     */
    private var lastSelectedCrop: Crop? = null

    @Inject
    lateinit var pathogenRepository: PathogenRepository

    @Inject
    lateinit var dukaanRepository: DukaanRepository

    @Inject
    lateinit var buildInformation: BuildInformation

    /**
     * Kept so that a new loadData call cancels a load that is still running instead of letting two
     * loads race.
     */
    private var loadJob: Job? = null
    /**
     * Cache of all pathogens that have at least one crop, sorted by name. It stays null until a
     * load succeeds, and clear search uses that null to decide whether to reload.
     */
    private var pathogens: List<Pathogen>? = null
    /**
     * Unfiltered items built from pathogens, with no products loaded. Searches always filter this
     * list, not the one on screen.
     */
    private var originItems: List<PathogenItem> = emptyList()
    /**
     * Its items list is the data currently shown. loadProducts reads it back to patch one row.
     */
    private val itemsAdapter = Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugPathogenListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.list.run {
            layoutManager = LinearLayoutManager(this@DebugPathogenListActivity)
            adapter = itemsAdapter
        }
        // ALPHA builds are labelled "Internal". Every other flavor is labelled "Production".
        val text = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
            "Internal"
        } else {
            "Production"
        }
        // Only the flavor word gets the colour span. The prefix stays in the default text colour.
        binding.flavorText.text = SpannableStringBuilder("Pathogens in: ").append(
            text,
            ForegroundColorSpan(ContextCompat.getColor(this@DebugPathogenListActivity, R.color.primary_flickr_900)),
            0
        )
        binding.searchProducts.setOnClickListener {
            showProductSearch()
        }
        binding.search.setOnClickListener {
            showPathogenSearch()
        }
        binding.clearSearch.setOnClickListener {
            // Without loaded pathogens the load is started again instead.
            if (pathogens == null) {
                loadData()
                return@setOnClickListener
            }
            // Dropping the crop means list items ask for a crop again before loading products.
            lastSelectedCrop = null
            // Restores the full list and discards any product results shown in rows, because
            // originItems never holds products.
            updateAdapter(originItems)
            showInfo("Loaded pathogens: ${originItems.count()}")
        }
        loadData()
    }

    private fun showPathogenSearch() {
        // The dialog index maps to the strategy by position: 0 is crop search and 1 is id/name
        // search.
        val items = arrayOf<CharSequence>(getStyledText("By Crop"), getStyledText("By id/name"))
        MaterialAlertDialogBuilder(this)
            .setTitle("Select search strategy")
            .setItems(items) { _, index ->
                when (index) {
                    0 -> showCropSearch()
                    1 -> showTextSearch()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showProductSearch() {
        // With a single option, index 0 is the only case handled.
        val items = arrayOf<CharSequence>(getStyledText("For a Crop"))
        MaterialAlertDialogBuilder(this)
            .setTitle("Select search strategy")
            .setItems(items) { _, index ->
                when (index) {
                    // Only crops that occur in some loaded pathogen are offered, so the search
                    // always has at least one candidate pathogen.
                    0 -> openCropSelectionForSearch(getAllCropsInPathogens()) {
                        findPathogensWithProducts(it)
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showTextSearch() {
        // The lambda returns an error text to show, or null. For a blank query nothing is
        // searched, null is returned and dismiss is not called here.
        TextInputDialog.show(
            this,
            title = "Search for Pathogens",
            message = "Search for:\nA Pathogen-Id\nA Pathogen-Name",
            hint = "Query"
        ) { dialog, query ->
            lastSelectedCrop = null
            var error: String? = null
            if (query.isNotBlank()) {
                showInfo("Searching for '$query'.")
                // A query that parses as an integer is matched only against ids. For example, "12"
                // finds pathogen 12 but not a name containing "12". Any other query is a
                // case-insensitive substring match on the name.
                val queryId = query.toIntOrNull()
                val results = originItems.filter {
                    if (queryId != null) it.pathogen.id == queryId
                    else it.pathogen.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                }
                // On no match the dialog is left open and the adapter keeps its previous items.
                if (results.isNotEmpty()) {
                    dialog.dismiss()
                    updateAdapter(results)
                    showInfo("Found ${results.size} for '$query'.")
                } else {
                    error = "No results found for query '$query'."
                }
            }
            error
        }
    }

    private fun showCropSearch() {
        openCropSelectionForSearch(getAllCropsInPathogens()) {
            showInfo("Searching for '$it'.")
            // Keeps pathogens whose cropIds contain the chosen crop's key. The result may be
            // empty, and an empty result still replaces the list.
            val results = originItems.filter { item -> item.pathogen.cropIds.contains(it.key) }
            updateAdapter(results)
            showInfo("Found ${results.size} for '$it'.")
            // Set after the search so that later product loads and the image viewer use this crop.
            lastSelectedCrop = it
        }
    }

    /**
     * Collects the crops of all pathogens in originItems. distinct removes duplicates, so a crop
     * shared by several pathogens is offered once.
     */
    private fun getAllCropsInPathogens(): List<Crop> {
        return originItems.flatMap {
            Crop.fromKeys(it.pathogen.cropIds)
        }.distinct()
    }

    /**
     * Styles dialog entries with the interactive small-button text appearance. The span covers the
     * whole text.
     */
    private fun getStyledText(text: String): Spanned {
        return SpannableStringBuilder().append(
            text,
            TextAppearanceSpan(this, R.style.BorderlessButtonStyle_Small_Interactive),
            0
        )
    }

    /**
     * Builds single-selection arguments from the given crops and runs the callback with the crop
     * the user picks.
     */
    private fun openCropSelectionForSearch(cropSearchOptions: List<Crop>, callback: (Crop) -> Unit) {
        val arguments = CropSelectionArgumentsFactory.createSingleCropSectionArguments(
            this, cropSearchOptions
        )
        CropSelectionDialog.show(this, arguments, callback)
    }

    private fun loadData() {
        // Cancelling first means only the latest load writes pathogens, originItems and the
        // adapter.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            showLoading()
            showInfo("Loading content...")
            // Cleared while loading so that searches started in the meantime see no items instead
            // of stale ones.
            originItems = emptyList()
            // A successful earlier load is reused, so reloading then only rebuilds the items from
            // the cache.
            if (pathogens == null) {
                when (val tagsResult = pathogenRepository.getCommunityTags()) {
                    is Failure -> {
                        // The toast goes through the UI thread, matching how showInfo posts to the
                        // view.
                        runOnUiThread {
                            this@DebugPathogenListActivity.showToast("Failed to load pathogen ids: ${tagsResult.failureType}")
                        }
                        // Controls are re-enabled even on failure. pathogens stays null, so clear
                        // search starts the load again.
                        showContent()
                        showInfo("Failed to load pathogens. Use clear search to load again.")
                        return@launch
                    }

                    is Loading<*> -> error("Loading not expected here.")
                    is Success -> {

                        // The async blocks run in lifecycleScope, and each adds to this list when
                        // its fetch finishes, so the order is completion order. The sort below
                        // makes it stable.
                        val loadedPathogens = mutableListOf<Pathogen>()
                        tagsResult.data.map { tag ->
                            async {
                                val loadedPathogen = pathogenRepository.getPathogen(
                                    language = "en",
                                    pathogenId = tag.pathogenId
                                )
                                // A failed fetch for a single pathogen is skipped silently. It
                                // neither stops the load nor appears in the list.
                                when (loadedPathogen) {
                                    is Failure -> Unit
                                    is Loading<*> -> error("Loading not expected here.")
                                    is Success -> loadedPathogen.data.let { pathogen ->
                                        if (pathogen.cropIds.isNotEmpty()) {
                                            loadedPathogens.add(pathogen)
                                            showInfo("Loading content... (${loadedPathogens.size} loaded)")
                                        }
                                    }
                                }
                            }
                        }.awaitAll()

                        // Reached only after awaitAll, so the cache is set once all fetches are
                        // done.
                        pathogens = loadedPathogens.sortedBy { it.name }
                    }
                }
            }

            // The non-null assertion holds: the Failure branch returned above, and Success always
            // sets pathogens.
            val newOriginItems = pathogens!!.map { pathogen ->
                PathogenItem(
                    pathogen = pathogen,
                    products = null
                )
            }
            // The adapter gets the new items before originItems is replaced.
            updateAdapter(newOriginItems)
            originItems = newOriginItems
            showContent()
            showInfo("Loaded pathogens: ${originItems.count()}")
        }
    }

    /**
     * Reverses showLoading: shows the list, hides the progress view and re-enables all three
     * search controls.
     */
    private fun showContent() {
        binding.list.isVisible = true
        binding.progress.isGone = true
        binding.search.isEnabled = true
        binding.clearSearch.isEnabled = true
        binding.searchProducts.isEnabled = true
    }

    /**
     * Disables the search controls so no search or reload starts while the list is hidden.
     */
    private fun showLoading() {
        binding.search.isEnabled = false
        binding.clearSearch.isEnabled = false
        binding.searchProducts.isEnabled = false
        binding.list.isGone = true
        binding.progress.isVisible = true
    }

    /**
     * Posting to the view lets the text be set from any thread or coroutine. Updates apply in the
     * order they were posted.
     */
    private fun showInfo(text: String) {
        binding.infoText.post { binding.infoText.text = text }
    }

    /**
     * Fetches products for every pathogen of the crop at once and shows those pathogens sorted by
     * how many products they have.
     */
    private fun findPathogensWithProducts(crop: Crop) {
        lifecycleScope.launch {
            // Set up front so that rows and the image viewer use this crop during and after the
            // search.
            lastSelectedCrop = crop
            showLoading()
            val queryIds = originItems.filter { crop.key in it.pathogen.cropIds }
            showInfo(
                "Searching for products in ${queryIds.size} " +
                        "(Out of ${originItems.size} pathogens)..."
            )

            // Both successes and failures are kept, so every queried pathogen shows up with a
            // product state.
            val results = mutableListOf<PathogenItem>()
            val size = queryIds.size
            queryIds
                .map { pathogenItem ->
                    async {
                        val products = dukaanRepository.getProducts(crop.key, pathogenItem.pathogen.id)
                        when (products) {
                            is Loading<*> -> error("Loading not expected here.")

                            is Failure -> results.add(pathogenItem.copy(products = products))

                            is Success<*> -> {
                                results.add(pathogenItem.copy(products = products))
                                showInfo(
                                    "Searched in ${results.size} / $size" +
                                            " (Out of ${originItems.size} pathogens)"
                                )
                            }
                        }
                    }
                }.awaitAll()

            // Failures count as 0. For example, counts 3, a failure and 5 end up ordered 5, 3,
            // then the failure.
            val sortedResults = results.sortedByDescending { item ->
                val products: Resource<List<DukaanProduct>>? = item.products
                if (products is Success) products.data.size
                else 0
            }

            showInfo("Search done.")
            // Only the queried pathogens are shown. Clear search brings back the full list without
            // products.
            updateAdapter(sortedResults)
            showContent()
        }
    }

    /**
     * Updates a single row in place. Rows are matched by pathogen id in whatever the adapter holds
     * at each step, and originItems is not changed.
     */
    private fun loadProducts(pathogen: Pathogen, crop: Crop) {
        lifecycleScope.launch {
            showInfo("Loading products of ${pathogen.name}...")
            updateAdapter(
                itemsAdapter.items.map { pathogenItem ->
                    if (pathogenItem.pathogen.id == pathogen.id) {
                        // The Loading state makes the row disable its button and show the loading
                        // text until the result arrives.
                        pathogenItem.copy(products = Loading())
                    } else {
                        pathogenItem
                    }
                }
            )
            val result = dukaanRepository.getProducts(crop.key, pathogen.id)
            // Re-reads the adapter items after the suspending call, so a list that changed
            // meanwhile is patched only where the id still matches.
            updateAdapter(
                itemsAdapter.items.map { pathogenItem ->
                    if (pathogenItem.pathogen.id == pathogen.id) {
                        pathogenItem.copy(products = result)
                    } else {
                        pathogenItem
                    }
                }
            )
            showInfo("Products loaded of ${pathogen.name}.")
        }
    }

    /**
     * Callers may pass a list mapped from itemsAdapter.items. That list is built before clear, so
     * the clear does not empty it. notifyDataSetChanged rebinds every row.
     */
    private fun updateAdapter(items: List<PathogenItem>) {
        itemsAdapter.items.clear()
        itemsAdapter.items.addAll(items)
        itemsAdapter.notifyDataSetChanged()
    }

    private fun showFullScreenImage(pathogen: Pathogen) {
        val imagesByCrop = PathogenImageHelper.getImages(pathogen)
        // With a crop selected that has images, only that crop's images are shown. Otherwise all
        // crops' images are shown. Every image also needs an HD uri.
        val slideImages = lastSelectedCrop?.let { crop ->
            imagesByCrop[crop.key]?.map { adaptiveUrl ->
                FullScreenImage(
                    uri = adaptiveUrl.getUri(AdaptiveSize.HD)!!,
                    thumbnailUri = adaptiveUrl.getUri(AdaptiveSize.SD),
                    title = crop.key,
                    description = "Use download button to access image."
                )
            }
        } ?: imagesByCrop.flatMap { (cropKey, url) ->
            url.map { adaptiveUrl ->
                FullScreenImage(
                    uri = adaptiveUrl.getUri(AdaptiveSize.HD)!!,
                    thumbnailUri = adaptiveUrl.getUri(AdaptiveSize.SD),
                    title = cropKey,
                    description = "Use download button to access image."
                )
            }
        }
        // The title of each image is its crop key.
        FullscreenImageFragment.show(this, slideImages)
    }

    /**
     * products is null until loaded, Loading while a fetch runs, then Failure or Success. bind
     * shows a different row for each state.
     */
    data class PathogenItem(
        val pathogen: Pathogen,
        val products: Resource<List<DukaanProduct>>?,
    )

    /**
     * Inner so it can read lastSelectedCrop and call the activity's search, load and image
     * methods.
     */
    inner class PathogenViewHolder(
        private val binding: DebugPathogenListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(pathogenItem: PathogenItem) {
            val pathogen = pathogenItem.pathogen
            binding.name.text = pathogen.name
            binding.pathogenId.text = pathogen.id.toString()
            when (val products = pathogenItem.products) {
                // Without a crop context the user first picks from this pathogen's own crops. The
                // picked crop becomes lastSelectedCrop for later rows.
                null -> {
                    binding.productsCount.setTextColor(Color.LTGRAY)
                    binding.productsCount.text = "Products: Count not loaded yet."
                    binding.loadProductsButton.setText("Load Products")
                    binding.loadProductsButton.isEnabled = true
                    binding.loadProductsButton.setOnClickListener {
                        val lastCrop = lastSelectedCrop
                        if (lastCrop == null) {
                            val cropSearchOptions = pathogen.cropIds.map { Crop.fromKey(it) }
                            openCropSelectionForSearch(cropSearchOptions) {
                                loadProducts(pathogen, it)
                                lastSelectedCrop = it
                            }
                        } else {
                            loadProducts(pathogen, lastCrop)
                        }
                    }
                }

                is Loading<*> -> {
                    binding.productsCount.setTextColor(Color.BLUE)
                    // The button is disabled but keeps the text and listener from the row's
                    // earlier bind.
                    binding.loadProductsButton.isEnabled = false
                    binding.productsCount.text = "Products: Loading count..."
                }

                is Failure -> {
                    binding.productsCount.setTextColor(Color.RED)
                    binding.productsCount.text = "Products: Failure: ${products.failureType}"
                    // Only a RETRY failure lets the user try again. Other failure types leave the
                    // button disabled.
                    binding.loadProductsButton.isEnabled = products.failureType == FailureType.RETRY
                    binding.loadProductsButton.setText("Load Products")
                    binding.loadProductsButton.setOnClickListener {
                        val lastCrop = lastSelectedCrop
                        if (lastCrop == null) {
                            openCropSelectionForSearch(pathogen.cropIds.map { Crop.fromKey(it) }) {
                                loadProducts(pathogen, it)
                                lastSelectedCrop = it
                            }
                        } else {
                            loadProducts(pathogen, lastCrop)
                        }
                    }
                }

                is Success -> {
                    // Shadows the resource with its product list, so the name now refers to the
                    // list.
                    val products = products.data
                    binding.productsCount.setTextColor(Color.BLACK)
                    binding.productsCount.text = "Products: ${products.size}"
                    binding.loadProductsButton.setText("Show Products")
                    binding.loadProductsButton.isEnabled = true
                    binding.loadProductsButton.setOnClickListener {
                        // Pairs are kept by position so a tapped index maps back to the matching
                        // product id.
                        val idsAndName = products.map { it.id to it.name }
                        MaterialAlertDialogBuilder(itemView.context)
                            .setTitle("Pathogen-Products")
                            .apply {
                                if (idsAndName.isNotEmpty()) {
                                    val styledNames = idsAndName.map { (_, name) ->
                                        SpannableStringBuilder().append(
                                            name,
                                            TextAppearanceSpan(
                                                itemView.context,
                                                R.style.BorderlessButtonStyle_Small_Interactive
                                            ),
                                            0
                                        )
                                    }.toTypedArray<CharSequence>()
                                    // Opens the details of the tapped product in the Dukaan
                                    // screen.
                                    setItems(styledNames) { _, index ->
                                        startActivity(
                                            DukaanActivity.getStartIntent(
                                                context = itemView.context,
                                                DukaanProductDetailsArguments(
                                                    dukaanId = idsAndName[index].first,
                                                    origin = "debug"
                                                )
                                            )
                                        )
                                    }
                                    // The neutral button exists only with a crop context, read
                                    // when the dialog is built, because the pathogen products
                                    // screen needs a crop.
                                    lastSelectedCrop?.also { lastSelectedCrop ->
                                        setNeutralButton("Show pathogen products") { _, _ ->
                                            startActivity(
                                                DukaanActivity.getStartIntent(
                                                    context = this@DebugPathogenListActivity,
                                                    arguments = PathogenProductsArguments(
                                                        crop = lastSelectedCrop,
                                                        pathogenId = pathogen.id,
                                                        controlMethod = ControlMethod.CURATIVE,
                                                        source = PathogenProductsArguments.NavigationSource.LIBRARY
                                                    )
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    // An empty product list shows a message instead of items.
                                    setMessage("No products found.")
                                }

                            }
                            .setPositiveButton("Close", null)
                            .show()
                    }
                }
            }

            // The details screen always opens with the TREAT_NOW treatment pre-selected.
            binding.openButton.setOnClickListener {
                it.context.startActivity(
                    PathogenDetailsActivity.getIntent(
                        context = it.context,
                        arguments = PathogenDetailsArguments(
                            pathogenId = pathogen.id,
                            source = "DEBUG",
                            preSelectTreatmentType = PathogenTreatmentType.TREAT_NOW
                        )
                    )
                )
            }
            binding.showImagesButton.setOnClickListener {
                showFullScreenImage(pathogen)
            }

            // Loads the thumbnail size of the pathogen's default image.
            binding.image.load(AdaptiveUrl(pathogen.defaultImageName).getUri(AdaptiveSize.THUMB))
        }
    }

    /**
     * Inner so each holder it creates is bound to this activity's state.
     */
    inner class Adapter : RecyclerView.Adapter<PathogenViewHolder>() {

        /**
         * Mutated only through updateAdapter. loadProducts reads it to build the next list.
         */
        val items = mutableListOf<PathogenItem>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): PathogenViewHolder {
            return PathogenViewHolder(
                DebugPathogenListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: PathogenViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
