/*
 * Tests two pieces of the plant protection product details. The start intent is written to a
 * Parcel and read back, and its arguments must come back equal. PPPInstructionsTextFactory must
 * produce dosage, pre-harvest and total-dosage texts only where the treatment supports them. A
 * helper builds treatments that differ only in the maximum number of applications and the
 * pre-harvest days.
 */
package com.lanrotro.plantix.pesticides

import android.content.Intent
import android.os.Parcel
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageCalculator
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments
import com.lanrotro.plantix.plant_protection_product_ui.PPPInstructionsTextFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Plant protection product details: the screen's arguments travel whole; the calculator texts follow the treatment. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PesticideDetailsTest {

    /**
     * Every value is fixed except the two parameters: the maximum treatment count sits ninth and
     * the pre-harvest days last.
     */
    private fun treatment(treatmentsMax: Int, preHarvestDays: Int?) = Treatment(
        "t1", ApplicationMethod.FOLIAR_SPRAY, 200.0, 300.0, Treatment.DosageUnit.ML_PER_HECTARE,
        400.0, 600.0, 1, treatmentsMax, 7, 10, preHarvestDays,
    )

    @Test
    fun startIntentCarriesCropPathogenAndControlMethod() {
        // The crop, pathogen id and control method are the fields that must survive the round
        // trip.
        val arguments = PlantProtectionProductArguments("p1", "test", Crop.TOMATO, 42, ControlMethod.CURATIVE)
        val intent: Intent = PesticideDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), arguments)
        // Writing the whole intent to a Parcel and reading it back makes the arguments go through
        // their Parcelable code, not just pass along by reference.
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader is set before the extra is read so that the bundle can find
        // PlantProtectionProductArguments when it unparcels.
        val read = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(PesticideDetailsTest::class.java.classLoader) }
        parcel.recycle()
        // Equality depends on the arguments' equals, so every field has to round-trip.
        assertEquals(arguments, read.getParcelableExtra<PlantProtectionProductArguments>("KEY_ARGUMENTS"))
    }

    @Test
    fun textsFollowTheTreatment() {
        // Uses the application's resources so the texts come from the real strings.
        val factory = PPPInstructionsTextFactory(RuntimeEnvironment.getApplication().resources)
        // The output is computed once for 2 hectares and reused for every text check.
        val output = ProductDosageCalculator.calculate(
            treatment(1, null), AreaInputParams.MlPerHectare(2.0, AreaUnit.Hectare, null),
        )
        assertEquals(true, factory.createStyledDosageText(output).isNotBlank())
        // With no pre-harvest days there is no pre-harvest text.
        assertNull(factory.createStyledPreHarvestText(treatment(1, null)))
        // With a maximum of one treatment there is no total-dosage text, even though pre-harvest
        // days are set.
        assertNull(factory.createStyledTotalDosageAmountText(treatment(1, 14), output))
        // With three treatments and 14 days, both texts appear.
        assertNotNull(factory.createStyledPreHarvestText(treatment(3, 14)))
        assertNotNull(factory.createStyledTotalDosageAmountText(treatment(3, 14), output))
    }
}
