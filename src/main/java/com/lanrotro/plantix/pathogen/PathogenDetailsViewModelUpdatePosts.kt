/*
 * Collects a flow of post resources. It turns each emitted resource into post items through
 * buildPostItemsList and emits them to the view model's _postItems.
 */
package com.lanrotro.plantix.pathogen

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.community.RichPost
import kotlinx.coroutines.flow.FlowCollector

private class PathogenDetailsViewModelUpdatePosts<T>(
    private val viewModel: PathogenDetailsViewModel
) : FlowCollector<Resource<List<RichPost>>> {
    override suspend fun emit(value: Resource<List<RichPost>>) {
        viewModel._postItems.emit(viewModel.buildPostItemsList(value))
    }
}
