package com.lanrotro.plantix.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The states of a [NetworkBoundResource] stream as [Resource]s: an error may succeed when repeated
 * ([FailureType.RETRY]); an empty result is what [onEmpty] gives, a fatal failure by default.
 */
fun <T> LiveData<NetworkBoundResource<T>>.asResourceFlow(
    onEmpty: () -> Resource<T> = { Failure(FailureType.FATAL) },
): Flow<Resource<T>> = asFlow().map { resource ->
    when (resource.state) {
        NetworkBoundResource.Status.SUCCESS -> Success(resource.data)
        NetworkBoundResource.Status.LOADING -> Loading()
        NetworkBoundResource.Status.EMPTY -> onEmpty()
        else -> Failure(FailureType.RETRY)
    }
}
