/*
 * Displays the pathogens for the crop stage held by the view model. onCreate reports the stage
 * opening to analytics. onViewCreated sets the collapsing toolbar title and makes the toolbar the
 * activity's action bar. It then builds a two-column grid whose row widths come from
 * PathogenListItem.getSpanSize. The view model's pathogenList feeds the adapter, and the adapter's
 * callbacks hand taps to LibraryNavigation, either for pathogen details or for the camera.
 */
package com.lanrotro.plantix.library

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrotro.plantix.crop_ui.CropStagePresentation
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.library.adapter.PathogenListItemsAdapter
import com.lanrotro.plantix.library.databinding.FragmentLibraryPathogenListBinding
import com.lanrotro.plantix.library.model.PathogenListItem
import com.lanrotro.plantix.navigation.LibraryNavigation
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PathogenListFragment : Hilt_PathogenListFragment(R.layout.fragment_library_pathogen_list) {

    @Inject
    lateinit var navigation: LibraryNavigation
    private val viewModel: PathogenListViewModel by viewModels()
    private val binding: FragmentLibraryPathogenListBinding by viewBinding(FragmentLibraryPathogenListBinding::bind)
    /**
     * The adapter is built when the fragment is constructed, but its lambdas only run on user
     * taps, after navigation has been injected; requireActivity throws if a tap arrives while the
     * fragment is detached.
     */
    private val adapter = PathogenListItemsAdapter(
        onClick = { position, previewImage ->
            navigation.navigateToPathogenDetails(
                requireActivity(),
                viewModel.crop,
                position,
                previewImage,
                "pathogen_list_by_stage",
                PathogenTreatmentType.PREVENTIVE,
            )
        },
        onOpenCamera = {
            navigation.navigateToCamera(requireActivity(), "library_pathogen_list")
        },
    )

    @Inject
    lateinit var analyticsService: AnalyticsService


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every fragment creation, so a recreated fragment, for example after
        // rotation, reports the opening again.
        analyticsService.onLibraryOpenStage(
            stageKey = viewModel.cropStage.key,
            cropKey = viewModel.crop.key,
            source = viewModel.source,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cropStagePresentation = CropStagePresentation.get(viewModel.cropStage)
        binding.collapsingToolbar.apply {
            // The title is set in a posted runnable, so it is applied when the toolbar's message
            // queue gets to it rather than during onViewCreated.
            post {
                title = getString(cropStagePresentation.nameRes)
            }
        }

        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setHomeButtonEnabled(true)
        }
        binding.content.apply {
            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The returned value counts columns out of the grid's 2, so a view type mapped
                    // to 2 fills a whole row and one mapped to 1 takes half.
                    override fun getSpanSize(position: Int): Int {
                        return PathogenListItem.getSpanSize(this@PathogenListFragment.adapter.getItemViewType(position))
                    }
                }
            }
            // The qualifier is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@PathogenListFragment.adapter
        }
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a new
        // view immediately receives the latest list again.
        viewModel.pathogenList.observe(viewLifecycleOwner) { pathogenList ->
            adapter.update(pathogenList)
        }
    }
}
