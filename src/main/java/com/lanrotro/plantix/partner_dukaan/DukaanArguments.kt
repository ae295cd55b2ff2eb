package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.os.Parcelable

/**
 * Where [DukaanActivity] starts: the destination of the shop graph and the arguments it reads.
 */
abstract class DukaanArguments(val destinationId: Int) : Parcelable {

    abstract fun getDestinationArguments(): Bundle
}
