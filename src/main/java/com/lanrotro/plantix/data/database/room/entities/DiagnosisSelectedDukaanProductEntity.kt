package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The product the user chose for a diagnosis' dosage calculator.
 */
@Entity(tableName = "diagnosis_selected_dukaan_product_table")
data class DiagnosisSelectedDukaanProductEntity(
    @PrimaryKey
    val diagnosisId: String,
    val productId: String,
)
