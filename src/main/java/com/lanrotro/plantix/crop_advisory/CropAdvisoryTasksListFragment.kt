/*
 * Shows the advisory's task categories in a six-column grid and opens a category's weeks when it
 * is tapped. It shares CropAdvisoryViewModel with its activity, so it reads the crop and task list
 * that the activity selected and loaded. onViewCreated binds the layout and observes taskItems for
 * the life of the view. Each emission goes through bindItems, which replaces the adapter's whole
 * list. The grid's span lookup reads that same list, so each item's spanCount sets how many of the
 * six columns it fills.
 */
package com.lanrotro.plantix.crop_advisory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryAdapter
import com.lanrotro.plantix.crop_advisory.databinding.FragmentCropAdvisoryTasksListBinding
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem
import com.lanrotro.plantix.crop_advisory.model.ProgressItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import dagger.hilt.android.AndroidEntryPoint

/**
 * The advisory's task categories; a category opens its weeks.
 */
@AndroidEntryPoint(Fragment::class)
class CropAdvisoryTasksListFragment : Hilt_CropAdvisoryTasksListFragment(R.layout.fragment_crop_advisory_tasks_list) {

    /**
     * activityViewModels gives this fragment the same instance as every other fragment of the
     * activity that asks for this type, so the crop and advisory loaded there are reused here.
     */
    private val viewModel: CropAdvisoryViewModel by activityViewModels()

    /**
     * viewModel.crop.value is null until the crop LiveData holds a crop, and a tap before then is
     * ignored.
     */
    private val adapter = CropAdvisoryAdapter(
        onCategoryClicked = { category ->
            viewModel.crop.value?.let { CategoryWeeksActivity.start(requireContext(), category, it) }
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCropAdvisoryTasksListBinding.bind(view)
        binding.stageList.layoutManager = createGridLayoutManager(adapter)
        binding.stageList.adapter = adapter
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not keep an extra observer.
        viewModel.taskItems.observe(viewLifecycleOwner) { bindItems(adapter, it) }
    }

    companion object {
        /**
         * Six columns; each item takes as many as its spanCount says.
         */
        fun Fragment.createGridLayoutManager(adapter: CropAdvisoryAdapter) =
            GridLayoutManager(requireContext(), 6).apply {
                // position indexes itemList directly, so the adapter's list must already hold the
                // item the grid asks about. An item with spanCount 6 fills a whole row, and one
                // with 3 takes half of it.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = adapter.itemList[position].spanCount
                }
            }

        /**
         * A failure leaves the list empty; the activity shows the error.
         */
        fun bindItems(adapter: CropAdvisoryAdapter, resource: Resource<List<CropAdvisoryItem>>) {
            // Loading shows a single progress row and Success shows the data as given. For
            // example, an advisory with four categories gives four AdvisoryTaskItem rows.
            when (resource) {
                is Loading -> adapter.updateItems(listOf(ProgressItem))
                is Failure -> adapter.updateItems(emptyList())
                is Success -> adapter.updateItems(resource.data)
            }
        }
    }
}
