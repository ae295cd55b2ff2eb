/*
 * Declares the shop product as the domain sees it, plus one marker interface for each category.
 * The markers add no members, so code can branch on the kind of product by its type.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * A product of the shop, as the shop API and the local cache describe it.
 */
interface DukaanProduct {
    val id: String
    val name: String
    val localizedName: String?
    val properties: List<DukaanProductProperty>
    val category: DukaanProductCategory
    val compoundName: String?
    val plantProtectionProductId: String?
    val imageUrl: String?
    val imageThumbnailUrl: String?
    val companyName: String
    val syncedAt: Long
    val isQualityChecked: Boolean
    val likeCount: Int
    val isLiked: Boolean
}

interface PesticideProduct : DukaanProduct

interface HerbicideProduct : DukaanProduct

interface FertilizerProduct : DukaanProduct

interface SeedProduct : DukaanProduct

interface PGRProduct : DukaanProduct

interface EquipmentProduct : DukaanProduct

interface MiscellaneousProduct : DukaanProduct
