/*
 * Edits the community feed filter, which CommunityFilterViewModel holds until the user confirms
 * it. Two radio groups built by bindOptions write the feed type and the sort order into the view
 * model. A chip group mirrors the view model's crop LiveData. Crops come back from
 * CommunityFilterCropSelectionActivity through an activity-result launcher, and languages come
 * back from FilterLanguageSelectionActivity through onActivityResult with REQUEST_LANGUAGES.
 * Nothing is persisted until the done item calls store(). The up button finishes without storing.
 */
package com.lanrotro.plantix.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.community.adapter.CropsChipGroupAdapter
import com.lanrotro.plantix.community.ui.CommunityFeedSortVariantPresentation
import com.lanrotro.plantix.community.ui.CommunityFeedTypePresentation
import com.lanrotro.plantix.community.ui.FilterChipsGroup
import com.lanrotro.plantix.community.ui.FilterRadioButtonGroup
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.crop.Crop
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * The community feed's filter: which feed (local or global), the sort order, the crops and the
 * languages. Done
 * stores the filter and reports RESULT_OK, so the feed loads anew; back leaves it unchanged.
 */
@AndroidEntryPoint(BaseActivity::class)
class CommunityFilterActivity : Hilt_CommunityFilterActivity() {

    /**
     * The view model is scoped to this activity and outlives configuration changes, so choices not
     * yet stored survive a rotation.
     */
    private val viewModel: CommunityFilterViewModel by viewModels()

    /**
     * Tapping a chip removes that crop from the view model. The observer registered in onCreate
     * then replaces the adapter's items with the shorter list.
     */
    private val cropsAdapter = CropsChipGroupAdapter { _, _, item -> viewModel.removeFilterCrop(item.crop) }

    /**
     * Registered as a field initializer because a result launcher has to be registered before the
     * activity reaches the started state.
     */
    private val cropSelection = registerForActivityResult(StartActivityForResult()) { result ->
        val crops = result.data?.let {
            // The extra is read as a raw ArrayList. Entries that are not a Crop are dropped below,
            // and a cancelled or empty result leaves the crops as they were.
            IntentCompat.getSerializableExtra(it, CommunityFilterCropSelectionActivity.RESULT_SELECTIONS, ArrayList::class.java)
        }
        if (result.resultCode == RESULT_OK && crops != null) {
            viewModel.setFilterCrops(crops.filterIsInstance<Crop>())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_filter)
        // requireViewById throws if the layout lacks the toolbar, so a missing id fails here and
        // not later.
        setSupportActionBar(ViewCompat.requireViewById<MaterialToolbar>(window.decorView, R.id.community_filter_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The current value is read from the view model, so after a rotation the option chosen
        // before is checked again.
        bindOptions(R.id.community_filter_feed, CommunityFeedType.entries, viewModel.feed, { CommunityFeedTypePresentation.get(it).name }) {
            viewModel.feed = it
        }
        bindOptions(R.id.community_filter_sort, CommunityFeedSortVariant.entries, viewModel.sortVariant, { CommunityFeedSortVariantPresentation.get(it).textRes }) {
            viewModel.sortVariant = it
        }
        ViewCompat.requireViewById<FilterChipsGroup>(window.decorView, R.id.community_filter_crops).setAdapter(cropsAdapter)
        // Every emission rebuilds the whole chip list, labelling each crop with its localized name
        // from CropPresentation.
        viewModel.filterCrops.observe(this) { crops ->
            cropsAdapter.set(crops.map { CropsChipGroupAdapter.Item(it, getString(CropPresentation[it].nameRes)) })
        }
        ViewCompat.requireViewById<MaterialButton>(window.decorView, R.id.community_filter_select_crops).setOnClickListener {
            // The current crops are passed as a set, so duplicates are dropped before the
            // selection screen sees them.
            cropSelection.launch(
                CommunityFilterCropSelectionActivity.getStartIntent(this, viewModel.filterCrops.value.orEmpty().toSet())
            )
        }
        ViewCompat.requireViewById<MaterialButton>(window.decorView, R.id.community_filter_select_languages).setOnClickListener {
            // The answer arrives in onActivityResult under REQUEST_LANGUAGES. The languages are
            // copied into an ArrayList so they can travel in the intent.
            FilterLanguageSelectionActivity.startForResult(this, viewModel.userLanguage, ArrayList(viewModel.languages), REQUEST_LANGUAGES)
        }
    }

    @Deprecated("The language selection answers through onActivityResult.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val languages = data?.let {
            IntentCompat.getSerializableExtra(it, FilterLanguageSelectionActivity.RESULT_SELECTIONS, ArrayList::class.java)
        }
        // Checking the request code keeps results from other requests out of the language list.
        // Entries that are not a Locale are dropped.
        if (requestCode == REQUEST_LANGUAGES && resultCode == RESULT_OK && languages != null) {
            viewModel.languages = languages.filterIsInstance<Locale>()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_community_filter, menu)
        // The done item shows a button of its own, which forwards its clicks to the item.
        menu.findItem(R.id.action_done_button).let { item ->
            item.actionView?.findViewById<MaterialButton>(R.id.button)?.let { button ->
                button.text = item.title
                // Calling onOptionsItemSelected with the menu item sends a button click down the
                // same done branch as a tap on the item itself.
                button.setOnClickListener { onOptionsItemSelected(item) }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishing without store() or setResult leaves the stored filter untouched. The
                // caller then receives a result other than RESULT_OK and does not refresh.
                finish()
                true
            }
            R.id.action_done_button -> {
                // The filter is stored before RESULT_OK is set, so a caller that refreshes on
                // RESULT_OK reads the new filter.
                viewModel.store()
                setResult(RESULT_OK)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** One radio button an option, labelled by its string; the current choice is checked. */
    private fun <T : Any> bindOptions(groupId: Int, options: List<T>, current: T, label: (T) -> Int, onChecked: (T) -> Unit) {
        val group = ViewCompat.requireViewById<FilterRadioButtonGroup>(window.decorView, groupId)
        // The checked index is mapped back into options, so the order of the list is the order of
        // the buttons.
        group.setOnCheckListener { index, _ -> onChecked(options[index]) }
        group.setAdapter(object : FilterRadioButtonGroup.Adapter() {
            override fun getCount(): Int = options.size

            override fun onCreateRadioButton(parent: ViewGroup, position: Int): RadioButton =
                LayoutInflater.from(parent.context).inflate(R.layout.community_filter_radio_button_template, parent, false) as RadioButton

            override fun bindRadioButton(position: Int, view: RadioButton) {
                view.setText(label(options[position]))
                // current is captured when bindOptions is called. Later checks update the view
                // model but do not change which value this comparison uses.
                view.isChecked = options[position] == current
            }

            // The option itself serves as the reference that identifies a button's position.
            override fun getUniqueReference(position: Int): Any = options[position]
        })
    }

    companion object {
        /**
         * The request code that onActivityResult matches against for the language selection
         * result.
         */
        private const val REQUEST_LANGUAGES = 5

        fun getStartIntent(context: Context): Intent = Intent(context, CommunityFilterActivity::class.java)
    }
}
