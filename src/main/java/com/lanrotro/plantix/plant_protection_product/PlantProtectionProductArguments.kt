/*
 * Carries the product screen's arguments in an Intent as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same values in the same order, with the crop sent as a
 * Serializable and each other nullable value preceded by an int flag, 0 for absent and 1 for
 * present.
 */
package com.lanrotro.plantix.plant_protection_product

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod

data class PlantProtectionProductArguments(
    val plantProtectionProductId: String,
    val source: String,
    val crop: Crop?,
    val pathogenId: Int?,
    val controlMethod: ControlMethod?
) : Parcelable {

    /**
     * Stores this object under a private key and returns the same intent, so the call can be
     * chained.
     */
    internal fun putInto(intent: Intent): Intent = intent.putExtra(ARGUMENTS, this)

    /**
     * For each flagged value the first readInt is the flag, and the value is read only when the
     * flag is not 0; for example, 1 followed by 42 gives pathogenId 42.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        parcel.readSerializable() as Crop?,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ControlMethod.valueOf(
            requireNotNull(
                parcel.readString()
            )
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plantProtectionProductId)
        parcel.writeString(source)
        parcel.writeSerializable(crop)
        if (pathogenId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pathogenId)
        }
        if (controlMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The control method is written by name, so valueOf in the constructor throws if the
            // name no longer matches a constant.
            parcel.writeString(controlMethod.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val ARGUMENTS = "KEY_ARGUMENTS"

        @JvmField
        val CREATOR = object : Parcelable.Creator<PlantProtectionProductArguments> {
            override fun createFromParcel(parcel: Parcel): PlantProtectionProductArguments {
                return PlantProtectionProductArguments(parcel)
            }

            override fun newArray(size: Int): Array<PlantProtectionProductArguments?> {
                return arrayOfNulls(size)
            }
        }
    }
}
