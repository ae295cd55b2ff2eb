/*
 * Supplies the CreationExtras used to create a ViewModel. It uses the given producer when one is
 * set, and the activity's default extras when the producer is null.
 */
package com.lanrotro.plantix.base.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity,
) : () -> CreationExtras {
    public override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
