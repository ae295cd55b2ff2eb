/*
 * Returns the activity's ViewModelStore on each call, reading it when invoked rather than at
 * construction.
 */
package com.lanrotro.plantix.base.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    val activity: ComponentActivity,
) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
