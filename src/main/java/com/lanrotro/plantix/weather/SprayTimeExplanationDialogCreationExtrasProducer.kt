/*
 * Supplies the CreationExtras for a view model tied to the host activity. If the caller gave a
 * producer and it returns non-null, its extras are used; otherwise the activity's default extras
 * are used. requireActivity throws if the fragment is not attached.
 */
package com.lanrotro.plantix.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SprayTimeExplanationDialogCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
