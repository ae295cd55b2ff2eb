/*
 * Supplies a new FabsFragment each time this singleton is invoked as a function.
 */
package com.lanrotro.plantix.debug.material3

import androidx.fragment.app.Fragment
import com.lanrotro.plantix.debug.material3.examples.FabsFragment

object FabsFragmentFactory : () -> Fragment {
    override fun invoke(): Fragment = FabsFragment()
}
