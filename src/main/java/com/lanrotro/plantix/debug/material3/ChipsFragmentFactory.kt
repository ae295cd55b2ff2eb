/*
 * Supplies a new ChipsFragment each time this singleton is invoked as a function.
 */
package com.lanrotro.plantix.debug.material3

import androidx.fragment.app.Fragment
import com.lanrotro.plantix.debug.material3.examples.ChipsFragment

object ChipsFragmentFactory : () -> Fragment {
    override fun invoke(): Fragment = ChipsFragment()
}
