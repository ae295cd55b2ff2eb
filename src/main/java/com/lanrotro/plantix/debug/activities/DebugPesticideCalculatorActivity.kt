package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug_drawer.dialog.TextInputDialog
import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageCalculator

/**
 * Plant protection product calculator with custom values: the treatment's dosage and dilution
 * ranges, the area and the pump size are set by hand, and the app's dosage calculation runs on
 * them.
 */
class DebugPesticideCalculatorActivity : AppCompatActivity() {

    private val itemsAdapter = DebugItemsAdapter()
    private var inGram = false
    private var dosageMin = 250.0
    private var dosageMax = 500.0
    private var dilutionMin = 200.0
    private var dilutionMax = 400.0
    private var area = 1.0
    private var areaUnit = AreaUnit.Acre
    private var pumpSize = 15
    private var result = "Not calculated yet."

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(this)
        })
        updateList()
    }

    private fun updateList() {
        val unit = if (inGram) "g" else "ml"
        itemsAdapter.updateList(DebugItemListBuilder().apply {
            addHead1("Pesticide calculator")
            addText(
                "Dosage: $dosageMin - $dosageMax $unit per hectare\n" +
                    "Dilution: $dilutionMin - $dilutionMax l water per hectare\n" +
                    "Area: $area ${areaUnit.name}\nPump size: $pumpSize l"
            )
            addButton("Switch to ${if (inGram) "ml" else "g"}") {
                inGram = !inGram
                updateList()
            }
            addButton("Set dosage (min max)") { askForRange("Dosage in $unit per hectare") { min, max -> dosageMin = min; dosageMax = max } }
            addButton("Set dilution (min max)") { askForRange("Dilution in l per hectare") { min, max -> dilutionMin = min; dilutionMax = max } }
            addButton("Set area") { askForNumber("Area in ${areaUnit.name}") { area = it } }
            addButton("Switch area unit") {
                areaUnit = if (areaUnit == AreaUnit.Acre) AreaUnit.Hectare else AreaUnit.Acre
                updateList()
            }
            addButton("Set pump size") { askForNumber("Pump size in l") { if (it >= 1) pumpSize = it.toInt() else result = "Pump size must be at least 1 l." } }
            addButton("Calculate") { calculate() }
            addDivider()
            addText(result)
        }.build())
    }

    private fun calculate() {
        val treatment = Treatment(
            id = "debug",
            applicationMethod = ApplicationMethod.FOLIAR_SPRAY,
            dosageMin = dosageMin,
            dosageMax = dosageMax,
            dosageUnit = if (inGram) Treatment.DosageUnit.GRAM_PER_HECTARE else Treatment.DosageUnit.ML_PER_HECTARE,
            dilutionMin = dilutionMin,
            dilutionMax = dilutionMax,
            treatmentsMin = 1,
            treatmentsMax = 1,
            intervalDaysMin = 0,
            intervalDaysMax = 0,
            preHarvestIntervalDays = null,
        )
        val input = if (inGram) {
            AreaInputParams.GramPerHectare(area, areaUnit, pumpSize)
        } else {
            AreaInputParams.MlPerHectare(area, areaUnit, pumpSize)
        }
        result = runCatching { ProductDosageCalculator.calculate(treatment, input).toString() }
            .getOrElse { "Calculation failed: ${it.message}" }
        updateList()
    }

    private fun askForNumber(title: String, onNumber: (Double) -> Unit) {
        TextInputDialog.show(this, title = title, hint = "Number") { dialog, text ->
            val number = text.toDoubleOrNull()?.takeIf { it > 0 }
            if (number == null) {
                "Enter a number above 0."
            } else {
                dialog.dismiss()
                onNumber(number)
                updateList()
                null
            }
        }
    }

    private fun askForRange(title: String, onRange: (Double, Double) -> Unit) {
        TextInputDialog.show(this, title = title, hint = "min max") { dialog, text ->
            val numbers = text.trim().split(Regex("\\s+")).mapNotNull { it.toDoubleOrNull() }
            if (numbers.size != 2 || numbers[0] <= 0 || numbers[0] > numbers[1]) {
                "Enter two numbers above 0, the smaller first."
            } else {
                dialog.dismiss()
                onRange(numbers[0], numbers[1])
                updateList()
                null
            }
        }
    }
}
