/*
 * Returns the host activity's ViewModelStore, so view models kept in it outlive the fragment and
 * are shared with the activity's other fragments.
 */
package com.lanrotro.plantix.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SprayTimeExplanationDialogViewModelStoreProducer(
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
