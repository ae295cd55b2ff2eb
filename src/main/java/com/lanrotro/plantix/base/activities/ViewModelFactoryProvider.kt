/*
 * Returns the activity's default ViewModel factory each time it is invoked, so it can serve as a
 * lazy factory producer.
 */
package com.lanrotro.plantix.base.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
