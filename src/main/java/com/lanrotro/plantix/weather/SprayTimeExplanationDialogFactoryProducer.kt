/*
 * Returns the host activity's default view-model factory, so view models requested through it are
 * created the way the activity creates them. Calling it before the fragment is attached throws.
 */
package com.lanrotro.plantix.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SprayTimeExplanationDialogFactoryProducer(
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
