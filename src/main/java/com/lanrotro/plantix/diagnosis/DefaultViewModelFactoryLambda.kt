package com.lanrotro.plantix.diagnosis

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Returns the default [ViewModelProvider.Factory] of the owner provided by [ownerDelegate],
 * falling back to the default factory of [thisViewModels].
 *
 * @param [ownerDelegate] Delegate field that provides the owner of the ViewModel to retrieve.
 */
class DefaultViewModelFactoryLambda(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value initializes the lazy owner on first use. Owners without
     * HasDefaultViewModelProviderFactory fall back to the fragment's default factory.
     */
    override operator fun invoke() =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
}
