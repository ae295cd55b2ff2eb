package com.lanrotro.plantix.diagnosis

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Returns the extras of [extrasProducer], or else the default extras of the owner provided by
 * [ownerDelegate] through [HasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras],
 * or else [CreationExtras.Empty].
 *
 * @param [extrasProducer] A function that returns the [CreationExtras] to populate the ViewModel extras
 * @param [ownerDelegate] Delegate field that provides the owner of the ViewModel to retrieve.
 */
class DefaultViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner is only read when extrasProducer is null, because a given producer always returns
     * non-null extras. Owners without HasDefaultViewModelProviderFactory get CreationExtras.Empty.
     */
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
