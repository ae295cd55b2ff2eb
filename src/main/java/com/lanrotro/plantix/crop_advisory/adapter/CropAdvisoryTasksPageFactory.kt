/*
 * Produces a new task list fragment on every call, as a zero-argument function, and exposes one
 * shared factory object through INSTANCE.
 */
package com.lanrotro.plantix.crop_advisory.adapter

import androidx.fragment.app.Fragment
import com.lanrotro.plantix.crop_advisory.CropAdvisoryTasksListFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CropAdvisoryTasksPageFactory : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = CropAdvisoryTasksListFragment()

    companion object {
        @JvmField
        val INSTANCE = CropAdvisoryTasksPageFactory()
    }
}
