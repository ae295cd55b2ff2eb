/*
 * Loads promoted product videos for the main home screen and exposes the result as one nullable
 * item through LiveData. A load starts at construction and again on each onRemoteConfigSynced
 * call. Each new load cancels the previous job, so only the latest request can emit. A failure or
 * an empty video list emits null; otherwise the videos are mapped into carousel items and wrapped
 * in one HomeVideoItem.
 */
package com.lanrotro.plantix.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.dukaan.DukaanConfig.PromotedVideosLocation
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.usecase.GetPromotedProductVideosUseCase
import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem
import com.lanrotro.plantix.home.model.HomeVideoItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class HomeVideoViewModel @Inject constructor(
    private val getPromotedProductVideos: GetPromotedProductVideosUseCase,
) : ViewModel() {

    /**
     * Starts at null, so observers see no item until the first load completes.
     */
    private val videoItemState = MutableStateFlow<HomeVideoItem?>(null)
    private var loadVideosJob: Job? = null
    val videoItem: LiveData<HomeVideoItem?> = videoItemState.asLiveData(viewModelScope.coroutineContext)

    init {
        loadVideos()
    }

    internal fun onRemoteConfigSynced() {
        loadVideos()
    }

    private fun loadVideos() {
        // Cancelling first stops an earlier, slower request from overwriting the result of a newer
        // one started after a config sync.
        loadVideosJob?.cancel()
        loadVideosJob = viewModelScope.launch {
            videoItemState.emit(
                when (val result = getPromotedProductVideos(PromotedVideosLocation.MAIN_HOME_SCREEN)) {
                    is Failure -> {
                        // We hide the banner.
                        null
                    }

                    is Success -> {
                        // An empty list is handled like a failure, so no empty carousel is shown.
                        if (result.data.isEmpty()) {
                            null
                        } else {
                            HomeVideoItem(items = DukaanPromotedProductCarouselItem.Factory.createItems(result.data))
                        }
                    }

                    is Loading -> {
                        // We don't expect an initial value.
                        error("Loading not expected.")
                    }
                }
            )
        }
    }
}
