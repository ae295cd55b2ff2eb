/*
 * Produces a new stage list fragment on every call, as a zero-argument function, and exposes one
 * shared factory object through INSTANCE.
 */
package com.lanrotro.plantix.crop_advisory.adapter

import androidx.fragment.app.Fragment
import com.lanrotro.plantix.crop_advisory.CropAdvisoryStageListFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CropAdvisoryStagesPageFactory : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = CropAdvisoryStageListFragment()

    companion object {
        @JvmField
        val INSTANCE = CropAdvisoryStagesPageFactory()
    }
}
